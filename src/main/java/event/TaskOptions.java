/*
 * Immutable download options: a priority plus flags for resuming and mobile data.
 */
package event;

public final class TaskOptions {

    public final boolean allowMobile;
    public final int priority;
    public final boolean allowResume;

    /**
     * Argument order is priority, allowResume, allowMobile, unlike the field order; the two
     * adjacent booleans are easy to swap at call sites.
     */
    public TaskOptions(int priority , boolean allowResume, boolean allowMobile) {
        this.allowResume = allowResume;
        this.priority = priority;
        this.allowMobile = allowMobile;
    }

    public final boolean isAllowMobile() {
        return this.allowMobile;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final boolean isAllowResume() {
        return this.allowResume;
    }

}
