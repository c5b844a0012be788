/*
 * Adapts a DirectoryEntry to the FetchableByPropertyKey lookup, answering each property request
 * from the entry's cached name, type, instance or descriptor. A fifth, computed property joins
 * name, type and instance into one display string.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.DirectoryEntry;

@Version( "%full_filespec: FetchableDirectoryEntry.java,1:java:UJ#1 %" )
public class FetchableDirectoryEntry implements FetchableByPropertyKey
{
	public static final String NAME    = "name";         //$NON-NLS-1$
	public static final String TYPE    = "type";         //$NON-NLS-1$
	public static final String INSTANCE= "instance";     //$NON-NLS-1$
	public static final String DESCRIPTOR= "descriptor"; //$NON-NLS-1$
	public static final String DISPLAYNAME   = "displayname"; //$NON-NLS-1$
	
	private DirectoryEntry directoryEntry;
	
	public FetchableDirectoryEntry( DirectoryEntry directoryEntry )
	{
		this.directoryEntry = directoryEntry;
	}
	
	@Override
	public Object getProperty( PropertyKey key) throws PropertyFetchException
	{
		// Keys that point at a related object are not served; only plain property names on the
		// entry itself resolve.
		if (key.getObjectKey() != null)
			return null;
		String propName = key.getPropertyName();
		// Names are matched case-sensitively with equals, and an unknown name falls through to
		// null rather than an exception.
		if (propName.equals( NAME))
			return directoryEntry.getCachedName();
		else if (propName.equals(TYPE))
			return directoryEntry.getCachedType();
		else if (propName.equals(INSTANCE))
			return directoryEntry.getCachedInstance();
		else if (propName.equals(DESCRIPTOR))
			return directoryEntry.getCachedDescriptor();
		else if (propName.equals(DISPLAYNAME))
		{
			// Each missing part becomes an empty string so the joined text never contains "null".
			String name = directoryEntry.getCachedName();
			if (name == null)
				name = "";
			
			String type = directoryEntry.getCachedType();
			if (type == null)
				type = "";

			String instance = directoryEntry.getCachedInstance();
			if (instance == null)
				instance = "";

			// Name "foo", type "ascii" and instance "1" give "foo::ascii:1"; with all three null
			// the result is ":::".
			return name + "::" + type + ":" + instance;		//$NON-NLS-1$	  //$NON-NLS-2$		 //$NON-NLS-3$
		}
		else
			return null;
	}

}
