/*
 * Run with an editable description that exposes the result ranking tree set by
 * ModelFactory.createRun.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.description.MutableDescribable;

public interface Run extends MutableDescribable {
    RankingNode getResult();
}
