/*
 * Plain JUnit checks of WMDate's conversions between feed, YouTube and display date strings, and
 * of what it returns on text it cannot parse.
 */
package it.talnenor.wmlibrary.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WMDateTest {

	@Test
	public void eachCallGivesItalianDates() {
		assertEquals("2 Gennaio 2013", WMDate.getTextDate("2013-01-02 10:00:00"));
		assertEquals("2013-01-02 10:00:00", WMDate.getStringYouTube("2013-01-02T10:00:00.000Z"));
		// Only the .000Z ending is dropped; without milliseconds the Z stays.
		assertEquals("2013-01-02 10:00:00Z", WMDate.getStringYouTube("2013-01-02T10:00:00Z"));
		assertEquals("31 Agosto 2013", WMDate.getSDate(WMDate.getDateStringYouTube("2013-08-31T23:59:00.000Z")));
		assertEquals("31 Dicembre 2012", WMDate.getSDate(WMDate.dateFeed("Mon, 31 Dec 2012 09:15:00 +0000")));
	}

	@Test
	public void parseFailures() {
		// getTextDate gives the text null, while the other two calls return null itself.
		assertEquals("null", WMDate.getTextDate("ieri"));
		assertNull(WMDate.dateFeed("ieri"));
		assertNull(WMDate.getDateStringYouTube("ieri"));
	}

}
