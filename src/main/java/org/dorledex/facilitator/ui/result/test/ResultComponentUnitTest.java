/*
 * Opens a frame that shows a ResultComponent for the first Run of the first Cycle, read from an
 * analysis file named on the command line. A second frame has a button that fills three tabs with
 * polar, bar and ranking snapshot images taken from that same component. The framework is
 * initialised before any component is built, and closing either frame ends the program.
 */
package org.dorledex.facilitator.ui.result.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.model.v1.xml.ModelDOMFactory;
import org.dorledex.facilitator.shared.init.test.InitUtil;
import org.dorledex.facilitator.ui.result.ResultComponent;

/**
 * Unit test for the ResultComponent class.
 */
public class ResultComponentUnitTest
{
  /**
   * Runs the result component test.
   * @param args Specify the name of a file containing an Analysis.
   * The first Run in the first Cycle in the Analysis is used for the test.
   */
  public static void main(String args[]) throws Exception
  {
    // Exactly one argument, the analysis file path, is needed; any other count prints the usage
    // line and exits with status 1.
    if(args.length != 1)
    {
      System.out.println("Usage: ResultComponentUnitTest filename.dss");
      System.exit(1);
    }

    // Runs before the component is created, passing one package name and two resource path
    // prefixes to the framework setup.
    InitUtil.initFramework(
      new String[]{"org.dorledex.facilitator.ui.result.barGraph"},
      new String[]{
        "org/dorledex/facilitator/ui/result",
        "org/dorledex/facilitator/ui/ranking"
      });

    JFrame f = new JFrame("TEST RESULT COMPONENT");
    f.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        System.exit(0);
      }
    });
    
    // Declared final so the button listener below can reach the same component.
    final ResultComponent result = ResultComponent.Factory.create();
    Analysis analysis = ModelDOMFactory.createAnalysis(new FileInputStream(args[0]));
    // Index 0 is read from both the cycles and the runs collections, so the file needs at least
    // one Cycle that holds at least one Run.
    Cycle cycle = (Cycle)analysis.getCycles().elementAt(0);
    Run run = (Run)cycle.getRuns().elementAt(0);
    result.setRun(run);
    f.getContentPane().add("Center", result.getUIComponent());
    f.show();
    ((JComponent)result.getUIComponent()).setPreferredSize(new Dimension(1000, 800));
    // Packing after the preferred size is set sizes the frame around the 1000 by 800 component
    // rather than around its earlier size.
    f.pack();


    // Test get images for polar, bar, and ranking 
    JFrame f2 = new JFrame("TEST GRAPH IMAGES");
    f2.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        System.exit(0);
      }
    });

    f2.getContentPane().setLayout(new BorderLayout());
    final JButton getImages = new JButton("Get Images");
    f2.getContentPane().add(getImages, "North");
    JTabbedPane tabPane = new JTabbedPane();
    f2.getContentPane().add(tabPane, "Center");
    final JLabel polarImage = new JLabel();
    final JLabel barImage = new JLabel();
    final JLabel rankingImage = new JLabel();
    tabPane.addTab("Polar", new JScrollPane(polarImage));
    tabPane.addTab("Bar", new JScrollPane(barImage));
    tabPane.addTab("Ranking", new JScrollPane(rankingImage));
    // Snapshots are taken on each press, not once at startup, so each press captures the component
    // as it is at that moment.
    getImages.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        polarImage.setIcon(new ImageIcon(result.getPolarGraphSnapshot()));
        barImage.setIcon(new ImageIcon(result.getBarGraphSnapshot()));
        rankingImage.setIcon(new ImageIcon(result.getRankingSnapshot()));
      }
    });
    f2.setSize(800,800);
    f2.show();
  }
}
