/* Stand-in for MPAndroidChart (not served): a y axis (left or right) and the range of the sets
   that depend on it. */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }

    public final AxisDependency side;
    public float axisMinimum;
    public float axisMaximum;

    public YAxis(AxisDependency side) {
        this.side = side;
    }
}
