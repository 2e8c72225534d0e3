package french.english.translator;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Shows each saved translation in the item_todo row: body, priority, direction, and the row's
 * _id in myidtr, where the history screen reads it back. The flash card adapters name a flag column
 * and the side it hides: a row whose flag is 1 shows that side empty.
 */
public class TodoCursorAdapter extends CursorAdapter {
    private final String hideColumn;
    private final int hiddenView;

    public TodoCursorAdapter(Context context, Cursor cursor) {
        this(context, cursor, null, 0);
    }

    TodoCursorAdapter(Context context, Cursor cursor, String hideColumn, int hiddenView) {
        super(context, cursor, 0);
        this.hideColumn = hideColumn;
        this.hiddenView = hiddenView;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_todo, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvBody = view.findViewById(R.id.tvBody);
        TextView tvPriority = view.findViewById(R.id.tvPriority);
        TextView tvDir = view.findViewById(R.id.direction);
        TextView myidtr = view.findViewById(R.id.myidtr);
        tvBody.setText(cursor.getString(cursor.getColumnIndexOrThrow("body")));
        tvPriority.setText(cursor.getString(cursor.getColumnIndexOrThrow("priority")));
        tvDir.setText(cursor.getString(cursor.getColumnIndexOrThrow("direction")));
        myidtr.setText(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
        if (hideColumn != null && cursor.getInt(cursor.getColumnIndexOrThrow(hideColumn)) == 1) {
            ((TextView) view.findViewById(hiddenView)).setText("");
        }
    }
}
