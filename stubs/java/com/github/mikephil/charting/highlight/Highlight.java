// Stand-in for MPAndroidChart's Highlight (not served by any registry): the type of a highlighted
// value; the charts here highlight none.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
