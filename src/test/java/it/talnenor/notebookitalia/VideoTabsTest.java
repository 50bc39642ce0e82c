/*
 * Robolectric tests that run MainActivity either against a local FeedServer, whose URL each test
 * puts in ConstantsVars.YOUTUBE_FEED, or against videos written straight into AppDatabase. They
 * check that an empty database fetches the feed and lists it newest first, and that stored videos
 * are listed as they are. They also check that empty or unreachable feeds end with no spinner,
 * that a late answer after leaving the tab is dropped, and that the player's favorite toggle
 * reaches both tabs. Network answers land on the main looper, so the checks go through
 * waitForRows, which idles the looper and polls.
 */
package it.talnenor.notebookitalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import feed.FeedServer;
import it.talnenor.notebookitalia.activities.MainActivity;
import it.talnenor.notebookitalia.activities.SherlockYoutubePlayer;
import it.talnenor.notebookitalia.configutation.ConstantsVars;
import it.talnenor.notebookitalia.controls.customview.ProgressTwo;
import it.talnenor.notebookitalia.modeldata.VideoFeedPost;
import it.talnenor.notebookitalia.services.database.AppDatabase;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

	/**
	 * Replaced in emptyFeedEndsTheLoadWithAnEmptyList, so stopFeed stops whichever server is
	 * current.
	 */
	private FeedServer server;

	@Before
	public void startFeed() throws Exception {
		// Fed out of date order (old, new, middle), so the expected Nuovo, Medio, Vecchio order
		// shows the list is sorted.
		server = new FeedServer(Arrays.asList(
				new String[] {"old1", "2012-12-31T09:15:00.000Z", "Vecchio", "a"},
				new String[] {"new1", "2013-03-15T18:30:00.000Z", "Nuovo", "b"},
				new String[] {"mid1", "2013-01-02T10:00:00.000Z", "Medio", "c"}));
		// YOUTUBE_FEED is static, so each test sets it again; a value left by an earlier test
		// would point at a stopped server.
		ConstantsVars.YOUTUBE_FEED = server.url();
	}

	@After
	public void stopFeed() {
		server.stop();
	}

	@Test
	public void emptyDatabaseFetchesTheFeedAndListsItNewestFirst() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup root = (ViewGroup) main.findViewById(R.id.root_news);
		ListView list = waitForRows(main, 3);
		assertNull(spinner(root));
		// Feed dates such as 2013-03-15T18:30:00.000Z show as 15 Marzo 2013.
		assertEquals(Arrays.asList("Nuovo|15 Marzo 2013", "Medio|2 Gennaio 2013", "Vecchio|31 Dicembre 2012"), rows(list));
	}

	@Test
	public void storedVideosAreListedWithNoFetch() throws Exception {
		store("s1", "2013-05-01T08:00:00.000Z", "Salvato", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives a fetch, if one were started, time to answer, so extra feed rows would show up in
		// the assertion below.
		Thread.sleep(500);
		ListView list = waitForRows(main, 0);
		assertNull(spinner((ViewGroup) main.findViewById(R.id.root_news)));
		assertEquals(Arrays.asList("Salvato|1 Maggio 2013"), rows(list));
	}

	@Test
	public void emptyFeedEndsTheLoadWithAnEmptyList() throws Exception {
		// Stops the server from startFeed first, then serves a feed whose entry list is empty.
		server.stop();
		server = new FeedServer(new ArrayList<String[]>());
		ConstantsVars.YOUTUBE_FEED = server.url();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(500);
		ListView list = waitForRows(main, 0);
		assertNull(spinner((ViewGroup) main.findViewById(R.id.root_news)));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void unreachableFeedDropsTheSpinnerAndSaysSo() throws Exception {
		// Binds a free loopback port and then closes it, so the URL points at a port nothing
		// listens on and the request fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ConstantsVars.YOUTUBE_FEED = "http://127.0.0.1:" + closed.getLocalPort() + "/feed";
		closed.close();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(500);
		ListView list = waitForRows(main, 0);
		assertNull(spinner((ViewGroup) main.findViewById(R.id.root_news)));
		assertEquals("Impossibile scaricare i video", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void leavingTheTabBeforeTheFeedAnswersDropsTheAnswer() throws Exception {
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Bounds the wait in accept, so the test fails instead of hanging if no request comes.
			slow.setSoTimeout(10000);
			ConstantsVars.YOUTUBE_FEED = "http://127.0.0.1:" + slow.getLocalPort() + "/feed";
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			try (Socket feed = slow.accept()) {
				// Switches to Preferiti while the request is still open; idling runs the fragment
				// change before the answer is written.
				main.getSupportActionBar().setSelectedNavigationItem(1);
				shadowOf(Looper.getMainLooper()).idle();
				// Content-Length 21 is the byte length of the JSON body that follows.
				feed.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 21\r\n\r\n{\"feed\":{\"entry\":[]}}".getBytes());
				Thread.sleep(500);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// An exception raised while idling would already fail the test; this also checks that
			// the late answer did not close the activity.
			assertFalse(main.isFinishing());
		}
	}

	@Test
	public void favoritesTabListsOnlyFavoriteVideos() throws Exception {
		store("f1", "2013-02-01T08:00:00.000Z", "Preferito", true);
		store("n1", "2013-04-01T08:00:00.000Z", "Normale", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals(Arrays.asList("Preferito|1 Febbraio 2013"), rows(waitForRows(main, 1)));
	}

	@Test
	public void playerAddsAndRemovesAFavoriteFromEitherTab() throws Exception {
		store("p1", "2013-06-01T08:00:00.000Z", "Da vedere", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SherlockYoutubePlayer player = openAndToggle(main, "Aggiungi ai preferiti");
		assertEquals("https://m.example.org/p1", shadowOf((WebView) player.findViewById(R.id.web)).getLastLoadedUrl());
		assertEquals("yes", storedFavorite());
		// The row in the Video tab carries the new value from the player's result without a tab
		// switch.
		assertEquals("yes", ((VideoFeedPost) waitForRows(main, 1).getAdapter().getItem(0)).favorite);

		main.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals(Arrays.asList("Da vedere|1 Giugno 2013"), rows(waitForRows(main, 1)));
		openAndToggle(main, "Rimuovi dai preferiti");
		assertEquals("no", storedFavorite());
		// Leaving the tab and coming back makes a new favorites fragment, which lists what the
		// database holds now.
		main.getSupportActionBar().setSelectedNavigationItem(0);
		main.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals(0, waitForRows(main, 0).getAdapter().getCount());
	}

	/** Taps the first row, opens the player it starts, taps the action-bar item and hands the result back. */
	static SherlockYoutubePlayer openAndToggle(MainActivity main, String action) throws Exception {
		ListView list = waitForRows(main, 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The row tap must start the player for a result, with the row position 0 as its "item"
		// extra.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(0, started.getIntExtra("item", -1));
		SherlockYoutubePlayer player = Robolectric.buildActivity(SherlockYoutubePlayer.class, started).setup().get();
		// Idling lets the player build its action bar, so find can reach the item's view by its
		// text.
		shadowOf(Looper.getMainLooper()).idle();
		find(player.getWindow().getDecorView(), action).performClick();
		// Delivers the player's result code and intent to MainActivity as if the player had
		// finished.
		shadowOf(main).receiveResult(started, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
		return player;
	}

	/**
	 * Depth-first search for the first TextView whose text equals text; null when none matches.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String storedFavorite() {
		AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());
		db.open();
		// Reads the first stored video, so it fits only tests that store exactly one.
		String favorite = db.getAllVideo(false).get(0).favorite;
		db.close();
		return favorite;
	}

	static void store(String id, String published, String title, boolean favorite) {
		AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertVideo(title, "", id, published, published, "", "https://example.org/" + id, "https://m.example.org/" + id);
		// changeFavoritesVideo takes the database id, so the row is found again by its idserver.
		for (VideoFeedPost video : db.getAllVideo(false)) {
			if (video.idserver.equals(id)) {
				db.changeFavoritesVideo(video.id, favorite);
			}
		}
		db.close();
	}

	/** Idles the main looper (where Volley answers) until the list has rows, up to 10 s. */
	static ListView waitForRows(MainActivity main, int rows) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit; on timeout the list is still returned, so the
		// caller's assertion shows what is there.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = (ListView) main.findViewById(R.id.lw_news);
			if (list.getAdapter().getCount() >= rows) {
				return list;
			}
			Thread.sleep(50);
		}
		return (ListView) main.findViewById(R.id.lw_news);
	}

	/**
	 * Looks only at the direct children of root; null means no ProgressTwo is there.
	 */
	static ProgressTwo spinner(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ProgressTwo) {
				return (ProgressTwo) root.getChildAt(i);
			}
		}
		return null;
	}

	static List<String> rows(ListView list) {
		// Each row is rendered as title|date, with a fresh view built for each position and no
		// convertView.
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows[i] = ((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.date)).getText();
		}
		return Arrays.asList(rows);
	}

}
