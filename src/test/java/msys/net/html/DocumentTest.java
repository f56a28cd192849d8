package msys.net.html;

import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Tests the markup written by a document and its components.
 */
public class DocumentTest {

  /**
   * A document holding a table with one row of cells renders a complete page.
   */
  @Test
  public void documentWithTableRendersCells() {
    Table table = new Table();
    // A border of 1 must come out as "border=1", unquoted.
    table.setBorder(1);
    TableRow row = new TableRow();
    row.add(new Cell(new Link("x.html", "next")));
    // The '<' in cell text must come out escaped as "&lt;".
    row.add(new Cell("a < b"));
    row.add(new Cell(new Image("graph.gif")));
    table.add(row);
    Document doc = new Document("Report");
    doc.add(table);

    String html = render(doc);

    assertTrue(html, html.startsWith("<html>"));
    assertTrue(html, html.contains("<title>Report</title>"));
    assertTrue(html, html.contains("<table border=1>"));
    assertTrue(html, html.contains("<td><a href=\"x.html\">next</a>"));
    assertTrue(html, html.contains("<td>a &lt; b</td>"));
    assertTrue(html, html.contains("<td><img src=\"graph.gif\"></td>"));
    // trim drops the trailing line end; the closing tags are expected on separate lines with the
    // platform separator.
    assertTrue(html, html.trim().endsWith("</body>" + System.lineSeparator() + "</html>"));
  }

  /**
   * An area with a tag encloses its children in that tag.
   */
  @Test
  public void areaWrapsChildrenInTag() {
    Area pre = new Area();
    pre.setTag("pre");
    // LiteralText must keep both spaces and is not escaped.
    pre.add(new LiteralText("a  b"));
    // Text escapes both '<' and '>'.
    pre.add(new Text("<c>"));

    // startsWith allows a line end after the closing tag.
    assertTrue(render(pre).startsWith("<pre>a  b&lt;c&gt;</pre>"));
  }

  private static String render(Component component) {
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    component.show(writer);
    // Flushed so everything written reaches the StringWriter before it is read.
    writer.flush();
    return out.toString();
  }

} /* DocumentTest */
