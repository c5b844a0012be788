/*
 * Wraps a Unix permission mode (octal read, write and execute bits for owner, group and others) in
 * an Integer, with boolean views and setters over it. The six-flag constructor turns booleans into
 * bits, and the is methods read them back; the OwnerOnly ones check that the owner bit is the only
 * bit set in its triple. VMFile uses both on Windows and passes getMode to VMFileUtils otherwise.
 * Each setter ORs in or masks out one bit group of the stored mode.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: VMFilePermission.java,9:java:J#1 %")
public class VMFilePermission implements Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 * Prepare BitMask according to UNIX. 400 Owner can read 200 Owner can write
	 * 100 Owner can execute 040 Users in same group can read 020 Users in same
	 * group can write 010 Users in same group can execute 004 Others can read
	 * 002 Others can write 001 Others can execute
	 */
	private static Integer readOnlyByAll = Integer.parseInt("444", 8);
	/**
	 * 644 octal: the owner reads and writes, group and others only read.
	 */
	private static Integer writableByOwner = Integer.parseInt("644", 8);
	private static Integer writableByOwnerAndGroup = Integer.parseInt("664", 8);
	private static Integer dirWritableByOwnerAndGroup = Integer
			.parseInt("775", 8);
	/**
	 * A null mode, possible only through the Integer constructor, makes every is and set method
	 * throw on unboxing.
	 */
	private Integer mode;

	/**
	 * File is setup to be read only by all.
	 */
	public static final VMFilePermission READ_ONLY_PERMISSION = new VMFilePermission(
			readOnlyByAll);
	public static final VMFilePermission WRITABLE_BY_OWNER_PERMISSION = new VMFilePermission(
			writableByOwner);
	public static final VMFilePermission WRITABLE_BY_OWNER_AND_GROUP_PERMISSION = new VMFilePermission(
			writableByOwnerAndGroup);
	public static final VMFilePermission DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION = new VMFilePermission(
			dirWritableByOwnerAndGroup);

	public VMFilePermission(Integer mode) {
		this.mode = mode;
	}

	/**
	 * For each of write, read and execute, the owner flag wins and sets only the owner bit;
	 * otherwise the plain flag sets it for all three classes. Example: writable and readable true,
	 * the rest false, gives 222|444 = 666 octal.
	 */
	public VMFilePermission(boolean writable, boolean ownerWritable,
			boolean readable, boolean ownerReadable, boolean executable,
			boolean ownerExecutable) {
		mode = 0;
		if (ownerWritable) {
			mode |= Integer.parseInt("200", 8);
		} else if (writable) {
			mode |= Integer.parseInt("222", 8);
		}

		if (ownerReadable) {
			mode |= Integer.parseInt("400", 8);
		} else if (readable) {
			mode |= Integer.parseInt("444", 8);
		}

		if (ownerExecutable) {
			mode |= Integer.parseInt("100", 8);
		} else if (executable) {
			mode |= Integer.parseInt("111", 8);
		}
	}

	public Integer getMode() {
		return mode;
	}

	public boolean isWritable() {
		return (mode & Integer.parseInt("222", 8)) != 0;
	}

	/**
	 * 644 masks to 200, so true; 664 masks to 220, so false; no write bit gives 0, so false.
	 */
	public boolean isWritableOwnerOnly() {
		return (mode & Integer.parseInt("222", 8)) == Integer.parseInt("200", 8);
	}

	public boolean isReadable() {
		return (mode & Integer.parseInt("444", 8)) != 0;
	}

	public boolean isReadableOwnerOnly() {
		return (mode & Integer.parseInt("444", 8)) == Integer.parseInt("400", 8);
	}

	public boolean isExecutable() {
		return (mode & Integer.parseInt("111", 8)) != 0;
	}

	public boolean isExecutableOwnerOnly() {
		return (mode & Integer.parseInt("111", 8)) == Integer.parseInt("100", 8);
	}

	/**
	 * Changes only the owner write bit; setWritable below sets or clears all three.
	 */
	public void setOwnerWritable(Boolean writable) {
		if (writable) {
			mode = mode | Integer.parseInt("200", 8);
		} else {
			mode = mode & ~Integer.parseInt("200", 8);
		}
	}

	public void setWritable(Boolean writable) {
		if (writable) {
			mode = mode | Integer.parseInt("222", 8);
		} else {
			mode = mode & ~Integer.parseInt("222", 8);
		}
	}

	public void setOwnerReadable(Boolean readable) {
		if (readable) {
			mode = mode | Integer.parseInt("400", 8);
		} else {
			mode = mode & ~Integer.parseInt("400", 8);
		}
	}

	public void setReadable(Boolean readable) {
		if (readable) {
			mode = mode | Integer.parseInt("444", 8);
		} else {
			mode = mode & ~Integer.parseInt("444", 8);
		}

	}

	public void setOwnerExecutable(Boolean executable) {
		if (executable) {
			mode = mode | Integer.parseInt("100", 8);
		} else {
			mode = mode & ~Integer.parseInt("100", 8);
		}
	}

	public void setExecutable(Boolean executable) {
		if (executable) {
			mode = mode | Integer.parseInt("111", 8);
		} else {
			mode = mode & ~Integer.parseInt("111", 8);
		}

	}

	@Override
	public String toString() {
		return "Is readable " + isReadable() + "\n" + "Is readable by owned only "
				+ isReadableOwnerOnly() + "\n" + "Is writable " + isWritable()
				+ "\n" + "Is writable by owner only " + isWritableOwnerOnly()
				+ "\n" + "Is executable " + isExecutable() + "\n"
				+ "Is executable by owner only " + isExecutableOwnerOnly();
	}

}
