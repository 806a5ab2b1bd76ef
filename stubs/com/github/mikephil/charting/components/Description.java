// Stand-in for MPAndroidChart's Description (the chart's corner caption; the stand-in chart has no caption text).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
