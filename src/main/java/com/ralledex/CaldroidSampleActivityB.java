/*
 * Shows every note from the database in a list, in the order fetchAllNotesByDate returns them, and
 * scrolls to the first note dated after now. onCreate picks a light or dark theme from preferences
 * and opens the database. It turns each row's date into a midnight timestamp in fechas, then binds
 * the same cursor to the rows through a SimpleCursorAdapter. That adapter's custom binder draws
 * the color swatch and the date-and-text line. The cursor and database stay open for the
 * activity's lifetime and are closed in onDestroy.
 */
package com.ralledex;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;

import com.drarara.calendariolaboralcolombia2014.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CaldroidSampleActivityB extends FragmentActivity {

    Cursor mCursor;
    private DataBaseHelper mDbHelper;

    ListView lv;

    /**
     * Holds the midnight timestamp for each cursor row at the same index as its cursor position,
     * and ordenarLista relies on this alignment.
     */
    ArrayList<Long> fechas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated layout uses it. Any nonzero
        // darkTheme value selects the dark theme.
        boolean darkTheme = PreferenceManager.getDefaultSharedPreferences(this).getInt("darkTheme", 0) != 0;

        if (!darkTheme) {
            super.setTheme(R.style.AppTheme);
        } else {
            super.setTheme(R.style.AppThemeDark);
        }

        setContentView(R.layout.selectccaa);

        mDbHelper = new DataBaseHelper(this);

        mDbHelper.open();

        mCursor = mDbHelper.fetchAllNotesByDate();

        fechas = new ArrayList<>();

        for (int i = 0; i < mCursor.getCount(); i++) {

            mCursor.moveToPosition(i);

            Calendar cal = Calendar.getInstance();
            // Columns are read by position: 1 body, 2 zero-based month, 3 day, 4 color, 5 year, 7
            // yearly marker. The binder below uses the same indexes.
            int anio = mCursor.getInt(5);

            if (anio == 0) {
                anio = 2014;
            }

            cal.set(Calendar.YEAR, anio);
            cal.set(Calendar.MONTH, mCursor.getInt(2));
            cal.set(Calendar.DAY_OF_MONTH, mCursor.getInt(3));

            // cal starts at the current time, so the time fields are cleared to put each entry at
            // the start of its day.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            long l = cal.getTimeInMillis();
            fechas.add(l);
        }

        lv = findViewById(R.id.listView1);

        String[] from = {"year", "month", "day", "body", "color"};

        int[] to = {R.id.textob, R.id.textob, R.id.textob, R.id.textob, R.id.colorpic};

        SimpleCursorAdapter adaptador = new SimpleCursorAdapter(this, R.layout.lrow, mCursor, from,
                to);

        // The binder reads mCursor instead of its cursor parameter. This works because the adapter
        // was given mCursor and moves it to the row being bound.
        adaptador.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

                switch (view.getId()) {

                    case R.id.colorpic:

                        // Column 4 may hold either a color resource id or a small code from 1 to
                        // 5, and both map to the same drawable. For example, 3 or R.color.old
                        // gives bgoran. Any other value leaves the view's background unchanged.
                        int colorr = mCursor.getInt(4);

                        if ((colorr == R.color.blue) || (colorr == R.color.abc_color_highlight_material) || (colorr == 1)) {
                            view.setBackgroundResource(R.drawable.bgazul);
                        } else if ((colorr == R.color.old) || (colorr == R.color.abc_tint_seek_thumb) || (colorr == 3)) {
                            view.setBackgroundResource(R.drawable.bgoran);
                        } else if ((colorr == R.color.prd) || (colorr == R.color.accent_material_dark) || (colorr == 2)) {
                            view.setBackgroundResource(R.drawable.bgpink);
                        } else if ((colorr == R.color.brd) || (colorr == R.color.abc_decor_view_status_guard) || (colorr == 4)) {
                            view.setBackgroundResource(R.drawable.bgyellow);
                        } else if ((colorr == R.color.grerd) || (colorr == R.color.abc_tint_btn_checkable) || (colorr == 5)) {
                            view.setBackgroundResource(R.drawable.bgverde);
                        }

                        return true;

                    case R.id.textob:

                        int anioa = mCursor.getInt(5);

                        if (anioa == 0) anioa = 2014;

                        String nota = mCursor.getString(1);
                        String annual = mCursor.getString(7);

                        // Column 7 holds "anual" for yearly notes, which get a prefix.
                        if (annual.equals("anual")) {
                            nota = "[Anual] " + mCursor.getString(1);
                        }

                        // For example, day 5, month 0 and year 0 display as "5/1/2014: text". All
                        // four text columns rebuild this same line.
                        String valor = Integer.toString(mCursor.getInt(3)) + "/" + Integer.toString((mCursor.getInt(2)) + 1) + "/" + Integer.toString(anioa) + ": " + nota;

                        TextView txt = (TextView) view;

                        txt.setText(valor);

                        return true;

                    default:
                        break;

                }

                // Returning true for every view keeps the adapter from applying its default
                // binding on top.
                return true;
            }

        });

        lv.setAdapter(adaptador);

        ordenarLista();

    }

    /**
     * Selects the first entry later than now. If none is later, or the list is empty, pos stays 0.
     * With now at noon, today's midnight entry is not later, so tomorrow's row is chosen. This
     * finds the earliest future note only if fechas ascend.
     */
    public void ordenarLista() {
        long currentTime = System.currentTimeMillis();
        int pos = 0;
        for (int i = 0; i < fechas.size(); i++) {
            Log.d("wat", "ah" + String.valueOf(fechas.get(i)) + " " + currentTime);
            if (currentTime < fechas.get(i)) {
                pos = i;
                break;
            }
        }

        lv.setSelection(pos);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed here and not earlier, because the adapter keeps reading it while
        // the list is shown.
        mCursor.close();
        mDbHelper.close();
    }

}
