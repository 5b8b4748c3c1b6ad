/*
 * Text helpers for Arabic-script titles. A letter table and a joining table are loaded once from a
 * string-array resource. A justifier stretches a chapter title with tatweel characters to fill a
 * width, another helper strips {image-...} tags, and a check tests for characters in the Arabic
 * block. init must run before justify, which reads both tables.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.uy.books.reader.R;
import com.uy.books.reader.ChapterNode;

import java.util.ArrayList;
import java.util.List;

public final class TextPatterns {

	static char arabicStart = '\u0600';
	static char arabicEnd = '\u06ff';
	public static String tatweel = "\u0640";
	
	
	/**
	 * Makes init run its body only once per process.
	 */
	static boolean initialized = false;
	
	public static List letters = null;
	public static List joinedForms = null;

	public static void init(Context ctx){
		if(!initialized){
			letters = new ArrayList();
			joinedForms = new ArrayList();
			// Each entry's first character is a letter. The entry with that letter replaced by
			// tatweel lists the characters it may join to: for an entry "abc", letters gets 'a'
			// and joinedForms gets tatweel followed by "bc".
			String[] words = ctx.getResources().getStringArray(R.array.hariplar2);
          for(String w : words){
          	letters.add(w.charAt(0));
          	joinedForms.add(w.replace(w.charAt(0), '\u0640'));
          }
			
			initialized = true;
		}
	}
	
	public static boolean isLoaded(){
		return letters==null||joinedForms==null||initialized==true;
	}
	
	public static String removeImageTags(String html){
		if(TextUtils.isEmpty(html)){
			return "";
		}
		// Each "{image-" up to the next "}" is removed; a tag with no closing brace ends the loop
		// and is kept.
		int pos = html.indexOf("{image-");
		if(pos>=0){
			while(pos>=0){
				int posEnd = html.indexOf("}",pos);
				if(posEnd<0)
					break;
				html = html.replace(html.substring(pos,posEnd+1), "");
				// the tag was removed, so the next one can start right at pos
				pos = html.indexOf("{image-", pos);
			}
			// After any tag is removed, all doubled newlines are removed too; text without tags
			// comes back unchanged.
			html = html.replace("\n\n", "");
			return html;
		}else{
			return html;
		}
	}

	/**
	 * Inserts a tatweel after each letter whose next character is in that letter's join list,
	 * until the width is passed. The width grows by one measured tatweel per insert instead of
	 * being measured again, so it may end up to one tatweel over width.
	 */
	public static void justify(ChapterNode node, int width, Paint paint) {
		// An empty title is left alone and the node is not flagged.
		if(TextUtils.isEmpty(node.getTitle()))
			return;
		StringBuilder text = new StringBuilder(node.getTitle());
		
		float textWidth = paint.measureText(node.getTitle());
		float tatweelWidth = paint.measureText(tatweel);
		int passes = 0;
		int i=0;
			 // stretch the text with tatweel characters between joinable letters until it fills the width
			 while(textWidth<=width){
				 
				 // Restarts the scan from the start each time it reaches the last character. After
				 // 51 restarts it stops, so a title with no joinable pairs cannot loop forever.
				 if(i>=text.length()-1){
					 if(passes>50)
						 break;
					 passes++;
					 i=0;
				 }
	
				 
				 char myChar = text.charAt(i);
				 int index =  letters.indexOf(myChar);
				 if(index!=-1){
					 String joinedForm = (String)joinedForms.get(index);
					 char nextChar = text.charAt(i+1);
					 int joinIndex = joinedForm.indexOf(nextChar);
					 if(joinIndex !=-1){
						  text.insert(i+1, tatweel);
						  textWidth +=tatweelWidth;
						  // Skips the inserted tatweel and moves on to the next original
						  // character.
						  i =i+2;
					 }else{
						 i++;
					 }
				 }
				 else
				 {
					i++;
				 }
				 
			 }

			 node.setTitle(text.toString());
			 // Flagging happens only after a non-empty title has been rewritten.
			 node.markFlagged();
	}

	/**
	 * Returns true at the first character strictly between U+0600 and U+06FF; a null string throws
	 * before the try block.
	 */
	public static boolean containsUyghur(String s){
		boolean result = false;
		  char[] arr = s.toCharArray();
		  try {

			  for (char c : arr) {
					  if(c>arabicStart && c<arabicEnd)
					  {
						  return true;
					  }
			  			
				  }
		} catch (Exception ex) {
			System.out.println("iscontainUyghurWord_Error:" + ex);
		}
		  
		  return result;
	}

}
