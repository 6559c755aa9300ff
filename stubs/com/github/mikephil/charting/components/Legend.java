/* Stand-in for MPAndroidChart (not served): the legend's settings. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
