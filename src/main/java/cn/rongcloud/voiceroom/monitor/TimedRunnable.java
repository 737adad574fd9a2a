/*
 * Wraps a named Runnable for timing. Construction stamps the start, markEnd stamps the end, and
 * run executes the task and then reports.
 */
package cn.rongcloud.voiceroom.monitor;

public class TimedRunnable implements Runnable, TimedTask {

    private final Runnable task;

    private final TimingReporter reporter;

    private final long startTime;
    /**
     * Protected so CallRecord can copy it into its startTime field.
     */
    protected long endTime;
    public String name;

    public TimedRunnable(String name, Runnable task, TimingReporter reporter) {
        this.name = name;
        this.task = task;
        this.reporter = reporter;
        this.startTime = System.nanoTime();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void markEnd() {
        endTime = System.nanoTime();
    }

    /**
     * The task runs before the report, so callbackCost includes its run time. A null task still
     * reports.
     */
    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
        if (reporter != null) {
            reporter.report(startTime, endTime - startTime, System.nanoTime() - endTime);
        }
    }
}
