// Stand-in for the Megvii liveness SDK's utilities: string values kept in SharedPreferences.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
    private static final String FILE_NAME = "megvii_shared";
    private final SharedPreferences sp;

    public SharedUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** null when unset. */
    public String getStringValueByKey(String key) {
        return sp.getString(key, null);
    }

    public void saveStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
