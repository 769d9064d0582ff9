/*
 * Runs searches from the search screen and checks where each one lands: a word list of matches,
 * the same screen with an alert, or the screen the search began from. search types a phrase into
 * the field and clicks execute, following any screen that opens.
 */
package MelviDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MelviDex.android.views.R;
import MelviDex.android.views.SearchView;
import MelviDex.android.views.listpanels.CategoryListPanel;
import MelviDex.android.views.listpanels.WordListPanel;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

public class SearchTest extends AppTest {

	private void search(String phrase) throws Exception {
		((EditText) screen.findViewById(R.id.pharase_edit_text)).setText(phrase);
		click(R.id.search_panel_execute_search);
	}

	private String results() {
		return items(R.id.word_list_panel_listview);
	}

	@Test
	public void partOfAWordAndTheWholePhraseListTheirWordsWithTheQueryInThePathBar() throws Exception {
		click(R.id.panel_find_button);
		assertTrue(screen instanceof SearchView);
		// The leading space and the capitals are dropped: the path bar and the restored field both
		// show owl. Part-of-word matching also finds bowl.
		search(" OWL");
		assertTrue(screen instanceof WordListPanel);
		assertEquals("bowl,owl", results());
		assertEquals("Zapytanie: owl", text(R.id.word_list_panel_path_bat_category_button));
		assertEquals("miska", text(R.id.word_list_panel_translate_textview));

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		follow();
		assertTrue(screen instanceof SearchView);
		assertEquals("owl", text(R.id.pharase_edit_text));
		// Ticking checkBox1 switches to whole-phrase matching, so bowl drops out.
		click(R.id.checkBox1);
		search("owl");
		assertEquals("owl", results());
	}

	@Test
	public void noMatchAndABlankPhraseShowTheirDialogs() throws Exception {
		click(R.id.panel_find_button);
		search("xyz");
		assertTrue(screen instanceof SearchView);
		assertEquals(screen.getString(R.string.nie_znaleziono_fraz), message(dialog()));
		search("   ");
		assertTrue(screen instanceof SearchView);
		assertEquals(screen.getString(R.string.search_view_zla_fraza), message(dialog()));
	}

	@Test
	public void cancelReturnsToTheScreenTheSearchBeganFrom() throws Exception {
		pick(R.id.theme_list_panel_grid_view, 1);
		click(R.id.panel_find_button);
		search("tea");
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		follow();
		View execute = screen.findViewById(R.id.search_panel_execute_search);
		// The cancel button is reached as the second child of the execute button's parent.
		click(((ViewGroup) execute.getParent()).getChildAt(1));
		assertTrue(screen instanceof CategoryListPanel);
		// The path bar names Jedzenie, the theme of grid cell 1 that was open before the search.
		assertEquals("Jedzenie", text(R.id.category_list_panel_path_bar_theme_button));
	}
}
