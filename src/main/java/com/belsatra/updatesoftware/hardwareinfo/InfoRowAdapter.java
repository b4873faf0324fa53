/*
 * Turns the rows of an InfoList into list views, choosing a layout from each item's numeric kind
 * and filling its title and value fields. Every call inflates a fresh view instead of reusing
 * convertView. An exception while building a row is printed and leaves a null or half-filled view.
 * isEnabled decides which rows react to taps: app rows, kind 2047, and about rows unless
 * DeviceBrand reported the context as restricted, a flag read once in the constructor.
 */
package com.belsatra.updatesoftware.hardwareinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;

public class InfoRowAdapter extends ArrayAdapter<InfoList.InfoItem> {
    private Context context;
    private LayoutInflater inflater;
    private boolean restricted = false;
    /**
     * Same list passed to the super constructor; getView and isEnabled index it directly by
     * position.
     */
    ArrayList<InfoList.InfoItem> rows;

    public InfoRowAdapter(Context ctx, int textViewResourceId, ArrayList<InfoList.InfoItem> rows) {
        super(ctx, textViewResourceId, rows);
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.rows = rows;
        // Read once here, so a later change in the restricted state is not seen until a new
        // adapter is made.
        this.restricted = DeviceBrand.isRestricted(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoList.InfoItem item = this.rows.get(position);
        // A null entry gets the plain row layout with no text set.
        if (item == null) {
            try {
                convertView = this.inflater.inflate(R.layout.row, parent, false);
                return convertView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared so that a failed inflate in any branch below returns null rather than the
        // recycled view.
        convertView = null;
        // Kinds 1000 to 1401 cover the thermal rows SensorPageBuilder adds (1000 plus a primary
        // index, 1200 plus an alternate index, 1400 for CPU core, 1401 for battery). These are
        // shown with the temperature layout, along with kind 2046.
        if ((item.kind >= 1000 && item.kind <= 1401) || item.kind == 2046) {
            try {
                convertView = this.inflater.inflate(R.layout.row_temp, parent, false);
                TextView value = (TextView) convertView.findViewById(R.id.tempRowValue);
                ((TextView) convertView.findViewById(R.id.tempRowField)).setText(item.title);
                value.setText(item.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2000) {
            try {
                convertView = this.inflater.inflate(R.layout.row_sensor, parent, false);
                TextView value = (TextView) convertView.findViewById(R.id.sensorRowValue);
                ((TextView) convertView.findViewById(R.id.sensorRowField)).setText(item.title);
                value.setText(item.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2003 || item.kind == 2017) {
            try {
                convertView = this.inflater.inflate(R.layout.row_oglext, parent, false);
                TextView value = (TextView) convertView.findViewById(R.id.oglExtRowValue);
                ((TextView) convertView.findViewById(R.id.oglExtRowField)).setText(item.title);
                value.setText(item.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2020) {
            try {
                convertView = this.inflater.inflate(R.layout.row_device1st, parent, false);
                TextView tv_value = (TextView) convertView.findViewById(R.id.dev1stRowLabel);
                tv_value.setText(item.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2019) {
            try {
                convertView = this.inflater.inflate(R.layout.row_device, parent, false);
                TextView tv_value = (TextView) convertView.findViewById(R.id.devRowLabel);
                tv_value.setText(item.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2044) {
            try {
                // value holds "package|||version"
                int sep = item.value.indexOf("|||");
                String pkg = null;
                String version = null;
                // The separator must come after at least one character. "com.example.app|||2.3"
                // gives sep 15, pkg "com.example.app" and version "2.3". "|||2.3" (sep 0), or a
                // value without the separator, falls to the defaults.
                if (sep > 0) {
                    pkg = item.value.substring(0, sep);
                    version = item.value.substring(sep + 3);
                } else {
                    version = "1.0";
                    pkg = "1.0";
                }
                // The icon is cached on the item, so the package lookup runs only until it
                // succeeds. A NameNotFoundException is logged and leaves the icon null, so the
                // next getView for this row tries again.
                if (item.icon == null) {
                    if (pkg.length() > 0) {
                        try {
                            PackageManager pMgr = this.context.getPackageManager();
                            if (pMgr != null) {
                                try {
                                    item.icon = pMgr.getApplicationIcon(pkg);
                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e("pkgMg", "Unable to find icon match based on package: " + e.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Inflated after the icon lookup, so a lookup failure caught above still produces
                // the row.
                convertView = this.inflater.inflate(R.layout.row_app, parent, false);
                TextView l_value = (TextView) convertView.findViewById(R.id.appRowPkg);
                TextView r_value = (TextView) convertView.findViewById(R.id.appRowVer);
                ((TextView) convertView.findViewById(R.id.appRowLabel)).setText(item.title);
                // The package name goes in the package field; the version is shown through the
                // format string in the version field.
                l_value.setText(pkg);
                r_value.setText(String.format(this.context.getString(R.string.about_page_version_xyz), version));
                // Without an icon, the layout's own image is left as inflated.
                if (item.icon != null) {
                    ((ImageView) convertView.findViewById(R.id.appIcon)).setImageDrawable(item.icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2018) {
            try {
                convertView = this.inflater.inflate(R.layout.row_about, parent, false);
                TextView r_value = (TextView) convertView.findViewById(R.id.aboutRowValue);
                ((TextView) convertView.findViewById(R.id.aboutRowField)).setText(item.title);
                r_value.setText(item.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.kind == 2016) {
            // Kind 2016 is the single placeholder row SensorPageBuilder adds when it finds no
            // thermal source.
            try {
                convertView = this.inflater.inflate(R.layout.row_nodev, parent, false);
                ((TextView) convertView.findViewById(R.id.noDevRowLabel)).setText(item.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other kind, including ones not listed above, uses the two-column field/value
            // row.
            try {
                convertView = this.inflater.inflate(R.layout.row, parent, false);
                TextView r_value = (TextView) convertView.findViewById(R.id.rowValue);
                TextView l_value = (TextView) convertView.findViewById(R.id.rowField);
                l_value.setText(item.title);
                r_value.setText(item.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (item.kind != 2018 && item.order % 2 != 0) {
        }
        return convertView;
    }

    /**
     * Returning false keeps the list from treating the row as selectable, so only the kinds
     * checked below respond to clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        InfoList.InfoItem item = this.rows.get(position);
        // Null placeholder rows are never clickable.
        if (item == null) {
            return false;
        }
        if (item.kind == 2044 || item.kind == 2047) {
            return true;
        }
        if (item.kind == 2018 && !this.restricted) {
            return true;
        }
        return false;
    }
}
