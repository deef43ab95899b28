/*
 * Shows a month calendar where the user taps several days and then writes one note for all of
 * them. onCreate loads per-year holiday day, month and name arrays from resources, builds the
 * calendar fragment and opens the notes database. setCustomResourceForDates then colours holidays
 * red or green and calls populateFields, which paints note colours and the current selection as
 * cell backgrounds. Each tap toggles a date in arrayDate and arrayDateSt, refreshes the text line
 * through refreshTexto and repaints. The menu action opens saveForMultiple, whose dialog writes
 * the note with saveState to every selected date and sets or cancels one broadcast alarm per date,
 * with the year 2014 stored as 0 throughout.
 */
package com.ralledex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarara.calendariolaboralcolombia2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CaldroidRepeat extends FragmentActivity
{
	/**
	 * textoAudio shows the chosen tone's title and toneRow holds the tone controls; both are taken
	 * from the dialog's layout each time saveForMultiple runs.
	 */
	TextView textoAudio;
	LinearLayout toneRow;
/**
 * Each days array pairs index by index with the months array of the same suffix. Months are
 * zero-based, as Calendar.set and Date.getMonth use them, and the year of each pair is fixed in
 * setCustomResourceForDates and refreshTexto.
 */
int[] days;
int[] days3;
int[] days4;

int[] days2;
int[] days7;
int[] days8;
int [] days9;

int[] days10;
int[] days12;
int[] days14;
int[] days16;
int[] days18;


int[] days11;
int[] days13;
int[] days15;

int[] days29;
int[] days28;
int[] days17;

int[] months;
int[] months3;
int[] months4;

int[] months2;
int[] months7;
int[] months8;
int [] months9;

int[] months10;
int[] months12;
int[] months14;
int[] months16;
int[] months18;

int[] months11;
int[] months13;
int[] months15;

int[] months28;
int[] months29;
int[] months17;


/**
 * Holiday names, index-matched to a days/months pair: the nacionales arrays go with the red lists
 * and the murcia arrays with the green ones, as refreshTexto pairs them.
 */
String[] nacionales;
String[] nacionales2;
String[] nacionales3;

String[] murcia;
String[] nacionales4;
String[] murcia4;

String [] nacionales5;
String [] murcia5;
String [] nacionales6;
String [] murcia6;
String[] nacionales7;
String[] murcia7;
String[] nacionales8;
String[] murcia8;
String[] murcia9;
String[] nacionales9;

String[] nacionales10;
String[] murcia10;


String[] bodies;
TimePicker timep;
CheckBox checkb;


private CaldroidFragment caldroidFragment;
private CaldroidFragment dialogCaldroidFragment;

private DataBaseHelper mDbHelper;
FragmentTransaction t;
TextView text;
CheckBox checkAnual;
Button audioButton;
String[] colores = {"Blanco","Azul","Naranja", "Lila", "Amarillo"};

/**
 * body and the date fields describe the note being saved in the dialog's loop; yearuno holds the
 * stored year, where 2014 is 0.
 */
String body;
int diauno,mesuno,yearuno;
/**
 * Either a resource id read from an existing note, R.color.white for a new one, or a code 1 to 5
 * set by the dialog's toggles.
 */
int color;
/**
 * "default" for the system notification sound, an empty string for silence, or a ringtone URI
 * string; set by saveForMultiple and onActivityResult and saved with each note.
 */
String thisTono;

/**
 * arrayDate holds the tapped dates and arrayDateSt the same dates formatted MM/dd/yyyy, in the
 * same order. The strings let populateFields compare by day alone, since its note dates carry a
 * different time of day.
 */
ArrayList<Date> arrayDate;
ArrayList<String> arrayDateSt;

/*marks the holidays and the allowed date range in the calendar*/
private void setCustomResourceForDates()
{
    // getInstance keeps the current time of day, and set(year, month, day) changes only the date,
    // so every key below carries the moment this method runs as its time.
    Calendar cal = Calendar.getInstance();
    
    	// A later put replaces an earlier one for an equal Date key, so loop order decides the
    	// colour: a 2014 day listed in both days and days2 ends green, because the days2 loop runs
    	// after.
    	HashMap textColors = new HashMap();
    for(int i=0;i<days.length;i++){
    	cal.set(2014, months[i], days[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days3.length;i++){
    	cal.set(2015, months3[i], days3[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days4.length;i++){
    	cal.set(2016, months4[i], days4[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    
    for(int i=0;i<days2.length;i++){
    	cal.set(2014, months2[i], days2[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days7.length;i++){
    	cal.set(2017, months7[i], days7[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days8.length;i++){
    	cal.set(2017, months8[i], days8[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    
    for(int i=0;i<days10.length;i++){
    	cal.set(2018, months10[i], days10[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days9.length;i++){
    	cal.set(2018, months9[i], days9[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days12.length;i++){
    	cal.set(2019, months12[i], days12[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days11.length;i++){
    	cal.set(2019, months11[i], days11[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days14.length;i++){
    	cal.set(2020, months14[i], days14[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days13.length;i++){
    	cal.set(2020, months13[i], days13[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days16.length;i++){
    	cal.set(2021, months16[i], days16[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days15.length;i++){
    	cal.set(2021, months15[i], days15[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days18.length;i++){
    	cal.set(2022, months18[i], days18[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days17.length;i++){
    	cal.set(2022, months17[i], days17[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    for(int i=0;i<days29.length;i++){
    	cal.set(2023, months29[i], days29[i]);
    	textColors.put(cal.getTime(),R.color.green);
    }
    for(int i=0;i<days28.length;i++){
    	cal.set(2023, months28[i], days28[i]);
    	textColors.put(cal.getTime(),R.color.red);
    }
    
    cal.set(2014, Calendar.JANUARY, 1);
    Date minDate = cal.getTime();
    cal.set(2024, Calendar.DECEMBER, 31);
    Date maxDate = cal.getTime();
    // populateFields reads caldroidFragment directly, so it may only run once the fragment exists.
    // The allowed range is 1 Jan 2014 to 31 Dec 2024.
    if(caldroidFragment!=null){
    	caldroidFragment.setTextColorForDates(textColors);
    	populateFields();

         caldroidFragment.setMinDate(minDate);
         caldroidFragment.setMaxDate(maxDate);
        
    }
    
}
/**save note on the database**/
void saveState(int diaf, int mesf, int yearf,String text,int color, String alarm, String tipo, String tono){
	
	Cursor mNotesCursor;
	// fetchNote takes month, day, year in that order; the year must already be in stored form, 0
	// for 2014.
	mNotesCursor= mDbHelper.fetchNote(mesf,diaf,yearf);
	// startManagingCursor hands the cursor to the activity, which deactivates and closes it with
	// its own lifecycle.
	startManagingCursor(mNotesCursor);
	
	// An existing row for the day is updated in place, otherwise a new row is created, so saving
	// the same day again updates rather than adds a note.
	if(mNotesCursor.getCount() !=0){
	//there is an update, so rowid is from the db
	
		long rowid = mNotesCursor.getLong(mNotesCursor.getColumnIndexOrThrow("_id"));
		mDbHelper.updateNote(rowid, text, mesf, diaf, yearf,color, alarm,tipo,tono);
		Log.e("try",Long.toString(rowid));
		
	}else{
		//it's a new note
		 mDbHelper.createNote(text, mesf,diaf,yearf,color,alarm,tipo,tono);
	}
	
}

/**
 * Looks up the note for the given day with the same month, day, year lookup as saveState and
 * removes its row; a day without a note is left alone.
 */
void deleteNote(int diaf, int mesf, int yearf){
	Cursor mNotesCursor;
	mNotesCursor= mDbHelper.fetchNote(mesf,diaf,yearf);
	startManagingCursor(mNotesCursor);
	
	if(mNotesCursor.getCount() !=0){
		long rowid = mNotesCursor.getLong(mNotesCursor.getColumnIndexOrThrow("_id"));

		mDbHelper.deleteNote(rowid);
		
	}
}

/**
 * The request code of a date's note alarm, used to set it, cancel it and set it again after a
 * reboot. It holds day, zero-based month and stored year in fixed places, so 11 February and
 * 1 December differ: 5 January 2023 gives 5002023, 12 December 2014 (stored year 0) 12110000.
 */
static int alarmRequestCode(int day, int month, int storedYear){
	return day*1000000+month*10000+storedYear;
}

/**get the Month name**/
String getMes(int p){
// p is a zero-based month as Date.getMonth gives it, so 0 gives the first name and 11 the last;
// any other value throws ArrayIndexOutOfBoundsException.
String [] a = new String[12];
a[0]="Enero"; a[1]="Febrero"; a[2]="Marzo";a[3]="Abril"; a[4]="Mayo"; a[5]="Junio";a[6]="Julio"; a[7]="Agosto"; a[8]="Septiembre";a[9]="Octubre"; a[10]="Noviembre"; a[11]="Diciembre";
return a[p];
}

/** fill the calendar fields**/
void populateFields() {
	Cursor mNotesCursor;
	// Maps a Date to either a resource id or a colour code 1 to 5; it is turned into drawables at
	// the end.
	HashMap backgroundIds = new HashMap();
	
	mNotesCursor=mDbHelper.fetchAllNotes();
	startManagingCursor(mNotesCursor);
	Calendar cal = Calendar.getInstance();
	
	bodies=new String[mNotesCursor.getCount()];
	// Selected dates go in first with the selection colour, so the checks below can leave them out
	// and keep that colour.
	if(arrayDate!=null)
    {for(int i=0;i<arrayDate.size();i++){
    	backgroundIds.put(arrayDate.get(i),R.color.bluerep );
    }}
	for(int i=0; i<mNotesCursor.getCount(); i++) {
		mNotesCursor.moveToPosition(i);
		
		int mesu= mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("month"));
	int dia = mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("day"));
	int col= mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("color"));
	String texto= mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("body"));
	int ano= mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("year"));
	// Notes for 2014 are stored with year 0, so 0 is turned back into the real year before
	// building the date.
	if(ano ==0){ano = 2014;}
	cal.set(ano, mesu, dia);
	Date noteDate = cal.getTime();
	Date todayDate = new Date(System.currentTimeMillis());
	// The note's day and today are compared as yyyy.MM.dd strings, so the time of day does not
	// matter.
	String modDate=DateFormat.format("yyyy.MM.dd", noteDate).toString();
	String todayDateSt = DateFormat.format("yyyy.MM.dd", todayDate).toString();
	noteDate.setHours(0);
	noteDate.setMinutes(0);
	noteDate.setSeconds(0);
	// newDate uses the same MM/dd/yyyy pattern as arrayDateSt, so contains matches whenever a note
	// falls on a selected day.
	SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
	String newDate = df.format(noteDate);
	
	// A note on any other day keeps its stored colour; a note on today gets one of the today
	// drawables, chosen by its colour.
	if(!modDate.equals(todayDateSt))
	{
		// Dates the user has selected are skipped here so the selection colour put into
		// backgroundIds earlier is not overwritten by the note colour.
		if(!arrayDateSt.contains(newDate)){backgroundIds.put(noteDate, col);}
		if(texto!=null){bodies[i]=texto;}else{bodies[i]="";}
	}
	else{
		// A colour may arrive as a local resource id, a library resource id or a code 1–5 from the
		// dialog toggles, so each of the three forms maps to the same today drawable. On today's
		// date a colour matching none of these puts nothing into backgroundIds and leaves bodies[i] unset.
		if(modDate.equals(todayDateSt) && (col==R.color.prd || col==R.color.accent_material_dark || col==2)){
		if(!arrayDateSt.contains(newDate)){backgroundIds.put(noteDate, R.drawable.rosatoday);}
		if(texto!=null){bodies[i]=texto;}else{bodies[i]="";}
	
	}
		else if(modDate.equals(todayDateSt) && (col==R.color.blue || col==R.color.abc_color_highlight_material || col==1)){
			if(!arrayDateSt.contains(newDate)){backgroundIds.put(noteDate, R.drawable.bluetoday);}
			if(texto!=null){bodies[i]=texto;}else{bodies[i]="";}
		
			
		}
		else if(modDate.equals(todayDateSt) && (col==R.color.old || col==R.color.abc_tint_seek_thumb ||col==3)){
			if(!arrayDateSt.contains(newDate)){backgroundIds.put(noteDate, R.drawable.narantoday);}
			if(texto!=null){bodies[i]=texto;}else{bodies[i]="";}
			
		}
		else if(modDate.equals(todayDateSt) && (col==R.color.brd || col==R.color.abc_decor_view_status_guard ||col==4)){
			if(!arrayDateSt.contains(newDate)){backgroundIds.put(noteDate, R.drawable.greentoday);}
			if(texto!=null){bodies[i]=texto;}else{bodies[i]="";}
		
		}
		else if(modDate.equals(todayDateSt) && (col==R.color.grerd || col==R.color.abc_tint_btn_checkable || col==5)){
			if(!arrayDateSt.contains(newDate)){backgroundIds.put(noteDate, R.drawable.verdetoday);}
			if(texto!=null){bodies[i]=texto;}else{bodies[i]="";}
		
		}
	}
	
	}
	// backgroundIds holds resource ids, or a note's colour code 1-5 from the dialog's toggles for dates other than today.
	int[] codeColors = {R.color.blue, R.color.prd, R.color.old, R.color.brd, R.color.grerd};
	HashMap<Date, Drawable> backgrounds = new HashMap<Date, Drawable>();
	for (Object date : backgroundIds.keySet()) {
		int id = (Integer) backgroundIds.get(date);
		// Codes 1 to 5 pick from codeColors by position, so code 3 becomes codeColors[2],
		// R.color.old; Android resource ids are large numbers outside 1..5, so they pass through
		// unchanged.
		backgrounds.put((Date) date, getResources().getDrawable(id >= 1 && id <= 5 ? codeColors[id - 1] : id));
	}
	// Caldroid keeps its old backgrounds when handed an empty map, so an unselected date would stay marked.
	caldroidFragment.getBackgroundForDateTimeMap().clear();
	caldroidFragment.setBackgroundDrawableForDates(backgrounds);
}

@Override
protected void onResume() {
    super.onResume();
    // Runs after onCreate and on every return to this screen, so the text line shows today's
    // holiday and note; mDbHelper and text are already set by then.
    refreshTexto(new Date(System.currentTimeMillis()));
}
@SuppressWarnings("deprecation")
@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	 // Read below for the "comes" flag, which decides whether the green lists from 2017 on are
	 // loaded.
	 SharedPreferences prefs = CaldroidRepeat.this.getSharedPreferences("ActivityPREF",Context.MODE_PRIVATE);
	
	
	// requestWindowFeature must come before setContentView for the title bar to be removed.
	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	// Created before setCustomResourceForDates runs, because populateFields reads arrayDateSt
	// without a null check.
	arrayDate = new ArrayList<Date>();
	arrayDateSt = new ArrayList<String>();
	
	// The theme is set before setContentView so the layout inflates with it; 0 means the light
	// theme.
	int dark = PreferenceManager.getDefaultSharedPreferences(this).getInt("darkTheme", 0);
	   if(dark==0){
		   super.setTheme(R.style.AppTheme);
	   }
	   else{
		   super.setTheme(R.style.AppThemeDark);
		   
	   }
	
	setContentView(R.layout.activity_rep);
	
// The red lists and the 2014 green list are always loaded; the later green lists depend on the
// flag below.
days=getResources().getIntArray(R.array.dias_mexico);
months=getResources().getIntArray(R.array.meses_mexico);
nacionales=getResources().getStringArray(R.array.nombres_mexico);


days2=getResources().getIntArray(R.array.dias_mexicono);
months2 =getResources().getIntArray(R.array.meses_mexicono);
murcia=getResources().getStringArray(R.array.nombres_mexicono);

days3=getResources().getIntArray(R.array.dias_quince);
months3=getResources().getIntArray(R.array.meses_quince);
nacionales2=getResources().getStringArray(R.array.nombres_quince);

days4=getResources().getIntArray(R.array.dias_dieciseis);
months4=getResources().getIntArray(R.array.meses_dieciseis);
nacionales3=getResources().getStringArray(R.array.nombres_dieciseis);

days7=getResources().getIntArray(R.array.dias_mexico_diecisiete);
months7=getResources().getIntArray(R.array.meses_mexico_diecisiete);
nacionales4=getResources().getStringArray(R.array.nombres_mexico_diecisiete);

days9=getResources().getIntArray(R.array.dias_colombia_nacionales_dieciocho);
months9=getResources().getIntArray(R.array.meses_colombia_nacionales_dieciocho);
nacionales5=getResources().getStringArray(R.array.nombres_colombia_nacionales_dieciocho);

days11=getResources().getIntArray(R.array.dias_colombia_nacionalesdiecinueve);
months11=getResources().getIntArray(R.array.meses_colombia_nacionalesdiecinueve);
nacionales6=getResources().getStringArray(R.array.nombres_colombia_nacionalesdiecinueve);

days13=getResources().getIntArray(R.array.dias_colombia_nacionales_veinte);
months13=getResources().getIntArray(R.array.meses_colombia_nacionales_veinte);
nacionales7=getResources().getStringArray(R.array.nombres_colombia_nacionales_veinte);

days15=getResources().getIntArray(R.array.dias_colombia_nacionales_2021);
months15=getResources().getIntArray(R.array.meses_colombia_nacionales_2021);
nacionales8=getResources().getStringArray(R.array.nombres_colombia_nacionales_2021);

days17=getResources().getIntArray(R.array.dias_colombia_nacionales_2022);
months17=getResources().getIntArray(R.array.meses_colombia_nacionales_2022);
nacionales9=getResources().getStringArray(R.array.nombres_colombia_nacionales_2022);

days28=getResources().getIntArray(R.array.dias_colombia_nacionales_2023);
months28=getResources().getIntArray(R.array.meses_colombia_nacionales_2023);
nacionales10=getResources().getStringArray(R.array.nombres_colombia_nacionales_2023);

// With "comes" at 0 the green lists from 2017 on are loaded; any other value sets them to empty
// arrays, so every loop over them in setCustomResourceForDates and refreshTexto runs zero times
// instead of failing on null.
if(prefs.getInt("comes", 0)==0){
days8=getResources().getIntArray(R.array.dias_mexicono_diecisiete);
months8=getResources().getIntArray(R.array.meses_mexicono_diecisiete);
murcia4=getResources().getStringArray(R.array.nombres_mexicono_diecisiete);

days10=getResources().getIntArray(R.array.dias_colombia_otros_colorverde_dieciocho);
months10=getResources().getIntArray(R.array.meses_colombia_otros_colorverde_dieciocho);
murcia5=getResources().getStringArray(R.array.nombres_colombia_otros_colorverde_dieciocho);

days12=getResources().getIntArray(R.array.dias_colombia_otros_colorverdediecinueve);
months12=getResources().getIntArray(R.array.meses_colombia_otros_colorverdediecinueve);
murcia6=getResources().getStringArray(R.array.nombres_colombia_otros_colorverdediecinueve);

days14=getResources().getIntArray(R.array.dias_colombia_otros_colorverde_veinte);
months14=getResources().getIntArray(R.array.meses_colombia_otros_colorverde_veinte);
murcia7=getResources().getStringArray(R.array.nombres_colombia_otros_colorverde_veinte);

days16=getResources().getIntArray(R.array.dias_colombia_otros_colorverde_2021);
months16=getResources().getIntArray(R.array.meses_colombia_otros_colorverde_2021);
murcia8=getResources().getStringArray(R.array.nombres_colombia_otros_colorverde_2021);

days18=getResources().getIntArray(R.array.dias_colombia_otros_colorverde_2022);
months18=getResources().getIntArray(R.array.meses_colombia_otros_colorverde_2022);
murcia9=getResources().getStringArray(R.array.nombres_colombia_otros_colorverde_2022);

days29=getResources().getIntArray(R.array.dias_colombia_otros_colorverde_2023);
months29=getResources().getIntArray(R.array.meses_colombia_otros_colorverde_2023);
murcia10=getResources().getStringArray(R.array.nombres_colombia_otros_colorverde_2023);
}else{
	days8 = new int[0];
	months8 =  new int[0];
	murcia4=new String [0];

	days10 = new int[0];
	months10 = new int[0];
	murcia5= new String [0];

	days12 = new int[0];
	months12 =   new int[0];
	murcia6 = new String [0];
	days14 = new int[0];
	months14 = new int[0];
	murcia7 = new String [0];
	days16 = new int[0];
	months16 = new int[0];
	murcia8 = new String [0];
	days18 = new int[0];
	months18 = new int[0];
	murcia9 = new String [0];

	days29 = new int[0];
	months29 = new int[0];
	murcia10 = new String [0];

}


    // Construct CaldroidFragment to display calendar
    caldroidFragment = new CaldroidFragment();

   // After recreation Caldroid restores the state saved under this key in onSaveInstanceState;
   // only a fresh start builds arguments.
   if (savedInstanceState != null) {
        caldroidFragment.restoreStatesFromKey(savedInstanceState,
                "CALDROID_SAVED_STATE");
    } else {
    	
      
    	Bundle args = new Bundle();
    	Calendar cal = Calendar.getInstance();
    	
    	Bundle extras = getIntent().getExtras(); 
    	
    	// The opening month and year come from the launching intent, defaulting to the current
    	// ones.
    	int cyear = extras.getInt("year", cal.get(Calendar.YEAR));
    	int cmonth = extras.getInt("month", cal.get(Calendar.MONTH));

    	
    	// Any year up to 2014 opens on 2014 with month 1, since earlier dates fall before the
    	// calendar's minimum of 1 January 2014.
    	if(cyear<=2014){
    		args.putInt("month", 1);
            args.putInt("year", 2014);
    	}else{
            args.putInt("month", cmonth);
            args.putInt("year", cyear);
    	}
    	
     args.putBoolean("enableSwipe",
                    true);
     args.putBoolean("sixWeeksInCalendar", true);

// 0 starts weeks on Sunday, any other value on Monday.
int weekst = PreferenceManager.getDefaultSharedPreferences(this).getInt("weekstart", 0);
    if(weekst==0){
    	args.putInt("startDayOfWeek", CaldroidFragment.SUNDAY);
    }else{
    	args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
    	    	
    }
       
        caldroidFragment.setArguments(args);
    }
  
    // The database must be open before setCustomResourceForDates, because populateFields reads
    // every note through mDbHelper.
    mDbHelper = new DataBaseHelper(this);
	mDbHelper.open();
    setCustomResourceForDates();

    // Attach to the activity
     t = getSupportFragmentManager().beginTransaction();
    // replace swaps out any fragment already in the container, so a recreated activity does not
    // stack two calendars.
    t.replace(R.id.calendar1, caldroidFragment);
    t.commit();
	
	 // The line refreshTexto fills; onResume fills it first.
	 text = findViewById(R.id.textView1);

     
    // Setup listener
    final CaldroidListener listener = new CaldroidListener() {
    	
		@Override
		public void onCaldroidViewCreated() {
			
			
		}

		@Override
		public void onChangeMonth(int month, int year){
		}

		@Override
		public void onSelectDate(Date date, View view) 
		{
			
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
			if(arrayDate!=null)
		    {
				// A second tap on a date removes it, so the two lists act as a toggled set; both
				// are changed together to stay in the same order.
				if(arrayDate.contains(date)){
					arrayDate.remove(date);
					arrayDateSt.remove(df.format(date));
				}else{
		    	arrayDate.add(date);
		    	arrayDateSt.add(df.format(date));
				}
		    }
		    else
		    {
		        arrayDate.add(date);
		    	arrayDateSt.add(df.format(date));
		    }
			// After the selection changes, the text line shows the tapped date,
			// setCustomResourceForDates rebuilds colours and backgrounds, and refreshView makes
			// Caldroid redraw with them.
			refreshTexto(date);
			setCustomResourceForDates();
			caldroidFragment.refreshView();
		}

    };
    caldroidFragment.setCaldroidListener(listener);
}

void saveForMultiple(){
	

// The dialog builds one note that is saved to every selected date; the menu opens it only when at
// least one date is selected.
final Dialog dialog = new Dialog(CaldroidRepeat.this);
dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


int darkTheme = PreferenceManager.getDefaultSharedPreferences(CaldroidRepeat.this).getInt("darkTheme", 0);
 if(darkTheme ==0){
	dialog.setContentView(R.layout.dialogrep);
 }else{
	 dialog.setContentView(R.layout.dialogrepdark);
 }
dialog.setTitle("Añadir nota                          ");
  checkb=dialog.findViewById(R.id.alarmBut);
	 timep=dialog.findViewById(R.id.timePicker1);
	 toneRow=dialog.findViewById(R.id.tonoview);
	 audioButton = dialog.findViewById(R.id.buttonAudio);
	 textoAudio = dialog.findViewById(R.id.textAudio);
	 
	 final EditText editt = dialog.findViewById(R.id.editBody);
     
	 final ToggleButton toggleaz = dialog.findViewById(R.id.toggle1);
     final ToggleButton togglepi = dialog.findViewById(R.id.toggle2);
     final ToggleButton toggleor = dialog.findViewById(R.id.toggle3);
     final ToggleButton toggleye = dialog.findViewById(R.id.toggle4);
     final ToggleButton togglegre = dialog.findViewById(R.id.toggle5);
     
     Cursor mNotesCursor;
 	// The form is pre-filled from the note at diauno, mesuno and yearuno, fields that only the
 	// save loop below assigns, so before any save they are 0.
 	mNotesCursor= mDbHelper.fetchNote(mesuno,diauno,yearuno);
 	startManagingCursor(mNotesCursor);

  	// tit is the title of the system default notification sound, shown whenever the tone is
  	// "default".
  	Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

  	Ringtone tono = RingtoneManager.getRingtone(this,defaultRingtoneUri);
 	String tit = tono.getTitle(this);
 	
	if(mNotesCursor.getCount() !=0){
         editt.setText(mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("body")));
         color = mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("color"));
         thisTono =mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("tono"));
          
           	if(thisTono.equals("default")){
           		 textoAudio.setText("Audio: "+tit);
        	 }else if(thisTono.equals("")){
        		 textoAudio.setText("Audio: Silencio");
          		 
        	 }else{
        		 Ringtone tonor = RingtoneManager.getRingtone(this,Uri.parse(thisTono));
        	 	String titulo = tonor.getTitle(this);
        	 		
           		 textoAudio.setText("Audio: "+titulo);
        	 }
           
         String tipo = mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("tipo"));
         if(tipo.equals("anual")){checkAnual.setChecked(true);}else{
         checkAnual.setChecked(false);
          }
         
         String alarm = mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("alarm"));
         // alarm is saved as hour:minute or "none"; "7:5" splits into two parts and sets 7 and 5,
         // while "none" gives one part and leaves the alarm box unchecked.
         String[] parts = alarm.split(":");
         
         if(parts.length>1){
        	 timep.setCurrentHour(Integer.parseInt(parts[0]));
        	 timep.setCurrentMinute(Integer.parseInt(parts[1]));
        	 checkb.setChecked(true);
         }else{
        	 checkb.setChecked(false);
         }
         
	}else{
		// R.color.white matches no toggle below, so all five stay off until one is picked.
		color = R.color.white;
		
		thisTono = "default";
		textoAudio.setText("Audio: "+tit);
	}
	
	
	// Time picker and tone row are shown only while the alarm box is checked; the checkbox
	// listener below keeps this in step.
	if(checkb.isChecked()){
		timep.setVisibility(View.VISIBLE);
		toneRow.setVisibility(View.VISIBLE);
	}else{
		timep.setVisibility(View.GONE);
		toneRow.setVisibility(View.GONE);
	}
	
         // The colour may be a local resource id, a library resource id or a code 1 to 5, so each
         // toggle accepts all three forms; anything else leaves every toggle off.
         if(color ==R.color.blue||color==R.color.abc_color_highlight_material||color==1){
        	 toggleaz.setChecked(true);
        	 toggleor.setChecked(false);
    		 togglepi.setChecked(false);
    		 toggleye.setChecked(false);
    		 togglegre.setChecked(false);
         }else if(color ==R.color.old||color==R.color.abc_tint_seek_thumb||color==3){
        	 toggleaz.setChecked(false);
        	 	toggleor.setChecked(true);
    		 togglepi.setChecked(false);
    		 toggleye.setChecked(false);
    		 togglegre.setChecked(false);
         }else if(color ==R.color.prd||color==R.color.accent_material_dark||color==2){
        	 toggleaz.setChecked(false);
          toggleor.setChecked(false);
  		togglepi.setChecked(true);
  		toggleye.setChecked(false);		 
  		togglegre.setChecked(false);
         }else if(color ==R.color.brd||color==R.color.abc_decor_view_status_guard||color==4){
        		toggleaz.setChecked(false);
             toggleor.setChecked(false);
     		togglepi.setChecked(false);
     		toggleye.setChecked(true);
     		togglegre.setChecked(false);
         }else if(color ==R.color.grerd||color==R.color.abc_tint_btn_checkable||color==5){
        	 toggleaz.setChecked(false);
             toggleor.setChecked(false);
     		togglepi.setChecked(false);
     		toggleye.setChecked(false);
     		togglegre.setChecked(true);
         }else{
                toggleaz.setChecked(false);
 		 	   toggleor.setChecked(false);
  		 	   togglepi.setChecked(false);
  		 	   toggleye.setChecked(false);   
  		 	   togglegre.setChecked(false);
         }
  
         
         Button dialButton = dialog.findViewById(R.id.buttonDial);
         ImageView deleteBut = dialog.findViewById(R.id.deleteBut);
         
         
         // Each toggle switches the other four off and sets color to its code: 1 toggleaz, 2
         // togglepi, 3 toggleor, 4 toggleye, 5 togglegre. Unchecking a toggle leaves color as it
         // was but all toggles off, and the save button then refuses.
         View.OnClickListener toglclick = new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				
 				if(toggleaz.isChecked()){
         			   	togglepi.setChecked(false);
         			toggleor.setChecked(false);
         			toggleye.setChecked(false);
         			togglegre.setChecked(false);
         			color = 1;
         			
         			
         		}
 			
 			}
         };
         
         toggleaz.setOnClickListener(toglclick);
         
         togglepi.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				
         		if(togglepi.isChecked()){
         			   	toggleaz.setChecked(false);
         			toggleor.setChecked(false);
         			toggleye.setChecked(false);
         			togglegre.setChecked(false);
         			color = 2;
         		}
         	
 			}
         });
         
         toggleor.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				
 				if(toggleor.isChecked()){
         			   	togglepi.setChecked(false);
         			toggleaz.setChecked(false);
         			toggleye.setChecked(false);
         			togglegre.setChecked(false);
         			color = 3;
         		}
 			}
 		});
         
         toggleye.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				
 				if(toggleye.isChecked()){
         			   	togglepi.setChecked(false);
         			toggleor.setChecked(false);
         			toggleaz.setChecked(false);
         			togglegre.setChecked(false);
         			color = 4;
         		}
 			}
 		});
         
         togglegre.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				
         		if(togglegre.isChecked()){
         			   	togglepi.setChecked(false);
         			toggleor.setChecked(false);
         			toggleaz.setChecked(false);
         			toggleye.setChecked(false);
         			color = 5;
         		}
 			}
 		});
        
         checkb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(checkb.isChecked()){
					Log.e("wat", "Check");
					timep.setVisibility(View.VISIBLE);
					toneRow.setVisibility(View.VISIBLE);
				}else{
					timep.setVisibility(View.GONE);
					toneRow.setVisibility(View.GONE);
	
				}
				
			}
		});
         
         // Opens the system picker for notification sounds with the current choice preselected:
         // the default sound's actual URI for "default", the stored URI otherwise, none for
         // silence. The result comes back to onActivityResult with request code 1.
         audioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	    			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	    			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
	    			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Selecciona sonido:");
	    			
	    			if(thisTono.equals("default"))
	    			{
	    			    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri( CaldroidRepeat.this , RingtoneManager.TYPE_NOTIFICATION));
	    			}
	    			else if(!thisTono.equals(""))
	    			{
	    			    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(thisTono));
	    			}
	    			startActivityForResult(intent, 1);
				
			}
		});
         
// Saving needs one toggle on; otherwise only a toast is shown and the dialog stays open.
dialButton.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if((toggleaz.isChecked()||togglepi.isChecked()||toggleor.isChecked()||toggleye.isChecked()||togglegre.isChecked()))
		{

				body=editt.getText().toString();
			
			String alarm;
			if(checkb.isChecked())
			{
				// No zero padding is added, so 07:05 is saved as "7:5", the form the pre-fill
				// above splits.
				alarm = Integer.toString(timep.getCurrentHour())+":"+Integer.toString(timep.getCurrentMinute());
			}
			else{
				alarm= "none";
			}
	// The same body, colour, alarm and tone go to every selected date, each saved as a "normal"
	// note.
	for(int i=0;i<arrayDate.size();i++){
	
		Date date = arrayDate.get(i);
	// Date getters give a zero-based month and a year counted from 1900, so 5 January 2023 gives
	// mesuno 0, yearuno 2023 and diauno 5, while a 2014 date is stored with year 0.
	mesuno =date.getMonth();
	yearuno = date.getYear()+1900;
	if(yearuno==2014){yearuno=0;}
	diauno = date.getDate();
	   
	 saveState(diauno,mesuno,yearuno,body,color,alarm, "normal",thisTono);
	 
	 
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if(checkb.isChecked()){
			int yeare = yearuno;
			// The alarm time needs the real year, so the stored 0 is turned back into 2014 here,
			// while requestCode keeps the stored value.
			if(yearuno==0){yeare=2014;}
			// Built from the stored year, the same value the cancel branch below uses, so both
			// address the same alarm for a date.
			int requestCode =alarmRequestCode(diauno,mesuno,yearuno);
			Calendar calendar = Calendar.getInstance();
			// The alarm fires at the picked hour and minute, second 0, on that date.
			calendar.set(yeare, mesuno, diauno, timep.getCurrentHour(), timep.getCurrentMinute(), 0);
			Intent myIntent = new Intent(getApplicationContext(), NotificationService.class);
			myIntent.putExtra("texto", body); 
			myIntent.putExtra("tono", thisTono);
			PendingIntent pendingIntent;
			Calendar mCalendar = Calendar.getInstance();
			long agoraMls = mCalendar.getTimeInMillis();
			long alarmaMls = calendar.getTimeInMillis();
			
			// Only a future time is scheduled; a selected day whose alarm time has passed gets its
			// note but no alarm.
			if (agoraMls < alarmaMls){
				Log.e("wat",Integer.toString(calendar.get(Calendar.DATE))+"/"+Integer.toString(calendar.get(Calendar.MONTH))+"/"+Integer.toString(calendar.get(Calendar.YEAR))+"/"+Integer.toString(calendar.get(Calendar.HOUR))+"/"+Integer.toString(calendar.get(Calendar.MINUTE)));
				// FLAG_UPDATE_CURRENT replaces the extras of a pending intent already registered
				// under this request code, so saving a date again updates its text and tone.
				pendingIntent= PendingIntent.getBroadcast(getApplicationContext(), requestCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			}
	 
		}else{
			// With the alarm box unchecked, a pending intent with the same target class and
			// request code is rebuilt so any alarm set earlier for this date is cancelled; extras
			// are not part of the match, so none are needed.
			int requestCode =alarmRequestCode(diauno,mesuno,yearuno);
			Intent myIntent = new Intent(getApplicationContext(), NotificationService.class);
			PendingIntent pendingIntent= PendingIntent.getBroadcast(getApplicationContext(), requestCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
		}
		
	}
		// Once every date is saved the dialog closes and the activity finishes.
		dialog.cancel();
		CaldroidRepeat.this.finish();
		}
		else{
    	Toast.makeText(getApplicationContext(), "Tienes que seleccionar un color", Toast.LENGTH_SHORT).show();
    }
	}
});

dialog.show();
}

void refreshTexto(Date date){
	// Gives text such as "05 Jan 2023", with the month abbreviation in the default locale.
	SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
	 int dateyear = date.getYear()+1900;
	// Notes for 2014 are stored under year 0, so the lookup year is converted the same way as when
	// saving.
	if(dateyear==2014){dateyear=0;}
	Cursor mNotesCursor;
	mNotesCursor= mDbHelper.fetchNote(date.getMonth(),date.getDate(),dateyear);
	startManagingCursor(mNotesCursor);
	String bod="";
	// Each loop checks one list for one year through getYear, which counts from 1900 (114 is 2014,
	// 123 is 2023). A loop stops at its first match, but a later loop that also matches replaces
	// bod, so a 2022 day in both green and red lists shows the red name.
	for(int i=0; i< days.length;i++)
	{
    	if(date.getMonth()==months[i]&&date.getDate()==days[i]&&date.getYear()==114){
    		
    		bod=df.format(date)+": "+nacionales[i];
    		
		break;
		}
    }
	for(int i=0; i< days3.length;i++)
	{
    	if(date.getMonth()==months3[i]&&date.getDate()==days3[i]&&date.getYear()==115){
    		
    		bod=df.format(date)+": "+nacionales2[i];
    		
		break;
		}
    }
	for(int i=0; i< days4.length;i++)
	{
    	if(date.getMonth()==months4[i]&&date.getDate()==days4[i]&&date.getYear()==116){
    		
    		bod=df.format(date)+": "+nacionales3[i];
    		
		break;
		}
    }
	for(int i=0; i< days7.length;i++)
	{
    	if(date.getMonth()==months7[i]&&date.getDate()==days7[i]&&date.getYear()==117){
    		
    		bod=df.format(date)+": "+nacionales4[i];
    		
		break;
		}
    }
	for(int i=0; i< days9.length;i++)
	{
    	if(date.getMonth()==months9[i]&&date.getDate()==days9[i]&&date.getYear()==118){
    		
    		bod=df.format(date)+": "+nacionales5[i];
    		
		break;
		}
    }

	for(int i=0; i< days2.length;i++)
	{
    if(date.getMonth()==months2[i]&&date.getDate()==days2[i]&&date.getYear()==114){
    		
    		bod=df.format(date)+": "+murcia[i];
    		
		break;
		}
    }
	for(int i=0; i< days8.length;i++)
	{
    if(date.getMonth()==months8[i]&&date.getDate()==days8[i]&&date.getYear()==117){
    		
    		bod=df.format(date)+": "+murcia4[i];
    		
		break;
		}
    }
	for(int i=0; i< days10.length;i++)
	{
    if(date.getMonth()==months10[i]&&date.getDate()==days10[i]&&date.getYear()==118){
    		
    		bod=df.format(date)+": "+murcia5[i];
    		
		break;
		}
    }
	
	for(int i=0; i< days18.length;i++)
	{
    if(date.getMonth()==months18[i]&&date.getDate()==days18[i]&&date.getYear()==122){
    		
    		bod=df.format(date)+": "+murcia9[i];
    		
		break;
		}
    }
	
	for(int i=0; i< days17.length;i++)
	{
    if(date.getMonth()==months17[i]&&date.getDate()==days17[i]&&date.getYear()==122){
    		
    		bod=df.format(date)+": "+nacionales9[i];
    		
		break;
		}
    }
	for(int i=0; i< days12.length;i++)
	{
    if(date.getMonth()==months12[i]&&date.getDate()==days12[i]&&date.getYear()==119){
    		
    		bod=df.format(date)+": "+murcia6[i];
    		
		break;
		}
    }
	for(int i=0; i< days11.length;i++)
	{
    if(date.getMonth()==months11[i]&&date.getDate()==days11[i]&&date.getYear()==119){
    		
    		bod=df.format(date)+": "+nacionales6[i];
    		
		break;
		}
    }
	for(int i=0; i< days14.length;i++)
	{
    	if(date.getMonth()==months14[i]&&date.getDate()==days14[i]&&date.getYear()==120){
    		
    		bod=df.format(date)+": "+murcia7[i];
    		
		break;
		}
    }
	
	for(int i=0; i< days13.length;i++)
	{
    	if(date.getMonth()==months13[i]&&date.getDate()==days13[i]&&date.getYear()==120){
    		
    		bod=df.format(date)+": "+nacionales7[i];
    		
		break;
		}
    }
	for(int i=0; i< days16.length;i++)
	{
    	if(date.getMonth()==months16[i]&&date.getDate()==days16[i]&&date.getYear()==121){
    		
    		bod=df.format(date)+": "+murcia8[i];
    		
		break;
		}
    }
	
	for(int i=0; i< days15.length;i++)
	{
    	if(date.getMonth()==months15[i]&&date.getDate()==days15[i]&&date.getYear()==121){
    		
    		bod=df.format(date)+": "+nacionales8[i];
    		
		break;
		}
    }
	   for(int i=0; i< days29.length;i++)
		{
	    	if(date.getMonth()==months29[i]&&date.getDate()==days29[i]&&date.getYear()==123){
	    		
	    		bod=df.format(date)+": "+murcia10[i];
	    		
			break;
			}
	    }
	   for(int i=0; i< days28.length;i++)
		{
	    	if(date.getMonth()==months28[i]&&date.getDate()==days28[i]&&date.getYear()==123){
	    		
	    		bod=df.format(date)+": "+nacionales10[i];
	    		
			break;
			}
	    }
	
	
	// The date's note goes under the holiday text on a new line, or becomes the whole text when
	// there is no holiday, and tipo "anual" adds an [Anual] tag; a normal note "Cita" on a day
	// with no holiday reads "05 Jan 2023: Cita".
	if(mNotesCursor.getCount() !=0){
		String nota= mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("body"));
	
		if(bod.equals("")){
	         bod=mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("tipo"));
	         if(bod.equals("anual")){
	        	 bod = df.format(date)+": [Anual] "+nota;
	         }else{
			bod=df.format(date)+": "+ nota;}
		}else{
	        
	        String tipo=mNotesCursor.getString(mNotesCursor.getColumnIndexOrThrow("tipo"));
	        if(tipo.equals("anual")){
	        	bod = bod + "\n" + "[Anual] "+nota;
	        }else{
			bod = bod + "\n" +nota;}
		}
          
           
       
	}
	
	// An empty result hides the line so it takes no space.
	if(!bod.equals("")){

	text.setVisibility(View.VISIBLE);
	text.setText(bod);}else{
		text.setVisibility(View.GONE);
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.rep, menu);
	
	// Returning true shows the menu.
	return true;
}
@Override
protected void onActivityResult(int requestCode,int resultCode, Intent data) {
	// Request code 1 is the ringtone picker started from the dialog's audio button.
	if (requestCode == 1) {
		
		if (resultCode == Activity.RESULT_OK) {
			
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	
			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone tono = RingtoneManager.getRingtone(this,defaultRingtoneUri);
		 

			String title=tono.getTitle(this);
					
			
					// A null picked URI means silence and is kept as an empty string; any picked
					// sound, the default one included, is kept as its URI string, never as
					// "default".
					if(uri!=null){
	        	Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
	        	thisTono = uri.toString();
	        	title = ringtone.getTitle(this);
	        	
	        } else {
	        	thisTono ="";
	        		title= "Silencio";
	        }
			
			// textoAudio belongs to the open dialog, so the title shown there matches the tone the
			// save button will use.
			textoAudio.setText("Audio: "+title);
		}
	}
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
    switch (item.getItemId()) {
        
        case R.id.action_settings:
        	// The note dialog opens only when at least one date is selected; otherwise a toast
        	// says so.
        	if(arrayDate.size()>0){
            saveForMultiple();
        	}else{
        		Toast.makeText(getApplicationContext(), "No has seleccionado ningún día", Toast.LENGTH_SHORT).show();
        	}
			 
          
            return true;
        
    }
    // Every item is reported as handled.
    return true;
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (caldroidFragment != null) {
        // The key matches the one onCreate reads back with restoreStatesFromKey.
        caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }

    if (dialogCaldroidFragment != null) {
        dialogCaldroidFragment.saveStatesToKey(outState,
                "DIALOG_CALDROID_SAVED_STATE");
    }
}

}
