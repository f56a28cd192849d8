/*
 * Copies an array's elements, in index order, into a new list from ListFactory and returns it as a
 * NotificationList.
 */
package org.dorledex.facilitator.port.util;

import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/** Utility methods. */
public class Util
{
    /** Convert a typical Java array into a NotificationList */
    public static NotificationList toList(Object [] objects)
    {
        MutableNotificationList list = ListFactory.createList();

        // An empty array yields an empty list; a null array throws NullPointerException at
        // objects.length.
        for(int i=0;i<objects.length;i++)
        {
            list.addElement(objects[i]);
        }

        return(list);
    }

    private static final Logger logger = LogFactory.getLogger();
}
