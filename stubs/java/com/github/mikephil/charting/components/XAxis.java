// Stand-in for MPAndroidChart's XAxis (not served by any registry): the horizontal axis, drawn
// below the plot.
package com.github.mikephil.charting.components;

/**
 * MPAndroidChart's default position is top.
 */
public class XAxis extends AxisBase {
}
