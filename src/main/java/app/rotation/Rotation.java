/*
 * Immutable holder of five rotation settings with value-based equality, hashing and text output.
 * The mask constructor swaps in a default for each set bit, and the no-argument constructor uses
 * it with every bit set. Companion has only its constructors and no state.
 */
package app.rotation;

import util.ConstructorMarker;
import util.FloatUtils;

/**
 * Rotation settings.
 */
public final class Rotation {

    /**
     * Built through the marker constructor with null; it holds no fields or methods.
     */
    public static final Companion Companion = new Companion(null);
    private final boolean enabled;
    private final float speed;
    private final float variance;
    private final float multiplier2D;
    private final float multiplier3D;

    /**
     * Uses the defaults: enabled, speed 1, variance 0.5, multiplier2D 8, multiplier3D 1.5.
     */
    public Rotation() {
        // The mask 31 is binary 11111, so all five bits are set and every argument passed here is
        // replaced, which makes the zeros and false placeholders irrelevant.
        this(false, 0.0F, 0.0F, 0.0F, 0.0F, 31, null);
    }

    public Rotation(boolean enabled, float speed, float variance, float multiplier2D, float multiplier3D) {
        this.enabled = enabled;
        this.speed = speed;
        this.variance = variance;
        this.multiplier2D = multiplier2D;
        this.multiplier3D = multiplier3D;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public Rotation(boolean enabled, float speed, float variance, float multiplier2D, float multiplier3D,
                    int defaultsMask, ConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) yields speed 1.0 and variance 0.5 while enabled and
        // both multipliers come from the arguments; the marker argument is not read.
        this((defaultsMask & 1) != 0 ? true : enabled,
                (defaultsMask & 2) != 0 ? 1.0F : speed,
                (defaultsMask & 4) != 0 ? 0.5F : variance,
                (defaultsMask & 8) != 0 ? 8.0F : multiplier2D,
                (defaultsMask & 0x10) != 0 ? 1.5F : multiplier3D);
    }

    public boolean enabled() {
        return enabled;
    }

    public float multiplier2D() {
        return multiplier2D;
    }

    public float multiplier3D() {
        return multiplier3D;
    }

    public float speed() {
        return speed;
    }

    public float variance() {
        return variance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rotation)) {
            return false;
        }
        Rotation other = (Rotation) o;
        if (enabled != other.enabled) {
            return false;
        }
        if (!FloatUtils.areEqual(speed, other.speed)) {
            return false;
        }
        if (!FloatUtils.areEqual(variance, other.variance)) {
            return false;
        }
        if (!FloatUtils.areEqual(multiplier2D, other.multiplier2D)) {
            return false;
        }
        if (!FloatUtils.areEqual(multiplier3D, other.multiplier3D)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields combine in declaration order with factor 31; floatToIntBits gives 0.0 and -0.0
        // different bits, so they hash differently.
        int result = enabled ? 1 : 0;
        return (((result * 31 + Float.floatToIntBits(speed)) * 31 + Float.floatToIntBits(variance)) * 31
                + Float.floatToIntBits(multiplier2D)) * 31 + Float.floatToIntBits(multiplier3D);
    }

    @Override
    public String toString() {
        return "Rotation(enabled=" + enabled + ", speed=" + speed + ", variance=" + variance + ", multiplier2D="
                + multiplier2D + ", multiplier3D=" + multiplier3D + ")";
    }

    /**
     * Only its constructors; nothing else is declared.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
