/*
 * Builds a tree of option nodes, each a Swing tree node that hands its title, description, header,
 * content component and settings to an OptionPropertiesComponent. init, getProperties and process
 * all walk the subtree depth-first, handling every child before the node itself. Settings
 * therefore flow down to each component on init, come back up as one merged Properties from
 * getProperties, and reach each node's doProcess on process. Every child must be an
 * AbstractOptionNode, since getKids casts each one.
 */
package org.dorledex.facilitator.port.ui.option;

import java.awt.Component;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Implementation of basic Option method handling.
 * 
 */
public abstract class AbstractOptionNode extends DefaultMutableTreeNode 
implements OptionNode 
{

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
   
    /**
     * The component this node delegates to, set by the constructor; if it is null, every
     * delegating method throws.
     */
    OptionPropertiesComponent opc = null;

    public AbstractOptionNode(OptionPropertiesComponent opc) {
        this.opc = opc;
        // The node is its own user object, so code that calls getUserObject, such as the selection
        // listener in MainOptionComponent, gets this node back and can cast it.
        setUserObject(this);
    }

    /**
     * Copies the current children into an array, so the recursive walks below iterate over a fixed
     * set.
     */
    AbstractOptionNode[] getKids() {
        
        AbstractOptionNode[] kids = new AbstractOptionNode[getChildCount()];
        for (int i = 0 ; i < getChildCount() ; i++) {
            kids[i] = (AbstractOptionNode)getChildAt(i);
        }
        return kids;
    }
    
    /**
     * Subclass hook that process runs after all children have processed the same Properties.
     */
    protected abstract void doProcess(Properties prop);
    
    public String getTitle() {
        return opc.getTitle();
    }
    
    public String getDescription() {
        return opc.getDescription();
    }
    
    /** Return a string representation for the node */
    public String toString() {
        // JTree's default renderer labels each row with toString, so the tree shows the
        // component's title.
        String title = getTitle();
        LogTools.trace(logger,25,"AbstractOptionNode.toString() - "+title);
        return title;
    }
    
    public Component getUIComponent() {
        return opc.getUIComponent();
    }

    public Component getHeaderUI() {
        return opc.getHeaderUI();
    }
    
    /** Configure the child nodes and then this node's component */
    public void init(Properties settings) {

        LogTools.trace(logger,25,"AbstractOptionNode.init() ["+getTitle()+"]");
        
        // Do the child items first.
        AbstractOptionNode[] kids = getKids();
        // Children are configured before this node's own component.
        for (int i = 0 ; i < kids.length ; i++) {
            kids[i].init(settings);
        }
        opc.init(settings);
    }
    
    public Properties getProperties() {
        
        AbstractOptionNode[] kids = getKids();
        // One slot per child plus a last slot for this node's own properties; for example, two
        // children give three entries, with opc's properties at index 2, and that order is passed
        // to mergeProperties.
        Properties[] props = new Properties[kids.length+1];
        
        for (int i = 0 ; i < kids.length ; i++) {
           props[i] = new Properties();
           props[i] = kids[i].getProperties();
        }
        props[kids.length] = opc.getProperties();
        
        return SoupUtil.mergeProperties(props);
    }
    
    
    /**
     * Recurses into the children first, then runs this node's doProcess.
     */
    public void process(Properties prop) {
        AbstractOptionNode[] kids = getKids();
        for (int i = 0 ; i < kids.length ; i++) {
            kids[i].process(prop);
        }
        doProcess(prop);
    }
}
