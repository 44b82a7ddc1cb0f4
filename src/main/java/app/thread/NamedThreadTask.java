/*
 * Runnable base that runs a subclass's execute under a temporary thread name, then restores the
 * previous name and calls onFinished whether execute returns, is interrupted or throws.
 */
package app.thread;

/**
 * 使用自定义线程名称的线程任务
 */
public abstract class NamedThreadTask implements Runnable {
    public final String threadName;

    public NamedThreadTask(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        String originName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            // 执行线程任务
            execute();
        } catch (InterruptedException e) {
            // 恢复本线程的中断状态
            Thread.currentThread().interrupt();
            // The interrupt flag is set again before onInterrupted runs, so the handler sees an
            // interrupted thread, and onFinished still runs after it.
            onInterrupted(e);
        } finally {
            // 修改回线程的原始名称，保证线程名称的正常
            Thread.currentThread().setName(originName);
            // 通知线程任务已经结束
            onFinished();
        }
    }

    /**
     * 提供给子类实现的线程任务，由子类实现内容
     */
    public abstract void execute() throws InterruptedException;

    /**
     * 在线程任务中断时由子类实现逻辑。意味着线程任务需要提前结束。
     */
    public abstract void onInterrupted(InterruptedException exception);

    /**
     * 在线程任务结束时由子类实现逻辑。意味着线程任务已经结束。
     */
    public abstract void onFinished();
}
