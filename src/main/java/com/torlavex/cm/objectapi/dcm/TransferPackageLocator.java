package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;

/** Locates a transfer package.
 *
 * @see TransferPackageInformation
 * @see DcmUtils#getTransferPackageInformations(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection)
 */
@Version("%full_filespec: TransferPackageLocator.java,3:java:UJ#1 %")
public interface TransferPackageLocator
{
    /** Returns the directory.
     *
     * @return the directory
     */
    public String getDirectory();

    /** Returns the database identifier of the generating database.
     *
     * @return the database identifier of the generating database
     */
    public String getGenerateDatabaseId();

    /** Returns the database identifier of the receiving database (remote_slave).
     *
     * @return the database identifier of the receiving database (remote_slave)
     */
    public String getDestinationDatabaseId();

    /** Returns the transfer set name
     *
     * @return the transfer set name
     */
    public String getTransferSetName();
} // end interface TransferPackageLocator
