/*
 * Starts and stops periodic updates. Starting hands the context to a DemoJobCreator and creates a
 * job with an empty tag. Stopping cancels an AlarmManager alarm that was set as an "AUTO_UPDATE"
 * broadcast.
 */
package com.ralledex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AppWidgetAlarm {
    private final int ALARM_ID = 0;
    private Context mContext;

    public AppWidgetAlarm(Context context) {
        mContext = context;
    }

    public void startAlarm() {
        DemoJobCreator creator = new DemoJobCreator();
        creator.giveContext(mContext);
        creator.create("");
    }

    public void stopAlarm() {

        // The action and request code must equal those used when the alarm was set, or the
        // PendingIntent will not match and cancel removes nothing.
        Intent intent = new Intent("AUTO_UPDATE");

        // Build the PendingIntent that matches the scheduled alarm
        final PendingIntent pIntent = PendingIntent.getBroadcast(mContext, ALARM_ID,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Use AlarmManager to remove the alarm
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(
                Context.ALARM_SERVICE);
        alarm.cancel(pIntent); // Cancel the alarm
    }
}
