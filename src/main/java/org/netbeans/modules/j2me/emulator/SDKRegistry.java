package org.netbeans.modules.j2me.emulator;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of the emulators known to the IDE.
 */
public class SDKRegistry {
    
    private static final SDKRegistry DEFAULT = new SDKRegistry();
    
    private List emulators = new ArrayList();
    
    public static SDKRegistry getDefault() {
        return DEFAULT;
    }
    
    /** Adds the emulator unless an equal one is registered.
     */
    public synchronized void addEmulatorUnique(Emulator emu) {
        if (!emulators.contains(emu)) {
            emulators.add(emu);
        }
    }
    
    /** A copy of the registered emulators, in the order added.
     */
    public synchronized Emulator[] getEmulators() {
        return (Emulator[]) emulators.toArray(new Emulator[emulators.size()]);
    }
}
