/*
 * Holds a file's path, temp-file flag, newline-translation flag and encoding, all fixed by the
 * constructor and only read back through getters; the class has no setters, and nothing checks the
 * values for null or validity.
 */
package com.torlavex.cm.internal.objectapi.workarea;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.workarea.SynergyFile;

/**
 * Implementation of the SynergyFile interface.
 */
@Version(value={"%full_filespec: SynergyFileImpl.java,3:java:J#2 %"})
public class SynergyFileImpl implements SynergyFile {

	private static final long serialVersionUID = 1L;
	private String path;
	private boolean isTempFile;
	private boolean isNewLineTranslation;
	private String fileEncoding;

	
	public SynergyFileImpl(String path, boolean isTempFile,
			boolean isNewLineTranslation, String fileEncoding) {

		this.path = path;
		this.isTempFile = isTempFile;
		this.isNewLineTranslation = isNewLineTranslation;
		this.fileEncoding = fileEncoding;
	}

	public String getFile() {
		return path;
	}

	// The primitive field is autoboxed, so this and isNewLineTranslationOn never return null.
	public Boolean isTempFile() {
		return isTempFile;
	}

	public Boolean isNewLineTranslationOn() {
		return isNewLineTranslation;
	}

	public String getFileEncoding() {
		return fileEncoding;
	}
}
