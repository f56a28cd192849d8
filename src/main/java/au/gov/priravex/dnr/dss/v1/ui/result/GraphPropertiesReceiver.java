package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;

/**
 * Objects which are able to receive modifications from objects which can edit a GraphProperties model.
 */
public interface GraphPropertiesReceiver {
  /**
   * Sets the GraphProperties. This notifies the object that it should now take the new GraphProperties object as it's
   * own. This allows the object containing all the visual settings to take a copy
   * and apply it atomically.
   *
   * @param state - the copy of GraphProperties to take possession of.
   */
  void setState(GraphProperties state);
}
