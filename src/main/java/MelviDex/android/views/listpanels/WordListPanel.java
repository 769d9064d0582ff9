/*
 * Activity that lists the words of the current theme and category, or the last search results,
 * with a translation pane and a transcription pane for the selected word. It also lets the user
 * manage schowek lists, play one word's sound, or run a background player that steps through the
 * list. The adapter's selectedPos is the shared current index: row taps, long-presses and the
 * player write it, and the info dialog, add dialog, context actions and sound playback read it.
 * The volatile isRunning flag is the only way to stop the player thread, so every lifecycle
 * callback and navigation handler clears it. Work from background threads reaches the views only
 * through the Handler h.
 */
package MelviDex.android.views.listpanels;

import MelviDex.android.views.GeneralActivity;
import MelviDex.android.views.MainActivity;
import MelviDex.android.views.R;
import MelviDex.android.views.SearchView;
import MelviDex.android.views.settings.SettingsManager;
import MelviDex.controllers.CommunicationController;
import MelviDex.controllers.ListPanelController;
import MelviDex.controllers.SoundController;
import MelviDex.database.DataBase;
import MelviDex.database.Word;
import MelviDex.schowekManagement.SchowekManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

/**
 * Serves as its own list item listener, but row selection is actually driven by the label and icon
 * click handlers and by long-presses.
 */
public class WordListPanel extends GeneralActivity implements AdapterView.OnItemClickListener{

	/**
	 * Maps list indexes to display strings, translations, transcriptions, Word objects and word
	 * ids, and performs screen navigation.
	 */
	private ListPanelController controller;
	private CustomArrayAdapter adapter;
	private DataBase db;
	/**
	 * Created in the constructor, which runs on the main thread, so every Runnable posted through
	 * it runs on the UI thread.
	 */
	private Handler h;
	/**
	 * transk is true only when the transcription setting is on and the database is in
	 * English-Polish mode. playBlock makes a playWord call that arrives while another is still
	 * playing return without playing.
	 */
	boolean transk, playBlock;
	/**
	 * True only while the player loop in goPlayer runs. It is volatile because the UI thread
	 * writes it while the player thread reads it. The player checks it every 50 ms and stops when
	 * it is false, and playWord plays only when it is false.
	 */
	volatile boolean isRunning;
	
	public WordListPanel(){
		controller = new ListPanelController();
		db = DataBase.getDataBase();
		h = new Handler();
		transk = false;
		playBlock = false;
	}
	
	/**
	 * Each of these lifecycle callbacks clears isRunning before the superclass runs, so the player
	 * thread ends within one 50 ms step once the screen is left.
	 */
	public void onPause(){
		isRunning = false;
		super.onPause();
	}
     public void onRestart(){	
     	isRunning = false;
     	super.onRestart();
     }
     
     public void onStop(){		
     	isRunning = false;
     	super.onStop();
     }
     
	protected void onDestroy(){
		isRunning = false;
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordlistlayout);
		db.setLevel(DataBase.WORD_LEVEL);
		
		// The options button gets a context menu. onCreateContextMenu recognises it by view
		// identity and inflates empty_menu for it.
		registerForContextMenu(findViewById(R.id.panel_option_button));
		
		TextView tv;
			
		tv = (TextView)findViewById(R.id.word_list_panel_path_bat_category_button);
		// If the category name cannot be read, the activity switches to the main screen, but the
		// rest of onCreate still runs.
		if(db.searchMode == false){
			try{
				tv.setText(controller.getCurrentCategoryName(this));	
			}catch(Exception e){
				CommunicationController.changeViews(this, MainActivity.class.getName());
			}
		}else{
			tv.setText(this.getString(R.string.search_results_zapytanie) + " " + DataBase.lastSearchString);
		}
		
		tv = (TextView)findViewById(R.id.word_list_panel_path_bar_theme_button); 
		if(db.searchMode == false){
			tv.setText(controller.getCurrentThemeName(this));
		}else{
			tv.setText(getResources().getString(R.string.word_list_panel_wyniki_wyszukiwania));
		}
		
		Button zj = ((Button)findViewById(R.id.panel_zj_button));
		TextView glosnik = (TextView) findViewById(R.id.textView1);
		TextView translate = (TextView) findViewById(R.id.word_list_panel_translate_textview);
		
