/*
 * Stores and reads how many times the rate action was taken, as the int "rateClickCount" in the
 * private preferences file "prefs".
 */
package com.velvevex.SharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private final SharedPreferences preferences;

    public SharedPrefs(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public int getRateClickCount() {
        // Gives 0 until a count has been stored.
        return preferences.getInt("rateClickCount", 0);
    }

    public void setRateClickCount(int count) {
        // apply() writes to disk in the background, but the new value is readable at once from the
        // same preferences object.
        preferences.edit().putInt("rateClickCount", count).apply();
    }
}
