// Stand-in for MPAndroidChart's ValueFormatter (not served by any registry): turns a value into
// the text a chart draws for it; by default the value with up to one decimal.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value) here, so 12 shows "12.0"; this stub shows
        // "12".
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
