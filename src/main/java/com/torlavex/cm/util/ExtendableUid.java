package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.rmi.server.UID;

/** Identifies an instance by a {@link UID} that is created with the instance.
 * <p>
 * Two instances are equal if they hold equal identifiers.
 */
@Version("%full_filespec: ExtendableUid.java,UJ#8:java:J#1 %")
public class ExtendableUid implements Serializable
{
	/** Unique identifier of a instance. */
	private final UID uid;
	
	/**
	 * Constructs a new identifier.
	 */
	public ExtendableUid()
	{
		uid = new UID();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ExtendableUid))
			return false;
		
		ExtendableUid ref = (ExtendableUid) o;
		return ref.uid.equals(this.uid);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return uid.hashCode();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return uid.toString();
	}

}
