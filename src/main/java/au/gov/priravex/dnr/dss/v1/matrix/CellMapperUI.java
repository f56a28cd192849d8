/*
 * Lays out read-only alternative and criteria text fields in two labelled rows, with a MapperPanel
 * below them that spans both columns and takes all spare space. The controller fills the fields
 * through setAlternative and setCriteria and draws into the panel returned by getMapper.
 */
package au.gov.priravex.dnr.dss.v1.matrix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class CellMapperUI extends JPanel
{

	// UI components.
	MapperPanel _mapper = new MapperPanel();
	JTextField _altContent;
	JTextField _criContent;

	public CellMapperUI()
	{
		// initUI stores constraints for _mapper without adding it. The add here places the mapper
		// using those stored constraints.
		initUI();
		add( _mapper );
	}

	protected void initUI()
	{
		// components.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout( gbl );

		JLabel altHeading = new JLabel( "Alternative: " );
		JLabel criHeading = new JLabel( "Criteria: " );
		_altContent = new JTextField();
		_altContent.setEditable( false );
		_criContent = new JTextField();
		_criContent.setEditable( false );

		// One constraints object is reused for every component. GridBagLayout.setConstraints keeps
		// a copy, so each component keeps the values set just before its call.
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets( 10, 10, 10, 10 );

		// Layout.

		// Alternative next to its heading.
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints( altHeading, c );
		add( altHeading );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints( _altContent, c );
		add( _altContent );


		// Criteria next to its heading.
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints( criHeading, c );
		add( criHeading );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints( _criContent, c );
		add( _criContent );


		// Mapper below and prefering to grow.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		// Weights of 1.0 give the mapper all extra space as the panel grows, since the label rows
		// have weight 0.
		c.weightx = 1.0;
		c.weighty = 1.0;
		gbl.setConstraints( _mapper, c );

	}

	public void setAlternative( String text )
	{
		LogTools.trace(logger,25,"CellMapperUI.setAlternative("+text+")");
		_altContent.setText( text );
	}
	public void setCriteria( String text )
	{
		LogTools.trace(logger,25,"CellMapperUI.setCriteria("+text+")");
		_criContent.setText( text );
	}

	public MapperPanel getMapper()
	{
		return _mapper;
	}

	public void setGraphProvider( GraphProvider g )
	{
		_mapper.setGraphProvider( g );
	}


	private static final Logger logger = LogFactory.getLogger();
}
