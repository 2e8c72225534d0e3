package french.english.translator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class HistoryActivity extends AppCompatActivity {
    public static final String MESSAGE_KEYA=
            "";
    public static final String MESSAGE_KEYB=
            "";
    /**
     * Set to this activity in onCreate; the anonymous listeners use it to build dialogs, database
     * helpers and adapters.
     */
    Context context;

    /**
     * SQL condition placed after WHERE in every listing query: " idcat=N" for a chosen category N,
     * or " idcat>-1" to match rows of any category whose idcat is above -1.
     */
    String restrictioncat;

    TodoDatabaseHandler handler;

    SQLiteDatabase db;
    /**
     * Helper and database for the category table, read only in onCreate to find the action bar
     * title.
     */
    TodoDatabaseHandlercat handlercat;

    SQLiteDatabase dbcat;
    /**
     * Cursor behind the current search results; onQueryTextChange closes it before it runs the
     * next query.
     */
    Cursor todoCursor;
    ListView lvItems;
    /**
     * Last search text, empty until the user types; the tap handlers wrap it in % and store the
     * wrapped value back here.
     */
    String currentsearch;
    /**
     * Category id from preferences; a value of 0 or less means all categories.
     */
    int mycurrentcat=0;
    /**
     * Display mode reread from preferences by most handlers; it picks the sort key, the search
     * column and which adapter is rebuilt.
     */
    int choicehidecurrent=1;
    /**
     * Next display mode, computed only in braintranslation to choose the sort key for the mode
     * being switched to.
     */
    int choicehidecurrentb=1;

    TodoCursorAdapter todoAdapter = null;
    TodoCursorAdapterb  todoAdapterb=null;
    TodoCursorAdapterc  todoAdapterc=null;

    /**
     * Display mode held in memory; it decides what a tap does and is the value braintranslation
     * advances and saves.
     */
    int choicehide=1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        context=this;

        // Both databases are opened here and stay open while the activity lives; the listeners
        // below open their own separate instances for writes.
        handler = new TodoDatabaseHandler(this);
        db = handler.getWritableDatabase();

        handlercat=new TodoDatabaseHandlercat(this);

        dbcat=handlercat.getWritableDatabase();



        final ActionBar actionBar = getSupportActionBar();
        // Shows the Up arrow; pressing it reaches the android.R.id.home case in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);






        SharedPreferences shared = getSharedPreferences("mainactivity", MODE_PRIVATE);
        // Both mode fields start from the same stored value, defaulting to 1 when nothing has been
        // saved yet.
        choicehidecurrent = (shared.getInt("choicehide", 1));
        choicehide  = (shared.getInt("choicehide", 1));
        mycurrentcat = shared.getInt("mycurrentcat", 0);
        if(mycurrentcat>0){
            // Reads the category name to use as the title. If no row has that id, moveToFirst
            // fails, getString throws, and the catch falls back to the favourites string.
            Cursor todoCursorcat = dbcat.rawQuery("SELECT body FROM todo_itemscat WHERE _id = ?", new String[]{String.valueOf(mycurrentcat)});
            todoCursorcat.moveToFirst();
            String bodycat="";
            try{
                bodycat = todoCursorcat.getString(todoCursorcat.getColumnIndex("body"));
            }catch (Exception e){
                bodycat=getResources().getString(R.string.favlist);
            }
            todoCursorcat.close();
            actionBar.setTitle(bodycat);
        }else{
            actionBar.setTitle(R.string.favlist);
        }
       actionBar.setDisplayShowTitleEnabled(true);



        currentsearch="";
        // Builds the category condition once. For example, mycurrentcat 4 gives " idcat=4", while
        // 0 gives " idcat>-1".
        if(mycurrentcat>0){
            Log.v("mycurrentcata",String.valueOf(mycurrentcat));
            restrictioncat=" idcat="+mycurrentcat;
        }else{
            Log.v("mycurrentcatb",String.valueOf(mycurrentcat));
            restrictioncat=" idcat>-1";
        }
        int sortmode = 0;
        // Chooses the sort preference for the stored mode, e.g. mode 2 reads sortmode2; a mode
        // outside 1 to 3 reads the shared "sortmode" key.
        if(choicehidecurrent==1){
            sortmode = (shared.getInt("sortmode1", 0));
            Log.v("modesort","1");
        }else if(choicehidecurrent==2){
            Log.v("modesort","2");
            sortmode = (shared.getInt("sortmode2", 0));
        }else if(choicehidecurrent==3){
            Log.v("modesort","3");
            sortmode = (shared.getInt("sortmode3", 0));
        }else{
            Log.v("modesort","4");
            sortmode = (shared.getInt("sortmode", 0));
        }

        String orderby="";
        // Maps the sort code to an ORDER BY clause: 1 gives newest first by _id, 2 sorts by body,
        // 3 sorts by priority, and any other code, including the default 0, also gives newest
        // first. Every refresh in this class repeats this same mapping.
        if(sortmode==1) {
            orderby = " order by _id DESC ";
        }else if(sortmode==2){
            orderby=" order by body ASC ";
        }else if(sortmode==3){

            orderby=" order by priority ASC ";
        }else {
            orderby = " order by _id DESC ";
        }


        // The first load has no search filter, so it returns every row that matches the category
        // condition.
        String selectQuery = "SELECT  * FROM todo_items"+" WHERE "+restrictioncat+" "+orderby;
        Cursor historyCursor = db.rawQuery(selectQuery, null);

        // Shows how many rows the query returned, followed by the translations label.
        Toast.makeText(context,
                String.valueOf(historyCursor.getCount())+" "+getResources().getText(R.string.traductions) , Toast.LENGTH_SHORT).show();


        lvItems = findViewById(R.id.lvItems);

        // Attaches the adapter for the stored mode; a stored mode outside 1 to 3 leaves the list
        // without an adapter.
        if(choicehidecurrent==1){
            if (todoAdapter == null) todoAdapter = new TodoCursorAdapter(this, historyCursor);
            lvItems.setAdapter(todoAdapter);
        }else if(choicehidecurrent==2){
            if (todoAdapterb== null) todoAdapterb= new TodoCursorAdapterb(this, historyCursor);
            lvItems.setAdapter(todoAdapterb);
        }else if(choicehidecurrent==3){
            if (todoAdapterc== null) todoAdapterc= new TodoCursorAdapterc(this, historyCursor);
            lvItems.setAdapter(todoAdapterc);
        }

        lvItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position,
                                           long id) {
                // Long press asks for confirmation; only the Yes button deletes the row.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(getResources().getString(R.string.removetranslation));
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row id is read from the hidden myidtr text in the row view, which is
                        // captured as final so the dialog callback can use it later. Text that
                        // does not parse leaves the id at 0, and the delete and refresh are
                        // skipped.
                        TextView myidtr = view.findViewById(R.id.myidtr);
                        String idstring = myidtr.getText().toString();
                        Log.v("helpme17", idstring);
                        int selectedid=0;
                        try{
                            selectedid=Integer.valueOf(idstring);
                        }catch (Exception e){

                        }
                        if(selectedid>0){
                    // Deletes through a separate helper and a local database that shadows the
                    // field; this local database is closed after the refresh.
                    TodoDatabaseHandler dbHandler =
                            new TodoDatabaseHandler (context);
                    SQLiteDatabase db = dbHandler.getWritableDatabase();

                    db.delete("todo_items", "_id=?",
                            new String[]{String.valueOf(selectedid)});


                            SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);
                            int sortmode = 0;
                            // The mode is reread from preferences so the refresh matches what
                            // braintranslation last saved, not the value from onCreate.
                            choicehidecurrent = (shared2.getInt("choicehide", 1));

                            if(choicehidecurrent==1){
                                sortmode = (shared2.getInt("sortmode1", 0));
                                Log.v("modesort","1");
                            }else if(choicehidecurrent==2){
                                sortmode = (shared2.getInt("sortmode2", 0));
                                Log.v("modesort","2");
                            }else if(choicehidecurrent==3){
                                Log.v("modesort","3");
                                sortmode= (shared2.getInt("sortmode3", 0));
                            }else{
                                Log.v("modesort","4");
                                sortmode = (shared2.getInt("sortmode", 0));
                            }

                            String orderby="";
                            if(sortmode==1) {
                                orderby = " order by _id DESC ";
                            }else if(sortmode==2){
                                orderby=" order by body ASC ";
                            }else if(sortmode==3){
                                orderby=" order by priority ASC ";
                            }else {
                                orderby = " order by _id DESC ";
                            }
                            try
                            {
                                // Because the wrapped value is stored back, repeated refreshes add
                                // more signs: "ab" becomes "%ab%", then "%%ab%%". LIKE still
                                // matches the same rows.
                                currentsearch = "%" + currentsearch + "%";


                                // The refresh keeps the current mode: its adapter, and its
                                // search column (priority in mode 2, body otherwise).
                                String sql = "SELECT * FROM todo_items "+" WHERE "+restrictioncat+" and " +
                                        (choicehidecurrent==2 ? "priority" : "body") + " like ?  " + orderby;


                                // Any exception in the query or adapter step is swallowed, and the
                                // list keeps its previous contents.
                                Cursor searchCursor = db.rawQuery(sql, new String[]{currentsearch});
                                if(choicehidecurrent==2){
                                    todoAdapterb = new TodoCursorAdapterb(context, searchCursor);
                                    lvItems.setAdapter(todoAdapterb);
                                }else if(choicehidecurrent==3){
                                    todoAdapterc = new TodoCursorAdapterc(context, searchCursor);
                                    lvItems.setAdapter(todoAdapterc);
                                }else{
                                    todoAdapter = new TodoCursorAdapter(context, searchCursor);
                                    lvItems.setAdapter(todoAdapter);
                                }
                            }

                            catch (Exception e)
                            {
                            }
                            db.close();


                        }
                        // Shown after every Yes, whether or not a row was deleted.
                        Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_LONG).show();

                    }


                });
                dialog.setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_LONG).show();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
                // Returning true consumes the long press, so the item click listener does not also
                // run.
                return true;
            }
        });
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.v("test",String.valueOf(choicehide));
                // Mode 1 sends the row's three texts to MainActivity as the extras msga, msgb and
                // msgc. CLEAR_TOP brings an existing MainActivity forward and removes the
                // activities above it, and finish closes this screen.
                if(choicehide==1){
                    TextView tvBody = view.findViewById(R.id.tvBody);
                    TextView tvPriority = view.findViewById(R.id.tvPriority);
                    TextView tvDir = view.findViewById(R.id.direction);

                    String bodya = tvBody.getText().toString();
                    String priorityb = tvPriority.getText().toString();
                    String dir = tvDir.getText().toString();
                    Log.v("helpme17a","test"+dir);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class );
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("msga",bodya);
                    intent.putExtra("msgb",priorityb);
                    intent.putExtra("msgc",dir);

                    startActivity(intent);
                    finish();

                }
