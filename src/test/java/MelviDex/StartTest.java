/*
 * Checks what the app holds right after the launcher start: the theme grid, the registration
 * invite, which themes get categories while unregistered, and the order of the common word list.
 * One test instead feeds a small XML document straight into DataBase, to see how an empty category
 * and the last theme are loaded.
 */
package MelviDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MelviDex.android.views.R;
import MelviDex.android.views.listpanels.ThemeListPanel;
import MelviDex.android.views.myviews.ImageViewWithDescription;
import MelviDex.database.Category;
import MelviDex.database.DataBase;
import MelviDex.database.LocalComparator;
import MelviDex.database.Word;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	private final DataBase db = DataBase.getDataBase();

	@Test
	public void startShowsThemesSchowkiAndTheRegistrationInvite() {
		assertTrue(screen instanceof ThemeListPanel);
		GridView grid = (GridView) screen.findViewById(R.id.theme_list_panel_grid_view);
		// Fourteen themes plus the schowki cell, which sits at index 14, the same value as
		// SCHOWEK_THEME_ID.
		assertEquals(15, grid.getAdapter().getCount());
		String[] expected = { "Dom", "Jedzenie", "Zwierzęta" };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], label(grid, i));
		assertEquals("Dialogi", label(grid, 13));
		assertEquals("Schowki", label(grid, 14));
		AlertDialog invite = dialog();
		assertEquals("Rejestracja", shadowOf(invite).getTitle());
		assertEquals("Zarejestruj", invite.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	private static String label(GridView grid, int i) {
		return ((ImageViewWithDescription) grid.getAdapter().getView(i, null, grid)).getLabel();
	}

	@Test
	public void unregisteredOnlyTheFirstThreeThemesGetCategoriesAndTheCommonListIsSorted() {
		assertEquals(14, db.getNumberOfThemes());
		assertEquals(14, DataBase.SCHOWEK_THEME_ID);
		for (int t = 0; t < 14; t++)
			assertEquals("theme " + t, t < 3, db.getThemeAt(t).getNumberOfCategories() > 0);
		ArrayList<Word> list = db.getWordList();
		assertEquals(db.getNumberOfWords(), list.size());
		// Each neighbouring pair must compare as not greater under LocalComparator, which shows
		// the whole list is sorted.
		for (int i = 1; i < list.size(); i++)
			assertTrue(list.get(i - 1).getSlowo() + " before " + list.get(i).getSlowo(),
					new LocalComparator().compare(list.get(i - 1), list.get(i)) <= 0);
	}

	@Test
	public void emptyCategoryGetsItsPlaceholderAndTheLastThemeStaysOffTheCommonList() {
		// Theme A holds an empty category k and a category l with zebra and ant. Theme B, the
		// last, holds dialog.
		String xml = "<D><T id='1' mn='A' sn='A'><K id='1' mn='k' sn='k'/>"
				+ "<K id='2' mn='l' sn='l'>" + word(1, "zebra") + word(2, "ant") + "</K></T>"
				+ "<T id='2' mn='B' sn='B'><K id='3' mn='m' sn='m'>" + word(3, "dialog") + "</K></T></D>";
		Activity activity = Robolectric.setupActivity(Activity.class);
		db.loadDatabaseFromXMLFile(activity, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Category empty = db.getThemeAt(0).getCategoryAt(0);
		assertEquals(1, empty.getNumberOfWords());
		assertEquals("", empty.getWordAt(0).getSlowo());
		assertEquals(1, db.getThemeAt(1).getCategoryAt(0).getNumberOfWords());
		// Only l's two words reach the common list, sorted to ant then zebra. The placeholder and
		// theme B's dialog are left out.
		assertEquals(2, db.getWordList().size());
		assertEquals("ant", db.getWordList().get(0).getSlowo());
		assertEquals("zebra", db.getWordList().get(1).getSlowo());
	}

	private static String word(int id, String slowo) {
		// Builds one word element with its id and slowo. The other attributes are fixed, with a
		// slice starting at 0 of length 1.
		return "<S id='" + id + "' ms='" + slowo + "' ss='x' s='' p='' t='' start='0' len='1'/>";
	}
}
