/* Stand-in for MPAndroidChart (not served): the data sets of a line chart and their bounds. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets = new ArrayList<>();
    public float xMin, xMax;
    /** Lowest and highest y per YAxis.AxisDependency (by ordinal); min above max while empty. */
    public final float[] yMin = new float[2];
    public final float[] yMax = new float[2];

    /** Sets the value text colour of every set held now. */
    public void setValueTextColor(int color) {
        for (LineDataSet set : dataSets) set.setValueTextColor(color);
    }

    /** The set at index, or null when there is none. */
    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        dataSets.get(dataSetIndex).entries.add(entry);
    }

    /** Entries of all sets together. */
    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    /** Works out the bounds again after entries were added. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin[0] = yMin[1] = Float.MAX_VALUE;
        yMax[0] = yMax[1] = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            int side = set.axisDependency.ordinal();
            for (Entry e : set.entries) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin[side] = Math.min(yMin[side], e.getY());
                yMax[side] = Math.max(yMax[side], e.getY());
            }
        }
    }
}
