package com.torlavex.cm.jposix;

import com.torlavex.cm.annotations.Version;

import java.io.File;

/***********************************************************************
 * Class PosixFile
 * 
 * This class extends File to add a few UNIX like things
 * such as owner, group, mode and symbolic links.
 * 
 * We extend File rather than implement FileSystem because we
 * wish for the class to "look like" a normal File class.
 **********************************************************************/
@Version("%full_filespec: PosixFile.java,2:java:J#1 %")
public class PosixFile
	extends File
{
	/**
	 * Octal values as in stat(2). S_IFMT selects the file-type bits of st_mode, and the other
	 * constants are possible values of those bits.
	 */
	private static final int	S_IFMT  = 0170000;
	private static final int	S_IFREG	= 0100000;	// Regular file
	private static final int	S_IFDIR	= 0040000;	// Directory
	private static final int	S_IFLNK	= 0120000;	// Symbolic link

	static
	{
		// Loads the native library before any native method here can be called.
		NativeLibrary.loadNativeLibrary();
	}

	private static final long serialVersionUID = 42L;

	/**
	 * Filled lazily by getInfo from lstat and never refreshed afterwards, so changes to the file
	 * after first use are not seen. Transient, so it is null again after deserialization and is
	 * fetched anew.
	 */
	private transient StatInfo myInfo;
	
	/***********************************************************************
	 * Constructor: PosixFile (String pathname)
	 *
	 * This is the same as the File(String) constructor
	 **********************************************************************/
	public PosixFile(String pathname)
    {
	    super(pathname);
    }

	/***********************************************************************
	 * Constructor: PosixFile (File f)
	 *
	 * This is a convenience constructor that uses the path of
	 * the given file.
	 *
	 * @throws NullPointerException if f is null
	 **********************************************************************/
	public PosixFile(File f)
	{
		// Copies only the path. Stat data cached in a PosixFile argument is not carried over.
		super(f.getPath());
	}

	/***********************************************************************
	 * Constructor: PosixFile(String, String)
	 *
	 * This is the same as the File(String, String) constructor
	 * 
	 * @param parent
	 * @param child
	 **********************************************************************/
	public PosixFile(String parent, String child)
    {
	    super(parent, child);
    }

	/***********************************************************************
	 * Constructor: PosixFile(File, String)
	 *
	 * This is the same as the File(File, String) constructor
	 * 
	 * @param parent
	 * @param child
	 * @throws NullPointerException if child is null
	 **********************************************************************/
	public PosixFile(File parent, String child)
    {
	    super(parent, child);
    }

	/***********************************************************************
	 * Method: chown
	 * 
	 * Executes the POSIX chown(2) operation on the file. This will fail
	 * if the application does not have sufficient privileges.
	 *
	 * @param uid
	 * @param gid
	 * @throws PosixException if the operation fails.
	 **********************************************************************/
    public native void chown(long uid, long gid)
        throws PosixException;

	/***********************************************************************
	 * Method: chmod
	 * 
	 * Executes the POSIX chmod(2) operation to set the file mode.
	 *
	 * @param mode
	 * @throws PosixException if the operation fails.
	 **********************************************************************/
	public native void chmod(int mode)
	throws PosixException;

	/***********************************************************************
	 * Method: stat
	 *
	 * This follows symbolic links.  Use lstat() if you want the properties
	 * of the link itself.
	 *
	 * @return a newly created StatInfo with a "snapshot" of the file
	 * @throws PosixException if the native library had some type of
	 *  problem, or if you are not allowed "search permission" on 
	 *  the required directories.
	 * @see lstat()
	 **********************************************************************/
	public native StatInfo stat()
	throws PosixException;
	
	/***********************************************************************
	 * Method: lstat
	 *
	 * This does NOT follow symbolic links.  Use stat() if you want the properties
	 * of the file referenced by a symbolic link.
	 *
	 * @return a newly created StatInfo with a "snapshot" of the file
	 * @throws PosixException if the native library had some type of
	 *  problem, or if you are not allowed "search permission" on 
	 *  the required directories.
	 * @see stat()
	 **********************************************************************/
	public native StatInfo lstat()
	throws PosixException;

	/***********************************************************************
	 * Method: readSymbolicLink
	 *
	 * Returns the value of a symbolic link.
	 *
	 * @return a String with the pathname of the referenced file.
	 * @throws PosixException if the native library had some type of
	 *  problem, or if you are not allowed "search permission" on 
	 *  the required directories.
	 **********************************************************************/
	public native String readSymbolicLink()
	throws PosixException;
	
	/***********************************************************************
	 * Method: createSymbolicLink (String target)
	 *
	 * Creates a symbolic link.
	 **********************************************************************/
	public native void createSymbolicLink(String target);
	
	/***********************************************************************
	 * Method: createSymbolicLink (File target)
	 *
	 * Creates a symbolic link.
	 *
	 * @throws NullPointerException if the target is null.
	 * @see createSymbolicLink(String)
	 **********************************************************************/
	public void createSymbolicLink(File target)
	{
		// A null target throws NullPointerException here, before native code is reached.
		this.createSymbolicLink(target.getPath());
	}

	/***********************************************************************
	 * Method: getType
	 * 
	 * Based on the provided information in the class, return a BasicFileType
	 * that describes the type of file this is.  
	 *
	 * @return BasicFileType that describes the type of this file.
	 * @throw PosixException if we cant determine the type
	 **********************************************************************/
	public BasicFileType getType()
	throws PosixException
	{
		// Uses lstat, so a symbolic link reports LINK and never its target's type.
		this.getInfo();
		
		// For example, mode 0100644 & 0170000 is 0100000, which gives REGULAR_FILE.
		switch (myInfo.getMode() & S_IFMT)
		{
			case S_IFREG:
				return BasicFileType.REGULAR_FILE;

			case S_IFLNK:
				return BasicFileType.LINK;

			case S_IFDIR:
				return BasicFileType.DIRECTORY;

			default:
				return BasicFileType.OTHER;
		}
	}

	/***********************************************************************
	 * Method: isSymbolicLink
	 * 
	 * This method tells the caller if this instance represents a 
	 * symbolic link.
	 *
	 * @return true if this instance represents a symbolic link.
	 * @throw PosixException if we have a problem
	 **********************************************************************/
	public boolean isSymbolicLink()
	throws PosixException
	{
		// True only for the link itself, because the type comes from lstat.
		return (this.getType() == BasicFileType.LINK);
	}

	/***********************************************************************
	 * Method: getInfo
	 * 
	 * Make certain the internal StatInfo structure is populated.
	 *
	 * @throws PosixException if we have a problem
	 **********************************************************************/
	private synchronized void getInfo()
	throws PosixException
	{
		// Synchronized, so concurrent first calls do only one lstat.
		if (myInfo == null)
		{
			myInfo = lstat();
		}
	}

	/***********************************************************************
	 * Method: hashCode (OVERRIDE)
	 * 
	 * This realization allows for multiple Java representations of
	 * the same file to hash the same.
	 *
	 * @return the hash code for this object
	 **********************************************************************/
	public int hashCode()
	{
		try
		{
			this.getInfo();
			
			// Different paths and hard links to one file hash alike. The value is computed as a
			// long and cut to int; for example, device 5 and inode 100 give 255.
			return (int)(((long)myInfo.getDevice() * 31) + myInfo.getInode());
		}
		catch (PosixException pe)
		{
			// If lstat fails, the path-based hash from File is used.
			return super.hashCode();
		}
	}

	/***********************************************************************
	 * Method: equals (OVERRIDE)
	 * 
	 * This realization allows for multiple Java representations of
	 * the same file to test equivalency
	 *
	 * @return true if equivalent, otherwise false
	 **********************************************************************/
    public boolean equals(Object obj)
    {
    	if (this == obj)
    	{
    		return true;
    	}
    	else if (obj == null)
    	{
    		return false;
    	}
    	else if (getClass() != obj.getClass())
    	{
    		// Requires an exact class match, so a plain File never equals a PosixFile.
    		return false;
    	}
    	
    	try
    	{
    		// This side uses its cached data. The other file is examined afresh with lstat on
    		// every call.
    		this.getInfo();
    		
    		PosixFile	that	= (PosixFile)obj;
    		StatInfo	info	= that.lstat();

    		// The same device and inode mean the same file, whatever the paths are.
    		return (

    				   (myInfo.getDevice() == info.getDevice())
    				&& (myInfo.getInode() == info.getInode())

    				);
    	}
    	catch (PosixException pe)
    	{
    		// Fall back to path comparison when the file cannot be examined.
			return super.equals(obj);
    	}
    }
}
