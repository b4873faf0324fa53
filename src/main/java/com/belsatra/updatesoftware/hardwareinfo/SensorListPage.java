package com.belsatra.updatesoftware.hardwareinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the Sensors page: one kind-2000 row per sensor the SensorManager lists, carrying the
 * Sensor itself; the value names its vendor, range and power draw.
 */
public class SensorListPage extends InfoList {
    int decimals;
    int firstOrder;

    /**
     * decimals is the number of digits shown after the point for range and power; firstOrder is
     * the order of the first row.
     */
    public SensorListPage(ArrayList<InfoItem> items, int decimals, int firstOrder) {
        super(items);
        this.decimals = decimals;
        this.firstOrder = firstOrder;
    }

    /** With reportNone, an empty sensor list gets a single "no sensors" row instead. */
    public void loadSensors(Context context, boolean reportNone) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
        // The "no sensors" row takes order 0 whatever firstOrder is. The loop then adds nothing.
        if (sensors.isEmpty() && reportNone) {
            addRow(context.getString(R.string.sensors_page_no_sensors_found), "1.0", 2016, 0);
        }
        // Example: decimals 2 builds "%.2f", so a range of 19.6133 shows as 19.61.
        String number = "%." + decimals + "f";
        int order = firstOrder;
        for (Sensor sensor : sensors) {
            String value = sensor.getVendor() + "\n"
                    + context.getString(R.string.sensors_page_range) + ": "
                    + String.format(number, sensor.getMaximumRange()) + "\n"
                    + context.getString(R.string.sensors_page_power) + ": "
                    + String.format(number, sensor.getPower()) + " " + context.getString(R.string.unit_ma);
            // Rows count up from firstOrder, and each row carries its Sensor object.
            addRow(sensor.getName(), value, 2000, order++, sensor);
        }
    }
}
