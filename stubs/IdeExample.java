/*
 * Finds its own jar through the class's code source, turns the manifest's slash-separated .class
 * path into a class name, and after each step prints every registered emulator home and the
 * default, casting each to UEIEmulator.
 */
import java.io.File;
import java.util.jar.JarFile;

import org.netbeans.modules.j2me.emulator.Emulator;
import org.netbeans.modules.j2me.emulator.SDKRegistry;
import org.netbeans.modules.j2me.emulator.uei.UEIEmulator;
import org.netbeans.modules.j2me.settings.Emulators;
import org.openide.TopManager;
import org.openide.modules.ModuleInstall;

/**
 * Example doing the IDE's part: creates the install class named in the jar's manifest
 * and calls installed(), or with the argument "update" updated(...) and then opens a project.
 */
public class IdeExample {
    
    public static void main(String[] args) throws Exception {
        File jar = new File(IdeExample.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String name = new JarFile(jar).getManifest().getMainAttributes().getValue("OpenIDE-Module-Install");
        ModuleInstall module = (ModuleInstall) Class.forName(
            name.substring(0, name.length() - ".class".length()).replace('/', '.')).newInstance();
        if (args.length > 0 && "update".equals(args[0])) {
            module.updated(1, "0");
            print("after update");
            TopManager.getDefault().openProject();
            print("after opening a project");
        } else {
            module.installed();
            print("after install");
        }
    }
    
    private static void print(String when) {
        System.out.println(when + ":");
        Emulator[] emulators = SDKRegistry.getDefault().getEmulators();
        for (int i = 0; i < emulators.length; i++) {
            System.out.println("  registered: " + ((UEIEmulator) emulators[i]).getEmulatorHome());
        }
        Emulator def = Emulators.getDefault().getDefaultEmulator();
        System.out.println("  default: " + (def == null ? "none" : ((UEIEmulator) def).getEmulatorHome()));
    }
}
