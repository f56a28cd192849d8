package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.port.ui.option.PropertiesConfig;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A labelled <b>Text field</b> component that maintains its text and knows how to interact
 * with a Properties object.<p>
 *
 */

public class TextComponent extends JPanel implements PropertiesConfig {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	// instance values
	String prop;
	JLabel label;
	JTextField field;

	/**
	 * Create a new TextComponent with the specified label text, field width in columns (a
	 * negative width lets the field take the width it is given) and property key.
	 */
	public TextComponent(String text, int columns, String prop) {

		// A 6-pixel horizontal gap separates the label from the field.
		super(new BorderLayout(6, 0));
		this.prop = prop;
		label = new JLabel(text);
		label.setFont(new Font("Sanserif", Font.PLAIN, 12));
		// new JTextField(int) throws IllegalArgumentException for a negative count, so a negative
		// width selects the no-argument constructor. Placed in CENTER, the field takes the space
		// the label leaves.
		field = (columns < 0) ? new JTextField() : new JTextField(columns);
		field.setFont(new Font("Sanserif", Font.PLAIN, 12));
		add(label, BorderLayout.WEST);
		add(field, BorderLayout.CENTER);

	}

	/**
	 * Enable or disable the label and the field together.
	 */
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);
		// The label and the field follow the panel, so callers holding only a JComponent, such as
		// bindThem, grey out both.
		label.setEnabled(enabled);
		field.setEnabled(enabled);

	}

	/**
	 * Initialize the field with the text stored in the properties; a missing key empties it.
	 */
	public void init(Properties settings) {

		// prop must not be null, because Properties rejects null keys.
		field.setText(settings.getProperty(prop, ""));

		LogTools.trace(logger, 25, "TextComponent.init() - " + prop + "=" + field.getText());

	}

	/**
	 * Return the properties that reflect the text of this component.
	 */
	public Properties getProperties() {

		Properties p = new Properties();
		// The key is always written, so an absent setting is saved back as an empty string.
		p.put(prop, field.getText());

		LogTools.trace(logger, 25, "TextComponent.getProperties() properties " + p);

		return p;

	}

}
