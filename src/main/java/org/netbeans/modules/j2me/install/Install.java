package org.netbeans.modules.j2me.install;

import java.io.File;
import java.io.IOException;

/** The post installation steps of a copied emulator.
 */
class Install {
    
    /** Is this a Unix system?
     */
    static boolean isUnix() {
        return File.separatorChar == '/';
    }
    
    /** The copy keeps no file permissions: makes the files in its bin directory executable again.
     */
    static void install(String emulatorHome) throws IOException {
        File[] files = new File(emulatorHome, "bin").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && !files[i].setExecutable(true, false)) {
                throw new IOException("Cannot make executable: " + files[i]);
            }
        }
    }
}
