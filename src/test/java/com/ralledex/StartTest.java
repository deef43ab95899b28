/*
 * Starts the app as a phone would: Robolectric builds the manifest's Application, and the launcher
 * activity is resolved through the PackageManager instead of being named. launch builds that
 * activity with optional widget extras. buttons and press then reach the vertical button column
 * and capture the intent each button starts. A further test checks the other-apps list and the
 * link its rows open.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.util.Calendar;

/** Starts the app as a phone does: ApplicationClass, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void resetJobManager() {
        JobManagerReset.reset();
    }

    /**
     * Resolving MAIN/LAUNCHER ties the test to the manifest. The extras are merged into that
     * intent the way a widget cell would supply them.
     */
    private static Activity launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // activityInfo.name is the full class name. asSubclass throws ClassCastException when the
        // resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main.putExtras(extras)).setup().get();
    }

    private static ViewGroup buttons(Activity activity) {
        // The content frame's first child is the layout passed to setContentView, and its children
        // are the buttons in the order they were added.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Intent press(Activity activity, int button) {
        buttons(activity).getChildAt(button).performClick();
        // getNextStartedActivity returns and removes the oldest started intent, so each press
        // reads only the one it caused.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensTheLauncherAfterApplicationClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationClass);
        assertNotNull(((ApplicationClass) app).getBilling());
        // The creators registered at startup must map DemoSyncJob.TAG to a DemoSyncJob.
        assertTrue(JobManagerReset.createJob(DemoSyncJob.TAG) instanceof DemoSyncJob);

        Activity start = launch(new Intent());
        ViewGroup buttons = buttons(start);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) words.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append(']');
        // Printed to the test log to show which screen and buttons opened.
        System.out.println("Opened " + start.getClass().getName() + ":" + words);
        assertEquals(CaldroidSampleActivity.class, start.getClass());

        Calendar today = Calendar.getInstance();
        Intent calendar = press(start, 0);
        assertEquals(CaldroidRepeat.class.getName(), calendar.getComponent().getClassName());
        assertEquals(today.get(Calendar.YEAR), calendar.getIntExtra("year", 0));
        // The calendar extra is 1-based, so today's 0-based month is increased by 1.
        assertEquals(today.get(Calendar.MONTH) + 1, calendar.getIntExtra("month", 0));
        assertEquals(CaldroidSampleActivityB.class.getName(), press(start, 1).getComponent().getClassName());
        assertEquals(KidsActivity.class.getName(), press(start, 2).getComponent().getClassName());
    }

    @Test
    public void widgetCellOpensTheCalendarAtItsMonth() throws Exception {
        // The widget's month is 0-based: 9 arrives as month 10, October 2023.
        Activity start = launch(new Intent().putExtra("yearOfWidget", 2023).putExtra("monthOfWidget", 9));
        Intent calendar = press(start, 0);
        assertEquals(2023, calendar.getIntExtra("year", 0));
        assertEquals(10, calendar.getIntExtra("month", 0));
    }

    @Test
    public void otherAppsListShowsSevenRowsAndOpensTheirLinks() {
        // titles, subtitles and links are read straight from the activity's fields and compared
        // row by row.
        KidsActivity kids = Robolectric.setupActivity(KidsActivity.class);
        ListView list = kids.findViewById(R.id.listView1);
        int[] icons = {R.drawable.spikey, R.drawable.find, R.drawable.hex, R.drawable.brt, R.drawable.series,
                R.drawable.memory, R.drawable.baby};
        assertEquals(7, list.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iconName)).getDrawable()).getCreatedFromResId());
            assertEquals(kids.titles[i], ((TextView) row.findViewById(R.id.apptitle)).getText().toString());
            assertEquals(kids.subtitles[i], ((TextView) row.findViewById(R.id.appsubtitle)).getText().toString());
        }
        // Clicking row 3 must start ACTION_VIEW with links[3] as the data string.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent link = shadowOf(kids).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(kids.links[3], link.getDataString());
    }
}
