/*
 * Holds one shared, process-wide default emulator. The default is null until setDefaultEmulator is
 * called, and each call replaces it without any check.
 */
package org.netbeans.modules.j2me.settings;

import org.netbeans.modules.j2me.emulator.Emulator;

/**
 * The emulator settings: which emulator is the default.
 */
public class Emulators {
    
    private static final Emulators DEFAULT = new Emulators();
    
    private Emulator defaultEmulator;
    
    public static Emulators getDefault() {
        return DEFAULT;
    }
    
    public Emulator getDefaultEmulator() {
        return defaultEmulator;
    }
    
    public void setDefaultEmulator(Emulator emu) {
        defaultEmulator = emu;
    }
}
