/*
 * Abstract description of a stored resource: subclasses supply id, root directory, revision,
 * storage file and an optional unique name, and isSameResource combines them into an identity
 * test. The revision never takes part in that test.
 */
package app.thread;

import java.io.File;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 资源密钥，必须包含一些资源的基本信息，如{@link #getId()} {@link #getRootDir()} {@link #getRevision()} {@link #getStorageFile()}
 *         <p>
 * 可忽略的接口{@link #getUniqueName()}，若提供，则可用于辅助比较资源是否相同。
 *         <p>
 * 比较是否是相同的资源，可以使用{@link #isSameResource(ResourceKey)}，规则如下：
 *         <ol>
 *         <li value="1">Id相同，Revision忽略</li>
 *         <li value="2">RootDir相同，则认为是相同的资源</li>
 *         <li value="3">RootDir不同，但StorageFile相同，且UniqueName相同，也认为是相同的资源</li>
 *         <li value="4">以上条件不满足，则认为不是同一个资源</li>
 *         </ol>
 */
public abstract class ResourceKey {

    /**
     * isSameResource returns false whenever the ids match but equal EMPTY_KEY, or when this key's
     * own storage file equals EMPTY_FILE.
     */
    public static final String EMPTY_KEY = "";
    public static final File EMPTY_FILE = new File("");

    // 资源id
    public abstract @NonNull String getId();
    // 资源根目录
    public abstract @NonNull File getRootDir();
    // 资源修订号
    public abstract int getRevision();
    // 资源的文件
    public abstract @NonNull File getStorageFile();
    // 可忽略的唯一名称
    public abstract @Nullable String getUniqueName();

    public boolean isSameResource(ResourceKey other) {
        // 1. 判断Id相同，Revision忽略
        if (!getId().equals(other.getId())) {
            return false;
        }

        /**
         *  2. Id或StorageFile为空时，认为资源是无效的
         */
        if (getId().equals(EMPTY_KEY) || getStorageFile().equals(EMPTY_FILE)) {
            return false;
        }
        // 3. RootDir相同，则认为是相同的资源
        if (getRootDir().equals(other.getRootDir())) {
            return true;
        }

        /**
         * 4. RootDir不同时，判断StorageFile是否相同
         *  - 不同：认为不是同一个资源
         *  - 相同：判断两者的UniqueName是否相同，相同为同一个资源，反之不是
         */
        if (!getStorageFile().equals(other.getStorageFile())) {
            return false;
        }
        // 5. 尝试获取UniqueName进行最后的比较，若无法获取，则认为不是同一个资源
        String aUName = other.getUniqueName();
        String bUName = this.getUniqueName();
        // A null unique name on either side fails the match: with the same id, differing root dirs
        // and equal storage files, names "x" and "x" give true, but "x" and null give false.
        boolean isSame = (aUName != null && bUName != null && aUName.equals(bUName));
        return isSame;
    }
}
