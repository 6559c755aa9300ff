/* Stand-in for MPAndroidChart (not served): the legend, one coloured mark and label per data set. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
