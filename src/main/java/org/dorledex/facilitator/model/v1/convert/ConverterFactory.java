/*
 * Reads an old-model Analysis from a serialised stream and hands out the converter that turns it
 * into the v1 model. buildAnalysis makes sure the shared Singleton exists before reading, reads
 * one object, and reports every failure to the caller as an IOException.
 */
package org.dorledex.facilitator.model.v1.convert;

import au.gov.priravex.dnr.dss.model.Analysis;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class ConverterFactory
{

  /**
   * Returns a new SerialisedModelConverter on every call.
   */
  public static ModelConverter getModelConverter()
  {
    return new SerialisedModelConverter();
  }

  public static Analysis buildAnalysis(InputStream is)
    throws
      IOException
      ,ClassNotFoundException
  {
    // A running program has installed the Singleton already; initialising again would replace it.
    if ( Singleton.Factory.getInstance() == null ) {
      Initialiser init = new Initialiser(new String[0]);
      init.init();
    }
    ObjectInputStream ois = new ObjectInputStream(is);
    Object obj = null;
    try {
      obj = ois.readObject();
    } catch (ClassNotFoundException ex) {
      LogTools.warn(logger,"Class not found deserialising Analysis.",ex);
      // A missing class is logged and rewrapped, so in practice callers only ever see IOException
      // from this method.
      throw new IOException("Could not find class deserialising analysis.   Reason: " + ex.getMessage());
    }
    // If the stream holds a null, instanceof is false, so a null object is rejected here too.
    if ( !(obj instanceof Analysis) ) {
      throw new IOException("Expected the deserialsed object to be an instance of "+Analysis.class.getName());
    }
    Analysis oldAnalysis = (Analysis)obj;
    return oldAnalysis;
  }

  private static final Logger logger = LogFactory.getLogger();

}