// Mode 2 flips the hidetransa flag of the tapped row and then redisplays the list with mode 2's
// search column, priority.
if(choicehide==2){

    TextView myidtr = view.findViewById(R.id.myidtr);
    String idstring = myidtr.getText().toString();
    Log.v("helpme17",idstring);
    int selectedid=0;
    try{
        selectedid=Integer.valueOf(idstring);
    }catch (Exception e){

    }
    if(selectedid>0){
        TodoDatabaseHandler dbHandler =
                new TodoDatabaseHandler (context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

// Reads the current flag before writing: 1 becomes 0, and any other value becomes 1, so 0 and a
// NULL (read as 0) both become 1.
Cursor todoCursorflag = db. rawQuery( "SELECT hidetransa FROM todo_items WHERE _id = ?",  new String[]{String.valueOf(selectedid)});
        todoCursorflag.moveToFirst();
        int hidden = todoCursorflag.getInt(todoCursorflag.getColumnIndex("hidetransa"));
        todoCursorflag.close();


ContentValues data=new ContentValues();
if(hidden==1){
    data.put("hidetransa", "0");
}else{
    data.put("hidetransa", "1");
}

        db. update("todo_items", data, "_id=?",
                new String[]{String.valueOf(selectedid)});

try {
    SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);
    int sortmode = 0;
    // The sort key comes from the stored mode, while this branch was chosen by the in-memory
    // choicehide.
    choicehidecurrent = (shared2.getInt("choicehide", 1));

    if (choicehidecurrent == 1) {
        sortmode = (shared2.getInt("sortmode1", 0));
        Log.v("modesort", "1");
    } else if (choicehidecurrent == 2) {
        Log.v("modesort", "2");
        sortmode = (shared2.getInt("sortmode2", 0));
    } else if (choicehidecurrent == 3) {
        Log.v("modesort", "3");
        sortmode = (shared2.getInt("sortmode3", 0));
    } else {
        Log.v("modesort", "4");
        sortmode = (shared2.getInt("sortmode", 0));
    }

    String orderby = "";
    if (sortmode == 1) {
        orderby = " order by _id DESC ";
    } else if (sortmode == 2) {
        orderby = " order by body ASC ";
    } else if (sortmode == 3) {
        orderby = " order by priority ASC ";
    } else {
        orderby = " order by _id DESC ";
    }


            currentsearch = "%" + currentsearch + "%";


        String sql = "SELECT * FROM todo_items "+" WHERE "+restrictioncat+" and" + "  " +
                "priority like ? " + orderby;


        // Reuses the mode 2 adapter when it exists. changeCursor swaps in the new cursor and
        // closes the old one, so the list stays in place instead of being rebuilt.
        Cursor    todoCursor = db.rawQuery(sql,new String[]{currentsearch});
        if (todoAdapterb == null) {
            todoAdapterb = new TodoCursorAdapterb(context, todoCursor);
        }
        // The adapter is set only when the list has none yet; otherwise the existing mode 2
        // adapter just receives the new cursor.
        if (lvItems.getAdapter() == null) {
            lvItems.setAdapter(todoAdapterb);
        } else {

            todoAdapterb.changeCursor(todoCursor);
            todoAdapterb.notifyDataSetChanged();
        }
    }catch (Exception e){

    }
        db.close();

    }
}
                // Mode 3 works like mode 2 but flips hidetransb and filters on body.
                if(choicehide==3){
                    TextView myidtr = view.findViewById(R.id.myidtr);
                    String idstring = myidtr.getText().toString();
                    Log.v("helpme17",idstring);
                    int selectedid=0;
                    try{
                        selectedid=Integer.valueOf(idstring);
                    }catch (Exception e){

                    }
                    if(selectedid>0){
                        TodoDatabaseHandler dbHandler =
                                new TodoDatabaseHandler (context);
                        SQLiteDatabase db = dbHandler.getWritableDatabase();

                        // Same toggle rule as mode 2: a stored 1 becomes 0, and anything else
                        // becomes 1.
                        Cursor todoCursorflag = db. rawQuery( "SELECT hidetransb FROM todo_items WHERE _id = ?",  new String[]{String.valueOf(selectedid)});
                        todoCursorflag.moveToFirst();
                        int hidden = todoCursorflag.getInt(todoCursorflag.getColumnIndex("hidetransb"));
                        todoCursorflag.close();


                        ContentValues data=new ContentValues();
                        if(hidden==1){
                            data.put("hidetransb", "0");
                        }else{
                            data.put("hidetransb", "1");
                        }

                        db. update("todo_items", data, "_id=?",
                                new String[]{String.valueOf(selectedid)});

                        SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);
                        int sortmode = 0;
                        choicehidecurrent = (shared2.getInt("choicehide", 1));

                        if(choicehidecurrent==1){
                            sortmode = (shared2.getInt("sortmode1", 0));
                            Log.v("modesort", "1");
                        }else if(choicehidecurrent==2){
                            Log.v("modesort", "2");
                            sortmode = (shared2.getInt("sortmode2", 0));
                        }else if(choicehidecurrent==3){
                            Log.v("modesort", "3");
                            sortmode = (shared2.getInt("sortmode3", 0));
                        }else{
                            Log.v("modesort", "4");
                            sortmode = (shared2.getInt("sortmode", 0));
                        }

                        String orderby="";
                        if(sortmode==1) {
                            orderby = " order by _id DESC ";
                        }else if(sortmode==2){
                            orderby=" order by body ASC ";
                        }else if(sortmode==3){
                            orderby=" order by priority ASC ";
                        }else {
                            orderby = " order by _id DESC ";
                        }
                        try
                        {
                            currentsearch = "%" + currentsearch + "%";


                            String sql = "SELECT * FROM todo_items "+" WHERE "+restrictioncat+" and " +
                                    "body like ?  " + orderby;


                            // Creates the mode 3 adapter on first use, then either attaches it or
                            // hands it the new cursor.
                            Cursor todoCursor = db.rawQuery(sql, new String[]{currentsearch});

                            if (todoAdapterc== null) {
                                todoAdapterc = new TodoCursorAdapterc(context, todoCursor);
                            }
                            if (lvItems.getAdapter() == null) {
                                lvItems.setAdapter(todoAdapterc);
                            } else {
                                todoAdapterc.changeCursor(todoCursor);
                                todoAdapterc.notifyDataSetChanged();
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        // Closes the local database opened for this tap; the activity's db field
                        // stays open.
                        db.close();

                    }
                }
            }
            });

        }

    @Override

    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the main2 menu. The search item's action view is the SearchView that filters
        // the list as the user types.
        menuInflater.inflate(R.menu.main2,menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);


        SearchView searchView = (SearchView) searchItem.getActionView();



            searchView.setQueryHint(getResources().getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because onQueryTextChange has already
                // filtered the list.
                hideKeyboard(HistoryActivity.this);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Recreates the helper and database if they are missing, so typing still works
                // when the fields are null.
                if (handler == null) {
                    handler = new TodoDatabaseHandler(context);
                }
                if (db == null) {
                    db = handler.getWritableDatabase();
                }
                SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);
                int sortmode = 0;
                choicehidecurrent = (shared2.getInt("choicehide", 1));

                if(choicehidecurrent==1){
                    sortmode = (shared2.getInt("sortmode1", 0));
                    Log.v("modesort", "1");
                }else if(choicehidecurrent==2){
                    Log.v("modesort", "2");
                    sortmode = (shared2.getInt("sortmode2", 0));
                }else if(choicehidecurrent==3){
                    Log.v("modesort", "3");
                    sortmode = (shared2.getInt("sortmode3", 0));
                }else{
                    Log.v("modesort", "4");
                    sortmode = (shared2.getInt("sortmode", 0));
                }

                String orderby="";
                if(sortmode==1) {
                    orderby = " order by _id DESC ";
                }else if(sortmode==2){
                    orderby=" order by body ASC ";
                }else if(sortmode==3){
                    orderby=" order by priority ASC ";
                }else {
                    orderby = " order by _id DESC ";
                }

                    // Keeps the raw text for the tap refreshes and wraps a copy for LIKE, e.g.
                    // "chat" becomes "%chat%" and matches any row whose column contains "chat".
                    // SQLite's LIKE ignores case for ASCII letters.
                    currentsearch = newText;
                    String s = "%" + newText + "%";



                    // Each mode gets a fresh adapter and cursor on every keystroke. The filtered
                    // column must match the one used in the tap refreshes: body for modes 1 and 3,
                    // priority for mode 2. The previous keystroke's cursor is closed first.
                    if (todoCursor != null) todoCursor.close();
                    if(choicehidecurrent==1){
                        String sql = "SELECT * FROM todo_items "+" WHERE "+restrictioncat+" and " +
                                "body like ? "+ orderby  ;
                        todoCursor = db.rawQuery(sql, new String[]{s});
                        todoAdapter =
                                new TodoCursorAdapter(context, todoCursor);

                        lvItems.setAdapter(todoAdapter);
                    }else if(choicehidecurrent==2){

                        String sql = "SELECT * FROM todo_items "+" WHERE "+ restrictioncat+" and " +
                                "priority like ?  " +orderby ;
                        todoCursor = db.rawQuery(sql, new String[]{s});
                        todoAdapterb =
                                new  TodoCursorAdapterb(context, todoCursor);

                        lvItems.setAdapter(todoAdapterb);
                    }else if(choicehidecurrent==3){
                        String sql = "SELECT * FROM todo_items "+" WHERE "+ restrictioncat+" and " +
                                " body like ? " + orderby ;
                        todoCursor = db.rawQuery(sql, new String[]{s});
                        todoAdapterc =
                                new TodoCursorAdapterc(context, todoCursor);

                        lvItems.setAdapter(todoAdapterc);
                    }

                    // Returning true marks the text change as handled.
                    return true;
            }
        });


        // Returning true makes the menu appear.
        return true;
    }
    /**
     * Saves the chosen sort code under the current mode's key with commit, so it is written before
     * the reload, and then reloads the list without the search filter. For example, in mode 2,
     * action_sortatoz stores 2 in sortmode2, and the list is ordered by body ascending.
     */
    public void sorttranslations(int sortmode){
        SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);
        SharedPreferences.Editor edit2 = getSharedPreferences("mainactivity", MODE_PRIVATE).edit();
        choicehidecurrent = (shared2.getInt("choicehide", 1));

        if(choicehidecurrent==1){

            edit2.putInt("sortmode1", sortmode);
            edit2.commit();
            Log.v("modesort","1");
        }else if(choicehidecurrent==2){

            edit2.putInt("sortmode2", sortmode);
            edit2.commit();
            Log.v("modesort","2");
        }else if(choicehidecurrent==3){
            Log.v("modesort","3");
            edit2.putInt("sortmode3", sortmode);
            edit2.commit();
        }else{
            Log.v("modesort","0");
            edit2.putInt("sortmode", sortmode);
            edit2.commit();
        }
        String orderby="";
        if(sortmode==1) {
            orderby = " order by _id DESC ";
        }else if(sortmode==2){
            orderby=" order by body ASC ";
        }else if(sortmode==3){

            orderby=" order by priority ASC ";
        }else {
            orderby = " order by _id DESC ";
        }
        // The handler's database is reused, and this method does not close it.
        SQLiteDatabase dbhist = handler.getWritableDatabase();

        Cursor todoCursorhist = dbhist.rawQuery("SELECT  * FROM todo_items"+" WHERE "+restrictioncat+" "+orderby, null);

        // Only modes 1 to 3 get a new adapter; any other stored mode saves the sort but leaves the
        // list as it was.
        if(choicehidecurrent==1){
            todoAdapter= new TodoCursorAdapter(this, todoCursorhist);
            lvItems.setAdapter(todoAdapter);
        }else if(choicehidecurrent==2){
            todoAdapterb= new TodoCursorAdapterb(this, todoCursorhist);
            lvItems.setAdapter(todoAdapterb);
        }else if(choicehidecurrent==3){
            todoAdapterc= new TodoCursorAdapterc(this, todoCursorhist);
            lvItems.setAdapter(todoAdapterc);
        }

    }
