package com.belsatra.updatesoftware;

/**
 * The device-info screen that the drawer opens where Build.BRAND is "samsung"; nothing sets it
 * apart, so it is DeviceInfoActivity under this name.
 */
public class DeviceInfoNoSSActivity extends DeviceInfoActivity {
}
