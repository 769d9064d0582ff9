package MelviDex.database;

import MelviDex.android.registration.RegisterManager;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Single shared instance holding the loaded themes, an id-to-word map and a sorted common word
 * list, plus the current selection and display settings.
 */
final public class DataBase {

	/**
	 * # Bazowe ustawienia aplikacji.
	 */

	public static final String PUSTE_SLOWO_ZNACZNIK = "";	// pustytekst oznaczający puste słówko

	/**
	 * Określa lokalizacje systemu.
	 */
	public static Locale LOCALE = new Locale("pl");

	// publiczne stałe wykorzystywane do określania poziomy drzewa bazy danych
	public static final int THEME_LEVEL = 0;
	public static final int CATEGORY_LEVEL = 1;
	public static final int WORD_LEVEL = 2;

	private static final DataBase dataBase = new DataBase();

	/**
	 * Identyfikator tematu schowka. Po wczytaniu bazy równy liczbie tematów.
	 */
	public static int SCHOWEK_THEME_ID = 0;

	/**
	 * Konfiguracja bazy. Identyfikator tematu z blokiem dialogu.
	 */
	public static int DIALOG_THEME_ID = 13;

	/**
	 * Konfiguracja bazy. Identyfikator tematu i kategorii z blokiem liczebników.
	 */
	public static int NUMBERS_ID = 8;
	public static int NUMBERS_CAT = 3;

	/**
	 * Określa, czy wyświetlać porady.
	 */
	public static boolean showAdviceOnSchowekWordList = true;
	public static boolean showAdviceOnSchowekList = true;
	public static boolean showAdviceOnHome = true;

	/*
	 * Zmienne dotyczące wyszukiwania
	 */
	public static String searchFrom = "";
	public static String lastSearchString = "";

	/*
	 * Dane wczytanej bazy
	 */
	private ArrayList<Theme> themes = new ArrayList<Theme>();
	private HashMap<Integer, Word> wordSet = new HashMap<Integer, Word>();
	private ArrayList<Word> wordList = new ArrayList<Word>();


	/*
	 * Zmienne przechowywujące obecnie obsługiwane elementy w bazie danych
	 */
	private int currentThemeID = 0;
	private int currentCategoryID = 0;
	private int currentWordID = 0;

	/*
	 * Zmienne przechowywujące potencjalne ustawienia programu
	 */
	private int level = 0;
	private boolean trybAngielskoPolski = true;

	public boolean searchMode = false;
	public boolean searchRealised = false;
	public boolean searchCalaFraza = false;

	public boolean isLoaded = false;

	/**
	 * The "all" entry is the position one past the last category, e.g. 5 in a theme with 5
	 * categories. The dialog theme has no such entry.
	 */
	public boolean isWszystkieCategory() {
		return this.currentCategoryID == this.getCurrentTheme()
				.getNumberOfCategories()
				&& this.currentThemeID != DIALOG_THEME_ID;
	}

	public void addTheme(Theme theme) {
		this.themes.add(theme);
	}

	public int getNumberOfWords() {
		int total = 0;
		for (int t = 0; t < this.getNumberOfThemes(); t++) {
			Theme th = this.getThemeAt(t);
			for (int c = 0; c < th.getNumberOfCategories(); c++) {
				Category ct = th.getCategoryAt(c);
				total += ct.getNumberOfWords();
			}
		}
		return total;
	}

