/*
 * Holds one feed post, either built from stored text fields (parsing the server id to a long) or
 * from already-typed values. favorites starts as "no" unless the first constructor sets it.
 */
package it.talnenor.notebookitalia.modeldata;

public class FeedPost {
	
	public int id;
	public long idserver;
	public String title;
	public String description;
	public String pubDate;
	public String pimage;
	public String author;
	public String link;
	public String favorites="no";
	public int type;
	
	
	
	
	public FeedPost(){}
	
	public FeedPost(int t, int _id, String _idserver, String _title, String content, String _link, String thumb, String _author,String published,String _favorites){
		
		id = _id;
		// Long.parseLong throws NumberFormatException when _idserver is null or not a decimal
		// number.
		idserver=Long.parseLong(_idserver);
		title = _title;
		description = content;
		pubDate = published;
		pimage=thumb;
		author = _author;
		link= _link;
		type=t;
		favorites = _favorites;
		
	}
	
	/**
	 * author, link and type keep their defaults here, and favorites stays "no".
	 */
	public FeedPost(int _id, long _idserver, String t,String desc, String date, String img){
		
		id = _id;
		idserver=_idserver;
		title = t;
		description = desc;
		pubDate = date;
		pimage=img;
	
	}
	
	
	
	
}
