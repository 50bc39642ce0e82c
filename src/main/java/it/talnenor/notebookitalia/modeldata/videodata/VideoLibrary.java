/*
 * Top-level Gson target for the downloaded feed. feed.entry is the list that parseJSON walks to
 * fill the database.
 */
package it.talnenor.notebookitalia.modeldata.videodata;

import java.util.List;

public class VideoLibrary {

	public Feed feed;
	public String version;
	
	
	
	 public class Feed {
		  public Updated updated;
		  public List<Entry> entry;
		 }
		
	 public class Updated extends YData {
			
		} 
	
}
