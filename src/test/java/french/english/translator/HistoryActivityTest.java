/*
 * Drives the history screen through Robolectric against the real translation database, which is
 * seeded with three French-English rows before each test, and checks the list it shows, its
 * toasts, its menu actions and the rows left in the table. Settings reach the activity through the
 * "mainactivity" shared preferences: choicehide picks flash card mode 1, 2 or 3 and mycurrentcat
 * the category, so tests write them before open() creates the activity. Helpers read rows back
 * through the adapter's getView, so hidden sides appear as empty text, while count() queries the
 * table to check what persisted.
 */
package french.english.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * The application context is the one the activities use too, so the database and preferences
     * written here are the ones they read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void addTranslations() {
        // The three inserts get _id 1, 2 and 3 in this order, which the newest-first expectations
        // below rely on.
        db = new TodoDatabaseHandler(context).getWritableDatabase();
        add("chat", "cat", 0);
        add("oiseau", "bird", 0);
        add("abeille", "honeybee", 0);
    }

    private void add(String body, String priority, int idcat) {
        ContentValues row = new ContentValues();
        row.put("body", body);
        row.put("priority", priority);
        row.put("direction", "fr-en");
        row.put("idcat", idcat);
        db.insert("todo_items", null, row);
    }

    private void prefs(String key, int value) {
        // commit() writes synchronously, so the value is stored before the next activity is
        // created and reads it.
        context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    private HistoryActivity open() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /** The rows as the list shows them, "body/priority", hidden sides empty. */
    private List<String> shown(HistoryActivity activity) {
        ListView list = activity.findViewById(R.id.lvItems);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(activity, i);
            // Example: in mode 2 a row whose body is hidden reads "/bird".
            rows.add(text(row, R.id.tvBody) + "/" + text(row, R.id.tvPriority));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(HistoryActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvItems);
        // Passing no recycled view makes the adapter inflate and bind a fresh row from the current
        // cursor.
        return list.getAdapter().getView(position, null, list);
    }

    private void tap(HistoryActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvItems);
        list.performItemClick(row(activity, position), position, 0);
    }

    private void longPress(HistoryActivity activity, View row, boolean yes) {
        ListView list = activity.findViewById(R.id.lvItems);
        // Position and id are both 0, so the activity can learn which row to delete only from the
        // myidtr text inside the passed row view.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        answer(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs whatever the button click posted to the main thread before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String where) {
        // The where text is pasted into the SQL; count("1") counts every row.
        Cursor cursor = db.rawQuery("SELECT * FROM todo_items WHERE " + where, null);
        return cursor.getCount();
    }

    @Test
    public void launcherOpensHistory() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent carries no msga extra, so MainActivity leaves its text views empty.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.buttonHistory).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        assertEquals(3, shown(history).size());
    }

    @Test
    public void openHistoryShowsAllRowsNewestFirst() {
        HistoryActivity activity = open();
        assertEquals(context.getString(R.string.favlist), activity.getSupportActionBar().getTitle());
        assertEquals("3 traductions", ShadowToast.getTextOfLatestToast());
        // Ids 3, 2, 1: the newest insert comes first.
        assertEquals(Arrays.asList("abeille/honeybee", "oiseau/bird", "chat/cat"), shown(activity));
    }

    @Test
    public void categoryRestrictsRowsAndNamesTitle() {
        // A fourth row in category 2; the seeded rows stay in category 0, so the list must leave
        // them out.
        add("maison", "house", 2);
        SQLiteDatabase dbcat = new TodoDatabaseHandlercat(context).getWritableDatabase();
        dbcat.execSQL("INSERT INTO todo_itemscat (_id, body) VALUES (2, 'Home')");
        prefs("mycurrentcat", 2);
        HistoryActivity activity = open();
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals("1 traductions", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("maison/house"), shown(activity));

        // No category 5 exists, so the title falls back to the favlist string.
        prefs("mycurrentcat", 5);
        assertEquals(context.getString(R.string.favlist), open().getSupportActionBar().getTitle());
    }

    @Test
    public void searchFiltersBodyInModeOneAndPriorityInModeTwo() {
        HistoryActivity activity = open();
        // The options menu is built on a MenuBuilder directly to reach a SearchView to type into.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // In mode 1 the query is matched against body, so "oi" keeps only oiseau.
        search.setQuery("oi", false);
        assertEquals(Arrays.asList("oiseau/bird"), shown(activity));

        shadowOf(activity).clickMenuItem(R.id.action_brain);
        // In mode 2 the query is matched against priority: "ca" hits only cat, while no body
        // contains it.
        search.setQuery("ca", false);
        assertEquals(Arrays.asList("chat/cat"), shown(activity));

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search, 0);
        // Submitting rather than only typing is expected to hide the keyboard shown just before.
        search.setQuery("ca", true);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void tapInModeOneOpensTranslation() {
        HistoryActivity activity = open();
        // Position 1 in newest-first order is oiseau.
        tap(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The history screen finishes itself and hands MainActivity the row as msga, msgb and
        // msgc.
        assertTrue(activity.isFinishing());
        View main = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("oiseau", text(main, R.id.tvBody));
        assertEquals("bird", text(main, R.id.tvPriority));
        assertEquals("fr-en", text(main, R.id.direction));
    }

    @Test
    public void tapsInModesTwoAndThreeToggleHiddenSide() {
        prefs("choicehide", 2);
        HistoryActivity activity = open();
        tap(activity, 1);
        // In mode 2 a tap sets the row's hidetransa, emptying its body; a second tap clears it
        // again.
        assertEquals(Arrays.asList("abeille/honeybee", "/bird", "chat/cat"), shown(activity));
        tap(activity, 1);
        assertEquals("oiseau/bird", shown(activity).get(1));

        shadowOf(activity).clickMenuItem(R.id.action_brain);
        tap(activity, 0);
        // In mode 3 a tap toggles hidetransb instead, hiding abeille's priority and leaving one
        // flag set in the table.
        assertEquals(Arrays.asList("abeille/", "oiseau/bird", "chat/cat"), shown(activity));
        assertEquals(1, count("hidetransb=1"));
    }

    @Test
    public void brainCyclesModesAndSavesThem() {
        // With every flag set, the first row abeille shows which side the current mode hides.
        db.execSQL("UPDATE todo_items SET hidetransa=1, hidetransb=1");
        HistoryActivity activity = open();
        // No choicehide is stored, so the screen starts in mode 1 and each brain click moves to 2,
        // then 3, then back to 1, saving the new mode.
        int[] modes = {2, 3, 1};
        String[] first = {"/honeybee", "abeille/", "abeille/honeybee"};
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_brain);
            assertEquals(modes[i], context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE).getInt("choicehide", 0));
            assertEquals(first[i], shown(activity).get(0));
        }
    }

    @Test
    public void sortsOrderRowsAndAreSavedForTheMode() {
        prefs("choicehide", 3);
        HistoryActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_sortatoz);
        // A-Z by body gives abeille, chat, oiseau.
        assertEquals(Arrays.asList("abeille/honeybee", "chat/cat", "oiseau/bird"), shown(activity));
        // The sort choice is saved per mode: in mode 3 A-Z is stored as sortmode3 = 2.
        assertEquals(2, context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE).getInt("sortmode3", 0));
        shadowOf(activity).clickMenuItem(R.id.action_sortatozb);
        // A-Z by priority: bird, cat, honeybee, which puts oiseau first.
        assertEquals(Arrays.asList("oiseau/bird", "chat/cat", "abeille/honeybee"), shown(activity));
        shadowOf(activity).clickMenuItem(R.id.action_sortnewtoold);
        assertEquals(Arrays.asList("abeille/honeybee", "oiseau/bird", "chat/cat"), shown(activity));
    }

    @Test
    public void showAllAgainClearsTheFlagOnEveryRowOrTheCategoryRows() {
        db.execSQL("UPDATE todo_items SET hidetransa=1, hidetransb=1");
        prefs("choicehide", 2);
        HistoryActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_sorthdengl);
        // With no category chosen, sorthdengl clears hidetransa on every row, so mode 2 shows each
        // body again while all three hidetransb flags stay set.
        assertEquals(Arrays.asList("abeille/honeybee", "oiseau/bird", "chat/cat"), shown(activity));
        assertEquals(3, count("hidetransb=1"));

        add("maison", "house", 2);
        db.execSQL("UPDATE todo_items SET hidetransb=1");
        prefs("mycurrentcat", 2);
        // With category 2 chosen, sorthdtagal clears hidetransb only where idcat is 2: of four
        // flagged rows maison is cleared and the three seeded rows keep it.
        shadowOf(open()).clickMenuItem(R.id.action_sorthdtagal);
        assertEquals(3, count("hidetransb=1"));
        assertEquals(0, count("idcat=2 and hidetransb=1"));
    }

    @Test
    public void deleteYesRemovesRowAndKeepsModeNoCancels() {
        prefs("choicehide", 2);
        HistoryActivity activity = open();
        // Hides oiseau's body first, to check that deleting keeps both mode 2 and that flag.
        tap(activity, 1);
        // Row 0 is abeille; answering yes deletes it and the list reloads still in mode 2.
        longPress(activity, row(activity, 0), true);
        assertEquals(Arrays.asList("/bird", "chat/cat"), shown(activity));
        tap(activity, 0);
        assertEquals(Arrays.asList("oiseau/bird", "chat/cat"), shown(activity));

        longPress(activity, row(activity, 0), false);
        // Answering no deletes nothing and toasts "cancel".
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("1"));

        // A row whose myidtr text is not a number: even a yes answer must leave both rows.
        View unparsable = row(activity, 0);
        ((TextView) unparsable.findViewById(R.id.myidtr)).setText("x");
        longPress(activity, unparsable, true);
        assertEquals(2, count("1"));
    }

    @Test
    public void eraseAllDeletesTheCategoryRowsOrAll() {
        add("maison", "house", 2);
        prefs("mycurrentcat", 2);
        shadowOf(open()).clickMenuItem(R.id.action_erase);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Erasing with category 2 removes only maison, leaving the three seeded rows.
        assertEquals(3, count("1"));

        // Category 0 means none chosen, so erasing removes every row and the list empties.
        prefs("mycurrentcat", 0);
        HistoryActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_erase);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, count("1"));
        assertEquals(0, shown(activity).size());
    }

    @Test
    public void upLeadsToMain() {
        HistoryActivity activity = open();
        // The up item; the test checks that the declared parent of the history screen is
        // MainActivity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    @Test
    public void searchIntentToastsItsQuery() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        // newIntent hands a search intent to the running activity, which toasts its query text.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "chat"));
        assertEquals("chat", ShadowToast.getTextOfLatestToast());
    }
}
