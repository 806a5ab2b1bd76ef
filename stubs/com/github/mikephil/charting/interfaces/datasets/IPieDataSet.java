// Stand-in for MPAndroidChart's IPieDataSet: what the pie chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public interface IPieDataSet {

    List<PieEntry> getEntries();

    /** The colour of the slice at {@code index}; colours repeat when there are fewer than slices. */
    int getColor(int index);
}
