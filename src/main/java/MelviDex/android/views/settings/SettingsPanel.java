/*
 * Settings screen. onCreate loads the stored values into four check boxes and two numeric text
 * views. Four step handlers change those numbers within fixed limits. saveSettings reads every
 * widget back, persists the values through SettingsManager and returns to the previous screen.
 * Between clicks, the edited numbers live only in the text views' text. Each handler takes a View,
 * which matches the signature Android requires for handlers named in a layout's onClick attribute.
 */
package MelviDex.android.views.settings;

import MelviDex.android.views.GeneralActivity;
import MelviDex.android.views.R;
import MelviDex.controllers.CommunicationController;
import MelviDex.database.DataBase;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class SettingsPanel extends GeneralActivity {
	
	private DataBase db = DataBase.getDataBase();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      
	      setContentView(R.layout.settingspanellayout);
	      
	      //odczyt ustawien
	      SettingsManager sm = SettingsManager.getSettingsManager();	      
	      // Reloads from preferences first, so the widgets show persisted values rather than
	      // whatever the shared manager last held in memory.
	      sm.loadSettings(this);
	      	      
	      // CheckBox
	      ((CheckBox)findViewById(R.id.settings_panel_petla_checkbox)).setChecked(sm.isPetlaActive());
	      ((CheckBox)findViewById(R.id.settings_panel_transkrypcja_checkbox)).setChecked(sm.isTranskrypcjaActive());
	      ((CheckBox)findViewById(R.id.settings_panel_tlumaczenia_checkbox)).setChecked(sm.isTlumaczenieActive());
	      ((CheckBox)findViewById(R.id.settings_panel_learning_mode_checkbox)).setChecked(sm.isLearningModeActive());
		 
	      
		// Button	
	      
		Button zj = (Button)findViewById(R.id.panel_zj_button);
		// The language button shows the english drawable when the database flag is true and the
		// polish one otherwise.
		if(db.isTrybAngielskoPolski()){
			zj.setBackgroundResource(R.drawable.english);
		}else{
			zj.setBackgroundResource(R.drawable.polish);
		}	      
		// TextView
		TextView tv = (TextView)findViewById(R.id.krotnosc_txt);
		tv.setText(""+sm.getLiczbaPowtorzen());
		
		TextView tv1= (TextView)findViewById(R.id.pauza_txt);
		tv1.setText(""+sm.getPauza());
	}
	
	public void saveSettings(View view){
		Log.i("SAVE", "SAVE");
		
		boolean isPetlaActive=((CheckBox)findViewById(R.id.settings_panel_petla_checkbox)).isChecked();
		boolean isTlumaczenieActive=((CheckBox)findViewById(R.id.settings_panel_tlumaczenia_checkbox)).isChecked();
		boolean isTranskrypcjaActive=((CheckBox)findViewById(R.id.settings_panel_transkrypcja_checkbox)).isChecked();
		boolean isLearningModeActive=((CheckBox)findViewById(R.id.settings_panel_learning_mode_checkbox)).isChecked();
		// Both numbers come from text written by onCreate or by the step handlers below, so the
		// text is always an integer string.
		int liczbaPowtorzen=Integer.parseInt(((TextView)findViewById(R.id.krotnosc_txt)).getText().toString());
		int pauza=Integer.parseInt(((TextView)findViewById(R.id.pauza_txt)).getText().toString());
		
		SettingsManager.getSettingsManager().saveSettings(this, isPetlaActive, isTranskrypcjaActive, liczbaPowtorzen, isTlumaczenieActive, pauza, isLearningModeActive);
		
		// goBack finishes this activity and starts the class recorded as the previous screen.
		CommunicationController.goBack(this);
	}
	/**
	 * Lowers the repetition count but never below 1. For example, 1 stays 1 and 4 becomes 3.
	 */
	public void kro_dec(View view){
		int liczbaPowtorzen=Integer.parseInt(((TextView)findViewById(R.id.krotnosc_txt)).getText().toString());
		
		liczbaPowtorzen=Math.max(1,liczbaPowtorzen-1);
		((TextView)findViewById(R.id.krotnosc_txt)).setText(""+liczbaPowtorzen);
	}
	/**
	 * Raises the repetition count up to at most 10. A stored value above the range snaps down, so
	 * 15 becomes min(10, 16) = 10.
	 */
	public void kro_inc(View view){
		int liczbaPowtorzen=Math.min(10,Integer.parseInt(((TextView)findViewById(R.id.krotnosc_txt)).getText().toString())+1);
		((TextView)findViewById(R.id.krotnosc_txt)).setText(""+liczbaPowtorzen);
	}
	
	/**
	 * Lowers the pause but never below 0.
	 */
	public void pau_dec(View view) {
int pauza=Math.max(0,Integer.parseInt(((TextView)findViewById(R.id.pauza_txt)).getText().toString())-1);
		
		((TextView)findViewById(R.id.pauza_txt)).setText(""+pauza);
	}
	
	/**
	 * Raises the pause up to at most 10.
	 */
	public void pau_inc(View view){
int pauza=Math.min(10,Integer.parseInt(((TextView)findViewById(R.id.pauza_txt)).getText().toString())+1);
		
		((TextView)findViewById(R.id.pauza_txt)).setText(""+pauza);
	}
	
}
