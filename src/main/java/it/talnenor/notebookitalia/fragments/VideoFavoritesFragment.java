/*
 * Loads the video posts that the local database returns for getAllVideo(true) and shows them in a
 * list. Tapping a row opens SherlockYoutubePlayer with that post and its row index. The player's
 * result writes a favorite string back onto the post at that index. The adapter is built over the
 * same allvideo list that showVideos later fills, so rows appear once the adapter is notified.
 */
package it.talnenor.notebookitalia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import it.talnenor.debug.utils.Dbg;
import it.talnenor.notebookitalia.R;
import it.talnenor.notebookitalia.activities.SherlockYoutubePlayer;
import it.talnenor.notebookitalia.adapters.VideoListAdatper;
import it.talnenor.notebookitalia.controls.customview.ProgressTwo;
import it.talnenor.notebookitalia.modeldata.VideoFeedPost;
import it.talnenor.notebookitalia.services.database.AppDatabase;

import java.util.ArrayList;

public class VideoFavoritesFragment extends SherlockFragment {

	int mNum;
	private RequestQueue mRequestQueue;
	private ProgressTwo pw_two;
	private RelativeLayout root_news;
	private Gson gson;
	private ArrayList<VideoFeedPost> allvideo = new ArrayList<VideoFeedPost>();
	private ListView lw_news;
	private VideoListAdatper adapter;
	private static final int RESULT_VIDEO = 120;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Falls back to 1 when the fragment was created without an arguments bundle.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.videos, container, false);
		View tv = v.findViewById(R.id.text);
		((TextView) tv).setText("Video");
		root_news = (RelativeLayout) v.findViewById(R.id.root_news);
		lw_news = (ListView) v.findViewById(R.id.lw_news);
		// The adapter holds allvideo itself rather than a copy of it, so clearing and adding in
		// showVideos shows up after notifyDataSetChanged.
		adapter = new VideoListAdatper(getActivity(), R.layout.itemvideo,
				allvideo);

		lw_news.setAdapter(adapter);

		lw_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				selectVideo(position, v);
			}
		});

		showVideos();

		return v;
	}

	protected void selectVideo(int position, View v) {
		// The row position doubles as the allvideo index, because the adapter is backed by that
		// list in the same order.
		VideoFeedPost video = allvideo.get(position);

		Intent intent = new Intent(getActivity(), SherlockYoutubePlayer.class);

		intent.putExtra("video", video);
		// onActivityResult reads the row back from the result's "item" extra to find which post to
		// update.
		intent.putExtra("item", position);
		startActivityForResult(intent, RESULT_VIDEO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_VIDEO) {
			Dbg.p("onActivityResult fragment video");
			if (data != null) {
				String favorite = data.getStringExtra("favorites");
				// A result without "item" yields -1, which skips the update. Only the in-memory
				// post changes here; the database is not written.
				int pos = data.getIntExtra("item", -1);
				if (pos >= 0)
					// update the data
					allvideo.get(pos).favorite = favorite;
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showVideos() {

		// Clearing first keeps a repeated call from showing each video twice.
		allvideo.clear();

		AppDatabase db = new AppDatabase(getActivity());
		db.open();

		ArrayList<VideoFeedPost> temp = db.getAllVideo(true);

		// The database can be closed here because temp already holds every row, and the loop below
		// only copies from it.
		db.close();

		for (int i = 0; i < temp.size(); i++) {

			allvideo.add(temp.get(i));
			adapter.notifyDataSetChanged();
		}

	}

}
