/*
 * Keeps a calendar home-screen widget current by refreshing it once a day at midnight through the
 * android-job library. scheduleJob works out the delay to the next midnight and registers an exact
 * request under TAG. onRunJob first schedules the following run, then tells the widget's grid to
 * reload and calls CaldroidWidget.onUpdate on the placed widgets, so each run sets up the next
 * one.
 */
package com.ralledex;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.drarara.calendariolaboralcolombia2014.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DemoSyncJob extends Job {

    public static final String TAG = "job_demo_tag";

    public DemoSyncJob(Context context) {
        scheduleJob();
    }

    @Override
    protected Result onRunJob(Params params) {
        // Rescheduling before the refresh keeps the daily chain going even if the widget update
        // below throws.
        scheduleJob();
        AppWidgetManager mgr = AppWidgetManager.getInstance(getContext());

        mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(new ComponentName(getContext(), CaldroidWidget.class.getName())), R.id.weekday_gridview);
        int[] ids = mgr.getAppWidgetIds(new ComponentName(getContext(), CaldroidWidget.class));
        if (ids.length > 0) {
            CaldroidWidget wg = new CaldroidWidget();
            wg.onUpdate(getContext(), mgr, ids);
        }

        // All done, job has completed successfully
        return Result.SUCCESS;

    }

    public static void scheduleJob() {
        // schedule the job to run at the next midnight
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int min = now.get(Calendar.MINUTE);
        int sec = now.get(Calendar.SECOND);

        // The delay runs to 24:00:00. At 22:30:15 it is 1 h + 29 min + 45 s. At exactly 00:00:00
        // it is 23 h + 59 min + 60 s, a full day.
        long startMs = TimeUnit.HOURS.toMillis(23 - hour) + TimeUnit.MINUTES.toMillis(59 - min) + TimeUnit.SECONDS.toMillis(60 - sec);
        Log.e("wat", "Tiempo" + System.currentTimeMillis() + " " + startMs);
        // setUpdateCurrent replaces a pending request with the same tag, so calls from both the
        // constructor and onRunJob do not stack runs.
        new JobRequest.Builder(DemoSyncJob.TAG)
                .setExact(startMs)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    private void cancelJob(int jobId) {
        // Cancels one request by its id through the shared JobManager instance.
        JobManager.instance().cancel(jobId);
    }
}
