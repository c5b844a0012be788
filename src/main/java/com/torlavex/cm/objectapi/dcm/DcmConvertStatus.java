package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;

/** Status information from {@link com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd}

 @see com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd#getStatus()
 */
@Version("%full_filespec: DcmConvertStatus.java,J#2:java:UJ#1 %")
public interface DcmConvertStatus
{
    /** Returns the number of errors encountered while updating attribute values in the database.
     *
     * @return the number of errors encountered while updating attribute values in the database
     */
    public int getNumberOfErrors();

    /** Returns the number of objects in the database with attributes that were updated to use the new database identifier.
     *
     * @return the number of objects in the database with attributes that were updated to use the new database identifier
     */
    public int getNumberOfObjectsWithUpdatedAttributes();

    /** Returns the number of objects in the database with directory entries that were updated to use the new database identifier.
     *
     * @return the number of objects in the database with directory entries that were updated to use the new database identifier
     */
    public int getNumberOfObjectsWithUpdatedDirectoryEntries();
} // end interface DcmConvertStatus
