/*
 * Implements IAnalysisCommands by forwarding each of its eight window, view and run commands to a
 * handler that can be replaced at any time. When no handler is set, through the no-argument
 * constructor or setHandler(null), every command does nothing, so the adapter can be wired up
 * before its handler exists.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IAnalysisCommands;

/**
 * Default adapter. Forwards each command to the handler, if one is set.
 *<p>
 * @see org.dorledex.facilitator.port.command.IAnalysisCommands
 */

public class AnalysisCommandsAdapter implements IAnalysisCommands
{
    /**
     * Target of forwarded calls; null means each command is ignored.
     */
    private IAnalysisCommands _handler = null;

    /**
     * Constructor. 
     */
    public AnalysisCommandsAdapter()
    {
    }      

    /**
     * Constructor. 
     * @param handler Handler for the command implementation.
     */
    public AnalysisCommandsAdapter(IAnalysisCommands handler)
    {
        setHandler(handler);
    }      
    
    /**
     * Later commands go to the new handler; passing null turns them off.
     */
    public void setHandler(IAnalysisCommands handler)
    {
        _handler = handler;
    }
    
    public void windowIssue()
    {
        // Each method repeats this check, so an unset handler means no call at all rather than an
        // exception.
        if(_handler != null)
            _handler.windowIssue();
    }

    public void windowStakeholders()
    {
        if(_handler != null)
            _handler.windowStakeholders();
    }

    public void windowCriteria()
    {
        if(_handler != null)
            _handler.windowCriteria();
    }

    public void windowAlternatives()
    {
        if(_handler != null)
            _handler.windowAlternatives();
    }

    public void windowRanking()
    {
        if(_handler != null)
            _handler.windowRanking();
    }

    public void viewResults()
    {
        if(_handler != null)
            _handler.viewResults();
    }

    public void runAnalyse()
    {
        if(_handler != null)
            _handler.runAnalyse();
    }

    public void runSetCycle()
    {
        if(_handler != null)
            _handler.runSetCycle();
    }

}
