/*
 * Produces an android.graphics.Matrix for one c_2 mode from the view and image sizes fixed at
 * construction. Each mode reduces to a pair of per-axis scale factors plus an a_2 pivot.
 * pivotMatrix turns that pivot into a point on the view, and scaleMatrix scales about it. The
 * factors are relative to content that already fills the view: FIT_XY yields (1, 1), while NONE
 * and the plain pivot modes divide image by view to bring the content back to the image's own
 * size. Throughout, b() is used on the x axis and a() on the y axis.
 */
package scaling;

import android.graphics.Matrix;

import scaling.a_2;
import scaling.c_2;
import scaling.e_2;

public class ImageMatrixScaler {

    private e_2 viewSize;

    private e_2 imageSize;

    public ImageMatrixScaler(e_2 viewSize, e_2 imageSize) {
        this.viewSize = viewSize;
        this.imageSize = imageSize;
    }

    private Matrix noneMatrix() {
        return pivotMatrix(getScaleXForViewToImage(viewSize, imageSize),
                getScaleYForViewToImage(viewSize, imageSize),
                a_2.LEFT_TOP);
    }

    /**
     * Returns null for any c_2 value not listed, and a null scaleType throws NullPointerException
     * at the switch.
     */
    public Matrix getMatrix(c_2 scaleType) {

        Matrix matrix = null;

        switch (scaleType) {
            case NONE:
                matrix = noneMatrix();
                break;
            case FIT_XY:
                matrix = fitXYMatrix();
                break;
            case FIT_CENTER:
                matrix = fitCenterMatrix();
                break;
            case FIT_START:
                matrix = fitStartMatrix();
                break;
            case FIT_END:
                matrix = fitEndMatrix();
                break;
            case LEFT_TOP:
                matrix = scaleWithPivot(a_2.LEFT_TOP);
                break;
            case LEFT_CENTER:
                matrix = scaleWithPivot(a_2.LEFT_CENTER);
                break;
            case LEFT_BOTTOM:
                matrix = scaleWithPivot(a_2.LEFT_BOTTOM);
                break;
            case CENTER_TOP:
                matrix = scaleWithPivot(a_2.CENTER_TOP);
                break;
            case CENTER:
                matrix = scaleWithPivot(a_2.CENTER);
                break;
            case CENTER_BOTTOM:
                matrix = scaleWithPivot(a_2.CENTER_BOTTOM);
                break;
            case RIGHT_TOP:
                matrix = scaleWithPivot(a_2.RIGHT_TOP);
                break;
            case RIGHT_CENTER:
                matrix = scaleWithPivot(a_2.RIGHT_CENTER);
                break;
            case RIGHT_BOTTOM:
                matrix = scaleWithPivot(a_2.RIGHT_BOTTOM);
                break;
            case LEFT_TOP_CROP:
                matrix = cropMatrix(a_2.LEFT_TOP);
                break;
            case LEFT_CENTER_CROP:
                matrix = cropMatrix(a_2.LEFT_CENTER);
                break;
            case LEFT_BOTTOM_CROP:
                matrix = cropMatrix(a_2.LEFT_BOTTOM);
                break;
            case CENTER_TOP_CROP:
                matrix = cropMatrix(a_2.CENTER_TOP);
                break;
            case CENTER_CROP:
                matrix = cropMatrix(a_2.CENTER);
                break;
            case CENTER_BOTTOM_CROP:
                matrix = cropMatrix(a_2.CENTER_BOTTOM);
                break;
            case RIGHT_TOP_CROP:
                matrix = cropMatrix(a_2.RIGHT_TOP);
                break;
            case RIGHT_CENTER_CROP:
                matrix = cropMatrix(a_2.RIGHT_CENTER);
                break;
            case RIGHT_BOTTOM_CROP:
                matrix = cropMatrix(a_2.RIGHT_BOTTOM);
                break;
            case START_INSIDE:
                matrix = startInsideMatrix();
                break;
            case CENTER_INSIDE:
                matrix = centerInsideMatrix();
                break;
            case END_INSIDE:
                matrix = endInsideMatrix();
                break;
            default:
                break;
        }

        return matrix;
    }

    private Matrix fitCenterMatrix() {
        return fitInsideMatrix(a_2.CENTER);
    }

    private Matrix fitStartMatrix() {
        return fitInsideMatrix(a_2.LEFT_TOP);
    }

    private Matrix fitEndMatrix() {
        return fitInsideMatrix(a_2.RIGHT_BOTTOM);
    }

    private Matrix fitXYMatrix() {
        return pivotMatrix(1.0f, 1.0f, a_2.LEFT_TOP);
    }

    /**
     * The three Inside modes keep the image at its own size when it fits the view on both axes,
     * and otherwise fit it inside. Example with a 1000x500 view: a 400x300 image stays 400x300 at
     * LEFT_TOP, while a 2000x500 image is too wide and goes through fitStartMatrix.
     */
    private Matrix startInsideMatrix() {
        if ((imageSize.b() <= viewSize.b())
                && (imageSize.a() <= viewSize.a())) {
            return scaleWithPivot(a_2.LEFT_TOP);
        } else {
            return fitStartMatrix();
        }
    }

