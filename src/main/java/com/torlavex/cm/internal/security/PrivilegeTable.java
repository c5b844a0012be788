package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Bitmap;
import com.torlavex.cm.util.Factories;

import java.util.Iterator;
import java.util.Map;

/**
 * This table translates privilege names to bitmasks.
 * The built in privilege definitions are wired directly into this
 * class. Any additional just have to be installed with names and
 * bitmasks.
 */
@Version("%full_filespec: PrivilegeTable.java,24:java:J#2 %")
public final class PrivilegeTable
	implements java.io.Serializable
{
	/**
	 * Built-in privileges use bits 0–15 and user privileges use bits 16–31, which gives 32 slots.
	 */
	private static final long serialVersionUID = 1L;
	private static final int FIRST_BUILT_IN_PRIVILEGE = 0;
	private static final int LAST_BUILT_IN_PRIVILEGE = 15;
	private static final int FIRST_USER_PRIVILEGE = LAST_BUILT_IN_PRIVILEGE + 1;
	private static final int LAST_USER_PRIVILEGE = 31;
	private static final int MAX_CAPACITY = LAST_USER_PRIVILEGE + 1;

	public final StatePrivilege READ_PRIV;
	public final StatePrivilege WRITE_PRIV;
	public final StatePrivilege BIND_PRIV;
	public final StatePrivilege DERIVE_PRIV;
	public final StatePrivilege STATIC_PRIV;
	public final StatePrivilege EVAL_PRIV;
	public final StatePrivilege PRIVATE_PRIV;
	public final StatePrivilege DEFAULT_PRIV;

	/**
	 * Sized for the full 32 slots so the map holds every possible privilege.
	 */
	private final Map<String,StatePrivilege> privileges =
		Factories.<String,StatePrivilege>hashMap(MAX_CAPACITY);

	public static PrivilegeTable forContext(ClientSessionContext context)
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		// The table belongs to the context's StateTable; it is not built separately per call.
		return StateTable.forContext(context).getPrivilegeTable();
	}

	PrivilegeTable()
		throws CcmSecurityException
	{
		//
		// Create the entries for the default privileges.
		//
		READ_PRIV = installPrivilege("read", 0);
		// Built-in privileges take bits 0–7. Their names are reserved, so a user privilege with
		// the same name is rejected as a duplicate.
		WRITE_PRIV = installPrivilege("write", 1);
		BIND_PRIV = installPrivilege("bind", 2);
		DERIVE_PRIV = installPrivilege("derive", 3);
		STATIC_PRIV = installPrivilege("static", 4);
		PRIVATE_PRIV = installPrivilege("private", 5);
		EVAL_PRIV = installPrivilege("eval", 6);
		DEFAULT_PRIV = installPrivilege("default", 7);
	}
	/**
	* Make an entry in this privilege table. 
	* @param name	The privilege name.
	* @param bit	the bit number to used as an internal rep for this. 
	*     
	*/

	
	private StatePrivilege installPrivilege(String name, int bit)
		throws CcmSecurityException
	{
		StatePrivilege result 	= null;
		Bitmap bitMask			= Bitmap.newBitmapSetNthBit(bit);
		
		// Rejects any entry beyond the 32 slots.
		if ( privileges.size() == MAX_CAPACITY )
		{
			// Cant install, full.
			throw new SecurityFileFormatException(
					new CcmError(
							SecurityErrorDefs.TOO_MANY_PRIVILEGE_DEFINITIONS,
							null,
							new String[]{"access"},
							null));
		}

		// Names are unique across built-in and user privileges.
		if(privileges.containsKey(name))
		{
			//
			// They tried to define two privileges with the same name.
			//
			throw new SecurityFileFormatException(
					new CcmError(
							SecurityErrorDefs.DUPLICATE_PRIVILEGE_NAME,
							null,
							new String[]{name},
							new String[]{"access"}));
		}

		if(isBitMaskInUse(bitMask))
		{
			//
			// They tried to define privilege already defined.
			//
			throw new SecurityFileFormatException(
					new CcmError(
							SecurityErrorDefs.BAD_PRIVILEGE_VALUE,
							null,
							new String[]{String.valueOf(bit)},
							new String[]{"access"}));
		}
		
		result = new StatePrivilege(name, bitMask );
		privileges.put( name, result );
		
		return result;
	}

	private boolean isBitMaskInUse(Bitmap bitMask)
	{
		for (StatePrivilege existing : privileges.values())
		{
			if (existing.getBitMask().equals(bitMask))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Add this user privilege. The bit number is offset past the range
	 * reserved for the built-in privileges.
	 * 
	 */
	public StatePrivilege installUserPrivilege(String name, int bit)
		throws CcmSecurityException
	{
		// User bit numbers are 0–15 before the offset; larger values are rejected.
		if ( bit > LAST_BUILT_IN_PRIVILEGE )
		{
			// Privilege not valid, someone tried to add bit > 15.
			throw new SecurityFileFormatException(
					new CcmError(
							SecurityErrorDefs.BAD_PRIVILEGE_VALUE,
							null,
							new String[]{String.valueOf(bit)},
							new String[]{"access"}));
		}
		
		// Shifted into the user range. For example, user bit 3 becomes bit 19.
		return installPrivilege(name, bit + FIRST_USER_PRIVILEGE );
	}

	public StatePrivilege findPrivilege(String name) 
		throws CcmSecurityException
	{
		StatePrivilege result = privileges.get(name);
		
		if ( result == null )
		{
			//
			// They passed in a non-existant privilege name.
			//
			throw new CcmSecurityException(
					new CcmError(
							SecurityErrorDefs.UNKNOWN_PRIVILEGE_NAME,
							null,
							new String[]{String.valueOf(name)},
							null));
		}
		
		return result;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		Iterator<String> itor = privileges.keySet().iterator();

		sb.append("Privilege Table:" + System.getProperty("line.separator"));
		
		// A lookup failure is written into the text instead of being thrown, so toString never
		// throws.
		try {
		while ( itor.hasNext() )
		{
			String nextName = itor.next();
			sb.append(nextName + "\t\t\t" + findPrivilege(nextName).getBitMask() + System.getProperty("line.separator"));
		}
	}
	catch ( Exception e ) {sb.append(e.getMessage());}
	return sb.toString();
	}
	
	/**
	* The objects we return as Privileges. These have a name and a bitmask rep. 
	*
	*/

	public static final class StatePrivilege
	implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;
		
		private final String name;
		private final Bitmap bitMask;

		private StatePrivilege(String name, Bitmap bitMask)
		{
			this.name = name;
			this.bitMask = bitMask;
		}

		Bitmap getBitMask()
		{
			return bitMask;
		}

		String getName()
		{
			return name;
		}
	}

}
