/*
 * Receives a broadcast with optional "texto" and "tono" extras and posts one notification titled
 * "Alarma Calendario" that opens CaldroidSampleActivity when tapped. The tone value picks the
 * sound. "default" or null gives the system notification sound, an empty string gives silence, and
 * any other value is parsed as a sound URI. On Android O and later the sound is set on a newly
 * created channel; on earlier versions it is set on the builder.
 */
package com.ralledex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.drarara.calendariolaboralcolombia2014.R;

public class NotificationService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("wat", "wat");
        Bundle extras = intent.getExtras();
        // Without extras the text stays empty and the tone becomes "default". A Bundle without
        // "tono" yields null, which the sound checks below also treat as the default sound.
        String texto = "";
        String audiofile = "";
        if (extras != null) {
            texto = extras.getString("texto");
            audiofile = extras.getString("tono");
        }
        else{
            audiofile = "default";
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 288 is cancelled here and reused when posting below, so at most one such
        // notification shows at a time.
        notificationManager.cancel(288);
        // Each call builds a fresh channel id from the current time, so every channel is created
        // with this call's tone; an app cannot change a channel's sound once the channel exists.
        String channel_id = Double.toString(System.currentTimeMillis());
        NotificationCompat.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Creating Notification Channels
            NotificationChannel mChannel = new NotificationChannel(channel_id,"Calendar", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Calendar Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            if (audiofile != null) {
                if (audiofile.equals("default")) {
                    mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
                } else if (audiofile.equals("")) {
                    // An empty tone makes the channel silent.
                    mChannel.setSound(null,null);
                }
                else {
                    mChannel.setSound(Uri.parse(audiofile),audioAttributes);
                }
            } else {
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            }

            notificationManager.createNotificationChannel(mChannel);
            notification = new NotificationCompat.Builder(context, channel_id);
        }
        else{
            notification = new NotificationCompat.Builder(context);
        }

        Intent calintent = new Intent(context, CaldroidSampleActivity.class);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, calintent, 0);



        CharSequence contentTitle = "Alarma Calendario";
        CharSequence contentText = texto;

        notification.setLocalOnly(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_actionbar)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true);

        // These builder sound settings apply before Android O; from O on, the channel's sound
        // applies. An empty tone sets nothing here, so the notification stays silent.
        if (audiofile != null) {
            if (audiofile.equals("default")) {
                notification.setDefaults(Notification.DEFAULT_SOUND);
            } else if(!audiofile.equals(""))
                notification.setSound(Uri.parse(audiofile));
        } else {

            notification.setDefaults(Notification.DEFAULT_SOUND);
        }


        // Posting under 288 takes the place of any notification still shown with that id.
        notificationManager.notify(288, notification.setContentIntent(contentIntent).build());
    }
}
