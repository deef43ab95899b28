package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.Button;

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

    private static Activity launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main.putExtras(extras)).setup().get();
    }


    @Test
    public void startOpensTheLauncherAfterApplicationClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationClass);
        assertNotNull(((ApplicationClass) app).getBilling());
        assertTrue(JobManagerReset.createJob(DemoSyncJob.TAG) instanceof DemoSyncJob);

        Activity start = launch(new Intent());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) words.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append(']');
        System.out.println("Opened " + start.getClass().getName() + ":" + words);
        assertEquals(CaldroidSampleActivity.class, start.getClass());
    }
}
