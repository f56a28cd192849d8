/*
 * Package-private callback that AlternativeSelectionModel invokes each time its set of selected
 * alternatives has changed.
 */
package org.dorledex.facilitator.ui.result;

import java.util.EventListener;

//--------------------------------------------------------------------------
// Class: AlternativeSelectionListener
//--------------------------------------------------------------------------

interface AlternativeSelectionListener extends EventListener {
    public void alternativeSelectionChanged(AlternativeSelectionEvent ev);
}
