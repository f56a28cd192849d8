/*
 * Cell whose value can be set; ModelFactory.createCell sets its initial value.
 */
package org.dorledex.facilitator.model.v1;

public interface MutableCell extends Cell {
    void setValue(double value);
}
