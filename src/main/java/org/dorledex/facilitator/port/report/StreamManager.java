/*
 * The contract for creating named output stores for a report, spawning child managers that extend
 * names with a prefix, and mapping streams or store names back to relative URLs.
 */
package org.dorledex.facilitator.port.report;

import java.io.OutputStream;
import java.io.PrintWriter;

import org.dorledex.facilitator.shared.repository.RepositoryException;

public interface StreamManager
{
    public PrintWriter  createStorePW     ( String storeName ) throws RepositoryException;
    public OutputStream createStoreOS     ( String storeName ) throws RepositoryException;
    public StreamManager createNewManager ( String prefix    );
    public String getRelativeURL ( PrintWriter   pw );
    public String getRelativeURL ( OutputStream  os );
    public String getRelativeURL ( String storeName );
}
