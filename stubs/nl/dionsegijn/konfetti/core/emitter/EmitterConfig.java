// Stand-in for konfetti's EmitterConfig: the emission plan an Emitter makes (duration and count or rate), answering how
// many particles are due by a given time since the start.
package nl.dionsegijn.konfetti.core.emitter;

public class EmitterConfig {

    private final long durationMillis;
    private final int maxAmount;
    private final int perSecond;

    EmitterConfig(long durationMillis, int maxAmount, int perSecond) {
        this.durationMillis = durationMillis;
        this.maxAmount = maxAmount;
        this.perSecond = perSecond;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    /** How many particles should have been emitted {@code elapsedMillis} after the start. */
    public int getAmountDueAt(long elapsedMillis) {
        long t = Math.max(0, Math.min(elapsedMillis, durationMillis));
        if (maxAmount >= 0) {
            if (durationMillis <= 0) {
                return maxAmount;
            }
            return (int) (maxAmount * t / durationMillis);
        }
        return (int) (perSecond * t / 1000L);
    }

    /** Whether no particle is due after {@code elapsedMillis}. */
    public boolean isFinishedAt(long elapsedMillis) {
        return elapsedMillis >= durationMillis;
    }
}
