package org.netbeans.modules.j2me.emulator.uei;

import org.netbeans.modules.j2me.emulator.Emulator;

/**
 * An emulator given by its home directory; two are equal when their homes are equal.
 */
public class UEIEmulator extends Emulator {
    
    private String home;
    
    public UEIEmulator(String home) {
        this.home = home;
    }
    
    public String getEmulatorHome() {
        return home;
    }
    
    public boolean equals(Object o) {
        return o instanceof UEIEmulator && home.equals(((UEIEmulator) o).home);
    }
    
    public int hashCode() {
        return home.hashCode();
    }
}
