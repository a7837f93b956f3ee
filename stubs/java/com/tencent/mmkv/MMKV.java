// Stand-in for com.tencent:mmkv (its native libraries load only on an Android device): keeps the values in the application's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKV {
    private static Context sContext;
    private static MMKV sDefault;

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /**
     * Must run before defaultMMKV. Returns the root folder, as the real one does.
     */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDefault = null;
        return new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public String decodeString(String key) {
        return mPrefs.getString(key, null);
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    // The caller may change its set afterwards, so a copy is stored and a copy handed back.
    public boolean encode(String key, Set<String> value) {
        return mPrefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
    }

    public Set<String> decodeStringSet(String key) {
        Set<String> set = mPrefs.getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public void removeValueForKey(String key) {
        mPrefs.edit().remove(key).commit();
    }
}
