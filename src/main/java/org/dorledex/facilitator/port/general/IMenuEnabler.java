package org.dorledex.facilitator.port.general;

/**
 * Top level container interface based upon the <CODE>IAppMenuEnabler</CODE>
 * interface and the <CODE>IAnalysisMenuEnabler</CODE> interface.
 */
public interface IMenuEnabler extends IAppMenuEnabler, IAnalysisMenuEnabler {}
