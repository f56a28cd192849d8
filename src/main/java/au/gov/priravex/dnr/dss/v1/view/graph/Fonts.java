/*
 * Parses a font spec of exactly three tokens (name, style and size) separated by '-' or, when
 * there is no '-', by spaces. The style is matched case-insensitively against PLAIN, BOLD, ITALIC
 * or BOLDITALIC, and the size must lie in 6..96. Anything else gives null. "SansSerif-BOLD-14"
 * gives bold 14-point, and because '-' wins, "Times New Roman-PLAIN-12" keeps the spaces in the
 * name.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Font;
import java.util.StringTokenizer;

public final class Fonts {
	static final String PLAIN = "PLAIN";
	static final String BOLD = "BOLD";
	static final String ITALIC = "ITALIC";
	static final String BOLDITALIC = "BOLDITALIC";

	private Fonts() {}
	
	
	public static Font parseFont(String fstr) {
		String sep = "-";
        if (fstr.indexOf(sep) < 0) {
			sep = " ";
		}
		
        if (fstr.indexOf(sep) < 0) {
			return null;
		}

		StringTokenizer toks = new StringTokenizer(fstr, sep);

        if (toks.countTokens() != 3) {
			return null;
		}
		
		String name = toks.nextToken();
		String styleStr = toks.nextToken();
		String sizeStr = toks.nextToken();

		int style = Font.PLAIN; // for default purposes

        if (styleStr.equalsIgnoreCase(PLAIN)) {
		    style = Font.PLAIN;
        } else if (styleStr.equalsIgnoreCase(BOLD)) {
		    style = Font.BOLD;
        } else if (styleStr.equalsIgnoreCase(ITALIC)) {
		    style = Font.ITALIC;
        } else if (styleStr.equalsIgnoreCase(BOLDITALIC)) {
		    style = Font.BOLD + Font.ITALIC;
		} else {
			return null;
		}

		int size;

		try {
			size = Integer.parseInt(sizeStr);

            if (size < 6 || size > 96) {
				return null;
			}
		} catch (NumberFormatException x) {
			return null;
		}

		return new Font(name, style, size);
	}
}
