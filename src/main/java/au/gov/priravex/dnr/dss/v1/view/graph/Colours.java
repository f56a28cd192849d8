/*
 * Converts between colours and strings; parseColour tries, in order, thirteen exact-case
 * java.awt.Color names, a system property with that name, and a six-digit hex code with an
 * optional leading '#'. For example "#ff8000" yields (255, 128, 0). The result is null for null
 * input, a wrong length or non-hex digits.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Color;

public final class Colours {
	private Colours() {}
	
	public static String toString(Color c) {
		String s = c.toString();

		return s;
	}

	public static Color parseColour(String col) {
        if (col == null) {
			return null;
		}
		
		if (col.equals("black"))
			return Color.black;
		if (col.equals("blue"))
			return Color.blue;
		if (col.equals("cyan"))
			return Color.cyan;
		if (col.equals("darkGray"))
			return Color.darkGray;
		if (col.equals("gray"))
			return Color.gray;
		if (col.equals("green"))
			return Color.green;
		if (col.equals("lightGray"))
			return Color.lightGray;
		if (col.equals("magenta"))
			return Color.magenta;
		if (col.equals("orange"))
			return Color.orange;
		if (col.equals("pink"))
			return Color.pink;
		if (col.equals("red"))
			return Color.red;
		if (col.equals("white"))
			return Color.white;
		if (col.equals("yellow"))
			return Color.yellow;
			
	    // Color.getColor reads the system property named col and decodes it as an integer colour.
	    Color c = Color.getColor(col); // use system property called col, fails silently
		if (c != null) {
			return c;
		}

		// Try parsing hex codes of form [#]rrggbb (hex digits)

        if (col.startsWith("#")) {
			col = col.substring(1);
		}

        if (col.length() != 6) {
			return null;
		}
		
		try {
			int r = Integer.parseInt(col.substring(0, 2), 16);
			int g = Integer.parseInt(col.substring(2, 4), 16);
			int b = Integer.parseInt(col.substring(4, 6), 16);
			return new Color(r, g, b);
        } catch (NumberFormatException nfe) {
			return null;
		}
	} 
}
