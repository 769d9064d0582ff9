/*
 * Walks the word list screen: opening a category, switching the language side, the info dialog,
 * learning mode, the speaker, the player and the navigation buttons. Audio is watched through
 * Robolectric's ShadowMediaPlayer, whose create listener collects each player the app makes, so
 * tests can count players and read their states. Players appear and finish while the test is
 * running, so waitFor polls a condition before the assertions check it.
 */
package MelviDex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MelviDex.android.views.R;
import MelviDex.android.views.listpanels.CategoryListPanel;
import MelviDex.android.views.listpanels.ThemeListPanel;
import MelviDex.android.views.listpanels.WordListPanel;
import MelviDex.android.views.settings.SettingsManager;
import MelviDex.database.DataBase;
import MelviDex.database.Word;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class WordListTest extends AppTest {

	@Test
	public void themeOpensCategoriesAndCategoryListsItsWordsSorted() throws Exception {
		pick(R.id.theme_list_panel_grid_view, 0);
		assertTrue(screen instanceof CategoryListPanel);
		// Dom opens four categories, the last being Wszystkie. Kuchnia lists its words sorted and
		// shows the first one's translation and transcription.
		assertEquals("Kuchnia,Sypialnia,Łazienka,Wszystkie", items(R.id.category_list_panel_listview));
		pick(R.id.category_list_panel_listview, 0);
		assertTrue(screen instanceof WordListPanel);
		assertEquals("cup,fork,knife,plate,spoon", items(R.id.word_list_panel_listview));
		assertEquals("filiżanka", text(R.id.word_list_panel_translate_textview));
		assertEquals("[kʌp]", text(R.id.word_list_panel_transcription_textview));
		// Tapping row 2, knife, moves the translation and transcription to it.
		click(row(2).findViewById(R.id.list_of_words_textview));
		assertEquals("nóż", text(R.id.word_list_panel_translate_textview));
		assertEquals("[naɪf]", text(R.id.word_list_panel_transcription_textview));
		View label = row(2).findViewById(R.id.list_of_words_textview);
		// The word label's right edge must not pass the info icon's left edge.
		assertTrue(label.getRight() <= row(2).findViewById(R.id.textView1).getLeft());
	}

	/** The speaker beside the translation; the rows' info icons share its id. */
	private View speaker() {
		// Searching from the translation's grandparent keeps the lookup inside that panel, so a
		// row icon with the same id is not found in its place.
		View panel = (View) screen.findViewById(R.id.word_list_panel_translate_textview).getParent().getParent();
		return panel.findViewById(R.id.textView1);
	}

	private void openKuchnia() throws Exception {
		pick(R.id.theme_list_panel_grid_view, 0);
		pick(R.id.category_list_panel_listview, 0);
	}

	@Test
	public void themePastTheFirstThreeShowsTheRegistrationPrompt() throws Exception {
		pick(R.id.theme_list_panel_grid_view, 3);
		assertTrue(screen instanceof ThemeListPanel);
		assertEquals(screen.getString(R.string.registration_intro), message(dialog()));
	}

	@Test
	public void flagShowsThePolishSideSortedWithoutTranscription() throws Exception {
		openKuchnia();
		click(R.id.panel_zj_button);
		// The Polish side is in Polish letter order: łyżka sorts after filiżanka and before nóż.
		assertEquals("filiżanka,łyżka,nóż,talerz,widelec", items(R.id.word_list_panel_listview));
		assertEquals("cup", text(R.id.word_list_panel_translate_textview));
		assertEquals(View.GONE, screen.findViewById(R.id.word_list_panel_transcription_textview).getVisibility());
		assertEquals(View.GONE, speaker().getVisibility());
	}

	@Test
	public void infoDialogShowsWordThemeCategorySynonymAndExample() throws Exception {
		openKuchnia();
		click(row(0).findViewById(R.id.textView1));
		assertEquals("Słowo: cup\n\nTemat: Dom\nKategoria: Kuchnia\n\nSynonim: mug\nPrzykład: A cup of tea, please.",
				message(dialog()));
	}

	@Test
	public void learningModeHidesTheTranslationUntilItIsTapped() throws Exception {
		// Settings are saved before the list opens. The translation shows the learning-mode prompt
		// until tapped, and the transcription appears only along with the translation.
		SettingsManager.getSettingsManager().saveSettings(screen, false, true, 1, true, 0, true);
		openKuchnia();
		assertEquals(screen.getString(R.string.word_list_learning_mode), text(R.id.word_list_panel_translate_textview));
		assertEquals(View.GONE, screen.findViewById(R.id.word_list_panel_transcription_textview).getVisibility());
		click(R.id.word_list_panel_translate_textview);
		assertEquals("filiżanka", text(R.id.word_list_panel_translate_textview));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.word_list_panel_transcription_textview).getVisibility());
	}

	/**
	 * Copy-on-write, so waitFor can read the list while the create listener still adds players.
	 */
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 2000 polls 5 ms apart, about ten seconds. On timeout it returns quietly, and the
		// assertion that follows reports the failure.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++)
			Thread.sleep(5);
	}

	@Test
	public void speakerPlaysTheHighlightedWordsSliceOfTheRecordings() throws Exception {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		openKuchnia();
		Word cup = DataBase.getDataBase().getCurrentCategory().getWordAt(0);
		click(speaker());
		waitFor(() -> !players.isEmpty() && players.get(0).getState() == State.STARTED);
		assertEquals(State.STARTED, players.get(0).getState());
		// The bytes handed to the player, saved as player.ogg in the pl directory, must equal
		// cup's slice of s04.amr: len bytes from start.
		byte[] all = screen.getAssets().open("s04.amr").readAllBytes();
		byte[] played = Files.readAllBytes(new File(screen.getDir("pl", 0), "player.ogg").toPath());
		assertEquals("cup", cup.getSlowo());
		assertArrayEquals(Arrays.copyOfRange(all, cup.start, cup.start + cup.len), played);

		// On the Polish side the speaker brings up a notice instead, so the wait watches for its
		// message.
		click(R.id.panel_zj_button);
		click(speaker());
		String notice = screen.getString(R.string.dialog_odtwarzacz_tryb);
		waitFor(() -> dialog() != null && message(dialog()).equals(notice));
		assertEquals(notice, message(dialog()));
	}

	@Test
	public void playerPlaysToTheEndAsOftenAsTheRepetitionsSettingSaysAndStopsWhenTapped() throws Exception {
		// Zero-length media ends each player at once, so the run goes straight through.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SettingsManager.getSettingsManager().saveSettings(screen, false, true, 2, true, 0, false);
		pick(R.id.theme_list_panel_grid_view, 0);
		pick(R.id.category_list_panel_listview, 1);
		click(row(2).findViewById(R.id.list_of_words_textview));
		click(R.id.panel_player_button);
		// The run from row 2 ends after exactly four players, the last one in END. The pause then
		// confirms that no fifth player starts.
		waitFor(() -> players.size() == 4 && players.get(3).getState() == State.END);
		Thread.sleep(100);
		assertEquals(4, players.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("szafa", text(R.id.word_list_panel_translate_textview));
		assertEquals(R.drawable.player, background(R.id.panel_player_button));

		// A new run creates a fifth player and turns the button to stop. Tapping again stops it:
		// 700 ms later no player has been added and the button shows play.
		click(R.id.panel_player_button);
		waitFor(() -> players.size() == 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.stop, background(R.id.panel_player_button));
		click(R.id.panel_player_button);
		int played = players.size();
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(played, players.size());
		assertEquals(R.drawable.player, background(R.id.panel_player_button));
	}

	private int background(int id) {
		// Compares drawables by the resource id they were created from.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void homeBackAndThePathBarLeadWhereCommunicationControllerSays() throws Exception {
		openKuchnia();
		// The path bar's theme button leads back to the category list, and back from a word list
		// does the same.
		click(R.id.word_list_panel_path_bar_theme_button);
		assertTrue(screen instanceof CategoryListPanel);
		pick(R.id.category_list_panel_listview, 1);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		follow();
		assertTrue(screen instanceof CategoryListPanel);
		click(R.id.panel_home_button);
		assertTrue(screen instanceof ThemeListPanel);
		click(R.id.panel_option_button);
		// Menu item 4, exit, moves the task to the back.
		choose(4);
		assertTrue(shadowOf(screen).isTaskMovedToBack());
	}
}
