/*
 * Opens a window showing one MapperPanel with fixed axis labels, a caption, a point and a bullet
 * tooltip, so the panel can be checked by eye. It first initialises the framework with the mapper
 * package and Resource.BASES, then creates a base criteria that ranges from -2.0 to 2.0 and uses a
 * desirable-range score graph. The test object acts as the panel's GraphProvider: it supplies no
 * image for any size and ignores colour changes.
 */
package org.dorledex.facilitator.ui.matrix.test;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JFrame;

import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.shared.init.test.InitUtil;
import org.dorledex.facilitator.ui.matrix.GraphProvider;
import org.dorledex.facilitator.ui.matrix.MapperPanel;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public
class MapperTest
	implements GraphProvider
	{
		private static final Logger logger = LogFactory.getLogger();


		public static void main(String[] args) {
			InitUtil.initFramework(
				new String[] { "org.dorledex.facilitator.ui.matrix.mapper" },
				Resource.BASES);

			LogTools.trace(logger, 25, "Starting test...");

			// The returned criteria is not stored anywhere in this test.
			ModelFactory.createBaseCriteria(
					DescribableFactory.createImmutable("", "Test Criteria", ""), 
					-2.0,
					2.0,
					"cm^3",
					"1000",
					ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE));

			// The test instance is both the program entry point and the panel's graph source.
			MapperTest test = new MapperTest(); // see GraphProvider below
			MapperPanel mapper = new MapperPanel();

			mapper.setGraphProvider(test);
			mapper.setNormalisedLabels("0.0", "1.0");
			mapper.setExperimentalLabels("0", "40000");
			mapper.setCaption("1000 cm^3");
			// The tooltip pairs 0.75 with Exp and 0.50 with Norm, so this text has to be kept in
			// step with setPoint by hand.
			mapper.setPoint(0.75, 0.5);
			mapper.setBulletToolTipText("Exp = 0.75, Norm = 0.50");

			JFrame f = new JFrame("The trusty unit test.");
			f.setContentPane(mapper);
			// pack sizes the frame to the panel's preferred size before it is shown.
			f.pack();
			f.show();

			LogTools.trace(logger, 25, "... test complete");
		}

		/** GraphProvider impl ------------------------------------------------------- */
		public Image getGraphImage(Dimension dim) {
			return null;
		}

		/** GraphProvider impl ------------------------------------------------------- */
		public void setGraphColors(Color background, Color foreground) {}
	}
