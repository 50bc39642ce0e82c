package it.talnenor.wmlibrary.date;

import android.annotation.SuppressLint;

import it.talnenor.wmlibrary.string.SimpleRegExp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Classe contenente vari metodi statici
 * 
 * */
@SuppressLint("SimpleDateFormat")
public class WMDate {
	/**
	 * Estrapola da Una data in stringa (Formato Tipo yyyy-MM-dd HH:mm:ss) Una
	 * data in formato Stampabile (Tipo 31 Dicembre 2012)
	 * */
	public static String getTextDate(String dt) {
		String ret = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = dateFormat.parse(dt);
			System.out.println(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (date != null) {
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime(date);
			// Italian month names come back lowercase, like "dicembre".
			String mese = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALIAN);
			ret = calendar.get(Calendar.DAY_OF_MONTH) + " " + SimpleRegExp.capitalize(mese) + " " + calendar.get(Calendar.YEAR);
		} else {
			// On a parse failure this returns the literal text "null", not a null reference.
			ret = "null";
		}
		return ret;
	}

	/**
	 * Estrapola da la data inserita nei feed longitudinali (Formato
	 * Internazionale) in una data (Formato java.util.Date)
	 * */
	public static Date dateFeed(String dt) {
		// The English locale lets day and month names parse whatever the device locale is.
		// Trailing text such as a zone offset is ignored, so the time is read in the default time
		// zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
		Date date = null;
		try {
			date = dateFormat.parse(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null if parsing fails.
		return date;
	}

	/**
	 * Estrapola da una data data (Formato
	 * java.util.Date) in una anch'essa Ma in una forma gradevole da leggere
	 * (Formato 31 Dicembre 2012)
	 */
	public static String getSDate(Date date) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		String mese = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALIAN);
		return calendar.get(Calendar.DAY_OF_MONTH) + " " + SimpleRegExp.capitalize(mese) + " " + calendar.get(Calendar.YEAR);
	}

	/**
	 * Estrapola da la data inserita nei feed Video (Formato Tipo yyyy-MM-dd'T'HH:mm:ss)
	 * in una data (Formato java.util.Date)
	 * */
	public static Date getDateStringYouTube(String dt) {
		SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date mydate = null;
		try {
			mydate = sformat.parse(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mydate;
	}

	/**
	 * Rimuove la parte dopo il punto (frazioni di secondo) e sostituisce la
	 * "T" con uno spazio
	 * */
	public static String getStringYouTube(String start) {
		int dot = start.indexOf(".");
		// Cuts at the first dot to drop fractional seconds, then replaces every "T" with a space,
		// e.g. "2012-12-31T10:20:30.000Z" becomes "2012-12-31 10:20:30". Without a dot, any zone
		// suffix is kept.
		return (dot >= 0 ? start.substring(0, dot) : start).replace("T", " ");
	}

}
