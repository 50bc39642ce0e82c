package it.talnenor.notebookitalia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import it.talnenor.notebookitalia.R;
import it.talnenor.notebookitalia.modeldata.VideoFeedPost;
import it.talnenor.notebookitalia.services.database.AppDatabase;

/**
 * Plays the page of the "video" extra (its mobile link, else its link). The action-bar item adds it
 * to the favorites or removes it; each change is stored and returned as "favorites" ("yes"/"no")
 * with the "item" position it was given.
 */
public class SherlockYoutubePlayer extends SherlockActivity {

	private VideoFeedPost video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		video = (VideoFeedPost) getIntent().getSerializableExtra("video");
		((TextView) findViewById(R.id.title)).setText(video.title);
		WebView web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(video.linkmobile != null && video.linkmobile.length() > 0 ? video.linkmobile : video.link);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("yes".equals(video.favorite) ? "Rimuovi dai preferiti" : "Aggiungi ai preferiti")
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean fav = !"yes".equals(video.favorite);
		AppDatabase db = new AppDatabase(this);
		db.open();
		db.changeFavoritesVideo(video.id, fav);
		db.close();
		video.favorite = fav ? "yes" : "no";

		Intent data = new Intent();
		data.putExtra("favorites", video.favorite);
		data.putExtra("item", getIntent().getIntExtra("item", -1));
		setResult(RESULT_OK, data);
		supportInvalidateOptionsMenu();
		return true;
	}

}
