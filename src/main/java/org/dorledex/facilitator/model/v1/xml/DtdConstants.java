package org.dorledex.facilitator.model.v1.xml;

/**
 * Element names, attribute names and attribute values for the facilitator XML format. The writer
 * and the reader must agree on these. Changing a string changes the file format, and files written
 * with the old name will no longer match. Attribute names such as NAME_ID and NAME_IDREF work as a
 * pair: pool entries carry the id and reference elements point to it with idref. VALUE_LEAF_NODE
 * and VALUE_RANKING_NODE are the two values written to the type attribute of a tree node.
 * NAME_CLUSTER on a child gives the zero-based cluster index inside its ranking parent.
 */
public interface DtdConstants
{

	/** Analysis element tags */
	public static final String ANALYSIS = "analysis";

	/** Alternative element tag */
	public static final String ALTERNATIVE = "alternative";

	/** Alternative reference element tag */
	public static final String ALTERNATIVE_REF = "altRef";

	/** Base criteria element tag */
	public static final String BASE_CRITERIA = "baseCriteria";

	/** Base criteria reference element tag */
	public static final String BASE_CRITERIA_REF = "bcRef";

	/** Cell element tag */
	public static final String CELL = "cell";

	/** Comment element tag */
	public static final String COMMENT = "comment";

	/** Composite criteria element tag */
	public static final String COMPOSITE_CRITERIA = "compositeCriteria";

	/** Cycle element tag */
	public static final String CYCLE = "cycle";

	/** Description element tag */
	public static final String DESCRIPTION = "description";

	/** Facilitator tag */
	public static final String FACILITATOR = "facilitator";

	/** Issue tag */
	public static final String ISSUE = "issue";

	/** List tag */
	public static final String LIST = "list";

	/** Matrix tag */
	public static final String MATRIX = "matrix";

	/** Base criteria units attribute name */
	public static final String NAME_BC_UNITS = "units";

	/** Base criteria quantity name */
	public static final String NAME_BC_QUANTITY = "quantity";

	/** Base criteria xmin attribute name */
	public static final String NAME_BC_XMIN = "xmin";

	/** Base criteria xmax attribute name */
	public static final String NAME_BC_XMAX = "xmax";

	/** Cell row attribute name */
	public static final String NAME_CELL_ROW = "row";

	/** Cell column attribute name */
	public static final String NAME_CELL_COLUMN = "column";

	/** Cluster attribute name */
	public static final String NAME_CLUSTER = "cluster";

	/** Id attribute name */
	public static final String NAME_ID = "id";

	/** Idref attribute name */
	public static final String NAME_IDREF = "idref";

	/** Matrix rows name */
	public static final String NAME_MATRIX_ROWS = "rows";

	/** Matrix columns name */
	public static final String NAME_MATRIX_COLUMNS = "columns";

	/** Result max name */
	public static final String NAME_RESULT_MAX = "max";

	/** Result min name */
	public static final String NAME_RESULT_MIN = "min";

	/** Scoregraph name name */
	public static final String NAME_SCOREGRAPH_NAME = "graphName";

	/** Stakeholder email name */
	public static final String NAME_STAKEHOLDER_EMAIL = "email";

	/** Stakeholder organisation name */
	public static final String NAME_STAKEHOLDER_ORGANISATION = "organisation";

	/** Stakeholder url name */
	public static final String NAME_STAKEHOLDER_URL = "url";

	/** Criteria/Result/Tree Node/etc type name */
	public static final String NAME_TYPE = "type";

	/** Pool of objects tag */
	public static final String POOL = "pool";

	/** Stakeholder tag */
	public static final String STAKEHOLDER = "stakeholder";

	/** Run tag */
	public static final String RUN = "run";

	/** Result tag */
	public static final String RESULT = "result";

	/** Result entry tag */
	public static final String RESULT_ENTRY = "entry";

	/** Result node tag */
	public static final String RESULT_NODE = "resultNode";

	/** Tree node tag */
	public static final String TREE_NODE = "node";

	/** Tree node attribute object tag */
	public static final String TREE_NODE_ATTR_OBJ = "attrObject";

	/** Short description element tag */
	public static final String SHORT_DESC = "shortDesc";

	/** Long description element tag */
	public static final String LONG_DESC = "longDesc";

	/** Score Graph tag */
	public static final String SCOREGRAPH = "scoreGraph";

	/** Leaf node value */
	public static final String VALUE_LEAF_NODE = "leaf";

	/** Ranking node value */
	public static final String VALUE_RANKING_NODE = "ranking";

}
