/*
 * Pairs the title with the icon for one navigation drawer row.
 */
package it.talnenor.notebookitalia.modeldata;

import android.graphics.drawable.Drawable;

public class ItemDrawer {
	
	public String title;
	public Drawable icon;
	
	
	public ItemDrawer(String tit, Drawable d){
		
		title = tit;
		icon=d;
	
	
	}
	
	
	
	
}
