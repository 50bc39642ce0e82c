/*
 * Checks AppDatabase's news storage on three rows written before each test: listing newest
 * idserver first, skipping a repeated idserver or link, filtering by type and toggling favorites.
 */
package it.talnenor.notebookitalia.services.database;

import static org.junit.Assert.assertEquals;

import it.talnenor.notebookitalia.configutation.ConstantsVars;
import it.talnenor.notebookitalia.modeldata.FeedPost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsStoreTest {

	private AppDatabase db;

	@Before
	public void storeNews() {
		db = new AppDatabase(RuntimeEnvironment.getApplication());
		db.open();
		// The tests read back the first argument as type, the fourth as idserver, the seventh as
		// link and the last as author.
		db.insertNews(1, "Uno", "c1", 10L, "2013-01-01 08:00:00", "t1", "http://n/1", "Anna");
		db.insertNews(2, "Due", "c2", 30L, "2013-01-03 08:00:00", "t2", "http://n/2", "Bruno");
		// Inserted after idserver 30, so the expected Due, Tre, Uno order does not follow
		// insertion order.
		db.insertNews(1, "Tre", "c3", 20L, "2013-01-02 08:00:00", "t3", "http://n/3", "Carla");
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void newsAreListedNewestIdserverFirst() {
		List<FeedPost> news = db.getAllNews(false, ConstantsVars.TYPE_ALL);
		assertEquals(Arrays.asList("Due", "Tre", "Uno"), titles(news));
		FeedPost first = news.get(0);
		assertEquals(30L, first.idserver);
		assertEquals(2, first.type);
		assertEquals("Bruno", first.author);
		assertEquals("http://n/2", first.link);
		assertEquals("no", first.favorites);
	}

	@Test
	public void repeatedIdserverOrLinkIsSkipped() {
		// A new link with idserver 10 again, then a new idserver 40 with Uno's link: neither is
		// stored.
		db.insertNews(1, "Stesso id", "c", 10L, "2013-01-04 08:00:00", "t", "http://n/9", "A");
		db.insertNews(1, "Stesso link", "c", 40L, "2013-01-04 08:00:00", "t", "http://n/1", "A");
		assertEquals(Arrays.asList("Due", "Tre", "Uno"), titles(db.getAllNews(false, ConstantsVars.TYPE_ALL)));
	}

	@Test
	public void newsByTypeAndFavorites() {
		assertEquals(Arrays.asList("Tre", "Uno"), titles(db.getAllNews(false, 1)));
		// Favorites are toggled by idserver: 10 is Uno and 30 is Due.
		db.changeFavoritesNews(10, true);
		db.changeFavoritesNews(30, true);
		assertEquals(Arrays.asList("Due", "Uno"), titles(db.getAllNews(true, ConstantsVars.TYPE_ALL)));
		assertEquals(Arrays.asList("Uno"), titles(db.getAllNews(true, 1)));
		db.changeFavoritesNews(10, false);
		assertEquals(Arrays.asList(), titles(db.getAllNews(true, 1)));
		// Index 1 of type 1 is Uno, behind Tre; removing the favorite sets it back to no.
		assertEquals("no", db.getAllNews(false, 1).get(1).favorites);
	}

	private static List<String> titles(List<FeedPost> news) {
		List<String> titles = new ArrayList<>();
		for (FeedPost post : news) {
			titles.add(post.title);
		}
		return titles;
	}

}
