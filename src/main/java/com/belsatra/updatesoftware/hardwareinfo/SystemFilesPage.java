/*
 * Lists well-known kernel and system files, adding one row per path that exists, titled with a
 * localized name and valued with the path itself. addSystemFiles walks a fixed list of paths
 * through addIfExists, which adds the row and returns the advanced counter. Rows are therefore
 * numbered from 1 upward, with no gaps for absent files.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.app.Activity;

import com.belsatra.updatesoftware.R;

import java.io.File;
import java.util.ArrayList;

/**
 * addSystemFiles has to be called after construction to fill the list passed to the InfoList
 * constructor.
 */
public class SystemFilesPage extends InfoList {
    Activity activity;

    public SystemFilesPage(ArrayList<InfoList.InfoItem> rows, Activity activity) {
        super(rows);
        this.activity = activity;
    }

    /**
     * Returns page unchanged when the path is absent and page + 1 when a row was added. The row
     * itself is numbered page + 1, so a caller starting at 0 gets rows 1, 2, 3. File.exists is
     * also true for directories and says nothing about whether the file can be read.
     */
    private int addIfExists(String title, String path, int page) {
        File dir = new File(path);

        if (dir.exists()) {
            // Every system-file row passes 2047 as the third argument.
            addRow(title, path, 2047, page + 1);
            page++;
        }

        return page;
    }

    /**
     * The order of the calls fixes both display order and numbering. If /proc/buddyinfo exists it
     * becomes row 1; if /system/build.prop is then missing, /proc/devices, when present, becomes
     * row 2. Every title comes from a string resource except Vold Fstab, which is a literal.
     */
    public void addSystemFiles() {
        int page = 0;

        page = addIfExists(activity.getString(R.string.sysfile_page_buddy_info),
                "/proc/buddyinfo", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_build_properties),
                "/system/build.prop", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_char_block_devices),
                "/proc/devices", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_command_line),
                "/proc/cmdline", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_cpu_info),
                "/proc/cpuinfo", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_crypto_ciphers),
                "/proc/crypto", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_default_properties),
                "/default.prop", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_exec_domains),
                "/proc/execdomains", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_file_systems),
                "/proc/filesystems", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_frame_buffer_devices),
                "/proc/fb", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_gps_config),
                "/system/etc/gps.conf", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_hosts),
                "/system/etc/hosts", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_interrupts),
                "/proc/interrupts", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_input_devices),
                "/proc/bus/input/devices", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_io_ports),
                "/proc/ioports", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_kernel_version),
                "/proc/version", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_load_average),
                "/proc/loadavg", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_locked_files),
                "/proc/locks", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_memory_info),
                "/proc/meminfo", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_memory_map),
                "/proc/iomem", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_misc_drivers),
                "/proc/misc", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_oem_properties),
                "/oem/oem.prop", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_os_release),
                "/etc/os-release", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_partitions),
                "/proc/partitions", page);
        // The PCI title is taken from the devices page's string resources rather than a sysfile
        // one.
        page = addIfExists(activity.getString(R.string.devices_page_pci_devices),
                "/proc/bus/pci/devices", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_slab_info),
                "/proc/slabinfo", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_statistics),
                "/proc/stat", page);
        page = addIfExists(activity.getString(R.string.sysfile_page_swap_spaces),
                "/proc/swaps", page);
        page = addIfExists("Vold Fstab",
                "/system/etc/vold.fstab", page);
    }
}
