/*
 * Builds display rows describing the Android build, Java runtime, kernel, bundled library
 * versions, locale, time zone and uptime. collect appends rows in a fixed sequence through the
 * inherited addRow and numbers them with a local counter. Values come from Build, system
 * properties and DeviceBrand helpers. Many rows are skipped when a value is null or empty, the API
 * level is too low, or a check such as isSecureBuild or the bootloader comparison rules them out.
 * Many steps sit in catches that print the stack trace and continue, so one failing source leaves
 * the remaining rows intact. collect never clears the list, so calling it twice adds every row
 * again.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SystemInfoList extends InfoList {
    /**
     * Read only by formatDuration for unit strings; collect uses its own activity argument for
     * everything else, so this must still be non-null when uptime is formatted.
     */
    Activity activity;

    public SystemInfoList(ArrayList<InfoItem> items, Activity activity) {
        super(items);
        this.activity = activity;
    }

    /**
     * Splits whole seconds into days, hours, minutes and seconds. For example, 93784 gives 1 day,
     * remainder 7384, which is 2 hours, 3 minutes and 4 seconds, producing the unit_1_day text
     * followed by ", 02:03:04".
     */
    private String formatDuration(long uptimeInSeconds) {
        long days = uptimeInSeconds / 86400;
        long days_remainder = uptimeInSeconds % 86400;
        long hours = days_remainder / 3600;
        long hours_remainder = days_remainder % 3600;
        long minutes = hours_remainder / 60;
        long minutes_remainder = hours_remainder % 60;
        long seconds = minutes_remainder;
        String uptime;

        // After days are removed, hours are always below 24, and minutes and seconds below 60, so
        // each field fits in two digits.
        uptime = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        // With no whole day only the clock part is returned. Exactly one day uses the singular
        // string, and more days use the count plus the plural string, for example "3 " + unit_days
        // + ", 00:00:05".
        if (days > 0) {
            if (days == 1) {
                uptime = activity.getString(R.string.unit_1_day) + ", " + uptime;
            } else {
                uptime = days + " " + activity.getString(R.string.unit_days) + ", " + uptime;
            }
        }

        return uptime;
    }
    public void collect(Activity activity) {
        // Incremented only when a row is actually added, so a skipped or failed row leaves no gap.
        // Java evaluates arguments left to right, so a throw from getString or the value
        // expression also happens before order++ runs.
        int order = 0;

        String androidVersion = Build.VERSION.RELEASE;
        // A non-empty suffix from DeviceBrand is shown in parentheses after the release string,
        // such as "R (S)" for release R and suffix S.
        String versionSuffix = DeviceBrand.getVersionSuffix(androidVersion);
        if (versionSuffix != null && versionSuffix.length() > 0) {
            try {
                androidVersion += " (" + versionSuffix + ")";
            } catch (Exception e ) {
                e.printStackTrace();
            }
        }
        addRow(activity.getString(R.string.android_page_android_version),
                androidVersion,
                0,
                order++);
        addRow(activity.getString(R.string.android_page_api_level),
                String.format("%d", Build.VERSION.SDK_INT),
                0,
                order++);
        // Build.VERSION.SECURITY_PATCH exists only from API 23 (M), so older devices skip this row
        // entirely. An empty patch level also produces no row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String securityPatchLevel = Build.VERSION.SECURITY_PATCH;
                if (securityPatchLevel != null && securityPatchLevel.length() > 0) {
                    addRow(activity.getString(R.string.android_security_patch_level),
                            securityPatchLevel, 0, order++);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        // The rooted row appears only when DeviceBrand reports a non-secure build; isRooted is not
        // consulted otherwise.
        if (!DeviceBrand.isSecureBuild()) {
            addRow(activity.getString(R.string.android_page_rooted_device),
                    ValueFormatter.yesNoText(activity, DeviceBrand.isRooted(activity)),
                    0,
                    order++);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            try {
                ContentResolver contentResolver = activity.getContentResolver();
                if (contentResolver != null) {
                    try {
                        // ANDROID_ID is read through the activity's ContentResolver, and the row
                        // is added only for a non-empty value.
                        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
                        if (androidId != null && androidId.length() > 0) {
                            try {
                                addRow(activity.getString(R.string.android_page_android_id),
                                        androidId,
                                        0,
                                        order++);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The bootloader row is hidden when its value equals the one DeviceBrand reports as
            // known.
            if (!Build.BOOTLOADER.equals(DeviceBrand.getKnownBootloader())) {
                addRow(activity.getString(R.string.android_page_bootloader),
                        Build.BOOTLOADER,
                        0,
                        order++);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            addRow(activity.getString(R.string.android_page_build_id),
                    Build.DISPLAY,
                    0,
                    order++);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            addRow(activity.getString(R.string.android_page_codename),
                    Build.VERSION.CODENAME,
                    0,
                    order++);
        }
        // Fingerprint, ID and incremental rows are added unconditionally, even when the Build
        // field is empty.
        addRow(activity.getString(R.string.android_page_fingerprint),
                Build.FINGERPRINT,
                0,
                order++);
        addRow(activity.getString(R.string.android_page_id),
                Build.ID,
                0,
                order++);
        addRow(activity.getString(R.string.android_page_incremental),
                Build.VERSION.INCREMENTAL,
                0,
                order++);
        String javaRuntimeVersion = System.getProperty("java.runtime.version");
        if (javaRuntimeVersion != null && javaRuntimeVersion.length() > 0) {
            try {
                String javaRuntimeName = System.getProperty("java.runtime.name");
                if (javaRuntimeName != null && javaRuntimeName.length() > 0) {
                    // A non-empty runtime name is prefixed, so name N and version V show as "N V".
                    // Without a name, only the version is shown.
                    javaRuntimeVersion = javaRuntimeName + " " + javaRuntimeVersion;
                }
                addRow(activity.getString(R.string.android_page_java_runtime_version),
                        javaRuntimeVersion, 0, order++);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        String javaVMVersion = System.getProperty("java.vm.version");
        if (javaVMVersion != null && javaVMVersion.length() > 0) {
            try {
                String javaVMName = System.getProperty("java.vm.name");
                if (javaVMName != null && javaVMName.length() > 0) {
                    try {
                        // A VM reporting a version starting with "2." under the name Dalvik,
                        // compared case-insensitively in English upper case, is relabelled ART
                        // before name and version are joined, giving for example "ART 2.1.0".
                        if (javaVMVersion.startsWith("2.")
                                && javaVMName.toUpperCase(Locale.ENGLISH).equals("DALVIK")) {
                            try {
                                javaVMName = "ART";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        javaVMVersion = javaVMName + " " + javaVMVersion;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                addRow(activity.getString(R.string.android_page_java_vm_version),
                        javaVMVersion, 0, order ++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Runtime runtimeObj = Runtime.getRuntime();
        if (runtimeObj != null) {
            try {
                // maxMemory is in bytes, and dividing by 1048576 truncates to whole MiB. For
                // example, 268435456 bytes becomes 256, which formatSize shows in the MB unit.
                addRow(activity.getString(R.string.android_page_java_vm_heap_size),
                        ValueFormatter.formatSize(activity, runtimeObj.maxMemory() / 1048576),
                        0,
                        order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String kernelArch = System.getProperty("os.arch");
        if (kernelArch != null && kernelArch.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_kernel_architecture),
                        kernelArch, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The kernel version comes from DeviceBrand; a null or empty result adds no row.
        String kernelVersion = DeviceBrand.getKernelVersion();
        if (kernelVersion != null  && kernelVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_kernel_version),
                        kernelVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tags and type, like fingerprint, are added whatever their value.
        addRow(activity.getString(R.string.android_page_tags),
                Build.TAGS,
                0,
                order++);
        addRow(activity.getString(R.string.android_page_type),
                Build.TYPE,
                0,
                order++);
        // Play services and Wear rows depend on DeviceBrand returning a non-empty version for this
        // activity. Devices without either simply lack the row.
        String gpsVersion = DeviceBrand.getPlayServicesVersion(activity);
        if (gpsVersion != null && gpsVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_google_play_services_version),
                        gpsVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String wearVersion = DeviceBrand.getWearVersion(activity);
        if (wearVersion != null && wearVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_wear_version),
                        wearVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The OpenSSL, zlib and three ICU rows read android.* system properties; each row is added
        // only when its property is set and non-empty.
        String opensslVersion = System.getProperty("android.openssl.version");
        if (opensslVersion != null && opensslVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_openssl_version),
                        opensslVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String zlibVersion = System.getProperty("android.zlib.version");
        if (zlibVersion != null && zlibVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_zlib_version),
                        zlibVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String icuCldrVersion = System.getProperty("android.icu.cldr.version");
        if (icuCldrVersion != null && icuCldrVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_icu_cldr_version),
                        icuCldrVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String icuLibraryVersion = System.getProperty("android.icu.library.version");
        if (icuLibraryVersion != null && icuLibraryVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_icu_library_version),
                        icuLibraryVersion, 0, order++);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String icuUnicodeVersion = System.getProperty("android.icu.unicode.version");
        if (icuUnicodeVersion != null && icuUnicodeVersion.length() > 0) {
            try {
                addRow(activity.getString(R.string.android_page_icu_unicode_version),
                        icuUnicodeVersion, 0, order++);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        // getDisplayName renders the locale's name in the default locale's language, and an empty
        // name adds no row.
        Locale currentLocale = DeviceBrand.getCurrentLocale(activity);
        if (currentLocale != null) {
            try {
                String localeInfo = currentLocale.getDisplayName();
                if (localeInfo != null && localeInfo.length() > 0) {
                    addRow(activity.getString(R.string.android_page_android_language),
                            localeInfo, 0, order++);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            try {
                String timeZoneInfo = null;
                // Daylight time is checked once against the current instant, so the display name
                // and the offset below agree on whether DST applies.
                boolean daylight = tz.inDaylightTime(new Date());
                timeZoneInfo = tz.getDisplayName(daylight, TimeZone.LONG);
                if (timeZoneInfo != null && timeZoneInfo.length() > 0) {
                    try {
                        // The raw offset excludes DST, so the DST saving is added when daylight
                        // time is in effect. For example, -18000000 plus 3600000 gives -14400000
                        // ms.
                        int offsetMillis = tz.getRawOffset();
                        if (daylight) {
                            try {
                                offsetMillis += tz.getDSTSavings();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String offsetSign = "+";
                        // Integer division gives whole minutes. A negative value switches the sign
                        // and keeps the magnitude, so -14400000 ms becomes "-" and 240 minutes.
                        int offsetMins = offsetMillis / 60000;
                        if (offsetMins < 0) {
                            try {
                                offsetSign = "-";
                                offsetMins = Math.abs(offsetMins);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 240 minutes prints as "(UTC-04:00)", and 330 minutes with a plus sign as
                        // "(UTC+05:30)".
                        timeZoneInfo += String.format(" (UTC%s%02d:%02d)", offsetSign, offsetMins / 60, offsetMins % 60);
                        addRow(activity.getString(R.string.android_page_configured_time_zone),
                                timeZoneInfo, 0, order++);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The last row uses elapsedRealtime, which includes time asleep, truncated to whole
        // seconds. It passes kind 2013, while every other row here uses 0.
        addRow(activity.getString(R.string.android_page_uptime),
                formatDuration(SystemClock.elapsedRealtime() / 1000),
                2013,
                order++);
    }
}
