/*
 * Turns the DataBase's current navigation state into list labels for a three-level browser
 * (themes, then categories, then words) and answers per-position questions about the word list.
 * getStringToDisplay picks one of four word sources: search results, a Schowek, the theme's "all"
 * listing, or a single category. The position getters follow the same branch order, so a position
 * is only meaningful against the listing built for the same state. Search results and the "all"
 * listing are kept in the shared static slowa. Navigation is handed to CommunicationController,
 * and refresh rebuilds the current screen.
 */
package MelviDex.controllers;

import MelviDex.android.views.MainActivity;
import MelviDex.android.views.R;
import MelviDex.android.views.listpanels.CategoryListPanel;
import MelviDex.database.Category;
import MelviDex.database.DataBase;
import MelviDex.database.LocalComparator;
import MelviDex.database.Theme;
import MelviDex.database.Word;
import MelviDex.schowekManagement.Schowek;
import MelviDex.schowekManagement.SchowekManager;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;


public class ListPanelController {
	
	/**
	 * Holds the words shown for search results or the "all" listing. It is written by
	 * getStringToDisplay and read by the position getters, so those getters need
	 * getStringToDisplay to have run first in the same mode. Being static, it is shared by every
	 * controller instance.
	 */
	private static ArrayList<Word> slowa;
	
	/**
	 * The returned array index is the list position that the getters below expect.
	 */
	public String[] getStringToDisplay(Activity activity)
	{
		
		String[] items=null;
		
		switch (db.getLevel())
		{
		// Entering theme level leaves search mode and clears the search text. The array gets one
		// extra trailing slot for the Schowki label: 3 themes give 4 items, with the label at
		// index 3. With no themes, it switches to MainActivity but still returns an array holding
		// just that label.
		case DataBase.THEME_LEVEL:
			db.searchMode=false;
			DataBase.lastSearchString="";
			items=new String[db.getNumberOfThemes()+1];
			if (db.getNumberOfThemes()==0)
			{
				CommunicationController.changeViews(activity, MainActivity.class.getName());
			}
			for (int n=0;n<items.length-1;n++)
				items[n]=db.getThemeAt(n).getNazwaTematu();
			items[items.length-1] = activity.getString(R.string.label_schowki);
			break;
			
		case DataBase.CATEGORY_LEVEL:
			db.searchMode=false;
			DataBase.lastSearchString="";
			// The Schowek pseudo-theme lists Schowek names, with no trailing "all" entry.
			if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
			{
				SchowekManager schowekManager = SchowekManager.getSchowekManager();
				items = new String[schowekManager.getNumberOfSchowek()];
				for (int n=0;n<schowekManager.getNumberOfSchowek();n++)
				{
					items[n]=schowekManager.getSchowekAt(n).getNazwa();
				}
			}
			else
			{
					Theme tmpTheme=db.getCurrentTheme();
					// A dialog theme is recognised by the theme id of the first word in its first
					// category. Such a theme lists only its categories. Any other theme gets a
					// trailing label_all entry at index getNumberOfCategories.
					if (tmpTheme.getCategoryAt(0).getWordAt(0).getIdTematu()==DataBase.DIALOG_THEME_ID)
					{
						items=new String[tmpTheme.getNumberOfCategories()];
						for (int n=0; n< items.length; n++)
						{
							items[n]=tmpTheme.getCategoryAt(n).getNazwaKategorii();
						}
					}
					else
					{
					items=new String[tmpTheme.getNumberOfCategories()+1];
					for (int n=0;n<items.length-1;n++)
						items[n]=tmpTheme.getCategoryAt(n).getNazwaKategorii();
					items[tmpTheme.getNumberOfCategories()]=activity.getString(R.string.label_all);
					}
			}
			break;
			
		case DataBase.WORD_LEVEL:
			
			if (db.searchMode)
			{
				// The filter runs only while searchRealised is false, and later calls reuse slowa.
				// Both sides are lowercased and trimmed before comparing. Without searchCalaFraza
				// a substring test is used, so "Cat " matches "concatenate". With it, only an
				// equal word such as "cat" matches.
				if (!db.searchRealised)
				{	
					slowa=new ArrayList<Word>();
					for (int n=0; n<db.getWordList().size(); n++)
					{
						if (db.searchCalaFraza==false)
						{
							if (db.getWordList().get(n).getSlowo().toLowerCase().trim()
									.contains(DataBase.lastSearchString.toLowerCase().trim()))
							{
								slowa.add(db.getWordList().get(n));
							}
						}else
						{
							if (db.getWordList().get(n).getSlowo().toLowerCase().trim()
									.equals(DataBase.lastSearchString.toLowerCase().trim()))
							{
								slowa.add(db.getWordList().get(n));
							}
						}
					}
					db.searchRealised=true;
				}
				// Sorting with LocalComparator on every call keeps item order and slowa order
				// identical, so positions map correctly in the getters.
				Collections.sort(slowa,new LocalComparator());
				
				items=new String[slowa.size()];
				for (int m=0;m<slowa.size();m++)
				{
					items[m]=slowa.get(m).getSlowo();
				}
			}
			else if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
			{
				SchowekManager schowekManager = SchowekManager.getSchowekManager();
				Schowek schowek=schowekManager.getSchowekAt(db.getCurrentCategoryID());
				items=new String[schowek.getNumberOfWords()];
				for (int n=0;n<items.length;n++)
					items[n]=schowek.getWordAt(n).getSlowo();
				
			}else
			{	
			
			// slowa takes the theme's getAllWords list so the getters can index the same list. In
			// the single-category branch, the category is sorted in place first so that getWordAt
			// positions match the labels.
			if (db.isWszystkieCategory())
			{
				slowa=db.getCurrentTheme().getAllWords();
				items=new String[slowa.size()];
				for (int n=0;n<slowa.size();n++)
					items[n]=slowa.get(n).getSlowo();
			}
			else
			{
				Category tmpCategory=db.getCurrentCategory();
				tmpCategory.sort();
				items=new String[tmpCategory.getNumberOfWords()];
				for (int n=0;n<items.length;n++)
					items[n]=tmpCategory.getWordAt(n).getSlowo();
			}						
		
		}
		}
		return items;
	}
		
