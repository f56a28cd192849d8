package org.dorledex.facilitator.port.general;

/**
 * Methods implemented by classes able to be closed, typically
 * by running a <CODE>close</CODE> method.
 */
public interface ICloseable {
  /**
   * What closing involves is left to the implementing class.
   */
  void close();
};
