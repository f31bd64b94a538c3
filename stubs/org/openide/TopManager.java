package org.openide;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.nodes.Node;

/**
 * Stand-in for the IDE's TopManager: its error manager, the project desktop
 * and the "places" property change fired when a project is opened.
 */
public class TopManager {
    
    private static final TopManager DEFAULT = new TopManager();
    
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Node projectDesktop;
    
    public static TopManager getDefault() {
        return DEFAULT;
    }
    
    public ErrorManager getErrorManager() {
        return new ErrorManager();
    }
    
    public Places getPlaces() {
        return new Places();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
    
    /** The IDE's side of opening a project: a new project desktop, then "places" fired.
     */
    public void openProject() {
        projectDesktop = new Node();
        support.firePropertyChange("places", null, null);
    }
    
    /** Stand-in for the IDE's error manager: prints what it is told to standard error.
     */
    public class ErrorManager {
        public void notify(int severity, Throwable t) {
            System.err.println("notify(" + severity + "): " + t);
        }
    }
    
    /** Stand-in for the IDE's places. */
    public class Places {
        public Nodes nodes() {
            return new Nodes();
        }
    }
    
    /** Stand-in for the IDE's node places. */
    public class Nodes {
        public Node projectDesktop() {
            return projectDesktop;
        }
    }
}
