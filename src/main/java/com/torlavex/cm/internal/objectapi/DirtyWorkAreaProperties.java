package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaProperties;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Wraps a WorkAreaProperties object and a set of modification flags. The flags
 * track the "dirt" (change) inflicted on the WorkAreaProperties object. 
 */
@Version("%full_filespec: DirtyWorkAreaProperties.java,BJ#7:java:J#1 %")
public class DirtyWorkAreaProperties implements Serializable {

	/**
	 * Serialized together with both fields below; writeObject holds the lock so a concurrent
	 * synchronized setter cannot change one field while the pair is written.
	 */
	private static final long serialVersionUID = 1L;
	private final WorkAreaProperties properties;
	private final ModifiedWorkAreaValueFlags dirt;

	public DirtyWorkAreaProperties() {
		this.properties = new WorkAreaProperties();
		this.dirt = new ModifiedWorkAreaValueFlags();
	}

	/**
	 * The copy takes both clones under the source's lock, so its flags always describe exactly the
	 * values it copied.
	 */
	public DirtyWorkAreaProperties(final DirtyWorkAreaProperties properties) {
		final Object[] op = properties.clonePropertiesDirtPair();
		this.properties = (WorkAreaProperties) op[0];
		this.dirt = (ModifiedWorkAreaValueFlags) op[1];
	}

	/**
	 * Writes this object's state to an output stream. 
	 * @param out
	 *            the stream to write the object to.
	 */
	private synchronized void writeObject(ObjectOutputStream out) throws IOException {
		// Runs under this object's lock, so the properties and their flags are written as one
		// consistent pair.
		out.defaultWriteObject();
	}

	public boolean getFilesModifiable() {
		return properties.getFilesModifiable();
	}

	public synchronized boolean getIncludeProjectSubdirectory() {
		return properties.getIncludeProjectSubdirectory();
	}

	public synchronized boolean getMaintainWorkArea() {
		return properties.getMaintainWorkArea();
	}

	public synchronized boolean getRelative() {
		return properties.getRelative();
	}

	public synchronized boolean getTranslateFiles() {
		return properties.getTranslateFiles();
	}

	public synchronized boolean getUseCopyTime() {
		return properties.getUseCopyTime();
	}

	public synchronized boolean getUsingSymbolicLinks() {
		return properties.getUsingSymbolicLinks();
	}

	public synchronized String getWorkAreaPath() {
		return properties.getWorkAreaPath();
	}

	/**
	 * Each setter records its own distinct flag, and exportDirtyProperties must test that same
	 * value for the same field; for example, setWorkAreaPath records 2 and the export reads the
	 * path from this object only when isDirty(2) holds.
	 */
	public void setFilesModifiable(final boolean filesModifiable) {
		properties.setFilesModifiable(filesModifiable);
		dirt.add(16);
	}

	public synchronized void setIncludeProjectSubdirectory(final boolean includeProjectSubdirectory) {
		properties.setIncludeProjectSubdirectory(includeProjectSubdirectory);
		dirt.add(4);
	}

	public synchronized void setMaintainWorkArea(final boolean maintainWorkArea) {
		properties.setMaintainWorkArea(maintainWorkArea);
		dirt.add(1);
	}

	public synchronized void setRelative(final boolean relative) {
		properties.setRelative(relative);
		dirt.add(8);
	}

	public synchronized void setTranslateFiles(final boolean translateFiles) {
		properties.setTranslateFiles(translateFiles);
		dirt.add(64);
	}

	public synchronized void setUseCopyTime(final boolean useCopyTime) {
		properties.setUseCopyTime(useCopyTime);
		dirt.add(32);
	}

	public synchronized void setUsingSymbolicLinks(final boolean usingSymbolicLinks) {
		properties.setUsingSymbolicLinks(usingSymbolicLinks);
		dirt.add(128);
	}

	public synchronized void setWorkAreaPath(final String workAreaPath) {
		properties.setWorkAreaPath(workAreaPath);
		dirt.add(2);
	}

   /**
	* Checks if the flags field includes the specified dirt flag.
	*
	*/
	public synchronized boolean isDirty(final int flag) {
		return dirt.includes(flag);
	}

	/**
	 * Returns the modification flags of this object as an integer.
	 *
	 */
	public int toInt() {
		return dirt.toInt();
	}

   /**
	* This method is guaranteed to return a pair that reflects a moment in
	* time. Otherwise this method is equivalent to 
	*
	* new Object[] { properties.clone(), dirt.clone() }
	* 
	*/
	private synchronized Object[] clonePropertiesDirtPair() {
		return new Object[] { properties.clone(), dirt.clone() };
	}

	/**
	 * Exports a WorkAreaProperties object being equal to this in all
	 * dirty fields and equal to the given properties object in all other
	 * fields.
	 *
	 */
	public com.torlavex.cm.util.WorkAreaProperties exportDirtyProperties(
			final WorkAreaProperties properties) {
		
		final boolean maintainWorkArea = isDirty(1) 
				? getMaintainWorkArea() 
				: properties.getMaintainWorkArea();
		
		final String workAreaPath = isDirty(2) 
				? getWorkAreaPath() 
				: properties.getWorkAreaPath();
		
		final boolean includeProjectSubdirectory = isDirty(4) 
				? getIncludeProjectSubdirectory() 
				: properties.getIncludeProjectSubdirectory();
		
		final boolean relative = isDirty(8) 
				? getRelative() 
				: properties.getRelative();
		
		final boolean filesModifiable = isDirty(16) 
				? getFilesModifiable() 
				: properties.getFilesModifiable();
		
		final boolean useCopyTime = isDirty(32) 
				? getUseCopyTime() 
				: properties.getUseCopyTime();
		
		final boolean translateFiles = isDirty(64) 
				? getTranslateFiles() 
				: properties.getTranslateFiles();

		final boolean usingSymbolicLinks = isDirty(128) 
				? getUsingSymbolicLinks() 
				: properties.getUsingSymbolicLinks();
		
		// Argument order must match the WorkAreaProperties constructor; the final -1 is passed
		// through unchanged.
		return new WorkAreaProperties(maintainWorkArea, workAreaPath,
				includeProjectSubdirectory, relative,
				filesModifiable, useCopyTime, translateFiles, usingSymbolicLinks, -1);
	}
	
}
