package org.dorledex.facilitator.port.ui.option.test;

import org.dorledex.facilitator.shared.init.Initialiser;

public class InitUtil
{
    /** Initialize the common framework. */
    public static void initFramework()
    {
        // The Initialiser installs the Singleton before anything reads it: the resource provider
        // (with the application's bundle and resource base, where the option texts and the option
        // tree images are), the button provider, the window manager and the user preferences.
        Initialiser init = new Initialiser( new String[0] );
        init.init();
    }
}
