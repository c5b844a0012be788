package com.torlavex.cm.jposix;

import com.torlavex.cm.annotations.Version;

/**
 * The type of a file.
 */
@Version("%full_filespec: BasicFileType.java,1:java:J#1 %")
public enum BasicFileType {
	/**
	 * OTHER covers every type besides regular file, directory and symbolic link.
	 */
	REGULAR_FILE, DIRECTORY, LINK, OTHER
}
