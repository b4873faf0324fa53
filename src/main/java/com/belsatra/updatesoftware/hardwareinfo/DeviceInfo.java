/*
 * Keeps one shared, mutable record of device readings and capability flags as public fields.
 * getInstance builds the record lazily and runs DeviceBrand.initialize on first use. Other classes
 * read and write the fields directly, with no locking beyond getInstance itself.
 * SensorPageBuilder, for one, stores here the sensor indexes it found.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
    private static DeviceInfo instance = null;
    public int pageCount = 0;
    public int readingCount = 0;
    /**
     * Starts at the lowest int, so it sits below any real reading until one is stored.
     */
    public int maxTemperature = Integer.MIN_VALUE;
    public Float cpuLoad = Float.valueOf(0.0f);
    public Float gpuLoad = Float.valueOf(0.0f);
    public Detail detail = new Detail();
    public List<Detail> details = new ArrayList<>();
    public int batteryLevel = -1;
    public String deviceName = null;
    public boolean hasCoreTemp = false;
    public boolean hasBattery = false;
    public boolean hasSensors = false;
    public boolean hasDebugInfo = false;
    public boolean isCharging = false;
    public boolean hasOtherInfo = false;
    public boolean isRooted = false;
    public boolean hasGpu = false;
    public int cpuFreqMin = -1;
    public int cpuFreqMax = -1;
    public int gpuFreq = -1;
    public int memFreq = -1;
    public int storageFreq = -1;
    public String osVersion = "1.0";
    public int kernelIndex = -1;
    public String kernelVersion = "1.0";
    public int glVersionIndex = -1;
    public String glVersion = "1.0";
    public int cpuIndex = -1;
    public float batteryVoltage = -1.0f;
    public int batteryLevelIndex = -1;
    public int thermalIndex = -1;
    public int sensorIndex = -1;
    public int loadCount = 0;
    public long uptime = -1;
    public int pageIndexA = 0;
    public int pageIndexB = 0;
    public String cpuModel = "1.0";
    public String cpuVendor = "1.0";
    public String chipset = "1.0";
    public int altSensorPageNo = 0;
    /**
     * Both page numbers are written by SensorPageBuilder as the last thermal index that returned
     * data, primary and alternate respectively.
     */
    public int sensorPageNo = 0;
    public int lastIndex = -1;

    public static class Detail {
        public String description = "1.0";
        public String label = "1.0";
        public int level = -1;
        public int pid = -1;
        public String path = "1.0";
        public int sizeBytes = -1;
        public String version = "1.0";
        public int uid = -1;

        public Detail() {
        }
    }

    /**
     * Synchronized on DeviceInfo.class, so creation and DeviceBrand.initialize run once per
     * successful attempt.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            try {
                // The instance is assigned before initialize runs, so an exception from initialize
                // still leaves it set, and later calls return it without retrying. Only a failing
                // constructor leaves null, and then the next call tries again.
                instance = new DeviceInfo();
                DeviceBrand.initialize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
