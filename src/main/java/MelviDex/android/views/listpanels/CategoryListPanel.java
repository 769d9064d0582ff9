/*
 * Lists the categories of the current theme. When that theme is DataBase.SCHOWEK_THEME_ID, it also
 * lets the user create, rename and remove Schowek entries through SchowekManager. These actions
 * are deferred: a handler sets one of the static flags createNewSchowek, renameSchowek or
 * removeSchowek and then calls controller.refresh(this), and onCreate acts on each flag that is
 * set the next time it runs, then clears it. The static contextWord carries the long-pressed row's
 * text from onCreateContextMenu to those later passes. Tapping a row stores its position as the
 * current category in the DataBase singleton and switches to WordListPanel.
 */
package MelviDex.android.views.listpanels;

import MelviDex.android.views.GeneralActivity;
import MelviDex.android.views.R;
import MelviDex.controllers.CommunicationController;
import MelviDex.controllers.ListPanelController;
import MelviDex.database.DataBase;
import MelviDex.schowekManagement.Schowek;
import MelviDex.schowekManagement.SchowekManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class CategoryListPanel extends GeneralActivity implements
		AdapterView.OnItemClickListener {

	private CustomArrayAdapter adapter;
	/**
	 * Static, so the name captured in onCreateContextMenu is still there for onContextItemSelected
	 * and for the rename and remove steps in a later onCreate.
	 */
	private static String contextWord = "";

	private ListPanelController controller = new ListPanelController();
	private DataBase db = null;

	/**
	 * When true, a successful create or a cancel in the new-Schowek dialog resets the flag and
	 * finishes this activity instead of refreshing the list.
	 */
	public static boolean backAfterDialog = false;
	private static boolean renameSchowek = false;
	private static boolean removeSchowek = false;
	public static boolean createNewSchowek = false;

	public CategoryListPanel() {
		db = DataBase.getDataBase();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		db.setLevel(DataBase.CATEGORY_LEVEL);

		setContentView(R.layout.categorylistlayout);
		ListView lw = (ListView) findViewById(R.id.category_list_panel_listview);

		// The add button and the advice toast appear only in the SCHOWEK theme. The toast's flag
		// is cleared here and set back to true by ThemeListPanel.onKeyDown, so the toast shows
		// once per visit.
		if (db.getCurrentThemeID() == DataBase.SCHOWEK_THEME_ID) {
			findViewById(R.id.button100).setVisibility(View.VISIBLE);
			if (DataBase.showAdviceOnSchowekList) {
				Toast.makeText(
						this,
						getString(R.string.advice1),
						1000)
						.show();
				DataBase.showAdviceOnSchowekList = false;
			}
		} else
			findViewById(R.id.button100).setVisibility(View.GONE);

		// warning about empty schowek
		if (db.getCurrentThemeID() == DataBase.SCHOWEK_THEME_ID
				&& controller.getStringToDisplay(this).length == 0
				&& !createNewSchowek) {
			// Yes sets createNewSchowek and refreshes, so the name dialog opens on the next pass,
			// and No goes home. The warning is skipped while createNewSchowek is set, so it does
			// not interrupt the pass that opens that dialog.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						createNewSchowek = true;
						controller.refresh(CategoryListPanel.this);
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						controller.goHome(CategoryListPanel.this);
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					getResources().getString(
							R.string.category_list_panel_pusty_schowek))
					.setPositiveButton(
							getResources().getString(R.string.dialog_yes),
							dialogClickListener)
					.setNegativeButton(
							getResources().getString(R.string.dialog_no),
							dialogClickListener).show();

		}

		// Deletes the Schowek named contextWord. If that leaves the list empty, one more refresh
		// is requested so the empty-list warning can come up. A failed delete shows an info
		// dialog, and the flag is cleared in both cases.
		if (removeSchowek) {
			if (SchowekManager.getSchowekManager().deleteSchowek(this,
					contextWord) == true) {
				if (controller.getStringToDisplay(this).length == 0)
					controller.refresh(this);
			} else
				CommunicationController.showInfoDialog(
						this,
						getResources().getString(
								R.string.category_panel_nie_mozna_usunac),
						getResources().getString(R.string.category_panel_komunikat));
			removeSchowek = false;
		}

		
		if (createNewSchowek) {
			final Dialog dialog1 = new Dialog(this, android.R.style.Theme);
			dialog1.setContentView(R.layout.input_text_dialog_layout);
			Button bok = (Button) dialog1
					.findViewById(R.id.input_text_button_ok);
			Button bcancel = (Button) dialog1
					.findViewById(R.id.input_text_dialog_cancel);
			TextView tw = (TextView) dialog1.findViewById(R.id.textView1);
			tw.setText(getString(R.string.label_nazwa_schowka));
			final EditText edit = (EditText) dialog1
					.findViewById(R.id.input_text_dialog_edit_text);
			dialog1.setTitle(getString(R.string.popup_add));
			bok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String value = edit.getText().toString().trim();
					Schowek s = null;
					// Input is trimmed first, so "  " becomes "" and gets the
					// at-least-one-character message without calling createSchowek. A null result
					// for a non-blank name is reported with the already-exists message.
					if (!value.trim().equals(""))
						s = SchowekManager.getSchowekManager().createSchowek(
								CategoryListPanel.this, value);
					else
						CommunicationController
								.showInfoDialog(
										CategoryListPanel.this,
										getResources()
												.getString(
														R.string.category_panel_co_najmniej_jeden_znak),
										getResources()
												.getString(
														R.string.category_panel_komunikat));

					if (s != null) {
						if (backAfterDialog) {
							backAfterDialog = false;
							finish();
						} else
							controller.refresh(CategoryListPanel.this);
					} else if (!value.equals(""))
						CommunicationController
								.showInfoDialog(
										CategoryListPanel.this,
										getResources()
												.getString(
														R.string.category_panel_schowek_istnieje),
										getResources()
												.getString(
														R.string.category_panel_komunikat));

					dialog1.dismiss();

				}
			});
			bcancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog1.dismiss();
					if (backAfterDialog) {
						backAfterDialog = false;
						finish();
					}
				}
			});
			dialog1.show();
			edit.setSelected(true);

			// Cleared right after showing, so a later onCreate does not open a second name dialog
			// while this one's buttons handle the outcome.
			createNewSchowek = false;
		}

		if (renameSchowek) {
			final Dialog dialog1 = new Dialog(this, android.R.style.Theme);
			dialog1.setContentView(R.layout.input_text_dialog_layout);
			Button bok = (Button) dialog1
					.findViewById(R.id.input_text_button_ok);
			Button bcancel = (Button) dialog1
					.findViewById(R.id.input_text_dialog_cancel);
			final EditText edit = (EditText) dialog1
					.findViewById(R.id.input_text_dialog_edit_text);
			// The field starts out holding the current name, so pressing OK without editing
			// submits it unchanged.
			edit.setText(contextWord);

			TextView tw = (TextView) dialog1.findViewById(R.id.textView1);
			tw.setText(getString(R.string.dialog_rename_label));

			dialog1.setTitle(getString(R.string.popup_rename));
			bok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean s = false;
					String value = edit.getText().toString().trim();
					if (!value.trim().equals("")) {
						Schowek sch = SchowekManager.getSchowekManager()
								.getSchowekByName(contextWord);
						// An unchanged name skips renameSchowek and leaves s false. The later
						// contextWord check then suppresses the error, so renaming "A" to "A" just
						// closes the dialog.
						if (!sch.getNazwa().equals(value)) {
							s = SchowekManager.getSchowekManager().renameSchowek(
									CategoryListPanel.this, contextWord, value);
						} 
					} else
						CommunicationController
								.showInfoDialog(
										CategoryListPanel.this,
										getResources()
												.getString(
														R.string.category_panel_co_najmniej_jeden_znak),
										getResources()
												.getString(
														R.string.category_panel_komunikat));

					// s is true only when renameSchowek returned true. Every other path but a blank
					// or unchanged name reaches the else branch.
					if (s == true){
						CommunicationController.showInfoDialog(CategoryListPanel.this, getResources().getString(R.string.category_panel_zmieniono_nazwe_schowka), getResources().getString(R.string.category_panel_komunikat));
						controller.refresh(CategoryListPanel.this);
					}
					else if (!value.equals("") && !value.equals(contextWord))
						CommunicationController
								.showInfoDialog(
										CategoryListPanel.this,
										getResources()
												.getString(
														R.string.category_panel_schowek_istnieje),
										getResources()
												.getString(
														R.string.category_panel_komunikat));

					dialog1.dismiss();

				}
			});
			bcancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			dialog1.show();
			edit.setSelected(true);
			renameSchowek = false;
		}

		Button zj = (Button) findViewById(R.id.panel_zj_button);
		// The zj button shows the english or the polish drawable, depending on
		// db.isTrybAngielskoPolski().
		if (db.isTrybAngielskoPolski())
			zj.setBackgroundResource(R.drawable.english);
		else
			zj.setBackgroundResource(R.drawable.polish);

		/* Set name of current theme */
		TextView bt = (TextView) findViewById(R.id.category_list_panel_path_bar_theme_button);
		bt.setText(controller.getCurrentThemeName(this));

		// Rows are the strings that ListPanelController returns for this activity, drawn with
		// R.layout.itemlayout.
		adapter = new CustomArrayAdapter(this,
				R.layout.itemlayout, controller.getStringToDisplay(this));

		lw.setAdapter(adapter);
		lw.setTextFilterEnabled(false);
		lw.setOnItemClickListener(this);

		ColorDrawable divcolor = new ColorDrawable(Color.DKGRAY);
		lw.setDivider(divcolor);
		// A zero height hides the dark-gray divider, and CustomArrayAdapter's alternating
		// backgrounds tell the rows apart instead.
		lw.setDividerHeight(0);
	}

	/**
	 * Sets createNewSchowek and refreshes; the name dialog itself is built in onCreate.
	 */
	public void button100(View w) {
		createNewSchowek = true;
		controller.refresh(this);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.s_rename:
			// Rename is deferred the same way as create: the flag makes onCreate open the rename
			// dialog prefilled with contextWord.
			renameSchowek = true;
			controller.refresh(this);
			break;
		case R.id.s_remove:
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						removeSchowek = true;
						controller.refresh(CategoryListPanel.this);
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// nic nie rób
						break;
					}
				}
			};
			// A Schowek that holds words needs a Yes before it is removed. One with none goes
			// straight through the same flag-and-refresh path.
			if (SchowekManager
					.getSchowekManager()
					.getSchowekByName(contextWord).getNumberOfWords() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						getResources().getString(
								R.string.dialog_czy_usunac_pusty))
						.setPositiveButton(
								getResources().getString(R.string.dialog_yes),
								dialogClickListener)
						.setNegativeButton(
								getResources().getString(R.string.dialog_no),
								dialogClickListener).show();
			} else {
				removeSchowek = true;
				controller.refresh(CategoryListPanel.this);
			}
			break;

		default:
			// Other items are passed to the superclass, and true is returned for them as well.
			super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The settings button gets the superclass menu. Other views, which are the rows
		// CustomArrayAdapter registers, get the Schowek menu, and their text becomes contextWord
		// and the menu title.
		boolean isSettingsMenu = v == findViewById(R.id.panel_option_button);
		if (isSettingsMenu)
			super.onCreateContextMenu(menu, v, menuInfo);
		else {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.schowek_context_menu, menu);

			contextWord = ((TextView)v).getText().toString();
			menu.setHeaderTitle(contextWord);
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	public void onItemClicked(View v) {

		ListView lw = (ListView) findViewById(R.id.category_list_panel_listview);

		// Works like onItemClick, except that the position is looked up from the clicked view
		// through the ListView.
		db.setCurrentCategoryID(lw.getPositionForView(v));
		CommunicationController.changeViews(this,
				WordListPanel.class.getName());
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// The row position is used directly as the current category ID.
		db.setCurrentCategoryID(position);
		CommunicationController.changeViews(this,
				WordListPanel.class.getName());
	}

	/**
	 * Alternates row backgrounds and, only in the SCHOWEK theme, registers each row for the
	 * context menu, so long-press rename and remove exist only there.
	 */
	private class CustomArrayAdapter extends ArrayAdapter<String> {
		public CustomArrayAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Even positions get rgb(203,222,228) and odd ones rgb(233,244,248), so rows 0, 2 and
			// 4 share the darker shade.
			View v = super.getView(position, convertView, parent); // re-use
																	// default
																	// view

			// alternate list item background color
			if (position % 2 == 0)
				v.setBackgroundColor(Color.rgb(203, 222, 228));
			else
				v.setBackgroundColor(Color.rgb(233, 244, 248));

			// attach onCreateContextMenu dla każdego schowka
			if (db.getCurrentThemeID() == DataBase.SCHOWEK_THEME_ID)
				CategoryListPanel.this.registerForContextMenu(v);

			return v;
		}

	}

}
