/* Stand-in for MPAndroidChart (not served): the x axis's settings. */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public boolean avoidFirstLastClipping = false;

    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }
}
