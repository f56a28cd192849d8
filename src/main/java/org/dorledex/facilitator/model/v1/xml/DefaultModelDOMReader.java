package org.dorledex.facilitator.model.v1.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Criteria;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.Describable;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.xml.DomUtil;
import org.dorledex.facilitator.util.xml.XmlException;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads back what DefaultModelDOMWriter writes. The pool is read first, because references may come
 * before the definitions; every reference to a pooled id gives the same object.
 */
class DefaultModelDOMReader implements DtdConstants
{

	/** Pooled Alternatives and BaseCriteria by id. */
	private Map pool = new HashMap();

	DefaultModelDOMReader()
	{
	}

	/**
	 * Synchronized because every read shares the pool field. The pool is filled here and read by
	 * every lookup.
	 */
	synchronized Analysis createAnalysis(InputStream xmlStream)
			throws IOException, SAXException, XmlException, ParserConfigurationException
	{
		Element root = DomUtil.readDOM(xmlStream).getDocumentElement();
		// Any other root is rejected before anything is read.
		if (!root.getTagName().equals(FACILITATOR)) {
			throw new XmlException("Expected <" + FACILITATOR + "> as the root element, found <" + root.getTagName() + ">");
		}
		// The pool must be read first. Every reference in the analysis is resolved by lookup,
		// which fails for an id not yet pooled.
		readPool(getChild(root, POOL));
		return readAnalysis(getChild(root, ANALYSIS));
	}

	/** Read the pool of Alternatives and BaseCriteria */
	private void readPool(Element poolNode) throws XmlException
	{
		// Every child element counts; any tag other than the two kinds aborts the read.
		List items = getChildren(poolNode, null);
		for (int i = 0; i < items.size(); i++) {
			Element item = (Element) items.get(i);
			Object obj;
			if (item.getTagName().equals(ALTERNATIVE)) {
				obj = ModelFactory.createAlternative(readDescription(item));
			} else if (item.getTagName().equals(BASE_CRITERIA)) {
				obj = ModelFactory.createBaseCriteria(
						readDescription(item),
						readDouble(item, NAME_BC_XMIN),
						readDouble(item, NAME_BC_XMAX),
						item.getAttribute(NAME_BC_UNITS),
						item.getAttribute(NAME_BC_QUANTITY),
						readScoreGraph(getChild(item, SCOREGRAPH)));
			} else {
				throw new XmlException("Illegal pool element <" + item.getTagName() + ">");
			}
			// A repeated id replaces the earlier object, so later references get the later one.
			pool.put(item.getAttribute(NAME_ID), obj);
		}
		LogTools.trace(logger, 25, "DefaultModelDOMReader.readPool() - " + pool.size() + " objects read.");
	}

	/** Read Analysis node */
	private Analysis readAnalysis(Element node) throws IOException, XmlException
	{
		// Read in this order: the issue, then stakeholders and cycles, each list in document
		// order.
		Issue issue = readIssue(getChild(node, ISSUE));
		MutableNotificationList stakeholders = ListFactory.createList();
		List list = getChildren(node, STAKEHOLDER);
		for (int i = 0; i < list.size(); i++) {
			stakeholders.addElement(readStakeholder((Element) list.get(i)));
		}
		MutableNotificationList cycles = ListFactory.createList();
		list = getChildren(node, CYCLE);
		for (int i = 0; i < list.size(); i++) {
			cycles.addElement(readCycle((Element) list.get(i)));
		}
		return ModelFactory.createAnalysis(issue, stakeholders, cycles);
	}

	/** Read Issue node: lists and matrix are filled before the issue is created */
	private Issue readIssue(Element node) throws XmlException
	{
		return ModelFactory.createIssue(
				readDescription(node),
				readRefList(node, ALTERNATIVE_REF, Alternative.class),
				readRefList(node, BASE_CRITERIA_REF, BaseCriteria.class),
				readMatrix(getChild(node, MATRIX)));
	}

	/** Read Stakeholder node; an empty url is no URL */
	private Object readStakeholder(Element node) throws IOException, XmlException
	{
		// A malformed url throws MalformedURLException, which is an IOException.
		String url = node.getAttribute(NAME_STAKEHOLDER_URL);
		return ModelFactory.createStakeholder(
				readDescription(node),
				node.getAttribute(NAME_STAKEHOLDER_ORGANISATION),
				node.getAttribute(NAME_STAKEHOLDER_EMAIL),
				url.equals("") ? null : new URL(url));
	}

