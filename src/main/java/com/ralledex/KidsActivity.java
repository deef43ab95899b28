/*
 * Shows a list of other apps, each row with an icon, a title and a subtitle, and opens the tapped
 * app's store page. The row data sits in four parallel arrays indexed by position. The adapter
 * reads titles, subtitles and flags by row position, and the click listener reads links by that
 * same position, so all four must keep the same order.
 */
package com.ralledex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.calendariolaboralcolombia2014.R;

public class KidsActivity extends Activity {
    /**
     * The adapter is built from this array, so its length sets the row count. Each of the other
     * three arrays needs at least as many entries, or getView or the click handler runs past its
     * end.
     */
    String[] titles = {"Spikey Vortex Rush", "Find the Object", "Special Hexagonal Puzzle", "Boxing Round Timer", "Las Series de Lucas",
            "Juego de Memoria", "Baby Names"};

    String[] subtitles = {"El juego arcade más emocionante y adictivo. ¡Entrena tus reflejos!",
            "Demuestra tu capacidad visual encontrando el objeto oculto",
            "Una nueva y adictiva manera de jugar puzzles",
            "Contador de intervalos con temporizador personalizable",
            "Juego educativo de series lógicas. ¡Aprenden mientras se divierten!",
            "Educa y entrena tu memoria con este divertido juego de cartas",
            "Elige entre más de 36.000 nombres, con su origen y significado"
    };

    String[] links = {"https://play.google.com/store/apps/details?id=com.spikeyrush.app",
            "https://play.google.com/store/apps/details?id=com.magicspell.fto",
            "https://play.google.com/store/apps/details?id=com.wafhex.boxpuzzlehexagonal",
            "https://play.google.com/store/apps/details?id=drarara.roundscounter",
            "https://play.google.com/store/apps/details?id=com.drarara.series",
            "https://play.google.com/store/apps/details?id=com.drarara.lucasmemorygame",
            "https://play.google.com/store/apps/details?id=com.us.babynames"
    };

    int[] flags = {R.drawable.spikey,
            R.drawable.find,
            R.drawable.hex,
            R.drawable.brt,
            R.drawable.series,
            R.drawable.memory,
            R.drawable.baby
    };

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // The theme is set before setContentView so the layout is inflated with AppTheme.
        super.setTheme(R.style.AppTheme);
        setContentView(R.layout.selectccaab);
        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter( new cuentoAdapter(R.layout.approw));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
           // Rows follow array order, so pos indexes links directly: tapping the third row opens
           // links[2].
           String link = links[pos];
           // ACTION_VIEW with the parsed URL lets the system choose an app to show the page.
           Intent startLink = new Intent(Intent.ACTION_VIEW);
           startLink.setData(Uri.parse(link));
           startActivity(startLink);

        }
    });
  }

    class cuentoAdapter extends ArrayAdapter<String>
    {
        cuentoAdapter(int Layid)
        {
            // R.id.apptitle is the TextView the base ArrayAdapter fills with titles[position].
            // getView then sets it again along with the icon and subtitle.
            super(KidsActivity.this, Layid, R.id.apptitle, titles);
        }

        @Override
        public View getView (int posicion, View appRow, ViewGroup padre) {
            // The base class inflates a new row or reuses appRow. The holder kept in the row's tag
            // caches the child views, so findViewById runs only when a row is first built.
            View row = super.getView(posicion, appRow, padre);

            ViewHolder holder = (ViewHolder) row.getTag();

            if (holder == null) {
                holder = new ViewHolder(row);
                row.setTag(holder);
            }
            holder.icon.setImageResource(flags[posicion]);

            holder.titles.setText(titles[posicion]);

            holder.subs.setText(subtitles[posicion]);

            return (row);
        }

        /**
         * Holds the three child views of one row, looked up once in the constructor.
         */
        class ViewHolder {
            ImageView icon = null;
            TextView titles = null;
            TextView subs = null;


            ViewHolder(View row) {
                icon = row.findViewById(R.id.iconName);
                titles = row.findViewById(R.id.apptitle);
                subs = row.findViewById(R.id.appsubtitle);
            }
        }
    }

};
