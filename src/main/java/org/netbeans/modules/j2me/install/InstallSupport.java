package org.netbeans.modules.j2me.install;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Provides support for copying a file and executing its post installation steps.
 */
class InstallSupport {
    /** Source file (must be directory) */
    File src;
    /** Destination file */
    File dest;
    
    byte[] buffer;
    
    public InstallSupport(File src, File dest) {
        this.src = src;
        this.dest = dest;
    }
    
    /** Copies the whole file.
     */
    boolean copyFile() {
        // The buffer is allocated only here and shared by the whole recursion, so the private copy
        // must be entered through this method.
        buffer = new byte[4096];
        return copyFile(src, dest);
    }
    
    private boolean copyFile(File from, File to) {
        // Create destination directory if not exists
        if (!to.exists() && !to.mkdirs()) {
            return false;
        }
        // A source that is not a directory copies nothing, but still creates the destination
        // directory and returns true.
        if (from.isDirectory()) {
            File[] files = from.listFiles();
            // A directory that cannot be listed fails the copy.
            if (files == null) {
                return false;
            }
            for (int i = 0; i < files.length; i++) {
                File destF = new File(to, files[i].getName());
                if (files[i].isDirectory()) {
                    // The first failing subdirectory stops the whole copy; files already copied
                    // remain.
                    if (!copyFile(files[i], destF)) {
                        return false;
                    }
                } else {
                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    try {
                        bis = new BufferedInputStream(new FileInputStream(files[i]));
                        bos = new BufferedOutputStream(new FileOutputStream(destF));
                        int read = 0;
                        // read returns -1 at end of stream; only the bytes actually read are
                        // written.
                        while ((read = bis.read(buffer)) > -1) {
                            bos.write(buffer, 0, read);
                        }
                        bos.flush();
                    } catch (IOException exc) {
                        // Any read or write failure stops the copy with false; the finally block
                        // still closes both streams.
                        return false;
                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException ignore) {}
                        }
                        if (bos != null) {
                            try {
                                // The output is already flushed; a failure closing is ignored.
                                bos.close();
                            } catch (IOException ignore) {}
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /** Deletes the file, and a directory with all it holds.
     */
    static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }
    
    /** Does the post installation steps.
     */
    boolean postInstall() {
        try {
            // The post-install steps get the canonical destination path; an IOException yields
            // false.
            Install.install(dest.getCanonicalPath());
            return true;
        } catch (IOException exc) {
        }
        return false;
    }
    
    /** Is the copying necessary?
     *  There must be the source file and also its copy must not exist.
     */
    boolean isRequired() {
        // Copying happens only when the destination is absent, the source is a directory and
        // Install.isUnix() is true.
        return !dest.exists() && src.isDirectory() && Install.isUnix();
    }
    
    public static void main(String[] args) {
        InstallSupport is = new InstallSupport(new File("c:\\wtk104"), new File("c:\\tmp\\wtk104"));
        System.err.println("required = " + is.isRequired());
        is.copyFile();
        is.postInstall();
        System.err.println("Done");
    }
}
