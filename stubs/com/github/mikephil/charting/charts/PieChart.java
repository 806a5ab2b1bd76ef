// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart, not served): a view that draws the
// slices of its PieData (each slice's share of the total, in the data set's colours), the values on them, an optional
// hole with centre text, and an opening animation that grows the slices with the given easing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends View {

    private static final float HOLE_RADIUS_PERCENT = 50f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private ChartData<? extends IPieDataSet> data;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private float phase = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(dp(10f));
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(ChartData<? extends IPieDataSet> data) {
        this.data = data;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        labelPaint.setTextSize(dp(size));
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextPaint.setTextSize(dp(size));
        invalidate();
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
        invalidate();
    }

    /**
     * The description is kept but never drawn, unlike MPAndroidChart, which draws an enabled
     * description's text in a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    /**
     * The legend is never drawn here, even when enabled, unlike MPAndroidChart, which draws it
     * beside the chart by default.
     */
    public Legend getLegend() {
        return legend;
    }

    /** Grows the slices from nothing to their full angles over {@code durationMillis}, eased. */
    public void animateY(int durationMillis, final Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            phase = 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where MPAndroidChart's charts draw their no-data
        // text instead.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        IPieDataSet set = data.getDataSets().get(0);
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeRadius = drawHole ? radius * HOLE_RADIUS_PERCENT / 100f : 0f;

        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, slicePaint);
            angle += sweep;
        }
        if (drawHole) {
            // Only the hole is drawn, where MPAndroidChart by default also draws a
            // half-transparent ring around it.
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }

        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTypeface(data.getValueTypeface());
        float textRadius = (radius + holeRadius) / 2f;
        angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phase;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * textRadius;
            float y = cy + (float) Math.sin(middle) * textRadius;
            if (data.isDrawValuesEnabled() && sweep > 0f) {
                float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
                canvas.drawText(text, x, y, valuePaint);
            }
            String label = entry.getLabel();
            if (label != null && !label.isEmpty() && sweep > 0f) {
                canvas.drawText(label, x, y + labelPaint.getTextSize(), labelPaint);
            }
            angle += sweep;
        }
        if (drawHole && drawCenterText && centerText.length() > 0) {
            float baseline = cy - (centerTextPaint.descent() + centerTextPaint.ascent()) / 2f;
            canvas.drawText(centerText.toString(), cx, baseline, centerTextPaint);
        }
    }
}
