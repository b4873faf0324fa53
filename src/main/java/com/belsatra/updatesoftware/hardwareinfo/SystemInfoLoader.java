/*
 * Builds the System page by appending rows through InfoList's addRow in one fixed sequence: a
 * device header with make and model rows from Build, a CPU header with the name from
 * /proc/cpuinfo, the core count, the ABIs and the cpufreq range, then a memory header with the
 * total from /proc/meminfo and the available figure from ActivityManager. Header rows carry kind
 * 2020 or 2019 and the value "1.0", while data rows carry kind 0. A single order counter runs
 * through load and rises only when a row is added.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belsatra.updatesoftware.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the System page: the device's make and model, its CPU from /proc/cpuinfo and cpufreq, and
 * its memory from /proc/meminfo and ActivityManager, under three header rows.
 */
public class SystemInfoLoader extends InfoList {
    /**
     * Supplies both the string resources and the ActivityManager, so it must be set before load
     * runs.
     */
    Activity activity;

    public SystemInfoLoader(ArrayList<InfoItem> items, Activity activity) {
        super(items);
        this.activity = activity;
    }

    /**
     * The value after the colon of the first /proc/cpuinfo line whose key names the processor:
     * "model name" on x86, "Processor" or "Hardware" on ARM. null when there is none.
     */
    private String cpuName() {
        // An unreadable file is printed and falls through to null, so load simply leaves out the
        // processor row.
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines with no colon are skipped, so a blank separator line never becomes a
                    // key.
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String key = line.substring(0, colon).trim();
                    // The first matching key in file order wins and ends the scan.
                    if (key.equals("model name") || key.equals("Processor") || key.equals("Hardware")) {
                        return line.substring(colon + 1).trim();
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A cpufreq value of cpu0 in MHz (the files hold kHz); -1 when it cannot be read. */
    private long cpuFreq(String name) {
        // Only cpu0 is read, so on a device whose cores run at different clocks the row shows
        // cpu0's range.
        String khz = DeviceBrand.readFile("/sys/devices/system/cpu/cpu0/cpufreq/" + name);
        try {
            // Integer division truncates, so "1804800" kHz becomes 1804 MHz.
            return khz != null ? Long.parseLong(khz) / 1000 : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void load() {
        int order = 0;
        addRow(activity.getString(R.string.system_page_device), "1.0", 2020, order++);
        addRow(activity.getString(R.string.system_page_manufacturer), Build.MANUFACTURER, 0, order++);
        addRow(activity.getString(R.string.system_page_brand), Build.BRAND, 0, order++);
        addRow(activity.getString(R.string.system_page_model), Build.MODEL, 0, order++);
        addRow(activity.getString(R.string.system_page_board), Build.BOARD, 0, order++);
        addRow(activity.getString(R.string.system_page_hardware), Build.HARDWARE, 0, order++);

        addRow(activity.getString(R.string.system_page_cpu), "1.0", 2019, order++);
        String cpu = cpuName();
        // An empty or missing name adds no row and uses no order number.
        if (cpu != null && cpu.length() > 0) {
            addRow(activity.getString(R.string.system_page_processor), cpu, 0, order++);
        }
        addRow(activity.getString(R.string.system_page_cores),
                String.valueOf(Runtime.getRuntime().availableProcessors()), 0, order++);
        addRow(activity.getString(R.string.system_page_abis),
                TextUtils.join(", ", Build.SUPPORTED_ABIS), 0, order++);
        long min = cpuFreq("cpuinfo_min_freq");
        long max = cpuFreq("cpuinfo_max_freq");
        // Both ends must be readable and positive; a single failed read drops the whole frequency
        // row.
        if (min > 0 && max > 0) {
            addRow(activity.getString(R.string.system_page_cpu_frequency),
                    String.format("%d - %d %s", min, max, activity.getString(R.string.unit_mhz)), 0, order++);
        }

        addRow(activity.getString(R.string.system_page_memory), "1.0", 2019, order++);
        // The first line of /proc/meminfo is "MemTotal: <n> kB".
        String memTotal = DeviceBrand.readFile("/proc/meminfo");
        if (memTotal != null && memTotal.startsWith("MemTotal:")) {
            // Stripping every non-digit turns "MemTotal:  3891712 kB" into 3891712, and dividing
            // by 1024 gives 3800 MiB for the formatter.
            long kb = Long.parseLong(memTotal.replaceAll("\\D", ""));
            addRow(activity.getString(R.string.system_page_total_memory),
                    ValueFormatter.formatSize(activity, kb / 1024), 0, order++);
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1048576 gives MiB, the same unit the total row
        // passes.
        addRow(activity.getString(R.string.system_page_available_memory),
                ValueFormatter.formatSize(activity, memoryInfo.availMem / 1048576), 0, order++);
    }
}
