package com.belsatra.updatesoftware.hardwareinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Static readings of the device for the info pages: framework services, /proc and /sys. A value
 * that cannot be read comes back as null (or false, or a non-positive number).
 */
public class DeviceBrand {

    /**
     * What the battery page shows, read from the sticky ACTION_BATTERY_CHANGED intent and, when
     * asked, BatteryManager. chargeCounter, chargeRate and energyCounter stay null when unknown.
     */
    public static class BatteryData {
        public int powerSource;
        public String level;
        public int status;
        public int health;
        public String technology;
        public String temperature;
        public String voltage;
        public String chargeCounter;
        public String chargeRate;
        public String energyCounter;
        /** The signed current in mA, negative while discharging: the page titles the rate by it. */
        public int current;
    }

    /**
     * Only these fixed paths are checked, so an su binary anywhere else is not seen.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    /**
     * The index is the major release minus 5: index 0 is release 5, and index 10 is release 15.
     */
    private static final String[] VERSION_NAMES = {"Lollipop", "Marshmallow", "Nougat", "Oreo", "Pie",
            "Quince Tart", "Red Velvet Cake", "Snow Cone", "Tiramisu", "Upside Down Cake", "Vanilla Ice Cream"};

    /** Fills the shared holder with the facts that need no context. */
    public static void initialize() {
        // Writes into the shared singleton; a second call overwrites the same fields.
        DeviceInfo info = DeviceInfo.getInstance();
        info.deviceName = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.kernelVersion = getKernelVersion();
    }

    /** Nothing in the code names that brand, so no brand is turned away. */
    public static String getUnsupportedBrand() {
        return null;
    }

    // The code hides what these answers rest on and nothing implies one: they answer false.
    public static boolean isSpecialBrand1() { return false; }
    public static boolean isSpecialBrand2() { return false; }
    public static boolean isSpecialBrand3() { return false; }
    public static boolean isSpecialBrand4() { return false; }
    public static boolean isSpecialBrand5() { return false; }
    public static boolean isSpecialBrand6() { return false; }
    public static boolean isRestricted(Context context) { return false; }
    public static boolean isPhoneKind2(TelephonyManager manager) { return false; }
    public static boolean isPhoneKind3(TelephonyManager manager) { return false; }
    public static boolean isPhoneKind4(TelephonyManager manager) { return false; }

