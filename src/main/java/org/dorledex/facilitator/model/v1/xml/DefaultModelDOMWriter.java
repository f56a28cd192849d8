/*
 * Converts an Analysis model into a W3C DOM document whose root holds the analysis data followed
 * by a pool. Analysis, issue, stakeholders, cycles, runs and trees are written inline, but
 * alternatives and base criteria appear only as reference elements whose idref is the object's
 * hashCode, and writing each reference also records the object in a shared pool set. After the
 * whole analysis has been walked, buildPool writes each pooled object once as a full element with
 * an id of the same hashCode, so a reader can match each idref to an id. The document field and
 * the pool are both reset by every buildDOM call.
 */
package org.dorledex.facilitator.model.v1.xml;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.CompositeCriteria;
import org.dorledex.facilitator.model.v1.Criteria;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.model.v1.Stakeholder;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.RankingNode;

/**
 * Keeps per-build state in its fields, so one instance builds one document at a time; buildDOM is
 * the only entry point and every other method relies on document already being set.
 */
public class DefaultModelDOMWriter implements DtdConstants
{

	/**
	 * Target of the build in progress; every createElement and createAttribute call goes through
	 * it, and each buildDOM call replaces it with a new document.
	 */
	private org.w3c.dom.Document document;

	/**
	 * Alternatives and base criteria found while writing references, filled by poolAdd and drained
	 * by buildPool; as a HashSet, an object referenced in the issue, several cycles and result
	 * entries is stored and written once, going by its equals and hashCode.
	 */
	private java.util.Set pool = new java.util.HashSet();

	/**
	 * Package-private, so only code in this package can create a writer; nothing is set up here
	 * because buildDOM prepares all state.
	 */
	DefaultModelDOMWriter()
	{
	}

	/**
	 * Synchronized because document and pool are instance fields rewritten by each call; without
	 * it two threads sharing a writer could add nodes to each other's document or pool.
	 */
	synchronized org.w3c.dom.Document buildDOM(Analysis analysis) throws javax.xml.parsers.ParserConfigurationException
	{
		document = initDocument();
		// Cleared so references collected while this writer built an earlier analysis do not end
		// up in the new pool.
		pool.clear();
		// Must run before buildPool: walking the analysis is what fills the pool field through
		// poolAdd, so swapping these two lines would write an empty pool.
		org.w3c.dom.Node data = buildAnalysis(analysis);
		// This local name shadows the field; buildPool still reads the field set, and the variable
		// only holds the resulting element.
		org.w3c.dom.Node pool = buildPool();

		document.appendChild(build(data, pool));

		// Merges adjacent text nodes and removes empty ones throughout the tree, as the DOM
		// normalize contract defines.
		document.getDocumentElement().normalize();

		return document;
	}

	/** Initialize XML Document using null namespace and null doctype */
	private org.w3c.dom.Document initDocument() throws javax.xml.parsers.ParserConfigurationException
	{

		javax.xml.parsers.DocumentBuilderFactory factory;
		javax.xml.parsers.DocumentBuilder builder;

		// The default JAXP factory is used without changing settings, so the new document has no
		// doctype; a ParserConfigurationException propagates out of buildDOM.
		factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		builder = factory.newDocumentBuilder();

		return builder.newDocument();
	}

	/** Build Facilitator node */
	private org.w3c.dom.Node build(org.w3c.dom.Node data, org.w3c.dom.Node pool)
	{

		// Root element: the analysis subtree comes first and the pool second, the order in which
		// buildDOM produced them.
		org.w3c.dom.Node node = document.createElement(FACILITATOR);
		node.appendChild(data);
		node.appendChild(pool);
		return node;
	}

