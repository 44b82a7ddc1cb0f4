package dex.format;

/** 保存 DEX 版本码，并基于 {@link DexFormat} 生成对应的 magic 字符串。 */
public class DexVersion {
    /**
     * Defaults to 13, so header() yields "dex\n035\0" until another code is set.
     */
    public int version = DexFormat.VERSION_035_CODE;

    /** 返回当前版本码对应的 DEX magic 字符串。 */
    public String header() {
        return DexFormat.buildHeader(version);
    }

    public boolean hasNewFormat() {
        return version >= DexFormat.VERSION_036_CODE;
    }
}
