package com.ralledex;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Hands the JobManager the midnight widget job. Every tag gets it: AppWidgetAlarm starts the
 * chain with create(""), since the job's constructor schedules the next midnight run.
 */
public class DemoJobCreator implements JobCreator {

    private Context mContext;

    public void giveContext(Context context) {
        mContext = context;
    }

    @Override
    public Job create(String tag) {
        return new DemoSyncJob(mContext);
    }
}
