/*
 * Signals that an AlternativeSelectionModel's selection changed. It carries only the source model,
 * so listeners must ask the model which alternatives are now selected.
 */
package org.dorledex.facilitator.ui.result;

import java.util.EventObject;

//--------------------------------------------------------------------------
// Class: AlternativeSelectionEvent
//--------------------------------------------------------------------------

public class AlternativeSelectionEvent extends EventObject {
    //==================
    // Constructors
    //==================

    public AlternativeSelectionEvent(Object source) {
        super(source);
    }

} // AlternativeSelectionEvent
