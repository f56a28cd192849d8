package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.port.ui.option.OptionNode;

import java.awt.Frame;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Builds the option trees the application shows, by code.<p>
 * <ul>
 * <li>1000 - the application's options: miscellaneous settings, help and data transfer
 *     (console, import, export); the Window &gt; Options tree.</li>
 * <li>2000 - the help options.</li>
 * <li>2300 - the result report options.</li>
 * <li>3200 - the import options, with the data transfer console below them.</li>
 * <li>3300 - the export options.</li>
 * </ul>
 *
 */

public class OptionFactory {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** The application's options. */
	public static final int APPLICATION = 1000;
	/** The help options. */
	public static final int HELP = 2000;
	/** The import options. */
	public static final int IMPORT = 3200;
	/** The export options. */
	public static final int EXPORT = 3300;

	/**
	 * Create the option tree for the specified code.
	 * @param frame the frame the options are shown in
	 * @param code the code of the options
	 * @param recurse true for the node with the nodes below it, false for the node alone
	 * @return the root of the option tree
	 * @throws IllegalArgumentException for an unknown code
	 */
	public static OptionNode createOption(Frame frame, int code, boolean recurse) {

		LogTools.trace(logger, 25, "OptionFactory.createOption() - code=" + code + ", recurse=" + recurse);

		DefaultOptionNode node;
		switch (code) {

			case APPLICATION:
				// Only the application component receives the frame; the other codes ignore it.
				node = new DefaultOptionNode(new ApplicationComponent(frame));
				if (recurse) {
					node.add(new DefaultOptionNode(new MiscellaneousComponent()));
					node.add(new DefaultOptionNode(new HelpComponent()));
					// Import and export hang under the console node, not directly under the
					// application node.
					DefaultOptionNode transfer = new DefaultOptionNode(new DataTransferComponent());
					transfer.add(new DefaultOptionNode(new DataTransferImportComponent()));
					transfer.add(new DefaultOptionNode(new DataTransferExportComponent()));
					node.add(transfer);
				}
				// With recurse false, the application node is returned without children.
				return node;

			case HELP:
				// HELP and EXPORT ignore recurse and always return a single node.
				return new DefaultOptionNode(new HelpComponent());

			case IMPORT:
				node = new DefaultOptionNode(new DataTransferImportComponent());
				if (recurse) {
					// Here the console sits below import, the reverse of its place in the
					// APPLICATION tree.
					node.add(new DefaultOptionNode(new DataTransferComponent()));
				}
				return node;

			case EXPORT:
				return new DefaultOptionNode(new DataTransferExportComponent());

			case 2300:
				// The result report options: the parts of a run page (the analysis report's run
				// pages too).
				return new DefaultOptionNode(new DefaultComponent() {
					{
						// keys and labels are parallel arrays. A labels array shorter than keys
						// throws ArrayIndexOutOfBoundsException in the loop. This block runs after
						// the DefaultComponent constructor, so components already exists when
						// add() is called.
						String[] keys = { "ranking", "bar", "polar", "raw", "raw.csv", "raw.tab", "use.last.sort.order" };
						String[] labels = { "RANKING", "BAR GRAPH", "POLAR GRAPH", "RAW RESULT DATA", "RAW DATA AS CSV FILE", "RAW DATA AS TAB FILE", "IN THE LAST SORT ORDER" };
						BorderedContainer parts = new BorderedContainer(resources.getProperty("dss.report.result.option.border", "REPORT ON:"));
						for (int i = 0; i < keys.length; i++) {
							// For "raw.csv" the label key is "dss.report.result.option.raw.csv"
							// and the setting key is "dss.report.result.raw.csv". The CSV and TAB
							// boxes are not grouped, so both can be on.
							BooleanComponent box = new BooleanComponent(resources.getProperty("dss.report.result.option." + keys[i], labels[i]), "dss.report.result." + keys[i]);
							add(box); parts.add(box);
						}
						// A single border is set directly as the content, so no stacker or gaps
						// are involved.
						setContent(parts.getUIComponent());
					}
					public String getTitle() { return resources.getProperty("dss.report.result.option.title", "RESULT REPORT"); }
					public String getDescription() { return resources.getProperty("dss.report.result.option.description", "CONFIGURE RESULT REPORT DETAILS"); }
				});

			default:
				throw new IllegalArgumentException("OptionFactory.createOption(" + code + ") unsupported.");

		}

	}

}
