/*
 * Abstract View base that keeps a checked flag for the Checkable interface and sizes itself to
 * 40dp on any axis measured as wrap_content. setChecked and toggle only change the stored flag.
 */
package ui.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public abstract class CheckableView extends View implements Checkable {

    private boolean isChecked;

    public CheckableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int dpToPx(float dp){
        // densityDpi / 160 gives the scale factor, and adding 0.5 before truncating rounds to the
        // nearest pixel: 40dp at 480dpi is 40 * 3 + 0.5 = 120.5, which becomes 120.
        float density = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dp * density + 0.5f);
    }
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specW = MeasureSpec.getMode(widthMeasureSpec);
        final int desiredW;
        final int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        final int specH = MeasureSpec.getMode(heightMeasureSpec);
        final int desiredH;
        final int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        if (specW == MeasureSpec.AT_MOST) {
            // wrap_content: fall back to 40dp
            desiredW = dpToPx(40f);
        }else{
            // EXACTLY and UNSPECIFIED both take the size from the spec as given.
            desiredW = sizeW;
        }
        if (specH == MeasureSpec.AT_MOST) {
            desiredH = dpToPx(40f);
        }else{
            desiredH = sizeH;
        }

        setMeasuredDimension(desiredW ,  desiredH);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void toggle() {
        setChecked(!isChecked());
    }
}
