/*
 * Converts sizes and booleans into display text using string resources from the given Context.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.content.Context;

import com.belsatra.updatesoftware.R;

public class ValueFormatter {
    /**
     * megs is boxed, so it must be non-null before the comparison unboxes it.
     */
    public static String formatSize(Context context, Long megs) {
        // From 10240 MB upward the value is shown in GB with two decimals, so 16384 gives "16.00".
        // Below that it is shown as whole MB, so 512 gives "512".
        if (megs >= 10240) {
            return String.format("%.2f %s",
                    megs / 1024.0f,
                    context.getString(R.string.unit_gb));
        } else {
            return String.format("%d %s",
                    megs,
                    context.getString(R.string.unit_mb));
        }
    }
    public static String supportedText(Context context, boolean value) {
        return value ? context.getString(R.string.value_supported) : context.getString(R.string.value_not_supported);
    }
    public static String presentText(Context context, boolean value) {

        return value ? context.getString(R.string.value_present) : context.getString(R.string.value_not_present);
    }

    public static String yesNoText(Context context, boolean value) {

        return value ? context.getString(R.string.value_yes) : context.getString(R.string.value_no);

    }
}
