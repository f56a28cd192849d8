/*
 * Contract for turning a deserialised old-model Analysis into a v1 Analysis, failing with
 * ConversionException.
 */
package org.dorledex.facilitator.model.v1.convert;

import org.dorledex.facilitator.model.util.ConversionException;
import org.dorledex.facilitator.model.v1.Analysis;

public interface ModelConverter
{
  Analysis convert(au.gov.priravex.dnr.dss.model.Analysis oldAnalysis)
    throws
      ConversionException;
}
