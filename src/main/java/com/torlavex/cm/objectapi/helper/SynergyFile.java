/*
 * Serializable interface giving access to a file, plus Boolean flags for temporary status and
 * newline translation.
 */
package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.Serializable;

@Version("%full_filespec: SynergyFile.java,1:java:J#1 %")
public interface SynergyFile extends Serializable {
	public File getFile();

	public Boolean isTempFile();

	public Boolean isNewLineTranslationOn();
}
