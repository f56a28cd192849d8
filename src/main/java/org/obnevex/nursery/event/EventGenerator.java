/*
 * Defines a listener registry whose only implementation finds the listener method by reflection.
 * Factory.create chooses that method once. ReflectiveGenerator checks each listener's type when it
 * is added, and calls every listener on each fire, unwrapping any exception a listener throws.
 */
package org.obnevex.nursery.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventObject;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of one listener interface and hands each fired event
 * to them, in the order they were added, through the interface's one method
 * that takes the event.
 */
public interface EventGenerator {

    void addListener(Object listener);

    void removeListener(Object listener);

    void fireEvent(EventObject event);

    public static class Factory {

        public static EventGenerator create(Class listenerClass, Class eventClass) {
            // getMethods includes inherited public methods in no fixed order, so when several
            // one-argument methods accept the event, the first one found wins.
            Method[] methods = listenerClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Class[] params = methods[i].getParameterTypes();
                // The parameter may be the event class or any supertype of it, so a method taking
                // EventObject matches every event class.
                if (params.length == 1 && params[0].isAssignableFrom(eventClass)) {
                    return new ReflectiveGenerator(listenerClass, methods[i]);
                }
            }
            // An interface with no fitting method fails here, when the generator is created, and
            // not later when an event is fired.
            throw new IllegalArgumentException(listenerClass.getName()
                    + " has no method taking " + eventClass.getName());
        }
    }

    static class ReflectiveGenerator implements EventGenerator {

        private final Class listenerClass;
        private final Method method;
        /**
         * A copy-on-write list lets listeners be added or removed during a fire; the loop that is
         * running keeps iterating its own snapshot.
         */
        private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

        ReflectiveGenerator(Class listenerClass, Method method) {
            this.listenerClass = listenerClass;
            this.method = method;
        }

        public void addListener(Object listener) {
            if (!listenerClass.isInstance(listener)) {
                throw new IllegalArgumentException(listener + " is not a " + listenerClass.getName());
            }
            // Duplicates are kept, so a listener added twice is called twice for each event.
            listeners.add(listener);
        }

        public void removeListener(Object listener) {
            // Removes one occurrence, matched with equals.
            listeners.remove(listener);
        }

        public void fireEvent(EventObject event) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                try {
                    method.invoke(it.next(), new Object[]{event});
                } catch (InvocationTargetException ex) {
                    // A listener's exception ends the loop, so later listeners miss the event.
                    // Unchecked exceptions and errors are rethrown as they are, and checked ones
                    // are wrapped.
                    Throwable cause = ex.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
