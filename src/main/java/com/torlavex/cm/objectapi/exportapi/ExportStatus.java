package com.torlavex.cm.objectapi.exportapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * This interface provides access to the details related with the result of an export process. 
 */
@Version("%full_filespec: ExportStatus.java,1:java:BJ#1 %")
public interface ExportStatus 
{
 	/**
	 * Gets the number of errors encountered during the export process.
	 * @return The error count.
		 */
	public int			getNumberOfErrors();
	
	/**
	 * Gets the messages related with the errors occurred during the execution of command
	 * on the server.
	 * @return The error messages.
	 */
	public String		getErrors();
	
	/**
	 * Lists the exported objects, if the value of {@code returnExportedObjects} parameter of {@code ExportToZipCmd}
	 * interface is set to {@code true}. Otherwise, the returning list does not contains any object.
	 * @return The exported objects.	 
	 */
	public List<ControlledObject> getExportedObjects();
 }
