package com.torlavex.cm.jposix;

import com.torlavex.cm.annotations.Version;

/***********************************************************************
 * Class StatInfo
 * 
 * Class for holding data from stat(2) calls. JNI will directly 
 * set this info.
 **********************************************************************/
@Version("%full_filespec: StatInfo.java,1:java:J#1 %")
public class StatInfo
{
	/**
	 * Fields mirror stat(2). The device is an int, while inode, uid and gid are longs. Getters
	 * return them as stored, so an instance from the protected constructor reports zeros.
	 */
	private int 	st_dev;
	private long 	st_ino;
	/**
	 * The mode holds file-type bits as well as permission bits. PosixFile masks it with S_IFMT to
	 * get the type.
	 */
	private int 	st_mode;
	private long    st_uid;
	private long	st_gid;
	
	/***********************************************************************
	 * Constructor: StatInfo
	 * 
	 * The constructor is not publicly available because the 
	 * client does not set the information. The stat(2) and lstat(2)
	 *  methods do.
	 **********************************************************************/
	StatInfo(int st_dev, long st_ino, int st_mode, long st_uid, long st_gid)
	{
		// Package-private, so instances come from stat and lstat in this package, not from
		// clients.
		this.st_dev  = st_dev;
		this.st_ino  = st_ino;
		this.st_mode = st_mode;
		this.st_uid  = st_uid;
		this.st_gid  = st_gid;
	}
	
	/***********************************************************************
	 * Constructor: StatInfo
	 * 
	 * Default, for use by subclasses only; all fields are left zero.
	 **********************************************************************/
	protected StatInfo()
	{
	}

	/***********************************************************************
	 * Method: getDevice
	 * 
	 * Return the device number associated with this file.
	 *
	 * @return device number declared in stat(2) man page
	 **********************************************************************/
	public int getDevice()
	{
		return st_dev;
	}

	/***********************************************************************
	 * Method: getInode
	 * 
	 * This tells you what the inode of the file is.
	 *
	 * @return inode declared in stat(2) man page
	 **********************************************************************/
	public long getInode()
	{
		return st_ino;
	}

	/***********************************************************************
	 * Method: getMode
	 * 
	 * Return the raw mode field associated with this file. You can
	 * use this to check for read or write access.
	 *
	 * @return mode declared in stat(2) man page
	 **********************************************************************/
	public int getMode()
	{
		return st_mode;
	}

	/***********************************************************************
	 * Method: getUID
	 * 
	 * Return the raw UNIX uid
	 *
	 * @return uid declared in stat(2) man page
	 **********************************************************************/
	public long getUID()
	{
		return st_uid;
	}

	/***********************************************************************
	 * Method: getGID
	 * 
	 * Return the raw UNIX gid
	 *
	 * @return gid declared in stat(2) man page
	 **********************************************************************/
	public long getGID()
	{
		return st_gid;
	}
}
