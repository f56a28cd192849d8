/*
 * Installs the ShortBlack and Aladdin providers through ProviderUtil, sets their output formats
 * and checks what logging through a static logger writes. restore clears the Aladdin trace-level
 * property and the configured provider after each test.
 */
package org.obnevex.log2.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.topology.aladdin.Aladdin;
import org.obnevex.log2.topology.shortblack.ShortBlack;

public class ProviderUtilTest {

    static final Logger logger = LogFactory.getLogger();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final PrintStream err = System.err;

    @After
    public void restore() {
        System.setErr(err);
        System.clearProperty("log2.topology.aladdin.filter.trace.level");
        ConfigurableLogFactory.setProvider(null);
    }

    @Test
    public void shortBlackWritesItsFormatToTheFileAndDropsDeeperTraces() throws Exception {
        File file = new File(folder.getRoot(), "log.txt");
        ShortBlack sb = ProviderUtil.installShortBlack(false, 10, file.getPath(), false);
        // A braced group vanishes when its field is absent. A warning has no trace level or stack
        // trace, so it prints as WARN|a warning, while a level-10 trace prints TRACE|10|kept
        // trace.
        ProviderUtil.setFormat(sb, "{${level}|}{${trace.level}|}{${text}}{|${stacktrace}}");

        LogTools.trace(logger, 10, "kept trace");
        // Level 11 is deeper than the 10 given at install and is not written.
        LogTools.trace(logger, 11, "dropped trace");
        LogTools.warn(logger, "a warning");

        // Line separators are normalised so the check holds on any platform.
        assertEquals("TRACE|10|kept trace\nWARN|a warning\n",
                new String(Files.readAllBytes(file.toPath())).replace(System.lineSeparator(), "\n"));
    }

    @Test
    public void systemPropertiesOverrideTheInstalledSettings() {
        // Set before installing; the level-25 trace printed below shows it outweighs the 0 passed
        // to installAladdin.
        System.setProperty("log2.topology.aladdin.filter.trace.level", "25");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        Aladdin aladdin = ProviderUtil.installAladdin(true, 0, null, false);
        ProviderUtil.setFormat(aladdin, "[${category}] ${text}");

        LogTools.trace(logger, 25, "deep trace");

        assertEquals("[" + getClass().getName() + "] deep trace" + System.lineSeparator(), out.toString());
    }
}
