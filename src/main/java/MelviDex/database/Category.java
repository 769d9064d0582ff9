/*
 * Holds one category of words with its name and translated name. The loader in DataBase creates
 * it, adds it to a Theme and fills its list through addWord. sort then orders that list with
 * LocalComparator, unless the first word belongs to the dialog theme or to the numbers category,
 * whose words stay in the order they were added.
 */
package MelviDex.database;

import java.util.ArrayList;
import java.util.Collections;

public class Category {
	private int id;
	private String nazwaKategorii = "";
	private String nazwaKategoriiTlumaczenie = "";
	private ArrayList<Word> words = new ArrayList<Word>();

	public Category(int id, String nazwaKategorii, String nazwaKategoriiTlumaczenie) {
		this.setId(id);
		this.setNazwaKategorii(nazwaKategorii);
		this.setNazwaKategoriiTlumaczenie(nazwaKategoriiTlumaczenie);
	}

	public void addWord(Word word) {
		this.words.add(word);
	}

	/**
	 * Only the first word decides. For example, idTematu 8 with idKategorii 3 is left as is, while
	 * 8 with 2 is sorted. An empty list makes get(0) throw; the loader adds a placeholder word to
	 * every category that has no entries.
	 */
	public void sort() {
		if (this.words.get(0) != null
				&& (this.words.get(0).getIdTematu() != DataBase.DIALOG_THEME_ID
					&& !(this.words.get(0).getIdTematu() == DataBase.NUMBERS_ID
							&& this.words.get(0).getIdKategorii() == DataBase.NUMBERS_CAT)
				)
		)
		Collections.sort(this.words, new LocalComparator());
	}

	public void setNazwaKategoriiTlumaczenie(String nazwaKategoriiTlumaczenie) {
		this.nazwaKategoriiTlumaczenie = nazwaKategoriiTlumaczenie;
	}

	public String getNazwaKategoriiTlumaczenie() {
		return nazwaKategoriiTlumaczenie;
	}

	public void setNazwaKategorii(String nazwaKategorii) {
		this.nazwaKategorii = nazwaKategorii;
	}

	@Override
	public String toString() {
		return this.nazwaKategorii;
	}

	public String getNazwaKategorii() {
		return nazwaKategorii;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Stores the caller's list itself, not a copy, and getWords hands back the same live list, so
	 * outside changes show up here.
	 */
	public void setWords(ArrayList<Word> words) {
		this.words = words;
	}

	public ArrayList<Word> getWords() {
		return words;
	}

	public Word getWordAt(int n) {
		return words.get(n);
	}

	public int getNumberOfWords() {
		return words.size();
	}

}
