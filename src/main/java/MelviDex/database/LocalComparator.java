/*
 * Orders words alphabetically by their lowercased getSlowo text, using a Collator for
 * DataBase.LOCALE and falling back to plain String.compareTo if that throws. Because getSlowo
 * follows the translation mode, the order changes with the mode.
 */
package MelviDex.database;

import java.text.Collator;
import java.util.Comparator;

public class LocalComparator implements Comparator<Word> {

	@Override
	public int compare(Word arg0, Word arg1) {
		int compare;
		try {
			Collator collator = Collator.getInstance(DataBase.LOCALE);
			compare = collator.compare(arg0.getSlowo().toLowerCase(), arg1.getSlowo()
					.toLowerCase());
		} catch (Exception e) {
			compare = arg0.getSlowo().toLowerCase()
					.compareTo(arg1.getSlowo().toLowerCase());
		}
		return compare;
	}
}
