package com.evernote.android.job;

/** Test helper: reaches JobManager's package-private parts. */
public final class JobManagerReset {

    /** JobManager's instance is static and would outlive each test's Application. */
    public static void reset() {
        JobManager.instance().destroy();
    }

    /** The job that the registered creators hand out for a tag. */
    public static Job createJob(String tag) {
        return JobManager.instance().getJobCreatorHolder().createJob(tag);
    }
}
