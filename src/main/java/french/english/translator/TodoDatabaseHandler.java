package french.english.translator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved translations: body is the text, priority its translation, direction the way it was
 * translated. idcat is the category (0 for none), hidetransa and hidetransb hide the body and the
 * priority side in the flash card modes.
 */
public class TodoDatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "todoListDatabase";
    private static final int DATABASE_VERSION = 1;

    public TodoDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE todo_items (_id INTEGER PRIMARY KEY, body TEXT, priority TEXT, "
                + "direction TEXT, idcat INTEGER DEFAULT 0, hidetransa INTEGER DEFAULT 0, "
                + "hidetransb INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
