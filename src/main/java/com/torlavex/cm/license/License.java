/*
 * Handle for a checked-out license: close gives it back, and isValid tells whether it is still
 * held.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;

import java.io.Closeable;

@Version("%full_filespec: License.java,1:java:J#1 %")
public interface License extends Closeable {

	public boolean isValid();

	public void close() throws LicenseException;

}