	/**
	 * Read Cycle node. The active ranking (its tree node, after the runs) is needed to create the
	 * cycle, and the runs can only be created on the cycle.
	 */
	private Cycle readCycle(Element node) throws XmlException
	{
		Cycle cycle = ModelFactory.createCycle(
				readDescription(node),
				readRefList(node, ALTERNATIVE_REF, Alternative.class),
				readRefList(node, BASE_CRITERIA_REF, BaseCriteria.class),
				readMatrix(getChild(node, MATRIX)),
				(RankingNode) readTree(getChild(node, TREE_NODE)));
		// Each run is created on the cycle after the cycle exists; document order is run order.
		List runs = getChildren(node, RUN);
		for (int i = 0; i < runs.size(); i++) {
			Element run = (Element) runs.get(i);
			// createRun appends the run to the cycle's runs.
			ModelFactory.createRun(readDescription(run), (RankingNode) readTree(getChild(run, TREE_NODE)), cycle);
		}
		return cycle;
	}

	/** Read the references of one kind into a new list, in order */
	private MutableNotificationList readRefList(Element node, String refName, Class type) throws XmlException
	{
		MutableNotificationList list = ListFactory.createList();
		List refs = getChildren(node, refName);
		for (int i = 0; i < refs.size(); i++) {
			// Each reference must name a pooled object of the given type, or the read aborts.
			list.addElement(lookup((Element) refs.get(i), type));
		}
		return list;
	}

	/** Read Matrix node; a cell without text stays empty (null) */
	private FullyMutableMatrix readMatrix(Element node) throws XmlException
	{
		// The size comes from the attributes alone. Cells not listed stay null.
		FullyMutableMatrix matrix = MatrixFactory.createMatrix(
				readInt(node, NAME_MATRIX_ROWS), readInt(node, NAME_MATRIX_COLUMNS));
		List cells = getChildren(node, CELL);
		for (int i = 0; i < cells.size(); i++) {
			Element cell = (Element) cells.get(i);
			// Whitespace-only text counts as empty, so that cell stays null.
			String text = cell.getTextContent().trim();
			if (!text.equals("")) {
				matrix.set(new MatrixLocation(readInt(cell, NAME_CELL_ROW), readInt(cell, NAME_CELL_COLUMN)),
						ModelFactory.createCell(parseDouble(text)));
			}
		}
		return matrix;
	}

	/**
	 * Read Tree node. Each child starts a cluster of its own and joins the one above when its
	 * cluster index is that of the child before it. The attribute object, if any, is the last child
	 * element that is not a node.
	 */
	private Node readTree(Element domNode) throws XmlException
	{
		MutableNode node;
		String type = domNode.getAttribute(NAME_TYPE);
		// Only leaf and ranking nodes are accepted.
		if (type.equals(VALUE_LEAF_NODE)) {
			node = TreeFactory.createLeaf();
		} else if (type.equals(VALUE_RANKING_NODE)) {
			node = TreeFactory.createRankingNode();
		} else {
			throw new XmlException("Illegal tree node type (type=" + type + ")");
		}
		Element attrObj = null;
		List children = getChildren(domNode, null);
		// Every non-node child is looked at and the last one wins; earlier ones are ignored.
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			if (!child.getTagName().equals(TREE_NODE)) {
				attrObj = child;
			}
		}
		node.setAttributeObject(attrObj == null ? null : readAttributeObject(attrObj));

