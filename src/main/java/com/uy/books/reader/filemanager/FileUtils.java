/*
 * File helpers for the browser and for image saving: create a folder under external storage, read
 * an app-private file as text, list a directory with folders first, and write a bitmap as a JPEG.
 */
package com.uy.books.reader.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.uy.books.reader.controls.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Some utility methods for the File manager.
 */
public final class FileUtils {
	  public static String ensureExternalDir(String subDir) {
	    String fullDir = Environment.getExternalStorageDirectory().getPath() + File.separator + subDir;
	    File dir = new File(fullDir);
	    // mkdirs also creates any missing parent folders; the path is returned as built.
	    if (!dir.exists()) {
	      dir.mkdirs();
	    }
	    return fullDir;
	  }
	  
	  public final static String readInternalFile(String filepath,Context context){
		 String result = "";
			try {
				FileInputStream fis = context.openFileInput(filepath);
				// available() sizes the buffer and one read fills it; on any exception the result
				// stays "".
				byte[] buf=new byte[fis.available()];
				fis.read(buf);
				result = new String(buf,"UTF-8");
			}catch(Exception e){
				e.printStackTrace();
			}
		return result;
	  }

	public static List listFileEntries(File f) {
		try{
        	List dirList = new ArrayList();
            List fileList = new ArrayList();
            List fileEntries = new ArrayList();          
            FileEntry fi = null;
            // A null directory gives an empty list. An exception, such as listFiles returning null
            // for an unreadable folder, makes the method return null.
            if(f != null){

               File sp[] = f.listFiles();
                for (File subFile : sp) {
                       fi = new FileEntry();
                       fi.name = subFile.getName();
                       fi.path = subFile.getAbsolutePath();
                       if(subFile.isFile()){
                       	fi.isFile = true;
                       	fileList.add(fi);
                       }
                       else if(subFile.isDirectory()){
                       	 fi.isFile = false;
                       	 dirList.add(fi);
                       }
                }
             } 
            fileEntries.addAll(dirList);
            fileEntries.addAll(fileList);
            return fileEntries;
		}catch(Exception e){
		}
		return null;
	}
	
	public static boolean saveBitmap(Bitmap bitmap){
		File dir = new File(ensureExternalDir(AppConfig.imagesFolder));
		if(!dir.exists()){
			dir.mkdir();
		}
		 // Named by the current time in milliseconds, so each call writes a new file.
		 File file = new File(dir,System.currentTimeMillis()+".jpg");
		  try {
		   file.createNewFile();
		   FileOutputStream fos = new FileOutputStream(file);
		   // JPEG at quality 50. The stream is closed even if compress or flush throws.
		   try {
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
		    fos.flush(); 
		   } finally {
		    fos.close();
		   }
		   return true;
		  } catch (FileNotFoundException e) {
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		 // Reached only when creating or writing the file throws an IOException.
		 return false;
	}


    
}
