/*
 * Drives the multi-date note screen through its Caldroid fragment under Robolectric. Helpers open
 * the activity with a year and 1-based month, find a date's rendered cell on the shown page, tap
 * it, and open the add-note dialog through the settings menu item. Each tap and dialog click idles
 * the main looper, so posted work finishes before assertions run. Saved notes are read back
 * through DataBaseHelper, and scheduled alarms through the shadow AlarmManager.
 */
package com.ralledex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drarara.calendariolaboralcolombia2014.R;
import com.evernote.android.job.JobManagerReset;
import com.roomorama.caldroid.CaldroidFragment;

import hirondelle.date4j.DateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

/** The multi-date note screen: holiday colours and names, selection, errors, saving, alarms. */
@RunWith(RobolectricTestRunner.class)
public class CaldroidRepeatTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The phone has a notification sound: the dialog reads its title. */
    @Before
    public void notificationSound() {
        // Registers a 1000 ms media entry for the default notification URI, so Robolectric's media
        // player can prepare the sound the dialog reads.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void resetJobManager() {
        JobManagerReset.reset();
    }

    /**
     * The month is 1-based, as the start screen sends it. setup() runs create, start and resume,
     * so the calendar is drawn before cells are looked up.
     */
    private CaldroidRepeat open(int year, int month) {
        return Robolectric.buildActivity(CaldroidRepeat.class,
                new Intent(app, CaldroidRepeat.class).putExtra("year", year).putExtra("month", month)).setup().get();
    }

    private static CaldroidFragment cal(CaldroidRepeat a) {
        return (CaldroidFragment) a.getSupportFragmentManager().findFragmentById(R.id.calendar1);
    }

    /** The rendered cell of a date on the page being shown. */
    private static TextView cell(CaldroidRepeat a, int y, int m, int d) {
        CaldroidFragment f = cal(a);
        // The pager's current position, taken modulo NUMBER_OF_PAGES, indexes the fragment whose
        // grid shows the current page.
        GridView g = f.getFragments().get(f.getDateViewPager().getCurrentItem() % CaldroidFragment.NUMBER_OF_PAGES).getGridView();
        for (int i = 0; i < g.getChildCount(); i++) {
            // Child i sits at adapter position firstVisible + i. date4j months are 1-based, so
            // cell(a, 2023, 10, 16) finds 16 October 2023.
            DateTime t = (DateTime) g.getAdapter().getItem(g.getFirstVisiblePosition() + i);
            if (t.getYear() == y && t.getMonth() == m && t.getDay() == d) return (TextView) g.getChildAt(i);
        }
        throw new AssertionError("no cell " + d + "/" + m + "/" + y);
    }

    private static void tap(CaldroidRepeat a, int y, int m, int d) {
        TextView c = cell(a, y, m, d);
        GridView g = (GridView) c.getParent();
        // The item position is derived the same way. performItemClick returns true only when an
        // item-click listener is attached, so the assert also proves the grid is listening.
        int p = g.getFirstVisiblePosition() + g.indexOfChild(c);
        assertTrue(g.performItemClick(c, p, p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(int res) { return app.getColor(res); }

    private static int bg(TextView c) {
        // A background that is not a plain colour counts as 0, so the comparisons against a
        // selection colour still work.
        return c.getBackground() instanceof ColorDrawable ? ((ColorDrawable) c.getBackground()).getColor() : 0;
    }

    private static Dialog openDialog(CaldroidRepeat a) {
        // ShadowDialog.getLatestDialog gives null when the menu action showed no dialog, which the
        // no-selection case relies on.
        shadowOf(a).clickMenuItem(R.id.action_settings);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 16 October 2023 is drawn red and, when tapped, names its holiday. 18 October is drawn in
     * neither holiday colour and hides the line. 17 October 2022, selected directly, shows its
     * year in the name. 17 June 2018 is drawn green.
     */
    @Test
    public void holidaysAreColouredAndNamedOrdinaryDaysAreNot() {
        CaldroidRepeat a = open(2023, 10);
        TextView line = a.findViewById(R.id.textView1);
        assertEquals(color(R.color.red), cell(a, 2023, 10, 16).getCurrentTextColor());
        tap(a, 2023, 10, 16);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertTrue(line.getText().toString(), line.getText().toString().endsWith(": Día de la Raza"));

        int plain = cell(a, 2023, 10, 18).getCurrentTextColor();
        assertNotEquals(color(R.color.red), plain);
        assertNotEquals(color(R.color.green), plain);
        tap(a, 2023, 10, 18);
        assertEquals(View.GONE, line.getVisibility());
        Calendar raza = Calendar.getInstance();
        raza.set(2022, Calendar.OCTOBER, 17, 0, 0, 0);
        // Calling the listener directly selects a date that is not on the shown page. A null view
        // is enough for the name line.
        cal(a).getCaldroidListener().onSelectDate(raza.getTime(), null);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertTrue(line.getText().toString(), line.getText().toString().endsWith("2022: Día de la Raza"));

        assertEquals(color(R.color.green), cell(open(2018, 6), 2018, 6, 17).getCurrentTextColor());
    }

    @Test
    public void tappingADateSelectsItAndTappingAgainUnselects() {
        CaldroidRepeat a = open(2023, 10);
        tap(a, 2023, 10, 18);
        assertEquals(color(R.color.bluerep), bg(cell(a, 2023, 10, 18)));
        tap(a, 2023, 10, 18);
        assertNotEquals(color(R.color.bluerep), bg(cell(a, 2023, 10, 18)));
    }

    /**
     * Without a selected day, no dialog opens and a toast explains why. With a day but no colour
     * toggle, saving only shows a toast: the activity keeps running and the table stays empty.
     */
    @Test
    public void addNoteNeedsADayAndSavingNeedsAColour() {
        CaldroidRepeat a = open(2023, 10);
        assertNull(openDialog(a));
        assertEquals("No has seleccionado ningún día", ShadowToast.getTextOfLatestToast());

        tap(a, 2023, 10, 18);
        Dialog d = openDialog(a);
        assertTrue(d.isShowing());
        click(d, R.id.buttonDial);
        assertEquals("Tienes que seleccionar un color", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, new DataBaseHelper(app).open().fetchAllNotes().getCount());
    }

    @Test
    public void savingWritesEveryDateCancelsTheirAlarmsAndShowsTheColour() {
        // Both alarms are pre-set with the request codes that the two saved dates will use. With
        // PendingIntent equality, a cancel using the same code and target removes them, which the
        // count of 0 afterwards proves.
        AlarmManager am = app.getSystemService(AlarmManager.class);
        Intent target = new Intent(app, NotificationService.class);
        for (int code : new int[]{5000000, 6000000}) // 5 and 6 Jan 2014: day, 0-based month, stored year 0
            am.set(AlarmManager.RTC_WAKEUP, 1000, PendingIntent.getBroadcast(app, code, target, PendingIntent.FLAG_UPDATE_CURRENT));
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());

        // Month 1 here is January, since the extra is 1-based.
        CaldroidRepeat a = open(2014, 1);
        tap(a, 2014, 1, 5);
        tap(a, 2014, 1, 6);
        Dialog d = openDialog(a);
        ((EditText) d.findViewById(R.id.editBody)).setText("Turno");
        // toggle2 picks the colour that is stored as 2.
        click(d, R.id.toggle2);
        click(d, R.id.buttonDial);

        assertTrue(a.isFinishing());
        DataBaseHelper db = new DataBaseHelper(app).open();
        for (int day : new int[]{5, 6}) { // columns: _id body month day color year alarm tipo tono
            // Month 0 is January, and year 0 is 2014 in stored form.
            Cursor c = db.fetchNote(0, day, 0);
            // Without a chosen alarm the note keeps alarm "none", tipo "normal" and tono
            // "default".
            assertEquals("Turno 2 none normal default",
                    c.getString(1) + " " + c.getInt(4) + " " + c.getString(6) + " " + c.getString(7) + " " + c.getString(8));
        }
        assertEquals(2, db.fetchAllNotes().getCount());
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());

        // A reopened screen reads the saved notes and paints both dates with the note background.
        CaldroidRepeat again = open(2014, 1);
        assertEquals(color(R.color.prd), bg(cell(again, 2014, 1, 5)));
        assertEquals(color(R.color.prd), bg(cell(again, 2014, 1, 6)));
    }

    @Test
    public void savingWithAlarmSchedulesTheNotification() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
        CaldroidRepeat a = open(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        // Selecting tomorrow through the listener also works when tomorrow falls in the next
        // month, because the screen is opened at that month.
        cal(a).getCaldroidListener().onSelectDate(day.getTime(), null);
        Dialog d = openDialog(a);
        ((EditText) d.findViewById(R.id.editBody)).setText("Cita");
        click(d, R.id.toggle3);
        // alarmBut switches the note to an alarm time, which the TimePicker then sets to 10:30.
        click(d, R.id.alarmBut);
        TimePicker tp = d.findViewById(R.id.timePicker1);
        tp.setHour(10);
        tp.setMinute(30);
        click(d, R.id.buttonDial);

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 30); // the screen keeps the current milliseconds: compare seconds
        assertEquals(day.getTimeInMillis() / 1000, alarms.get(0).getTriggerAtMs() / 1000);
        PendingIntent pi = alarms.get(0).operation;
        Intent sent = shadowOf(pi).getSavedIntent();
        assertEquals(NotificationService.class.getName(), sent.getComponent().getClassName());
        assertEquals("Cita", sent.getStringExtra("texto"));
        assertEquals("default", sent.getStringExtra("tono"));
        // The code is day*1000000 + month*10000 + year with a 0-based month. For example, 3 March
        // 2030 gives 3000000 + 20000 + 2030 = 3022030.
        assertEquals(day.get(Calendar.DATE) * 1000000 + day.get(Calendar.MONTH) * 10000 + day.get(Calendar.YEAR),
                shadowOf(pi).getRequestCode());
    }

    @Test
    public void alarmsOfTwoDatesWhoseDigitsJoinAlikeAreBothKept() {
        // Next year keeps both dates in the future, so both alarms get scheduled.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        CaldroidRepeat a = open(year, 2);
        Calendar day = Calendar.getInstance();
        // 11 February gives 11*1000000 + 1*10000 + year = 11010000 + year, and 1 December gives
        // 1000000 + 11*10000 + year = 1110000 + year. The codes differ, so neither alarm replaces
        // the other.
        for (int[] dm : new int[][]{{11, Calendar.FEBRUARY}, {1, Calendar.DECEMBER}}) { // "11"+"1" and "1"+"11"
            day.set(year, dm[1], dm[0], 0, 0, 0);
            cal(a).getCaldroidListener().onSelectDate(day.getTime(), null);
        }
        Dialog d = openDialog(a);
        click(d, R.id.toggle3);
        // The TimePicker is left as it is, so its current time is used.
        click(d, R.id.alarmBut);
        click(d, R.id.buttonDial);
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
