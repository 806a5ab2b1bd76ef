// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie with their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet implements IPieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    @Override
    public List<PieEntry> getEntries() {
        return entries;
    }

    @Override
    public int getColor(int index) {
        // An empty colour list gives grey in this stub, where MPAndroidChart's modulo by a size of
        // zero throws.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }
}
