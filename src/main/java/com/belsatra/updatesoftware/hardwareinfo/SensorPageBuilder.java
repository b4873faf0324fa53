/*
 * Fills the inherited row list with thermal readings from DeviceBrand in a fixed order. Primary
 * sensors are tried by index 0 to 99, and the alternate set only when no primary sensor returned
 * data. A CPU core temperature follows when hwmon0 names itself coretemp, then the battery
 * reading. A running position pos gives each added row its order, and rowAdded tracks whether
 * anything was found so that a single no-sensors row can be added at the end. The indexes that
 * yielded data are recorded in the DeviceInfo singleton.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.app.Activity;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;
import java.util.Locale;

public class SensorPageBuilder extends InfoList {
    Activity activity;
    /**
     * Passed through to every DeviceBrand value call.
     */
    int sensorMode;

    public SensorPageBuilder(ArrayList<InfoList.InfoItem> rows, Activity activity, int sensorMode) {
        super(rows);
        this.activity = activity;
        this.sensorMode = sensorMode;
    }

    public void collectPages() {
        String sensorData;
        String label;
        int pos = 0;
        boolean rowAdded = false;
        DeviceInfo deviceInfoInstance = DeviceInfo.getInstance();
        int sensorIdx = 0;
        // primary thermal sensors, row ids start at 1000
        while (sensorIdx < 100) {
            // The index advances at the end of this try, or in its catch when an exception is
            // thrown before it, so a failing index is skipped.
            try {
                sensorData = DeviceBrand.thermalSensorName(sensorIdx, this.sensorMode);
                if (sensorData != null) {
                    if (sensorData.length() > 0) {
                        try {
                            deviceInfoInstance.sensorPageNo = sensorIdx;
                            // Set before the label and row are built, so a sensor with data counts
                            // as found even if adding its row fails.
                            rowAdded = true;
                            label = DeviceBrand.thermalSensorLabel(sensorIdx);
                            if (label == null || label.length() == 0) {
                                try {
                                    // Fallback label from the resource format with the index
                                    // filled in. If formatting throws, the row is still added with
                                    // the null or empty label.
                                    label = String.format(this.activity.getString(R.string.thermal_page_sensor_n), sensorIdx);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Kind is 1000 plus the index (index 3 gives 1003), inside the
                                // 1000 to 1401 range that InfoRowAdapter shows with the
                                // temperature layout. pos is the row's order.
                                addRow(label, sensorData, sensorIdx + 1000, pos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Outside the inner try, so pos still advances when addRow throws.
                            pos++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Must stay last in the try, so that the catch below advances only an index
                // that failed.
                sensorIdx++;
            } catch (Exception e) {
                e.printStackTrace();
                sensorIdx++;
            }
        }
        // alternative thermal sensors, row ids start at 1200
        if (!rowAdded) {
            sensorIdx = 0;
            while (sensorIdx < 100) {
                try {
                    sensorData = DeviceBrand.thermalSensorAltName(sensorIdx, this.sensorMode);
                    if (sensorData != null) {
                        if (sensorData.length() > 0) {
                            try {
                                deviceInfoInstance.altSensorPageNo = sensorIdx;
                                rowAdded = true;
                                label = DeviceBrand.thermalSensorAltLabel(sensorIdx);
                                if (label == null || label.length() == 0) {
                                    try {
                                        label = String.format(this.activity.getString(R.string.thermal_page_sensor_n), sensorIdx);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    addRow(label, sensorData, sensorIdx + 1200, pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                pos++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    sensorIdx++;
                } catch (Exception e) {
                    // A failure here skips the failing index; break only runs if printing the
                    // stack trace itself throws.
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        break;
                    }
                    sensorIdx++;
                }
            }
        }
        String cpuCoreTemp = DeviceBrand.readFile("/sys/class/hwmon/hwmon0/device/name");
        // Upper-casing with the English locale makes the match case-insensitive and independent of
        // the device locale.
        if (cpuCoreTemp != null && cpuCoreTemp.toUpperCase(Locale.ENGLISH).equals("CORETEMP")) {
            try {
                String cpuTemp = DeviceBrand.coreTempValue(this.sensorMode);
                if (cpuTemp != null && cpuTemp.length() > 0) {
                    try {
                        addRow(this.activity.getString(R.string.thermal_page_cpu_core), cpuTemp, 1400, pos);
                        pos++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Counted as found once a value exists, whether or not addRow succeeded.
                    rowAdded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The battery row is added whenever it has a value, regardless of the thermal rows before
        // it.
        String tempInfo = DeviceBrand.batteryInfo(this.activity, this.sensorMode);
        if (tempInfo != null && tempInfo.length() > 0) {
            try {
                addRow(this.activity.getString(R.string.pagetitle_battery), tempInfo, 1401, pos);
                pos++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            rowAdded = true;
        }
        if (!rowAdded) {
            try {
                // Kind 2016 at order 0 is the only row this call adds in this case, and it uses
                // InfoRowAdapter's no-device layout.
                addRow(this.activity.getString(R.string.thermal_page_no_thermal_sensors_found), "1.0", 2016, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
