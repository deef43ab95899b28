/*
 * Application subclass that holds one Billing instance for the whole process, handed out through
 * getBilling or the static get(Activity) lookup. On process start it registers DemoJobCreator with
 * the Evernote JobManager, then sets up OneSignal push and the Audience Network ads SDK.
 */
package com.ralledex;

import android.app.Activity;
import android.app.Application;

import com.evernote.android.job.JobManager;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;


public class ApplicationClass extends Application {
    @Nonnull
    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
        @Nonnull
        @Override
        public String getPublicKey() {
            return "YOUR_BASE64_BILLING_PUBLIC_KEY";
        }
    });

    @Nonnull
    public Billing getBilling() {
        return mBilling;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // JobManager.create has to run in Application.onCreate before any job is scheduled, and
        // registering the creator here lets JobManager build jobs by tag.
        JobManager.create(this).addJobCreator(new DemoJobCreator());
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // The SDK gets its context first, then the app id, and only then prompts the user for push
        // permission.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.promptForPushNotifications();
        AudienceNetworkAds.initialize(this);
    }

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * This is an unchecked cast, so it holds only while this class is the manifest's Application;
     * otherwise it throws ClassCastException.
     */
    public static ApplicationClass get(Activity activity) {
        return (ApplicationClass) activity.getApplication();
    }
}
