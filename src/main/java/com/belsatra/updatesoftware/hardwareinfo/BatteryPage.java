/*
 * Builds a list of labelled battery rows for display, on top of InfoList, and fills it through
 * addRow. The constructor stores the host activity, which supplies every localized label, and the
 * flags passed on to DeviceBrand.readBatteryData. loadBatteryInfo adds rows in a fixed order:
 * power source, level, status, health, technology, temperature and voltage. On KitKat and later it
 * then adds the charge counter, the charge or discharge rate and the energy counter, and finally
 * one or two capacity rows from DeviceBrand.readCapacities. Each row takes the next free index, so
 * a row that is empty or fails leaves no gap.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;

public class BatteryPage extends InfoList
{
    /**
     * Supplies every label and unit string through getString and is the context handed to both
     * DeviceBrand readers.
     */
    Activity activity;
    /**
     * Passed unchanged as the second argument of DeviceBrand.readBatteryData; this class never
     * tests its bits itself.
     */
    int batteryFlags;

    /**
     * Only stores its arguments; no battery data is read until loadBatteryInfo is called.
     */
    public BatteryPage(ArrayList<InfoItem> listItems, Activity act, int flags) {
        super(listItems);
        activity = act;
        batteryFlags = flags;
    }

    /**
     * BATTERY_STATUS_UNKNOWN and any code not listed fall through to the generic unknown text, so
     * the result is never null and callers can call length on it directly.
     */
    private String getStatusText(int statusCode) {
        switch (statusCode)
        {
        case BatteryManager.BATTERY_STATUS_CHARGING:
            return activity.getString(R.string.battery_page_status_charging);
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
            return activity.getString(R.string.battery_page_status_discharging);
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            return activity.getString(R.string.battery_page_status_not_charging);
        case BatteryManager.BATTERY_STATUS_FULL:
            return activity.getString(R.string.battery_page_status_full);
        default:
            return activity.getString(R.string.value_unknown);
        }
    }

    /**
     * Any plugged code other than AC, USB and wireless, including 0 for not plugged in, is shown
     * as running on battery.
     */
    private String getPowerSourceText(int powerSourceCode) {
        switch (powerSourceCode)
        {
        case BatteryManager.BATTERY_PLUGGED_AC:
            return activity.getString(R.string.battery_page_powersource_ac);
        case BatteryManager.BATTERY_PLUGGED_USB:
            return activity.getString(R.string.battery_page_powersource_usb);
        case BatteryManager.BATTERY_PLUGGED_WIRELESS:
            return activity.getString(R.string.battery_page_powersource_wireless);
        default:
            return activity.getString(R.string.battery_page_powersource_battery);
        }
    }

    /**
     * Health codes outside the six listed, BATTERY_HEALTH_UNKNOWN among them, map to the generic
     * unknown text.
     */
    private String getHealthText(int healthFlag) {
        switch (healthFlag)
        {
        case BatteryManager.BATTERY_HEALTH_COLD:
            return activity.getString(R.string.battery_page_health_cold);
        case BatteryManager.BATTERY_HEALTH_DEAD:
            return activity.getString(R.string.battery_page_health_dead);
        case BatteryManager.BATTERY_HEALTH_GOOD:
            return activity.getString(R.string.battery_page_health_good);
        case BatteryManager.BATTERY_HEALTH_OVERHEAT:
            return activity.getString(R.string.battery_page_health_overheat);
        case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
            return activity.getString(R.string.battery_page_health_overvolt);
        case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
            return activity.getString(R.string.battery_page_health_unspec_failure);
        default:
            return activity.getString(R.string.value_unknown);
        }
    }

    public void loadBatteryInfo() {
        // Row index, shared by the battery rows and the capacity rows below
        int i = 0;

        // The last two arguments are fixed as false and true. If the result is null, every battery
        // row is skipped and only the capacity rows below can appear, starting at index 0.
        DeviceBrand.BatteryData batteryData = DeviceBrand.readBatteryData(activity, batteryFlags, false, true);
        if (batteryData != null)
        {
            try
            {
                // The three mapping helpers always return a string resource, so these length
                // checks only skip a row when that resource text is itself empty.
                String str = getPowerSourceText(batteryData.powerSource);
                if (str.length() > 0)
                {
                    try {
                        // i advances only after addRow returns. A row that throws leaves its index
                        // free for the next row; for example, if the level row fails, status takes
                        // index 1 instead of 2.
                        addRow(activity.getString(R.string.battery_page_power_source), str, 2007, i);
                        i++;
                    } catch (Exception powerSrcEx) {
                        powerSrcEx.printStackTrace();
                    }
                }

                // level, technology, temperature and voltage have no null check here. A null would
                // reach the outer handler and end all later battery rows.
                if (batteryData.level.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.battery_page_level), batteryData.level, 2006, i);
                        i++;
                    } catch (Exception levelEx) {
                        levelEx.printStackTrace();
                    }
                }

                str = getStatusText(batteryData.status);
                if (str.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.battery_page_status), str, 2004, i);
                        i++;
                    } catch (Exception statusEx) {
                        statusEx.printStackTrace();
                    }
                }

                str = getHealthText(batteryData.health);
                if (str.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.battery_page_health), str, 2005, i);
                        i++;
                    } catch (Exception healthEx) {
                        healthEx.printStackTrace();
                    }
                }

                if (batteryData.technology.length() > 0) {
                    try {
                        // Technology is the only battery-data row passed 0 as the third argument
                        // instead of a code from 2004 to 2012.
                        addRow(activity.getString(R.string.battery_page_technology), batteryData.technology,
                               0, i);
                        i++;
                    } catch (Exception techEx) {
                        techEx.printStackTrace();
                    }
                }

                if (batteryData.temperature.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.battery_page_temperature), batteryData.temperature,
                               2008, i);
                        i++;
                    } catch (Exception tempEx) {
                        tempEx.printStackTrace();
                    }
                }

                if (batteryData.voltage.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.battery_page_voltage), batteryData.voltage,
                               2009, i);
                        i++;
                    } catch (Exception voltEx) {
                        voltEx.printStackTrace();
                    }
                }

                // Charge counter, rate and energy counter are only read on API 19 and later.
                // Unlike the rows above, they are null-checked, so a missing value just omits its
                // row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    try
                    {
                        if ((batteryData.chargeCounter != null) && (batteryData.chargeCounter.length() > 0)) {
                            try {
                                // The unit comes from a resource and is appended after a space, so
                                // chargeCounter is expected to hold only the number.
                                addRow(activity.getString(R.string.battery_page_charge_counter),
                                       batteryData.chargeCounter + " " + activity.getString(R.string.unit_mah),
                                       2010, i);
                                i++;
                            } catch (Exception ccEx) {
                                ccEx.printStackTrace();
                            }
                        }

                        if ((batteryData.chargeRate != null) && (batteryData.chargeRate.length() > 0))
                        {
                            try
                            {
                                String rateStr = null;
                                // A non-negative value selects the charge title, a negative one the discharge title
                                if (batteryData.current >= 0) {
                                    try {
                                        rateStr = activity.getString(R.string.battery_page_charge_rate);
                                    } catch (Exception rateEx) {
                                        rateEx.printStackTrace();
                                    }
                                } else {
                                    try {
                                        rateStr = activity.getString(R.string.battery_page_discharge_rate);
                                    } catch (Exception rateEx) {
                                        rateEx.printStackTrace();
                                    }
                                }

                                // Only the listed throwables are caught here. Any other exception
                                // from this row skips the enclosing handlers and reaches the outer
                                // catch of the battery block, which also drops the energy counter
                                // row.
                                addRow(rateStr, batteryData.chargeRate + " " + activity.getString(R.string.unit_ma),
                                       2011, i);
                                i++;
                            } catch (OutOfMemoryError rateErr) {
                                rateErr.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException rateErr) {
                                rateErr.printStackTrace();
                            } catch (ActivityNotFoundException rateErr) {
                                rateErr.printStackTrace();
                            } catch (Resources.NotFoundException rateErr) {
                                rateErr.printStackTrace();
                            } catch (NullPointerException rateErr) {
                                rateErr.printStackTrace();
                            } catch (StackOverflowError rateErr) {
                                rateErr.printStackTrace();
                            }

                        }

                        if ((batteryData.energyCounter != null) && (batteryData.energyCounter.length() > 0)) {
                            // This row has no handler of its own, so a failure is caught by the
                            // list around the KitKat block. Since it is the last battery row,
                            // nothing after it is lost.
                            addRow(activity.getString(R.string.battery_page_energy_counter),
                                   batteryData.energyCounter + " " + activity.getString(R.string.unit_mwh),
                                   2012, i);
                            i++;
                        }
                    } catch (OutOfMemoryError sdkErr) {
                        sdkErr.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException sdkErr) {
                        sdkErr.printStackTrace();
                    } catch (ActivityNotFoundException sdkErr) {
                        sdkErr.printStackTrace();
                    } catch (Resources.NotFoundException sdkErr) {
                        sdkErr.printStackTrace();
                    } catch (NullPointerException sdkErr) {
                        sdkErr.printStackTrace();
                    } catch (StackOverflowError sdkErr) {
                        sdkErr.printStackTrace();
                    }
                }

            }
            catch (Exception ex)
            {
                // Landing here ends the battery rows early. i keeps its count, so the capacity
                // rows still continue from the next free index.
                ex.printStackTrace();
            }
        }

        // capacities[0] is the value reported by the OS, capacities[1] the value from the database
        long[] capacities = DeviceBrand.readCapacities(activity);
        // A null array or any length other than two skips the capacity rows entirely.
        if ((capacities != null) && (capacities.length == 2)) {
            try {
                // When both sources agree on a positive value, for example {3000, 3000}, a single
                // neutral capacity row replaces two identical ones.
                if ((capacities[0] == capacities[1]) && (capacities[0] > 0))
                {
                    addRow(activity.getString(R.string.battery_page_capacity),
                           String.format("%d %s", capacities[0], activity.getString(R.string.unit_mah)),
                           0, i);
                    i++;
                }
                else
                {
                    // Values of zero or less count as unavailable. For example, {3000, 3100}
                    // yields an OS row at index i and a database row at i + 1, while {0, 0} adds
                    // nothing.
                    if (capacities[0] > 0)
                    {
                        try {
                            addRow(activity.getString(R.string.battery_page_capacity_os),
                                   String.format("%d %s", capacities[0], activity.getString(R.string.unit_mah)),
                                   0, i);
                            i++;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (capacities[1] > 0)
                    {
                        String cTitle = "";
                        // The database title only distinguishes the value when an OS row was also
                        // shown. With {0, 4000}, the database value appears under the plain
                        // capacity title.
                        if (capacities[0] > 0) {
                            cTitle = activity.getString(R.string.battery_page_capacity_db);
                        } else {
                            cTitle = activity.getString(R.string.battery_page_capacity);
                        }

                        // Unlike the OS row, this row has no handler of its own. A failure here is
                        // caught by the outer handler below and simply leaves the row out.
                        addRow(cTitle,
                               String.format("%d %s", capacities[1], activity.getString(R.string.unit_mah)),
                               0, i);
                        i++;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
