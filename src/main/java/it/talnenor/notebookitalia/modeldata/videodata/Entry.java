/*
 * Gson target for one feed entry. The text fields are YData subclasses that read the "$t" value.
 * media follows "media$group" to the thumbnail list. getHref and getMobile pick the web and mobile
 * page links from link, and parseJSON stores both.
 */
package it.talnenor.notebookitalia.modeldata.videodata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Entry {
	
	
	public Id id;
	public Published published;
	public Updated updated;
	public Content content;
	public Title title;
	@SerializedName("media$group")
	public MediaGroup media;
	
	public List<Link> link;
	

	
	/**
	 * Returns the href of the first link whose rel contains "alternate" (substring match) and
	 * whose type is exactly "text/html", or "" if none matches. Needs link to be non-null.
	 */
	public String getHref() {
		  String r="";
		  for (int i=0, len =link.size() ; i < len; i++){
		   Link li = link.get(i);
		   if (li.rel.contains("alternate") && li.type.equals("text/html")){
		    r = li.href;
		    break;
		   }
		  }
		  return r;
		 }
	
	/**
	 * Same search as getHref but for a rel containing "mobile". For example, links [rel
	 * "alternate" text/html, rel "…mobile" text/html] give the second href.
	 */
	public String getMobile() {
		  String r="";
		  for (int i=0, len =link.size() ; i < len; i++){
		   Link li = link.get(i);
		   if (li.rel.contains("mobile") && li.type.equals("text/html")){
		    r = li.href;
		    break;
		   }
		  }
		  return r;
		 }

	/**
	 * These empty subclasses give each field its own type while sharing YData's single data field.
	 */
	public class Id extends YData {
		
	}
	
	
	
	public class Published extends YData {    
		
	}
	
	
	public class Updated extends YData {    
		
	}
	
	
	public class Content extends YData {
		
	}
	
	
	public class Title extends YData {
		
	}
	
	public class Link {
		 public String rel;
		 public String type;
		 public String href ;
		}
	
	
	public class MediaGroup {
		
		
		/**
		 * parseJSON reads only the first thumbnail's url, so the list must hold at least one.
		 */
		@SerializedName("media$thumbnail")
		public List<MediaThumb> thumbs;
		
		public class MediaThumb{
			
			public String url;
			public String height;
			public String width;
			
		}
		
		

	}
	
	
	
}
