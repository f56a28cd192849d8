package org.dorledex.facilitator.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Helpers to build, write and read DOM documents.
 */
public class DomUtil {

    /**
     * Appends the nodes to the parent in array order.
     */
    public static void appendChildren(Node parent, Node[] children) {
        // Each node must belong to the parent's document. A node already in a tree is moved, not
        // copied.
        for (int i = 0; i < children.length; i++) {
            parent.appendChild(children[i]);
        }
    }

    /**
     * Writes the document as UTF-8 XML to the stream, which is left open.
     */
    public static void writeDOM(Document document, OutputStream out) throws IOException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException ex) {
            // Wrapped so callers handle one kind of write failure. The cause is kept.
            throw new IOException("Could not write XML document: " + ex.getMessage(), ex);
        }
        // Flushed so buffered output reaches the stream even though the stream is not closed.
        out.flush();
    }

    /**
     * Parses the stream without validation.
     */
    public static Document readDOM(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        // The default factory is neither validating nor namespace-aware.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
}