	/**
	 * Checks DataBase.lastSearchString with the same matching rules as the search branch. It
	 * returns at the first match, and returns false when the word list is empty.
	 */
	public static boolean searchIfAny(String searchText)
	{
		DataBase db=DataBase.getDataBase();
		for (int n=0; n<db.getWordList().size(); n++)
		{
			if (db.searchCalaFraza==false)
			{
				if (db.getWordList().get(n).getSlowo().toLowerCase().trim()
						.contains(DataBase.lastSearchString.toLowerCase().trim())){return true;}
			}else
			{
				if (db.getWordList().get(n).getSlowo().toLowerCase().trim()
						.equals(DataBase.lastSearchString.toLowerCase().trim())){return true;}
			}
		}
		return false;		
	}
	
	
	/**
	 * Fetched from the DataBase singleton when the controller is constructed.
	 */
	private DataBase db=DataBase.getDataBase();
			
	public ListPanelController()
	{
	}
		
	/**
	 * The Schowek theme is named by a fixed string resource rather than a Theme name.
	 */
	public CharSequence getCurrentThemeName(Activity activity)
	{
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{ 
			return activity.getString(R.string.label_schowek);
		}
		return db.getCurrentTheme().getNazwaTematu();
	}
	
	
	public String getCurrentCategoryName(Activity activity)
	{	
		// Search mode is checked before Schowek, so inside a Schowek the title still reads as
		// search results while searching.
		if (db.searchMode)
			return activity.getString(R.string.label_search_results);
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{ 
			
			return SchowekManager.getSchowekManager().getSchowekAt(db.getCurrentCategoryID()).getNazwa();
		}
		if (db.isWszystkieCategory())
			return activity.getString(R.string.label_all);
		else
			return db.getCurrentCategory().getNazwaKategorii();
	}
	
