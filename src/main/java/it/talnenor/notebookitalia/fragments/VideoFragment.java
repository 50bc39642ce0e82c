/*
 * Shows the video posts stored in the local database (getAllVideo(false)). When there are none, it
 * downloads the feed at ConstantsVars.YOUTUBE_FEED. The path runs from onCreateView to showVideos;
 * an empty table leads to createProgressBar and loadData. A successful Volley response goes to
 * parseJSON, which uses Gson to turn it into VideoLibrary, stores each entry with insertVideo, and
 * calls showVideos again to read the new rows. The pw_two spinner is shared state that each of
 * these steps may add or remove. Row taps open the player, and its result updates the tapped
 * post's favorite value.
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
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import it.talnenor.debug.utils.Dbg;
import it.talnenor.notebookitalia.R;
import it.talnenor.notebookitalia.activities.SherlockYoutubePlayer;
import it.talnenor.notebookitalia.adapters.VideoListAdatper;
import it.talnenor.notebookitalia.configutation.ConstantsVars;
import it.talnenor.notebookitalia.controls.customview.ProgressTwo;
import it.talnenor.notebookitalia.modeldata.VideoFeedPost;
import it.talnenor.notebookitalia.modeldata.videodata.Entry;
import it.talnenor.notebookitalia.modeldata.videodata.VideoLibrary;
import it.talnenor.notebookitalia.services.database.AppDatabase;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoFragment extends SherlockFragment {

	
	/**
	 * Created on demand in loadData and dropped in onDestroyView, so a null value means no request
	 * can be pending.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Non-null only between createProgressBar and deleteProgressBar; the null check in
	 * deleteProgressBar depends on this.
	 */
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

	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.videos, container, false);
		View tv = v.findViewById(R.id.text);
		((TextView) tv).setText("Video");
		root_news = (RelativeLayout) v.findViewById(R.id.root_news);
		lw_news = (ListView) v.findViewById(R.id.lw_news);
		// The adapter is backed by allvideo, so showVideos refills the list in place instead of
		// building a new adapter.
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
		VideoFeedPost video = allvideo.get(position);

		Intent intent = new Intent(getActivity(), SherlockYoutubePlayer.class);

		intent.putExtra("video", video);
		intent.putExtra("item", position);
		startActivityForResult(intent, RESULT_VIDEO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_VIDEO) {
			if (data != null) {
				String favorite = data.getStringExtra("favorites");
				// A missing "item" extra gives -1, and no post is changed.
				int pos = data.getIntExtra("item", -1);
				if (pos >= 0)
					// update the data
					allvideo.get(pos).favorite = favorite;
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	

	private void loadData() {

		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(getActivity());

		// Create the JsonObjectRequest. Pass
		// some listeners to handle the response.
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				ConstantsVars.YOUTUBE_FEED, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Process the JSON
						parseJSON(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the message is logged, the spinner goes and the user is told.
						Dbg.p(error.getMessage());
						deleteProgressBar();
						Toast.makeText(getActivity(), "Impossibile scaricare i video",
								Toast.LENGTH_SHORT).show();
					}
				});
		// Tagged so that onDestroyView can cancel it.
		jr.setTag(this);
		// Add the request to the queue...
		mRequestQueue.add(jr);
	}

	@Override
	public void onDestroyView() {
		// A cancelled request answers nothing, so no answer reaches a fragment without its activity;
		// stopping the queue ends its threads, and a new view makes a new queue if it loads again.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
			mRequestQueue.stop();
			mRequestQueue = null;
		}
		super.onDestroyView();
	}

	// convert from a JSON
	protected void parseJSON(JSONObject response) {

		gson = new Gson();
		// Gson maps the response text onto VideoLibrary. The parsing loop below expects feed.entry
		// to be present in that result.
		VideoLibrary modelresponse = gson.fromJson(response.toString(),
				VideoLibrary.class);

		AppDatabase db = new AppDatabase(getActivity());
		db.open();

		int len = modelresponse.feed.entry.size();

		for (int i = 0; i < len; i++) {

			Entry entry = modelresponse.feed.entry.get(i);
			
			// Each entry is stored with its first thumbnail URL and its web and mobile links.
			// getHref and getMobile give an empty string when no link matches.
			db.insertVideo(entry.title.data, entry.content.data, entry.id.data,
					entry.published.data, entry.updated.data,
					entry.media.thumbs.get(0).url, entry.getHref(),entry.getMobile());
			
		}

		db.close();

		// Removing the spinner here means showVideos finds pw_two null and skips its own removal.
		deleteProgressBar();

		// A feed with no entries leaves the list empty; showVideos would start another load.
		if (len > 0)
			showVideos();

	}

	private void createProgressBar() {

		// The density factor converts dp to pixels.
		final float scale = getActivity().getResources().getDisplayMetrics().density;

		pw_two = new ProgressTwo(getActivity());

		// The value is 85 dp rounded to pixels: at density 2.0, 85 × 2 + 0.5 = 170.5, which the
		// cast truncates to 170; at density 1.5 it gives 128.
		int wdt = (int) (85 * scale + 0.5f);
		int hdt = (int) (85 * scale + 0.5f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wdt, hdt);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		root_news.addView(pw_two, params);

		pw_two.spin(5);

	}

	private void deleteProgressBar() {

		if (pw_two != null) {

			pw_two.stopSpinning();
			// Nulling the field afterwards makes a second call a no-op, so both the error path and
			// parseJSON can call this.
			root_news.removeView(pw_two);
			pw_two = null;

		}

	}

	private void showVideos() {

		if (pw_two != null)
			deleteProgressBar();

		// The list is rebuilt from the database each time, so clearing first prevents duplicate
		// rows after parseJSON calls back in.
		allvideo.clear();

		AppDatabase db = new AppDatabase(getActivity());
		db.open();

		ArrayList<VideoFeedPost> temp = db.getAllVideo(false);

		db.close();

		for (int i = 0; i < temp.size(); i++) {

			allvideo.add(temp.get(i));
			adapter.notifyDataSetChanged();

		}
		Dbg.p("allvideo: " + allvideo.size());
		// An empty table triggers the network load. The spinner stays until the load ends.
		if (allvideo.size() < 1) {
			createProgressBar();
			loadData();
		}
	}

}
