/*
 * Prints the current Swing scroll-bar colours to standard output, replaces them in UIManager with
 * fixed values, and installs a Metal theme whose three primary colours are shades of green.
 * configure only changes the UIManager defaults and the current Metal theme. Components created
 * earlier keep their look, and the theme applies only when MetalLookAndFeel is installed after
 * this call.
 */
package org.dorledex.facilitator.shared.init;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class TestLF
{
  // Test stuff for LF window scroll bar color.
  public static void configure()
  {
    // TEMP DEBUGGING SCROLL BAR STUFF
    Color c;
    // Each cast assumes the key holds a Color or nothing. UIManager.get returns null for an unset
    // key, and that prints as null.
    c = (Color) UIManager.get("ScrollBar.shadow");
    System.out.println("ScrollBar.shadow=" + c);
    c = (Color) UIManager.get("ScrollBar.highlight");
    System.out.println("ScrollBar.highlight=" + c);
    c = (Color) UIManager.get("ScrollBar.darkShadow");
    System.out.println("ScrollBar.darkShadow=" + c);
    c = (Color) UIManager.get("ScrollBar.thumb");
    System.out.println("ScrollBar.thumb=" + c);
    c = (Color) UIManager.get("ScrollBar.thumbHighlight");
    System.out.println("ScrollBar.thumbHighlight=" + c);
    c = (Color) UIManager.get("ScrollBar.thumbShadow");
    System.out.println("ScrollBar.thumbShadow=" + c);

    // Color(int) reads each value as 0xRRGGBB.
    UIManager.put("ScrollBar.shadow", new Color(0x999999));
    UIManager.put("ScrollBar.highlight", new Color(0xffffff));
    UIManager.put("ScrollBar.darkShadow", new Color(0x666666));
    UIManager.put("ScrollBar.thumb", new Color(0x99cc99));
    UIManager.put("ScrollBar.thumbHighlight", new Color(0xccffcc));
    UIManager.put("ScrollBar.thumbShadow", new Color(0x9999cc));


    System.out.println("BUTCHERING LOOK AND FEEL");
    MetalLookAndFeel.setCurrentTheme (new DefaultMetalTheme()
    {
      // Each argument is a red, green or blue component from 0 to 255.
      private final ColorUIResource primary1 = new ColorUIResource (102, 153, 102);
      private final ColorUIResource primary2 = new ColorUIResource (153, 204, 153);
      private final ColorUIResource primary3 = new ColorUIResource (204, 255, 204);

      protected ColorUIResource getPrimary1()
      {
        // This prints on every call, so the console shows each time Metal asks the theme for this
        // colour.
        System.out.println ("AAAAAAAAARRRRRRRRRRRGGGGGGGGGGGHHHHHHH");
        return primary1;
      }
      protected ColorUIResource getPrimary2()
      {
        return primary2;
      }
      protected ColorUIResource getPrimary3()
      {
        return primary3;
      }
    });
  }

}
