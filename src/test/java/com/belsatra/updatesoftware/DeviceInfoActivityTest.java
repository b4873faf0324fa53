/*
 * Robolectric tests for the device-info screen and its Samsung variant, where tapping a tab
 * refills one ListView with InfoItem rows. setUp plants known data before any screen is built: a
 * sticky battery broadcast, one named accelerometer, one installed package and one AAC decoder.
 * That gives each tab a row whose title or value the test can predict. The helpers tap a tab
 * through the strip's views, read every adapter item, and find a row by its shown title, failing
 * when it is absent. assertEveryTab checks that each tab shows its own marker row and no other
 * tab's marker.
 */
package com.belsatra.updatesoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belsatra.updatesoftware.hardwareinfo.InfoList.InfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Job 12: the ten tabs of the device-info screen, each filling the one list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    /**
     * The application context, used both to plant the data and to resolve the string resources
     * that row titles are compared with.
     */
    private Context context;
    /**
     * Kept so the test can check that the sensor tab's row holds this very object.
     */
    private Sensor sensor;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
        // Sent sticky so a receiver registered later still gets it. Level 40 of scale 50 shows as
        // 80 %, temperature 315 as 31.5 °C and voltage 4200 as 4.20 V on the battery tab.
        context.sendStickyBroadcast(battery);

        // Added to the shadow sensor manager so the sensor tab lists it under the name set here.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("Test accelerometer");
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);

        // A minimal package with a fixed label and version name. The app tab's row for it is
        // checked to read "Sample app" with the value "com.example.sample|||1.2.3".
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.sample";
        app.versionName = "1.2.3";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Sample app";
        shadowOf(context.getPackageManager()).installPackage(app);

        // One decoder for the AAC MIME type, so the codec tab has a row titled test.aac.decoder
        // whose value is that type.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)).build())
                .build());
    }

    /** Taps the tab as a user does: its view in the strip's tab container. */
    private static void selectTab(Activity activity, int position) {
        // The strip's first child is taken as the holder of the tab views; position 0 is the tab
        // the screen opens on.
        ViewGroup strip = activity.findViewById(R.id.tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(position).performClick();
    }

    private static List<InfoItem> rows(Activity activity) {
        // Items are read from the adapter, not from child views, so rows outside the visible area
        // count too. Each item is cast to InfoItem, so an adapter holding anything else fails
        // here.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listinfo)).getAdapter();
        List<InfoItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((InfoItem) adapter.getItem(i));
        }
        return rows;
    }

    private InfoItem row(List<InfoItem> rows, int title) {
        // The resource id is turned into its string first, so rows are matched by the title they
        // show.
        return row(rows, context.getString(title));
    }

    private static InfoItem row(List<InfoItem> rows, String title) {
        for (InfoItem item : rows) {
            // The first row with an equal title wins. Calling equals on the wanted title means a
            // row with a null title is skipped instead of throwing.
            if (title.equals(item.title)) {
                return item;
            }
        }
        // A missing row fails the test, naming the title and how many rows were present.
        throw new AssertionError("no row " + title + " in " + rows.size() + " rows");
    }

    private String value(List<InfoItem> rows, int title) {
        return row(rows, title).value;
    }

    /** A row each tab holds, by title; the list after tapping each tab must hold it. */
    private String[] tabMarks() {
        // Index i holds the marker for tab i, so the order must follow the tabs. Tab 4's marker is
        // the battery page title, which heads the thermal row on that tab.
        return new String[] {context.getString(R.string.system_page_manufacturer),
                context.getString(R.string.network_page_wifi),
                context.getString(R.string.battery_page_level),
                context.getString(R.string.android_page_api_level),
                context.getString(R.string.pagetitle_battery),
                "Test accelerometer",
                "Sample app",
                "test.aac.decoder",
                context.getString(R.string.dirs_page_mount_points),
                context.getString(R.string.sysfile_page_cpu_info)};
    }

    private void assertEveryTab(Activity activity) {
        String[] marks = tabMarks();
        // Walks from the last tab back to the first. Each tab must show its own marker and none of
        // the others, which fails if a tab's rows are added to the previous tab's rows instead of
        // replacing them.
        for (int tab = marks.length - 1; tab >= 0; tab--) {
            selectTab(activity, tab);
            List<InfoItem> rows = rows(activity);
            // Called only so that it throws when the tab's own marker row is missing.
            row(rows, marks[tab]);
            for (String other : marks) {
                assertTrue(other.equals(marks[tab]) || rows.stream().noneMatch(r -> other.equals(r.title)));
            }
        }
    }

    @Test
    public void opensOnSystemAndEachTabFillsTheListWithItsPage() {
        // The screen opens on its first tab without any tap.
        Activity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        List<InfoItem> rows = rows(activity);
        // Kinds are compared as plain ints. The first row of both the system tab and the network
        // tab carries 2020.
        assertEquals(2020, rows.get(0).kind);
        assertEquals(Build.MANUFACTURER, value(rows, R.string.system_page_manufacturer));
        assertEquals(Build.MODEL, value(rows, R.string.system_page_model));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), value(rows, R.string.system_page_cores));
        // Total memory is checked only for its form, a number with dots or commas followed by MB
        // or GB, because setUp does not plant it.
        assertTrue(value(rows, R.string.system_page_total_memory).matches("[0-9.,]+ (MB|GB)"));

        // Every tab is walked first; the detailed checks below then select tabs one at a time
        // again.
        assertEveryTab(activity);

        selectTab(activity, 1);
        rows = rows(activity);
        assertEquals(2020, rows.get(0).kind);
        assertEquals(context.getString(R.string.network_page_telephony), rows.get(0).title);
        assertEquals(2019, row(rows, R.string.network_page_wifi).kind);
        row(rows, R.string.network_page_phone_type);

        selectTab(activity, 2);
        rows = rows(activity);
        assertEquals("USB", value(rows, R.string.battery_page_power_source));
        assertEquals("80 %", value(rows, R.string.battery_page_level));
        assertEquals("Charging", value(rows, R.string.battery_page_status));
        assertEquals("Good", value(rows, R.string.battery_page_health));
        assertEquals("Li-ion", value(rows, R.string.battery_page_technology));
        // Built with String.format so the expected text uses the same default-locale decimal sign
        // the test runs under.
        assertEquals(String.format("%.1f °C", 31.5f), value(rows, R.string.battery_page_temperature));
        assertEquals(String.format("%.2f V", 4.2f), value(rows, R.string.battery_page_voltage));

        selectTab(activity, 3);
        rows = rows(activity);
        // The expected release name, API level and root answer match the API level 35 runtime that
        // Robolectric emulates here.
        assertEquals("15 (Vanilla Ice Cream)", value(rows, R.string.android_page_android_version));
        assertEquals("35", value(rows, R.string.android_page_api_level));
        assertEquals("No", value(rows, R.string.android_page_rooted_device));
        assertEquals(2013, row(rows, R.string.android_page_uptime).kind);

        selectTab(activity, 4);
        // The thermal tab repeats the battery temperature under the battery page title.
        InfoItem thermal = row(rows(activity), R.string.pagetitle_battery);
        assertEquals(1401, thermal.kind);
        assertEquals(String.format("%.1f °C", 31.5f), thermal.value);

        selectTab(activity, 5);
        InfoItem sensorRow = row(rows(activity), "Test accelerometer");
        assertEquals(2000, sensorRow.kind);
        // assertSame requires the row to hold the planted Sensor object itself.
        assertSame(sensor, sensorRow.sensor);

        selectTab(activity, 6);
        InfoItem appRow = row(rows(activity), "Sample app");
        assertEquals(2044, appRow.kind);
        // The value joins the package name and the version name with three bars.
        assertEquals("com.example.sample|||1.2.3", appRow.value);

        selectTab(activity, 7);
        InfoItem codec = row(rows(activity), "test.aac.decoder");
        assertEquals(2046, codec.kind);
        assertEquals("audio/mp4a-latm", codec.value);

        selectTab(activity, 8);
        rows = rows(activity);
        // For the data directory only presence is checked, since its path comes from the runtime.
        assertNotNull(value(rows, R.string.dirs_page_data));
        assertEquals(2019, row(rows, R.string.dirs_page_ext_storage).kind);
        assertEquals(2019, row(rows, R.string.dirs_page_mount_points).kind);

        selectTab(activity, 9);
        InfoItem cpuInfo = row(rows(activity), R.string.sysfile_page_cpu_info);
        // The value is the file path, not the file's contents.
        assertEquals("/proc/cpuinfo", cpuInfo.value);
        assertEquals(2047, cpuInfo.kind);
    }

    @Test
    public void samsungScreenFillsEveryTabToo() {
        // Build.BRAND is set by reflection before the screen is built, so the screen reads samsung
        // as the brand.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "samsung");
        Activity activity = Robolectric.buildActivity(DeviceInfoNoSSActivity.class).setup().get();
        assertEquals("samsung", value(rows(activity), R.string.system_page_brand));
        assertEveryTab(activity);
    }
}