/**
 * With a category selected, this clears a hide flag on every row of that category. Option 1 clears
 * hidetransa, option 2 clears hidetransb, and any other value clears hidetransa. With no category,
 * the flag is cleared on every row. The list is then reloaded.
 */
public void showalltranslations(int selectedoption){

                // Reads the sort order first so the reload after the update keeps the current
                // mode's order.
                SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);
                int sortmode = 0;
                choicehidecurrent = (shared2.getInt("choicehide", 1));

                if(choicehidecurrent==1){
                    sortmode = (shared2.getInt("sortmode1", 0));
                    Log.v("modesort","1");
                }else if(choicehidecurrent==2){
                    Log.v("modesort","2");
                    sortmode = (shared2.getInt("sortmode2", 0));
                }else if(choicehidecurrent==3){
                    Log.v("modesort","3");
                    sortmode = (shared2.getInt("sortmode3", 0));
                }else{
                    Log.v("modesort","4");
                    sortmode = (shared2.getInt("sortmode", 0));
                }

                String orderby="";
                if(sortmode==1) {
                    orderby = " order by _id DESC ";
                }else if(sortmode==2){
                    orderby=" order by body ASC ";
                }else if(sortmode==3){

                    orderby=" order by priority ASC ";
                }else {
                    orderby = " order by _id DESC ";
                }
                SQLiteDatabase dbhist = handler.getWritableDatabase();
                    // The flag is written as the text "0". Option 2 clears hidetransb, and every
                    // other option clears hidetransa.
                    ContentValues data=new ContentValues();
                    if(selectedoption==1){
                        data.put("hidetransa","0");
                    }else if(selectedoption==2) {
                        data.put("hidetransb", "0");
                    }else{
                        data.put("hidetransa", "0");
                    }
                // The update uses mycurrentcat directly rather than restrictioncat, so with no
                // category every row of the table is changed.
                if(mycurrentcat>0){
                    dbhist. update("todo_items", data, "idcat=?",
                            new String[] {String.valueOf(mycurrentcat)});
                }else{
                    dbhist.update("todo_items", data, null, null);
                }
                // The reload ignores the current search text and lists all rows of the category.
                Cursor todoCursorhist = dbhist.rawQuery("SELECT  * FROM todo_items"+" WHERE "+restrictioncat+" "+orderby, null);
        if(choicehidecurrent==1){
            todoAdapter= new TodoCursorAdapter(this, todoCursorhist);
            lvItems.setAdapter(todoAdapter);
        }else if(choicehidecurrent==2){

            todoAdapterb= new TodoCursorAdapterb(this, todoCursorhist);
            lvItems.setAdapter(todoAdapterb);
        }else if(choicehidecurrent==3){
            todoAdapterc= new TodoCursorAdapterc(this, todoCursorhist);
            lvItems.setAdapter(todoAdapterc);
        }


            }


