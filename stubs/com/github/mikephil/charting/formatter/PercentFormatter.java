// Stand-in for MPAndroidChart's PercentFormatter: one decimal, with " %" when the chart shows percent values.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        String text = format.format(value);
        // A null chart still gets " %" here, where MPAndroidChart's pie label adds it only for a
        // chart with percent values on.
        return pieChart == null || pieChart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
