/*
 * Groups the categories of one theme together with its name and translated name. The loader adds
 * categories in XML order, so a category's position in this list matches the category index stored
 * in each of its Words. getAllWords flattens every category into one alphabetically sorted list,
 * and it sorts dialog and numbers words too, unlike Category.sort.
 */
package MelviDex.database;

import java.util.ArrayList;
import java.util.Collections;

public class Theme {
	private int id;
	private String nazwaTematu = "";
	private String nazwaTematuTlumaczenie = "";
	private ArrayList<Category> categories = new ArrayList<Category>();

	public Theme(int id, String nazwaTematu, String nazwaTematuTlumaczenie) {
		this.setId(id);
		this.setNazwaTematu(nazwaTematu);
		this.setNazwaTematuTlumaczenie(nazwaTematuTlumaczenie);
	}

	public void addCategory(Category category) {
		this.categories.add(category);
	}

	public void setNazwaTematuTlumaczenie(String nazwaTematuTlumaczenie) {
		this.nazwaTematuTlumaczenie = nazwaTematuTlumaczenie;
	}

	public String getNazwaTematuTlumaczenie() {
		return nazwaTematuTlumaczenie;
	}

	public void setNazwaTematu(String nazwaTematu) {
		this.nazwaTematu = nazwaTematu;
	}

	public String getNazwaTematu() {
		return nazwaTematu;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public ArrayList<Category> getCategories() {
		return this.categories;
	}

	/**
	 * n is the position in the list, not the id read from the XML.
	 */
	public Category getCategoryAt(int n) {
		return this.categories.get(n);
	}

	public int getNumberOfCategories() {
		return this.categories.size();
	}

	/**
	 * Builds a fresh list on each call, so sorting it leaves every category's own order untouched.
	 * Placeholder words with empty text are included along with the rest.
	 */
	public ArrayList<Word> getAllWords() {
		ArrayList<Word> allWords = new ArrayList<Word>();
		for (int cat = 0; cat < this.categories.size(); cat++) {
			Category c = this.categories.get(cat);
			for (int wor = 0; wor < c.getNumberOfWords(); wor++) {
				allWords.add(c.getWordAt(wor));
			}
		}
		Collections.sort(allWords, new LocalComparator());
		return allWords;
	}

	@Override
	public String toString() {
		// Joins both names with a single space, for example "A" and "B" give "A B".
		return this.getNazwaTematu() + " " + this.getNazwaTematuTlumaczenie();
	}

}
