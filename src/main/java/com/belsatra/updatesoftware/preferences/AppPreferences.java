/*
 * Static helpers over one private SharedPreferences file: a login flag that can be set and read,
 * and a rating flag that is only read here.
 */
package com.belsatra.updatesoftware.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	static public void setLoggedIn(Context context) {
		// commit() writes synchronously, so isLoggedIn sees true as soon as this returns.
		context.getSharedPreferences("jenkoAppPreferences", Context.MODE_PRIVATE).edit().putBoolean("LOGIN", true).commit();
	}

	static public boolean isLoggedIn(Context context) {
		SharedPreferences settings = context.getSharedPreferences("jenkoAppPreferences", Context.MODE_PRIVATE);
		return settings.getBoolean("LOGIN", false);
	}

	static public boolean isRated(Context context) {
		SharedPreferences settings = context.getSharedPreferences("jenkoAppPreferences", Context.MODE_PRIVATE);
		// Returns false when the key has never been written.
		return settings.getBoolean("RATING", false);
	}
}
