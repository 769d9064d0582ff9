/*
 * Provides one shared, eagerly created instance that owns the in-memory list of Schowek objects
 * and the private directory holding one file per list. loadSchowki rebuilds the list from the
 * directory's files. createSchowek, deleteSchowek and renameSchowek change the file and the list
 * together, so the two stay matched by name. currentSchowek and currentWord are public selection
 * indices; nothing here checks them against the list size.
 */
package MelviDex.schowekManagement;

import MelviDex.database.DataBase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class SchowekManager {
	
	private static final SchowekManager schowekManager = new SchowekManager();
	
	private ArrayList<Schowek> listaSchowkow = new ArrayList<Schowek>();
	
	public int currentSchowek=0;
	public int currentWord=0;
	
	private String schowekDirName = "schowki";
	
	/**
	 * Checks the files on disk, not the in-memory list; any exception, such as a null listing,
	 * yields false.
	 */
	public boolean isSchowekExists(Activity act,String schowek){
		try{			
			File dir = act.getDir(this.schowekDirName, Context.MODE_PRIVATE);

			String listaSchowkow[] = dir.list();
			
			for(int i=0;i<listaSchowkow.length;i++){
				if(listaSchowkow[i].equals(schowek)) 
					return true;
			}
			
			return false;
		}
		catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Returns null both when a file of that name already exists and when creating it fails; on
	 * success the empty file and new list are added.
	 */
	public Schowek createSchowek(Activity act,String schowek){
		
		try{
			if(isSchowekExists(act, schowek)==false) {
				Log.i("SCHOWKI", "CREATE FILE");

				File plik = getFileForSchowek(act, schowek);
				plik.createNewFile();
				
				Schowek nowy = new Schowek(schowek);
				listaSchowkow.add(nowy);
				return nowy;
			
			}
			else return null;
		}
		catch(FileNotFoundException e){
			Log.i("SCHOWKI", "WARNING");
			return null;
		}
		catch(Exception e){
			Log.i("SCHOWKI", "ANOTHER WARNING");

			return null;
		}
	}
	
	/**
	 * The in-memory entry is dropped only after the file delete succeeds, so a failed delete
	 * leaves both in place.
	 */
	public boolean deleteSchowek(Activity act,String schowek){
        boolean res = false;

		try{
			res = getFileForSchowek(act,schowek).delete();
			
			if(res){
				for(int i=0;i<listaSchowkow.size();i++){
					if(listaSchowkow.get(i).getNazwa().equals(schowek)){
						listaSchowkow.remove(i);
						break;
					}
				}
			}
			
		}catch(Exception e){
			Log.i("SCHOWEK","WYST\u0104PI\u0141 B\u0141\u0104D PRZY USUWANIU SCHOWKA");
			return false;
		}
		
		return res;
	}
	
	public File getFileForSchowek(Activity act,String schowek){
        File dir = act.getDir(this.schowekDirName, Context.MODE_PRIVATE);
        return new File(dir, schowek);
	}
	
	public File getSchowekDir(Activity act){
		return act.getDir(this.schowekDirName, Context.MODE_PRIVATE);
	}
	
	public void loadSchowki(Activity act){
		// Clears the list first; lists follow the order File.list returns, and an exception stops
		// loading but keeps the lists added so far.
		listaSchowkow.clear();
		try{
            String filesName[] = this.getSchowekDir(act).list();
			Log.i("SCHOWEK","LISTA");
			
			for(int i=0;i<filesName.length;i++){
				Schowek sch = new Schowek(filesName[i]);
				sch.loadFromFile(act,new File(getSchowekDir(act),filesName[i]));
				Log.i("SCHOWEK",filesName[i] + " loaded");
				listaSchowkow.add(sch);
			}
			
		}
		catch(Exception e){
			Log.i("ERROR",e.toString());
		}
	}
	
	@SuppressWarnings("unused")
	private void printAllFilesInSchowekDirectory(Activity act){
		try{			
			File dir = act.getDir(this.schowekDirName, Context.MODE_PRIVATE);
	
			String listaSchowkow[] = dir.list();
			
			for(int i=0;i<listaSchowkow.length;i++){
				Log.i("SCHOWKI HDD : ",listaSchowkow[i]);
			}			
		}
		catch(Exception e){
			
		}
	}
	
	public static SchowekManager getSchowekManager(){
		return schowekManager;
	}

	/**
	 * The index follows load and creation order; an out-of-range pos throws from ArrayList.
	 */
	public Schowek getSchowekAt(int pos) {
		return this.listaSchowkow.get(pos);
	}
	
	public Schowek getSchowekByName(String name){
		
		for(int i=0;i<this.listaSchowkow.size();i++){
			if(this.listaSchowkow.get(i).getNazwa().equals(name))	
				return this.listaSchowkow.get(i);
		}
		return null;
	}
	
	public int getNumberOfSchowek() {
		return this.listaSchowkow.size();
	}

	public void setCurrentSchowekID(int id) {
		this.currentSchowek = id;
	}
	
	public int getCurrentSchowekID(){
		return this.currentSchowek;
	}
	
	/**
	 * Throws if currentSchowek is outside 0..size-1, for example when it is 0 and no lists exist.
	 */
	public Schowek getCurrentSchowek(){
		return this.listaSchowkow.get(this.getCurrentSchowekID());
	}
	
	/**
	 * Names come in getSchowekAt index order, so a position picked from this array maps back to
	 * the same list.
	 */
	public String[] getListOfSchowek(){
		String lista[] = new String[listaSchowkow.size()];
		for(int i=0;i<listaSchowkow.size();i++){
			lista[i] = listaSchowkow.get(i).getNazwa();
		}
		return lista;
	}

	public void moveup(int selectedPos, Activity activity) {
		
		// Picks the list at the index DataBase.getCurrentCategoryID returns, then leaves the swap
		// and save to that Schowek.
		this.getSchowekAt(DataBase.getDataBase().getCurrentCategoryID()).moveup(selectedPos,activity);
		
	}

	public void movedown(int selectedPos, Activity activity) {
		this.getSchowekAt(DataBase.getDataBase().getCurrentCategoryID()).movedown(selectedPos,activity);
		
	}

	/**
	 * Fails if the new name is already in memory. saveToFile first writes the words under the new
	 * name, and only then is the old file deleted. Returns false, with the list and its file as they
	 * were, if the old name has no list in memory or the save fails.
	 */
	public boolean renameSchowek(Activity act, String schowek, String newSchowekName) {
		
		boolean res = false;
		
		try{
			
			for(int i=0;i<listaSchowkow.size();i++){
				if(listaSchowkow.get(i).getNazwa().equals(newSchowekName)){
					return false;
				}
			}
			
			Log.i("remane","2");
			
			Log.i("remane","3");
			
			for(int i=0;i<listaSchowkow.size();i++){
				if(listaSchowkow.get(i).getNazwa().equals(schowek)){
					// The new name must be set before saving, because saveToFile writes to the
					// file named by the current name; on failure the old name is restored and any
					// new file removed.
					listaSchowkow.get(i).setNazwa(newSchowekName);
					res = listaSchowkow.get(i).saveToFile(act);
					if(res){
						getFileForSchowek(act,schowek).delete();
					}else{
						listaSchowkow.get(i).setNazwa(schowek);
						getFileForSchowek(act,newSchowekName).delete();
					}
					return res;
				}
			}
			
			Log.i("remane","4");
			
		}catch(Exception e){
			Log.i("SCHOWEK","WYST\u0104PI\u0141 B\u0141\u0104D PRZY USUWANIU SCHOWKA");
			return false;
		}
		
		return false;
	}
	
}
