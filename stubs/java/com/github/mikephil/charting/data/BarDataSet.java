// Stand-in for MPAndroidChart's BarDataSet (not served by any registry): the bars of one series.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<Entry> {

    public BarDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