	/**
	 * Metoda ładuje do RAM-u dane z bazy z podanego strumienia XML.
	 * Dodatkowo tworzona jest mapa indywidualnych identyfikatorów słów.
	 *
	 * @param activity
	 *            Aktywność.
	 * @param language1Stream
	 *            Strumień z danymi bazy.
	 */
	public void loadDatabaseFromXMLFile(Activity activity,
			InputStream language1Stream) {
		try {
			// Earlier data is cleared first, so a reload replaces rather than appends. A failure
			// leaves only what was read before it.
			themes.clear();
			wordSet.clear();
			wordList.clear();

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(language1Stream);
			Element root = dom.getDocumentElement();
			// This NodeList shadows the themes field, so later uses of themes in this method refer
			// to it.
			NodeList themes = root.getElementsByTagName("T");

			boolean isRegistrationNecessary = !RegisterManager.validateCode(activity)
					&& !RegisterManager.isLiteVersion;

			// The clipboard theme id equals the count of T elements, one past the last theme
			// index; with 14 themes it is 14.
			SCHOWEK_THEME_ID = themes.getLength();

			for (int themeCounter = 0; themeCounter < SCHOWEK_THEME_ID; themeCounter++) {
				Element theme = (Element) themes.item(themeCounter);
				NamedNodeMap tmp = theme.getAttributes();
				Theme temat = new Theme(Integer.parseInt(tmp
						.getNamedItem("id").getNodeValue()), tmp
						.getNamedItem("mn").getNodeValue(), tmp.getNamedItem(
						"sn").getNodeValue());
				this.addTheme(temat);
				NodeList categories = theme.getElementsByTagName("K");

				// Bez rejestracji wczytywane są kategorie tylko z pierwszych trzech tematów
				if ( !isRegistrationNecessary || themeCounter < 3 ) {
					for (int categoryCounter = 0; categoryCounter < categories
							.getLength(); categoryCounter++) {
						Element category = (Element) categories
								.item(categoryCounter);
						tmp = category.getAttributes();
						Category kategoria = new Category(Integer.parseInt(tmp
								.getNamedItem("id").getNodeValue()), tmp
								.getNamedItem("mn").getNodeValue(), tmp
								.getNamedItem("sn").getNodeValue());
						temat.addCategory(kategoria);
						NodeList words = category.getElementsByTagName("S");

						// Jeśli nie ma w kategorii wpisów dodany domyślny
						if (words.getLength() == 0) {
							// Positions are stored as bytes, so theme and category positions must
							// stay below 128.
							Word slowo = new Word(0, (byte) categoryCounter,
									(byte) themeCounter, "", "", "", "", "", 0,
									0);
							kategoria.addWord(slowo);
						}

						for (int wordsCounter = 0; wordsCounter < words
								.getLength(); wordsCounter++) {
							Element sloweczko = (Element) words
									.item(wordsCounter);
							tmp = sloweczko.getAttributes();
							int id = Integer.parseInt(tmp.getNamedItem("id")
									.getNodeValue());
							String slowoTmp = tmp.getNamedItem("ms")
									.getNodeValue();
							String tlumaczenie = tmp.getNamedItem("ss")
									.getNodeValue();
							String synonim = tmp.getNamedItem("s")
									.getNodeValue();
							String przyklad = tmp.getNamedItem("p")
									.getNodeValue();
							String transkrypcja = tmp.getNamedItem("t")
									.getNodeValue();
							int start = Integer.valueOf(tmp.getNamedItem(
									"start").getNodeValue());
							int len = Integer.valueOf(tmp
									.getNamedItem("len").getNodeValue());
							Word slowo = new Word(id, (byte) categoryCounter,
									(byte) themeCounter, slowoTmp, tlumaczenie,
									synonim, przyklad, transkrypcja, start, len);
							kategoria.addWord(slowo);
							// A duplicate id replaces the earlier map entry, while both words stay
							// in their categories.
							this.wordSet.put(slowo.getId(), slowo);
							// Słówka ostatniego tematu nie trafiają na wspólną listę
							if (themeCounter != themes.getLength() - 1) {
								getWordList().add(slowo);
							}
						}
					}
				}
			}
			// The common list is sorted by getSlowo in the translation mode active at load time. A
			// later mode change does not re-sort it.
			Collections.sort(getWordList(), new LocalComparator());
		} catch (Exception e) {
			Log.i("ERROR", "Wystąpił błąd");
		}
	}

	public int getNumberOfThemes() {
		return this.themes.size();
	}

	/**
	 * Metoda zwraca instancję bazy danych.
	 *
	 * @return Zwroca bazę danych.
	 */
	public static DataBase getDataBase() {
		return dataBase;
	}

	/**
	 * Metoda pozwalająca odzyskać obiekt słówka bazując na indywidualnym jego
	 * identyfikatorze.
	 *
	 * @param id
	 *            - Identyfikator.
	 * @return - Zwraca obiekt słówka.
	 */
	public Word getWordById(int id) {
		return this.wordSet.get(id);
	}

	public void setThemes(ArrayList<Theme> themes) {
		this.themes = themes;
	}

	public ArrayList<Theme> getThemes() {
		return this.themes;
	}

	public Theme getThemeAt(int n) {
		return this.themes.get(n);
	}

	public void setCurrentThemeID(int currentThemeID) {
		this.currentThemeID = currentThemeID;
	}

	public int getCurrentThemeID() {
		return this.currentThemeID;
	}

	/**
	 * Current theme and category ids are list positions. An id outside the loaded range throws
	 * IndexOutOfBoundsException.
	 */
	public Theme getCurrentTheme() {
		return getThemeAt(getCurrentThemeID());
	}

	public void setCurrentCategoryID(int currentCategoryID) {
		this.currentCategoryID = currentCategoryID;
	}

	public int getCurrentCategoryID() {
		return this.currentCategoryID;
	}

	public void setCurrentWordID(int currentWordID) {
		this.currentWordID = currentWordID;
	}

	public int getCurrentWordID() {
		return currentWordID;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public Category getCurrentCategory() {
		return getCurrentTheme().getCategoryAt(getCurrentCategoryID());
	}

	public void setTrybAngielskoPolski(boolean trybAngielskoPolski) {
		this.trybAngielskoPolski = trybAngielskoPolski;
	}

	public boolean isTrybAngielskoPolski() {
		return trybAngielskoPolski;
	}

	public ArrayList<Word> getWordList() {
		return wordList;
	}

	/**
	 * Zwraca nazwę tematu ze wskazanej pozycji.
	 * @param id Pozycja.
	 * @return Nazwa tematu.
	 */
	public String getThemeNameAt(byte id) {
		return this.themes.get(id).getNazwaTematu();
	}

	/**
	 * Zwraca nazwę kategorii ze wskazanej pozycji.
	 * @param idTem Pozycja tematu.
	 * @param idCat Pozycja kategorii w temacie.
	 * @return Nazwa kategorii.
	 */
	public String getCategoryNameAt(byte idTem, byte idCat) {
		return this.themes.get(idTem).getCategoryAt(idCat).getNazwaKategorii();
	}

}
