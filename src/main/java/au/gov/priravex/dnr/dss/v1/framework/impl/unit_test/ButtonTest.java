package au.gov.priravex.dnr.dss.v1.framework.impl.unit_test;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JFrame;

import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.singleton.Singleton;

public class ButtonTest {
  public static void main (String[] args) {

    // Must run first, because the Singleton is only installed inside initFramework.
    initFramework();

    ButtonProvider buttons = Singleton.Factory.getInstance().getButtonProvider();

    JFrame f = new JFrame("Button Test");
    Container c = f.getContentPane();
    c.setLayout(new FlowLayout());
    c.add(buttons.createButton("button.test.backward"));
    c.add(buttons.createButton("button.test.home"));
    c.add(buttons.createButton("button.test.forward"));
    f.pack();
    f.show();
  }

  public static void initFramework() {
    // Create objects
    Initialiser init = new Initialiser(new String[0]);


    //Set up resources

    // Resource bases are slash-separated paths, unlike the dotted bundle name below.
    init.setResourceBases(new String[] {"au/gov/priravex/dnr/dss/v1/framework/impl/unit_test/resources"});

    init.setResourceBundles(new String[] {"au.gov.priravex.dnr.dss.v1.framework.impl.unit_test.unit_test"});

    // The base and bundle are registered before the Singleton is installed, so it is fully set up
    // when the button provider is created.
    init.init();
	} 
	
}
