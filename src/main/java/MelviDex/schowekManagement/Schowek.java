/*
 * Holds a named, ordered list of dictionary words and mirrors it to a file of int word IDs in the
 * directory that SchowekManager supplies. addWord, removeWord, moveup and movedown change the
 * in-memory list and then rewrite the whole file through saveToFile. loadFromFile rebuilds the
 * list by looking each stored ID up in DataBase.
 */
package MelviDex.schowekManagement;

import MelviDex.database.DataBase;
import MelviDex.database.Word;

import android.app.Activity;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Schowek {
	
	private ArrayList<Word> slowa = new ArrayList<Word>();
	/**
	 * The name is also the file name in the manager's directory; setNazwa alone does not move the
	 * file.
	 */
	private String nazwa="";
	
	public Word getWordAt(int index){
		return slowa.get(index);
	}
	
	public Schowek(String nazwa){
		this.setNazwa(nazwa);
	}
	
	public void setNazwa(String nazwa){
		this.nazwa = nazwa;
	}
	
	public String getNazwa(){
		return (this.nazwa);
	}
	
	public void addWord(Activity act,int wordID){
		slowa.add(DataBase.getDataBase().getWordById(wordID));
		saveToFile(act);
	}
	
	/**
	 * Removes only the first word with a matching ID; if none matches, the file is still
	 * rewritten.
	 */
	public void removeWord(Activity act,int id){
		for(int i=0;i<slowa.size();i++){
			if(slowa.get(i).getId()==id){
				slowa.remove(i);
				break;
			}
		}
		saveToFile(act);
	}
	
	public void loadFromFile(Activity act,File plik){
		try{
			DataBase db = DataBase.getDataBase();
			// The list is emptied before reading, so a read that fails partway keeps only the IDs
			// read so far.
			slowa.clear();
			
			int id;
			DataInputStream dis =new DataInputStream(new FileInputStream(plik));
			
			// IDs are read until no bytes remain, and file order becomes list order.
			while(dis.available()>0){
				id = dis.readInt();
				slowa.add(db.getWordById(id));
			}
			dis.close();
		}
		catch(Exception e){
			Log.i("INFO", e.toString());
		}
	}
	
	/**
	 * Deletes the file under the current name and writes the whole list again. Three words give 12
	 * bytes. Returns false if writing fails.
	 */
	public boolean saveToFile(Activity act){
		try{
			File plik = SchowekManager.getSchowekManager().getFileForSchowek(act,this.nazwa);
			plik.delete();
			File dir = SchowekManager.getSchowekManager().getSchowekDir(act);
			
			plik = new File(dir,this.nazwa);
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(plik));
			
			for(int i=0;i<slowa.size();i++)
			{
				dos.writeInt(slowa.get(i).getId());
			}
			
			dos.close();
			return true;
		}			
		catch(Exception e){
			Log.i("INFO", e.toString());
			return false;
		}
	}
	
	public int getNumberOfWords(){
		return this.slowa.size();
	}

	/**
	 * Swaps with the word above and moves the manager's currentWord to follow it, so position 3
	 * becomes 2; at 0 nothing changes or is saved.
	 */
	public void moveup(int selectedPos, Activity activity) {
		if(selectedPos!=0)
		{
			Word temp = this.slowa.get(selectedPos); 
			
			Word crr = this.slowa.get(selectedPos-1);
			
			this.slowa.set(selectedPos-1 ,temp);
			this.slowa.set(selectedPos,crr);
			
			SchowekManager.getSchowekManager().currentWord = selectedPos-1;
			
			this.saveToFile(activity);
		}
		
	}

	public void movedown(int selectedPos, Activity activity) {
		// At the last index nothing happens; otherwise the word moves to selectedPos+1 and
		// currentWord follows.
		if(selectedPos!=this.slowa.size()-1)
		{
			Word temp = this.slowa.get(selectedPos); 
			
			Word crr = this.slowa.get(selectedPos+1);
			
			this.slowa.set(selectedPos+1 ,temp);
			this.slowa.set(selectedPos,crr);
			
			SchowekManager.getSchowekManager().currentWord = selectedPos+1;
			
			this.saveToFile(activity);
		}
	}

	
}
