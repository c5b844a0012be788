package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.util.HashSet;
import java.util.Set;

/***
 *
 * This class provides a way to lock and unlock filenames
 *
 */
@Version("%full_filespec: VMFileLock.java,3:java:J#1 %")
public class VMFileLock {

	private static VMFileLock fileLock = null;

	/**
	 * Names are compared as exact strings, so two spellings of one path are separate locks.
	 */
	private Set<String> fileLocks = new HashSet<String>();

	private VMFileLock() {
	}

	/**
	 * This method locks the fileName.
	 *
	 * @param fileName
	 * @return boolean
	 */
	public synchronized boolean lockFile(String fileName) {
		// Returns true whether the name was free or already locked, so it never reports another
		// holder. Locks are not counted, so one unlock frees a name locked twice.
		if (this.fileLocks.contains(fileName)) {
			return true;
		} else {
			return this.fileLocks.add(fileName);
		}
	}

	/**
	 * This method unlocks the fileName.
	 *
	 * @param fileName
	 * @return boolean
	 */
	public synchronized boolean unlockFile(String fileName) {
		if (this.fileLocks.contains(fileName)) {
			return this.fileLocks.remove(fileName);
		} else {
			return true;
		}

	}

	/**
	 * @param fileName
	 * @return boolean to show if filename is locked
	 */
	public synchronized boolean isFileLocked(String fileName) {
		return this.fileLocks.contains(fileName);
	}

	/**
	 * This method returns the Singleton filelock.
	 *
	 * @return Returns the filelock
	 */
	public static VMFileLock getFileLock() {
		if (fileLock == null) {
			fileLock = new VMFileLock();
		}
		return fileLock;
	}

}
