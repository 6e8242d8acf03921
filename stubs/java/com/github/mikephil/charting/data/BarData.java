// Stand-in for MPAndroidChart's BarData (not served by any registry): the series of a bar chart,
// the bar width (in x units) and the placing of bars side by side in groups.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /** The x width one group takes: the group space plus each series' bar and bar space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return groupSpace + getDataSetCount() * (mBarWidth + barSpace);
    }

    /**
     * Puts the i-th entries of all series side by side as group i, groups one after the other
     * from fromX. Each entry's x becomes the centre of its bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // This stub groups even a single series; MPAndroidChart throws unless there are at least
        // two data sets.
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        int groups = 0;
        for (BarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                x += barSpace / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x + mBarWidth / 2f);
                }
                x += mBarWidth + barSpace / 2f;
            }
        }
    }
}
