package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/** Interface allowing clean up of state within, destroys instance in the process.
 * <p>
 * Implementors of this interface should keep any information necessary to perform a clean up
 * operation for later use.  If a resource like a file or a socket is used, a close operation
 * closes (or in case of a file, deletes) it.  This interface is similar to java.io.Closeable
 * (which again extends java.lang.AutoCloseable).
 * <p>
 * Objects that implement this interface should not be consider reusable objects.  Cleaning up
 * an instance should render the instance in a state where it will know next to nothing of
 * anything.
 * <p>
 * Implementors of this interface should make sure that any objects stored on instance equal to null
 * meaning that a NullPointerException should be thrown when accessing properties or methods.
 * <p>
 * If any state is variable by nature, like if a file entry holds a reference to a file, calling
 * after cleanup() should cause the object to fail in the same way as if the object had been
 * initialized with the default no-argument constructor.
 */
@Version("%full_filespec: Cleanable.java,2:java:J#1 %")
public interface Cleanable
{
	/** Cleans up state.
	 * <p>
	 * For implementation details, see {@link Cleanable} interface javadoc.
	 */
	public void cleanup();
}