    /** First line of a file, trimmed; null when it cannot be read. */
    public static String readFile(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            // The reader is closed in finally, even when readLine throws.
            try {
                String line = reader.readLine();
                // An empty file has no first line and gives null.
                return line != null ? line.trim() : null;
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Mode 1 shows degrees Fahrenheit; any other mode (the screen passes 2) degrees Celsius. */
    private static String formatTemp(float celsius, int mode) {
        if (mode == 1) {
            // Example: 25 °C gives 25 * 9 / 5 + 32 = 77.0 °F. String.format uses the default
            // locale, so the decimal mark can be a comma.
            return String.format("%.1f °F", celsius * 9 / 5 + 32);
        }
        return String.format("%.1f °C", celsius);
    }

    /** A millidegree reading from sysfs as text; null when the file is missing or unreadable. */
    private static String milliTemp(String path, int mode) {
        String raw = readFile(path);
        try {
            // Example: a raw 45300 becomes 45.3 °C. A value that is not an integer gives null
            // instead of throwing.
            return raw != null ? formatTemp(Integer.parseInt(raw) / 1000f, mode) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String thermalSensorName(int index, int mode) {
        // A zone index with no such directory reads as null.
        return milliTemp("/sys/class/thermal/thermal_zone" + index + "/temp", mode);
    }

    public static String thermalSensorLabel(int index) {
        return readFile("/sys/class/thermal/thermal_zone" + index + "/type");
    }

    public static String thermalSensorAltName(int index, int mode) {
        // A hwmon index with no temp1_input reads as null.
        return milliTemp("/sys/class/hwmon/hwmon" + index + "/temp1_input", mode);
    }

    public static String thermalSensorAltLabel(int index) {
        return readFile("/sys/class/hwmon/hwmon" + index + "/name");
    }

    /** The coretemp reading next to the hwmon0/device/name the thermal page checks. */
    public static String coreTempValue(int mode) {
        return milliTemp("/sys/class/hwmon/hwmon0/device/temp1_input", mode);
    }

    private static Intent batteryIntent(Context context) {
        // A null receiver only returns the current sticky intent, so nothing stays registered.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The battery temperature (tenths of a degree in the intent); null without a battery intent. */
    public static String batteryInfo(Context context, int mode) {
        Intent intent = batteryIntent(context);
        if (intent == null) {
            return null;
        }
        // Example: an extra of 312 gives 31.2 °C. A missing extra reads as 0, which gives 0.0 °C.
        return formatTemp(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f, mode);
    }

    /**
     * mode is the temperature mode; millivolts shows the voltage in mV instead of V; withManager
     * also reads the charge counter, current and energy from BatteryManager.
     */
    public static BatteryData readBatteryData(Context context, int mode, boolean millivolts, boolean withManager) {
        Intent intent = batteryIntent(context);
        if (intent == null) {
            // Without a sticky intent there is no battery data at all, so callers get null.
            return null;
        }
        BatteryData data = new BatteryData();
        data.powerSource = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        data.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        data.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 on scale 50 gives "90 %", with integer division truncating. A missing
        // level or a zero scale gives an empty string.
        data.level = level >= 0 && scale > 0 ? (level * 100 / scale) + " %" : "";
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        data.technology = technology != null ? technology : "";
        data.temperature = formatTemp(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f, mode);
        int mv = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // Example: 4123 mV gives "4.12 V" when millivolts is false.
        data.voltage = millivolts ? mv + " mV" : String.format("%.2f V", mv / 1000f);
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // These properties need API 21. Below that, or without withManager, the three counters
        // stay null and current stays 0.
        if (withManager && manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int counter = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            if (counter > 0) {
                // The counter is in µAh, so dividing by 1000 gives mAh; 2500000 gives "2500".
                data.chargeCounter = String.valueOf(counter / 1000);
            }
            int current = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Integer.MIN_VALUE and 0 both count as no reading, so current and chargeRate stay
            // unset.
            if (current != Integer.MIN_VALUE && current != 0) {
                // Converts µA to mA and keeps the sign; the rate text drops it. Example: -850000
                // gives current -850 and rate "850".
                data.current = current / 1000;
                data.chargeRate = String.valueOf(Math.abs(current / 1000));
            }
            long energy = manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
            if (energy > 0) {
                // The energy counter is in nWh, so dividing by 1000000 gives mWh.
                data.energyCounter = String.valueOf(energy / 1000000);
            }
        }
        return data;
    }

    /**
     * [0]: the capacity the OS reports, worked out from BatteryManager's charge counter (µAh) and
     * level; [1]: battery.capacity from the device's power profile. 0 where a value is missing.
     */
    public static long[] readCapacities(Context context) {
        long[] capacities = new long[2];
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long counter = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            long percent = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (counter > 0 && percent > 0) {
                // Scales the present charge up to a full battery: µAh / 1000 gives mAh, and * 100
                // / percent gives the full charge, hence / 10 / percent. Example: 2000000 µAh at
                // 50 % gives 4000.
                capacities[0] = counter / 10 / percent;
            }
        }
        try {
            // PowerProfile is internal framework API, reached by reflection. Any failure is
            // printed and leaves [1] at 0.
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object power = profile.getConstructor(Context.class).newInstance(context);
            // The Double from getBatteryCapacity is rounded to the nearest whole number.
            capacities[1] = Math.round((Double) profile.getMethod("getBatteryCapacity").invoke(power));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return capacities;
    }

    /** The telephony manager of the SIM in this slot, or the default one when none is active there. */
    private static TelephonyManager forSlot(TelephonyManager manager, SubscriptionManager subManager, int slot) {
        // Per-subscription managers need API 24. Earlier releases always answer for the default
        // SIM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return manager;
        }
        int subId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        if (subManager != null) {
            try {
                // A SecurityException here is printed, and the default manager stays in use.
                SubscriptionInfo info = subManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
                if (info != null) {
                    subId = info.getSubscriptionId();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without a SubscriptionManager, the id comes from the static lookup, which is only
            // used on Q and later.
            subId = SubscriptionManager.getSubscriptionId(slot);
        }
        // An empty slot keeps the default manager, so it answers for the default SIM.
        return subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID ? manager.createForSubscriptionId(subId) : manager;
    }

    /** A phone with more than one SIM slot, as the framework counts them (API 23+). */
    public static boolean isPhoneKind5(TelephonyManager manager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && manager.getPhoneCount() > 1;
    }

    public static int countSims(TelephonyManager manager, SensorState state) {
        // Releases before API 23 count one SIM.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? manager.getPhoneCount() : 1;
    }

    public static int phoneType(TelephonyManager manager, int slot, SensorState state) {
        // No SubscriptionManager is passed, so before Q every slot answers for the default SIM.
        // The readers below that pass null behave the same.
        return forSlot(manager, null, slot).getPhoneType();
    }

    public static String networkOperatorName(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getNetworkOperatorName();
    }

    public static String networkOperatorCode(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getNetworkOperator();
    }

    public static String networkCountryIso(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getNetworkCountryIso();
    }

    public static String simProviderName(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getSimOperatorName();
    }

    public static String simProviderCode(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getSimOperator();
    }

    public static String simCountryIso(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getSimCountryIso();
    }

    public static int simState(TelephonyManager manager, int slot, SensorState state) {
        // getSimState(slot) needs API 26. Earlier releases report the default SIM whatever slot is
        // asked for.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getSimState(slot) : manager.getSimState();
    }

    public static int networkTypeCode(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).getNetworkType();
    }

    public static int dataConnectionState(TelephonyManager manager, SubscriptionManager subManager, int slot, SensorState state) {
        // This reader and the next pass the SubscriptionManager, so they resolve the slot from API
        // 24 on.
        return forSlot(manager, subManager, slot).getDataState();
    }

    public static int dataActivityState(TelephonyManager manager, SubscriptionManager subManager, int slot, SensorState state) {
        return forSlot(manager, subManager, slot).getDataActivity();
    }

    public static boolean roaming(TelephonyManager manager, int slot, SensorState state) {
        return forSlot(manager, null, slot).isNetworkRoaming();
    }

    public static boolean iccId(TelephonyManager manager, int slot, SensorState state) {
        // Answers whether the slot's manager reports an ICC card.
        return forSlot(manager, null, slot).hasIccCard();
    }

    /** WifiManager's int address (lowest byte first) in dotted form. */
    public static String ipv4String(int address) {
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d", address & 0xff, (address >> 8) & 0xff,
                (address >> 16) & 0xff, (address >> 24) & 0xff);
    }

    /** The IPv6 address of the interface that holds this IPv4 address; null when there is none. */
    public static String ipv6String(int address) {
        try {
            // A literal address needs no DNS lookup.
            InetAddress v4 = InetAddress.getByName(ipv4String(address));
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!Collections.list(nif.getInetAddresses()).contains(v4)) {
                    continue;
                }
                for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                    if (a instanceof Inet6Address) {
                        String text = a.getHostAddress();
                        int scope = text.indexOf('%');
                        // The first IPv6 address of the interface wins, with its %scope suffix
                        // cut: fe80::1%wlan0 gives fe80::1.
                        return scope > 0 ? text.substring(0, scope) : text;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as no interface list, is printed and gives null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getPath(File file) {
        return file != null ? file.getPath() : null;
    }

    /** The release's dessert name, e.g. "9" gives "Pie"; null for releases before 5 or unnamed ones. */
    public static String getVersionSuffix(String release) {
        try {
            // Example: "8.1.0" gives major 8, index 3, "Oreo". A release that is not numeric gives
            // null.
            int major = Integer.parseInt(release.split("\\.")[0]);
            return major >= 5 && major - 5 < VERSION_NAMES.length ? VERSION_NAMES[major - 5] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The system property ro.secure: "1" on builds that report themselves secure. */
    public static boolean isSecureBuild() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // SystemProperties is reached by reflection. Any failure counts as not secure.
            return "1".equals(properties.getMethod("get", String.class).invoke(null, "ro.secure"));
        } catch (Exception e) {
            return false;
        }
    }

    /** An su binary in one of the usual places. */
    public static boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getKnownBootloader() {
        return Build.UNKNOWN;
    }

    /** /proc/version, or the os.version property where it cannot be read. */
    public static String getKernelVersion() {
        String version = readFile("/proc/version");
        // Falls back to the JVM property when /proc/version cannot be read.
        return version != null ? version : System.getProperty("os.version");
    }

    private static String packageVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives null.
            return null;
        }
    }

    public static String getPlayServicesVersion(Context context) {
        return packageVersion(context, "com.google.android.gms");
    }

    public static String getWearVersion(Context context) {
        return packageVersion(context, "com.google.android.wearable.app");
    }

    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first configured locale is used; earlier releases use the single
            // locale field.
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
