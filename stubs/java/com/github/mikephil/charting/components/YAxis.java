// Stand-in for MPAndroidChart's YAxis (not served by any registry): the vertical axis, drawn at the
// plot's left with its limit lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
