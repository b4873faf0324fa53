package com.belsatra.updatesoftware.hardwareinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Builds the Apps page: one kind-2044 row per installed package, titled with its label, with the
 * value "package|||version" that InfoRowAdapter splits.
 */
public class AppsInfoLoader extends InfoList {

    public AppsInfoLoader(ArrayList<InfoItem> items) {
        super(items);
    }

    public void load(Context context) {
        PackageManager manager = context.getPackageManager();
        int order = 0;
        // Flag 0 asks for no extra package details. Rows follow the order this list is returned
        // in.
        for (PackageInfo info : manager.getInstalledPackages(0)) {
            // A package without applicationInfo is titled with its package name.
            String label = info.applicationInfo != null
                    ? info.applicationInfo.loadLabel(manager).toString() : info.packageName;
            // order counts from 0. The value keeps the "|||" separator between package and
            // version.
            addRow(label, info.packageName + "|||" + info.versionName, 2044, order++);
        }
    }
}
