package it.talnenor.wmlibrary.string;

public class SimpleRegExp {

	/**
	 * Upper-cases the first letter: "gennaio" becomes "Gennaio".
	 */
	public static String capitalize(String s) {
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

}
