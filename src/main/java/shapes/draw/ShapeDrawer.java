/*
 * Draws one Shape into a size-by-size square anchored at the canvas origin, choosing the drawing
 * call by which singleton or subclass the shape is. Shapes that match none of the four cases draw
 * nothing.
 */
package shapes.draw;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;

import java.util.Objects;

import shapes.Shape;

public final class ShapeDrawer {
    public static final void drawShape(Shape shape, Canvas canvas, Paint paint, float size) {
        if (Objects.equals(shape, Shape.CircleShape2.INSTANCE)) {
            canvas.drawRect(0.0f, 0.0f, size, size, paint);
            return;
        }
        Shape.SquareShape squareShape = Shape.SquareShape.INSTANCE;
        if (Objects.equals(shape, squareShape)) {
            // The rectangle belongs to the SquareShape singleton and is overwritten on every call
            // before the oval is drawn.
            squareShape.getRect().set(0.0f, 0.0f, size, size);
            canvas.drawOval(squareShape.getRect(), paint);
        } else if (shape instanceof Shape.CircleShape) {
            float floatValue = ((Shape.CircleShape) shape).getHeightRatio() * size;
            // Draws a full-width band centered vertically. For example, size 100 with heightRatio
            // 0.5 gives floatValue 50, a top of 25 and a bottom of 75.
            canvas.drawRect(0.0f, (size - floatValue) / 2.0f, size, ((size - floatValue) / 2.0f) + floatValue, paint);
        } else if (shape instanceof Shape.DrawableShape) {
            Shape.DrawableShape drawableShape = (Shape.DrawableShape) shape;
            boolean useTint = drawableShape.getTint();
            // The color filter or alpha set here stays on the drawable after the call returns.
            // BlendModeColorFilter needs API 29, so older releases use the PorterDuff overload.
            if (useTint) {
                int selectedColor = paint.getColor();
                if (Build.VERSION.SDK_INT >= 29) {
                    drawableShape.getDrawable().setColorFilter(new BlendModeColorFilter(selectedColor, BlendMode.SRC_IN));
                } else {
                    drawableShape.getDrawable().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                }
            } else {
                drawableShape.getDrawable().setAlpha(paint.getAlpha());
            }
            // Both values are truncated to int. For example, size 99 with ratio 0.5 gives height
            // 49 and top 25, so the bounds run from 25 to 74.
            int height = (int) (drawableShape.getHeightRatio() * size);
            int top = (int) ((size - ((float) height)) / 2.0f);
            drawableShape.getDrawable().setBounds(0, top, (int) size, height + top);
            drawableShape.getDrawable().draw(canvas);
        }
    }
}