/**
 * Cycles the display mode 1 → 2 → 3 → 1, saves it under "choicehide", and reloads the list with
 * the next mode's adapter and sort order, without the search filter.
 */
public void braintranslation(){
    String orderby = "";
    SharedPreferences shared2 = getSharedPreferences("mainactivity", MODE_PRIVATE);

    // Works out the next mode from the stored value, so the sort key read below belongs to the
    // mode being switched to. For example, stored 2 gives 3, which reads sortmode3, and a stored 3
    // or any unknown value gives 1.
    choicehidecurrentb = (shared2.getInt("choicehide", 1));


            if(choicehidecurrentb==1){
                choicehidecurrentb=choicehidecurrentb+1;
            }else if(choicehidecurrentb==2){
                choicehidecurrentb=choicehidecurrentb+1;
            }else{
                choicehidecurrentb=1;
            }

    int sortmode = 0;


    if(choicehidecurrentb==1){
        sortmode = (shared2.getInt("sortmode1", 0));
        Log.v("modesort","1");
    }else if(choicehidecurrentb==2){
        Log.v("modesort","2");
        sortmode = (shared2.getInt("sortmode2", 0));
    }else if(choicehidecurrentb==3){
        Log.v("modesort","3");
        sortmode = (shared2.getInt("sortmode3", 0));
    }else{
        Log.v("modesort","4");
        sortmode = (shared2.getInt("sortmode", 0));
    }



    if(sortmode==1) {
        orderby = " order by _id DESC ";
    }else if(sortmode==2){

        orderby=" order by body ASC ";
    }else if(sortmode==3){

        orderby=" order by priority ASC ";
    }else {
        orderby = " order by _id DESC ";
    }
    SQLiteDatabase dbhist = handler.getWritableDatabase();




    // The cursor is built before the mode switch below; if choicehide is outside 1 to 3, no branch
    // runs and the list stays unchanged.
    Cursor todoCursorhist = dbhist.rawQuery("SELECT  * FROM todo_items"+" WHERE "+restrictioncat+" "+orderby, null);



        // The switch follows the in-memory choicehide. Each branch advances it, commits it to
        // preferences for the other handlers, and shows the matching adapter.
        if (choicehide==1){
        choicehide++;
        SharedPreferences.Editor edit5 = getSharedPreferences("mainactivity", MODE_PRIVATE).edit();
        edit5.putInt("choicehide", choicehide);
        edit5.commit();
        todoAdapterb = new TodoCursorAdapterb(context, todoCursorhist);
        lvItems.setAdapter(todoAdapterb);
        }else if(choicehide==2){
            choicehide++;//3
            SharedPreferences.Editor edit5 = getSharedPreferences("mainactivity", MODE_PRIVATE).edit();
            edit5.putInt("choicehide", choicehide);
            edit5.commit();
            todoAdapterc = new TodoCursorAdapterc(context, todoCursorhist);
            lvItems.setAdapter(todoAdapterc);
    }else if(choicehide==3){
            choicehide=1;
            SharedPreferences.Editor edit5 = getSharedPreferences("mainactivity", MODE_PRIVATE).edit();
            edit5.putInt("choicehide", choicehide);
            edit5.commit();

            TodoCursorAdapter adapter = new TodoCursorAdapter(context, todoCursorhist);

            lvItems.setAdapter(adapter);
        }



}
/**
 * Asks for confirmation in a Material light alert dialog; the No button has no listener and just
 * closes the dialog.
 */
