package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * General helper methods. Supports the servers.
 * 
 */

@Version("%full_filespec: VMFile.java,6:java:J#1 %")
public final class VMFile {

	private static final Logger LOGGER = Logger.getLogger(VMFile.class
			.getPackage().getName());

	/**
	 * File.lastModified returns 0 for a missing or unreadable file, so the result is then the
	 * epoch.
	 */
	public static VMDate lastModified(File f) {
		if (LOGGER.isLoggable(Level.FINEST)) {
			String message = "Get file modify time of file " + f.getPath()
					+ " to time "
					+ DateFormat.getDateTimeInstance(DateFormat.LONG,
							DateFormat.LONG).format(f.lastModified());
			LOGGER.log(Level.FINEST, message);
		}
		return new VMDate(f.lastModified());
	}

	public static boolean setLastModified(File f, VMDate time) {
		if (LOGGER.isLoggable(Level.FINEST)) {
			String message = "Set file modify time on file "
					+ f.getPath()
					+ " to time "
					+ DateFormat.getDateTimeInstance(DateFormat.LONG,
							DateFormat.LONG).format(time);
			LOGGER.log(Level.FINEST, message);
		}
		// Returns false when the file system refuses the change. File.setLastModified throws
		// IllegalArgumentException for a negative time.
		return f.setLastModified((time.getTime() / 1000) * 1000);
	}

	public static boolean setLastModified(File f, long time) {
		return setLastModified(f, new VMDate(time));
	}

	/**
	 * Set file permission to a file passed. Under Unix the mode is set through
	 * {@link VMFileUtils}; under Windows the {@link File} methods are used.
	 * 
	 * 
	 * @param file
	 * @param permission
	 *          the permission of the file under unix file system
	 * @return TRUE if successful
	 */
	public static boolean setFilePermission(File file,
			VMFilePermission permission) {
		// On Windows the results of the File setters are not collected, so that branch returns
		// true. Only the Unix path can return false.
		boolean result = true;
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			file.setReadable(permission.isReadable(), permission
					.isReadableOwnerOnly());
			file.setWritable(permission.isWritable(), permission
					.isWritableOwnerOnly());
			file.setExecutable(permission.isExecutable(), permission
					.isExecutableOwnerOnly());
		} else
			result = VMFileUtils.setPermissions(file, permission.getMode());

		return result;
	}

	public static VMFilePermission getFilePermission(File file)
			throws IOException {
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			boolean write = file.canWrite();
			boolean read = file.canRead();
			boolean execute = file.canExecute();
			// The owner-only flags are false, so each granted right sets all three bits; readable
			// and writable gives 0666.
			return new VMFilePermission(write, false, read, false, execute,
					false);
		} else
			return new VMFilePermission(VMFileUtils.getPermissions(file));
	}
}
