/*
 * Builds the 42 day cells of a month-calendar app widget, each one a RemoteViews from the wrow
 * layout showing a single day number. getViewAt maps a grid position to a day of the previous,
 * current or next month, using the first weekday of the current month and the "weekstart"
 * preference. It then colors the cell: the text by weekend column, gray for out-of-month days and
 * per-year date lists from resources, and the background by a note color read through
 * DataBaseHelper. onCreate opens the helper and onDestroy closes it, so getViewAt relies on
 * running between the two. Each cell gets a fill-in intent carrying the day, month and year it
 * shows.
 */
package com.ralledex;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.drarara.calendariolaboralcolombia2014.R;

import java.util.Calendar;

class GridRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private DataBaseHelper mDbHelper;
    private Context mContext;
    /**
     * Six rows of seven columns. That is enough for any month: the largest lead-in is 7 cells (a
     * month starting on Sunday with weekstart 0), and 7 + 31 = 38 fits within 42.
     */
    private static final int mCount = 42;
    /**
     * Holds INVALID_APPWIDGET_ID when the launching intent carries no widget id extra.
     */
    private int mAppWidgetId;


    //Feriados nacionales
    int[] days8;
    /**
     * Each daysN/monthsN pair matches by index: entry i is day daysN[i] of month monthsN[i].
     * Months are compared with Calendar.MONTH, so January is 0, and days with the 1-based day
     * shown in the cell. getViewAt reloads every pair on each call, and this first group paints
     * matching text red.
     */
    int[] months8;
    int[] days12;
    int[] months12;
    int[] days10;
    int[] months10;
    int[] days13;
    int[] months13;
    int[] daysa;
    int[] monthsa;
    int[] days14;
    int[] months14;
    int[] days15;
    int[] months15;
    int[] days16;
    int[] months16;
    int[] days28;
    int[] months28;
    int[] days29;
    int[] months29;

    /**
     * Second group, painted green. It is replaced with empty arrays when "comes" is 1, and those
     * empty arrays make every loop over it run zero times.
     */
    int[] days9;
    int[] months9;
    int[] days11;
    int[] months11;


    /**
     * Only keeps the context and widget id. The database is not opened until onCreate.
     */
    public GridRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        // Must be open before getViewAt, because every cell calls fetchNote on this helper.
        mDbHelper = new DataBaseHelper(mContext);
        mDbHelper.open();
    }

    /**
     * Left empty because getViewAt reads preferences, resources and the database on each call, so
     * nothing is cached here that would need reloading.
     */
    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void onDestroy() {
        // Closes the connection opened in onCreate. No fetchNote call may follow.
        mDbHelper.close();
    }

    @Override
    public int getCount() {
        // Fixed at 42 whatever the month's length. Cells outside the month show neighbouring
        // months' days.
        return mCount;
    }

    /**
     * Works out which date the position stands for, sets its text and background colors, and
     * attaches a fill-in intent with that date. Preferences, resource arrays and the note are all
     * read again for every cell.
     */
    @Override
    public RemoteViews getViewAt(int position) {


        // "comes" is read from the "ActivityPREF" file, "weekstart" from the default preferences
        // file.
        SharedPreferences prefs = mContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

        Calendar calendar;

        // Holds the current moment and is used only to find today's cell in the current-month
        // branch.
        Calendar cal = Calendar.getInstance();




        //Feriados nacionales
        days8 = mContext.getResources().getIntArray(R.array.dias_mexico_diecisiete);
        months8 = mContext.getResources().getIntArray(R.array.meses_mexico_diecisiete);
        days10 = mContext.getResources().getIntArray(R.array.dias_colombia_nacionales_dieciocho);
        months10 = mContext.getResources().getIntArray(R.array.meses_colombia_nacionales_dieciocho);
        days12 = mContext.getResources().getIntArray(R.array.dias_colombia_nacionalesdiecinueve);
        months12 = mContext.getResources().getIntArray(R.array.meses_colombia_nacionalesdiecinueve);
        daysa = mContext.getResources().getIntArray(R.array.dias_colombia_nacionales_veinte);
        monthsa = mContext.getResources().getIntArray(R.array.meses_colombia_nacionales_veinte);
        days15 = mContext.getResources().getIntArray(R.array.dias_colombia_nacionales_2021);
        months15 = mContext.getResources().getIntArray(R.array.meses_colombia_nacionales_2021);
        days28 = mContext.getResources().getIntArray(R.array.dias_colombia_nacionales_2023);
        months28 = mContext.getResources().getIntArray(R.array.meses_colombia_nacionales_2023);


        // When the "comes" preference is missing, it is treated as 0, and the else branch loads
        // the green lists.
        final int calendario_comestablecido = prefs.getInt("comes", 0);

        // Only the green lists depend on this flag. The red lists above are loaded either way.
        if (calendario_comestablecido == 1) {

            days9 = new int[0];
            months9 = new int[0];

            days11 = new int[0];
            months11 = new int[0];

            days13 = new int[0];
            months13 = new int[0];

            days14 = new int[0];
            months14 = new int[0];

            days16 = new int[0];
            months16 = new int[0];

            days29 = new int[0];
            months29 = new int[0];

        } else {

            days9 = mContext.getResources().getIntArray(R.array.dias_mexicono_diecisiete);
            months9 = mContext.getResources().getIntArray(R.array.meses_mexicono_diecisiete);
            days11 = mContext.getResources().getIntArray(R.array.dias_colombia_otros_colorverde_dieciocho);
            months11 = mContext.getResources().getIntArray(R.array.meses_colombia_otros_colorverde_dieciocho);
            days13 = mContext.getResources().getIntArray(R.array.dias_colombia_otros_colorverdediecinueve);
            months13 = mContext.getResources().getIntArray(R.array.meses_colombia_otros_colorverdediecinueve);
            days14 = mContext.getResources().getIntArray(R.array.dias_colombia_otros_colorverde_veinte);
            months14 = mContext.getResources().getIntArray(R.array.meses_colombia_otros_colorverde_veinte);
            days16 = mContext.getResources().getIntArray(R.array.dias_colombia_otros_colorverde_2021);
            months16 = mContext.getResources().getIntArray(R.array.meses_colombia_otros_colorverde_2021);
            days29 = mContext.getResources().getIntArray(R.array.dias_colombia_otros_colorverde_2023);
            months29 = mContext.getResources().getIntArray(R.array.meses_colombia_otros_colorverde_2023);

        }


        RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                R.layout.wrow);
        // Placeholder text. It is always overwritten with the day number before the method
        // returns.
        rv.setTextViewText(R.id.calendar_tv, Integer.toString(position));
        // Cleared on every cell so that only the current-month cell matching today's date turns
        // red further down.
        rv.setInt(R.id.today_tv, "setBackgroundColor", Color.TRANSPARENT);

        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Used both to pick the red column and as an offset of 0 or 1 in the day formula. 0 puts
        // Sunday in column 0, and 1 puts Sunday in column 6.
        int weekstart = prefs2.getInt("weekstart", 0);

        Bundle extras = new Bundle();
        Intent fillInIntent = new Intent();

        // Column is position % 7, so with weekstart 1 positions 6, 13, 20 and so on are red. With
        // weekstart 0 the red column is 0, 7, 14 and so on. Out-of-month and holiday colors below
        // can replace this color.
        if (position % 7 == 6 & weekstart == 1) {

            rv.setTextColor(R.id.calendar_tv, Color.RED);

        } else if (position % 7 == 0 & weekstart == 0) {

            rv.setTextColor(R.id.calendar_tv, Color.RED);

        } else {

            rv.setTextColor(R.id.calendar_tv, Color.BLACK);
        }


        calendar = Calendar.getInstance();
        // First day of the current month; also the base for the previous/next month cells
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        int firstDayOfTheMonth = calendar.get(Calendar.DAY_OF_WEEK);

        // The day index is currentDay = position - firstDayOfTheMonth + 1 + weekstart, which is 0
        // for the 1st. If a month starts on Wednesday (4) with weekstart 0, position 3 gives 0, so
        // the 1st falls in column 3. Mapping Sunday to 8 lets weekstart 1 place the 1st at
        // position 6 (6 - 8 + 1 + 1 = 0), the Sunday column. With weekstart 0 the 1st lands at
        // position 7, so the whole first row shows the previous month.
        if (firstDayOfTheMonth == Calendar.SUNDAY) {
            firstDayOfTheMonth = 8;
        }
        //Calculate the day of the month

        int currentDay = position - firstDayOfTheMonth + 1 + weekstart;


        // Length of the current month. Any index at or beyond it belongs to the next month.
        int no_of_days_in_the_month = Calendar.getInstance().getActualMaximum(
                Calendar.DAY_OF_MONTH);
        //Coloquemos un if para los days previos. Si lo que se quiere pintar es 0,40,etc

        if (currentDay < 0) {

            // The calendar sits on the 1st, so stepping back one day lands on the last day of the
            // previous month. This crosses into the prior year in January, and both the extras and
            // the lookups below use that month and year.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int backmonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            extras.putInt("monthOfWidget", calendar.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", calendar.get(Calendar.YEAR));
            // Converts a negative index into the previous month. If that month has 30 days, -1
            // becomes 29 (the 30th) and -3 becomes 27 (the 28th).
            currentDay += backmonth;

            // Days from neighbouring months are gray unless a holiday list below recolors them.
            rv.setTextColor(R.id.calendar_tv, Color.LTGRAY);

            // Looks up a note for the cell's own date: month is 0-based as Calendar returns it,
            // and day is the 1-based day shown.
            Cursor mcursor = mDbHelper.fetchNote(calendar.get(Calendar.MONTH), currentDay + 1, calendar.get(Calendar.YEAR));
            if (mcursor.getCount() > 0) {
                // The stored color is read from the "color" column of the fetched note.
                int noteColor = mcursor.getInt(mcursor.getColumnIndexOrThrow("color"));


                // A stored color may be a code from 1 to 5 or one of the listed color resource
                // ids. Each code and its ids share one background, and any other value gives
                // white.
                switch (noteColor) {

                    case 1:

                    case R.color.blue:

                    case R.color.abc_color_highlight_material:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.blue));

                        break;

                    case 2:

                    case R.color.prd:

                    case R.color.accent_material_dark:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.prd));

                        break;

                    case 3:

                    case R.color.old:

                    case R.color.abc_tint_seek_thumb:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.old));

                        break;

                    case 4:

                    case R.color.brd:

                    case R.color.abc_decor_view_status_guard:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.brd));

                        break;

                    case 5:

                    case R.color.grerd:

                    case R.color.abc_tint_btn_checkable:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.grerd));

                        break;

                    default:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);

                        break;

                }

            } else {

                // With no note the background is white, replacing any earlier background.
                rv.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
            }
            // Closed after the single read so no cursor stays open across the 42 calls.
            mcursor.close();

            // Within each year, green is applied before red, so a date found in both lists ends up
            // red. Only 2017 to 2021 and 2023 have checks, so in other years the gray text stays.
            if (calendar.get(Calendar.YEAR) == 2017) {

                for (int i = 0; i < months9.length; i++) {
                    if ((months9[i] == calendar.get(Calendar.MONTH)) && (days9[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months8.length; x++) {
                    if ((months8[x] == calendar.get(Calendar.MONTH)) && (days8[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2018) {

                for (int i = 0; i < months11.length; i++) {
                    if ((months11[i] == calendar.get(Calendar.MONTH)) && (days11[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months10.length; x++) {
                    if ((months10[x] == calendar.get(Calendar.MONTH)) && (days10[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2019) {

                for (int i = 0; i < months13.length; i++) {
                    if ((months13[i] == calendar.get(Calendar.MONTH)) && (days13[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months12.length; x++) {
                    if ((months12[x] == calendar.get(Calendar.MONTH)) && (days12[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2020) {

                for (int i = 0; i < months14.length; i++) {
                    if ((months14[i] == calendar.get(Calendar.MONTH)) && (days14[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < monthsa.length; x++) {
                    if ((monthsa[x] == calendar.get(Calendar.MONTH)) && (daysa[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }

            if (calendar.get(Calendar.YEAR) == 2021) {

                for (int i = 0; i < months16.length; i++) {
                    if ((months16[i] == calendar.get(Calendar.MONTH)) && (days16[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months15.length; x++) {
                    if ((months15[x] == calendar.get(Calendar.MONTH)) && (days15[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }

            // Uses the 2023 pairs: the green list first, then the red list.
            if (calendar.get(Calendar.YEAR) == 2023) {

                for (int i = 0; i < months29.length; i++) {
                    if ((months29[i] == calendar.get(Calendar.MONTH)) && (days29[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months28.length; x++) {
                    if ((months28[x] == calendar.get(Calendar.MONTH)) && (days28[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


        } else if (currentDay >= no_of_days_in_the_month) {

            // Moving from the 1st of the current month lands on the 1st of the next month, and
            // December rolls into January of the next year.
            calendar.add(Calendar.MONTH, 1);
            extras.putInt("monthOfWidget", calendar.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", calendar.get(Calendar.YEAR));
            // In a 31-day month, index 31 becomes 0 (the 1st) and 33 becomes 2 (the 3rd) of the
            // next month.
            currentDay -= no_of_days_in_the_month;

            // Gray marks next-month days, just as for the previous month.
            rv.setTextColor(R.id.calendar_tv, Color.LTGRAY);

            // Uses the same note lookup and color mapping as the previous-month branch, but for
            // the next month's date.
            Cursor mcursor = mDbHelper.fetchNote(calendar.get(Calendar.MONTH), currentDay + 1, calendar.get(Calendar.YEAR));
            if (mcursor.getCount() > 0) {
                int noteColor = mcursor.getInt(mcursor.getColumnIndexOrThrow("color"));


                // Same code-or-resource mapping as above.
                switch (noteColor) {

                    case 1:

                    case R.color.blue:

                    case R.color.abc_color_highlight_material:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.blue));

                        break;

                    case 2:

                    case R.color.prd:



                    case R.color.accent_material_dark:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.prd));

                        break;

                    case 3:

                    case R.color.old:

                    case R.color.abc_tint_seek_thumb:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.old));

                        break;

                    case 4:

                    case R.color.brd:

                    case R.color.abc_decor_view_status_guard:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.brd));

                        break;

                    case 5:

                    case R.color.grerd:

                    case R.color.abc_tint_btn_checkable:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.grerd));

                        break;

                    default:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);

                        break;

                }

            } else {

                rv.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
            }
            mcursor.close();

            // Year checks run against the next month's year, so cells after December use the
            // following year's lists.
            if (calendar.get(Calendar.YEAR) == 2017) {

                for (int i = 0; i < months9.length; i++) {
                    if ((months9[i] == calendar.get(Calendar.MONTH)) && (days9[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months8.length; x++) {
                    if ((months8[x] == calendar.get(Calendar.MONTH)) && (days8[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2018) {

                for (int i = 0; i < months11.length; i++) {
                    if ((months11[i] == calendar.get(Calendar.MONTH)) && (days11[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months10.length; x++) {
                    if ((months10[x] == calendar.get(Calendar.MONTH)) && (days10[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2019) {

                for (int i = 0; i < months13.length; i++) {
                    if ((months13[i] == calendar.get(Calendar.MONTH)) && (days13[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months12.length; x++) {
                    if ((months12[x] == calendar.get(Calendar.MONTH)) && (days12[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2020) {

                for (int i = 0; i < months14.length; i++) {
                    if ((months14[i] == calendar.get(Calendar.MONTH)) && (days14[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < monthsa.length; x++) {
                    if ((monthsa[x] == calendar.get(Calendar.MONTH)) && (daysa[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }

            if (calendar.get(Calendar.YEAR) == 2021) {

                for (int i = 0; i < months16.length; i++) {
                    if ((months16[i] == calendar.get(Calendar.MONTH)) && (days16[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months15.length; x++) {
                    if ((months15[x] == calendar.get(Calendar.MONTH)) && (days15[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }

            if (calendar.get(Calendar.YEAR) == 2023) {

                for (int i = 0; i < months29.length; i++) {
                    if ((months29[i] == calendar.get(Calendar.MONTH)) && (days29[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months28.length; x++) {
                    if ((months28[x] == calendar.get(Calendar.MONTH)) && (days28[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }



        } else {

            // The index falls within the current month, so the note lookup and extras use today's
            // month and year. These match `calendar`, which still holds the 1st of this month.
            Calendar cal1 = Calendar.getInstance();

            // currentDay + 1 is the 1-based day of the current month shown in this cell.
            Cursor mcursor = mDbHelper.fetchNote(cal1.get(Calendar.MONTH), currentDay + 1, cal1.get(Calendar.YEAR));

            extras.putInt("monthOfWidget", cal1.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", cal1.get(Calendar.YEAR));

            // Background comes from the note color, or white when there is no note. The column
            // color set earlier stays on the text unless a holiday list matches.
            if (mcursor.getCount() > 0) {
                int noteColor = mcursor.getInt(mcursor.getColumnIndexOrThrow("color"));

                switch (noteColor) {

                    case 1:

                    case R.color.blue:

                    case R.color.abc_color_highlight_material:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.blue));

                        break;

                    case 2:

                    case R.color.prd:

                    case R.color.accent_material_dark:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.prd));

                        break;

                    case 3:

                    case R.color.old:

                    case R.color.abc_tint_seek_thumb:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.old));

                        break;

                    case 4:

                    case R.color.brd:

                    case R.color.abc_decor_view_status_guard:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.brd));

                        break;

                    case 5:

                    case R.color.grerd:

                    case R.color.abc_tint_btn_checkable:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", mContext.getResources().getColor(R.color.grerd));

                        break;

                    default:

                        rv.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);

                        break;

                }

            } else {

                rv.setInt(R.id.calendar_tv, "setBackgroundColor", Color.WHITE);
            }
            mcursor.close();

            // `calendar` was never moved in this branch, so these year checks use the current
            // month's year.
            if (calendar.get(Calendar.YEAR) == 2017) {

                for (int i = 0; i < months9.length; i++) {
                    if ((months9[i] == calendar.get(Calendar.MONTH)) && (days9[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months8.length; x++) {
                    if ((months8[x] == calendar.get(Calendar.MONTH)) && (days8[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2018) {

                for (int i = 0; i < months11.length; i++) {
                    if ((months11[i] == calendar.get(Calendar.MONTH)) && (days11[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months10.length; x++) {
                    if ((months10[x] == calendar.get(Calendar.MONTH)) && (days10[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2019) {

                for (int i = 0; i < months13.length; i++) {
                    if ((months13[i] == calendar.get(Calendar.MONTH)) && (days13[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months12.length; x++) {
                    if ((months12[x] == calendar.get(Calendar.MONTH)) && (days12[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            if (calendar.get(Calendar.YEAR) == 2020) {

                for (int i = 0; i < months14.length; i++) {
                    if ((months14[i] == calendar.get(Calendar.MONTH)) && (days14[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < monthsa.length; x++) {
                    if ((monthsa[x] == calendar.get(Calendar.MONTH)) && (daysa[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }

            if (calendar.get(Calendar.YEAR) == 2021) {

                for (int i = 0; i < months16.length; i++) {
                    if ((months16[i] == calendar.get(Calendar.MONTH)) && (days16[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months15.length; x++) {
                    if ((months15[x] == calendar.get(Calendar.MONTH)) && (days15[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }

            if (calendar.get(Calendar.YEAR) == 2023) {

                for (int i = 0; i < months29.length; i++) {
                    if ((months29[i] == calendar.get(Calendar.MONTH)) && (days29[i]) == currentDay + 1) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.green));
                    }
                }

                for (int x = 0; x < months28.length; x++) {
                    if ((months28[x] == calendar.get(Calendar.MONTH)) && (days28[x] == currentDay + 1)) {
                        rv.setTextColor(R.id.calendar_tv, mContext.getResources().getColor(R.color.red));
                    }
                }
            }


            // Only current-month cells can be marked, and the one whose day equals today's date
            // gets a red today_tv.
            if (cal.get(Calendar.DATE) == (currentDay + 1)) {

                rv.setInt(R.id.today_tv, "setBackgroundColor", Color.RED);
            }

        }


        // Turns the 0-based index into the day number that is displayed and sent in the extras.
        currentDay++;
        rv.setTextViewText(R.id.calendar_tv, Integer.toString(currentDay));
        // dayOfWidget is 1-based, while monthOfWidget, set in each branch, is the 0-based Calendar
        // month.
        extras.putInt("dayOfWidget", currentDay);
        fillInIntent.putExtras(extras);

        // The action holds the position, so each cell's fill-in intent differs from the other
        // cells'.
        fillInIntent.setAction(position + " ");
        // The platform merges this intent into the pending-intent template set on the collection
        // when the day text is tapped.
        rv.setOnClickFillInIntent(R.id.calendar_tv, fillInIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // You can create a custom loading view (for instance when getViewAt() is slow.) If you
        // return null here, you will get the default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every cell uses the same wrow layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Each of the 42 positions is its own id, and the ids do not change between updates.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Safe to report because getItemId returns the position, which never changes for a cell.
        return true;
    }
}
