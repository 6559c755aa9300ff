/* Stand-in for MPAndroidChart (not served): the x axis under the chart, labelled at both ends of
   the visible range. */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public boolean avoidFirstLastClipping = false;

    /** Keeps the first and last labels inside the chart instead of centring them on their x. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }
}
