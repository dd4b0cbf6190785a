/*
 * Keeps typed key-value settings in one private SharedPreferences file, named by FILLNAME. put and
 * get pick the typed setter or getter from the runtime class of the value or default passed in.
 * Every write goes through an editor that is applied in the background. getAll, remove and clear
 * act on the same file.
 */
package com.velnelin.dcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import java.util.Map;

public class SPUtils {

    /**
     * Public and not final, so assigning it sends every later call in the process to a different
     * preferences file.
     */
    public static String FILLNAME = "bizconfig";
    public SPUtils() {
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Any other type, such as Double, a Set or null, matches no branch, so an empty edit is
        // applied and nothing is stored.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }

        // apply returns at once and writes to disk later, so callers get no result and no error
        // from the write.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * The default's type picks the getter, e.g. get(ctx, "istaged", false) returns a Boolean. A
     * value stored under the key with another type makes that getter throw ClassCastException. A
     * null or unsupported default returns null without reading the file.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else {
            return defaultObject instanceof Long ? sp.getLong(key, (Long) defaultObject) : null;
        }
    }

    /**
     * Returns every entry in the file, whatever its type.
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

}
