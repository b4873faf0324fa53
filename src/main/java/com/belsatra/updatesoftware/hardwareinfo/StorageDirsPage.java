/*
 * Builds a list of storage rows for an activity's screen by calling the inherited addRow once per
 * directory found, with a title, a path or description, a third argument and a running row number.
 * collectStorageDirs works in three sections. First come system directories taken from Environment
 * and the java.home property. Then a header is followed by external storage, app-specific external
 * directories and the shared public folders. Last, a second header is followed by one row per line
 * of /proc/mounts. A local page counter numbers the rows within each section, and the pageCount
 * field holds the number given to each mount-point row.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;

import com.belsatra.updatesoftware.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Rows go into the list handed to the InfoList constructor; collectStorageDirs has to be called
 * after construction to fill it.
 */
public class StorageDirsPage extends InfoList {
    /**
     * Source of the localized titles through getString and of getExternalFilesDirs; every title
     * except DCIM is looked up through it.
     */
    Activity activity;
    /**
     * Written only inside the /proc/mounts loop, where it holds the number of the mount row being
     * added.
     */
    int pageCount;

    public StorageDirsPage(ArrayList<InfoList.InfoItem> rows, Activity activity) {
        super(rows);
        this.activity = activity;
    }

    /**
     * Most lookups sit in their own try, so a failure for one directory prints its stack trace and
     * the method moves on. Rows appear in the fixed order of the calls below, so reordering them
     * changes both the display order and the numbering.
     */
    public void collectStorageDirs() {
        int page = 0;
        String path = "";

        // The result is used only when it is non-null and non-empty; the same check guards every
        // path below.
        path = DeviceBrand.getPath(Environment.getDataDirectory());

        if (path != null && path.length() > 0) {
            try {
                // The first system row gets page 0 and the counter is bumped after the add, so the
                // next directory found gets 1, and a missing directory leaves no gap.
                addRow(activity.getString(R.string.dirs_page_data),
                        path, 0, page);
                page++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        path = DeviceBrand.getPath(Environment.getRootDirectory());

        if (path != null && path.length() > 0) {
            try {
                addRow(activity.getString(R.string.dirs_page_root),
                        path, 0, page);
                page++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // java.home comes from the Java system properties rather than from Environment, so it is
        // not passed through DeviceBrand.getPath.
        path = System.getProperty("java.home");

        if (path != null && path.length() > 0) {
            try {
                // If addRow throws, page stays put and the next row reuses the number.
                addRow(activity.getString(R.string.dirs_page_java_home),
                        path, 0, page);
                page++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        path = DeviceBrand.getPath(Environment.getDownloadCacheDirectory());

        if (path != null && path.length() > 0) {
            try {
                addRow(activity.getString(R.string.dirs_page_download_cache_content),
                        path, 0, page);
                page++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Section header that passes a constant value and 2019 instead of a path and 0, with page
        // 0. It sits outside any try, so an exception here leaves the method.
        addRow(activity.getString(R.string.dirs_page_ext_storage), "1.0", 2019, 0);
        // rows below this header are numbered from 1 again
        page = 1;

        path = DeviceBrand.getPath(Environment.getExternalStorageDirectory());

        if (path != null && path.length() > 0) {
            try {
                addRow(activity.getString(R.string.dirs_page_primary_ext_storage),
                        path, 0, page);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other blocks, the increment sits outside the try, so once the path is
            // found the next row is numbered 2 even if this add throws.
            page++;
        }

        // getExternalFilesDirs exists from KitKat on; the guard keeps older releases from calling
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The null argument asks for the app's base external files directory on each
                // storage volume. Each entry is checked inside its own try, so one bad entry does
                // not stop the loop.
                File[] dirs = activity.getExternalFilesDirs(null);

                try {
                    if (dirs != null && dirs.length > 0) {
                        for (File dir : dirs) {
                            try {
                                path = DeviceBrand.getPath(dir);

                                if (path != null && path.length() > 0) {
                                    // The visible label uses page + 1 while the stored row number
                                    // is page. With the primary row added, page is 2, so the first
                                    // entry is labelled with 3 and numbered 2.
                                    addRow(String.format(
                                            activity.getString(R.string.dirs_page_ext_files_n),
                                            page + 1), path, 0, page);

                                    page++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Public directories need API level 8 (FROYO). Because of the outer try, an exception in
        // the alarms lookup also skips DCIM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_alarms),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

                if (path != null && path.length() > 0) {
                    try {
                        // DCIM is the only title in this method given as a literal rather than a
                        // string resource.
                        addRow("DCIM",
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // DIRECTORY_DOCUMENTS arrived in KitKat, hence its separate guard. Here a failing addRow
        // is caught by the outer try, and page is not advanced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));

                if (path != null && path.length() > 0) {
                    addRow(activity.getString(R.string.dirs_page_documents),
                            path, 0, page);
                    page++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // One try surrounds all six lookups, so an exception from a directory lookup skips every
        // later folder in this block.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_downloads),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_movies),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_music),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_notifications),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_pictures),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_podcasts),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                path = DeviceBrand.getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES));

                if (path != null && path.length() > 0) {
                    try {
                        addRow(activity.getString(R.string.dirs_page_ringtones),
                                path, 0, page);
                        page++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each /proc/mounts line lists the device, mount point, file system type and options,
        // separated by spaces. If the file is absent, no mount section is added. Otherwise the
        // loop leaves by returning at end of file, after closing the reader.
        File mounts = new File("/proc/mounts");
        boolean firstPoint = true;

        if (mounts.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(mounts));
                String line;

                while (true) {
                    try {
                        line = reader.readLine();

                        if (line == null) {
                            reader.close();
                            return;
                        }
                    } catch (IOException e) {
                        // a failed read is reported and the next read is attempted
                        e.printStackTrace();
                        continue;
                    }

                    try {
                        // Fields are cut one space at a time, and a field keeps "1.0" when the
                        // split before it fails. For example, "rootfs / rootfs ro 0 0" gives dev
                        // rootfs, point /, sys rootfs and mode ro.
                        int p = line.indexOf(" ");
                        String dev = "1.0";
                        String point = "1.0";
                        String sys = "1.0";
                        String mode = "1.0";

                        // p > 0 rejects lines that start with a space or contain none, so such
                        // lines add no row.
                        if (p > 0) {
                            dev = line.substring(0, p);
                            String rem = line.substring(p + 1);
                            p = rem.indexOf(" ");

                            if (p > 0) {
                                point = rem.substring(0, p);
                                rem = rem.substring(p + 1);
                                p = rem.indexOf(" ");

                                if (p > 0) {
                                    sys = rem.substring(0, p);
                                    rem = rem.substring(p + 1);
                                    p = rem.indexOf(" ");

                                    // The options field is taken only when a space follows it; a
                                    // line that ends right after the options keeps mode at its
                                    // default.
                                    if (p > 0) {
                                        mode = rem.substring(0, p);
                                    }
                                }
                            }

                            if (dev.length() > 0 && point.length() > 0 &&
                                    sys.length() > 0 && mode.length() > 0) {
                                try {
                                    // The header is added once, before the first parsed mount
                                    // line. Numbering restarts at 1 whatever the counter was after
                                    // the earlier sections.
                                    if (firstPoint) {
                                        pageCount = 1;
                                        try {
                                            addRow(activity.getString(R.string.dirs_page_mount_points),
                                                    "1.0", 2019, 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        firstPoint = false;
                                    } else {
                                        // Later lines take the number prepared by the previous
                                        // pass. The first row gets 1 and sets page to 2, so the
                                        // second row gets 2, the third 3, and so on.
                                        pageCount = page;
                                    }

                                    // Only the leading characters are compared, so an option
                                    // string such as ro,relatime becomes the read-only label and
                                    // the other options are dropped from the row.
                                    if (mode.startsWith("ro")) {
                                        try {
                                            mode = activity.getString(R.string.value_read_only);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            if (mode.startsWith("rw")) {
                                                mode = activity.getString(R.string.value_read_write);
                                            }
                                        } catch (NullPointerException e) {
                                            // the raw mount option is shown instead
                                        }
                                    }

                                    page = pageCount + 1;
                                    // The title is the mount point, and the value holds three
                                    // lines: device, file system type, then the mode text.
                                    addRow(point, activity.getString(R.string.system_page_device) +
                                                    ": " + dev + "\n" +
                                                    activity.getString(R.string.dirs_page_file_system) + ": " +
                                                    sys + "\n" + mode, 0, pageCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
