package french.english.translator;

import android.content.Context;
import android.database.Cursor;

/**
 * Flash card mode 2: as TodoCursorAdapter, but a row's body is not shown where its hidetransa is 1.
 */
public class TodoCursorAdapterb extends TodoCursorAdapter {
    public TodoCursorAdapterb(Context context, Cursor cursor) {
        super(context, cursor, "hidetransa", R.id.tvBody);
    }
}
