/*
 * Startup screen that shows the main layout and loads data on a background thread. It loads the
 * dictionary database from the d0204 XML resource, then the schowki, then the settings. It then
 * marks the database loaded and switches to ThemeListPanel.
 */
package MelviDex.android.views;

import MelviDex.android.views.listpanels.ThemeListPanel;
import MelviDex.android.views.settings.SettingsManager;
import MelviDex.controllers.CommunicationController;
import MelviDex.database.DataBase;
import MelviDex.schowekManagement.SchowekManager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MainActivity extends Activity  {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.main);

		loadDataBase();
	}

	public void loadDataBase() {

		// Loading runs off the UI thread so the main layout can display while the XML is parsed.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Log.i("LOAD DATABASE", "LOAD DATABASE");

				DataBase.getDataBase().loadDatabaseFromXMLFile(MainActivity.this,getResources().openRawResource(R.raw.d0204));
   	
		SchowekManager.getSchowekManager().loadSchowki(MainActivity.this);
		SettingsManager.getSettingsManager().loadSettings(MainActivity.this);
			

			// isLoaded is set only after all three loads have finished and before the view change.
			DataBase.getDataBase().isLoaded = true;
		    CommunicationController.changeViews(MainActivity.this,
                    ThemeListPanel.class.getName());
				}
			});
			thread.start();


		}
}
