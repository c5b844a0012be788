package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

/**
 * Provides a basic implementation of the  <code>free()</code> method of
 * the <code>CcmAllocObject</code> interface.  Subclasses should override
 * the <code>internalFree()</code> method in order to implement free.
 */
@Version("%full_filespec: CcmAllocObjectImpl.java,7.1.4:java:J#1 %")
public abstract class CcmAllocObjectImpl implements CcmAllocObject {
	/**
	 * Volatile so the unlocked fast-path check sees a free done on another thread.
	 */
	private volatile boolean freed = false;
	private final Object freeLock = new Object();

	protected CcmAllocObjectImpl() {
		super();
	}

	/**
	 * Called to free internal resources rather than overriding the public
	 * <code>free()</code> method.
	 * This method is guaranteed to only be called once per instance.
	 */
	protected abstract void internalFree();
		
	@Override
	public final void free() {
		if (!freed) {
			// Re-checked under the lock, so only one caller sets the flag and runs internalFree.
			// internalFree itself runs outside the lock.
			synchronized(freeLock) {
				if (freed) {
					return;
				} else {
					freed = true;
				}
			}
			
			internalFree();
		}
	}

	@Override
	protected void finalize() {
		free();
	}

}
