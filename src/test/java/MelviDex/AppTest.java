package MelviDex;

import static org.robolectric.Shadows.shadowOf;

import MelviDex.android.views.GeneralActivity;
import MelviDex.android.views.R;
import MelviDex.database.DataBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does and follows its screens. The app keeps its state in
 * statics, which outlive one test: they are set back to what a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Activity screen;

	@Before
	public void startApp() throws Exception {
		DataBase db = DataBase.getDataBase();
		db.setTrybAngielskoPolski(true);
		db.searchMode = false;
		db.searchCalaFraza = false;
		db.setCurrentThemeID(0);
		db.setCurrentCategoryID(0);
		DataBase.lastSearchString = "";
		DataBase.showAdviceOnHome = true;
		DataBase.showAdviceOnSchowekList = true;
		GeneralActivity.registerMode = false;
		screen = Launcher.start();
	}

	/** Clicks a view of the current screen and follows the screen it opens, if any. */
	protected Activity click(int id) throws Exception {
		return click(screen.findViewById(id));
	}

	protected Activity click(View view) throws Exception {
		view.performClick();
		return follow();
	}

	/** Opens the activity that the current screen started last, as Android would. */
	protected Activity follow() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next != null)
			screen = Launcher.open(next);
		return screen;
	}

	protected static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	protected Activity press(AlertDialog d) throws Exception {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return follow();
	}

	/** Taps a cell of the theme grid or a row of a list, by position. */
	protected Activity pick(int listId, int position) throws Exception {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		list.performItemClick(null, position, position);
		return follow();
	}

	/** The row view of a word list at a position, laid out as on screen. */
	protected View row(int position) {
		return row(R.id.word_list_panel_listview, position);
	}

	protected View row(int listId, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(listId);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Picks an item of the context menu that is open. */
	protected Activity choose(int item) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
		return follow();
	}

	/** Long-presses a view and picks an item of the context menu it opens. */
	protected Activity longPress(View view, int item) throws Exception {
		view.performLongClick();
		return choose(item);
	}

	/** The rows of a list, as its adapter shows them, joined by commas. */
	protected String items(int listId) {
		ListAdapter a = ((ListView) screen.findViewById(listId)).getAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			s.append(i == 0 ? "" : ",").append(a.getItem(i));
		return s.toString();
	}

	/** Types into the open text dialog and presses its OK button. */
	protected Activity enter(String value) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.input_text_dialog_edit_text)).setText(value);
		d.findViewById(R.id.input_text_button_ok).performClick();
		return follow();
	}

	protected String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
