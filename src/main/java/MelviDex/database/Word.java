/*
 * Holds one dictionary entry: its id, word, translation, synonym, example and transcription, plus
 * the theme and category positions it was loaded under and the public start and len values.
 * getSlowo and getTlumaczenie read the translation-mode flag of the DataBase singleton on every
 * call and swap the two texts when the flag is false. That lets one object serve both directions
 * and makes LocalComparator's order follow the mode. getTranskrypcja returns an empty string in
 * the reversed mode, while the synonym and the example ignore the mode.
 */
package MelviDex.database;

public class Word {
	private int id;
	private String slowo = "";
	private String tlumaczenie = "";
	private String transkrypcja = "";
	private String synonim = "";
	private String przyklad = "";
	/**
	 * Holds loop positions from the loader, not XML ids. The cast to byte turns positions above
	 * 127 negative, for example 128 becomes -128.
	 */
	private byte idKategorii = 0;
	private byte idTematu = 0;
	public int start = 0;
	public int len = 0;

	public Word(int id, byte idKategorii, byte idTematu, String slowo, String tlumaczenie,
			String synonim, String przyklad, String transkrypcja, int start, int len) {
		this.setId(id);
		this.setSlowo(slowo);
		this.setTlumaczenie(tlumaczenie);
		this.setTranskrypcja(transkrypcja);
		this.setSynonim(synonim);
		this.setPrzyklad(przyklad);
		this.start = start;
		this.len = len;
		this.idTematu = idTematu;
		this.idKategorii = idKategorii;
	}

	public void setTlumaczenie(String tlumaczenie) {
		this.tlumaczenie = tlumaczenie;
	}

	/**
	 * Zwraca tłumaczenie słówka w zależności od obecnie używanego ustawienia
	 * trybu tłumaczenia (angielsko-polskim lub na odwrót).
	 * @return Zwraca tłumaczenie.
	 */
	public String getTlumaczenie() {
		// With slowo "dog" and tlumaczenie "pies", the mode on gives "pies" here and "dog" from
		// getSlowo, and the mode off gives "dog" here and "pies" from getSlowo.
		return DataBase.getDataBase().isTrybAngielskoPolski()?
					tlumaczenie	:
					slowo;
	}

	public void setSlowo(String slowo) {
		this.slowo = slowo;
	}

	public String getSlowo() {
		return DataBase.getDataBase().isTrybAngielskoPolski()?
					this.slowo		:
					this.tlumaczenie;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getTranskrypcja() {
		return DataBase.getDataBase().isTrybAngielskoPolski()?
					transkrypcja	:
					"";
	}

	/**
	 * Private, so the transcription, like the example, can only be set through the constructor.
	 */
	private void setTranskrypcja(String transkrypcja) {
		this.transkrypcja = transkrypcja;
	}

	public void setSynonim(String synonim) {
		this.synonim = synonim;
	}

	public String getSynonim() {
		return synonim;
	}

	private void setPrzyklad(String przyklad) {
		this.przyklad = przyklad;
	}

	public String getPrzyklad() {
		return przyklad;
	}

	public void setIdKategorii(byte idKategorii) {
		this.idKategorii = idKategorii;
	}

	/**
	 * Zwraca identyfikator kategorii, w której znajduje się słówo.
	 *
	 * @return Identyfikator kategorii.
	 */
	public byte getIdKategorii() {
		return idKategorii;
	}

	public void setIdTematu(byte idTematu) {
		this.idTematu = idTematu;
	}

	/**
	 * Zwraca identyfikator tematu, w którym znajduje się słówo.
	 *
	 * @return Identyfikator tematu.
	 */
	public byte getIdTematu() {
		return idTematu;
	}

}
