/*
 * Checks a stored activation code against per-position allowed characters built from two raw
 * resources. validateCode reads the code from the "GmSoftSettings" preferences and removes dashes
 * and spaces. It then builds 14 ten-character windows: loadData reads 14 rows of 60 ints and XORs
 * each row with a fixed 60-character string, and loadKey supplies 14 offsets. Each of the first 14
 * characters of the cleaned code must appear in its window. setActivationCode stores the code
 * under the same preference key and updates the static field.
 */
package MelviDex.android.registration;

import MelviDex.android.views.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.DataInputStream;

public class RegisterManager {

	private String deviceCode = "";

	/**
	 * Shared by validateCode and setActivationCode; validateCode sets it to "NA" when nothing has
	 * been stored yet.
	 */
	private static String activationCode = "";

	public static boolean isLiteVersion = false;
	
	private int privateKey = 0x17;
	private int privateKeyS = 18;

	/**
	 * Keeps the '0' to '9' characters in their order, e.g. "a1-b2" gives "12"; input with no
	 * digits gives "".
	 */
	private static String extractDigitFromString(String txt) {
		String str = "";
		for (int i = 0; i < txt.length(); i++) {
			if (txt.charAt(i) <= '9' && txt.charAt(i) >= '0') {
				str += txt.charAt(i);
			}
		}
		return str;
	}

	public static boolean validateCode(Activity act) {

		SharedPreferences settings = act.getSharedPreferences("GmSoftSettings",
				0);

		activationCode = settings.getString("activationCode", "NA");

		String posiibleValues[] = getPossibleString(loadData(act),
				loadKey(act));

		Log.i("ACTIVATION CODE", activationCode);
		String ac = "";
		// Strips separators, so a 19-character entry like "ABCD-EFGH-IJKL-MNOP" becomes 16
		// characters.
		for (int k = 0; k < activationCode.length(); k++) {
			if (activationCode.charAt(k) != '-'
					&& activationCode.charAt(k) != ' ')
				ac += activationCode.charAt(k);
		}
		int licznik = 0;
		// Only 16-character codes are checked, and only positions 0 to 13 are compared; the last
		// two characters can be anything.
		if (ac.length() == 16) {
			for (int i = 0; i < 16 - 2; i++) {
				// A character matches if it appears in either the lowercased or the uppercased
				// window, so letter case in the entered code does not matter.
				if (posiibleValues[i].toLowerCase().indexOf(ac.charAt(i)) >= 0
						|| posiibleValues[i].toUpperCase().indexOf(
								ac.charAt(i)) >= 0) {
					licznik++;
				} else {
					return false;
				}
			}
			// Any mismatch has already returned false, so the counter reaches 14 exactly when
			// every checked position matched.
			if (licznik == 14)
				return true;
			else
				return false;
		} else {
			return false;
		}

	}

	/**
	 * Reads 14 big-endian ints from R.raw.key; if the file is short or unreadable, any exception
	 * makes it return null.
	 */
	private static int[] loadKey(Activity act) {
		int dTab[] = null;
		try {
			DataInputStream dataInputStream = new DataInputStream(act
					.getResources().openRawResource(R.raw.key));

			dTab = new int[14];
			for (int i = 0; i < 14; i++) {
				dTab[i] = dataInputStream.readInt();
			}
			dataInputStream.close();
		} catch (final Exception e) {
			dTab = null;
		}

		return dTab;

	}

	// picks the 10-character window selected by the key from each table row
	private static String[] getPossibleString(String[] tables, int[] key) {
		String[] possible = new String[14];
		for (int i = 0; i < tables.length; i++) {
			// Key value 3 selects substring(30, 40); with 60-character rows, offsets 0 to 5 stay
			// within the row.
			possible[i] = tables[i].substring(key[i] * 10, key[i] * 10 + 10);
		}
		return possible;
	}

	/**
	 * Row i, character j is the int pole[i][j] XORed with character j of the key string, so row
	 * length follows the key string's length (60).
	 */
	private static String[] decrypt(String enkryptor, int[][] pole) {
		String[] destring = new String[14];
		for (int i = 0; i < 14; i++) {
			destring[i] = "";
			for (int j = 0; j < enkryptor.length(); j++) {
				destring[i] += (char) (pole[i][j] ^ enkryptor.charAt(j));
			}
		}

		return destring;
	}

	private static String[] loadData(Activity act) {
		String[] result = null;
		try {

			String enkryptor = "N19eFPdoucfyJMhSWtn52AgO4LG3RxKapH7biCUEq8z0lQDj6ZmkXTYrwBIs";

			DataInputStream dataInputStream = new DataInputStream(act
					.getResources().openRawResource(R.raw.tab));
			int[][] tmp = new int[14][60];
			// Ints are read row by row, 60 per row; if reading fails, result stays null.
			for (int i = 0; i < 14; i++) {
				for (int j = 0; j < tmp[i].length; j++) {
					tmp[i][j] = dataInputStream.readInt();
				}
			}
			dataInputStream.close();
			result = decrypt(enkryptor, tmp);

		} catch (final Exception e) {

		}

		return result;
	}

	public static void setActivationCode(Activity a, String activationCode) {

		SharedPreferences settings = a.getSharedPreferences("GmSoftSettings",
				0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("activationCode", activationCode);
		// commit writes synchronously, so a validateCode call right after this reads the new
		// value.
		editor.commit();
		RegisterManager.activationCode = activationCode;

	}

}
