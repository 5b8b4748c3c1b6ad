/*
 * Stores and reads favorites in two tables, myfavorite for entries and myfavoritetype for category
 * names, through BookDatabase with hand-built SQL. Each call makes its own BookDatabase. Write
 * methods return false on any exception. Read methods log the error and return whatever rows they
 * had collected, closing the cursor and helper in finally. An entry's code column holds the
 * absolute value of its path's hashCode, and isFavorite and removeFavorite match on that code
 * alone.
 */
package com.uy.books.reader.favorite;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.uy.books.reader.TypeItem;
import com.uy.books.reader.bookmark.BookmarkLabel;
import com.uy.books.reader.database.BookDatabase;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDao {
	
	static String TAG = "BookMark";
	
	// Wraps a value as an SQL string literal, doubling embedded quotes
	private static String quote(String value){
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	public static boolean clearAll(Context context){
		boolean flag = false;
		try {
			BookDatabase dbhelper = new BookDatabase(context);
			String sql = "delete from myfavorite";
			String sql2 = "delete from myfavoritetype";
			// && short-circuits: if clearing myfavorite returns false, the category table is left
			// untouched and the result is false.
			flag =  dbhelper.delete(sql) && dbhelper.delete(sql2);
		} catch (Exception e) {
		}
		return flag;
	}
	
	public static boolean addFavorite(Context context , FavoriteItem item,String type){
		boolean flag = false;
		try {
			BookDatabase dbhelper = new BookDatabase(context);
			String sql = "insert into myfavorite(typename,name,path,note,code) " +
					     "values("+quote(type)+","+quote(item.name)+","+quote(item.path)+","+quote(item.note)+",'"+Math.abs(item.path.hashCode())+"')";
			flag = dbhelper.insert(sql);
		} catch (Exception e) {
		}
		return flag;
	}
	
	public static boolean addFavoriteType(Context context ,String type){
		boolean flag = false;
		try {
			BookDatabase dbhelper = new BookDatabase(context);
			String sql = "insert into myfavoritetype(typename) " +
					     "values("+quote(type)+")";
			
			flag = dbhelper.insert(sql);
		} catch (Exception e) {
		}
		return flag;
	}
	
	public static boolean isFavorite(String path,Context context){
		boolean isbook = false;
		BookDatabase dbhelper = new BookDatabase(context);
		Cursor c = null;
		try{
			dbhelper.open();
			// Same code as addFavorite computes, so a path matches when its hash equals a stored
			// one.
			String sql = "select * from myfavorite where code="+Math.abs(path.hashCode());			
			c = dbhelper.query(sql);		
			
			if(c!=null && c.getCount() >0){
				isbook=true;
				dbhelper.close();
			}
		}catch(Exception e){
			Log.e("SQL", "getFavoriteById--->" + e.getMessage());
		}finally{
			if(c!=null) c.close();
			dbhelper.close();
		}
		return isbook;
	}
	
	/**
	 * Returns category names wrapped as BookmarkLabel; getFavoriteTypes runs the same query but
	 * wraps them as TypeItem.
	 */
	public static List getFavoriteTypeItems(Context context){
		BookDatabase dbhelper = new BookDatabase(context);
		Cursor c = null;
		List items = new ArrayList();
		try{
			dbhelper.open();	
			String sql = "select typename from myfavoritetype";
	        c = dbhelper.query(sql);
	        if(c!=null && c.getCount() >0){
		    while(c.moveToNext()){
		    	BookmarkLabel item = new BookmarkLabel();
		    	item.setLabel(c.getString(0));
				items.add(item);
				}
	        }
		}catch(Exception e){
			Log.e("SQL", "getLaw--->" + e.getMessage());
		}finally{
			if(c!=null) c.close();
			dbhelper.close();
		}
		// Never null: an empty table gives an empty list and a failed query gives the rows read so
		// far.
		return items;		
	}
	
	public static boolean removeFavorite(Context context,String path){
		boolean flag =false;
			try {
				BookDatabase dbhelper = new BookDatabase(context);
				// Deletes every row whose code matches this path's hash, whatever its category.
				String sql = "delete from myfavorite where code='"+Math.abs(path.hashCode())+"'";
				flag =  dbhelper.delete(sql);
			} catch (Exception e) {
			}
		return flag;
	}
	
    public static List getFavoriteTypes(Context context){
        BookDatabase dbhelper = new BookDatabase(context);
        Cursor c = null;
        List items = new ArrayList();
        try{
            dbhelper.open();   
            String sql = "select typename from myfavoritetype";
            c = dbhelper.query(sql);
            if(c!=null && c.getCount() >0){
            while(c.moveToNext()){
                TypeItem item = new TypeItem();
                item.setTitle(c.getString(0));
                items.add(item);
                }
            }
        }catch(Exception e){
            Log.e("SQL", "getLaw--->" + e.getMessage());
        }finally{
            if(c!=null) c.close();
            dbhelper.close();
        }
        return items;       
    }
    
	public static List getFavoritesByType(Context context,String type){
        BookDatabase dbhelper = new BookDatabase(context);
        Cursor c = null;
        List items = new ArrayList();
        try{
            dbhelper.open();   
            // Column order here fixes the indexes below: 0 name, 1 path, 2 typename, 3 note.
            String sql = "select name,path,typename,note from myfavorite where typename="+quote(type);
            c = dbhelper.query(sql);
            if(c!=null && c.getCount() >0){
            while(c.moveToNext()){
                FavoriteItem item = new FavoriteItem();
                item.name=c.getString(0);
                item.typeName = c.getString(2);
                item.path = c.getString(1);
                item.note = c.getString(3);
                items.add(item);
                }
            }
        }catch(Exception e){
            Log.e("SQL", "getLaw--->" + e.getMessage());
        }finally{
            if(c!=null) c.close();
            dbhelper.close();
        }
        return items;       
	}
	

	
}
