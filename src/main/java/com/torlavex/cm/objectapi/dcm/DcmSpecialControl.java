package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/** Methods to be used by users with the DCM Administrator role.
 */
@Version("%full_filespec: DcmSpecialControl.java,BJ#11:java:UJ#1 %")
public interface DcmSpecialControl
{
    /** Returns a {@link DcmControlMode} object with the control mode of this database.
     *
     * @return a {@link DcmControlMode} object with the control mode of this database.
     */
    public DcmControlMode getDcmControlMode( ClientSessionContext ctx )
        throws BusinessLogicException,ServerCommunicationException;


    /** Sets the controlling database of this database to be the database specified by the given {@link DcmControlMode} object.
     * This action is used when an attempt to route an object using 'ccm route' or {@link com.torlavex.cm.objectapi.CmFactory#getRouteCmd}
     * is blocked by a control message. A control message will occur to block the attempt to route an object to this database, if
     * this database is not the controlling database.
     * <p>
     * Note that this method is only used to set the controlling database for the <i>local</i> database from which the method is
     * called. To set the controlling database for a <i>remote</i> database, the {@link com.torlavex.cm.objectapi.admin.AdminUtils#executeCcmAdminCommand}
     * method must be used.
     * </p>
     *
     * @param ctx the client session to be used in the operation
     * @param dcmControlMode contains the database identifier of the database to be set as the controlling database
     */
    public void setDcmControlMode( ClientSessionContext ctx, DcmControlMode dcmControlMode )
        throws BusinessLogicException,ServerCommunicationException;


    /** Check if the user logged into the current session can set the control mode of the local database.
     * The user will have to have attribute modify permissions on user and role for this method to return <code>true</code>.
     *
     * @return <code>true</code> if modifying attributes on user and role 'ccm_dcm_control_mode' is allowed.
     */
    public boolean canSetControllingDatabaseMode( ClientSessionContext ctx )
        throws ServerCommunicationException,BusinessLogicException;


    /** Check if the user logged into the supplied session has proper credential to set the control mode of a local or
     * remote database. The credential can be specified either as username and password in the client session, or as authentication
     * credential obtained by calling {@link com.torlavex.cm.objectapi.admin.AuthenticationUtils#authenticateUser} and supplied to the {@link ClientSessionContext}.
     * <p>The connection will have to be on the <i>master</i> Change repository database for which the controlling database is to be
     * set. DCM setting specified by 'ccm_activate_dcm_mastership "user|role"' in the DCM tool options on the master database.</p>
     * <p>The user will need attribute modify permissions on user name and role 'ccm_dcm_control_mode' on the <i>local</i> database for the operation to be allowed.</p>
     *
     * @param databaseId Basic information of the database where the current controlling database is to be changed.
     * @return <code>true</code> if the supplied client session has proper credential to set the control mode of the <i>local</i> a local or remote database.
     */
    public boolean canSetControllingDatabaseMode( ClientSessionContext ctx, Map<String,Attribute> databaseId )
        throws ServerCommunicationException,BusinessLogicException;
} // end interface DcmSpecialControl
