/*
 * Static helpers for dialogs and screen switching. Navigation starts activities by class name and
 * keeps two static strings, the current and the previous class name, which every changeViews call
 * updates. goBack goes through changeViews too, so the two names swap: repeated goBack calls
 * alternate between the same two screens. refresh and goExit leave this history untouched. The
 * class also flips the database language flag and holds one static mode flag.
 */
package MelviDex.controllers;

import MelviDex.android.views.AboutActivity;
import MelviDex.android.views.HelpActivity;
import MelviDex.android.views.R;
import MelviDex.android.views.SearchView;
import MelviDex.android.views.listpanels.ThemeListPanel;
import MelviDex.android.views.listpanels.WordListPanel;
import MelviDex.android.views.settings.SettingsPanel;
import MelviDex.database.DataBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

public class CommunicationController {

	/**
	 * Static flag that only its accessors below read and write.
	 */
	private static boolean schowekModeEnabled = false;
	
	/**
	 * Both names start as ThemeListPanel, so goBack before any navigation opens that panel.
	 */
	private static String lastClassName = ThemeListPanel.class.getName();
	private static String currentClassName = ThemeListPanel.class.getName();

	CommunicationController() {

	}

	/**
	 * Shows a dialog with no buttons whose body is the supplied EditText. The caller keeps the
	 * returned dialog and the input in order to read the text and dismiss the dialog.
	 */
	public static AlertDialog showTextDialog(Activity a, String message,
			String title, EditText input) {
		return new AlertDialog.Builder(a).setTitle(title).setMessage(message)
				.setView(input).show();

	}

	/**
	 * The dialog cannot be cancelled, so the back key does not close it; only the OK button
	 * dismisses it.
	 */
	public static AlertDialog showInfoDialog(Activity a, String message,
			String title) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(a);
		alt_bld.setMessage(message);
		alt_bld.setCancelable(false);
		alt_bld.setPositiveButton(a.getResources().getString(R.string.dialog_ok),
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		// Title
		alert.setTitle(title);
		// Icon
		alert.setIcon(R.drawable.icon);
		alert.show();

		return alert;

	}

	
	/**
	 * Starts the target screen and then finishes the calling activity, so that activity leaves the
	 * back stack.
	 */
	public static void changeViews(Activity activity, String className) {
		changeViewsWithoutFinishing(activity, className);
		activity.finish();
	}

	public static void changeViewsWithoutFinishing(Activity activity,
			String className) {

		// Shifts current to last before starting the target. setClassName with a Context resolves
		// the class within this app's package.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		lastClassName = CommunicationController.currentClassName;
		currentClassName = className;
		intent.setClassName(activity, className);
		activity.startActivity(intent);
	}

	
	/**
	 * Restarts the activity's own class and finishes the old instance without recording history.
	 */
	public static void refresh(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		intent.setClassName(activity, activity.getClass().getName());
		
		activity.startActivity(intent);
		activity.finish();
	}

	
	public static void goHome(Activity activity) {
		CommunicationController.changeViews(activity,
				ThemeListPanel.class.getName());
	}
	
	public static void goFind(Activity activity) {
		CommunicationController.changeViews(activity,
				SearchView.class.getName());
	}

	public static void goBack(Activity activity) {
			CommunicationController.changeViews(activity, lastClassName);
	}

	public static void goSettings(Activity activity) {
		CommunicationController.changeViews(activity, SettingsPanel.class.getName());
	}

	/**
	 * Only flips the language flag; no screen is restarted here.
	 */
	public static void goChangeLanguage() {
		DataBase.getDataBase().setTrybAngielskoPolski(!DataBase.getDataBase().isTrybAngielskoPolski());
	}

	public static void setSchowekModeEnabled(boolean schowekModeEnabled) {
		CommunicationController.schowekModeEnabled = schowekModeEnabled;
	}

	public static boolean isSchowekModeEnabled() {
		return schowekModeEnabled;
	}

	public static void setLastClassName(String lastClassName) {
		CommunicationController.lastClassName = lastClassName;
	}

	public static String getLastClassName() {
		return lastClassName;
	}

	public static void goSearchResult(Activity activity){
		// The flag is set before the switch, so it is already true when the word list screen
		// starts.
		DataBase.getDataBase().searchMode = true;
		CommunicationController.changeViews(activity,
			WordListPanel.class.getName());
	}
	
	public static void goExit(Activity activity) {
		// Sends the whole task to the background instead of finishing it, so activities and
		// navigation history remain as they were.
		activity.moveTaskToBack(true);
	}

	public static void goAbout(Activity activity) {
		CommunicationController.changeViews(activity, AboutActivity.class.getName());
	}

	public static void goHelp(Activity activity) {
		CommunicationController.changeViews(activity, HelpActivity.class.getName());
	}
	
}
