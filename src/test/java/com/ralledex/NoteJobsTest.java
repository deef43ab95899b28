/*
 * Calls NotificationService and BootReceiver directly and opens the notes list, checking what each
 * produces from notes written through DataBaseHelper. ring posts one alarm and reads back the only
 * notification. tone reads the sound from that notification's channel. Notes are written and
 * closed before the code under test opens the database itself.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.calendariolaboralcolombia2014.R;
import com.evernote.android.job.JobManagerReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** The alarm notification, the notes list and the alarms set again after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetJobManager() {
        JobManagerReset.reset();
    }

    /**
     * Opens the app's notes database. The caller closes it before starting the code under test.
     */
    private DataBaseHelper notes() {
        return new DataBaseHelper(app).open();
    }

    private Notification ring(Intent alarm) {
        // Each alarm's channel is named after the current millisecond, and a channel's sound is fixed once it exists:
        // let the clock move on so that no two rings share a channel.
        long previous = System.currentTimeMillis();
        while (System.currentTimeMillis() == previous) Thread.yield();
        // Calling onReceive directly runs the alarm path without AlarmManager.
        new NotificationService().onReceive(app, alarm);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The first test rings three times and still expects a single notification. That holds
        // only when each post replaces the previous one.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private Uri tone(Notification notification) {
        // The sound is read from the notification's channel, because the channel's sound is what
        // plays.
        return app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getSound();
    }

    @Test
    public void alarmPostsTheNoteWithItsToneAndOpensTheApp() throws Exception {
        String song = "content://media/internal/audio/media/7";
        // The tono extra is used as the channel's sound URI unchanged.
        Notification notification = ring(new Intent().putExtra("texto", "Cita médica").putExtra("tono", song));
        assertEquals("Alarma Calendario", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cita médica", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Uri.parse(song), tone(notification));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CaldroidSampleActivity.class.getName(), opens.getComponent().getClassName());

        // An empty tono gives a silent channel. Missing extras give the default notification sound
        // and empty text.
        assertNull(tone(ring(new Intent().putExtra("texto", "Sin sonido").putExtra("tono", ""))));
        Notification bare = ring(new Intent());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), tone(bare));
        assertEquals("", bare.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void notesListShowsEveryNoteByDateAndScrollsToTheNextOne() {
        // Next year's notes lie after now, which decides where the list scrolls.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DataBaseHelper db = notes();
        // Colour codes map to swatches: 2 pink, 5 green, 4 yellow, R.color.blue blue, 3 orange, as
        // the assertions below pair them.
        db.createNote("Viaje", 6, 2, nextYear, R.color.blue, "none", "normal", "default");
        // Stored year 0 is shown as 2014. Tipo "anual" adds the "[Anual]" prefix.
        db.createNote("Cumpleaños", 2, 5, 0, 2, "none", "anual", "default");
        db.createNote("Reunión", 11, 24, 2020, 5, "8:30", "normal", "default");
        db.createNote("Pago", 0, 15, nextYear, 4, "none", "normal", "default");
        // Twenty more rows make 24 in total, enough for the list to need scrolling.
        for (int day = 1; day <= 20; day++) db.createNote("Turno", 5, day, nextYear + 1, 3, "none", "normal", "default");
        db.close();

        ListView list = Robolectric.setupActivity(CaldroidSampleActivityB.class).findViewById(R.id.listView1);
        // Rows show day/(month+1)/year in year, month, day order, so the 2014 note comes first and
        // 2020 second.
        String[] lines = {"5/3/2014: [Anual] Cumpleaños", "24/12/2020: Reunión", "15/1/" + nextYear + ": Pago",
                "2/7/" + nextYear + ": Viaje", "1/6/" + (nextYear + 1) + ": Turno"};
        int[] swatches = {R.drawable.bgpink, R.drawable.bgverde, R.drawable.bgyellow, R.drawable.bgazul, R.drawable.bgoran};
        assertEquals(24, list.getAdapter().getCount());
        for (int i = 0; i < lines.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(lines[i], ((TextView) row.findViewById(R.id.textob)).getText().toString());
            assertEquals(swatches[i], shadowOf(((ImageView) row.findViewById(R.id.colorpic)).getBackground()).getCreatedFromResId());
        }
        // The first note after now stands at the top.
        assertEquals(2, list.getFirstVisiblePosition());
    }

    @Test
    public void rebootSetsTodaysAlarmsThatAreStillAhead() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = now.get(Calendar.DAY_OF_MONTH);
        DataBaseHelper db = notes();
        db.createNote("Tarde", month, day, year, 1, "23:59", "normal", "default");
        db.createNote("Pasada", month, day, year, 1, "0:0", "normal", "default");
        db.createNote("Sin alarma", month, day, year, 1, "none", "normal", "default");
        db.createNote("Otro día", month, day, year - 1, 1, "23:59", "normal", "default");
        db.close();

        // Calling the receiver with the boot action runs the reboot path without a real restart.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        Calendar due = (Calendar) now.clone();
        due.set(year, month, day, 23, 59, 0);
        // Compared in whole seconds, since the scheduled time may carry milliseconds from now.
        assertEquals(due.getTimeInMillis() / 1000, alarms.get(0).getTriggerAtMs() / 1000);
        Intent ring = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), ring.getComponent().getClassName());
        assertEquals("Tarde", ring.getStringExtra("texto"));
        assertTrue(shadowOf(alarms.get(0).operation).isBroadcastIntent());
        // Today's real year goes into the code unchanged. For example, 9 April 2031 gives 9000000
        // + 30000 + 2031.
        assertEquals(day * 1000000 + month * 10000 + year, shadowOf(alarms.get(0).operation).getRequestCode());
    }
}
