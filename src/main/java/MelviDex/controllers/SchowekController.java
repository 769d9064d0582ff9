/*
 * Turns the shared clipboard manager's state into display strings: the names of all clipboards in
 * index order, and the words of the current clipboard.
 */
package MelviDex.controllers;

import MelviDex.schowekManagement.Schowek;
import MelviDex.schowekManagement.SchowekManager;

/**
 * Lists clipboards, and the words of the current clipboard, as display strings.
 */
public class SchowekController {
	
	public String[] getListOfSchowek()
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		String[] tmp=new String[schowekManager.getNumberOfSchowek()];
		for (int n=0;n<tmp.length;n++)
			tmp[n]=schowekManager.getSchowekAt(n).getNazwa();
		return tmp;
	}
	
	public String[] getListOfSchowekWords()
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		Schowek schowek=schowekManager.getCurrentSchowek();
		String[] tmp=new String[schowek.getNumberOfWords()];
		// Each entry joins the word and its translation with a spaced slash. An empty clipboard
		// gives an empty array.
		for (int n=0;n<tmp.length;n++)
			tmp[n]=schowek.getWordAt(n).getSlowo()+" / "+
			schowek.getWordAt(n).getTlumaczenie();
		return tmp;
	}

}
