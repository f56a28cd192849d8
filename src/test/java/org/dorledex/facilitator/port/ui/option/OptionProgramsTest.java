/*
 * Runs two option test programs' main methods in turn and checks the option tree each one shows in
 * its frame, rendered as text by a depth-first walk of the tree model. shownTree runs on the Swing
 * event thread: it finds the showing frame with the test title, checks that the tree uses
 * OptionTreeUI, renders the tree and then disposes the frame, so the second program's frame is the
 * only one showing when it is looked at. A temporary user.home is set once before either program
 * runs.
 */
package org.dorledex.facilitator.port.ui.option;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.dorledex.facilitator.port.ui.option.test.AnotherTest;
import org.dorledex.facilitator.port.ui.option.test.OptionTest;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The first commit's option test programs show their option trees, drawn by OptionTreeUI.
 */
public class OptionProgramsTest {

  @BeforeClass
  public static void home() throws Exception {
    // Set before either main runs, so anything the programs read from or write under the home
    // directory lives in a fresh temporary directory.
    System.setProperty("user.home", Files.createTempDirectory("home").toString());
  }

  @Test
  public void theTestProgramsShowTheApplicationAndHelpTrees() throws Exception {
    OptionTest.main(new String[0]);
    // The expected string follows text()'s format: a node's name, then its children in brackets,
    // separated by commas.
    assertEquals("APPLICATION [MISCELLANEOUS, HELP, DATA TRANSFER [IMPORT, EXPORT]]", shownTree());
    // Only the new frame can match, because shownTree disposed the first one and a disposed frame
    // is no longer showing.
    AnotherTest.main(new String[0]);
    assertEquals("HELP", shownTree());
  }

  /** The tree of the test program's frame, which is then closed. */
  static String shownTree() throws Exception {
    // The one-element array lets the lambda hand its result back; invokeAndWait blocks until the
    // lambda has run, so shown[0] is set, or still null if no frame matched, when it is returned.
    String[] shown = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      for (Frame f : Frame.getFrames())
        if (f.isShowing() && "The trusty unit test.".equals(f.getTitle())) {
          JTree tree = find(((JFrame) f).getContentPane());
          assertEquals(OptionTreeUI.class, tree.getUI().getClass());
          shown[0] = text((TreeNode) tree.getModel().getRoot());
          f.dispose();
        }
    });
    return shown[0];
  }

  /**
   * Recursive pre-order rendering: root A with children B and C, where C has child D, gives "A [B,
   * C [D]]"; a leaf is just its toString with no brackets.
   */
  static String text(TreeNode n) {
    String s = n.toString();
    for (int i = 0; i < n.getChildCount(); i++)
      s += (i == 0 ? " [" : ", ") + text(n.getChildAt(i));
    return n.getChildCount() == 0 ? s : s + "]";
  }

  /**
   * Depth-first search of the component hierarchy that returns the first JTree found, or null if
   * there is none.
   */
  static JTree find(Container c) {
    for (Component k : c.getComponents()) {
      JTree t = k instanceof JTree ? (JTree) k : k instanceof Container ? find((Container) k) : null;
      if (t != null)
        return t;
    }
    return null;
  }
}
