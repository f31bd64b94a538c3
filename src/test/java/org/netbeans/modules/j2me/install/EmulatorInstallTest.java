/*
 * Runs the emulator install against fresh temporary directories, which setUp sets as netbeans.home
 * and netbeans.user, then checks the copied files and the shared SDKRegistry and Emulators
 * singletons. Those singletons keep their state across tests, so assertions check membership or
 * compare with values read beforehand. Expected emulators are built from canonical home paths,
 * since UEIEmulator equality compares home strings.
 */
package org.netbeans.modules.j2me.install;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;
import org.netbeans.modules.j2me.emulator.SDKRegistry;
import org.netbeans.modules.j2me.emulator.uei.UEIEmulator;
import org.netbeans.modules.j2me.settings.Emulators;
import org.openide.TopManager;

public class EmulatorInstallTest extends TestCase {
    
    private File home;
    private File user;
    
    protected void setUp() throws IOException {
        home = newDir("home");
        user = newDir("user");
        System.setProperty("netbeans.home", home.getPath());
        System.setProperty("netbeans.user", user.getPath());
    }
    
    public void testInstallCopiesRegistersAndDefaultsUserCopy() throws IOException {
        write(new File(home, "emulators/default/bin/run"), "home");
        new EmulatorInstall().installed();
        assertTrue(new File(user, "emulators/default/bin/run").canExecute());
        assertTrue(registered().contains(emulator(user)));
        assertEquals(emulator(user), Emulators.getDefault().getDefaultEmulator());
    }
    
    public void testExistingUserCopyIsKeptAndRegistered() throws IOException {
        write(new File(home, "emulators/default/bin/run"), "home");
        write(new File(user, "emulators/default/bin/old"), "user");
        new EmulatorInstall().installed();
        // The run file exists only under home, so its absence shows the existing user copy was not
        // overwritten.
        assertFalse(new File(user, "emulators/default/bin/run").exists());
        assertEquals(emulator(user), Emulators.getDefault().getDefaultEmulator());
        assertFalse(registered().contains(emulator(home)));
    }
    
    public void testNoEmulatorRegistersNothing() {
        int count = registered().size();
        Object def = Emulators.getDefault().getDefaultEmulator();
        // Nothing is written under home here, so the install must leave the registry size and the
        // default emulator as they were.
        new EmulatorInstall().installed();
        assertEquals(count, registered().size());
        assertSame(def, Emulators.getDefault().getDefaultEmulator());
    }
    
    public void testCopiesNestedDirectories() throws IOException {
        write(new File(home, "a/b/c"), "nested");
        new InstallSupport(home, user).copyFile();
        // Six is the byte length of "nested", so the nested file arrived with its whole content.
        assertEquals(6, new File(user, "a/b/c").length());
    }
    
    public void testFailedCopyIsRemovedAndNotRegistered() throws IOException {
        write(new File(home, "emulators/default/bin/run"), "home");
        // A dangling symbolic link in bin makes the copy fail, and the test expects the partial
        // user copy to be deleted.
        Files.createSymbolicLink(new File(home, "emulators/default/bin/lost").toPath(), new File(home, "none").toPath());
        new EmulatorInstall().installed();
        assertFalse(new File(user, "emulators/default").exists());
        assertFalse(registered().contains(emulator(user)));
    }
    
    public void testUpdateInstallsAgainOnceWhenProjectOpens() throws IOException {
        write(new File(home, "emulators/default/bin/run"), "home");
        EmulatorInstall module = new EmulatorInstall();
        module.updated(1, "0");
        module.updated(1, "0");
        assertFalse(registered().contains(emulator(home)));
        assertEquals(emulator(user), Emulators.getDefault().getDefaultEmulator());
        File other = newDir("other");
        write(new File(other, "emulators/default/bin/run"), "other");
        // Pointing netbeans.user at another prepared copy shows, through the new default, that
        // opening a project installs again.
        System.setProperty("netbeans.user", other.getPath());
        TopManager.getDefault().openProject();
        assertEquals(emulator(other), Emulators.getDefault().getDefaultEmulator());
        System.clearProperty("netbeans.user");
        int count = registered().size();
        // With the property cleared, a second opening must register nothing, so the reinstall
        // happens only once.
        TopManager.getDefault().openProject();
        assertEquals(count, registered().size());
    }
    
    private static List registered() {
        return Arrays.asList(SDKRegistry.getDefault().getEmulators());
    }
    
    /**
     * Canonical paths let the expected home match even when the temporary directory is reached
     * through a symbolic link.
     */
    private static UEIEmulator emulator(File base) throws IOException {
        return new UEIEmulator(new File(base, "emulators/default").getCanonicalPath());
    }
    
    private static File newDir(String name) throws IOException {
        // createTempFile reserves a unique name, and deleting it before calling mkdirs turns that
        // name into a directory.
        File dir = File.createTempFile(name, "");
        dir.delete();
        dir.mkdirs();
        return dir;
    }
    
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }
}
