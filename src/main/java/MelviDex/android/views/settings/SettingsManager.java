/*
 * Keeps the app's repetition, pause and mode settings in one shared instance and moves them
 * between memory, an XML stream and private shared preferences. loadSettings(Activity) fills the
 * fields from preferences. saveSettings writes the values it is given to preferences without
 * touching the fields, and setNewSettings changes only the fields. After a save, the fields keep
 * their old values until loadSettings runs again. The XML loader reads only three of the six
 * values.
 */
package MelviDex.android.views.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Klasa SettingsManager jest jednokoordynatorem obsługującym ustawienia.
 * <p/>
 * Posiada metodę getSettingsManager(), dzięki której do obsługi ustawień należy korzystać
 * tylko z jednej instancji tej klasy.
 */
public final class SettingsManager{ //UWAGA glowne zastosowanie aby traktowac ustawienia singleton
	
	/**
	 * Created once when the class loads; every caller of getSettingsManager shares this object.
	 */
	private static final SettingsManager settingsManager = new SettingsManager(); 
	
	/**
	 * These initial values equal the fallbacks passed to the preference getters in
	 * loadSettings(Activity), so a missing preferences file and an unloaded manager agree.
	 */
	private boolean isPetlaActive = false;
	private boolean isTranskrypcjaActive = true;	
	private int liczbaPowtorzen = 1;
	private int pauza = 0;
	private boolean isTlumaczenieActive = true;
	private boolean isLearningModeActive = false;
	
	public boolean isPetlaActive(){return isPetlaActive;}
	
	public boolean isTranskrypcjaActive(){ return isTranskrypcjaActive;}
	
	public int getLiczbaPowtorzen(){ return liczbaPowtorzen;}
	
	
	
	
	/**
	 * Metoda loadSettings czyta ustawienia z podanego strumienia XML.
	 * 
	 * @param XMLStream
	 */
	public void loadSettings(InputStream XMLStream){
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// Makes parse throw on any document that contains a DOCTYPE declaration. A parser
				// that does not know this feature throws ParserConfigurationException, which is
				// ignored, and parsing goes on without the feature.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// parser nie obsluguje tej opcji
			}
			DocumentBuilder db = dbf.newDocumentBuilder();		
			
			Document dom = db.parse(XMLStream);							
			
			Element doc = dom.getDocumentElement();
			Element petla = (Element)doc.getElementsByTagName("petla").item(0);
			// Uses the first matching element anywhere under the root. Boolean.parseBoolean yields
			// true only for "true" in any letter case; any other value gives false.
			isPetlaActive = Boolean.parseBoolean(petla.getAttributes().getNamedItem("active").getNodeValue());
			
			// A missing element or attribute ends in a NullPointerException that is caught below,
			// and fields set before it keep their new values. For example, if petla parses but
			// transkrypcja is missing, only isPetlaActive changes.
			Element transkrypcja = (Element)doc.getElementsByTagName("transkrypcja").item(0);
			isTranskrypcjaActive = Boolean.parseBoolean(transkrypcja.getAttributes().getNamedItem("active").getNodeValue());
			
			Element powtorzenie = (Element)doc.getElementsByTagName("powtorzenie").item(0);
			// A non-numeric number attribute throws NumberFormatException, which is handled by the
			// same catch.
			liczbaPowtorzen = Integer.parseInt(powtorzenie.getAttributes().getNamedItem("number").getNodeValue());	
			
		}catch (Exception e){
			// Every failure (I/O, parsing, missing nodes) is only logged, so this method does not
			// throw.
			Log.i("ERROR",e.getMessage());
		}
	}
	
	public static SettingsManager getSettingsManager() {
		return settingsManager;
	}
	
	/**
	 * Changes only the in-memory fields and persists nothing. The argument order differs from
	 * saveSettings, where liczbaPowtorzen comes before isTlumaczenieActive.
	 */
	public void setNewSettings(boolean isPetlaActive , boolean isTranskrypcjaActive , boolean isTlumaczenieActive,
			int liczbaPowtorzen , int pauza, boolean isLearningModeActive) {	
		this.isPetlaActive = isPetlaActive;
		this.isTranskrypcjaActive = isTranskrypcjaActive;
		this.setTlumaczenieActive(isTlumaczenieActive);
		this.liczbaPowtorzen = liczbaPowtorzen;
		this.setPauza(pauza);
		this.isLearningModeActive = isLearningModeActive;
	}


	/**
	 * Writes all six values under fixed keys that must match those read in loadSettings(Activity).
	 * commit stores them synchronously.
	 */
	public void saveSettings(Activity ctx, boolean isPetlaActive, boolean isTranskrypcjaActive,int liczbaPowtorzen, boolean isTlumaczenieActive, int pause,
			boolean isLearningModeActive) {
		SharedPreferences settings = ctx.getSharedPreferences("GmSoftSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		Log.i("SAVE", ""+isPetlaActive);
		Log.i("SAVE", ""+isTranskrypcjaActive);
		
		editor.putBoolean("isPetlaActive", isPetlaActive);
		editor.putBoolean("isTranskrypcjaActive", isTranskrypcjaActive);
		editor.putBoolean("isTlumaczenieActive", isTlumaczenieActive);
		editor.putInt("liczbaPowtorzen", liczbaPowtorzen);
		editor.putInt("pauza", pause);
		editor.putBoolean("isLearningModeActive", isLearningModeActive);
		
		editor.commit();
		
	}

	/**
	 * Each getter falls back to the same default as the field initialiser. On a first run this
	 * gives loop off, transcription on, 1 repetition, pause 0, translation on and learning mode
	 * off.
	 */
	public void loadSettings(Activity ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("GmSoftSettings", Context.MODE_PRIVATE);
		isPetlaActive = settings.getBoolean("isPetlaActive", false);
		isTranskrypcjaActive = settings.getBoolean("isTranskrypcjaActive", true);
		liczbaPowtorzen = settings.getInt("liczbaPowtorzen", 1);
		
		this.setTlumaczenieActive(settings.getBoolean("isTlumaczenieActive", true));
		this.setPauza(settings.getInt("pauza", 0));
		isLearningModeActive = settings.getBoolean("isLearningModeActive", false);
	}

	public void setTlumaczenieActive(boolean isTlumaczenieActive) {
		this.isTlumaczenieActive = isTlumaczenieActive;
	}

	public boolean isTlumaczenieActive() {
		return isTlumaczenieActive;
	}

	public void setPauza(int pauza) {
		this.pauza = pauza;
	}

	public int getPauza() {
		return pauza;
	}

	public void setLearningModeActive(boolean isLearningModeActive) {
		this.isLearningModeActive = isLearningModeActive;
	}

	public boolean isLearningModeActive() {
		return isLearningModeActive;
	}
	
	
}
