/*
 * Prints the current scroll bar colours from the Swing defaults, replaces six of them with fixed
 * colours, and installs a green-tinted Metal theme. The printout comes first, so the console shows
 * the values from before the change. A theme set with setCurrentTheme only appears once the Metal
 * look and feel is installed afterwards and components are updated, which configure does not do
 * itself.
 */
package au.gov.priravex.dnr.dss.v1.init;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class TestLF
{
    public static void configure()
    {
        // The cast throws ClassCastException if an entry holds something other than a Color; a
        // missing entry prints null.
        System.out.println("ScrollBar.shadow=" + (Color)UIManager.get("ScrollBar.shadow"));
        System.out.println("ScrollBar.highlight=" + (Color)UIManager.get("ScrollBar.highlight"));
        System.out.println("ScrollBar.darkShadow=" + (Color)UIManager.get("ScrollBar.darkShadow"));
        System.out.println("ScrollBar.thumb=" + (Color)UIManager.get("ScrollBar.thumb"));
        System.out.println("ScrollBar.thumbHighlight=" + (Color)UIManager.get("ScrollBar.thumbHighlight"));
        System.out.println("ScrollBar.thumbShadow=" + (Color)UIManager.get("ScrollBar.thumbShadow"));

        // These are plain Color values, not ColorUIResource, so a later look-and-feel change does
        // not replace them.
        UIManager.put("ScrollBar.shadow",new Color(0x999999));
        UIManager.put("ScrollBar.highlight",new Color(0xFFFFFF));
        UIManager.put("ScrollBar.darkShadow",new Color(0x666666));
        UIManager.put("ScrollBar.thumb",new Color(0x99CC99));
        UIManager.put("ScrollBar.thumbHighlight",new Color(0xCCFFCC));
        UIManager.put("ScrollBar.thumbShadow",new Color(0x9999CC));
        
        System.out.println("BUTCHERING LOOK AND FEEL");
       
	//install a green-tinted Metal theme
	MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme() {
	    private final ColorUIResource primary1 = new ColorUIResource(0x66,0x99,0x66); 
	    private final ColorUIResource primary2 = new ColorUIResource(0x99,0xcc,0x99); 
	    private final ColorUIResource primary3 = new ColorUIResource(0xcc,0xff,0xcc); 
	    // Prints its marker line each time the theme asks for this colour.
	    protected ColorUIResource getPrimary1() { 
                System.out.println("AAAAAAAAARRRRRRRRRRRGGGGGGGGGGGHHHHHHH");
                return primary1; 
            }
	    protected ColorUIResource getPrimary2() { return primary2; }
	    protected ColorUIResource getPrimary3() { return primary3; }
	});
    }
}
