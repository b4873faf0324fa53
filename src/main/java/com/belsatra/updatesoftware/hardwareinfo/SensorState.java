package com.belsatra.updatesoftware.hardwareinfo;

/**
 * Holds per-sensor state; -1 marks a reading not yet taken.
 */
public class SensorState {
    public boolean enabled = false;
    public int kind = 0;
    public int lastValue = -1;
    public int peak = -1;
    public int[] readings = new int[]{-1, -1, -1, -1};
    public boolean valid = false;
}
