package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;

import java.util.Date;

/** An entry in the DCM event log.
 *
 * @see com.torlavex.cm.objectapi.dcm.DcmUtils#getDcmEventLogEntries(com.torlavex.cm.objectapi.ClientSessionContext, String, String)
 */
@Version("%full_filespec: DcmEventLogEntry.java,BJ#3:java:UJ#1 %")
public interface DcmEventLogEntry
{
    /** Returns the event number of this DcmEventLogEntry.
     * <p>
     * The name of this attribute is 'cm_event_number'.
     * </p>
     *
     * @return the event number of this DcmEventLogEntry
     */
    public int getEventNumber();

    /** Returns the date and time when the event occurred.
     * <p>
     * The name of this attribute is 'cm_event_time'.
     * </p>
     *
     * @return the date and time when the event occurred
     */
    public Date getEventTime();

    /** Returns the type of event.
     * <p>
     * The name of this attribute is 'cm_event'.
     * </p>
     *
     * @return the type of event
     */
    public String getEventType();

    /** Returns the description of the primary status of this DcmEventLogEntry.
     * <p>
     * The name of this attribute is 'cm_event_status1'.
     * </p>
     *
     * @return the description of the primary status of this DcmEventLogEntry
     */
    public String getStatus();

    /** Returns the database identifier of the database where DcmEventLogEntry occurred.
     * <p>
     * The name of this attribute is 'cm_n_db'.
     * </p>
     *
     * @return the database identifier of the database where DcmEventLogEntry occurred
     */
    public String getDcmDatabaseId();

    /** Returns the name of the transfer set used for the event.
     * <p>
     * The name of this attribute is 'cm_transfer_set'.
     * </p>
     *
     * @return the name of the transfer set used for the event
     */
    public String getTransferSetName();

    /** Returns the date and time when the transfer package was generated.
     * <p>
     * The name of this attribute is 'cm_generate_time'.
     * </p>
     *
     * @return the date and time when the transfer package was generated
     */
    public Date getGenerateTime();

    /** Returns the name of the user who performed the activity that triggered the event.
     * <p>
     * The name of this attribute is 'cm_user_name'.
     * </p>
     *
     * @return the name of the user who performed the activity that triggered the event
     */
    public String getUsername();

    /** Returns the number of objects involved in this event.
     * <p>
     * The name of this attribute is 'cm_num_objects'.
     * </p>
     *
     * @return the number of objects involved in this event
     */
    public int getNumberOfObjects();
} // end interface DcmEventLogEntry
