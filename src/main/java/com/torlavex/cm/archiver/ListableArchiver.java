package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.util.List;

/**
 * Defines methods for viewing the internal structures of the 
 * archiver. 
 *
 */
@Version("%full_filespec: ListableArchiver.java,1:java:J#1 %")
public interface ListableArchiver extends Archiver
{
	/**
	 * Returns a list of zip entries in the file.
	 *
	 * @return  a set of zip entries.
	 */
	public List<ArchiveEntry> getEntries() throws IOException;
}
