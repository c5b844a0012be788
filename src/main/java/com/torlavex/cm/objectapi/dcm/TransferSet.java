package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryChangeRequestMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryReleaseMembersCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Represents a transfer set.
 */
@Version("%full_filespec: TransferSet.java,J#18:java:UJ#1 %")
public interface TransferSet extends CmObject {
	/**
	 * Returns transfer set information.
	 * 
	 * @param ctx client session context
	 * @return transfer set information
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetInformation getInformation(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Creates a command to modify this transfer set.
	 * 
	 * @param ctx client session context
	 * @return command to modify this transfer set
	 */
	TransferSetModifyCmd getTransferSetModifyCmd(ClientSessionContext ctx);

	/**
	 * Returns transfer set name.
	 * 
	 * @param ctx client session context
	 * @return transfer set name
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	String getTransferSetName(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns email address or null if not set.
	 * 
	 * @param ctx client session context
	 * @return email address or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	String getEmailAddress(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns generate email policy or null if not set.
	 * 
	 * @param ctx client session context
	 * @return generate email policy or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetInformation.GenerateEmailPolicy getGenerateEmailPolicy(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns generate directory or null if not set.
	 * 
	 * @param ctx client session context
	 * @return generate directory or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	String getGenerateDirectory(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns change request scope or null if not set.
	 * 
	 * @param ctx client session context
	 * @return change request scope or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetInformation.ChangeRequestScope getChangeRequestScope(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns change request query or null if not set.
	 * 
	 * @param ctx client session context
	 * @return change request query or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	ChangeRequestQuery getChangeRequestQuery(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if change requests are cumulative.
	 * 
	 * @param ctx client session context
	 * @return true if change requests are cumulative
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areChangeRequestsCumulative(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns release scope or null if not set.
	 * 
	 * @param ctx client session context
	 * @return release scope or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetInformation.ReleaseScope getReleaseScope(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns release query or null if not set.
	 * 
	 * @param ctx client session context
	 * @return release query or null if not set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	ReleaseQuery getReleaseQuery(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if releases are cumulative.
	 * 
	 * @param ctx client session context
	 * @return true if releases are cumulative
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areReleasesCumulative(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if associated baselines are included.
	 * 
	 * @param ctx client session context
	 * @return true if associated baselines are included
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean isIncludeAssociatedBaselines(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if reconfigure properties are fully expanded.
	 * 
	 * @param ctx client session context
	 * @return true if reconfigure properties are fully expanded
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean isFullyExpandReconfigureProperties(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if local parallel notifications are enabled.
	 * 
	 * @param ctx client session context
	 * @return true if local parallel notifications are enabled
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean isLocalParallelNotification(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if products are excluded.
	 * 
	 * @param ctx client session context
	 * @return true if products are excluded
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areProductsExcluded(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if created elsewhere objects are excluded.
	 * 
	 * @param ctx client session context
	 * @return true if created elsewhere objects are excluded
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areObjectsCreatedElsewhereExcluded(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if type definitions are included.
	 * 
	 * @param ctx client session context
	 * @return true if type definitions are included
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areTypeDefinitionsIncluded(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if non-completed tasks are excluded.
	 * 
	 * @param ctx client session context
	 * @return true if non-completed tasks are excluded
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areNonCompletedTasksExcluded(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if DCM database definitions are excluded.
	 * 
	 * @param ctx client session context
	 * @return true if DCM database definitions are excluded
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean areDcmDatabaseDefinitionsExcluded(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns excluded object type names.
	 * 
	 * @param ctx client session context
	 * @return excluded object type names
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	Collection<String> getExcludedTypes(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if modifiable source is allowed.
	 * 
	 * @param ctx client session context
	 * @return true if modifiable source is allowed
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean isAllowModifiableSource(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if prep products are allowed.
	 * 
	 * @param ctx client session context
	 * @return true if prep products are allowed
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean isAllowPrepProducts(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Creates a new command to add members to this transfer set.
	 * 
	 * @param ctx client session context
	 * @return add members command
	 */
	TransferSetAddMembersCmd getTransferSetAddMembersCmd(ClientSessionContext ctx);

	/**
	 * Removes an object from this transfer set.
	 * 
	 * @param ctx client session context
	 * @param member member to remove
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	void removeMember(ClientSessionContext ctx, ControlledObject member)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Removes multiple objects from this transfer set.
	 * 
	 * @param ctx client session context
	 * @param members members to remove
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	void removeMembers(ClientSessionContext ctx,
			Collection<? extends ControlledObject> members)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Creates a new command to get members of this transfer set.
	 * 
	 * @param ctx client session context
	 * @param direct only returns direct members if true
	 * @return command to get members of this transfer set
	 */
	TransferSetGetMembersCmd getTransferSetGetMembersCmd(
			ClientSessionContext ctx, boolean direct);

	/**
	 * Returns true if recompute is needed.
	 * 
	 * @param ctx client session context
	 * @return true if recompute is needed
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean isRecomputeNeeded(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns a command to perform recompute.
	 * 
	 * @param ctx client session context
	 * @return the recompute command
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetRecomputeIndirectMembersCmd getTransferSetRecomputeIndirectMembersCmd(
			ClientSessionContext ctx) throws ServerCommunicationException,
			BusinessLogicException;

	/**
	 * Returns a command to calculate members from change requests.
	 * 
	 * @param ctx client session context
	 * @return the command to calculate members from change requests
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetRecomputeIndirectQueryChangeRequestMembersCmd getTransferSetRecomputeIndirectQueryChangeRequestMembersCmd(
			ClientSessionContext ctx) throws ServerCommunicationException,
			BusinessLogicException;

	/**
	 * Returns a command to calculate members from releases.
	 * 
	 * @param ctx client session context
	 * @return the command to calculate members from releases
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	TransferSetRecomputeIndirectQueryReleaseMembersCmd getTransferSetRecomputeIndirectQueryReleaseMembersCmd(
			ClientSessionContext ctx) throws ServerCommunicationException,
			BusinessLogicException;

	/**
	 * Returns generate times.
	 * 
	 * @param ctx client session context
	 * @return map of generate times
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	Map<String, List<Date>> getGenerateTimes(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if an object with the given attributes can be added.
	 * 
	 * @param ctx client session context
	 * @param attributes object attributes
	 * @return true if an object with the given attributes can be added
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean canAddMembers(ClientSessionContext ctx,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Returns true if members may be added to this transfer set.
	 * 
	 * @param ctx client session context
	 * @return true if members may be added to this transfer set
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	boolean canAddMembers(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;
}
