/*
 * Immutable holder for one int frame index, readable directly or by getter.
 */
package event;

public final class FrameIndex {

    public final int index;

    public FrameIndex(int index){
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

}