		List nodes = getChildren(domNode, TREE_NODE);
		// Starts null, so the first child never matches and always starts a cluster.
		String cluster = null;
		for (int i = 0; i < nodes.size(); i++) {
			Element child = (Element) nodes.get(i);
			node.addNode(readTree(child));
			// Only the previous sibling is compared. Clusters "a","a","b" toggle child 1 only, and
			// "a","b","a" gives three clusters.
			if (child.getAttribute(NAME_CLUSTER).equals(cluster)) {
				((MutableRankingNode) node).toggleNodeAt(i);
			}
			cluster = child.getAttribute(NAME_CLUSTER);
		}
		return node;
	}

	/** Read a tree node's attribute object: a BaseCriteria reference, a CompositeCriteria or a ResultNode */
	private Object readAttributeObject(Element elem) throws XmlException
	{
		// Base criteria are shared through the pool; a composite criterion or a result node is
		// created anew each time.
		if (elem.getTagName().equals(BASE_CRITERIA_REF)) {
			return lookup(elem, BaseCriteria.class);
		} else if (elem.getTagName().equals(COMPOSITE_CRITERIA)) {
			return ModelFactory.createCompositeCriteria(readDescription(elem));
		} else if (elem.getTagName().equals(RESULT_NODE)) {
			return readResultNode(elem);
		}
		throw new XmlException("Illegal tree node attribute object <" + elem.getTagName() + ">");
	}

	/** Read Result Node node: its criteria, then one entry per alternative */
	private ResultNode readResultNode(Element elem) throws XmlException
	{
		// The first child element must read as a Criteria. With no child element, get(0) throws
		// IndexOutOfBoundsException, not XmlException.
		Object criteria = readAttributeObject((Element) getChildren(elem, null).get(0));
		if (!(criteria instanceof Criteria)) {
			throw new XmlException("Expected a criteria in <" + RESULT_NODE + ">");
		}
		List entries = getChildren(elem, RESULT_ENTRY);
		ResultNode.ResultEntry[] results = new ResultNode.ResultEntry[entries.size()];
		// One entry per result entry element, in document order. Each needs an alternative
		// reference and a result with min and max.
		for (int i = 0; i < results.length; i++) {
			Element entry = (Element) entries.get(i);
			Element result = getChild(entry, RESULT);
			results[i] = ModelFactory.createResultEntry(
					(Alternative) lookup(getChild(entry, ALTERNATIVE_REF), Alternative.class),
					ModelFactory.createResult(readDouble(result, NAME_RESULT_MIN), readDouble(result, NAME_RESULT_MAX)));
		}
		return ModelFactory.createResultNode((Criteria) criteria, results);
	}

	/** Read the description child of a node; a missing text is empty */
	private Describable readDescription(Element node) throws XmlException
	{
		// The description child is required, but each of its three texts may be missing.
		Element desc = getChild(node, DESCRIPTION);
		return DescribableFactory.createMutable(
				readText(desc, SHORT_DESC), readText(desc, LONG_DESC), readText(desc, COMMENT));
	}

	private String readText(Element node, String name)
	{
		List list = getChildren(node, name);
		// Only the first matching child is used. getTextContent joins all text beneath it.
		return list.isEmpty() ? "" : ((Element) list.get(0)).getTextContent();
	}

	/** Find the score graph by its name in any of the languages the score graphs are named in */
	private ScoreGraph readScoreGraph(Element node) throws XmlException
	{
		String name = node.getAttribute(NAME_SCOREGRAPH_NAME);
		for (int i = 0; i < SCORE_GRAPH_NAMES.length; i++) {
			// j starts at 1 because column 0 holds the type key. "Más es Peor" finds
			// MORE_IS_WORSE.
			for (int j = 1; j < SCORE_GRAPH_NAMES[i].length; j++) {
				if (SCORE_GRAPH_NAMES[i][j].equals(name)) {
					return ScoreGraphFactory.getScoreGraph((ScoreGraphFactory.Type) SCORE_GRAPH_NAMES[i][0]);
				}
			}
		}
		throw new XmlException("Unsupported score graph (name=" + name + ")");
	}

	/** The display names of each score graph, English and Spanish */
	private static final Object[][] SCORE_GRAPH_NAMES = {
		{ScoreGraphFactory.MORE_IS_BETTER, "More Is Better", "Más es Mejor"},
		{ScoreGraphFactory.MORE_IS_WORSE, "More Is Worse", "Más es Peor"},
		{ScoreGraphFactory.MORE_IS_BETTER_LINEAR, "More Is Better (linear)", "Más es Mejor (linear)"},
		{ScoreGraphFactory.MORE_IS_WORSE_LINEAR, "More Is Worse (linear)", "Más es Peor (linear)"},
		{ScoreGraphFactory.DESIRABLE_RANGE, "Desirable Range", "Rango Deseable"},
		{ScoreGraphFactory.UNDESIRABLE_RANGE, "Undesirable Range", "Rango Indeseable"},
	};

	/** The pooled object a reference's idref names */
	private Object lookup(Element ref, Class type) throws XmlException
	{
		// A missing idref or an unknown id gives null, which isInstance rejects.
		Object obj = pool.get(ref.getAttribute(NAME_IDREF));
		if (!type.isInstance(obj)) {
			throw new XmlException("<" + ref.getTagName() + "> names no pooled " + type.getName()
					+ " (idref=" + ref.getAttribute(NAME_IDREF) + ")");
		}
		return obj;
	}

	/** The first child element with the name */
	private Element getChild(Element node, String name) throws XmlException
	{
		List list = getChildren(node, name);
		if (list.isEmpty()) {
			throw new XmlException("Expected <" + name + "> in <" + node.getTagName() + ">");
		}
		return (Element) list.get(0);
	}

	/** The child elements with the name, or all child elements for a null name */
	private List getChildren(Element node, String name)
	{
		List list = new ArrayList();
		// Only direct children are seen, not deeper descendants; text and comment nodes are
		// skipped.
		for (org.w3c.dom.Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name))) {
				list.add(n);
			}
		}
		return list;
	}

	private double readDouble(Element node, String attr) throws XmlException
	{
		return parseDouble(node.getAttribute(attr));
	}

	private double parseDouble(String text) throws XmlException
	{
		try {
			// Also accepts surrounding whitespace, "NaN" and "Infinity". Any other failure becomes
			// an XmlException, so callers see one checked type.
			return Double.parseDouble(text);
		} catch (NumberFormatException ex) {
			throw new XmlException("Expected a number, found \"" + text + "\"");
		}
	}

	private int readInt(Element node, String attr) throws XmlException
	{
		try {
			// Surrounding whitespace and values beyond the int range are rejected here.
			return Integer.parseInt(node.getAttribute(attr));
		} catch (NumberFormatException ex) {
			throw new XmlException("Expected a whole number in " + attr + ", found \"" + node.getAttribute(attr) + "\"");
		}
	}

	private static final Logger logger = LogFactory.getLogger();

}
