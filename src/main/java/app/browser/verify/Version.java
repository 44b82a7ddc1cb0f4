/*
 * Turns a version string into numeric parts and orders versions part by part. parse takes every
 * run of digits, so "1.2-beta3" becomes [1, 2, 3], and it drops trailing zero parts, so "1.2.0"
 * and "1.2" produce the same parts. compareTo compares the shared parts from left to right and
 * then ranks the version with more parts higher. equals is defined through compareTo.
 */
package app.browser.verify;

import java.util.Arrays;

import androidx.annotation.NonNull;

public class Version implements Comparable<Version> {
    public static final int HASH_PRIME = 92821;
    public static final long NO_PART = -1;
    public final long[] parts;

    public Version(long[] parts) {
        this.parts = parts;
    }

    public static Version parse(String versionNumber) {
        if (versionNumber == null) {
            return new Version(new long[0]);
        }
        // A leading non-digit produces an empty first element, for example "v1.2" splits into "",
        // "1", "2"; empty elements are skipped below.
        String[] parts = versionNumber.split("[^0-9]+");
        long[] versionParts = new long[parts.length];
        int count = 0;
        for (String item : parts) {
            if (!item.isEmpty()) {
                // A digit run too long for a long makes parseLong throw NumberFormatException.
                versionParts[count] = Long.parseLong(item);
                ++count;
            }
        }
        // count starts one past the last filled slot and moves back past zero parts; for [1, 2, 0]
        // it goes 3 to 2 (the part is zero, so continue) and then to 1 (the part is 2, so stop),
        // leaving a length of 2. An all-zero input ends at -1 and gives an empty array.
        while (--count >= 0 && versionParts[count] <= 0) {
            // Count left with next index to include i.e. trim right zero
        }
        versionParts = Arrays.copyOf(versionParts, count + 1);
        return new Version(versionParts);
    }

    public final int compareParts(long version1, long version2) {
        return version1 < version2 ? -1 : version1 > version2 ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (!(o instanceof Version))) return false;
        Version that = (Version)o;
        return (this.compareTo(that) == 0);
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (long part : parts) {
            // The cast keeps only the low 32 bits of each part.
            result = result * HASH_PRIME + (int)part;
        }
        return result;
    }

    @Override
    public String toString() {
        // Empty parts, which parse produces for null input or all-zero input, print as "0".
        if (parts.length == 0) {
            return "0";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(parts[0]);
        for (int i = 1; i < parts.length; ++i) {
            buffer.append('.').append(parts[i]);
        }
        return buffer.toString();
    }

    @Override
    public int compareTo(@NonNull Version version) {
        int index = 0;
        while (index < parts.length && index < version.parts.length) {
            int order = compareParts(parts[index], version.parts[index]);
            if (order != 0) {
                return order;
            }
            ++index;
        }
        // If all shared parts are equal, the longer version is greater: 1.2 against 1.2.1 gives
        // -1.
        return compareParts(parts.length, version.parts.length);
    }
}
