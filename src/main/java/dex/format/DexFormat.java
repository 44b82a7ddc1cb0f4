package dex.format;

/**
 * DEX 文件格式常量与版本识别。
 *
 * <p>DEX 文件头中的 magic：
 * <pre>
 * 偏移   大小  字段
 * 0x00   8    magic:     "dex\n" + 版本号（3 字节 ASCII） + NUL
 * </pre>
 */
public final class DexFormat {

    /** DEX 格式 035 对应的版本码 */
    public static final int VERSION_035_CODE = 13;

    public static final String DEX_MAGIC = "dex\n";

    public static final String VERSION_035 = "035";
    /** DEX 格式 036 对应的版本码 */
    public static final int VERSION_036_CODE = 14;

    public static final int MAGIC_CHECKSUM = 0x12345678;

    public static final String VERSION_036 = "036";

    /** C 字符串终止符 */
    public static final String NUL_TERMINATOR = "\0";

    public static final String DEX_FILE_NAME = "classes.dex";

    /** 从 8 字节 magic 中解析 DEX 版本号（返回版本码），失败返回 -1 。 */
    public static int parseVersion(byte[] magic) {
        // A null array throws NullPointerException here; any length other than 8 returns -1.
        if (magic.length != 8) return -1;
        if (magic[0] != (byte) 'd'
                || magic[1] != (byte) 'e'
                || magic[2] != (byte) 'x'
                || magic[3] != (byte) '\n'
                || magic[7] != (byte) '\0') return -1;
        // Bytes 4 to 6 hold the three ASCII digits; "036" maps to 14, "035" to 13.
        String ver = "" + (char) magic[4] + (char) magic[5] + (char) magic[6];
        if (ver.equals(VERSION_036)) return VERSION_036_CODE;
        if (ver.equals(VERSION_035)) return VERSION_035_CODE;
        return -1;
    }

    /** 构建 DEX magic：{@code dex\n{version}\0} 。 */
    public static String buildHeader(int version) {
        // Codes 14 and above give "036", anything lower, even -1, gives "035"; always 8 chars.
        return DEX_MAGIC + (version >= VERSION_036_CODE ? VERSION_036 : VERSION_035) + NUL_TERMINATOR;
    }
}
