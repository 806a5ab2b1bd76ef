/*
 * Closeable store of persisted jobs keyed by EndFragment. Jobs are inserted with a JobSpec,
 * removed or marked failed in batches, and queried by id. The store also tracks run times and
 * exposes a version number.
 */
package scheduling;

import java.io.Closeable;

import jobs.EndFragment;
import jobs.JobSpec;

public interface JobStore extends Closeable {

    PersistedJob insertJob(EndFragment fragment, JobSpec jobSpec);

    void deleteJobs(Iterable<PersistedJob> persistables);

    void markFailed(Iterable<PersistedJob> persistables);

    Iterable<PersistedJob> getJobs(EndFragment job);

    Iterable<EndFragment> getAllJobIds();

    /**
     * Sets the next run time for one job id.
     */
    void updateRunTime(EndFragment jobId, long nextRuntime);

    long getLastRun(EndFragment jobId);

    boolean hasJob(EndFragment jobId);

    int getVersion();
}
