package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.SynergyFile;

import java.io.File;

/**
 * A Synergy file object representing a file given by its path.
 */
@Version("%full_filespec: SynergyFileImpl.java,1:java:J#1 %")
public class SynergyFileImpl implements SynergyFile {
	private String path = null;
	private boolean isTempFile = false;
	private boolean isNewLineTranslation = false;

	/**
	 * The name is used as the file path unchanged; it is not checked when stored.
	 */
	public SynergyFileImpl(String name, boolean isTempFile,
			boolean isNewLineTranslation) {
		path = name;
		this.isTempFile = isTempFile;
		this.isNewLineTranslation = isNewLineTranslation;
	}

	@Override
	public File getFile() {
		// A new File is built on each call, so callers never share one instance.
		File file = new File(path);
		return file;
	}

	/**
	 * Check if file is a temporary file.
	 */
	@Override
	public Boolean isTempFile() {
		return isTempFile;
	}

	/**
	 * @return <code>true</code> if newline-characters in file has been
	 *         translated
	 */
	@Override
	public Boolean isNewLineTranslationOn() {
		return isNewLineTranslation;
	}
}
