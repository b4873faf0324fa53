/*
 * Drives the device-info pages against Robolectric's shadowed Wi-Fi, battery and clock services
 * and the host's /proc/mounts, then reads back the rows the pages append. Each page writes
 * InfoItem rows into the shared rows list. value and rowsTitled find rows by resolving a title
 * resource against the activity, so a page's title text is the lookup key. Tests that collect more
 * than once clear rows first, because pages append and value would otherwise return the first
 * round's row.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsatra.updatesoftware.R;
import com.belsatra.updatesoftware.hardwareinfo.InfoList.InfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The rules the device-info pages rest on, through the pages themselves. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * Supplies resource strings and the context every page is built with.
     */
    private Activity activity;
    private ArrayList<InfoItem> rows;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        rows = new ArrayList<>();
    }

    /**
     * Resolves the title resource, then returns the value of the first row with that exact title.
     * It throws rather than return null, so a missing row fails with its title named.
     */
    private String value(int title) {
        String text = activity.getString(title);
        for (InfoItem item : rows) {
            if (text.equals(item.title)) {
                return item.value;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Collects every row with the title, not just the first, so a test can count repeats.
     */
    private List<InfoItem> rowsTitled(int title) {
        List<InfoItem> found = new ArrayList<>();
        for (InfoItem item : rows) {
            if (activity.getString(title).equals(item.title)) {
                found.add(item);
            }
        }
        return found;
    }

    /** A disabled Wi-Fi unit still shows the last connection's signal; the lease comes from DHCP. */
    @Test
    public void signalStrengthAndLeaseDurationWording() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off, yet connection info is set, so the signal row must still come from that
        // info.
        wifi.setWifiEnabled(false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.leaseDuration = 7200;
        shadowOf(wifi).setDhcpInfo(dhcp);

        // Each pair straddles a boundary of the wording, index by index with words. For example,
        // -82 is still very low and -81 is low; -58 is very good and -57 is excellent.
        int[] rssi = {-91, -90, -82, -81, -72, -71, -68, -67, -58, -57};
        int[] words = {R.string.network_page_signalstrength_no_signal,
                R.string.network_page_signalstrength_very_low, R.string.network_page_signalstrength_very_low,
                R.string.network_page_signalstrength_low, R.string.network_page_signalstrength_low,
                R.string.network_page_signalstrength_good, R.string.network_page_signalstrength_good,
                R.string.network_page_signalstrength_very_good, R.string.network_page_signalstrength_very_good,
                R.string.network_page_signalstrength_excellent};
        for (int i = 0; i < rssi.length; i++) {
            shadowOf(info).setRssi(rssi[i]);
            // Cleared each round so value reads this round's row, not the first one.
            rows.clear();
            new NetworkInfoPage(rows, activity, new SensorState()).collect();
            // Expected shape is "<rssi> dBm (<word>)", e.g. "-91 dBm (" plus the no-signal word
            // plus ")".
            assertEquals(rssi[i] + " dBm (" + activity.getString(words[i]) + ")",
                    value(R.string.network_page_signal_strength));
        }

        // The wording picks the largest unit that divides the lease. 3601 fits neither whole
        // minutes nor hours, so it stays "3601 sec". 5400 is 90 whole minutes but not whole hours,
        // so it reads "90 minutes". 60 and 3600 use the singular unit strings, and 7200 reads "2
        // hours".
        int[] leases = {3601, 60, 5400, 3600, 7200};
        String[] texts = {"3601 sec", activity.getString(R.string.unit_1_minute), "90 minutes",
                activity.getString(R.string.unit_1_hour), "2 hours"};
        for (int i = 0; i < leases.length; i++) {
            // The same DhcpInfo object is changed in place between rounds, with no new setDhcpInfo
            // call.
            dhcp.leaseDuration = leases[i];
            rows.clear();
            new NetworkInfoPage(rows, activity, new SensorState()).collect();
            assertEquals(texts[i], value(R.string.network_page_dhcp_lease_duration));
        }
    }

    /** An IPv4 address packed as WifiInfo and DhcpInfo hold it, first octet lowest. */
    private static int packed(int a, int b, int c, int d) {
        // The first octet takes the low byte. For packed(192, 168, 1, 254), 254 << 24 passes
        // Integer.MAX_VALUE and makes the int negative, which is fine since only the bit pattern
        // matters.
        return a | b << 8 | c << 16 | d << 24;
    }

    /**
     * A connected Wi-Fi unit shows its connection rows; addresses with a last octet of 128 or more
     * are shown; the 5 GHz band is asked of the unit; Wi-Fi Direct is shown once.
     */
    @Test
    public void connectedWifiShowsItsConnectionAddressesAndBands() throws Exception {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // 5 GHz is reported unsupported, so the band row must match supportedText(activity,
        // false).
        shadowOf(wifi).setIs5GHzBandSupported(false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The last octet, 200, is 128 or more: the case the test's comment names.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.200"));
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(3);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = packed(192, 168, 1, 254);
        // The netmask's last octet is exactly 128, another address on that boundary.
        dhcp.netmask = packed(255, 255, 255, 128);
        dhcp.dns1 = packed(192, 168, 1, 254);
        dhcp.leaseDuration = 7200;
        shadowOf(wifi).setDhcpInfo(dhcp);

        new NetworkInfoPage(rows, activity, new SensorState()).collect();
        assertEquals("192.168.1.200", value(R.string.network_page_ipv4_address));
        assertEquals("192.168.1.254", value(R.string.network_page_gateway));
        assertEquals("255.255.255.128", value(R.string.network_page_netmask));
        assertEquals("192.168.1.254", value(R.string.network_page_dns1));
        // Only the shape is checked here; the exact wording is covered by the signal-strength
        // test.
        assertTrue(value(R.string.network_page_signal_strength).endsWith(")"));
        assertTrue(value(R.string.network_page_link_speed).startsWith("72 "));
        assertTrue(value(R.string.network_page_frequency).startsWith("2437 "));
        assertEquals("3", value(R.string.network_page_network_id));
        assertEquals(ValueFormatter.supportedText(activity, false), value(R.string.network_page_5ghz_band));
        // Exactly one row, so a duplicated Wi-Fi Direct row fails.
        assertEquals(1, rowsTitled(R.string.network_page_wifi_direct).size());
    }

    /** Elapsed realtime in whole seconds: a time of day, after a day count from one full day up. */
    @Test
    public void uptimeFormat() {
        // 59 shows no day count. 90061 = 86400 + 3600 + 60 + 1 gives one day and 01:01:01. 259199
        // = 2 × 86400 + 86399 gives "2 days, 23:59:59".
        long[] seconds = {59, 90061, 259199};
        String[] texts = {"00:00:59", activity.getString(R.string.unit_1_day) + ", 01:01:01", "2 days, 23:59:59"};
        for (int i = 0; i < seconds.length; i++) {
            // Advances by the difference from the current reading, so elapsedRealtime lands
            // exactly on each target. The targets rise, so the clock never has to go back.
            ShadowSystemClock.advanceBy(seconds[i] * 1000 - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
            rows.clear();
            new SystemInfoList(rows, activity).collect(activity);
            assertEquals(texts[i], value(R.string.android_page_uptime));
        }
    }

    @Test
    public void sizeFormatSwitchesToGigabytesAt10240Megabytes() {
        // 10239 MB stays in megabytes; 10240 MB is the first size shown as 10240 / 1024 = 10.00
        // GB.
        assertEquals("10239 MB", ValueFormatter.formatSize(activity, 10239L));
        // Built with String.format so the expected decimal separator follows the default locale.
        assertEquals(String.format("%.2f GB", 10f), ValueFormatter.formatSize(activity, 10240L));
    }

    /** Every /proc/mounts line becomes a row after the header: mount point, then device, type, mode. */
    @Test
    public void mountLinesBecomeRows() throws Exception {
        new StorageDirsPage(rows, activity).collectStorageDirs();
        // The header is found by its title, and every mount row is expected right after it.
        int header = rows.indexOf(rowsTitled(R.string.dirs_page_mount_points).get(0));
        assertEquals(2019, rows.get(header).kind);
        // Reads the real /proc/mounts of the machine running the test and compares line by line,
        // so the page's rows must follow that file's order.
        BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
        int n = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            String[] f = line.split(" ");
            // The mode comes from the prefix of the fourth field. For example, "rw,relatime"
            // becomes the read-write text, "ro,..." the read-only text, and anything else is shown
            // raw.
            String mode = f[3].startsWith("ro") ? activity.getString(R.string.value_read_only)
                    : f[3].startsWith("rw") ? activity.getString(R.string.value_read_write) : f[3];
            // The n-th mount line must be the n-th row after the header, with its order field
            // equal to n.
            InfoItem item = rows.get(header + ++n);
            assertEquals(f[1], item.title);
            assertEquals("Device: " + f[0] + "\nFile system: " + f[2] + "\n" + mode, item.value);
            assertEquals(n, item.order);
        }
        reader.close();
        assertTrue(n > 0);
        // No row follows the last mount row.
        assertEquals(header + n + 1, rows.size());
    }

    /**
     * The OS value comes from the charge counter and level, the database value from the power
     * profile, which holds 1000 mAh in Robolectric's framework.
     */
    @Test
    public void capacityRows() {
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // With no charge counter set, only the power-profile value appears, as a single row.
        new BatteryPage(rows, activity, 2).loadBatteryInfo();
        assertEquals(1, rows.size());
        assertEquals("1000 mAh", value(R.string.battery_page_capacity));

        // The charge counter is in microampere-hours: 500000 at 50% projects to 1000000 µAh = 1000
        // mAh. That equals the profile value, so the page still shows one row.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 500000);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        rows.clear();
        new BatteryPage(rows, activity, 2).loadBatteryInfo();
        assertEquals(1, rows.size());
        assertEquals("1000 mAh", value(R.string.battery_page_capacity));

        // 450000 at 50% projects to 900 mAh, which differs from 1000 mAh, so the page splits into
        // OS and database rows.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 450000);
        rows.clear();
        new BatteryPage(rows, activity, 2).loadBatteryInfo();
        assertEquals(2, rows.size());
        assertEquals("900 mAh", value(R.string.battery_page_capacity_os));
        assertEquals("1000 mAh", value(R.string.battery_page_capacity_db));
    }

    /** Each kind gets its layout, found by the view that shows the title; only some rows are tappable. */
    @Test
    public void rowKindsPickTheirLayouts() {
        InfoList list = new InfoList(rows);
        // Kinds and titleViews pair index by index: the view holding the title for each kind's
        // layout.
        int[] kinds = {999, 1000, 1401, 1402, 2046, 2000, 2003, 2017, 2020, 2019, 2018, 2016, 2047, 2044};
        int[] titleViews = {R.id.rowField, R.id.tempRowField, R.id.tempRowField, R.id.rowField,
                R.id.tempRowField, R.id.sensorRowField, R.id.oglExtRowField, R.id.oglExtRowField,
                R.id.dev1stRowLabel, R.id.devRowLabel, R.id.aboutRowField, R.id.noDevRowLabel,
                R.id.rowField, R.id.appRowLabel};
        for (int kind : kinds) {
            // InfoItem is an inner class, so it needs the InfoList instance. Only kind 2044 gets a
            // "package|||version" value, split by the adapter into two views.
            rows.add(list.new InfoItem("title " + kind, kind == 2044 ? "com.example.x|||2.1" : "v", kind, 0, null));
        }
        InfoRowAdapter adapter = new InfoRowAdapter(activity, R.layout.row, rows);
        FrameLayout parent = new FrameLayout(activity);
        View app = null;
        for (int i = 0; i < kinds.length; i++) {
            // A null convertView makes the adapter build each view fresh.
            View view = adapter.getView(i, null, parent);
            TextView title = view.findViewById(titleViews[i]);
            assertNotNull("kind " + kinds[i], title);
            assertEquals("title " + kinds[i], title.getText().toString());
            // Only kinds 2044, 2047 and 2018 are tappable; every other kind must report disabled.
            assertEquals("kind " + kinds[i], kinds[i] == 2044 || kinds[i] == 2047 || kinds[i] == 2018,
                    adapter.isEnabled(i));
            // Kind 2044 is last in kinds, so after the loop this holds its view.
            app = view;
        }
        assertEquals("com.example.x", ((TextView) app.findViewById(R.id.appRowPkg)).getText().toString());
        // The version view is expected to pass through the about_page_version_xyz format string,
        // not show "2.1" bare.
        assertEquals(String.format(activity.getString(R.string.about_page_version_xyz), "2.1"),
                ((TextView) app.findViewById(R.id.appRowVer)).getText().toString());
    }
}
