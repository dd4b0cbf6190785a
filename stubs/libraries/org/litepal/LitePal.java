// Stands in for LitePal: holds the app's model database (a fixed name, tables made on first save).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext();
        db = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }
}
