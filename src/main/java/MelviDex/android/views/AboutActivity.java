/*
 * Shows an HTML page from the about_french raw resource in a WebView. It also sets the language
 * button image from the database's current mode. The GeneralActivity.onCreate call comes first, so
 * the registration dialog may appear above this page.
 */
package MelviDex.android.views;

import MelviDex.database.DataBase;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends GeneralActivity{
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutlayout);
		
		// html content shown in the web view
		String sum = "";
		
		// load file
		InputStream inputStream = getResources().openRawResource(
				R.raw.about_french);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		
		String line;
		try {
			// Lines are appended with no separator, so line breaks in the file are lost; a read
			// error keeps whatever was read before it.
			while ((line = reader.readLine()) != null) {
				sum += line;
			}
			reader.close();
		} catch (Exception e) {

		}
		
		WebView web = (WebView) findViewById(R.id.webkitWebView1);
		web.loadData(sum, "text/html", "utf-8");
		
		Button zj = (Button) findViewById(R.id.panel_zj_button);
		
		// The English image is shown when isTrybAngielskoPolski is true; otherwise the Polish
		// image is shown.
		if (DataBase.getDataBase().isTrybAngielskoPolski()) {
			zj.setBackgroundResource(R.drawable.english);
		} else {
			zj.setBackgroundResource(R.drawable.polish);
		}
		
    }
}
