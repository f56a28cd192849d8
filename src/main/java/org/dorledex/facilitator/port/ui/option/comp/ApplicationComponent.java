package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import java.awt.Frame;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * <b>Option</b> Component for "Application" interactions.<p>
 * ApplicationComponent.java<P>
 *
 */

public class ApplicationComponent extends DefaultComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// current frame
	Frame frame;

	/**
	 * Create a new instance on the specified frame.
	 * @param frame the frame for which this component resides
	 */
	public ApplicationComponent(Frame frame) {

		// DefaultComponent's constructor only creates the empty components vector, so the frame is
		// stored after it without changing anything there.
		super();
		this.frame = frame;

		// build content for this component
		initGUI();

	}

	/** Build GUI */
	void initGUI() {

		// Nothing is registered through add(), so init() reads no keys and getProperties() passes
		// a zero-length array to the merge.
		VerticalStackerContainer content = new VerticalStackerContainer();

		// no interaction at the moment

		setContent(content);

	}

	/**
	 * Title of <b>Option</b> Component.
	 */
	public String getTitle() {

		// The second argument is the text used when the resource key supplies none.
		return resources.getProperty("dss.application.option.title", "APPLICATION");

	}

	/**
	 * Description of <b>Option</b> Component.
	 */
	public String getDescription() {

		return resources.getProperty("dss.application.option.description", "APPLICATION WIDE CONFIGURATION DETAILS");

	}

}
