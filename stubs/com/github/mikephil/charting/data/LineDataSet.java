/* Stand-in for MPAndroidChart (not served): a labelled list of entries drawn as one line. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public final List<Entry> entries;
    public final String label;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public int color = Color.rgb(64, 160, 255);
    public int valueTextColor = Color.BLACK;
    public float lineWidthDp = 1f;
    public Mode mode = Mode.LINEAR;
    public float cubicIntensity = 0.2f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    /**
     * Unlike MPAndroidChart, which clamps the width to 0–10, this stub stores it as given.
     */
    public void setLineWidth(float width) {
        this.lineWidthDp = width;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Kept unclamped, unlike the library's 0.05–1; this stub's chart draws straight lines whatever
     * the mode.
     */
    public void setCubicIntensity(float intensity) {
        this.cubicIntensity = intensity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getEntryCount() {
        return entries.size();
    }
}
