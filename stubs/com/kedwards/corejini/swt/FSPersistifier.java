/*
 * Stand-in for the "Core Jini" service utilities (com.kedwards.corejini.swt), outside
 * code that no package registry serves. Written from what
 * org.obnevex.nursery.jini.DefaultUnicastService calls; only those members.
 */
package com.kedwards.corejini.swt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the state, serialised, in a file in a store folder.
 */
public class FSPersistifier implements Persistifier {

    private final File state;

    /**
     * @param path the store folder; it is made when the state is first stored
     */
    public FSPersistifier(String path) {
        state = new File(path, "state.ser");
    }

    public boolean restorable() {
        return state.isFile();
    }

    public void store(Object object) throws IOException {
        state.getParentFile().mkdirs();
        File temp = new File(state.getPath() + ".new");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
        if (state.exists() && !state.delete() || !temp.renameTo(state)) {
            throw new IOException("Could not replace " + state);
        }
    }

    public Object restore() throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(state));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
