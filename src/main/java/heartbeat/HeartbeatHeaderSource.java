package heartbeat;

import n5.l_2;

/**
 * Asynchronous source of the encoded heartbeats header text.
 */
public interface HeartbeatHeaderSource {
    l_2<String> getHeartbeatsHeader();
}
