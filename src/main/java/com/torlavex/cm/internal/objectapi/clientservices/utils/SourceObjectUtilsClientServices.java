/*
 * Serves SourceObjectUtils requests by forwarding the path lookups to the wrapped proxy and
 * building merge commands locally from the paths it returns. getMergeCmd first calls this class's
 * own getPathsForCompare, so a merge command always wraps the same paths that a compare call would
 * get. The proxy is set once in the constructor and is the only state.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.SourceObjectUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.SourceObjectUtils;

import java.io.Serializable;

/**
 * The client-services side of a {@link SourceObjectUtils} interface, used on the server-side to perform CM operations.
 *
 * @see SourceObjectUtils
 */
@Version
(
		"%full_filespec: SourceObjectUtilsClientServices.java,BJ#2:java:J#1 %"
		)
public class SourceObjectUtilsClientServices implements SourceObjectUtils, Serializable   {

	private static final long serialVersionUID = 1L;

	/**
	 * <b>Not to be used directly<b>
	 */
	public SourceObjectUtilsClientServices(SourceObjectUtils serviceProxy) {
		// There is no null check here, so a null proxy only fails, with a NullPointerException, at
		// the first path lookup.
		this.serviceProxy = serviceProxy;
	}

	@com.torlavex.cm.annotations.SuppressWarnings
	private SourceObjectUtils serviceProxy;


	@Override
	public MergeCmd getMergeCmd(ClientSessionContext ctx,
			Project fromProject, Project toProject,
			SourceObject fromFile, SourceObject toFile)
			throws BusinessLogicException, ServerCommunicationException {

		// If the proxy throws a BusinessLogicException or ServerCommunicationException, it
		// propagates before any command is built.
		PathsForCompare paths = getPathsForCompare(ctx, fromProject, toProject,
				fromFile, toFile);
		// The command is created locally from the looked-up paths rather than requested from the
		// proxy.
		return  new SourceObjectUtilsImpl.MergeCmdImpl(ctx, fromFile, toFile, paths);
	}

	@Override
	public PathsForCompare getPathsForCompare(ClientSessionContext ctx,
			Project fromProject, Project toProject,
			SourceObject fromFile, SourceObject toFile)
			throws BusinessLogicException, ServerCommunicationException {
		return this.serviceProxy.getPathsForCompare(ctx, fromProject, toProject, fromFile, toFile);
	}

	@Override
	public PathsForSyncCompare getPathsForSyncCompare(ClientSessionContext ctx,
			Project fromProject, SourceObject fromFile)
					throws BusinessLogicException, ServerCommunicationException {
		return this.serviceProxy.getPathsForSyncCompare(ctx, fromProject, fromFile);
	}

}