	/**
	 * Follows getStringToDisplay's branch order: search, Schowek, all, then category.
	 */
	public String getTranslationAt(int position)
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		if (db.searchMode)
			return slowa.get(position).getTlumaczenie();
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{
			return  schowekManager.getSchowekAt(db.getCurrentCategoryID()).getWordAt(position).getTlumaczenie();
		}
		if (db.isWszystkieCategory())
		{
			return slowa.get(position).getTlumaczenie();
		}
		else
			return db.getCurrentCategory().getWordAt(position).getTlumaczenie();
	}
	
	
	public String getTranscriptionAt(int position)
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		if (db.searchMode)
			return slowa.get(position).getTranskrypcja();
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{
			return  schowekManager.getSchowekAt(db.getCurrentCategoryID()).getWordAt(position).getTranskrypcja();
		}
		if (db.isWszystkieCategory())
		{
			return slowa.get(position).getTranskrypcja();
		}else
			return db.getCurrentCategory().getWordAt(position).getTranskrypcja();
	}
	
	public String getSynonimeAt(int position)
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		if (db.searchMode)
			return slowa.get(position).getSynonim();

		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{
			return  schowekManager.getSchowekAt(db.getCurrentCategoryID()).getWordAt(position).getSynonim();
		}
		if (db.isWszystkieCategory())
		{
			return slowa.get(position).getSynonim();
		}else
			return DataBase.getDataBase().getCurrentCategory().getWordAt(position).getSynonim();
	}
	
	public Word getWordAt(int position)
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		if (db.searchMode)
			return slowa.get(position);
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{
			return schowekManager.getSchowekAt(db.getCurrentCategoryID()).getWordAt(position);
		}
		if (db.isWszystkieCategory())
		{
			return slowa.get(position);
		}else
			return db.getCurrentCategory().getWordAt(position);
		
	}
	
	public String getExampleAt(int position)
	{
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		if (db.searchMode)
			return slowa.get(position).getPrzyklad();
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID)
		{
			return schowekManager.getSchowekAt(db.getCurrentCategoryID()).getWordAt(position).getPrzyklad();
		}
		if (db.isWszystkieCategory())
		{
			return slowa.get(position).getPrzyklad();
		}else
			return db.getCurrentCategory().getWordAt(position).getPrzyklad();
	}
	
	
	
	public void goChangeLanguage(Activity activity)
	{
		// The direction flag is toggled before refresh, so the recreated screen reads the new
		// mode.
		db.setTrybAngielskoPolski(!db.isTrybAngielskoPolski());
		refresh(activity);

	}
	public void goHome(Activity activity)
	{
		CommunicationController.goHome(activity);
	}
	
	public void goFind(Activity activity)
	{
		CommunicationController.goFind(activity);
	}
	
	public void goSettings(Activity activity)
	{
		CommunicationController.goSettings(activity);
	}
	public void goCurrentCategory(Activity activity)
	{
		CommunicationController.changeViews(activity, CategoryListPanel.class.getName());
	}

	public void goBack(Activity activity) {
		CommunicationController.goBack(activity);
	}
	
	public void refresh(Activity activity)
	{
		// Starts a fresh instance of the same activity class and then finishes this one, so the
		// screen is rebuilt from the current DataBase state.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClassName(activity, activity.getClass().getName());
		activity.startActivity(intent);					
		activity.finish();	
	}
	
	public int getWordIdAt(int position) {
		SchowekManager schowekManager = SchowekManager.getSchowekManager();
		if (db.searchMode)
			return slowa.get(position).getId();
		// isSchowek excludes search mode, but search is already handled above, so this branch
		// behaves as in the other getters.
		if (this.isSchowek())
		{
			return schowekManager.getSchowekAt(db.getCurrentCategoryID()).getWordAt(position).getId();
		}
		if (db.isWszystkieCategory())
		{
			return slowa.get(position).getId();
		}else
			return db.getCurrentCategory().getWordAt(position).getId();	
	}
	
	public boolean isSchowek()
	{
		// True only for the Schowek theme outside search mode.
		if (db.getCurrentThemeID()==DataBase.SCHOWEK_THEME_ID&&db.searchMode==false)
			return true;
		return false;
	}
	
	public String[] getAllWords() {
		// Lists every word in DataBase order. The indices are the ones getAllWordTranscriptionAt
		// and getAllWordTranslationAt take.
		String[] s = new String[db.getNumberOfWords()];
		for (int t=0; t<db.getWordList().size(); t++)
		{
			s[t]=db.getWordList().get(t).getSlowo();		
		}
		return s;
	}

	public String getAllWordTranscriptionAt(int tmpIndex) {
		// The index refers to the full word list, not the current panel's listing.
		return db.getWordList().get(tmpIndex).getTranskrypcja();
	}
	
	public String getAllWordTranslationAt(int tmpIndex) {
		return db.getWordList().get(tmpIndex).getTlumaczenie();
	}
}
