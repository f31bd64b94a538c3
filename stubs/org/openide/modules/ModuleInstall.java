package org.openide.modules;

/**
 * Stand-in for the IDE's ModuleInstall: the methods the IDE calls on a module's install class.
 */
public class ModuleInstall {
    
    public void installed() {
    }
    
    public void updated(int major, String minor) {
    }
}
