package com.torlavex.cm.jposix;

import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.Map;

/***********************************************************************
 * Class PosixUser
 * 
 * This bundles the getpwnam(3) and getgrnam(3) UNIX operations, which
 * look up owners and groups based on a name.
 **********************************************************************/
@Version("%full_filespec: PosixUser.java,2:java:J#1 %")
public class PosixUser
{
	/**
	 * Loads the native library before getpwnam, getgrnam or getuid can be called.
	 */
	static
	{
		NativeLibrary.loadNativeLibrary();
	}
	
	/**
	 * Per-instance caches of user name -> uid and group name -> gid.
	 */
	private Map<String, Long> usersByName  = new HashMap<String, Long>();
	private Map<String, Long> groupsByName = new HashMap<String, Long>();

	/***********************************************************************
	 * Method: getUID
	 * 
	 * Translate a user name to a user uid using the normal
	 * UNIX nss integration.
	 * 
	 * @param user name
	 * @return integer uid
	 * @throws PosixException typically when the user doesn't exist
	 **********************************************************************/
	public long getUID(String name)
	throws PosixException
	{
		// A cached id is returned without a native call. Entries are never removed, so an id stays
		// fixed for the life of this instance.
		if (usersByName.containsKey(name))
		{
			return usersByName.get(name).longValue();
		}

		// Call the native method to do the heavy lifting here.
		
		long uid = getpwnam(name); 
		
		// Stored only after a successful lookup. A failing name throws before this line, so it is
		// looked up natively again on every call.
		usersByName.put(name, uid);
		
		return uid;
	}

	/***********************************************************************
	 * Method: getGID
	 * 
	 * Translate a group name to a group id using the normal
	 * UNIX nss integration.
	 * 
	 * @param name
	 * @return group id
	 * @throws PosixException if the group doesn't exist or there 
	 * 	is a problem
	 **********************************************************************/
	public long getGID(String name)
	throws PosixException
	{
		// Same caching as getUID, in a separate map, so a user and a group with the same name do
		// not collide.
		if (groupsByName.containsKey(name))
		{
			return groupsByName.get(name).longValue();
		}

		// Call the native method to do the heavy lifting here.
		
		long gid = getgrnam(name); 
		
		// Failed group lookups are not cached either.
		groupsByName.put(name, gid);
		
		return gid;
	}

	/***********************************************************************
	 * Method: getpwnam
	 * 
	 * A POSIX method to translate a user name to a user uid.
	 * 
	 * @param username
	 * @return uid
	 * @throws PosixException if the user can't be found, or the 
	 * NSS layer had trouble.
	 **********************************************************************/
	private native static long getpwnam(String username)
	throws PosixException;

	/***********************************************************************
	 * Method: getgrnam
	 * 
	 * A POSIX method to translate a group name to a group id.
	 * 
	 * @param groupname
	 * @return gid
	 * @throws PosixException if the group can't be found, or the 
	 * NSS layer had trouble.
	 **********************************************************************/
	private native static long getgrnam(String groupname)
	throws PosixException;

	/***********************************************************************
	 * Method: getuid
	 * 
	 * A POSIX method to get this process' UID.  This is intended
	 * to allow you to compare ownership information of files to the
	 * current process.
	 *
	 * @return uid of the current process
	 **********************************************************************/
	public native static long getuid();
}