		// In Polish-English mode the speaker column is hidden and the translation pane takes the
		// full display width.
		if(db.isTrybAngielskoPolski()){		
			zj.setBackgroundResource(R.drawable.english);
		}else{
			zj.setBackgroundResource(R.drawable.polish);
			glosnik.setVisibility(TextView.GONE);
			translate.setWidth(this.getWindowManager().getDefaultDisplay().getWidth());
		}
				
		ListView lw = (ListView)findViewById(R.id.word_list_panel_listview);		
		
		// Rows come from the array returned by getStringToDisplay. Position n in that array
		// matches index n in the controller's translation, transcription and word lookups.
		adapter = new CustomArrayAdapter(this, R.layout.word_list_row_layout, R.id.list_of_words_textview, controller.getStringToDisplay(this));
		lw.setAdapter(adapter);
		ColorDrawable divcolor = new ColorDrawable(Color.DKGRAY);					
		lw.setDivider(divcolor);		
		lw.setDividerHeight(0);
		
		
		
		
		SettingsManager sm = SettingsManager.getSettingsManager();
		sm.loadSettings(this);
		
		// Transcription is shown only in English-Polish mode, whatever the setting says.
		transk = sm.isTranskrypcjaActive() && db.isTrybAngielskoPolski();
		boolean tlum = sm.isTlumaczenieActive();
		
		
		if(tlum == false){
			getTranslationView().setVisibility(View.GONE);
		}
		
		if(transk == false){
			getTranscriptionView().setVisibility(View.GONE);
		}		
		
		// Shows the first word when the list is non-empty and either the theme is not the schowek
		// theme, or it is the schowek theme with no pending word index (currentWord is 0).
		if(((adapter.getCount())>0 && (db.getCurrentThemeID() == DataBase.SCHOWEK_THEME_ID) && (SchowekManager.getSchowekManager().currentWord==0)) || db.getCurrentThemeID()!=DataBase.SCHOWEK_THEME_ID && (adapter.getCount())>0){
			TextView tv1 = (TextView)findViewById(R.id.word_list_panel_translate_textview);
			tv1.setText(controller.getTranslationAt(0));
			tv = (TextView)findViewById(R.id.word_list_panel_transcription_textview);
							
			String trn = controller.getTranscriptionAt(0);
			if(trn.length()>0){
				tv.setText("[" + controller.getTranscriptionAt(0) + "]");
			}else{
				tv.setText("");
			}
			
			SettingsManager.getSettingsManager().loadSettings(this);

		}else if((adapter.getCount())>0 && (db.getCurrentThemeID() == DataBase.SCHOWEK_THEME_ID) && SchowekManager.getSchowekManager().currentWord != 0 ){			
			//pokaz slowo na temat ktorego kliknieto w schowku			
				TextView tv1 = (TextView)findViewById(R.id.word_list_panel_translate_textview);
				tv1.setText(controller.getTranslationAt(SchowekManager.getSchowekManager().currentWord));
				TextView tv2 = (TextView)findViewById(R.id.word_list_panel_transcription_textview);
				
				String trn = controller.getTranscriptionAt(SchowekManager.getSchowekManager().currentWord);
				if(trn.length()>0){
					tv2.setText("[" + controller.getTranscriptionAt(SchowekManager.getSchowekManager().currentWord) + "]");					
				}else{
					tv2.setText("");
				}				
				
				SettingsManager.getSettingsManager().loadSettings(this);
				// The pending word is highlighted, and the list is scrolled to it.
				adapter.setSelectedPosition(SchowekManager.getSchowekManager().currentWord);
				lw.setSelection(SchowekManager.getSchowekManager().currentWord);
				
				// The index is reset so that a later visit to a schowek list starts at the first
				// word again.
				SchowekManager.getSchowekManager().currentWord = 0;
				
		}else{
			// On an empty list both panes show the empty-list text. A non-search schowek list or
			// an empty search also gets a dialog whose OK button leaves the screen.
			TextView tv1 = (TextView)findViewById(R.id.word_list_panel_translate_textview);
			tv1.setText(getResources().getString(R.string.word_list_panel_lista_pusta));
			TextView tv2 = (TextView)findViewById(R.id.word_list_panel_transcription_textview);
			tv2.setText(getResources().getString(R.string.word_list_panel_lista_pusta));
			
			if(controller.isSchowek() && db.searchMode==false){
				this.messageWithBack(this.getString(R.string.lista_schowkow_pusta), this.getString(R.string.dialog_label));
			}else if(db.searchMode == true){
				this.messageWithBack(this.getString(R.string.nie_znaleziono_fraz), this.getString(R.string.dialog_search_label));
			}							
		}
		
		
		lw.setClickable(true);		
		lw.setFocusable(true);
		lw.setItemsCanFocus(true);
		lw.setFocusableInTouchMode(true);
		lw.setTextFilterEnabled(false);
		lw.setOnItemClickListener(this);
		
