/*
 * Hands out repository output stores under hierarchical names. Each manager has an optional
 * prefix, and every store or child manager it creates is named prefix + separator + name, so
 * nested managers build dotted paths. Created streams are wrapped in OurOutputStream and recorded
 * with their full names, which lets getRelativeURL look a name up from the stream. close shuts
 * every recorded stream and then recurses into the child managers.
 */
package org.dorledex.facilitator.port.report;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import org.dorledex.facilitator.shared.repository.DataRepository;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class StreamManagerImpl
    implements StreamManager
{

    DataRepository repository;
    /**
     * Child managers created here, each mapped to its full name, so close can reach them.
     */
    Hashtable kids;
    /**
     * Open streams handed out, each mapped to its full store name.
     */
    Hashtable streams;
    /**
     * Null for the root manager, in which case names pass through unchanged.
     */
    String prefix;
    String separator;
    StreamManager parent = null;

    // The "global" level stream manager
    public StreamManagerImpl( DataRepository repository, StreamManager parent )
    {
        // Root manager: both the parent and the prefix are set to null.
        this( repository, null, null );
    }

    // The "local" level stream manager
    public StreamManagerImpl( DataRepository repository, StreamManager parent, String prefix )
    {
        this.repository = repository;
        this.parent     = parent;
        this.prefix     = prefix;

        streams = new Hashtable();
        kids = new Hashtable();

        // The separator is read from the resource provider, with "." as the fallback.
        separator = resources.getProperty("dss.report.url.separator",".");

        LogTools.trace( logger, 25, "StreamManagerImpl.<init> - Created; with separator="+separator );
    }

    public void close()
    {
        LogTools.trace( logger, 25, "StreamManagerImpl.close(prefix="+prefix+") - Closing down all streams." );

        StreamManagerImpl smi;
        Object element;
        Enumeration en = streams.keys();
        PrintWriter pw;
        OutputStream os;
        // If one stream fails to close, the failure is logged and the remaining streams are still
        // closed.
        while ( en.hasMoreElements() )
        {
            element = en.nextElement();
            try
            {
                if ( element instanceof PrintWriter )
                {
                    pw = (PrintWriter) element;
                    pw.close();
                }
                if ( element instanceof OutputStream )
                {
                    os = (OutputStream) element;
                    os.close();
                }
            }
            catch ( IOException ioex )
            {
                LogTools.warn( logger, "StreamManagerImpl.close(prefix="+prefix+") - IOException occurred closing stream.  Reason: "+ioex.getMessage() );
            }
        }

        LogTools.trace( logger, 25, "StreamManagerImpl.close(prefix="+prefix+") - Requesting children close down all streams." );
        // Children are closed after this manager's own streams.
        en = kids.keys();
        while ( en.hasMoreElements() )
        {
            smi = (StreamManagerImpl)en.nextElement();
            smi.close();
        }
    }

    public PrintWriter createStorePW ( String storeName )
        throws RepositoryException
    {
        // With prefix "report.3" and separator ".", the store name "index.html" becomes
        // "report.3.index.html"; with a null prefix it stays "index.html".
        String newStoreName = (prefix==null?"":prefix+separator)+storeName;
        LogTools.trace( logger, 25, "StreamManagerImpl.createStore - name="+newStoreName );
        OutputStream os = repository.createStore( newStoreName );
        OurOutputStream oos = new OurOutputStream( this, os );
        PrintWriter pw = new PrintWriter( oos );
        // The writer, not the inner wrapper, is the key, so getRelativeURL(PrintWriter) finds it.
        streams.put( pw, newStoreName );
        return pw;
    }

    public OutputStream createStoreOS ( String storeName )
        throws RepositoryException
    {
        String newStoreName = (prefix==null?"":prefix+separator)+storeName;
        LogTools.trace( logger, 25, "StreamManagerImpl.createStore - name="+newStoreName );
        OutputStream os = repository.createStore( newStoreName );
        OurOutputStream oos = new OurOutputStream( this, os );
        // Here the wrapper itself is both the key and the returned stream.
        streams.put( oos, newStoreName );
        return oos;
    }

    public StreamManager createNewManager ( String prefix )
    {
        // Child prefixes compose the same way: under a null prefix "2" stays "2", and a child of
        // "2" named "0" becomes "2.0".
        String newName = (this.prefix==null?"":this.prefix+separator)+prefix;
        LogTools.trace( logger, 25, "StreamManagerImpl.createNewManager - name="+newName );
        StreamManagerImpl newSm = new StreamManagerImpl( repository, this, newName );
        // Registering the child lets close() reach its streams.
        kids.put( newSm, newName );
        return newSm;
    }

    public String getRelativeURL( PrintWriter pw )
    {
        return (String)streams.get( pw );
    }

    public String getRelativeURL( OutputStream os )
    {
        return (String)streams.get( os );
    }

    /**
     * Computes a name without creating a store; it matches what createStorePW would register for
     * the same storeName.
     */
    public String getRelativeURL( String storeName )
    {
        return (prefix==null?"":prefix+separator)+storeName;
    }

    /**
     * Called by OurOutputStream.close with the repository stream it wraps.
     */
    void streamClosed( OutputStream os )
    {
        streams.remove( os );
    }

    /**
     * Passes writes and flushes straight to the repository stream; on close it notifies the owning
     * manager first and then closes the underlying stream.
     */
    public class OurOutputStream
        extends OutputStream
    {
        StreamManagerImpl sm;
        OutputStream os;

        OurOutputStream( StreamManagerImpl sm, OutputStream os )
        {
            this.sm = sm;
            this.os = os;
        }

        public void flush()
            throws IOException
        {
            os.flush();
        }

        public void write( byte[] b )
            throws IOException
        {
            os.write(b);
        }

        public void write( byte[] b, int off, int len )
            throws IOException
        {
            os.write( b, off, len );
        }

        public void write( int b ) throws IOException
        {
            os.write( b );
        }

        public void close()
            throws IOException
        {
            // Notification comes before the close, so the manager is told even if the underlying
            // close throws.
            sm.streamClosed( os );
            os.close();
        }

    }

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

}
