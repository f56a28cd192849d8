package org.obnevex.utility.session;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The sessions of this server, each under an id of its own.
 */
public class SessionTable {

    private static SessionTable instance = new SessionTable();

    /**
     * A TreeMap, so toString lists sessions in id order and a null id makes get and remove throw.
     */
    private Map sessions = new TreeMap();

    private SessionTable() {
    }

    public static SessionTable getInstance() {
        return instance;
    }

    /**
     * Stores the session and returns its new id.
     */
    public synchronized String insert(Object session) {
        // A random UUID, so an id cannot be reused in practice.
        String id = UUID.randomUUID().toString();
        // A null session may be stored, but get then cannot tell it from an unknown id.
        sessions.put(id, session);
        return id;
    }

    /**
     * The session with the id, or null.
     */
    public synchronized Object get(String id) {
        return sessions.get(id);
    }

    public synchronized void remove(String id) {
        // An unknown id is ignored.
        sessions.remove(id);
    }

    public synchronized String toString() {
        StringBuffer sb = new StringBuffer("Sessions: " + sessions.size());
        for (Iterator i = sessions.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            sb.append("\n").append(entry.getKey()).append(" = ").append(entry.getValue());
        }
        return sb.toString();
    }
}
