/*
 * Extracts one word's recording from a shared asset into a private file for playback, and returns
 * that file or null when any I/O step fails.
 */
package MelviDex.controllers;

import MelviDex.database.Word;

import android.app.Activity;
import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundController {
	
	// All recordings are packed into one asset; the word's slice is copied into a private file.
	public static File getSoundFile(Activity activity, Word word)
	{
	
	File sciezkaFile=null;
	
	try
	{
		InputStream inputStream = activity.getAssets().open("s04.amr");
		int poczatek=word.start;
		int len=word.len;
		
		// The buffer is exactly len bytes. The stream skips start bytes and then readFully fills
		// the buffer.
		byte[] buffer = new byte[len];
		DataInputStream dataStream = new DataInputStream(inputStream);
		dataStream.skipBytes(poczatek);
		dataStream.readFully(buffer);
		inputStream.close();
		
		File catalog=activity.getDir("pl", Context.MODE_PRIVATE);
		// The file name is fixed, so each call replaces the previous word's file.
		sciezkaFile=new File(catalog,"player.ogg");
		sciezkaFile.delete();
		sciezkaFile.createNewFile();
		
		FileOutputStream outputStream=new FileOutputStream(sciezkaFile);
		outputStream.write(buffer);
		outputStream.flush();
		outputStream.close();
	}catch (IOException e)
	{
		// Callers get null on any I/O failure.
		sciezkaFile=null;
	}
	
	return sciezkaFile;
	
	}

}
