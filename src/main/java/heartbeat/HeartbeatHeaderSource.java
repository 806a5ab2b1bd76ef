/*
 * Exposes an asynchronously produced heartbeat header string, implemented by HeartbeatController.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartbeatHeaderSource {
    Task<String> getHeartbeatsHeader();
}
