package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** Contains information about a transfer package.
 *
 * @see TransferPackageLocator
 * @see DcmUtils#getTransferPackageInformations(com.torlavex.cm.objectapi.ClientSessionContext, java.util.Collection)
 */
@Version("%full_filespec: TransferPackageInformation.java,BJ#3:java:UJ#1 %")
public interface TransferPackageInformation extends TransferPackageLocator
{
    /** Returns the generate time of this TransferPackageInformation.
     *
     * @return the generate time of this TransferPackageInformation
     */
    public Date getGenerateTime();

    /** Returns the time of the previous generate, or a {@link Date} object representing the epoch date (January 1, 1970,
     *  00:00:00 GMT).
     *
     * @return the time of the previous generate
     */
    public Date getGenerateTimeOfPreviousPackage();

    /** Returns the number of objects.
     *
     * @return the number of objects
     */
    public int getNumberOfObjects();

    /** Returns the Synergy release used when the package was generated.
     *
     * @return the Synergy release used when the package was generated
     */
    public String getGenerateSynergyRelease();

    /** Returns a list of maps with attribute values.
     *
     * @return a list of maps with attribute values
     */
    public List<Map<String,?>> getObjectInformation();
} // end interface TransferPackageInformation
