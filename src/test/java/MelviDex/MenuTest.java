/*
 * Drives the options menu from the theme screen with AppTest's click helpers, picking menu items
 * by their position in the menu. Each test covers one branch: the settings panel's bounded
 * counters and saved values, the HTML loaded by help and about, and the registration dialog
 * refusing a code. Saved settings are read back through SettingsManager and then seen on a real
 * word list, so the checks cover both storage and display.
 */
package MelviDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MelviDex.android.registration.RegisterManager;
import MelviDex.android.views.AboutActivity;
import MelviDex.android.views.GeneralActivity;
import MelviDex.android.views.HelpActivity;
import MelviDex.android.views.R;
import MelviDex.android.views.listpanels.ThemeListPanel;
import MelviDex.android.views.settings.SettingsManager;
import MelviDex.android.views.settings.SettingsPanel;
import MelviDex.database.DataBase;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The options menu: settings, help, about and registration. */
public class MenuTest extends AppTest {

	/** Opens the options menu and picks an item: settings, help, about, register, exit. */
	private void option(int position) throws Exception {
		// The option button opens the menu first, because choose acts on whatever dialog opened
		// last.
		click(R.id.panel_option_button);
		choose(position);
	}

	/**
	 * Each tap is a full click, so any screen it starts is followed too.
	 */
	private void tap(int id, int times) throws Exception {
		for (int i = 0; i < times; i++)
			click(id);
	}

	@Test
	public void repetitionsAndPauseStayInTheirBounds() throws Exception {
		// The counters start at 1 repetition and 0 pause. One step down leaves both unchanged, and
		// twelve steps up stop at 10 rather than reaching 13 and 12.
		option(0);
		assertTrue(screen instanceof SettingsPanel);
		assertEquals("1", text(R.id.krotnosc_txt));
		assertEquals("0", text(R.id.pauza_txt));
		tap(R.id.krmm, 1);
		tap(R.id.paumm, 1);
		assertEquals("1", text(R.id.krotnosc_txt));
		assertEquals("0", text(R.id.pauza_txt));
		tap(R.id.krpp, 12);
		tap(R.id.paupp, 12);
		assertEquals("10", text(R.id.krotnosc_txt));
		assertEquals("10", text(R.id.pauza_txt));
	}

	@Test
	public void savePersistsReturnsAndTheWordListHonoursIt() throws Exception {
		// From 1 and 0, two steps up give 3 repetitions and three give a pause of 3. The three
		// checkboxes flip their defaults, as the values read back after saving show.
		option(0);
		click(R.id.settings_panel_transkrypcja_checkbox);
		click(R.id.settings_panel_tlumaczenia_checkbox);
		click(R.id.settings_panel_learning_mode_checkbox);
		tap(R.id.krpp, 2);
		tap(R.id.paupp, 3);
		click(R.id.settings_panel_save_button);
		assertTrue(screen instanceof ThemeListPanel);
		SettingsManager sm = SettingsManager.getSettingsManager();
		sm.loadSettings(screen);
		assertFalse(sm.isTranskrypcjaActive());
		assertFalse(sm.isTlumaczenieActive());
		assertTrue(sm.isLearningModeActive());
		assertEquals(3, sm.getLiczbaPowtorzen());
		assertEquals(3, sm.getPauza());
		pick(R.id.theme_list_panel_grid_view, 0);
		pick(R.id.category_list_panel_listview, 0);
		// With learning mode on, the translation view holds the learning-mode prompt even while it
		// and the transcription are gone.
		assertEquals(View.GONE, screen.findViewById(R.id.word_list_panel_translate_textview).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.word_list_panel_transcription_textview).getVisibility());
		assertEquals(screen.getString(R.string.word_list_learning_mode), text(R.id.word_list_panel_translate_textview));
	}

	@Test
	public void helpAndAboutLoadTheirHtml() throws Exception {
		option(1);
		assertTrue(screen instanceof HelpActivity);
		assertTrue(html().contains("<h2>Pomoc</h2>"));
		option(2);
		assertTrue(screen instanceof AboutActivity);
		assertTrue(html().contains("<h2>MelviDex</h2>"));
	}

	private String html() {
		// Reads the data last handed to the page's web view, not what it renders.
		return shadowOf((WebView) screen.findViewById(R.id.webkitWebView1)).getLastLoadData().data;
	}

	@Test
	public void registrationRefusesTheCodeAndBackClosesTheDialog() throws Exception {
		option(3);
		Dialog register = ShadowDialog.getLatestDialog();
		assertTrue(register.isShowing());
		((EditText) register.findViewById(R.id.input_text_dialog_edit_text)).setText("ABCD-EFGH-IJKL-MNOP");
		// A refused code raises the invalid-code alert but leaves the input dialog open.
		register.findViewById(R.id.input_text_button_ok).performClick();
		assertEquals(screen.getString(R.string.registration_invalid), message(dialog()));
		assertTrue(register.isShowing());
		assertFalse(RegisterManager.validateCode(screen));
		register.findViewById(R.id.input_text_dialog_cancel).performClick();
		assertFalse(register.isShowing());
		assertFalse(GeneralActivity.registerMode);
		// While unregistered, theme 3 has no categories, so picking it brings the registration
		// intro instead of a category list.
		pick(R.id.theme_list_panel_grid_view, 3);
		assertEquals(0, DataBase.getDataBase().getThemeAt(3).getNumberOfCategories());
		assertEquals(screen.getString(R.string.registration_intro), message(dialog()));
	}
}