		if(controller.isSchowek()){
			Button b = (Button)findViewById(R.id.button100);
			b.setBackgroundResource(R.drawable.refresh_64);
			
			// The one-time advice flag is only cleared here, so it counts as shown after the first
			// schowek word list.
			if(DataBase.showAdviceOnSchowekWordList){
				DataBase.showAdviceOnSchowekWordList = false;
			}		
		}
		
		// In learning mode the translation pane shows a bold placeholder, and the transcription
		// stays hidden until showTranslation reveals the real text.
		if(sm.isLearningModeActive()){
			getTranslationView().setText(getString(R.string.word_list_learning_mode));
			getTranslationView().setTypeface(Typeface.DEFAULT_BOLD);
			getTranscriptionView().setVisibility(View.GONE);			
		}
		
	}
	
	
	

    /**
     * The dialog cannot be cancelled, so the OK button is its only exit, and it always goes back
     * to the previous screen.
     */
    public void  messageWithBack(String message, String title){
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage(message);
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	dialog.dismiss();
            	CommunicationController.goBack(WordListPanel.this);            	
            }
        });
        
        AlertDialog alert = alt_bld.create();
        alert.setTitle(title);
        alert.setIcon(R.drawable.info);
        alert.show();
    }
	
	
	
	
	
	/**
	 * Draws the row at selectedPos highlighted and the other rows in alternating colours. Rows are
	 * recycled, so each binding sets both colours and the icon visibility again.
	 */
	private class CustomArrayAdapter extends ArrayAdapter<String>{
		/**
		 * Starts at 0 and is not checked against the item count. Callers pass positions taken from
		 * the list view or from loops bounded by getCount.
		 */
		private int selectedPos = 0;
		/**
		 * The label most recently bound at the selected position. addToFavorites opens the schowek
		 * context menu on it.
		 */
		public View lastSelectedView = null;
		
		public CustomArrayAdapter( Context context, int resource, int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}
		
        /**
         * Every row counts as enabled, so no row is skipped for clicks or focus.
         */
        @Override
        public boolean areAllItemsEnabled() { return true; }

        @Override
        public boolean isEnabled(int position) { return true; }    		
		
        /**
         * notifyDataSetChanged rebinds all visible rows, which clears the old highlight as well as
         * drawing the new one.
         */
        public void setSelectedPosition(int pos){
        	selectedPos = pos;
        	notifyDataSetChanged();        	
        }					

		/**
		 * A recycled convertView keeps its previous colours and widths, which is why both branches
		 * below set them again.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.word_list_row_layout, null);
			}

			
			TextView label = (TextView) v.findViewById(R.id.list_of_words_textview);
			TextView iconLabel = (TextView) v.findViewById(R.id.textView1);
			RelativeLayout r1 = (RelativeLayout)v.findViewById(R.id.relativeLayout1);
					
				// The selected row paints the label, the icon and the layout orange. The icon is
				// shown except in Polish-English mode or in the dialog theme, where the label
				// takes the full display width instead.
				if(selectedPos==position){
					lastSelectedView = label;
					label.setBackgroundColor(Color.parseColor("#DA6500"));
					iconLabel.setBackgroundColor(Color.parseColor("#DA6500"));
					r1.setBackgroundColor(Color.parseColor("#DA6500"));

					iconLabel.setVisibility(TextView.VISIBLE);
					// Gives back the label's own width, which an unselected binding set to the display's.
					label.setMinWidth(0);
					label.setMaxWidth(Integer.MAX_VALUE);
					if(DataBase.getDataBase().isTrybAngielskoPolski() == false || db.getCurrentThemeID()==DataBase.DIALOG_THEME_ID){
						iconLabel.setVisibility(TextView.GONE);						
						label.setWidth(getWindowManager().getDefaultDisplay().getWidth());
					}
				}else{
					// Unselected rows alternate by parity: for example position 4 gets
					// rgb(203,222,228) and position 5 gets the lighter rgb(233,244,248). The icon
					// is always hidden on them.
					if(position%2==0){
						label.setBackgroundColor(Color.rgb(203,222,228));
						r1.setBackgroundColor(Color.rgb(203, 222, 228));
						label.setWidth(getWindowManager().getDefaultDisplay().getWidth());
						iconLabel.setVisibility(TextView.GONE);
					}else{
						label.setBackgroundColor(Color.rgb(233,244,248));
						r1.setBackgroundColor(Color.rgb(233, 244, 248));
						label.setWidth(getWindowManager().getDefaultDisplay().getWidth());
						iconLabel.setVisibility(TextView.GONE);
					}
				}
				
			// Registering the label on every binding lets a long-press on any row reach
			// onCreateContextMenu with that label as the view.
			registerForContextMenu(v.findViewById(R.id.list_of_words_textview));
			label.setText(this.getItem(position));
			label.setTextColor(Color.BLACK);

			
			return v;
		}
	}

	/**
	 * Stops the player. It then tells the options button apart from a row label by comparing
	 * views.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		isRunning = false;
		int rodzajMenu;
		boolean isSettingsMenu;
		
		if(v == findViewById(R.id.panel_option_button)){
			isSettingsMenu = true;
		}else{
			isSettingsMenu = false;
		}
		
 		MenuInflater inflater = getMenuInflater();
		
		if(isSettingsMenu==false){
			ListView lw = (ListView)findViewById(R.id.word_list_panel_listview);
			// Turns the pressed label into its row position, selects that row, and fills both
			// panes before any menu is chosen.
			int position = lw.getPositionForView(v);

			adapter.setSelectedPosition(position);	// zmienila sie pozycja zaznaczenia - ID widoku nie
			
			TextView tv = (TextView) findViewById(R.id.word_list_panel_translate_textview);
			tv.setText(controller.getTranslationAt(position));
			
			TextView tv1 = (TextView) findViewById(R.id.word_list_panel_transcription_textview);			
			tv1.setText(controller.getTranscriptionAt(position));
					
		}
				
		// A long-press on a row outside a schowek opens the add dialog instead of inflating a
		// menu. A schowek row gets the schowek menu, and the options button gets empty_menu.
		if(isSettingsMenu == false && controller.isSchowek()==false){
			showAddDialog();
		}else{
			if(isSettingsMenu == false){
				if(controller.isSchowek()){
					rodzajMenu = R.menu.schowek_word_list_context_menu;
				}else{
					rodzajMenu = R.menu.word_list_context_menu;
				}
			}else{
				rodzajMenu = R.menu.empty_menu;
			}
			inflater.inflate(rodzajMenu, menu);						
			super.onCreateContextMenu(menu, v, menuInfo);
		}
		
	}
	
	
	
	/**
	 * Reads the word at selectedPos. In English-Polish mode it lists the word, its theme, its
	 * category, a synonym and an example. In the other mode it shows a fixed message.
	 */
	public void showInfoDialog(){

		int index = adapter.selectedPos;		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		
		if(DataBase.getDataBase().isTrybAngielskoPolski()){	    			
			
			Word w = controller.getWordAt(index);
			
			alt_bld.setMessage( new StringBuilder(this.getResources().getString(R.string.info_slowo)).append(" ").append(w.getSlowo()).
					append("\n\n").append(getResources().getString(R.string.info_temat)).append(" ").append(db.getThemeNameAt(w.getIdTematu())).append("\n").append(this.getResources().getString(R.string.info_kategoria)).
					append(" ").append(db.getCategoryNameAt(w.getIdTematu(), w.getIdKategorii())).append("\n\n").append(this.getResources().getString(R.string.info_synonim)).append(" ").append(w.getSynonim()).
					append("\n").append(this.getResources().getString(R.string.info_przyklad)).append(" ").append(w.getPrzyklad()).toString()
					);	
			
		}else{
			alt_bld.setMessage(getResources().getString(R.string.word_list_info_dost));
		}
		
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.setTitle(getResources().getString(R.string.dialog_info_label));
        alert.setIcon(R.drawable.info);
        alert.show();        		
	}
	

	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Every action works on adapter.selectedPos. moveup, movedown and remove change the
		// schowek and then call controller.refresh so the list matches. remove uses the current
		// category ID as the schowek index.
		switch (item.getItemId()) {
			case R.id.moveup:
				SchowekManager.getSchowekManager().moveup(adapter.selectedPos, this);
				controller.refresh(this);
				break;
			case R.id.movedown:
				SchowekManager.getSchowekManager().movedown(adapter.selectedPos, this);
				controller.refresh(this);
				break;
			case R.id.wl_remove:		
				SchowekManager.getSchowekManager().getSchowekAt(DataBase.getDataBase().getCurrentCategoryID()).removeWord(this, controller.getWordIdAt(adapter.selectedPos));
				controller.refresh(this);
				break;		
			case R.id.wl_add:
					showAddDialog();
				break;		
			case R.id.wl_play:		
				playWord(null);
				break;
			case R.id.wl_swap:
				controller.goChangeLanguage(this);
				break;
			case R.id.wl_info:
				showInfoDialog();
				break;
			case R.id.wl_player:
				goPlayer(null);
				break;
			default:
				super.onContextItemSelected(item);
		}
		// Returns true for every item, including those passed to the superclass.
		return true;
	}
	
	/**
	 * Does nothing: selection changes come from labelClicked, iconClicked and the context menu.
	 */
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	}
	
	
	/**
	 * Inside a schowek this opens the row menu on the selected label. Elsewhere it stops the
	 * player and offers to add the selected word.
	 */
	public void addToFavorites(View v){
		if(controller.isSchowek()){
			openContextMenu(adapter.lastSelectedView);
		}else{
			isRunning = false;
			showAddDialog();
		}
	}
	
	/**
	 * Does nothing when the selected row's text is empty. Otherwise it lists every schowek;
	 * choosing one adds the word at selectedPos, shows a confirmation and closes the chooser. With
	 * no schowek, OK sets two CategoryListPanel flags and opens that screen without finishing this
	 * one.
	 */
	public void showAddDialog(){
	    
		if(adapter.getItem(adapter.selectedPos).equals("")==false){

			String[] schowki = SchowekManager.getSchowekManager().getListOfSchowek();
			
			if(schowki.length>0){	    	
			    AlertDialog.Builder builder = new AlertDialog.Builder(WordListPanel.this);
			    builder.setTitle(getResources().getString(R.string.dialog_wybierz_schowek));
			    builder.setPositiveButton(getResources().getString(R.string.dialog_anuluj), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               dialog.dismiss();
			           }
			       });
		
			    // -1 preselects no entry. The index which follows the order of getListOfSchowek,
			    // and the same index is passed to getSchowekAt.
			    builder.setSingleChoiceItems(SchowekManager.getSchowekManager().getListOfSchowek(), -1, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, final int which) {
			    		SchowekManager.getSchowekManager().getSchowekAt(which).addWord(WordListPanel.this, controller.getWordIdAt(adapter.selectedPos));
						final AlertDialog d = CommunicationController.showInfoDialog(WordListPanel.this,getResources().getString(R.string.dialog_dodano_do_schowka),getResources().getString(R.string.dialog_label));
						// This Handler is created inside a dialog callback on the UI thread, so
						// the confirmation is dismissed there after 1500 ms.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								d.dismiss();						
							}
						}, 1500);
			           dialog.dismiss();
			    	}
			    });
		
			    builder.show();
			}else{
		    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		        alt_bld.setMessage(this.getString(R.string.dialog_lista_schowkow_jest_pusta));
		        alt_bld.setCancelable(false);
		        alt_bld.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	CategoryListPanel.createNewSchowek = true;
		            	CategoryListPanel.backAfterDialog = true;
		            	CommunicationController.changeViewsWithoutFinishing(WordListPanel.this, CategoryListPanel.class.getName());
		            }
		        });
		        alt_bld.setNegativeButton(getResources().getString(R.string.dialog_anuluj), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	dialog.dismiss();
		            }
		        });		        
		        
		        AlertDialog alert = alt_bld.create();
		        alert.setTitle(this.getString(R.string.dialog_add_favourites));
		        alert.setIcon(R.drawable.icon);
		        alert.show();		        
			}
		}
	}
	
	 /**
	  * Selects the row holding the tapped icon and shows its info dialog.
	  */
	 public void iconClicked(View view){
		 isRunning = false;
		 ListView lw = (ListView)findViewById(R.id.word_list_panel_listview);
		 int index = lw.getPositionForView(view);		 		 
		 
		 adapter.setSelectedPosition(index);
		 showInfoDialog();
	}
	 
	 /**
	  * Loads settings into a new SettingsManager rather than the shared one. It shows the word and
	  * then, in learning mode, replaces the translation with the placeholder.
	  */
	 public void labelClicked(View view){

		SettingsManager sm = new SettingsManager();
		sm.loadSettings(this);
		isRunning = false;
		showTranscriptionAndTranslation(view);
		if(sm.isLearningModeActive()){			
			getTranslationView().setTypeface(Typeface.DEFAULT_BOLD);
			getTranslationView().setText(getString(R.string.word_list_learning_mode));
			getTranscriptionView().setVisibility(View.GONE);								
		}
		 
	 }
	 
	 public TextView getTranslationView(){
		 return (TextView)findViewById(R.id.word_list_panel_translate_textview);
	 }
	 public TextView getTranscriptionView(){
		 return (TextView)findViewById(R.id.word_list_panel_transcription_textview);
	 }
	 public ListView getListView(){
		 return (ListView)findViewById(R.id.word_list_panel_listview);
	 }
	 

	 
	 public void showTranscriptionAndTranslation(View view){
		 ListView lw = (ListView)findViewById(R.id.word_list_panel_listview);
		 int position = lw.getPositionForView(view);
		 showTranscriptionAndTranslation(position);
	 }
	 
	 /**
	  * The bold typeface from learning mode is reset first. trim decides emptiness, so a
	  * transcription of "  " shows "" rather than brackets.
	  */
	 public void showTranscriptionAndTranslation(int position){
		 adapter.setSelectedPosition(position);

		 getTranslationView().setTypeface(Typeface.DEFAULT);		 
		 getTranslationView().setText(controller.getTranslationAt(position));
		 
		 if((controller.getTranscriptionAt(position)).trim().length()>0){
			 getTranscriptionView().setText("[" + controller.getTranscriptionAt(position) + "]");
	 	 }else{
			 getTranscriptionView().setText("");
	 	 }		 
	 }
	 
	/**
	 * Runs on a new thread so the UI does not wait for playback. It plays the selected word once,
	 * and only in English-Polish mode while the player loop is idle. In the other mode it posts an
	 * info dialog through h.
	 */
	public void playWord(View view){	
			Thread t = new Thread(){
				public void run(){
				if(playBlock==false){
					playBlock = true;
					if(DataBase.getDataBase().isTrybAngielskoPolski()){			
						if(isRunning==false){
							MediaPlayer mp = new MediaPlayer();
							try{
								Word w = controller.getWordAt(adapter.selectedPos);
								File f = SoundController.getSoundFile(WordListPanel.this, w);	
								
								// The stream can be closed as soon as
								// setDataSource(FileDescriptor) returns, since MediaPlayer no
								// longer needs the caller's descriptor.
								FileInputStream fis = new FileInputStream(f);
								mp.setDataSource(fis.getFD());
								fis.close();
								mp.prepare();
								mp.start();			
												
								// Sleeping for the duration plus 500 ms keeps release from cutting
								// the sound short. playBlock stays set for that whole time.
								Thread.sleep(mp.getDuration() + 500);
								mp.release();
					        } catch (Exception e) {						        	
					        	mp.release();
					        }					
						}
					}else{
						// A dialog is made on the UI thread only.
						h.post(new Runnable(){
							public void run(){
								CommunicationController.showInfoDialog(WordListPanel.this, getString(R.string.dialog_odtwarzacz_tryb), getString(R.string.dialog_label));
							}
						});
					}				
					playBlock = false;
		        }			
			}
			};
			t.start();
	}
	 
	/**
	 * Toggles the player. If it is running, clearing isRunning stops the thread and the play icon
	 * comes back. If it is idle, a new thread sets the flag, shows the stop icon, and steps from
	 * selectedPos to the end of the list.
	 */
	public void goPlayer(View view){

		if(DataBase.getDataBase().isTrybAngielskoPolski()==false){
			CommunicationController.showInfoDialog(this, this.getString(R.string.dialog_odtwarzacz_tryb), getString(R.string.dialog_label));
		}else{
					try{
					  	if(isRunning==true){
					  		isRunning = false;		
					  		final Button playButton = (Button)findViewById(R.id.panel_player_button);
								
					  		h.post(new Runnable(){
								public void run(){
					  				playButton.setBackgroundResource(R.drawable.player);   					  						
								}
							});  		
					  	}else{			  		
					  		Thread t = new Thread(){
								public void run(){
									try{
										final Button playButton = (Button)findViewById(R.id.panel_player_button);						
								  		if(isRunning==false){
										  		isRunning = true;
								  			SettingsManager.getSettingsManager().loadSettings(WordListPanel.this);	
								  			
								  			h.post(new Runnable(){
										  			public void run(){
									  					playButton.setBackgroundResource(R.drawable.stop);   					  						
									  					playButton.setHeight(50);
									  					playButton.setWidth(50);
									  					
									  				}
									  		});				
								  			
								  			// The loop also stops as soon as isRunning is cleared,
								  			// so each word starts only while the player is still
								  			// active.
								  			for(int n = adapter.selectedPos; isRunning && n<adapter.getCount(); n++){
								  				final int param = n;

								  				Word w = controller.getWordAt(n);
								  				
								  				// Each step selects its row and fills the panes on
								  				// the UI thread. param fixes the index because n
								  				// keeps changing on the player thread.
								  				h.post(new Runnable(){
								  					public void run(){
									  					SettingsManager sm = new SettingsManager();
									  					sm.loadSettings(WordListPanel.this);
				
								  						adapter.setSelectedPosition(param);
								  						
															ListView lw = (ListView)findViewById(R.id.word_list_panel_listview);
															// Scrolls when the row is at or below the
															// second-to-last visible row, or above the first
															// one. With rows 0 to 7 visible and row 6 selected,
															// it scrolls to max(0, 2+6-7) = 1, leaving two rows
															// below the selection.
															if(adapter.selectedPos >= lw.getLastVisiblePosition()-1 || adapter.selectedPos < lw.getFirstVisiblePosition()){
																lw.setSelection(Math.max(0,(2+adapter.selectedPos)-(lw.getLastVisiblePosition()-lw.getFirstVisiblePosition())));
															}																	
														
														getTranslationView().setTypeface(Typeface.DEFAULT);
												  		TextView tv = (TextView)findViewById(R.id.word_list_panel_translate_textview);
												  		tv.setText(controller.getTranslationAt(param));
												  		
												  		TextView tv1 = (TextView)findViewById(R.id.word_list_panel_transcription_textview);
														
														if(controller.getTranscriptionAt(param).length()>0){
													  		tv1.setText("[" + controller.getTranscriptionAt(param) + "]");
														}else{
															tv1.setText("");
														}
														
														if(sm.isLearningModeActive()){
															getTranslationView().setTypeface(Typeface.DEFAULT_BOLD);
															getTranslationView().setText(getString(R.string.word_list_learning_mode));
															getTranscriptionView().setVisibility(View.GONE);
														}
												  		
								  					}
								  				});
								  				
										        File f = SoundController.getSoundFile(WordListPanel.this, w);					        
										        int powtorzenie = SettingsManager.getSettingsManager().getLiczbaPowtorzen();
										        	
									  	        // Each word plays getLiczbaPowtorzen times. Zero
									  	        // repetitions skips its sound but still shows it.
									  	        for(int p = 0; p<powtorzenie && isRunning; p++){
	
										            MediaPlayer mp = new MediaPlayer();
										            FileInputStream fis = new FileInputStream(f);
										            mp.setDataSource(fis.getFD());
										            fis.close();
										            
										            mp.prepare();
										            mp.start();
										            
										            int pauza = SettingsManager.getSettingsManager().getPauza();
	
									            	// Waits in 50 ms steps so a stop is seen quickly.
									            	// With a duration of 1200 ms and pauza 2, the loop
									            	// runs (1200+500+2000)/50 = 74 times, about 3.7 s.
									            	for(int sl= 0; sl<(mp.getDuration()+500+(pauza*1000))/50; sl++){  	                            	
								                        // On a stop the thread restores the play icon,
								                        // releases the player and returns, ending without
								                        // the final cleanup below.
								                        if(isRunning==false){
								                        	h.post(new Runnable(){
														  		public void run(){
											  					playButton.setBackgroundResource(R.drawable.player);   					  						
										  						}
														  	});			
								                        	isRunning=false;																				                        	
								                        	mp.release();
								                        	return;
								                        }	                        
								                        Thread.sleep(50);
								                        }
								                
									            	mp.release();		
									            }
									  	        // After the last word, the loop setting turns n into
									  	        // -1, and n++ makes it 0, so playback restarts from
									  	        // the first row. The setting is read again on every
									  	        // pass.
									  	        if(n == adapter.getCount()-1){
									  	        	boolean petla = SettingsManager.getSettingsManager().isPetlaActive();
									  	        	if(petla){
									  	        		n = -1;
									  	        	}
									  	        }
								  			}
								  			// Reached when the list ends without looping or the
								  			// flag was cleared between words.
								  			h.post(new Runnable(){
								  					public void run(){
								  						playButton.setBackgroundResource(R.drawable.player);
								  					}
								  				});
								  			isRunning =false;
								  		}else{
								  			// If another start already set the flag before this
								  			// thread began, this thread clears it instead, which
								  			// also ends that other loop.
								  			isRunning = false;
								  			h.post(new Runnable(){
								  					public void run(){
								  						playButton.setBackgroundResource(R.drawable.player);   					  						
								  					}
								  				});	
								  		}
								  	}catch(Resources.NotFoundException e){
								  		
									} catch (Exception e) {
										// A failed word ends the player as a stop does.
										isRunning = false;
										h.post(new Runnable(){
											public void run(){
												((Button)findViewById(R.id.panel_player_button)).setBackgroundResource(R.drawable.player);
											}
										});
								}
							}
						};	
						t.start();					  		
	
				  	}
					}catch(Exception e){
				}
		}
	}
	

	/**
	 * Each navigation handler clears isRunning first, so a player thread stops within one 50 ms
	 * step rather than playing on after the screen changes.
	 */
	public void goCurrentCategory(View view){
		isRunning = false;
		controller.goCurrentCategory(this);
	}
	
	public void goHome(View view){
		isRunning = false;
		controller.goHome(this);
	}
	
	public void goChangeLanguage(View view){
		isRunning = false;
		controller.goChangeLanguage(this);	
	}
	
	/**
	 * Opens the options button's context menu, which onCreateContextMenu fills from empty_menu.
	 */
	public void goSettings(View view){
		isRunning = false;
		view.showContextMenu();	
	}

	/**
	 * Returns to the search screen after a search, and otherwise to the category list.
	 */
	public void goBack(View view){
		isRunning = false;
		if(db.searchMode==false){
			CommunicationController.changeViews(this, CategoryListPanel.class.getName());
		}else{
			CommunicationController.changeViews(this, SearchView.class.getName());
		}
	}
	
	/**
	 * Shows the real translation of the selected word with the normal typeface, which undoes the
	 * learning-mode placeholder. It shows the transcription again only when transk allows it.
	 */
	public void showTranslation(View view){
		this.showTranscriptionAndTranslation(adapter.selectedPos);
		if(transk){
			getTranscriptionView().setVisibility(View.VISIBLE);
		}		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		boolean ret;
        // Back and Home stop the player. Both branches still pass the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME ) {
        	isRunning = false;
        	ret = super.onKeyDown(keyCode, event);
        }else{
        	ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
	
}
