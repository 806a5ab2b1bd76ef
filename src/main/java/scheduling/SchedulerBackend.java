/*
 * Schedules jobs by id, trigger and tag, and exposes a clock.
 */
package scheduling;

public interface SchedulerBackend {

    timing.Clock getClock();

    public abstract void scheduleJob(long jobId, timing.Schedule.Trigger trigger, String tag);

    public void shutdown();
}
