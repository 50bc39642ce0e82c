/*
 * Checks ShareCookie, which keeps its values in the shared-preferences file named when it is
 * built: each type written can be read back, and clear or dispose empties it.
 */
package it.talnenor.notebookitalia.services.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareCookieTest {

	private Context app = RuntimeEnvironment.getApplication();
	/**
	 * The file name prefs is the one opened directly for the float and long checks.
	 */
	private ShareCookie cookie = new ShareCookie(app, "prefs");

	@Test
	public void eachTypeIsReadBack() {
		cookie.addVariable("s", "testo");
		cookie.addVariable("i", 7);
		cookie.addVariable("b", true);
		cookie.addVariable("f", 1.5f);
		cookie.addVariable("l", 9L);
		assertEquals("testo", cookie.getValue("s"));
		assertEquals(7, cookie.getIntValue("i", 0));
		assertTrue(cookie.getBoolean("b"));
		SharedPreferences file = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		assertEquals(1.5f, file.getFloat("f", 0), 0);
		assertEquals(9L, file.getLong("l", 0));
	}

	@Test
	public void defaultsClearAndDispose() {
		assertEquals(5, cookie.getIntValue("x", 5));
		// The first read of the absent key gives its default 5; this second read is expected to
		// give 0, not the default -1.
		assertEquals(0, cookie.getIntValue("x", -1));
		cookie.addVariable("s", "testo");
		cookie.addVariable("b", true);
		cookie.clear();
		// After clearing, a missing string reads as empty and a missing boolean as false.
		assertEquals("", cookie.getValue("s"));
		assertFalse(cookie.getBoolean("b"));

		cookie.addVariable("s", "testo");
		cookie.dispose();
		assertEquals("", cookie.getValue("s"));
		assertFalse(cookie.getBoolean("b"));
	}

}
