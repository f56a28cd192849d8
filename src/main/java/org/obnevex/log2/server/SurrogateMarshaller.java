package org.obnevex.log2.server;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.embryonic.SurrogateUtil;

/**
 * Decodes the surrogate format into a LogEvent, converting known keys from strings to typed
 * payload values.
 */
public class SurrogateMarshaller
        implements RemoteMarshaller {

    static Logger logger = LogFactory.getLogger();

    public LogEvent unmarshal(byte[] content) {

        // decode the surrogate string
        Hashtable table = SurrogateUtil.decode(content, null);
        // A null table means the bytes were not in surrogate format.
        if (table == null) {
            // no error output because this might be used for another process
            return null;
        }

        // need to change the table elements to acceptable payload objects
        Map map = reconfigure(table);

        // contruct the LogEvent
        LogEvent ev = new LogEvent(map);

        // wrap the surrogate so we know it has come from remote
        LogEvent wrapEv = ServerUtil.wrap(ev);

        return wrapEv;

    }

    /**
     * Keys must be Strings or the cast throws. level becomes an Integer, timestamp a Date, trace a
     * Boolean and sequence.number a Long. Other keys are copied unchanged. A known key with a
     * non-String or unparsable value is logged and dropped.
     */
    Map reconfigure(Hashtable table) {

        Map map = new HashMap();
        Enumeration keys = table.keys();

        while (keys.hasMoreElements()) {

            String key = (String) keys.nextElement();
            Object value = table.get(key);

            // CHECK level
            if (key.equals("level")) {

                if (!checkString(value, "level")) {
                    continue;
                }

                // try to get a number from the string
                try {

                    // "42" gives 42. " 42" or "4.2" fail to parse, and the level is left out.
                    map.put("level",
                            new Integer(Integer.parseInt((String) value)));

                } catch (NumberFormatException ex) {

                    LogTools.warn(logger,
                            "Value in table (key=" + "level" + ",value=" + value + ") is not a valid Integer");

                }

                // done with that key/val
                continue;
            }

            // CHECK timestamp
            if (key.equals("timestamp")) {

                if (!checkString(value, "timestamp")) {
                    continue;
                }

                // try to get the number from the string
                try {

                    // The value is epoch milliseconds, so "1500" is 1.5 seconds after the epoch.
                    long millisecondOfTime = Long.parseLong((String) value);
                    Date date = new Date();
                    date.setTime(millisecondOfTime);

                    map.put("timestamp", date);

                } catch (NumberFormatException ex) {

                    LogTools.warn(logger,
                            "Value in table (key=" + "timestamp" + ",value=" + value + ") is not a valid Long millisecond value");

                }

                // done with that key/val
                continue;
            }

            // CHECK trace
            if (key.equals("trace")) {

                if (!checkString(value, "trace")) {
                    continue;
                }

                // new Boolean(String) is true only for "true", ignoring case. Any other text gives
                // false and is never rejected.
                map.put("trace",
                        new Boolean((String) value));

                // done with that key/val
                continue;
            }

            // CHECK sequence.number
            if (key.equals("sequence.number")) {

                if (!checkString(value, "sequence.number")) {
                    continue;
                }

                try {

                    long sequenceNumber = Long.parseLong((String) value);

                    map.put("sequence.number",
                            new Long(sequenceNumber));

                } catch (NumberFormatException ex) {
                    
                    LogTools.warn(logger,
                            "Value in table (key=" + "sequence.number" + ",value=" + value + ") is not a valid Long");
                    }

                // done with that key/val
                continue;
                
            }

            // ALL ELSE (default)
            map.put(key, value);
        } // while enum of keys

        // add the surrogate marker
        map.put("surrogate",
                new Boolean(true));

        return map;
    }

    /**
     * null also fails and is logged, since null is not an instance of String.
     */
    boolean checkString(Object check, String description) {

        if (!(check instanceof String)) {

            LogTools.warn(logger,
                    "Value in table (key=" + description + ",value=" + check + ") is not a String");

            // failed test
            return false;
        }

        // passed test
        return true;
    }
}
