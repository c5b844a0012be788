package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The file system permissions of one type, by object state, as its "file_acs" attribute gives
 * them (see FileAccessParser).
 */
@Version("%full_filespec: FileSystemPrivilegesCollection.java,1:java:J#1 %")
public final class FileSystemPrivilegesCollection implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Write bits of a file mode: owner, group and other. */
	private static final int WRITE_BITS = 0222;

	private final Map<StateTable.State, Integer> stateToMode = new HashMap<StateTable.State, Integer>();

	/** States whose mode holds for the object's owner only. */
	private final Map<StateTable.State, Boolean> stateToOwnerOnly = new HashMap<StateTable.State, Boolean>();

	FileSystemPrivilegesCollection()
	{
	}

	void put(StateTable.State state, int mode, boolean ownerOnly)
	{
		stateToMode.put(state, Integer.valueOf(mode));
		stateToOwnerOnly.put(state, Boolean.valueOf(ownerOnly));
	}

	/**
	 * Whether the files of an object in this state may be written by any user, not only by the
	 * object's owner. A state without an entry is not writable.
	 */
	public boolean isStateWritableByAnyone(HasState state)
	{
		Integer mode = stateToMode.get(state.getState());
		if (mode == null)
			return false;
		return (mode.intValue() & WRITE_BITS) != 0 && !stateToOwnerOnly.get(state.getState()).booleanValue();
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		for (Map.Entry<StateTable.State, Integer> entry : stateToMode.entrySet())
		{
			buf.append(entry.getKey().getName()).append(": ");
			if (stateToOwnerOnly.get(entry.getKey()).booleanValue())
				buf.append("owner ");
			buf.append("0").append(Integer.toOctalString(entry.getValue().intValue())).append("\n");
		}
		return buf.toString();
	}
}
