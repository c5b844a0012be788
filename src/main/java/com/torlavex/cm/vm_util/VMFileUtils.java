/*
 * Static helpers for local file system work on top of the jposix wrappers. They copy single files
 * while keeping symlinks, permissions and modification time, copy or move whole trees, create and
 * inspect symlinks, and read or change POSIX owner, group and mode. Another helper recreates a
 * file so it belongs to the current user. Platform support is decided by whether os.name contains
 * "Windows": there the symlink and POSIX helpers return false or throw IOException, while
 * setFileHidden acts only there. Paths locked in VMFileLock are skipped and reported as failures.
 * Copy operations report failure through their boolean result rather than by throwing.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jposix.PosixException;
import com.torlavex.cm.jposix.PosixFile;
import com.torlavex.cm.jposix.PosixUser;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: VMFileUtils.java,20:java:J#1 %")
public final class VMFileUtils {
    /** private constructor to prevent instantiation. */
    private VMFileUtils() {
        // nothing intended
    }
    /** The logger. */
    private static final Logger LOGGER = Logger.getLogger(VMFileUtils.class
            .getPackage().getName());

    /**
     * Chunk size in bytes for the stream copy in localCopy.
     */
    private static final int BUFFERSIZE = 1024;

    /**
     * Copies one file and returns false without touching anything when the target is locked, the
     * source is missing or unreadable, or the target exists but is read-only. A symlink source
     * with no existing target is recreated as a link to the same target. Otherwise the content is
     * copied byte by byte, followed by permissions and modification time.
     */
    public static Boolean localCopy(File in, File out) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Local copy from file '" + in.getPath()
                    + "' to file '" + out.getPath() + "'");
        }

        if (VMFileLock.getFileLock().isFileLocked(out.getPath())) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "Target file '" + out.getPath()
                        + "' locked");
            }
            return false;
        } else if (!isSymbolicLink(in) && (!in.exists() || !in.canRead())) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "Source file '" + in.getPath()
                        + "' not existing or not readable");
            }
            return false;
        } else if (out.exists() && !out.canWrite()) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "Local target file '" + out.getPath()
                        + "' exists and not writable");
            }
            return false;
        }

        Boolean returnValue = true;
        try {
            // When out already exists, even a symlink source takes the byte-copy branch and its
            // content is read through the link.
            if (isSymbolicLink(in) && (!out.exists())) {

                try {
                    returnValue = createSymlink(out.getPath(), getSymlinkTarget(in));
                } catch (SymlinkException e) {
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST,
                                "Symlink exception in local copy");
                    }
                    returnValue = false;
                } catch (SymlinkNotSupportedException e) {
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST,
                                "Symlink exception in local copy");
                    }
                    returnValue = false;
                }
            } else {
                FileInputStream fis = new FileInputStream(in);
                FileOutputStream fos = new FileOutputStream(out);
                byte[] buf = new byte[BUFFERSIZE];
                int len = 0;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fis.close();
                fos.close();
            }

            // Permissions and modification time are copied only after a successful copy or link
            // creation.
            if (returnValue) {
                VMFile.setFilePermission(out, VMFile.getFilePermission(in));
                out.setLastModified(in.lastModified());
            }
            return returnValue;
        } catch (IOException e1) {
            // After the trace is printed, control falls through to return false.
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Copies or moves src's members into dest recursively and returns the AND of all member
     * results; one failure does not stop the rest. It returns false at once when listFiles yields
     * null, for example when src is not a directory. Real directories are recursed into, while
     * symlinks to directories are treated like files.
     */
    private static boolean copyDirs(File src, File dest, boolean move)
            throws IOException {
        File[] files = src.listFiles();
        if (files == null) {
            return false;
        }
        if (!dest.exists()) {
            dest.mkdirs();
        }
        boolean returnValue = true;
        for (int j = 0; j < files.length; j++) {
            File m = files[j];
            Boolean success = true;
            // A locked member is counted as a failure and left in place.
            if (VMFileLock.getFileLock().isFileLocked(m.getPath())) {
                success = false;
            } else if (m.isDirectory() && !isSymbolicLink(m)) {
                File newDestDir = new File(dest, m.getName());
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "Copy subdir '" + m.getPath()
                            + "' to dir '" + newDestDir.getPath() + "'");
                }
                newDestDir.mkdirs();
                success = copyDirs(m, newDestDir, move);
            } else {
                File newDestFile = new File(dest, m.getName());
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "Copy member file '" + m.getPath()
                            + "' to file '" + newDestFile.getPath() + "'");
                }
                // A move tries a rename first and falls back to localCopy only if the rename
                // fails.
                if (move) {
                    success = m.renameTo(newDestFile);

                }
                if (!move || !success) {
                    success = localCopy(m, newDestFile);
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST,
                                "Local copy completed with success " + success);
                    }
                }
            }
            // After a successful rename the member no longer exists, so deletion only runs after a
            // copy fallback or a directory recursion; the isSymbolicLink test covers links with
            // missing targets. A failed delete is only logged and does not change success.
            if (success && move && (m.exists() || isSymbolicLink(m))) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "Remove old file " + m.getPath());
                }
                // Making the member writable for everyone comes before the delete.
                m.setWritable(true, false);
                if (!m.delete()) {
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST, "Removal of file failed");
                    }
                }
            }
            returnValue = returnValue && success;
        }
        return returnValue;
    }

    /**
     * Copies or moves srcDir to destDir and returns false if srcDir does not exist. For a move,
     * renaming srcDir to destDir itself is tried first and ends the call on success.
     */
    public static boolean copyFileHierarchy(File srcDir, File destDir,
            boolean move) throws IOException {
        boolean returnValue = true;
        if (!srcDir.exists()) {
            return false;
        }

        if (move && srcDir.renameTo(destDir)) {
            return true;
        }
        destDir.mkdirs();
        // A directory's members land directly in destDir, but a single file lands inside it under
        // its own name, e.g. /a/f.txt with destDir /b becomes /b/f.txt.
        if (srcDir.isDirectory()) {
            returnValue = copyDirs(srcDir, destDir, move);
        } else {
            File newDestFile = new File(destDir, srcDir.getName());
            if (VMFileLock.getFileLock().isFileLocked(srcDir.getPath())) {
                returnValue = false;
            } else {
                if (move) {
                    returnValue = srcDir.renameTo(newDestFile);
                }
                if (!move || !returnValue) {
                    returnValue = localCopy(srcDir, newDestFile);
                }
            }
        }
        // After a move the source is removed if still present; for a directory this can only
        // succeed once copyDirs has emptied it.
        if (returnValue && move && srcDir.exists()) {
            srcDir.setWritable(true, false);
            srcDir.delete();
        }
        return returnValue;
    }

    /*
     * Checks whether operation system is of type windows Used for checking if
     * the system supports symlink or not.
     */
    public static boolean supportsSymlink() {
        // Any os.name containing "Windows" means no symlink support.
        return System.getProperty("os.name").indexOf("Windows") == -1;
    }

    /*
     * Checks whether operation system is of type windows Used for checking if
     * the system supports POSIX/chmod or not.
     */
    public static boolean supportsPosix() {
        return System.getProperty("os.name").indexOf("Windows") == -1;
    }

    /**
     * Creates link pointing at target. It throws SymlinkNotSupportedException on Windows and
     * returns false if link already exists, if its parent is missing or not a directory, or if
     * creation throws anything.
     */
    public static boolean createSymlink(String link, String target)
            throws SymlinkNotSupportedException {

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Create symlink " + link
                    + " to target " + target);
        }

        if (!supportsSymlink()) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST,
                        "System does not support symlinks");

            }
            throw new SymlinkNotSupportedException();
        }

        PosixFile linkFile = new PosixFile(link);

        if (linkFile.exists()
                || !linkFile.getAbsoluteFile().getParentFile().exists()
                || !linkFile.getAbsoluteFile().getParentFile().isDirectory()) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(
                        Level.FINEST,
                        "Cannot create symlink if the file already exists or"
                                + " the parent doesn't exists or isn't a directory");

            }
            return false;
        }

        try {
            linkFile.createSymbolicLink(target);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns false on Windows without looking at the file; a PosixException from the check
     * becomes SymlinkException.
     */
    public static boolean isLink(File f) throws SymlinkException {
        PosixFile p = new PosixFile(f);

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Check if file is symlink " + f.getPath());
        }
        if (!VMFileUtils.supportsSymlink()) {
            return false;
        }

        try {
            return p.isSymbolicLink();
        } catch (PosixException e1) {
            throw new SymlinkException();
        }
    }

    /**
     * Variant of isLink used by the copy routines, where any check error simply means "not a
     * link".
     */
    private static boolean isSymbolicLink(File f) {
        try {
            return isLink(f);
        } catch (SymlinkException e) {
            return false;
        }
    }

    public static boolean isLinkToFile(File linkFile, File targetFile)
            throws SymlinkException {

        PosixFile f = new PosixFile(linkFile);

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Check if file is symlink "
                    + linkFile.getPath() + " to target " + targetFile.getPath());
        }

        if (!VMFileUtils.supportsSymlink()) {
            return false;
        }

        try {
            if (!f.isSymbolicLink()) {
                return false;
            }
            // Compares the link text with targetFile.getPath() as plain strings, so a link whose
            // text is "b" does not match a target given as "/dir/b".
            return f.readSymbolicLink().equals(targetFile.getPath());
        } catch (PosixException e1) {
            throw new SymlinkException();
        }
    }

    /**
     * Returns whatever readSymbolicLink yields; on Windows it throws SymlinkNotSupportedException,
     * and any failure to read the link becomes SymlinkException.
     */
    public static String getSymlinkTarget(File f) throws SymlinkException,
    SymlinkNotSupportedException {
        PosixFile p = new PosixFile(f);
        String target;

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Get symlink target for " + f.getPath());
        }

        if (!VMFileUtils.supportsSymlink()) {
            throw new SymlinkNotSupportedException();
        }

        try {
            target = p.readSymbolicLink();
        } catch (PosixException e) {
            throw new SymlinkException();
        }

        return target;
    }

    public static boolean removeSymlink(File f) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Remove symlink " + f.getPath());
        }
        // java.io.File.delete removes the link entry itself, not the file it points to.
        return f.delete();
    }

    /**
     * Returns true for any existing path, since exists() follows links; a link whose target is
     * missing also counts, provided its text can be read. It always returns false on Windows.
     */
    public static boolean symlinkExists(File f) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Check if symlink " + f.getPath()
                    + " exists");
        }
        if (!supportsSymlink()) {
            return false;
        }

        boolean b;

        if (f.exists()) {
            b = true;
        } else {
            try {
                getSymlinkTarget(f);
                b = true;
            } catch (SymlinkException e) {
                b = false;
            } catch (SymlinkNotSupportedException e) {
                b = false;
            }
        }

        return b;
    }

    /**
     * Gives f the current user as owner by copying it to f + ".tmp", deleting the original and
     * renaming the copy back. Example: /x/data goes through /x/data.tmp and back to /x/data. It
     * returns true without changes on Windows.
     */
    public static boolean changeOwnerToCurrent(File f) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST,
                    "changeOwnerToCurrent on file " + f.getPath());
        }

        boolean success = true;

        // avoid on windows systems
        if (System.getProperty("os.name").indexOf("Windows") != -1) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST,
                        "Not changing owner on Windows systems");
            }
            return success;
        }

        // The modification time is captured before any copying so it can be restored afterwards.
        VMDate mtime = VMFile.lastModified(f);

        File tmpFile = new File(f.getPath() + ".tmp");

        try {

            if (f.isDirectory()) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST,
                            "Changing owner on directory " + f.getPath());
                }
                tmpFile.mkdirs();
                // move the members into the new directory (renaming f would keep its owner)
                success = copyDirs(f, tmpFile, true);
            } else {
                success = localCopy(f, tmpFile);
            }

            // Deleting a directory here only succeeds because the move above has emptied it.
            if (success && f.exists()) {
                success = f.delete();
            }
            if (success) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST,
                            "Copy back to original filename " + f.getPath());
                }
                success = tmpFile.renameTo(f);

                if (!success) {
                    // rename failed, copy the temporary file back instead
                    if (tmpFile.isDirectory()) {
                        // Fallback when renaming back fails: the temporary tree is moved into f,
                        // or the temporary file copied over f, and then the temporary path is
                        // removed.
                        success = copyFileHierarchy(tmpFile, f, true);
                    } else {
                        success = localCopy(tmpFile, f);
                    }
                    if (success && tmpFile.exists()) {
                        tmpFile.delete();
                    }
                }

            }

            // fix mtime
            if (!f.isDirectory()) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(
                            Level.FINEST,
                            "Setting modify time back to original value on file "
                                    + f.getPath());
                }

                // For a non-directory, the result of restoring the modification time becomes the
                // return value.
                success = VMFile.setLastModified(f, mtime);
            }
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    /**
     * Set the permissions (POSIX) for a file.
     * @param f
     *            The file to set permissions for.
     * @param mode
     *            The octal permissions, e.g. 0644.
     * @return <code>true</code> if the chmod was successful,
     * <code>false</code> if platform does not support POSIX, or the chmod
     * operation failed.
     * @see <code>chmod</code> system call.
     */
    public static boolean setPermissions(File f, Integer mode) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Setting permissions on file " + f.getPath()
                    + " to mode " + mode);
        }
        if (!supportsPosix()) {
            return false;
        }
        PosixFile posix = new PosixFile(f);
        try {
            // symlinks are left untouched
            if (supportsSymlink() && posix.isSymbolicLink()) {
                return true;
            }
            posix.chmod(mode);
        } catch (PosixException e1) {
            return false;
        }
        return true;
    }

    /**
     * Get the permissions (POSIX) for a file. This is the octal value of the
     * POSIX permissions. To check for specifics e.g.: executable bits use
     * bitwise AND with the required mode: if (getPermissions(file) & 0100) ==
     * 0100) ... ok for executable by owner
     * @param f
     *            the file to get the POSIX permissions for (even symlinks).
     * @return the octal POSIX permissions.
     * @throws IOException
     *             if OS does not support POSIX or permissions could not be
     *             retrieved.
     * @see <code>lstat</code> system call.
     */
    public static Integer getPermissions(File f) throws IOException {
        if (!supportsPosix()) {
            throw new IOException();
        }
        PosixFile posix = new PosixFile(f);

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST,
                    "getting permissions of file " + f.getPath());
        }

        try {
            // lstat reports the mode of a symlink itself rather than of its target.
            return posix.lstat().getMode();
        } catch (PosixException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the numeric owner id from lstat, so a symlink's own owner is reported. It throws
     * IOException on Windows or on any lookup failure.
     */
    public static long getFileOwner(File f) throws IOException {
        if (!supportsPosix()) {
            throw new IOException();
        }
        PosixFile posix = new PosixFile(f);
        try {
            return posix.lstat().getUID();
        } catch (PosixException e) {
            throw new IOException(e);
        }
    }

    public static boolean setFileOwner(File f, long uid) {
        if (!supportsPosix()) {
            return false;
        }
        PosixFile posix = new PosixFile(f);
        try {
            // The current group is read first so that only the owner changes; any failure gives
            // false.
            posix.chown(uid, posix.lstat().getGID());
        } catch (PosixException e) {
            return false;
        }
        return true;
    }

    /**
     * Group counterpart of getFileOwner, with the same lstat basis and IOException rules.
     */
    public static long getFileGroup(File f) throws IOException {
        if (!supportsPosix()) {
            throw new IOException();
        }
        PosixFile posix = new PosixFile(f);
        try {
            return posix.lstat().getGID();
        } catch (PosixException e) {
            throw new IOException(e);
        }
    }

    public static boolean setFileGroup(File f, long gid) {
        if (!supportsPosix()) {
            return false;
        }
        PosixFile posix = new PosixFile(f);
        try {
            // The current owner is read first so that only the group changes.
            posix.chown(posix.lstat().getUID(), gid);
        } catch (PosixException e) {
            return false;
        }
        return true;
    }

    /**
     * Resolves a user name to its numeric id; IOException on Windows or when the lookup fails.
     */
    public static long getUser(String name) throws IOException {
        if (!supportsPosix()) {
            throw new IOException();
        }
        PosixUser posix = new PosixUser();
        try {
            return posix.getUID(name);
        } catch (PosixException e) {
            throw new IOException(e);
        }
    }

    /**
     * Resolves a group name to its numeric id, with the same failure rules as getUser.
     */
    public static long getGroup(String name) throws IOException {
        if (!supportsPosix()) {
            throw new IOException();
        }
        PosixUser posix = new PosixUser();
        try {
            return posix.getGID(name);
        } catch (PosixException e) {
            throw new IOException(e);
        }
    }

    /**
     * Does nothing on POSIX systems. On Windows it runs the attrib command on fileName and waits
     * for it. A non-zero exit code or an interrupt is only logged at INFO, while an IOException
     * from starting the process propagates.
     */
    public static void setFileHidden(String fileName, boolean hidden)
            throws IOException {

        if (supportsPosix()) {
            return;
        }

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Set file " + fileName
                    + " as hidden " + hidden);
        }

        String sw = hidden ? "" : "";

        Process p =
            new ProcessBuilder("attrib", sw, fileName).start();
        try {
            if (p.waitFor() != 0) {
                String msg = "Failed to " + (hidden ? "hide" : "unhide")
                        + " file " + fileName;
                LOGGER.log(Level.INFO, msg);
            }
        } catch (InterruptedException e) {
            String msg = "Failed to " + (hidden ? "hide" : "unhide")
                    + " file " + fileName;
            LOGGER.log(Level.INFO, msg);
        }
    }
}