public void erasealltranslations(){
    AlertDialog.Builder alert = new AlertDialog.Builder(
            this,android.R.style.Theme_Material_Light_Dialog_Alert
    );
    alert.setTitle("Clear");
    alert.setMessage(getResources().getText(R.string.deletetranslations));
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            TodoDatabaseHandler dbHandler =
                    new TodoDatabaseHandler (context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();
            // With a category selected, only that category's rows are deleted; otherwise the whole
            // table is emptied.
            if(mycurrentcat>0){
                db.delete("todo_items", "idcat=?",
                        new String[] {String.valueOf(mycurrentcat)});
            }else{
                db.delete("todo_items", null,null);
            }

            // The reload always sorts newest first and uses the mode 1 adapter, whatever the
            // current mode and sort preference are.
            String selectQuery = "SELECT  * FROM todo_items"+" WHERE "+restrictioncat+" order by _id DESC";
            Cursor cursor = db.rawQuery(selectQuery, null);
            TodoCursorAdapter adapter = new TodoCursorAdapter(context, cursor);


            lvItems.setAdapter(adapter);
        }
    }).setNegativeButton(android.R.string.no, null).show();
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();


        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returns to the parent activity declared for this screen.
                NavUtils.navigateUpFromSameTask(this);

                return true;
        }

        // Menu actions: action_brain changes the display mode, action_erase deletes rows, three
        // sort items store codes 1 to 3, and two items clear the hide flags. action_search returns
        // true because its SearchView handles the input itself.
        switch (id) {
            case R.id.action_brain:
                braintranslation();
                return true;
            case R.id.action_erase:
                erasealltranslations();
                return true;
            case R.id.action_sortnewtoold:
                sorttranslations(1);
                return true;
            case R.id.action_sortatoz:
                sorttranslations(2);
                return true;
            case R.id.action_search:
                return true;
            case R.id.action_sorthdengl:
                showalltranslations(1);
                return true;
            case R.id.action_sorthdtagal:
                showalltranslations(2);
                return true;
            case R.id.action_sortatozb:
                sorttranslations(3);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles search intents delivered to this running activity.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only ACTION_SEARCH intents are handled, and the query is just shown as a toast.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Toast.makeText(getApplicationContext(), query, Toast.LENGTH_LONG).show();
        }
    }

    // Use the following method to hide keyboard input window
    public static void hideKeyboard (Activity ctx) {
        // When no view has focus, a new View is created so getWindowToken is never called on null.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View f = ctx.getCurrentFocus();
        if (f == null) f = new View(ctx);
        imm.hideSoftInputFromWindow(f.getWindowToken(), 0);
    }
}
