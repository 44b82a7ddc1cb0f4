/*
 * Integer flag constants, a mask and a limit of 20; nothing here computes with them.
 */
package dex.format;

public final class DexAccessFlags {
    public static final int ACC_PUBLIC = 0x0002;
    public static final int ACC_FINAL = 0x0004;
    public static final int ACC_STATIC = 0x0001;
    public static final int ACC_PROTECTED = 0x0002;
    public static final int ACC_VOLATILE = 0x0004;
    /**
     * 0x0070 covers bits 0x10, 0x20 and 0x40, so it includes ACC_ENUM.
     */
    public static final int ACC_MASK = 0x0070;
    public static final int ACC_SYNTHETIC = 0x0004;
    public static final int ACC_ENUM = 0x0020;

    public static final int ACC_MAX_FLAGS = 20;
    /**
     * 0x000c is 0x0008 plus 0x0004; ACC_FLAG_12 holds the same value.
     */
    public static final int ACC_ANNOTATION_MASK = 0x000c;
    public static final int ACC_FLAG_8 = 0x0008;
    public static final int ACC_FLAG_12 = 0x000c;
}
