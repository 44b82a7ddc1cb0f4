/*
 * Identifies an app by its package name, version name, a custom-tab flag and the set of SHA-512
 * hashes of its signing certificates. A descriptor is built either from raw values or from a
 * PackageInfo, whose signatures are hashed and Base64-encoded here. equals and hashCode cover all
 * four fields, so descriptors can be compared by ExactMatcher and kept in hash-based collections.
 * withCustomTab gives a copy that differs only in the flag.
 */
package app.browser.verify;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import androidx.annotation.NonNull;

public class PackageDescriptor {
    public static final String HASH_ALGORITHM = "SHA-512";
    /**
     * Multiplier used in hashCode to fold each field into the running result.
     */
    public static final int HASH_PRIME = 92821;

    public final String packageName;
    public final Set<String> signatureHashes;
    public final String version;
    public final Boolean useCustomTab;

    public PackageDescriptor(@NonNull String packageName, @NonNull Set<String> signatureHashes, @NonNull String version, boolean useCustomTab) {
        this.packageName = packageName;
        this.signatureHashes = signatureHashes;
        this.useCustomTab = useCustomTab;
        this.version = version;
    }

    public PackageDescriptor(@NonNull PackageInfo info, boolean useCustomTab) {
        // info.signatures must be non-null, because hashSignatures loops over the array.
        this(info.packageName, hashSignatures(info.signatures), info.versionName, useCustomTab);
    }

    @NonNull
    public static String hashSignature(@NonNull Signature signature) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Platform does not supportSHA-512 hashing");
        }
        byte[] digest = messageDigest.digest(signature.toByteArray());
        // A SHA-512 digest is 64 bytes, which encodes to 88 characters including padding; URL_SAFE
        // uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the result on one line.
        return Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    @NonNull
    public static Set<String> hashSignatures(@NonNull Signature[] signatures) {
        // Because this is a set, identical certificates collapse into one hash, and order plays no
        // part in equality.
        Set<String> hashes = new HashSet<>();
        for (Signature signature : signatures) {
            hashes.add(hashSignature(signature));
        }
        return hashes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (!(o instanceof PackageDescriptor))) return false;
        PackageDescriptor that = (PackageDescriptor) o;
        return packageName.equals(that.packageName) &&
                version.equals(that.version) &&
                useCustomTab == that.useCustomTab &&
                signatureHashes.equals(that.signatureHashes);
    }

    @Override
    public int hashCode() {
        // Overflow during the multiply-and-add steps wraps silently, which is acceptable for a
        // hash code.
        int result = packageName.hashCode();
        result = result * HASH_PRIME + version.hashCode();
        result = result * HASH_PRIME + (useCustomTab ? 1 : 0);
        for (String hash : signatureHashes) {
            result = result * HASH_PRIME + hash.hashCode();
        }
        return result;
    }

    @NonNull
    public PackageDescriptor withCustomTab(boolean useCustomTab) {
        // The new descriptor shares this descriptor's signatureHashes set rather than a copy of
        // it.
        return new PackageDescriptor(this.packageName, this.signatureHashes, this.version, useCustomTab);
    }
}
