/*
 * Static entry points between Analysis models and W3C DOM documents: createDOM builds a fresh
 * DefaultModelDOMWriter for each call, so no writer state is shared between callers, and
 * createAnalysis passes the XML stream to DefaultModelDOMReader.
 */
package org.dorledex.facilitator.model.v1.xml;

/**
 * Generates org.w3c.dom.Document representations for the Analysis model and
 * vice versa.
 */
public class ModelDOMFactory {

    public static org.w3c.dom.Document createDOM(org.dorledex.facilitator.model.v1.Analysis analysis)
            throws javax.xml.parsers.ParserConfigurationException {
        return new DefaultModelDOMWriter().buildDOM(analysis);
    }

    public static org.dorledex.facilitator.model.v1.Analysis createAnalysis(java.io.InputStream xmlStream)
            throws java.io.IOException, org.xml.sax.SAXException, org.dorledex.facilitator.util.xml.XmlException,
            javax.xml.parsers.ParserConfigurationException {
        return new DefaultModelDOMReader().createAnalysis(xmlStream);
    }

}
