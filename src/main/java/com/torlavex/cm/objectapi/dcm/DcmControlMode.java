package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;

/** A DCM control mode object.

 @see com.torlavex.cm.objectapi.dcm.DcmSpecialControl#getDcmControlMode(com.torlavex.cm.objectapi.ClientSessionContext)
 @see com.torlavex.cm.objectapi.dcm.DcmSpecialControl#setDcmControlMode(com.torlavex.cm.objectapi.ClientSessionContext, com.torlavex.cm.objectapi.dcm.DcmControlMode)
 */
@Version("%full_filespec: DcmControlMode.java,BJ#5:java:J#1 %")
public interface DcmControlMode
{
    /** Returns the database identifier of the controlling database. Depending on the operation being performed, the object's
     *  value can be <code>null</code> or "<code>*</code>".
     *
     * @return the database identifier of the controlling database
     */
    String getDatabaseId();

    /** Returns <code>true</code> if this database is to be the controlling database. If this method returns <code>true</code>
     * {@link #getDatabaseId()} returns <code>"*"</code>.
     *
     * @return <code>true</code> if this database is to be the controlling database
     */
    boolean isLocallyControlled();

    /** Sets the control mode value so that this database is to be the controlling database.
     */
    void setLocallyControlled();

    /** Returns <code>true</code> if another database is to be the controlling database. If this method returns <code>true</code>
     * {@link #getDatabaseId()} returns the database identifier of the this database.
     *
     * @return <code>true</code> if another database is to be the controlling database
     */
    boolean isControlledElsewhere();

    /** Sets the control mode value so that another database is to be the controlling database.
     *
     * @param databaseIdentifier the database identifier of the database to be the controlling database.
     */
    void setHandoverControlTo( String databaseIdentifier );

    /** Returns <code>true</code> if a another database will accept control of data objects.
     *
     * @return <code>true</code> if a another database will accept control of data objects.
     */
    boolean isAcceptControl();

    /** Sets the control mode value so that this database is to accept control from another database.
     *
     * @param databaseIdentifier the database identifier of database to accept control from.
     */
    void setAcceptControlFrom( String databaseIdentifier );
} // end interface DcmControlMode
