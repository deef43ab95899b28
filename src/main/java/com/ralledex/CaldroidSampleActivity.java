package com.ralledex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * The start screen: one button each for the calendar, the notes list and the other apps. A widget
 * cell opens it with that cell's year and 0-based month, which the calendar is opened at.
 */
public class CaldroidSampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        Calendar today = Calendar.getInstance();
        // Caldroid takes months 1-based.
        Intent calendar = new Intent(this, CaldroidRepeat.class)
                .putExtra("year", getIntent().getIntExtra("yearOfWidget", today.get(Calendar.YEAR)))
                .putExtra("month", getIntent().getIntExtra("monthOfWidget", today.get(Calendar.MONTH)) + 1);
        addButton(layout, "Calendario", calendar);
        addButton(layout, "Mis notas", new Intent(this, CaldroidSampleActivityB.class));
        addButton(layout, "Otras aplicaciones", new Intent(this, KidsActivity.class));
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String word, final Intent intent) {
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        layout.addView(button);
    }
}
