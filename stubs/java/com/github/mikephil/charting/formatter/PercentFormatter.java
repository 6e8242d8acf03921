// Stand-in for MPAndroidChart's PercentFormatter (not served by any registry): shows a value as a
// percentage with one decimal, e.g. "12.5 %".
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // Unlike MPAndroidChart's DecimalFormat, this does not group thousands: 1234.5 gives
        // "1234.5 %", not "1,234.5 %".
        return String.format(Locale.ROOT, "%.1f %%", value);
    }
}
