/*
 * Lays out a panel with two read-only rows, alternative then criterion, each a heading label
 * beside a text field, above a MapperPanel spanning both columns. The controller fills the fields
 * through setAlternative and setCriteria and draws into the panel from getMapper. Heading texts
 * are looked up in the resource provider by key, with a default text passed alongside.
 */
package org.dorledex.facilitator.ui.matrix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class CellMapperUI extends JPanel
{
  //
  // Internal components
  //

  MapperPanel _mapper = new MapperPanel();

  JTextField _altContent;
  JTextField _criContent;

  public CellMapperUI()
  {
    initUI();

    // The mapper is laid out with the constraints initUI registered for it.
    add(_mapper);
  }

  protected void initUI()
  {
    GridBagLayout gbl = new GridBagLayout();
    // One constraints object is reused for every component, so each step resets fill and position,
    // while weights, spans and insets carry over until changed.
    GridBagConstraints c = new GridBagConstraints();

    // set the layout
    setLayout(gbl);

    JLabel altHeading = new JLabel(resources.getProperty("dss.gui.matrix.cellmapper.alternative", "ALTERNATIVE: "));
    _altContent = new JTextField();

    JLabel criHeading = new JLabel(resources.getProperty("dss.gui.matrix.cellmapper.criteria", "CRITERIA: "));
    _criContent = new JTextField();

    _altContent.setEditable(false);
    _criContent.setEditable(false);

    c.weightx = 0;
    c.weighty = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.insets = new Insets(10, 10, 10, 10);
    c.fill = GridBagConstraints.NONE;

    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(altHeading, c);
    add(altHeading);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(_altContent, c);
    add(_altContent);

    c.fill = GridBagConstraints.NONE;
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(criHeading, c);
    add(criHeading);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(_criContent, c);
    add(_criContent);

    // The mapper itself is added by the constructor.
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.CENTER;
    // Weights of 1.0 give the mapper all extra space, while the label rows keep weight 0 and their
    // preferred height.
    c.weightx = 1.0;
    c.weighty = 1.0;
    gbl.setConstraints(_mapper, c);
  }

  public void setAlternative(String text)
  {
    LogTools.trace(logger, 25, "CellMapperUI.setAlternative("+text+")");
    _altContent.setText(text);
  }

  public void setCriteria(String text)
  {
    LogTools.trace(logger, 25, "CellMapperUI.setCriteria("+text+")");
    _criContent.setText(text);
  }

  public MapperPanel getMapper()
  {
    return _mapper;
  }

  public void setGraphProvider(GraphProvider provider)
  {
    _mapper.setGraphProvider(provider);
  }

  private static final Logger logger = LogFactory.getLogger();
  private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
