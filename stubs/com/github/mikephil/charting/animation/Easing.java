// Stand-in for MPAndroidChart's Easing: the easing curves of chart animations (the one its caller uses).
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Does not extend TimeInterpolator here, unlike MPAndroidChart's.
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    };

    private Easing() {
    }
}
