/*
 * Places widgets through the shadow AppWidgetManager and checks what CaldroidWidget binds. It
 * builds GridWidgetService's factory and renders all 42 cells in a real GridView, so clicks go
 * through the template path. It then runs the midnight job on the test thread and checks the alarm
 * cancelled when the last widget goes. collection and the cell assertions share fill: each cell
 * click stores its fill-in intent there. midnightJob asserts that exactly one pending request
 * exists, both after startAlarm and after the job has run.
 */
package com.ralledex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.graphics.Color.*;
import static java.util.Calendar.*;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.google.common.util.concurrent.MoreExecutors;
import com.drarara.calendariolaboralcolombia2014.R;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerReset;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.*;

/** The home-screen widget: placing it, its 42 cells, and its midnight refresh. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);
    /**
     * Set by the click handler in collection and cleared before each click, so a stale value
     * cannot satisfy an assertion.
     */
    private Intent fill;

    @After
    public void resetJobManager() {
        JobManagerReset.reset();
    }

    @Test
    public void placedWidgetsBindTheGridToTheirOwnServiceAndOpenTheApp() {
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // a reapply has no AppWidgetHostView for the adapter
        Set<Intent.FilterComparison> services = new HashSet<>();
        // createWidgets instantiates the provider and runs onUpdate for both new ids.
        for (int id : widgets.createWidgets(CaldroidWidget.class, R.layout.calendar_wg, 2)) {
            AbsListView grid = widgets.getViewFor(id).findViewById(R.id.weekday_gridview);
            Intent service = ((RemoteViewsAdapter) grid.getAdapter()).getRemoteViewsServiceIntent();
            assertEquals(GridWidgetService.class.getName(), service.getComponent().getClassName());
            assertEquals(id, service.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            // FilterComparison ignores extras and compares action, data, type, component and
            // categories. The two intents therefore count as distinct only because onUpdate gives
            // each its own data.
            assertTrue(services.add(new Intent.FilterComparison(service)));
            assertEquals(CaldroidSampleActivity.class.getName(),
                    shadowOf((PendingIntent) grid.getTag()).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void cellsShowTheCurrentMonthWithNotesTodayAndTheirDate() {
        Calendar now = Calendar.getInstance();
        DataBaseHelper db = new DataBaseHelper(app).open();
        // Colour code 3 is expected to paint the 10th with R.color.old, and R.color.blue paints
        // the 20th blue.
        db.createNote("a", now.get(MONTH), 10, now.get(YEAR), 3, "none", "", "");
        db.createNote("b", now.get(MONTH), 20, now.get(YEAR), R.color.blue, "none", "", "");
        db.close();
        Calendar first = (Calendar) now.clone();
        first.set(DAY_OF_MONTH, 1);
        int dayOfWeek = first.get(DAY_OF_WEEK);
        for (int weekstart = 0; weekstart < 2; weekstart++) {
            // Both week-start settings are checked: 0 begins weeks on Sunday, and 1 moves every
            // date one column left.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("weekstart", weekstart).commit();
            RemoteViewsFactory factory = Robolectric.setupService(GridWidgetService.class)
                    .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
            factory.onCreate();
            // 42 cells are six weeks of seven days.
            assertEquals(42, factory.getCount());
            // Day 1 sits in its weekday's column; a month starting on Sunday shows a whole week before it.
            int start = (dayOfWeek == SUNDAY ? 8 : dayOfWeek) - 1 - weekstart;
            List<View> cells = collection(factory);
            for (int p = 0; p < 42; p++) {
                // Cell p holds the first of the month moved by p - start. For example, a month
                // starting Wednesday (DAY_OF_WEEK 4) with weekstart 0 gives start 3, so cell 3 is
                // day 1 and cell 0 is three days before it.
                Calendar date = (Calendar) first.clone();
                date.add(DAY_OF_MONTH, p - start);
                int day = date.get(DAY_OF_MONTH);
                boolean inMonth = date.get(MONTH) == now.get(MONTH);
                String at = "weekstart " + weekstart + ", cell " + p;
                TextView text = cells.get(p).findViewById(R.id.calendar_tv);
                assertEquals(at, String.valueOf(day), text.getText().toString());
                // Other months' days are light grey, this month's Sundays red, and the rest black.
                assertEquals(at, !inMonth ? LTGRAY : date.get(DAY_OF_WEEK) == SUNDAY
                        ? RED : BLACK, text.getCurrentTextColor());
                // Only in-month days take a note's colour, and every other cell stays white.
                assertEquals(at, !inMonth ? WHITE : day == 10 ? app.getColor(R.color.old)
                        : day == 20 ? app.getColor(R.color.blue) : WHITE, color(text));
                assertEquals(at, inMonth && day == now.get(DAY_OF_MONTH) ? RED : TRANSPARENT,
                        color(cells.get(p).findViewById(R.id.today_tv)));
                fill = null;
                // The click goes through the collection-item path and sets fill. A cell without a
                // fill-in intent would leave fill null and fail on the next line.
                text.performClick();
                assertEquals(at, day, fill.getIntExtra("dayOfWidget", -1));
                // The month travels 0-based, as CaldroidSampleActivity expects for monthOfWidget.
                assertEquals(at, date.get(MONTH), fill.getIntExtra("monthOfWidget", -1));
                assertEquals(at, date.get(YEAR), fill.getIntExtra("yearOfWidget", -1));
            }
        }
    }

    @Test
    public void everyCellClosesItsNoteCursor() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        RemoteViewsFactory factory = Robolectric.setupService(GridWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        Field helper = factory.getClass().getDeclaredField("mDbHelper");
        helper.setAccessible(true);
        ((DataBaseHelper) helper.get(factory)).close();
        helper.set(factory, new DataBaseHelper(app) {
            @Override
            public Cursor fetchNote(int month, int day, int year) {
                Cursor cursor = super.fetchNote(month, day, year);
                cursors.add(cursor);
                return cursor;
            }
        }.open());
        for (int p = 0; p < 42; p++) factory.getViewAt(p);
        // One cursor per cell: each getViewAt queries once.
        assertEquals(42, cursors.size());
        for (Cursor c : cursors) assertTrue(c.isClosed());
        factory.onDestroy();
    }

    @Test
    public void firstWidgetStartsOneMidnightJobThatRefreshesEveryWidget() {
        int[] ids = widgets.createWidgets(CaldroidWidget.class, R.layout.calendar_wg, 2);
        new AppWidgetAlarm(app).startAlarm();
        JobRequest request = midnightJob();
        for (int id : ids) manager.updateAppWidget(id, new RemoteViews(app.getPackageName(), R.layout.wrow));
        // The platform's path, but on this thread: Robolectric's widget host needs the main looper.
        JobConfig.setExecutorService(MoreExecutors.newDirectExecutorService());
        try {
            // JobProxy.Common runs the request the way the platform's proxy would, and the job
            // must report SUCCESS.
            assertEquals(Job.Result.SUCCESS, new JobProxy.Common(app, new JobCat("test"), request.getJobId())
                    .executeJobRequest(request, null));
        } finally {
            // Resetting in finally keeps the direct executor from reaching later tests when the
            // run fails.
            JobConfig.reset();
        }
        for (int id : ids) assertNotNull(widgets.getViewFor(id).findViewById(R.id.weekday_gridview));
        // After running, the job has left exactly one request, again due at the next midnight.
        midnightJob();
    }

    @Test
    public void lastWidgetRemovedCancelsTheAutoUpdateAlarm() {
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // An AUTO_UPDATE broadcast with request code 0 stands in for the widget alarm. Only a
        // cancel using an equal PendingIntent removes it.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(app, 0, new Intent("AUTO_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT));
        assertNotNull(alarms.peekNextScheduledAlarm());
        // Sending ACTION_APPWIDGET_DISABLED to the provider reaches onDisabled, and the looper
        // idle lets the broadcast be delivered.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, CaldroidWidget.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.getNextScheduledAlarm());
    }

    /** The one pending request, exact and due at the next midnight. */
    private static JobRequest midnightJob() {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(DemoSyncJob.TAG);
        assertEquals(1, requests.size());
        JobRequest request = requests.iterator().next();
        assertTrue(request.isExact());
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(request.getScheduledAt());
        midnight.add(DAY_OF_MONTH, 1);
        // Truncates the day after the scheduled time to 00:00:00. scheduledAt + startMs must land
        // within 3 s of it.
        midnight.set(midnight.get(YEAR), midnight.get(MONTH), midnight.get(DATE), 0, 0, 0);
        assertEquals(midnight.getTimeInMillis(), request.getScheduledAt() + request.getStartMs(), 3000);
        return request;
    }

    /** The factory's cells as collection items in a grid with a click template; a click sets fill. */
    private List<View> collection(RemoteViewsFactory factory) {
        GridView grid = new GridView(app);
        List<View> cells = new ArrayList<>();
        for (int p = 0; p < factory.getCount(); p++) {
            RemoteViews cell = factory.getViewAt(p);
            cell.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD); // as the widget host's adapter marks it
            // The interaction handler stores the fill-in intent from the response's launch
            // options, and returns true once one is found.
            cells.add(cell.apply(app, grid, (view, template, response) ->
                    (fill = response.getLaunchOptions(view).first) != null));
        }
        // Collection children find their click template on the parent grid's tag, so clicks work
        // only once it is set.
        grid.setTag(PendingIntent.getActivity(app, 0, new Intent(), 0));
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<View>(app, 0, cells) {
            @Override
            public View getView(int position, View old, ViewGroup parent) {
                return getItem(position);
            }
        });
        // A 20000-pixel square gives every cell room to be laid out at once.
        int size = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 20000, 20000); // attaches every cell to the grid
        return cells;
    }

    private static int color(View view) {
        // Throws ClassCastException when the background is not a plain colour, which fails the
        // assertion loudly.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
