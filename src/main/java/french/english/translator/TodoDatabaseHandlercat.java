/*
 * Keeps translation categories in their own SQLite database, one table of _id and body name rows;
 * the table is built by onCreate the first time the database is opened.
 */
package french.english.translator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The categories of translations: body is the category's name, shown as the history title.
 */
public class TodoDatabaseHandlercat extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "todoListDatabasecat";
    private static final int DATABASE_VERSION = 1;

    public TodoDatabaseHandlercat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE todo_itemscat (_id INTEGER PRIMARY KEY, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
