/*
 * Fills each row of the given layout with a video's title and its pubDate as Italian text, and
 * refills rows the list hands back instead of inflating new ones.
 */
package it.talnenor.notebookitalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.talnenor.notebookitalia.R;
import it.talnenor.notebookitalia.modeldata.VideoFeedPost;
import it.talnenor.wmlibrary.date.WMDate;

import java.util.ArrayList;

/**
 * One row a video: its title and its published date in Italian ("2 Gennaio 2013").
 */
public class VideoListAdatper extends ArrayAdapter<VideoFeedPost> {

	/**
	 * Kept so getView inflates the same layout that was handed to the superclass.
	 */
	private int layout;

	public VideoListAdatper(Context context, int layout, ArrayList<VideoFeedPost> videos) {
		super(context, layout, videos);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// attachToRoot is false because the ListView adds the row itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		VideoFeedPost video = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(video.title);
		((TextView) row.findViewById(R.id.date)).setText(WMDate.getTextDate(video.pubDate));
		return row;
	}

}
