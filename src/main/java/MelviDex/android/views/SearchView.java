/*
 * Search screen activity that prefills the phrase field with the last stored search and styles its
 * header by translation direction. The button handlers either run the search or return to the view
 * stored in DataBase.searchFrom. State is shared through static DataBase fields and the DataBase
 * singleton, where calafraza stores the whole-phrase match mode.
 */
package MelviDex.android.views;

import MelviDex.controllers.CommunicationController;
import MelviDex.controllers.ListPanelController;
import MelviDex.database.DataBase;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View that allows user to search for the database. There are two modes of
 * searching, given phrase can be a part of question, or is the whole phrase.
 */
public class SearchView extends GeneralActivity {

	public DataBase db = DataBase.getDataBase();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchpanellayout);
		
		Button zj = (Button) findViewById(R.id.panel_zj_button);
		TextView tw = (TextView) findViewById(R.id.search_panel_napis);
		EditText et = (EditText) findViewById(R.id.pharase_edit_text);
		et.setText(DataBase.lastSearchString);
		// language flag and label depend on the current translation direction
		if (db.isTrybAngielskoPolski()) {
			zj.setBackgroundResource(R.drawable.english);
			tw.setText(getString(R.string.search_EN));

		} else {
			zj.setBackgroundResource(R.drawable.polish);
			tw.setText(getString(R.string.search_PL));
		}
		// Resets whole-phrase matching on every creation, so a flag set by calafraza on an earlier
		// visit does not carry over.
		db.searchCalaFraza = false;
		((Button) findViewById(R.id.search_panel_execute_search)).setSelected(true);
	}
	
	public void searchCanceled (View v){
		// Leaves search mode before going back to the screen the search was opened from.
		DataBase.getDataBase().searchMode=false;
		CommunicationController.changeViews(this, DataBase.searchFrom);
	}
	
	public void goSearchResult (View v){
		db.searchRealised = false;
		// Input is trimmed and lower-cased, so "  Dom " becomes "dom"; blank input becomes empty
		// and falls to the invalid-phrase dialog.
		String ss = ((EditText) findViewById(R.id.pharase_edit_text)).getText().toString().trim().toLowerCase();
		DataBase.lastSearchString =ss.toLowerCase();
		// searchIfAny runs even for an empty phrase; only the length checks below decide which
		// branch applies.
		boolean res = ListPanelController.searchIfAny(ss);
		if (ss.length()>=1&&res){
			CommunicationController.goSearchResult(this);
		}else
		if (ss.length()>=1&&!res){
			CommunicationController.showInfoDialog(this, getString(R.string.nie_znaleziono_fraz),
					getString(R.string.dialog_search_label));
		}else{ 
			CommunicationController.showInfoDialog(this, getResources().getString(R.string.search_view_zla_fraza),
					getResources().getString(R.string.dialog_label));
		}
	}
	
	public void calafraza(View view) {
		// The handler expects the clicked view to be a CheckBox, since it casts without checking.
		db.searchCalaFraza=((CheckBox)view).isChecked();
    }
}
