package com.belsatra.updatesoftware.hardwareinfo;

/**
 * Holds the phone and WLAN state the Network page works out once and reuses; -1 marks a value not
 * yet read.
 */
public class SensorState {
    public boolean frequencyMissing = false;
    public int phoneKind = 0;
    public int wifiState = -1;
    public int simCount = -1;
    public int[] simStates = new int[]{-1, -1, -1, -1};
    public boolean noPhone = false;
}
