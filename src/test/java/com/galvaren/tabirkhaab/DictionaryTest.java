/*
 * Checks the word list, search, interpretation screen, menus, back and date columns against the
 * database the app ships. Each test starts a fresh MainActivity with AsyncTasks run in place, so
 * the list is filled when setup() returns. rows() and dates() read the list and the cards table
 * back as plain strings. Calls into the ad SDKs are checked only through what the stubs log, via
 * AppHost.logged.
 */
package com.galvaren.tabirkhaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void startMain() {
        AppHost.runTasksInPlace();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.lstContent);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtview);
            // Every row must also carry the one shared MainActivity.typeface, compared by
            // identity.
            assertSame(MainActivity.typeface, row.getTypeface());
            rows.add(row.getText().toString());
        }
        return rows;
    }

    @Test
    public void listsEveryWordOfTheShippedDatabase() {
        // After startup, the database file must be at ReadDatabase's path, and the list holds all
        // eight words in this order.
        assertTrue(new File(ReadDatabase.path_DB + ReadDatabase.DB_NAME).exists());
        assertEquals(Arrays.asList("آب", "آتش", "باران", "خانه", "درخت", "مار", "ماه", "ماهی"), rows());
    }

    @Test
    public void searchNeedsTwoLettersAndAnEmptyBoxListsAllAgain() {
        EditText search = (EditText) main.findViewById(R.id.edtSearch);
        // A single letter does not filter, so the list stays at 8; two letters narrow it to the 3
        // matching words; clearing the box lists all 8 again.
        search.setText("م");
        assertEquals(8, rows().size());
        search.setText("ما");
        assertEquals(Arrays.asList("مار", "ماه", "ماهی"), rows());
        search.setText("");
        assertEquals(8, rows().size());
    }

    @Test
    public void tappedWordOpensItsInterpretationToShare() {
        // A null view is enough for this click; position 5 in the order above is مار.
        list.performItemClick(null, 5, 5);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("مار", started.getStringExtra("word"));
        // The word goes to ResultActivity as the "word" extra, and the activity is built from that
        // same intent.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        String text = ((TextView) result.findViewById(R.id.txtResult)).getText().toString();
        // The text shows the word, a colon and its interpretation, with no literal <b> tags left
        // in it.
        assertTrue(text, text.contains("مار :") && text.contains("دشمنی پنهان") && !text.contains("<b>"));
        // In ResultActivity, action_about starts a share chooser around an ACTION_SEND whose text
        // equals the displayed text.
        assertTrue(AppHost.menu(result, R.id.action_about));
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sourceMenuShowsTheSource() {
        assertTrue(AppHost.menu(main, R.id.action_resurce));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("منبع", shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.messageresurce), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void moreAppsMenuDisplaysTheAppList() {
        // action_settings leads to AppList.Display with identity 1, which is visible only through
        // the stub's log line.
        assertTrue(AppHost.menu(main, R.id.action_settings));
        assertTrue(AppHost.logged("AppList", "Display: app list 1"));
    }

    @Test
    public void backShowsTheSplashAdAndLeaves() {
        // Back both finishes main and shows the splash ad with identity 1; on the way, Adad is
        // told disabled is false.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(AppHost.logged("Adad", "disabled: false"));
        assertTrue(AppHost.logged("Splash", "Display: splash ad 1"));
    }

    @Test
    public void resumeChecksAdVisibilityAndKeepsAdsOn() {
        // Setup alone resumes the activity, which checks ad visibility; in this run nothing calls
        // Adad.setDisabled.
        assertTrue(AppHost.logged("Visiblity", "isAdadVisible: true"));
        assertTrue(ShadowLog.getLogsForTag("Adad").isEmpty());
    }

    @Test
    public void wordDatesAreWrittenAndReset() {
        ReadDatabase database = new ReadDatabase(main);
        database.open();
        // The Date is stored as its millisecond count, 1234567, in the fourth row by rowid, the
        // row that "snake" matches; the other rows' DATE stays empty, and updateReset empties all
        // four.
        database.updateDatabase(new Date(1234567L), "snake");
        assertEquals(Arrays.asList("", "", "", "1234567"), dates(database));
        database.updateReset();
        assertEquals(Arrays.asList("", "", "", ""), dates(database));
        database.close();
    }

    private static List<String> dates(ReadDatabase database) {
        List<String> dates = new ArrayList<String>();
        // Reads through ReadDatabase's public Mydb; ordering by rowid keeps the expected lists
        // stable.
        Cursor cursor = database.Mydb.rawQuery("SELECT DATE FROM cards ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0));
        }
        cursor.close();
        return dates;
    }
}
