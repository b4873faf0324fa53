/*
 * Keeps a list of display rows, each with a title, a value, an int kind, an order index and an
 * optional Sensor. The constructor stores the caller's list itself, so rows that subclasses append
 * through addRow land directly in that list.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.graphics.drawable.Drawable;
import android.hardware.Sensor;

import java.util.ArrayList;

public class InfoList {
    public class InfoItem {
        public String title;
        public String value;
        public int kind;
        public int order;
        public Sensor sensor;
        public Drawable icon = null;
        public InfoItem(String title, String value, int kind, int order, Sensor sensor) {
            this.title = title;
            this.value = value;
            this.kind = kind;
            this.order = order;
            this.sensor = sensor; // null unless the row describes a sensor
        }
    }
    
    protected ArrayList<InfoItem> items;
    
    public InfoList(ArrayList<InfoItem> items) {
        this.items = items;
    }
    
    /**
     * Appends to the end of the list without checking for duplicates, so order is whatever the
     * caller passes and is not enforced by position.
     */
    protected void addRow(String title, String value, int kind, int order) {
        items.add(new InfoItem(title, value, kind, order, null));
    }
    protected void addRow(String title, String value, int kind, int order, Sensor sensor) {
        items.add(new InfoItem(title, value, kind, order, sensor));
    }
}
