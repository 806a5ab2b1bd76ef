/*
 * Declares recordHeartbeat, answered with a HeartbeatCode whose getValue yields a fixed integer,
 * NONE 0 through COMBINED 3.
 */
package heartbeat;

public interface HeartbeatRecorder {

    HeartbeatCode recordHeartbeat(String str);

    public enum HeartbeatCode {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        HeartbeatCode(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }
    }
}
