/*
 * Extends the public baseline utilities with one more query, which returns the change requests
 * included in a given baseline for the named attributes; InternalCmRoot.internalBaselineUtils
 * returns a cached implementation.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.BaselineUtils;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: InternalBaselineUtils.java,5:java:J#1 %")
public interface InternalBaselineUtils extends BaselineUtils {
	List<IncludedChangeRequest> getChangeRequestsForBaseline(ClientSessionContext context, Baseline baseline, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException;
}
