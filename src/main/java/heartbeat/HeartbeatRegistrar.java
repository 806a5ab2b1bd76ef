/*
 * Passes an empty anonymous HeartbeatLibrary and its interface class to c_2.l.
 */
package heartbeat;

import u6.c_2;

public class HeartbeatRegistrar {

    public static c_2<?> getLibraryComponent() {
        return c_2.l(new HeartbeatLibrary() {
        }, HeartbeatLibrary.class);
    }
}