    private Matrix centerInsideMatrix() {
        if ((imageSize.b() <= viewSize.b())
                && (imageSize.a() <= viewSize.a())) {
            return scaleWithPivot(a_2.CENTER);
        } else {
            return fitCenterMatrix();
        }
    }

    private Matrix endInsideMatrix() {
        if ((imageSize.b() <= viewSize.b())
                && (imageSize.a() <= viewSize.a())) {
            return scaleWithPivot(a_2.RIGHT_BOTTOM);
        } else {
            return fitEndMatrix();
        }
    }

    /**
     * Covers the view. With a 1000x500 view and a 500x500 image, scaleX = 1000/500 = 2 and scaleY
     * = 500/500 = 1, so scale = max = 2 and the factors are (1, 2). The view-filling content
     * becomes 1000x1000, and the pivot decides which part overflows.
     */
    private Matrix cropMatrix(a_2 pivotPoint) {

        // view / image ratios
        float scaleX = getScaleXForViewToImage(imageSize, viewSize);
        float scaleY = getScaleYForViewToImage(imageSize, viewSize);

        float scale = Math.max(scaleX, scaleY);

        return pivotMatrix(scale / scaleX, scale / scaleY, pivotPoint);
    }

    /**
     * Uses image/view ratios, so for a 1000x500 view and 500x500 image the factors are (0.5, 1)
     * and the content shrinks to 500x500 about the chosen pivot.
     */
    private Matrix scaleWithPivot(a_2 pivotPoint) {

        float scaleX = getScaleXForViewToImage(viewSize, imageSize);
        float scaleY = getScaleYForViewToImage(viewSize, imageSize);

        return pivotMatrix(scaleX, scaleY, pivotPoint);
    }

    /**
     * Uses the same ratios as cropMatrix but takes the minimum. For a 1000x500 view and 500x500
     * image, scale = 1 and the factors are (0.5, 1), so the image fits entirely at 500x500, with
     * the pivot placing the empty margin.
     */
    private Matrix fitInsideMatrix(a_2 pivotPoint) {

        // view / image ratios
        float scaleX = getScaleXForViewToImage(imageSize, viewSize);
        float scaleY = getScaleYForViewToImage(imageSize, viewSize);

        float scale = Math.min(scaleX, scaleY);

        return pivotMatrix(scale / scaleX, scale / scaleY, pivotPoint);
    }

    /**
     * Each helper returns to divided by from along one axis: passing (viewSize, imageSize) gives
     * image/view, and (imageSize, viewSize) gives view/image. The division is in float, so a zero
     * size yields Infinity or NaN rather than an exception.
     */
    private float getScaleXForViewToImage(e_2 from, e_2 to) {
        return (float) to.b() / from.b();
    }

    private float getScaleYForViewToImage(e_2 from, e_2 to) {
        return (float) to.a() / from.a();
    }

    /**
     * Pivot coordinates always come from viewSize: with a 1000x500 view, CENTER is (500, 250) and
     * RIGHT_BOTTOM is (1000, 500). Any a_2 value not listed throws IllegalArgumentException.
     */
    private Matrix pivotMatrix(float scaleX, float scaleY, a_2 pivotPoint) {

        Matrix matrix = null;

        switch (pivotPoint) {
            case LEFT_TOP: {
                matrix = scaleMatrix(scaleX, scaleY, 0.0f, 0.0f);
                break;
            }
            case LEFT_CENTER: {
                matrix = scaleMatrix(scaleX, scaleY, 0.0f, viewSize.a() / 2.0f);
                break;
            }
            case LEFT_BOTTOM: {
                matrix = scaleMatrix(scaleX, scaleY, 0.0f, viewSize.a());
                break;
            }
            case CENTER_TOP: {
                matrix = scaleMatrix(scaleX, scaleY, viewSize.b() / 2.0f, 0.0f);
                break;
            }
            case CENTER: {
                matrix = scaleMatrix(scaleX, scaleY, viewSize.b() / 2.0f, viewSize.a() / 2.0f);
                break;
            }
            case CENTER_BOTTOM: {
                matrix = scaleMatrix(scaleX, scaleY, viewSize.b() / 2.0f, viewSize.a());
                break;
            }
            case RIGHT_TOP: {
                matrix = scaleMatrix(scaleX, scaleY, viewSize.b(), 0.0f);
                break;
            }
            case RIGHT_CENTER: {
                matrix = scaleMatrix(scaleX, scaleY, viewSize.b(), viewSize.a() / 2.0f);
                break;
            }
            case RIGHT_BOTTOM: {
                matrix = scaleMatrix(scaleX, scaleY, viewSize.b(), viewSize.a());
                break;
            }
            default: {
                throw new IllegalArgumentException("Illegal PivotPoint");
            }
        }

        return matrix;
    }

    private Matrix scaleMatrix(float scaleX, float scaleY, float dx, float dy) {
        Matrix m = new Matrix();
        // setScale scales about (dx, dy), so that point stays fixed while the rest of the content
        // moves toward or away from it.
        m.setScale(scaleX, scaleY, dx, dy);
        return m;
    }


}
