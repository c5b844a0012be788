package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/** Implements the command pattern.
 * <p>
 * The goal of this interface is support the command pattern, meaning that an object is being created
 * whose goal it is to support executing a task in the future.  This implementation also makes it
 * possible to pass an anonymous inner class as an execution implementation to another object.
 *
 * @param <T>  return type of execute method
 */
@Version("%full_filespec: Command.java,UJ#8:java:J#1 %")
public interface Command<T>
{
	/** Starts computing result.
	 * 
	 * @return  computed result.
	 * @throws CcmException
	 */
	public T execute() throws CcmException;
}
