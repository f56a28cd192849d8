/*
 * Reads a properties file once, when constructed, and answers every lookup from that in-memory
 * copy, so later edits to the file are not seen.
 */
package org.obnevex.utility.configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties read from a properties file.
 */
public class FileSource {

    private Properties properties = new Properties();

    public FileSource(String file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            // The finally block frees the file handle even when load throws on a malformed file.
            in.close();
        }
    }

    public Object getProperty(String key) {
        return properties.getProperty(key);
    }
}
