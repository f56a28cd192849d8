/*
 * Drives DefaultUnicastService with a file store in a temporary folder. One test configures a
 * server context from properties, initialises the service and checks the discovery manager behind
 * its join manager. The other checks that a proxy that cannot be marshalled makes initialize throw
 * before any join manager exists.
 */
package org.obnevex.nursery.jini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

import com.kedwards.corejini.swt.ContextClassExporter;
import com.kedwards.corejini.swt.FSPersistifier;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceID;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lookup.entry.Name;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultUnicastServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets a fresh temporary folder, so no service id stored by the persistifier carries
     * over between tests.
     */
    private DefaultUnicastService service() throws Exception {
        return new DefaultUnicastService(new FSPersistifier(folder.getRoot().getPath()),
                new ContextClassExporter());
    }

    @Test
    public void startsWithAContextFromPropertiesAndShutsDown() throws Exception {
        int port;
        // Binding port 0 yields a free port; the socket closes again, so the locator below names a
        // port nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties props = new Properties();
        // Property values are Java expressions; this one gives an empty group array, so discovery
        // is by locator only.
        props.setProperty("jini.server.context.groups", "new String[0]");
        props.setProperty("jini.server.context.locators",
                "new LookupLocator[] { new LookupLocator(\"127.0.0.1\", " + port + ") }");
        props.setProperty("jini.server.context.attributes",
                "new Entry[] { new net.jini.lookup.entry.Name(\"log\") }");
        PropertiesConfigurableJiniServerContext context =
                new PropertiesConfigurableJiniServerContext(new UnconfiguredJiniServerContext());
        context.setConfiguration(props, null);
        // Reading the attribute back shows the expression string became a Name entry.
        assertEquals("log", ((Name) context.getAttributes()[0]).name);

        DefaultUnicastService service = service();
        service.setContext(context);
        service.setProxy("a proxy");
        service.initialize(new ServiceID(1L, 2L));

        // unicast discovery goes to the one locator on this machine, none by group
        LookupDiscoveryManager discovery =
                (LookupDiscoveryManager) service.getJoinManager().getDiscoveryManager();
        assertEquals(0, discovery.getGroups().length);
        LookupLocator[] locators = discovery.getLocators();
        assertEquals(1, locators.length);
        assertEquals("127.0.0.1:" + port, locators[0].getHost() + ":" + locators[0].getPort());
        service.shutdown();
        // shutdown ends the join manager only; the discovery manager it was given goes on
        discovery.terminate();
    }

    @Test
    public void anUnmarshallableProxyStopsInitialisation() throws Exception {
        DefaultUnicastService service = service();
        // A plain Object is not Serializable; initialize is expected to reject it with an
        // IOException.
        service.setProxy(new Object());
        try {
            service.initialize(new ServiceID(1L, 2L));
            fail();
        } catch (IOException expected) {
            // The failure leaves nothing half-built: the join manager is still null.
            assertNull(service.getJoinManager());
        }
    }
}
