/*
 * Declares getters that an OIS implementation supplies. They cover delimiter strings, form
 * prefixes, directory separators for Windows and Unix, logging text, whether names may contain the
 * delimiter, and a default change request tool name.
 */
package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;

/**
 * <p>This class provides data relating to the selected OIS implementation.</p>
 */
@Version("%full_filespec: OisHelperData.java,J#6:java:BJ#2 %")
public interface OisHelperData {
	
	String getFieldDelimiter();
	String getSpecialDelimiter();
	String getDatabaseVersionDelimiter();
	String getFileContentsFormPrefix();
	String getCvIdFormPrefix();
	String getDirectorySeparatorForWindows();
	String getDirectorySeparatorForUnix();
	String getLoggingInformation();
	boolean allowDelimiterInName();
	String getDefaultChangeRequestToolName();
}
