package org.netbeans.modules.j2me.install;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.MissingResourceException;

import org.netbeans.modules.j2me.emulator.Emulator;
import org.netbeans.modules.j2me.emulator.SDKRegistry;
import org.netbeans.modules.j2me.emulator.uei.UEIEmulator;
import org.netbeans.modules.j2me.settings.Emulators;
import org.openide.TopManager;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * The main class of the module.
 */
public class EmulatorInstall extends ModuleInstall {
    
    /**
     * Overrides superclass method.
     */
    public void installed() {
        // Copying first lets installEmulators find the user-directory copy, which it tries before
        // the home directory.
        copyEmulators();
        installEmulators();
    }
    
    /**
     * Overrides superclass method.
     */
    public void updated(int major, String minor) {
        copyEmulators();
        installEmulators();
        // Only an update adds the listener, so the emulator is installed again once the project
        // desktop changes.
        addPropL();
    }
    
    /**
     * Copy the default emulator from the home to the user directory.
     */
    private void copyEmulators() {
        final String EMULATOR_PATH = NbBundle.getBundle(EmulatorInstall.class).getString("PROP_EmulatorPath");
        File src = new File(System.getProperty("netbeans.home"), EMULATOR_PATH);
        // Same bundle key as installEmulators: the source is under netbeans.home and the copy goes
        // under netbeans.user.
        File dest = new File(System.getProperty("netbeans.user"), EMULATOR_PATH);
        InstallSupport installSupport = new InstallSupport(src, dest);
        // An existing destination is never overwritten, and postInstall runs only after a whole
        // copy. A partial copy is removed, so it is not registered and a later start copies again.
        if (installSupport.isRequired()) {
            if (installSupport.copyFile()) {
                installSupport.postInstall();
            } else {
                InstallSupport.delete(dest);
            }
        }
    }
    
    /**
     * Install the emulator (if any) using location stored in the resource bundle.
     */
    private void installEmulators() {
        // A missing PROP_EmulatorPath key is reported and no emulator is installed.
        try {
            final String EMULATOR_PATH = NbBundle.getBundle(EmulatorInstall.class).getString("PROP_EmulatorPath");
            // First try the user directory
            if (!installEmulator(System.getProperty("netbeans.user"), EMULATOR_PATH)) {
                // then try the home directory
                installEmulator(System.getProperty("netbeans.home"), EMULATOR_PATH);
            }
        } catch (MissingResourceException exc) {
            TopManager.getDefault().getErrorManager().notify(1, exc);
        }
    }
    
    /**
     * Install the emulator from the pre-defined location (and if it isn't already installed).
     */
    private boolean installEmulator(String basedir, String relativeEmulatorPath) {
        // The system property may be unset; false lets the caller try the next base directory.
        if (basedir == null)
            return false;
        File wtkLib = new File(basedir, relativeEmulatorPath);
        if (wtkLib.isDirectory()) {
            try {
                // Canonical form lets the same directory reached by different paths match in
                // isInstalled. If this fails, the original path is kept and installation
                // continues.
                wtkLib = wtkLib.getCanonicalFile();
            } catch (IOException exc) {
                TopManager.getDefault().getErrorManager().notify(1, exc);
            }
        } else {
            // The emulator directory doesn't exist
            return false;
        }
        String emulatorPath = wtkLib.getAbsolutePath();
        // True when the emulator exists, registered now or before, so installEmulators does not
        // go on to the home directory.
        if (!isInstalled(emulatorPath)) {
            UEIEmulator emu = new UEIEmulator(emulatorPath);
            SDKRegistry.getDefault().addEmulatorUnique(emu);
            // Every newly registered emulator becomes the default.
            setDefaultEmulator(emu);
        }
        return true;
    }
    
    private void setDefaultEmulator (Emulator emu) {
        Emulators.getDefault().setDefaultEmulator(emu);
    }
    
    /**
     * Checks if the given emulator is already installed.
     * @param path The path of the emulator
     * @return True if the emulator is installed
     */
    private boolean isInstalled(String path) {
        Emulator[] installed = SDKRegistry.getDefault().getEmulators();
        for (int i = 0; i < installed.length; i++) {
            if (installed[i] instanceof UEIEmulator) {
                UEIEmulator ueiEmu = (UEIEmulator) installed[i];
                // Exact string match against the emulator home; emulators that are not UEIEmulator
                // are skipped.
                if (path.equals(ueiEmu.getEmulatorHome())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Listener added on module update; installs the emulator once
     * the project desktop changes.
     */
    private PropL propL;
    private Node oldProjectDesktop;
    
    private boolean projectChanged() {
        Node newProjectDesktop = TopManager.getDefault().getPlaces().nodes().projectDesktop();
        // A null desktop, or the same node as before, is not a change. The field starts null, so
        // the first non-null desktop counts as a change.
        if (newProjectDesktop == null || newProjectDesktop.equals(oldProjectDesktop)) {
            return false;
        }
        oldProjectDesktop = newProjectDesktop;
        return true;
    }
    
    private void addPropL() {
        // Keeps at most one listener registered when updated runs more than once.
        if (propL == null) {
            propL = new PropL();
            TopManager.getDefault().addPropertyChangeListener(propL);
        }
    }
    
    private void removePropL() {
        if (propL != null) {
            TopManager.getDefault().removePropertyChangeListener(propL);
            // Cleared so that a later addPropL can register again.
            propL = null;
        }
    }
    
    private class PropL implements PropertyChangeListener {
        
        public void propertyChange(PropertyChangeEvent evt) {
            // Listen to the change in places and check for project Node then
            if (
                "places".equals(evt.getPropertyName()) &&
                projectChanged()) {
                    // The listener removes itself after the first project change, so installation
                    // runs once per registration.
                    installEmulators();
                    removePropL();
                }
        }
        
    }

}
