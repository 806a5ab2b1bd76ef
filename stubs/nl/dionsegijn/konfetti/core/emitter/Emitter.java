// Stand-in for konfetti's Emitter (nl.dionsegijn:konfetti, not served): how long a party emits, and how many
// particles it emits in that time.
package nl.dionsegijn.konfetti.core.emitter;

import java.util.concurrent.TimeUnit;

public class Emitter {

    private final long durationMillis;

    public Emitter(long duration, TimeUnit timeUnit) {
        this.durationMillis = timeUnit.toMillis(duration);
    }

    /** Emits {@code amount} particles in all, spread evenly over the duration. */
    public EmitterConfig max(int amount) {
        return new EmitterConfig(durationMillis, amount, -1);
    }

    /** Emits {@code amount} particles each second for the duration. */
    public EmitterConfig perSecond(int amount) {
        return new EmitterConfig(durationMillis, -1, amount);
    }
}
