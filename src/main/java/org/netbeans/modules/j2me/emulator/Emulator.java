package org.netbeans.modules.j2me.emulator;

/**
 * The type of an emulator registered in the SDKRegistry.
 */
public abstract class Emulator {
}
