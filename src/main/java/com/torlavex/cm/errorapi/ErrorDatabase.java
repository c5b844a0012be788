package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * Accesses information about errors encoded in CcmError objects. This interface
 * is only concerned with translating between CcmErrorDef ids and the fields of
 * the errors, filling in arguments to the message strings.
 */
@Version("%full_filespec: ErrorDatabase.java,5:java:J#2 %")
public interface ErrorDatabase
{
	/**
	 * Gets the description for the given CcmError, with its description
	 * arguments filled in.
	 * 
	 * @param arg The CcmError whose description is desired
	 * @return String containing the description for the given error
	 * @throws CcmErrorNotFoundException if no information for the given error
	 * can be found
	 */
	public String getDescription(CcmError arg) throws CcmErrorNotFoundException;

	/**
	 * Gets the synopsis for the given CcmError, with its synopsis arguments
	 * filled in.
	 * 
	 * @param arg The CcmError whose synopsis is desired
	 * @return String containing the synopsis for the given error
	 * @throws CcmErrorNotFoundException if no information for the given error
	 * can be found
	 */
	public String getSynopsis(CcmError arg) throws CcmErrorNotFoundException;

	/**
	 * Gets the recommended action for the given CcmError, with its
	 * recommendation arguments filled in.
	 * 
	 * @param arg The CcmError whose recommendation is desired
	 * @return String containing the recommendation for the given error
	 * @throws CcmErrorNotFoundException if no information for the given error
	 * can be found
	 */
	public String getRecommendation(CcmError arg)
		throws CcmErrorNotFoundException;

	/**
	 * Returns the severity for the given CcmError.
	 * 
	 * @param arg The CcmError whose severity is desired
     * @return int containing the severity information.
     * @throws CcmErrorNotFoundException if no information for the given error
	 * can be found
     */
    public int getSeverity(CcmError arg) throws CcmErrorNotFoundException;

	/**
	 * This method returns the visibility of the given error.
	 * 
	 * @param arg The CcmError whose visibility is desired
	 * @throws CcmErrorNotFoundException if no information for the given error
	 * can be found
	 * @return visibility of the given error
	 */
	public int getVisibility(CcmError arg) throws CcmErrorNotFoundException;

	/**
	 * This method returns the module in which the error was created.
	 * 
	 * @param arg The CcmError whose module is desired
	 * @throws CcmErrorNotFoundException if no information for the given
	 * error can be found
	 * @return String module in which the error was created
	 */
	public String getModule(CcmError arg) throws CcmErrorNotFoundException;
}