	/** Build Analysis node */
	private org.w3c.dom.Node buildAnalysis(Analysis analysis)
	{
		org.w3c.dom.Node node = document.createElement(ANALYSIS);
		// Output order is fixed: the issue, then every stakeholder, then every cycle, each list in
		// model order.
		node.appendChild(buildIssue(analysis.getIssue()));
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildStakeholderList(analysis.getStakeholders()));
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildCycleList(analysis.getCycles()));
		return node;
	}

	/** Build Issue node */
	private org.w3c.dom.Node buildIssue(Issue issue)
	{
		org.w3c.dom.Node node = document.createElement(ISSUE);
		node.appendChild(buildDescription(issue));
		// Only the active alternatives, criteria and matrix of the issue are written, with each
		// alternative and criterion reduced to an idref into the pool.
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildAlternativesList(issue.getActiveAlternatives()));
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildBaseCriteriaList(issue.getActiveBaseCriteria()));
		node.appendChild(buildMatrix(issue.getActiveMatrix()));
		return node;
	}

	/** Build Cycle list */
	private org.w3c.dom.Node[] buildCycleList(NotificationList cycles)
	{
		org.w3c.dom.Node[] nodes = new org.w3c.dom.Node[cycles.size()];
		for (int i = 0; i < cycles.size(); i++) {
			nodes[i] = buildCycle((Cycle) cycles.elementAt(i));
		}
		return nodes;
	}

	/** Build Cycle Node */
	private org.w3c.dom.Node buildCycle(Cycle cycle)
	{
		org.w3c.dom.Node node = document.createElement(CYCLE);
		node.appendChild(buildDescription(cycle));
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildAlternativesList(cycle.getAlternatives()));
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildBaseCriteriaList(cycle.getBaseCriteria()));
		node.appendChild(buildMatrix(cycle.getMatrix()));
		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(node, buildRunList(cycle.getRuns()));
		// The active ranking tree comes after the runs and is written recursively by buildTree.
		node.appendChild(buildTree(cycle.getActiveRanking()));
		return node;
	}

	/** Build Run list */
	private org.w3c.dom.Node[] buildRunList(NotificationList runs)
	{
		org.w3c.dom.Node[] nodes = new org.w3c.dom.Node[runs.size()];
		for (int i = 0; i < runs.size(); i++) {
			nodes[i] = buildRun((Run) runs.elementAt(i));
		}
		return nodes;
	}

	/** Build Run node */
	private org.w3c.dom.Node buildRun(Run run)
	{
		org.w3c.dom.Element elem = document.createElement(RUN);
		elem.appendChild(buildDescription(run));
		// A run element holds only its description and its result tree.
		elem.appendChild(buildTree(run.getResult()));

		return elem;
	}

	/** Build Stakeholder list */
	private org.w3c.dom.Node[] buildStakeholderList(NotificationList stakeholders)
	{
		org.w3c.dom.Node[] nodes = new org.w3c.dom.Node[stakeholders.size()];
		for (int i = 0; i < stakeholders.size(); i++) {
			nodes[i] = buildStakeholder((Stakeholder) stakeholders.elementAt(i));
		}
		return nodes;
	}

	/** Build Stakeholder node */
	private org.w3c.dom.Node buildStakeholder(Stakeholder stakeholder)
	{

		org.w3c.dom.Element node = document.createElement(STAKEHOLDER);
		node.appendChild(buildDescription(stakeholder));
		// Organisation, email and url are written as attributes on every stakeholder, so a reader
		// always finds all three.
		org.w3c.dom.Attr organisation = document.createAttribute(NAME_STAKEHOLDER_ORGANISATION);
		organisation.setValue(stakeholder.getOrganisation());
		node.setAttributeNode(organisation);
		org.w3c.dom.Attr email = document.createAttribute(NAME_STAKEHOLDER_EMAIL);
		email.setValue(stakeholder.getEmail());
		node.setAttributeNode(email);
		org.w3c.dom.Attr url = document.createAttribute(NAME_STAKEHOLDER_URL);
		java.net.URL theURL = stakeholder.getURL();
		// A missing URL is written as an empty string so the attribute is still present.
		url.setValue(theURL == null ? "" : theURL.toString());
		node.setAttributeNode(url);

		return node;
	}

	/** Build list of alternative references */
	private org.w3c.dom.Node[] buildAlternativesList(NotificationList alternatives)
	{
		// Copies the list into a typed array and delegates to the array overload, where the
		// references are built.
		Alternative[] alts = new Alternative[alternatives.size()];

		for (int i = 0; i < alternatives.size(); i++) {
			alts[i] = (Alternative) alternatives.elementAt(i);
		}

		return buildAlternativesList(alts);
	}

	/** Build list of alternative references */
	private org.w3c.dom.Node[] buildAlternativesList(Alternative[] alternatives)
	{
		org.w3c.dom.Node[] nodes = new org.w3c.dom.Node[alternatives.length];

		for (int i = 0; i < alternatives.length; i++) {
			nodes[i] = buildAlternativeRef(alternatives[i]);
		}

		return nodes;
	}

	/** Build list of Base Criteria references */
	private org.w3c.dom.Node[] buildBaseCriteriaList(NotificationList baseCriteria)
	{
		BaseCriteria[] cri = new BaseCriteria[baseCriteria.size()];

		for (int i = 0; i < baseCriteria.size(); i++) {
			cri[i] = (BaseCriteria) baseCriteria.elementAt(i);
		}

		return buildBaseCriteriaList(cri);
	}

	/** Build list of Base Criteria references */
	private org.w3c.dom.Node[] buildBaseCriteriaList(BaseCriteria[] baseCriteria)
	{
		org.w3c.dom.Node[] nodes = new org.w3c.dom.Node[baseCriteria.length];

		for (int i = 0; i < baseCriteria.length; i++) {
			nodes[i] = buildBaseCriteriaRef(baseCriteria[i]);
		}

		return nodes;
	}

	/** Build Alternative reference node */
	private org.w3c.dom.Node buildAlternativeRef(Alternative alternative)
	{
		// Registers the alternative before writing the reference so buildPool later emits its full
		// definition for this idref.
		poolAdd(alternative);

		org.w3c.dom.Element alt = document.createElement(ALTERNATIVE_REF);
		org.w3c.dom.Attr idref = document.createAttribute(NAME_IDREF);
		// The idref is the decimal form of hashCode, so a hash of -7 becomes "-7"; buildPool
		// writes the same string as the id, which is what links the two.
		idref.setValue(Integer.toString(alternative.hashCode()));
		alt.setAttributeNode(idref);

		return alt;
	}

	/** Build Base Criteria reference node */
	private org.w3c.dom.Node buildBaseCriteriaRef(BaseCriteria baseCriteria)
	{
		// Same scheme as buildAlternativeRef: pool the criterion, then refer to it by its
		// hashCode.
		poolAdd(baseCriteria);

		org.w3c.dom.Element cri = document.createElement(BASE_CRITERIA_REF);
		org.w3c.dom.Attr idref = document.createAttribute(NAME_IDREF);
		idref.setValue(Integer.toString(baseCriteria.hashCode()));
		cri.setAttributeNode(idref);

		return cri;
	}

	/** Build Matrix node */
	private org.w3c.dom.Node buildMatrix(Matrix matrix)
	{
		// Rows and columns go in attributes, then one cell per position in row-major order; a 2 by
		// 3 matrix yields six cells ordered (0,0), (0,1), (0,2), (1,0), (1,1), (1,2).
		org.w3c.dom.Element elem = document.createElement(MATRIX);
		org.w3c.dom.Attr rows = document.createAttribute(NAME_MATRIX_ROWS);
		org.w3c.dom.Attr columns = document.createAttribute(NAME_MATRIX_COLUMNS);
		rows.setValue(Integer.toString(matrix.getRowCount()));
		columns.setValue(Integer.toString(matrix.getColumnCount()));
		elem.setAttributeNode(rows);
		elem.setAttributeNode(columns);

		for (int r = 0; r < matrix.getRowCount(); r++) {
			for (int c = 0; c < matrix.getColumnCount(); c++) {
				org.w3c.dom.Element entry = document.createElement(CELL);
				org.w3c.dom.Attr row = document.createAttribute(NAME_CELL_ROW);
				org.w3c.dom.Attr column = document.createAttribute(NAME_CELL_COLUMN);
				row.setValue(Integer.toString(r));
				column.setValue(Integer.toString(c));
				entry.setAttributeNode(row);
				entry.setAttributeNode(column);

				// Positions without a Cell still get a cell element with row and column but no
				// text, so a reader can tell an empty position from a value of 0.0.
				Cell cell = (Cell) matrix.get(new MatrixLocation(r, c));

				if (cell != null) {
					// Double.toString writes 0.5 as "0.5" and 3 as "3.0".
					org.w3c.dom.Node contents = document.createTextNode(Double.toString(cell.getValue()));
					entry.appendChild(contents);
				}

				elem.appendChild(entry);
			}
		}

		return elem;
	}

	/** Build Tree node */
	private org.w3c.dom.Element buildTree(org.dorledex.facilitator.util.collection.tree.Node node)
	{
		org.w3c.dom.Element domNode = document.createElement(TREE_NODE);

		// A leaf gets type leaf and no tree children; any other node is cast to RankingNode, so
		// every non-leaf must be one or the cast throws ClassCastException.
		if (node.isLeaf()) {
			org.w3c.dom.Attr type = document.createAttribute(NAME_TYPE);
			type.setValue(VALUE_LEAF_NODE);
			domNode.setAttributeNode(type);
		} else {
			// Ranking Node
			org.w3c.dom.Attr type = document.createAttribute(NAME_TYPE);
			type.setValue(VALUE_RANKING_NODE);
			domNode.setAttributeNode(type);
			RankingNode ranking = (RankingNode) node;
			// Children are reached by one flat index across all clusters while c tags each child;
			// with cluster sizes 2 and 1, children 0 and 1 get cluster 0 and child 2 gets cluster
			// 1.
			int index = 0;
			for (int c = 0; c < ranking.getClusterCount(); c++) {
				for (int n = 0; n < ranking.getNodesInCluster(c); n++) {
					org.w3c.dom.Element child = buildTree(ranking.getNodeAt(index));
					org.w3c.dom.Attr cluster = document.createAttribute(NAME_CLUSTER);
					cluster.setValue(Integer.toString(c));
					child.setAttributeNode(cluster);
					domNode.appendChild(child);
					index++;
				}
			}
		}

		// The attribute object is appended after any tree children, so in a ranking node it is the
		// last child.
		org.w3c.dom.Node attrObjNode = buildAttributeObject(node.getAttributeObject());

		if (attrObjNode != null) {
			domNode.appendChild(attrObjNode);
		}

		return domNode;
	}

	/**
	 * Only BaseCriteria, CompositeCriteria and ResultNode are accepted. A null attribute object
	 * (a ranking root without one) gives no element.
	 */
	private org.w3c.dom.Node buildAttributeObject(Object attrObj)
	{
		if (attrObj == null) {
			return null;
		} else if (attrObj instanceof BaseCriteria) {
			return buildBaseCriteriaRef((BaseCriteria) attrObj);
		} else if (attrObj instanceof CompositeCriteria) {
			return buildCompositeCriteria((CompositeCriteria) attrObj);
		} else if (attrObj instanceof ResultNode) {
			return buildResultNode((ResultNode) attrObj);
		} else {
			// Any other attribute type aborts the whole build with UnsupportedOperationException.
			throw new java.lang.UnsupportedOperationException("Illegal tree node attribute object (class=" + attrObj.getClass().getName()
					+ ")");
		}
	}

	/** Build Description node */
	private org.w3c.dom.Node buildDescription(org.dorledex.facilitator.util.description.Describable description)
	{
		org.w3c.dom.Element desc = document.createElement(DESCRIPTION);
		String shortDesc = description.getShortDescription();

		// Null, empty and whitespace-only text is skipped, so a blank description gives an empty
		// description element; non-blank text is written untrimmed.
		if (shortDesc != null && !shortDesc.trim().equals("")) {
			org.w3c.dom.Element elem = document.createElement(SHORT_DESC);
			elem.appendChild(document.createTextNode(shortDesc));
			desc.appendChild(elem);
		}

		String longDesc = description.getLongDescription();

		if (longDesc != null && !longDesc.trim().equals("")) {
			org.w3c.dom.Element elem = document.createElement(LONG_DESC);
			elem.appendChild(document.createTextNode(longDesc));
			desc.appendChild(elem);
		}

		String comment = description.getComment();

		if (comment != null && !comment.trim().equals("")) {
			org.w3c.dom.Element elem = document.createElement(COMMENT);
			// The comment is put in a CDATA section, so a serializer writes its markup characters
			// as they are rather than as entity references.
			elem.appendChild(document.createCDATASection(comment));
			desc.appendChild(elem);
		}

		return desc;
	}

	/** Build Pool node */
	private org.w3c.dom.Node buildPool()
	{
		org.w3c.dom.Element poolNode = document.createElement(POOL);
		// A HashSet has no defined iteration order, so pool children come out in no fixed order
		// and readers must find entries by id, not by position.
		java.util.Iterator it = pool.iterator();

		while (it.hasNext()) {
			Object item = it.next();
			org.w3c.dom.Element elem;

			if (item instanceof Alternative) {
				Alternative alt = (Alternative) item;
				org.w3c.dom.Element altNode = document.createElement(ALTERNATIVE);
				altNode.appendChild(buildDescription(alt));
				elem = altNode;
			} else if (item instanceof BaseCriteria) {
				BaseCriteria cri = (BaseCriteria) item;
				org.w3c.dom.Element criNode = document.createElement(BASE_CRITERIA);
				criNode.appendChild(buildDescription(cri));
				// Base criteria also carry their range, units, quantity and score graph;
				// Double.toString writes values such as 0.0 and 100.0 for xmin and xmax.
				org.w3c.dom.Attr xmin = document.createAttribute(NAME_BC_XMIN);
				xmin.setValue(Double.toString(cri.getXmin()));
				criNode.setAttributeNode(xmin);
				org.w3c.dom.Attr xmax = document.createAttribute(NAME_BC_XMAX);
				xmax.setValue(Double.toString(cri.getXmax()));
				criNode.setAttributeNode(xmax);
				org.w3c.dom.Attr units = document.createAttribute(NAME_BC_UNITS);
				units.setValue(cri.getUnits());
				criNode.setAttributeNode(units);
				org.w3c.dom.Attr quantity = document.createAttribute(NAME_BC_QUANTITY);
				quantity.setValue(cri.getQuantity());
				criNode.setAttributeNode(quantity);
				criNode.appendChild(buildScoreGraph(cri.getScoreGraph()));
				elem = criNode;
			} else {
				throw new java.lang.UnsupportedOperationException("Illegal pool object (class=" + item.getClass().getName() + ")");
			}

			// Set id attribute
			org.w3c.dom.Attr id = document.createAttribute(NAME_ID);
			// Same hashCode string that the reference builders wrote as idref, which ties each
			// reference to this element.
			id.setValue(Integer.toString(item.hashCode()));
			elem.setAttributeNode(id);

			// Append new child to pool
			poolNode.appendChild(elem);
		}

		return poolNode;
	}

	/** Build Composite Criteria node */
	private org.w3c.dom.Node buildCompositeCriteria(CompositeCriteria cc)
	{
		// Composite criteria are written inline with only their description; unlike base criteria
		// they are not pooled or referenced by id.
		org.w3c.dom.Element ccNode = document.createElement(COMPOSITE_CRITERIA);
		ccNode.appendChild(buildDescription(cc));
		return ccNode;
	}

	/** Build Result Node node */
	private org.w3c.dom.Node buildResultNode(ResultNode resultNode)
	{
		org.w3c.dom.Element rNode = document.createElement(RESULT_NODE);
		// The criterion becomes a pooled base-criteria reference or an inline composite element,
		// depending on its class.
		Criteria cri = resultNode.getCriteria();
		org.w3c.dom.Node criNode = null;
		if (cri instanceof BaseCriteria) {
			criNode = buildBaseCriteriaRef((BaseCriteria) cri);
		} else if (cri instanceof CompositeCriteria) {
			criNode = buildCompositeCriteria((CompositeCriteria) cri);
		}
		rNode.appendChild(criNode);

		org.dorledex.facilitator.util.xml.DomUtil.appendChildren(rNode, buildResultEntries(resultNode.getResults()));
		return rNode;
	}

	/** Build Result Entry node */
	private org.w3c.dom.Node[] buildResultEntries(ResultNode.ResultEntry[] entries)
	{
		org.w3c.dom.Node[] nodes = new org.w3c.dom.Node[entries.length];

		for (int i = 0; i < entries.length; i++) {
			// Each entry pairs an alternative reference, which also pools that alternative, with
			// its result range.
			nodes[i] = document.createElement(RESULT_ENTRY);
			nodes[i].appendChild(buildAlternativeRef(entries[i].getAlternative()));
			nodes[i].appendChild(buildResult(entries[i].getResult()));
		}

		return nodes;
	}

	/** Build Result node */
	private org.w3c.dom.Node buildResult(ResultNode.Result result)
	{
		org.w3c.dom.Element resultNode = document.createElement(RESULT);
		org.w3c.dom.Attr min = document.createAttribute(NAME_RESULT_MIN);
		// Minimum and maximum are written with Double.toString, so 2 becomes "2.0".
		min.setValue(Double.toString(result.getMin()));
		resultNode.setAttributeNode(min);
		org.w3c.dom.Attr max = document.createAttribute(NAME_RESULT_MAX);
		max.setValue(Double.toString(result.getMax()));
		resultNode.setAttributeNode(max);
		return resultNode;
	}

	/** Build Score Graph node */
	private org.w3c.dom.Node buildScoreGraph(ScoreGraph graph)
	{
		org.w3c.dom.Element graphNode = document.createElement(SCOREGRAPH);
		org.w3c.dom.Attr name = document.createAttribute(NAME_SCOREGRAPH_NAME);
		// Only the display name is written; the score graph element gets no children.
		name.setValue(graph.getDisplayName());
		graphNode.setAttributeNode(name);
		return graphNode;
	}

	/** Add a object to the global pool */
	private void poolAdd(Object item)
	{
		// Adding an object already in the set leaves the pool unchanged, so repeated references
		// are harmless.
		pool.add(item);
	}

	private static final org.obnevex.log2.core.Logger logger = org.obnevex.log2.core.LogFactory.getLogger();

}
