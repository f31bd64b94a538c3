package org.openide.util;

import java.util.ResourceBundle;

/**
 * Stand-in for the IDE's NbBundle: the resource bundle "Bundle" in a class's package.
 */
public class NbBundle {
    
    public static ResourceBundle getBundle(Class c) {
        String name = c.getName();
        return ResourceBundle.getBundle(name.substring(0, name.lastIndexOf('.') + 1) + "Bundle",
            java.util.Locale.getDefault(), c.getClassLoader());
    }
}
