/*
 * Re-arms note alarms when its broadcast arrives. It opens the note database and walks the rows
 * from getAlarmForToday. For each row whose alarm text is an "H:M" time later than now, it
 * schedules an RTC wakeup broadcast to NotificationService that carries the note text. The cursor
 * and database are closed before returning.
 */
package com.ralledex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

    private DataBaseHelper mDbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        mDbHelper = new DataBaseHelper(context);
        mDbHelper.open();
        Cursor fechasConAlarma = mDbHelper.getAlarmForToday();

        if (fechasConAlarma.getCount() > 0) {
            for (int i = 0; i < fechasConAlarma.getCount(); i++) {

                fechasConAlarma.moveToPosition(i);

                int mes = fechasConAlarma.getInt(fechasConAlarma.getColumnIndexOrThrow("month"));
                int dia = fechasConAlarma.getInt(fechasConAlarma.getColumnIndexOrThrow("day"));
                String texto = fechasConAlarma.getString(fechasConAlarma.getColumnIndexOrThrow("body"));
                int anio = fechasConAlarma.getInt(fechasConAlarma.getColumnIndexOrThrow("year"));
                String hora = fechasConAlarma.getString(fechasConAlarma.getColumnIndexOrThrow("alarm"));

                Log.e("wat", hora);

                // The alarm is stored as text, and splitting on ':' gives the hour and minute, so
                // "07:30" gives h=7 and m=30.
                String[] splitHora = hora.split(":");

                // Rows whose alarm text has no colon, such as an empty string, are skipped. A
                // non-numeric part would make parseInt throw NumberFormatException.
                if (splitHora.length > 1) {

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The same request code as CaldroidRepeat's, so with FLAG_UPDATE_CURRENT it
                    // replaces any earlier pending alarm for that date.
                    int requestCode = CaldroidRepeat.alarmRequestCode(dia, mes, anio);

                    int h = Integer.parseInt(splitHora[0]);
                    int m = Integer.parseInt(splitHora[1]);

                    Calendar cal = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();

                    // A stored year of 0 becomes 2014, the same default the list screen applies.
                    if (anio == 0) anio = 2014;

                    // The month passes to Calendar unchanged, so it is stored zero-based (0 =
                    // January). The list screen adds 1 when it displays it. Seconds are zeroed,
                    // but milliseconds keep the current value.
                    cal.set(anio, mes, dia, h, m, 0);

                    // Only future times are armed. A time that has already passed today is
                    // dropped, not moved to a later day.
                    if (cal.getTimeInMillis() > now.getTimeInMillis()) {

                        Intent intent1 = new Intent(context, NotificationService.class);
                        intent1.putExtra("texto", texto);

                        Log.e("wat", Integer.toString(cal.get(Calendar.DATE)) + "/" + Integer.toString(cal.get(Calendar.MONTH)) + "/" + Integer.toString(cal.get(Calendar.YEAR)) + "/" + Integer.toString(cal.get(Calendar.HOUR)) + "/" + Integer.toString(cal.get(Calendar.MINUTE)));

                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

                    }
                }

            }
        }

        // Reached after the loop and also when the cursor is empty, so both resources are always
        // released.
        fechasConAlarma.close();
        mDbHelper.close();

    }

}
