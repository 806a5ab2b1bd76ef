// Stand-in for konfetti's Position: where particles start, relative to the view (0..1 of width and height), a point or
// a random point between two relative points.
package nl.dionsegijn.konfetti.core;

import java.util.Random;

/**
 * Konfetti's Position also has an Absolute kind in pixels; this stub has only relative positions.
 */
public abstract class Position {

    /** A start point in pixels in a view of the given size. */
    public abstract float[] pick(float width, float height, Random random);

    public static class Relative extends Position {
        private final double x;
        private final double y;

        public Relative(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public Position between(Relative value) {
            return new Between(this, value);
        }

        @Override
        public float[] pick(float width, float height, Random random) {
            return new float[]{(float) (x * width), (float) (y * height)};
        }
    }

    static final class Between extends Position {
        private final Relative min;
        private final Relative max;

        Between(Relative min, Relative max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public float[] pick(float width, float height, Random random) {
            double x = min.x + (max.x - min.x) * random.nextDouble();
            double y = min.y + (max.y - min.y) * random.nextDouble();
            return new float[]{(float) (x * width), (float) (y * height)};
        }
    }
}
