/*
 * Shows an HTML page from the help_french raw resource in a WebView. It also sets the language
 * button image from the database mode. Because the activity extends GeneralActivity, the
 * registration dialog may open first.
 */
package MelviDex.android.views;

import MelviDex.database.DataBase;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpActivity extends GeneralActivity{
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.helplayout);
		
		// html content shown in the web view
		StringBuilder sum = new StringBuilder("");
		
		// load file
		InputStream inputStream = getResources().openRawResource(
				R.raw.help_french);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));

		String line;
		try {
			// Lines are joined with no separator, so line breaks are dropped; an IOException keeps
			// the partial text.
			while ((line = reader.readLine()) != null) {
				sum.append(line);
			}
			reader.close();
		} catch (Exception e) {

		}
		
		WebView web = (WebView) findViewById(R.id.webkitWebView1);
		web.loadData(sum.toString(), "text/html", "utf-8");
		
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
