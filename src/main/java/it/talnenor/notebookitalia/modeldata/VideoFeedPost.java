/*
 * One video post as stored and listed by the fragments. It is Serializable so it can travel in an
 * Intent extra to the player. favorite is "" unless the full constructor sets it.
 */
package it.talnenor.notebookitalia.modeldata;

import java.io.Serializable;

public class VideoFeedPost implements Serializable {
	
	public int id;
	public String idserver;
	public String title;
	public String description;
	public String pubDate;
	public String pimage;
	public String content;
	public String pubUpdate;
	public String link;
	public String linkmobile;
	public String favorite="";
	
	
	
	
	
	
	/**
	 * Leaves idserver, content, pubUpdate and both links null.
	 */
	public VideoFeedPost(int d, String t,String desc, String date, String img){
		
		id = d;
		title = t;
		description = desc;
		pubDate = date;
		pimage=img;
	
	}
	
	public VideoFeedPost(int _id, String _title, String _content,
			String _idserver, String published, String update, String thumb, String _link,
			 String _linkmob, String fav) {
		
		id = _id;
		idserver= _idserver;
		title = _title;
		// The full constructor never sets description; the entry text goes into content instead.
		pubDate = published;
		pubUpdate = update;
		pimage = thumb;
		content = _content;
		link = _link;
		linkmobile = _linkmob;
		favorite = fav;
	}
	
	

}
