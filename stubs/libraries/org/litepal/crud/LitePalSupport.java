// Stands in for LitePal's LitePalSupport: a model's own fields saved as a row of a table named
// after its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class LitePalSupport {

    /** conditions: a where clause and its arguments; updates the matching rows, else inserts. */
    public void saveOrUpdateAsync(String... conditions) {
        // Returns nothing, unlike LitePal, which returns a SaveExecutor whose listener hears when
        // the write ends.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> saveOrUpdate(conditions));
    }

    private void saveOrUpdate(String[] conditions) {
        String table = getClass().getSimpleName();
        ContentValues values = new ContentValues();
        StringBuilder columns = new StringBuilder();
        for (Field f : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            String name = f.getName();
            columns.append(columns.length() == 0 ? "" : ", ").append(name);
            Object v;
            try {
                v = f.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null) values.putNull(name);
            else if (v instanceof Boolean) values.put(name, (Boolean) v);
            else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(name, ((Number) v).longValue());
            else values.put(name, v.toString());
        }
        SQLiteDatabase db = LitePal.getDatabase();
        // Columns are untyped and there is no id column, unlike LitePal's tables. An existing
        // table is kept as it is, so a field added later gets no column.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        if (conditions.length == 0 || db.update(table, values, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length)) == 0) {
            db.insert(table, null, values);
        }
    }
}
