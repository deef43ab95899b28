package com.ralledex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.drarara.calendariolaboralcolombia2014.R;

/**
 * The home-screen month widget: its grid is filled by GridWidgetService, and a cell opens the app
 * with that cell's date. The first widget placed starts the midnight refresh through
 * AppWidgetAlarm; the last removed calls its stopAlarm.
 */
public class CaldroidWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent service = new Intent(context, GridWidgetService.class);
            service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data makes each widget's intent distinct, so each gets its own factory.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calendar_wg);
            views.setRemoteAdapter(R.id.weekday_gridview, service);
            PendingIntent template = PendingIntent.getActivity(context, 0,
                    new Intent(context, CaldroidSampleActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.weekday_gridview, template);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        new AppWidgetAlarm(context).startAlarm();
    }

    @Override
    public void onDisabled(Context context) {
        new AppWidgetAlarm(context).stopAlarm();
    }
}
