/*
 * Exercises clipboards end to end: creating, renaming and removing them on the schowki screen,
 * adding words from a word list, and reordering words inside one. Clipboards are reached through
 * theme cell 14 and kept as files in the app's schowki directory. fileIds reads those files back
 * so the stored ids can be compared with the screen. The manager is the app's shared instance, so
 * tests also call it directly to add words or read counts.
 */
package MelviDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MelviDex.android.views.R;
import MelviDex.android.views.listpanels.CategoryListPanel;
import MelviDex.android.views.listpanels.WordListPanel;
import MelviDex.schowekManagement.Schowek;
import MelviDex.schowekManagement.SchowekManager;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class SchowekTest extends AppTest {

	private final SchowekManager manager = SchowekManager.getSchowekManager();

	/**
	 * Goes home first so the theme grid is on screen whatever was open, then picks cell 14.
	 */
	private void openSchowki() throws Exception {
		click(R.id.panel_home_button);
		pick(R.id.theme_list_panel_grid_view, 14);
	}

	/** Creates a clipboard from the schowki screen with its create button. */
	private void create(String name) throws Exception {
		click(R.id.button100);
		enter(name);
	}

	/** Adds the word at a position of the open word list to the clipboard at a position. */
	private void add(int word, int schowek) throws Exception {
		// The long-press opens a list dialog of clipboards, and the index picks one from it.
		row(word).findViewById(R.id.list_of_words_textview).performLongClick();
		dialog().getListView().performItemClick(null, schowek, schowek);
	}

	/**
	 * Reads big-endian four-byte ints until no bytes remain and joins them with spaces. An empty
	 * clipboard file yields an empty string.
	 */
	private String fileIds(String name) throws Exception {
		StringBuilder s = new StringBuilder();
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(screen.getDir("schowki", 0), name)))) {
			while (in.available() > 0)
				s.append(in.readInt()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void withNoClipboardsTheSchowkiCellOffersOneAndCreateRefusesBlankAndTakenNames() throws Exception {
		openSchowki();
		assertTrue(screen instanceof CategoryListPanel);
		// With no clipboards yet, the schowki screen raises an offer. Its positive button opens
		// the name dialog.
		AlertDialog offer = dialog();
		assertEquals(screen.getString(R.string.category_list_panel_pusty_schowek), message(offer));
		press(offer);
		enter("Moje");
		assertEquals("Moje", items(R.id.category_list_panel_listview));
		assertTrue(new File(screen.getDir("schowki", 0), "Moje").exists());
		// A name of spaces only and a name already taken are each refused with their own alert,
		// and the count stays 1.
		create("  ");
		assertEquals(screen.getString(R.string.category_panel_co_najmniej_jeden_znak), message(dialog()));
		create("Moje");
		assertEquals(screen.getString(R.string.category_panel_schowek_istnieje), message(dialog()));
		assertEquals(1, manager.getNumberOfSchowek());
	}

	@Test
	public void renameChangesTheNameOnScreenAndOnDisk() throws Exception {
		openSchowki();
		press(dialog());
		enter("Stary");
		manager.getSchowekByName("Stary").addWord(screen, 1);
		String ids = fileIds("Stary");
		longPress(row(R.id.category_list_panel_listview, 0), 0);
		// A name containing a slash is turned down: the list and the file's ids stay as they were.
		enter("Dom/Praca");
		assertEquals("Stary", items(R.id.category_list_panel_listview));
		assertEquals(ids, fileIds("Stary"));
		longPress(row(R.id.category_list_panel_listview, 0), 0);
		enter("Nowy");
		// A valid rename moves the file to the new name with the same id sequence and leaves no
		// old file.
		assertEquals("Nowy", items(R.id.category_list_panel_listview));
		File dir = screen.getDir("schowki", 0);
		assertTrue(new File(dir, "Nowy").exists());
		assertFalse(new File(dir, "Stary").exists());
		assertEquals(ids, fileIds("Nowy"));
	}

	@Test
	public void removeAsksFirstWhenTheClipboardHoldsWords() throws Exception {
		openSchowki();
		press(dialog());
		enter("Pusty");
		create("Pelny");
		manager.getSchowekByName("Pelny").addWord(screen, 1);
		// Row 0 is Pusty here, as the list left afterwards shows. An empty clipboard goes at once,
		// without a question.
		longPress(row(R.id.category_list_panel_listview, 0), 1);
		assertEquals("Pelny", items(R.id.category_list_panel_listview));
		longPress(row(R.id.category_list_panel_listview, 0), 1);
		// A clipboard holding a word asks for confirmation before it and its file are deleted.
		AlertDialog ask = dialog();
		assertEquals(screen.getString(R.string.dialog_czy_usunac_pusty), message(ask));
		press(ask);
		assertEquals(0, manager.getNumberOfSchowek());
		assertEquals(0, screen.getDir("schowki", 0).list().length);
	}

	@Test
	public void aWordIsAddedToTheChosenClipboardAndWithNoneTheAppOffersOneAndComesBack() throws Exception {
		pick(R.id.theme_list_panel_grid_view, 0);
		pick(R.id.category_list_panel_listview, 0);
		Activity words = screen;
		click(R.id.button100);
		press(dialog());
		assertTrue(screen instanceof CategoryListPanel);
		enter("Kuchnia");
		// Creating from the word list's button finishes the clipboard screen. follow only opens
		// started screens, not returns, so the saved word list is put back by hand.
		assertTrue(screen.isFinishing());
		screen = words;
		add(1, 0);
		assertEquals(screen.getString(R.string.dialog_dodano_do_schowka), message(dialog()));
		Schowek kuchnia = manager.getSchowekByName("Kuchnia");
		assertEquals(1, kuchnia.getNumberOfWords());
		assertEquals("fork", kuchnia.getWordAt(0).getSlowo());
	}

	@Test
	public void clipboardWordsMoveAndAreRemovedAndComeBackAfterANewStart() throws Exception {
		openSchowki();
		press(dialog());
		enter("A");
		create("B");
		click(R.id.panel_home_button);
		pick(R.id.theme_list_panel_grid_view, 0);
		pick(R.id.category_list_panel_listview, 0);
		for (int word = 0; word < 3; word++)
			add(word, 0);
		openSchowki();
		pick(R.id.category_list_panel_listview, 0);
		assertTrue(screen instanceof WordListPanel);
		assertEquals("cup,fork,knife", items(R.id.word_list_panel_listview));
		String ids = fileIds("A");

		// Context item 1 moves a word down one row, item 0 moves it up and item 2 removes it.
		// After cup moves, the translation shown is still cup's.
		longPress(row(0).findViewById(R.id.list_of_words_textview), 1);
		assertEquals("fork,cup,knife", items(R.id.word_list_panel_listview));
		assertEquals("filiżanka", text(R.id.word_list_panel_translate_textview));
		longPress(row(2).findViewById(R.id.list_of_words_textview), 0);
		assertEquals("fork,knife,cup", items(R.id.word_list_panel_listview));
		longPress(row(0).findViewById(R.id.list_of_words_textview), 2);
		assertEquals("knife,cup", items(R.id.word_list_panel_listview));
		// The ids were first cup, fork, knife. Reading knife's then cup's, id[2] then id[0], shows
		// the file follows the moves.
		String[] id = ids.split(" ");
		assertEquals(id[2] + " " + id[0], fileIds("A"));

		// A second launch still reports both clipboards, with A in its saved order and B empty.
		screen = Launcher.start();
		assertEquals(2, manager.getNumberOfSchowek());
		Schowek a = manager.getSchowekByName("A");
		assertEquals("knife", a.getWordAt(0).getSlowo());
		assertEquals("cup", a.getWordAt(1).getSlowo());
		assertEquals(0, manager.getSchowekByName("B").getNumberOfWords());
	}
}
