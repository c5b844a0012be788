/*
 * Holds the result of an import: error count, warning count and the list of imported objects. All
 * three are final and are set once in the constructor. It is Serializable so the result can travel
 * from the server to the caller.
 */
package com.torlavex.cm.internal.objectapi.importapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.importapi.ImportStatus;

import java.io.Serializable;
import java.util.List;

@Version("%full_filespec: ImportStatusImpl.java,1:java:BJ#1 %")
public class ImportStatusImpl implements ImportStatus, Serializable {
	private static final long serialVersionUID = 1L;

	private final int numberOfErrors;
	private final int numberOfWarnings;
	private final List<ControlledObject> importedObjects;

	public ImportStatusImpl(int numberOfErrors, int numberOfWarnings,
			List<ControlledObject> importedObjects) {
		this.numberOfErrors = numberOfErrors;
		this.numberOfWarnings = numberOfWarnings;
		this.importedObjects = importedObjects;
	}

	/**
	 * Returns the list given to the constructor, which may be empty or null depending on the
	 * caller.
	 */
	public List<ControlledObject> getImportedObjects() {
		return importedObjects;
	}

	public int getNumberOfErrors() {
		return numberOfErrors;
	}

	public int getNumberOfWarnings() {
		return numberOfWarnings;
	}
}
