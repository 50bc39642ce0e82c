/*
 * Holds the text that several feed objects keep under the "$t" key; Gson fills data from it.
 */
package it.talnenor.notebookitalia.modeldata.videodata;

import com.google.gson.annotations.SerializedName;

public class YData {

	@SerializedName("$t")
	public String data;
	
	
}
