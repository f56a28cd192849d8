/*
 * Builds and shows a MapperPanel in a frame for manual inspection. The test class serves as its
 * own GraphProvider: it supplies no graph image and ignores colour changes. main must call
 * InitUtil.initFramework before any framework class is used.
 */
package au.gov.priravex.dnr.dss.v1.matrix.unit_test;

import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.v1.matrix.GraphProvider;
import au.gov.priravex.dnr.dss.v1.matrix.MapperPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JFrame;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * MapperPanel unit test.
 */
public class MapperPanelTest implements GraphProvider
{
      private static final Logger logger = LogFactory.getLogger();

      //
      //  Main
      //

        public static void main(String[] args)
        {
              // Must always do this primarily
              InitUtil.initFramework("mapper");
              LogTools.trace(logger, 25, "Starting test...");

              new BaseCriteria("Test Criteria ");

              // Instantiate the actual component...
              MapperPanelTest test = new MapperPanelTest();
              // The panel is configured before it is placed in the frame, so it is first laid out
              // with these labels, caption and point already set.
              MapperPanel mapper = new MapperPanel();
              mapper.setGraphProvider(test);
              mapper.setNormalisedLabels("0.0", "1.0");
              mapper.setExperimentalLabels("0", "40000");
              mapper.setCaption("1000 cm^3");
              // The tooltip text set next repeats these two values, 0.75 and 0.50, so what the
              // tooltip says matches where the point is drawn.
              mapper.setPoint(0.75, 0.5);
              mapper.setBulletToolTipText("Exp = 0.75, Norm = 0.50");

              // ...and test it.
              JFrame f = new JFrame("The trusty unit test.");
              f.setContentPane(mapper);
              f.pack();
              f.show();

              LogTools.trace(logger, 25, "... test complete");
       }

       //
       //  GraphProvider implementation
       //

      public Image getGraphImage(Dimension d)
      {
            // Whatever Dimension the panel asks for, this provider returns no image.
            return null;
      }


      public void setGraphColors(Color c, Color c2)
      {
      }


} // MapperPanelTest
