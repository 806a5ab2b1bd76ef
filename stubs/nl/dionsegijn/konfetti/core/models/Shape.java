// Stand-in for konfetti's Shape: what a particle looks like (square, circle, rectangle of a height ratio, or a
// drawable, tinted with the particle's colour or not).
package nl.dionsegijn.konfetti.core.models;

import android.graphics.drawable.Drawable;

public interface Shape {

    final class Square implements Shape {
        public static final Square INSTANCE = new Square();

        private Square() {
        }
    }

    final class Circle implements Shape {
        public static final Circle INSTANCE = new Circle();

        private Circle() {
        }
    }

    final class Rectangle implements Shape {
        private final float heightRatio;

        public Rectangle(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public float getHeightRatio() {
            return heightRatio;
        }
    }

    final class DrawableShape implements Shape {
        private final Drawable drawable;
        private final boolean tint;

        public DrawableShape(Drawable drawable, boolean tint) {
            this.drawable = drawable.mutate();
            this.tint = tint;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public boolean getTint() {
            return tint;
        }
    }
}
