package french.english.translator;

import android.content.Context;
import android.database.Cursor;

/**
 * Flash card mode 3: as TodoCursorAdapter, but a row's priority is not shown where its hidetransb
 * is 1.
 */
public class TodoCursorAdapterc extends TodoCursorAdapter {
    public TodoCursorAdapterc(Context context, Cursor cursor) {
        super(context, cursor, "hidetransb", R.id.tvPriority);
    }
}
