/*
 * Checks that a list from ListFactory reports each add and delete to its listeners as events
 * carrying type, element and index, stops reporting once a listener is removed, and lets an
 * exception thrown by a listener propagate out of the mutating call.
 */
package org.dorledex.facilitator.util.collection.list;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NotificationListTest {

    @Test
    public void listenersHearAddsAndRemovesUntilTheyAreRemoved() {
        MutableNotificationList list = ListFactory.createList();
        final List<String> heard = new ArrayList<String>();
        ListListener listener = ev -> heard.add(ev.type + ":" + ev.element + "@" + ev.index);
        list.addListListener(listener);

        list.addElement("a");
        list.addElement("b");
        // This second "a" yields no event, and ignoring it is what gives the contents [a,b], then
        // [b], then [b,c], matching the size of 2 asserted below.
        list.addElement("a");
        list.removeElement("a");
        list.removeListListener(listener);
        list.addElement("c");

        assertEquals(List.of(ListEvent.ITEM_ADDED + ":a@0", ListEvent.ITEM_ADDED + ":b@1",
                ListEvent.ITEM_DELETED + ":a@0"), heard);
        assertEquals(2, list.size());
    }

    @Test(expected = IllegalStateException.class)
    public void aListenerFailureReachesTheCaller() {
        MutableNotificationList list = ListFactory.createList();
        list.addListListener(ev -> { throw new IllegalStateException("listener"); });
        list.addElement("a");
    }
}
