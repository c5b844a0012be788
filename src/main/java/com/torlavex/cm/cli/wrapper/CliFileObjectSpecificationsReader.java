/*
 * Reads a file through the wrapper's readFile stream, line by line, into a list of strings.
 * getObjectSpecifications does the same reading but prints any IOException message to the
 * wrapper's standard error and returns null instead of throwing.
 */
package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.FileSpecificationsReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: CliFileObjectSpecificationsReader.java,1:java:UJ#1 %")
class CliFileObjectSpecificationsReader implements FileObjectSpecificationsReader, FileSpecificationsReader {

	public static final long serialVersionUID = 1L;

	private transient CcmWrapper ccmWrapper;

	CliFileObjectSpecificationsReader(CcmWrapper ccmWrapper) {
		// Null is rejected here so the other methods can use ccmWrapper without checking.
		if (ccmWrapper == null) {
			throw new NullPointerException("ccmWrapper cannot be null");
		}
		this.ccmWrapper = ccmWrapper;
	}

	@Override
	public List<String> getObjectSpecifications(String filename) {
		try {
			return getSpecificationStrings(filename);
		} catch (IOException e) {
			// Only the message is printed; callers get null and must check for it.
			ccmWrapper.getStdErr().println(e.getMessage());
			return null;
		}
	}

	/**
	 * Returns one entry per line with line ends removed, and an empty list for an empty file.
	 * A file that cannot be opened or read throws.
	 */
	@Override
	public List<String> getSpecificationStrings(String filename) throws IOException {

		BufferedReader reader = null;
		List<String> list = new ArrayList<String>();

		try {
			// The text is decoded with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(
					ccmWrapper.readFile(filename))); 

			for (String line = reader.readLine(); line != null; line = reader
					.readLine()) {

				list.add(line);
			}

		} finally {
			// reader is still null if readFile threw. Closing it also sends the remote close for
			// the file, and a close failure is ignored so it neither replaces a read exception nor
			// loses the list.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
		return list;
	}
}
