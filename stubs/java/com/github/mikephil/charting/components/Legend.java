// Stand-in for MPAndroidChart's Legend (not served by any registry): only the on/off switch; the
// stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
