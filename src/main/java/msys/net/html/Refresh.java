package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a HTML refresh tag. A page is reloaded after a given
 * time interval and loads a document given by an URL.
 */
public class Refresh extends Component {

  public Refresh(String url) {
    // A delay of 0 reloads at once, so a page that refreshes to itself reloads over and over.
    delay = 0;
    this.url = url;
  }

  /**
   * Constructs a new html refresh tag.
   * 
   * @param url
   *          The url of the document to be loaded as new document.
   * @param delay
   *          The delay time of the reload. Please note that a given page can be
   *          loaded multiple through this tag.
   */
  public Refresh(String url, int delay) {
    this.url = url;
    this.delay = delay;
  }

  @Override
  public void show(PrintWriter writer) {
    // Produces a meta tag, for example url "next.html" and delay 5 gives
    // content="5;url=next.html"; the url is not escaped.
    writer.println(new StringBuffer().append("<meta http-equiv=\"Refresh\" content=\"").append(delay).append(";url=")
        .append(url).append("\">").toString());
  }

  private String url;

  /**
   * The delay is in seconds, because the value goes into a meta refresh tag.
   */
  private int delay = 0;
}
