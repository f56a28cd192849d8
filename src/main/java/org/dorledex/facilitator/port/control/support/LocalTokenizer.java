/*
 * Splits a line into fields on a delimiter and returns empty strings where delimiters are
 * adjacent, leading or trailing. The constructor calls getNextField until it returns null and
 * stores each field in tokens, which getTokens then enumerates. For example, "a,,b" with ","
 * yields "a", "", "b".
 */
package org.dorledex.facilitator.port.control.support;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/*********************************************************************************
 * Class to break a line into tokens, keeping the blank strings between
 * adjacent delimiters.
 *********************************************************************************/
public class LocalTokenizer extends StringTokenizer {
  Vector tokens = new Vector();
  static String comma = ",";
  /**
   * Set when the last delimiter read must count as the leading separator of the next call's field.
   */
  boolean consumed = false;
  boolean first    = true;
  String  delimiter;

  public LocalTokenizer(String line, String delimiter) {
    // Passing true returns delimiters as tokens, so empty fields can be detected.
    super(line, delimiter, true);
    this.delimiter = delimiter;
    String s;
    while ((s = getNextField()) != null) {
      tokens.addElement(s);
    }
  }

  String getNextField() {
    String token;
    boolean more = consumed || hasMoreTokens();
    if (!more) {
      // An empty line still yields one empty field.
      if (first) {
        first = false;
        return (new String(""));
      } else {
        return (null);
      }
    }
    if (consumed) {
      token = delimiter;
      consumed = false;
    } else {
      token = nextToken();
    }
    if (first) {
      first = false;
      if (token.equals(delimiter)) {
        consumed = true;
        return (new String(""));
      } else {
        return (token);
      }
    } else {
      // After the first field, each field must follow a delimiter. Any other token ends the scan.
      if (!token.equals(delimiter)) {
        return (null);
      }
    }

    more = hasMoreTokens();
    // A trailing delimiter yields a final empty field, so "a," gives "a" and "".
    if (!more) {  // ends with delimiter
      return (new String(""));
    }

    token = nextToken();
    // The second of two adjacent delimiters is held in consumed, and the field between them is
    // empty.
    if (token.equals(delimiter)) {
      consumed = true;
      return (new String(""));
    } else {
      return (token);
    }

  }

  public Enumeration getTokens() {
    return (tokens.elements());
  }
}
