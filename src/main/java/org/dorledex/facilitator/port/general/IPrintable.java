package org.dorledex.facilitator.port.general;

/**
 * Methods implemented by classes able to have a <CODE>print</CODE>
 * method called upon their input/output elements.
 */
public interface IPrintable {
  /**
   * Prints the implementing object's input/output elements.
   */
  void print();
}
