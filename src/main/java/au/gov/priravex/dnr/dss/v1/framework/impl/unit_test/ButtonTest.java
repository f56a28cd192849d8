package au.gov.priravex.dnr.dss.v1.framework.impl.unit_test;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.impl.ButtonFactoryImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.GlobalManagerImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.ResourceManagerImpl;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ButtonFactory;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JFrame;

public class ButtonTest {
  public static void main (String[] args) {

    // Must run first, because getGlobalManager is only set inside initFramework.
    initFramework();

    ButtonFactory buttons = Framework.getGlobalManager().getButtonFactory();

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
    GlobalManagerImpl global = new GlobalManagerImpl();
    Framework.setGlobalManager(global);


    //Set up resources
    ResourceManagerImpl resources = new ResourceManagerImpl();

    // Resource bases are slash-separated paths, unlike the dotted bundle name below.
    resources.addResourceBase("au/gov/priravex/dnr/dss/v1/framework/impl/unit_test/resources");

    resources.addResourceBundle("au.gov.priravex.dnr.dss.v1.framework.impl.unit_test.unit_test");

    // The base and bundle are registered before the manager is installed, so it is fully set up
    // when the button factory is created.
    global.setResourceManager(resources);

    ButtonFactoryImpl buttons = new ButtonFactoryImpl();
    global.setButtonFactory(buttons);
	} 
	
}
