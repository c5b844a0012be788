/*
 * Static helpers for local file work: copying single files and whole trees, optionally as moves,
 * creating, reading and removing symbolic links, and reading or changing POSIX mode, owner and
 * group through the PosixFile and PosixUser wrappers. Copying goes from copyFileHierarchy into
 * copyDirs, which recurses per directory and hands each other entry to localCopy; localCopy
 * recreates a link instead of copying bytes when the source is a symlink and the target is absent.
 * Entries locked in the shared VMFileLock are skipped and count as failures. Symlink and POSIX
 * support are both judged only by os.name not containing "Windows". The sticky-bit switch is read
 * once when the class loads and is used only by setPermissions.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jposix.PosixException;
import com.torlavex.cm.jposix.PosixFile;
import com.torlavex.cm.jposix.PosixUser;
import com.torlavex.cm.util.CMWinUtils;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: VMFileUtils.java,32:java:J#1 %")
public final class VMFileUtils
{
    /**
     * Most log calls below are guarded by isLoggable, so their message strings are only built when
     * that level is enabled.
     */
    private final static Logger LOGGER = Logger.getLogger(VMFileUtils.class.getPackage().getName());
    /**
     * Set during class initialisation, before any method can run, and never changed afterwards.
     * Only a case-insensitive "YES" switches setPermissions to the external chmod command for
     * directories; any other value keeps the PosixFile path.
     */
    private static String StickyBit = getPermissionSettings();

    /**
     * The size of the local copying buffer.
     */
    private static final int BUFFERSIZE = 1024;

    //----------------------------------------------------------------------------------------------
    private VMFileUtils()
    {
    }

    /**
     * Reads the sticky-bit switch from a properties resource at the classpath root. A missing
     * resource, a missing key or a read error all give "NO"; a value equal to yes, ignoring case
     * and surrounding blanks, gives "YES"; any other value is returned as found, e.g. " no " stays
     * " no ".
     */
    private  static String getPermissionSettings()
    {
        InputStream  fileToOpen = null ;
        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Get permission setting for sticky bit");}
        try
        {
            // ccm.properties is looked up at the classpath root
            fileToOpen = VMFileUtils.class.getResourceAsStream("/ccm.properties");

            // getResourceAsStream gives null when the resource is not on the classpath, which is
            // treated as switched off.
            if(fileToOpen == null)
            {
                return "NO";
            }

            Properties props = new Properties();
            props.load(fileToOpen);

            String value = props.getProperty("ENABLE_STICKY_BIT_HANDLING");

            if(value == null)
            {
                if(LOGGER.isLoggable(Level.FINE)) {LOGGER.log(Level.FINE, "ENABLE_STICKY_BIT_HANDLING is set to NO");}
                return "NO";
            }
            else if("yes".equalsIgnoreCase(value.trim()))
            {
                if(LOGGER.isLoggable(Level.INFO)) {LOGGER.log(Level.INFO, "ENABLE_STICKY_BIT_HANDLING is set to YES");}
                return "YES";
            }
            else
            {
                return value;
            }

        }
        catch (IOException ioe) {LOGGER.log(Level.INFO,"Got IO Exception for get permission setting"); return "NO";}
    }



    /**
     * Runs chmod as a separate process with the mode string as given, e.g. "1775", and blocks
     * until that process ends. Exceptions from starting or waiting reach setPermissions, which
     * then falls back to PosixFile.chmod.
     */
    private static void chgDirPerm(String cmdFilePath, String filePermission) throws Exception
    {
        List args = new ArrayList();
        args.add("chmod");
        args.add(filePermission);
        args.add(cmdFilePath);
        ProcessBuilder pb1 = new ProcessBuilder(args);
        java.lang.Process p = pb1.start();
        p.waitFor();
        if(LOGGER.isLoggable(Level.FINE)) {LOGGER.log(Level.FINE, "Changed Permission for Dir in WorkAreaInfo " + cmdFilePath + " perm " + filePermission);}
    }

    /**
     * Copies one file, or recreates one symlink, from fromFile to toFile, then carries over the
     * permission bits and modification time. Returns false without touching the target when the
     * target is locked, when the source is neither a symlink nor an existing readable file, or
     * when an existing target is not writable. Stream errors during the byte copy propagate as
     * IOException after both streams are closed.
     */
    public static Boolean localCopy(File fromFile, File toFile) throws IOException
    {
        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Local copy from file '" + fromFile.getPath() + "' to file '" + toFile.getPath() + "'");}

        if(VMFileLock.getFileLock().isFileLocked(toFile.getPath()))
        {
            if(LOGGER.isLoggable(Level.FINEST)){LOGGER.log(Level.FINEST, "Target file '" + toFile.getPath() + "' locked");}

            return false;
        }

        // A symlink source passes even when dangling, because exists and canRead follow the link
        // and would reject it.
        if(!(isSymbolicLink(fromFile) || (fromFile.exists() && fromFile.canRead())))
        {
            if(LOGGER.isLoggable(Level.FINEST)){LOGGER.log(Level.FINEST, "Source file '" + fromFile.getPath() + "' not existing or not readable");}

            return false;
        }

        if(toFile.exists() && !toFile.canWrite())
        {
            if(LOGGER.isLoggable(Level.FINEST)){LOGGER.log(Level.FINEST, "Local target file '" + toFile.getPath() + "' exists and not writable");}

            return false;
        }

        /* Windows does not support symlinks, on Windows the handling of symlinks
           is the same as if symlink handling is not supported */

        Boolean copyResult = true;

        // A link is only recreated when the target path is free; if the target already exists, the
        // else branch copies the bytes the source link points to into it instead.
        if(isSymbolicLink(fromFile) && !toFile.exists())
        {
            try
            {
                /* Recreate the symlink at the target path with the same link target */

            	if(!createSymlink(toFile.getPath(), getSymlinkTarget(fromFile))) { return false; }
            }
            catch (SymlinkException se)
            {
                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Symlink exception in local copy"); }

                return false;
            }
            catch (SymlinkNotSupportedException snse)
            {
                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Symlink exception in local copy"); }

                return false;
            }
        }
        else
        {
            // Both streams start as null so the finally block closes only what was opened; if
            // opening the output fails, the input stream is still closed.
            FileInputStream fromStream = null;
            FileOutputStream toStream  = null;

            try
            {
                fromStream = new FileInputStream(fromFile);
                // Opening the output truncates an existing target, so a shorter source leaves none
                // of the old bytes behind.
                toStream   = new FileOutputStream(toFile);

                // Copies in 1024-byte chunks: a 2500-byte file takes reads of 1024, 1024 and 452
                // bytes, and the loop ends when read returns -1 at end of file.
                byte[] buffer = new byte[BUFFERSIZE];
                int    num_read;

                while((num_read = fromStream.read(buffer)) > 0)
                {
                    toStream.write(buffer, 0, num_read);
                }
            }
            finally
            {
                if (fromStream != null)
                {
                    fromStream.close();
                }

                if (toStream != null)
                {
                    toStream.close();
                }
            }
        }

        // Runs after both streams are closed, so no later write can move the timestamp set here.
        if (copyResult)
        {
            // Copy filemode
            //
            VMFile.setFilePermission(toFile, VMFile.getFilePermission(fromFile));
            toFile.setLastModified(fromFile.lastModified());
        }

        return copyResult;
    }

    /**
     * Copies (or moves) the content of a directory recursively
     *
     */
    private static boolean copyDirs(File from, File to, boolean move) throws IOException
    {
        // listFiles gives null when from is not a directory or cannot be listed, which fails the
        // call before anything is created.
        File[]  subFiles   = from.listFiles();
        boolean allResult  = true;

        if (subFiles == null)
        {
            return false;
        }

        if (!to.exists())
        {
            to.mkdirs();
        }

        // Each entry is handled on its own: a failure is kept in allResult but the loop continues,
        // so one locked or unreadable entry does not stop the rest.
        for (File file : subFiles)
        {
            Boolean copyResult = true;

            // A locked entry is neither copied nor, in a move, deleted, because copyResult stays
            // false.
            if(VMFileLock.getFileLock().isFileLocked(file.getPath())){copyResult = false;}
            else if(file.isDirectory() && !isSymbolicLink(file))
            {
                // Only real directories are recursed into; a symlink to a directory takes the else
                // branch, so the link itself is recreated rather than its target's tree being
                // copied.
                File toSubDir = new File(to, file.getName());

                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Copy subdir '" + file.getPath() + "' to dir '" + toSubDir.getPath() + "'"); }

                toSubDir.mkdirs();
                copyResult = copyDirs(file, toSubDir, move);
            }
            else
            {
                File toFile = new File(to, file.getName());

                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Copy member file '" + file.getPath() + "' to file '" + toFile.getPath() + "'");}
                // For a move a rename is tried first; when it fails, for example across file
                // systems, the entry is copied with localCopy and the source is removed below.
                if(move){copyResult = file.renameTo(toFile);}

                if(!move || !copyResult)
                {
                    copyResult = localCopy(file, toFile);
                    if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Local copy completed with success " + copyResult);}
                }
            }

            // The source is deleted only after success. After a rename it normally no longer
            // exists; the symlink test keeps a dangling link, for which exists is false, in the
            // delete. For a moved subdirectory this removes the source directory once its contents
            // have been moved out.
            if (copyResult && move && (file.exists() || isSymbolicLink(file)))
            {
                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Remove old file " + file.getPath()); }

                // Grants write permission to all users, not just the owner, before the delete.
                file.setWritable(true, false);

                Boolean deleted = file.delete();
                if(!deleted)
                {
                    if(LOGGER.isLoggable(Level.FINEST)){LOGGER.log(Level.FINEST, "Removal of file failed");}
                }
            }

            // Once any entry fails, the method returns false even though later entries are still
            // processed.
            allResult = allResult && copyResult;
        }

        return allResult;
    }

    /**
     * Copies a complete hierarchy, regardless whether the source is a file or a directory
     *
     */
    public static boolean copyFileHierarchy(File from, File to, boolean move) throws IOException
    {
        boolean copyResult = true;

        // A missing source fails at once, before any target directory is created.
        if (!from.exists())
        {
            return false;
        }

        // If the source file or dir resides on the same FileSystem,
        // it can be as well renamed/moved
        //
        if (move)
        {
            // When moving, a rename of the whole source onto to is tried first and ends the call
            // on success; here to becomes the new name of from itself.
            if (from.renameTo(to))
            {
                return true;
            }
        }

        // From here on to is a directory: a file source goes inside it under its own name, e.g.
        // from /a/x.txt and to /b give /b/x.txt, while a directory source has its contents placed
        // directly in to.
        to.mkdirs();

        if (from.isDirectory())
        {
            copyResult = copyDirs(from, to, move);
        }
        else
        {
            File toFile = new File(to, from.getName());

            // Here the lock check is on the source path, whereas localCopy checks the target.
            if(VMFileLock.getFileLock().isFileLocked(from.getPath())){copyResult = false;}
            else
            {
                if(move){copyResult = from.renameTo(toFile);}
                if(!move || !copyResult){copyResult = localCopy(from, toFile);}
            }
        }

        // For a directory source this removes the emptied top directory; the result of delete does
        // not change the returned value.
        if (copyResult && move && from.exists())
        {
            from.setWritable(true, false);
            from.delete();
        }

        return copyResult;
    }

    /**
     * Does the system support symbolic links
     */
    public static boolean supportsSymlink()
    {
        // Any os.name without "Windows" counts as supporting symlinks.
        return System.getProperty("os.name").indexOf("Windows") == -1;
    }

    /**
     * Does the system support POSIX API (except file permissions)
     */
    public static boolean supportsPosix()
    {
        // Uses the same test as supportsSymlink, so the two always agree.
        return System.getProperty("os.name").indexOf("Windows") == -1;
    }

    /**
     * Creates a symlink (must not exist yet)
     */

    public static boolean createSymlink(String sLinkName, String sTarget) throws SymlinkNotSupportedException
    {
        return createSymlink(sLinkName, sTarget, false);
    }

    /**
     * Like createSymlink(String, String), but first creates missing parent directories when the
     * link path is absolute.
     */
    public static boolean createSymlinkWithParentDirs(String sLinkName, String sTarget) throws SymlinkNotSupportedException
    {
        return createSymlink(sLinkName, sTarget, true);
    }

    /**
     * Creates sLinkName as a symbolic link to sTarget, which is stored as given and may be
     * relative or dangling. Returns true only when the link was made; an existing path at
     * sLinkName, a missing or non-directory parent, a failed parent creation or any exception from
     * the link call gives false, and a Windows system gives SymlinkNotSupportedException.
     */
    public static boolean createSymlink(String sLinkName, String sTarget, Boolean createParentDirs) throws SymlinkNotSupportedException
    {
        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Create symlink " + sLinkName + " to target " + sTarget); }

        if(!supportsSymlink())
        {
            if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "System does not support symlinks");}

            throw new SymlinkNotSupportedException();
        }

        PosixFile posixSymlinkFile  = new PosixFile(sLinkName);
        File      symlinkFileParent = posixSymlinkFile.getParentFile();

        if(LOGGER.isLoggable(Level.FINEST)) { LOGGER.log(Level.FINEST, "symlinkFile " + posixSymlinkFile + " is absolute: " + posixSymlinkFile.isAbsolute());}

        // The isAbsolute test comes before the parent is used, so a relative name such as "lnk",
        // whose parent is null, never reaches exists; relative link paths never get parent
        // directories created.
        if(createParentDirs && posixSymlinkFile.isAbsolute() && !symlinkFileParent.exists())
       	{
            // A null permission leaves the new directories with the mode mkdirs gives them.
            if (!createDirectory(symlinkFileParent, null))
            {

        		LOGGER.log(Level.FINEST, "Cannot create symlink; Problem occured while creating non-existent Parent Dirs");
        		return false;
        	}
        }

        // exists follows links, so a dangling symlink at sLinkName still passes; the parent is
        // taken from the absolute path so a bare name resolves to the working directory instead of
        // null.
        if(!posixSymlinkFile.exists() &&
           posixSymlinkFile.getAbsoluteFile().getParentFile().exists() &&
           posixSymlinkFile.getAbsoluteFile().getParentFile().isDirectory())
        {

            // Such a dangling link is removed first so the new link can take its place.
            if(Boolean.valueOf(isSymbolicLink(posixSymlinkFile)))
            {
                removeSymlink(posixSymlinkFile);
            }

            try
            {
                posixSymlinkFile.createSymbolicLink(sTarget);

                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        if(LOGGER.isLoggable(Level.FINEST))
        {
            LOGGER.log(Level.FINEST, "Cannot create symlink if the file already exists or the parent doesn't exists or isn't a directory");
        }

        return false;
    }

    /**
     * Creates a directory and its parent directories with specified permissions.
     */
     public static boolean createDirectory(File dir, VMFilePermission permission)
     {
        // Illegal argument
        //
        if (dir == null)
        {
        	return false;
        }

        // A null permission means the directory mode is left as mkdirs or the file system set it.
        boolean explicitPerm = (permission != null);
        Boolean success = false;

        if(LOGGER.isLoggable(Level.FINEST))
        {
            String msg = "createDirectory for path " + dir;
            if(explicitPerm) { msg += " with permissions " + permission;}
            LOGGER.log(Level.FINEST, msg);
        }

        // A missing path is created with all parents; an existing directory counts as success; an
        // existing non-directory leaves success false, so no permission is applied to it.
        if (!dir.exists())
        {
            success = dir.mkdirs();
        }
        else if(dir.isDirectory())
        {
        	success = true;
        }

        // Only dir itself gets the explicit permission; parents that mkdirs created keep their
        // default mode.
        if(success && explicitPerm)
        {
            // Set explicitly defined permissions
            //
            success = VMFile.setFilePermission(dir, permission);
        }

        return success;
     }

    /**
     * Is this a symbolic link, i.e. this file is defined as reference to another file?
     */
    public static boolean isLink(File file) throws SymlinkException
    {
    	PosixFile posixFileObj = new PosixFile(file);

        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Check if file is symlink " + file.getPath()); }

        // On Windows the answer is false without any native call.
        if(!supportsSymlink()) { return false; }

        try
        {
            // Native failures are rethrown as SymlinkException.
            return posixFileObj.isSymbolicLink();
        }
        catch(PosixException pe)
        {
            throw new SymlinkException();
        }
    }

    /**
     * Non-throwing form of isLink used by the copy and permission code: a SymlinkException counts
     * as not a link, so callers fall back to ordinary file handling.
     */
    private static boolean isSymbolicLink(File file)
    {
        try
        {
            return isLink(file);
        }
        catch(SymlinkException exp)
        {
        }

        return false;
    }

    /**
     * Is this a symbolic link to a specified target file
     */
    public static boolean isLinkToFile(File symlinkObj, File targetFileObj) throws SymlinkException
    {
    	PosixFile posixFileObj = new PosixFile(symlinkObj);

        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Check if file is symlink " + symlinkObj.getPath() + " to target " + targetFileObj.getPath()); }

        // On Windows this is false without any native call.
        if(!supportsSymlink()) { return false; }

        try
        {
            if(!posixFileObj.isSymbolicLink()) return false;

            // Compares the stored link text with targetFileObj.getPath() as plain strings without
            // resolving either, so a link to "../a" does not match a File for "/x/a" even when
            // both name the same file.
            return posixFileObj.readSymbolicLink().equals(targetFileObj.getPath());
        }
        catch(PosixException pe)
        {
            throw new SymlinkException();
        }


    }

    /**
     * Returns the file name of the target file of a symbolic link, i.e. the destination the symlink is pointing to
     */
    public static String getSymlinkTarget(File file) throws SymlinkException, SymlinkNotSupportedException
    {
    	PosixFile pf = new PosixFile(file);

        if(LOGGER.isLoggable(Level.FINEST)){LOGGER.log(Level.FINEST, "Get symlink target for " + file.getPath());}

        // Unlike isLink, a Windows system is reported by exception rather than a false result.
        if(!supportsSymlink()){throw new SymlinkNotSupportedException();}

        try
        {
            // Returns the raw stored link text, so localCopy recreates a relative link with the
            // same relative text at its new location.
            return pf.readSymbolicLink();
        }
        catch(PosixException pe)
        {
            throw new SymlinkException();
        }
    }

    /**
     * Removes this symbolic link
     */
    public static boolean removeSymlink(File symlinkObj)
    {
        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Remove symlink " + symlinkObj.getPath()); }

        // File.delete removes the link itself, not the file it points to.
        return symlinkObj.delete();
    }

    /**
     * Checks whether the file exists or is a symlink whose target can be read,
     * so a dangling symlink also counts as existing.
     */
    public static boolean symlinkExists(File symlinkObj)
    {
        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Check if symlink " + symlinkObj.getPath() + " exists"); }

        // On Windows this reports false, even for an existing regular file.
        if(!supportsSymlink()) { return false; }

        if(symlinkObj.exists())
        {
            return true;
        }
        else
        {
            try
            {
                // Reading the link also succeeds for a dangling link, for which exists was false,
                // so such a link counts as existing; any failure here gives false.
                getSymlinkTarget(symlinkObj);

                return true;
            }
            catch(SymlinkException exp)
            {
            }
            catch(SymlinkNotSupportedException exp)
            {
            }
        }

        return false;
    }

    /**
     * Change the ownership of the physical file or directory to the current user. <br>
     * The file is copied to a temporary file and back, keeping the original modification time.<br><br>
     * Example:<br>
     * File tmpDir = new File("/tmp/");<br>
     * boolean succeeded = changeOwnerToCurrent(tmpDir); <br>
     * if(succeeded) { System.out.println("Ownership successfully changed to current user."); }
     */
    public static boolean changeOwnerToCurrent(File fs)
    {
        if(LOGGER.isLoggable(Level.FINEST)){LOGGER.log(Level.FINEST, "changeOwnerToCurrent on file " + fs.getPath()); }

        boolean result = true;

        if(System.getProperty("os.name").indexOf("Windows") != -1)
        {
            // It is not possible to change the owner if the OS is Windows!
            if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Not changing owner on Windows systems"); }

            return result;
        }

        // Taken before the round trip, because copying through the temporary rewrites the time.
        VMDate origModTime = VMFile.lastModified(fs);
        // The temporary sits beside fs under its name plus ".tmp", e.g. /data/f becomes
        // /data/f.tmp, so the later rename stays in the same directory.
        File   tempFile    = new File(fs.getPath() + ".tmp");

        try
        {
            if(fs.isDirectory())
            {
                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Changing owner on directory " + fs.getPath()); }
                tempFile.mkdirs();

                // A move into the temporary directory leaves no original at fs when it succeeds.
                result = result && copyFileHierarchy(fs, tempFile, true);
            }
            else
            {
                // A file is copied, not moved: the new file is created by this process, so it
                // belongs to the current user.
                result = result && localCopy(fs, tempFile);
            }

            // The original is removed so the temporary can take its name.
            if(result && fs.exists()){result = result && fs.delete();}
            if(result)
            {
                /* This fixes the file ownership and you may need to copy the file back to the original name. */
                /* Note that if the directory "fs" existed it also is moved to tempFile. */

                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Copy back to original filename " + fs.getPath());}

                // A rename is tried first; if it fails, the content is copied or moved back and
                // the temporary is removed.
                result = result && tempFile.renameTo(fs);

                if(!result)
                {
                    if(tempFile.isDirectory()){result = copyFileHierarchy(tempFile, fs, true);}
                    else{result = localCopy(tempFile, fs);}

                    if(result && tempFile.exists()){tempFile.delete();}
                }
            }

            // Directories skip this step, so their time is not reset.
            if(!fs.isDirectory())
            {
                /* This is skipped if the file is a directory. */

                if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "Setting modify time back to original value on file " + fs.getPath()); }

                /* When a symbolic link is changed the setLastModified method will fail. */

                if(isSymbolicLink(fs))
                {
                    // For a link the result is ignored, so a failed time update does not fail the
                    // ownership change.
                    VMFile.setLastModified(fs, origModTime);
                }
                else
                {
                    result = result && VMFile.setLastModified(fs, origModTime);
                }
            }
        }
        catch(IOException exp)
        {
           // Any IOException from the copies ends the call with false, possibly leaving the ".tmp"
           // copy behind.
           return false;
        }

        return result;
    }

    /**
     * Applies mode bits given as a number, e.g. 0755 (decimal 493), through PosixFile.chmod.
     * Returns false on Windows or when chmod throws, and true with no change for a symbolic link.
     * With the sticky-bit switch at YES, a directory instead gets the external chmod command with
     * the mode written in octal, e.g. 1021 becomes "1775", falling back to PosixFile.chmod if that
     * command throws.
     */
    public static boolean setPermissions(File fileObject, Integer permissions)
    {
        if(LOGGER.isLoggable(Level.FINE)) {LOGGER.log(Level.FINE, "Setting permissions on file " + fileObject.getPath() + " to mode " + permissions); }

        if(!supportsPosix()) { return false; }

    	PosixFile posixFileObj = new PosixFile(fileObject);

    	try
    	{
            if(supportsSymlink() && posixFileObj.isSymbolicLink()) { return true; }

            if("YES".equalsIgnoreCase(StickyBit))
            {
                if(fileObject.isDirectory())
                {
                    try
                    {
                    	chgDirPerm(fileObject.toString(), Integer.toString(permissions, 8));
                    }
                    catch(Exception exp)
                    {
                        if(LOGGER.isLoggable(Level.FINE)) {LOGGER.log(Level.FINE,"Exception on changing permission for Directory " + fileObject.toString() + " perm " + permissions); }

                        posixFileObj.chmod(permissions);
                    }
                }
                else{posixFileObj.chmod(permissions);}
            }
            else{posixFileObj.chmod(permissions);}

            return true;
    	}
    	catch(PosixException exp)
    	{
            return false;
    	}
    }

    /**
     * Reads the mode with lstat, which does not follow links, so a symlink reports its own mode.
     * Windows gives a plain IOException; native failures give one with the PosixException as
     * cause.
     */
    public static Integer getPermissions(File file) throws IOException
    {
        if(!supportsPosix()) { throw new IOException(); }

    	PosixFile posixFileObj = new PosixFile(file);

        if(LOGGER.isLoggable(Level.FINEST)) {LOGGER.log(Level.FINEST, "getting permissions of file " + file.getPath()); }

    	try
    	{

            return posixFileObj.lstat().getMode();
    	}
    	catch(PosixException exp)
    	{
            throw new IOException(exp);
    	}
    }

    /**
     * Also uses lstat, so a symlink reports its own owner, not its target's.
     */
    public static long getFileOwner(File file) throws IOException
    {
        if(!supportsPosix()) { throw new IOException(); }

    	PosixFile posixFileObj = new PosixFile(file);

    	try
    	{
            return posixFileObj.lstat().getUID();
    	}
    	catch(PosixException exp)
    	{
            throw new IOException(exp);
    	}
    }

    /**
     * Changes only the owner: the current group is read with lstat and handed back to chown
     * unchanged.
     */
    public static boolean setFileOwner(File file, long uid)
    {
        if(!supportsPosix()) { return false; }

    	PosixFile posixFileObj = new PosixFile(file);

    	try
    	{
            posixFileObj.chown(uid, posixFileObj.lstat().getGID());

            return true;
    	}
    	catch(PosixException exp)
    	{
            return false;
    	}
    }

    /**
     * Group counterpart of getFileOwner, with the same lstat and exception rules.
     */
    public static long getFileGroup(File file) throws IOException
    {
        if(!supportsPosix()) { throw new IOException(); }

    	PosixFile posixFileObj = new PosixFile(file);

    	try
    	{
            return posixFileObj.lstat().getGID();
    	}
    	catch(PosixException exp)
    	{
            throw new IOException(exp);
    	}
    }

    /**
     * Changes only the group: the current UID is read with lstat and kept.
     */
    public static boolean setFileGroup(File file, long gid)
    {
        if(!supportsPosix()) { return false; }

    	PosixFile posixFileObj = new PosixFile(file);

    	try
    	{
            posixFileObj.chown(posixFileObj.lstat().getUID(), gid);

            return true;
    	}
    	catch(PosixException exp)
    	{
            return false;
    	}
    }

    /**
     * Resolves a user name to its numeric UID, the form setFileOwner takes.
     */
    public static long getUser(String username) throws IOException
    {
        if(!supportsPosix()) { throw new IOException(); }

    	try
    	{
            PosixUser posixObj = new PosixUser();
            return posixObj.getUID(username);
    	}
    	catch(PosixException exp)
    	{
            throw new IOException(exp);
    	}
    }

    /**
     * Resolves a group name to its numeric GID, the form setFileGroup takes.
     */
    public static long getGroup(String groupName) throws IOException
    {
        if(!supportsPosix()) { throw new IOException(); }

    	try
    	{
            PosixUser posixObj = new PosixUser();
            return posixObj.getGID(groupName);
    	}
    	catch(PosixException exp)
    	{
            throw new IOException(exp);
    	}
    }

    /**
     * Sets the hidden flag for the file.
     */
    public static void setFileHidden(String fileName, boolean flag)
    {
        // The hidden flag is only applied on Windows; on POSIX systems the call does nothing.
        if(supportsPosix()) { return; }

        /* This will be set on Windows */

        if(LOGGER.isLoggable(Level.FINE)) {LOGGER.log(Level.FINE, "Set file " + fileName + " as hidden " + flag); }

        // A failure is only logged at WARNING; the caller gets no result and no exception.
        if(!CMWinUtils.setFileHidden(fileName, flag))
        {
            LOGGER.log(Level.WARNING, "Failed to " + (flag ? "hide" : "unhide") + " file " + fileName);
        }

        if(LOGGER.isLoggable(Level.FINE)) {LOGGER.log(Level.FINE, "Finshed running external process for file " + fileName); }
    }
}
