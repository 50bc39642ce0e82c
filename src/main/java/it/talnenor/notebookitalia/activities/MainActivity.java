package it.talnenor.notebookitalia.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import it.talnenor.notebookitalia.fragments.VideoFavoritesFragment;
import it.talnenor.notebookitalia.fragments.VideoFragment;

/**
 * The start: two action-bar tabs, "Video" (every stored video) and "Preferiti" (the favorites).
 * Each selection shows a new fragment, so a tab always lists what the database holds now.
 */
public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.addTab(bar.newTab().setText("Video").setTabListener(this));
		bar.addTab(bar.newTab().setText("Preferiti").setTabListener(this));
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		ft.replace(android.R.id.content,
				tab.getPosition() == 0 ? new VideoFragment() : new VideoFavoritesFragment());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}

}
