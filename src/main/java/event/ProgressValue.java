/*
 * Mutable int holder; the no-argument constructor leaves value at Java's default of 0.
 */
package event;

public final class ProgressValue {

    public int value; // 定义一个可读写的数据模型 value

    public ProgressValue(int value) {
        this.value = value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public ProgressValue() {
    }
}
