/*
 * Shows the theme grid: fifteen icon resources paired with names from ListPanelController, in a
 * three-column ImageAdapter. On creation it marks THEME_LEVEL in the DataBase singleton and works
 * out whether registration is needed. While DataBase.showAdviceOnHome is set, it shows either the
 * registration prompt or an intro dialog and clears the flag. Tapping a theme opens
 * CategoryListPanel unless the theme has no categories. The back and home keys exit through
 * CommunicationController.
 */
package MelviDex.android.views.listpanels;

import MelviDex.android.registration.RegisterManager;
import MelviDex.android.views.GeneralActivity;
import MelviDex.android.views.R;
import MelviDex.android.views.adapters.ImageAdapter;
import MelviDex.controllers.CommunicationController;
import MelviDex.controllers.ListPanelController;
import MelviDex.database.DataBase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

public class ThemeListPanel extends GeneralActivity implements
		AdapterView.OnItemClickListener {
	private ListPanelController controller = new ListPanelController();
	private DataBase db = null;

	public ThemeListPanel() {
		db = DataBase.getDataBase();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (DataBase.showAdviceOnHome&&!RegisterManager.validateCode(this)&&!RegisterManager.isLiteVersion) {
		}
		setContentView(R.layout.themelistlayout);
		Button zj = (Button) findViewById(R.id.panel_zj_button);
		if (db.isTrybAngielskoPolski())
			zj.setBackgroundResource(R.drawable.english);
		else
			zj.setBackgroundResource(R.drawable.polish);
		db.setLevel(DataBase.THEME_LEVEL);
		boolean isRegistrationNecessary = false;
		// Registration is needed only when RegisterManager.validateCode fails and isLiteVersion is
		// false.
		if (!RegisterManager.validateCode(this)&&!RegisterManager.isLiteVersion)
			isRegistrationNecessary = true;

		Integer[] mThumbIds = { R.drawable.cat1ico, R.drawable.cat2ico, R.drawable.cat3ico,
				R.drawable.cat4ico, R.drawable.cat5ico, R.drawable.cat6ico,
				R.drawable.cat7ico, R.drawable.cat8ico, R.drawable.cat9ico,
				R.drawable.cat10ico, R.drawable.cat11ico, R.drawable.cat12ico,
				R.drawable.cat13ico, R.drawable.cat14ico,
				R.drawable.cat15ico };
		GridView lw = (GridView) findViewById(R.id.theme_list_panel_grid_view);

		// Each cell is a third of the grid's current width minus one pixel, so a 600 px grid gives
		// 600 / 3 - 1 = 199 px icons.
		lw.setAdapter(new ImageAdapter(this, mThumbIds, controller
				.getStringToDisplay(this), lw.getWidth() / 3 - 1));
		lw.setNumColumns(3);
		lw.setOnItemClickListener(this);

		if (isRegistrationNecessary && DataBase.showAdviceOnHome) {
			showMessage();
		} else {
			if (DataBase.showAdviceOnHome) {
				CommunicationController.showInfoDialog(this,
						getString(R.string.registration_intro2),
						getString(R.string.registration_title));
				DataBase.showAdviceOnHome = false;
			}
		}

	}

	
	public void showMessage(){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(getString(R.string.registration_intro));
		alt_bld.setCancelable(false);
		alt_bld.setPositiveButton(getResources().getString(
				R.string.register_bt), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				registerMode = true;
				CommunicationController.refresh(ThemeListPanel.this);
			}
		});
		alt_bld.setNegativeButton(getResources().getString(
				R.string.register_later_bt),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = alt_bld.create();
		alert.setTitle(this.getString(R.string.registration_title));
		alert.setIcon(R.drawable.icon);
		alert.show();
		// Clearing the static flag stops onCreate from showing this prompt again, while
		// onItemClick can still call it directly.
		DataBase.showAdviceOnHome = false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// A theme other than SCHOWEK that has no categories shows the registration prompt instead
		// of opening. The SCHOWEK theme opens even when empty, and CategoryListPanel then warns
		// about it.
		if (position != DataBase.SCHOWEK_THEME_ID
				&& db.getThemeAt(position).getNumberOfCategories() == 0){
			showMessage();
		}else{
			db.setCurrentThemeID(position);
			CommunicationController.changeViews(this,
				CategoryListPanel.class.getName());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Both keys exit and are consumed. showAdviceOnSchowekList is set back to true so the
		// SCHOWEK list shows its advice toast again on the next visit.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			CommunicationController.goExit(this);
			DataBase.showAdviceOnSchowekList = true;
			DataBase.showAdviceOnSchowekList = true;
			result = true;

			break;
		default:

			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
