/*
 * Base activity that gives subclasses the shared bar handlers, the options context menu, back and
 * home key handling, and the registration dialog. The static registerMode flag links these parts.
 * The register menu item sets the flag and refreshes the activity, and onCreate then shows the
 * dialog if the stored code fails validation and this is not the lite version. The flag is cleared
 * on successful registration, on cancel, or when the code is already valid.
 */
package MelviDex.android.views;

import MelviDex.android.registration.RegisterManager;
import MelviDex.controllers.CommunicationController;
import MelviDex.database.DataBase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class GeneralActivity extends Activity {

	/**
	 * Static, so one value is shared by every subclass; it must be set before onCreate runs to
	 * have any effect.
	 */
	public static boolean registerMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (registerMode) {

			final Dialog dialog = new Dialog(this, android.R.style.Theme);

			// Not cancelable, so only the two buttons close it.
			dialog.setCancelable(false);

			dialog.setContentView(R.layout.input_text_dialog_layout);

			dialog.setTitle(getString(R.string.registration_title));

			final Button bok = (Button) dialog
					.findViewById(R.id.input_text_button_ok);
			bok.setText(getString(R.string.registration_register_button));
			final Button bcancel = (Button) dialog
					.findViewById(R.id.input_text_dialog_cancel);
			bcancel.setText(R.string.registration_back_button);

			final TextView tw = (TextView) dialog.findViewById(R.id.textView1);
			tw.setText(getString(R.string.registration_label));

			final EditText edit = (EditText) dialog
					.findViewById(R.id.input_text_dialog_edit_text);

			bok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The code must be saved before validating, because validateCode reads it back
					// from preferences rather than from the text field.
					RegisterManager
							.setActivationCode(GeneralActivity.this, edit
									.getText().toString());
					if (RegisterManager.validateCode(GeneralActivity.this)) {

						CommunicationController.changeViews(
								GeneralActivity.this,
								MainActivity.class.getName());
						// Clearing the flag stops later onCreate calls from opening the dialog
						// again.
						registerMode = false;
						dialog.dismiss();
					} else {

						CommunicationController.showInfoDialog(
								GeneralActivity.this, getString(
										R.string.registration_invalid)

								, getString(R.string.registration_title));
						// The dialog stays open, so the user can edit the code and retry.
						registerMode = true;
					}

				}
			});

			bcancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					registerMode = false;
					dialog.dismiss();

				}
			});

			// The dialog opens only for a full version whose stored code fails validation; every
			// other case shows the "registered" info dialog.
			boolean b = !RegisterManager.validateCode(this)
					&& !RegisterManager.isLiteVersion;
			if (b) {
				dialog.show();
				edit.setSelected(true);
			} else {
				CommunicationController.showInfoDialog(
						GeneralActivity.this,
						getString(R.string.registration_registered_info),
						getString(R.string.registration_title));
				registerMode = false;
			}
		}
	}

	public void goHome(View view) {

		CommunicationController.goHome(this);
	}

	public void goChangeLanguage(View view) {
		CommunicationController.goChangeLanguage();

		// restart this activity so its views use the new language
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Starts this same class again and finishes the current instance, so the new one rebuilds
		// its views.
		intent.setClassName(this, this.getClass().getName());
		startActivity(intent);
		this.finish();

	}

	public void goFind(View view) {

		// Records which activity started the search.
		DataBase.searchFrom = this.getClass().getName();
		CommunicationController.goFind(this);
	}

	public void goPlayer(View view) {

	}

	public void goSettings(View view) {
		// The view is registered again on each call before the menu opens; onCreateContextMenu
		// fills in the menu.
		registerForContextMenu(view);
		view.showContextMenu();		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		MenuInflater inflater = getMenuInflater();
		// The menu is inflated only when it is still empty, so items are not added twice.
		if (menu.size() == 0) {
			inflater.inflate(R.menu.option_context_menu, menu);
		}

		// The lite version hides the register item, and the full version hides the full-version
		// item.
		if (RegisterManager.isLiteVersion) {
			menu.removeItem(R.id.bar_register);
		} else {
			menu.removeItem(R.id.bar_full_version);
		}

		super.onCreateContextMenu(menu, v, menuInfo);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.bar_settings:
			CommunicationController.goSettings(this);
			break;
		case R.id.bar_help:
			CommunicationController.goHelp(this);
			break;
		case R.id.bar_about:
			CommunicationController.goAbout(this);
			break;
		case R.id.bar_register:
			// Sets the flag that onCreate reads, then asks CommunicationController to refresh this
			// activity.
			registerMode = true;
			CommunicationController.refresh(this);
			break;
		case R.id.bar_full_version:
			CommunicationController.showInfoDialog(this, getString(
					R.string.registration_intro2),

			getString(R.string.registration_title2));
			break;

		case R.id.bar_exit:
			CommunicationController.goExit(this);
			break;
		}
		// Returns true for every item, including ids not handled above.
		return true;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean pass = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the key, so the default back behaviour does not run.
			CommunicationController.goBack(this);
			pass = true;
			break;

		case KeyEvent.KEYCODE_HOME:
			DataBase.showAdviceOnSchowekList = true;
			DataBase.showAdviceOnSchowekWordList = true;
			pass = true;
			break;
		default:
			// Any other key falls through to the default Activity handling.
			pass = super.onKeyDown(keyCode, event);
			break;
		}

		return pass;
	}

}
