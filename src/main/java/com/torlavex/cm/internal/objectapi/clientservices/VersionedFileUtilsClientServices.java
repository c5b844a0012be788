/*
 * A client-side VersionedFileUtils that decides, call by call, whether a work-area operation goes
 * to the wrapped server services or is handled differently when the context reports is70Context.
 * For such contexts the path lookups switch to CvmInternalApi and pass an attribute list
 * normalized by AccentCaller; for other contexts they forward with the caller's original
 * attributes. Check-in, check-out, active sync and active rename throw
 * UnsupportedOperationException for those contexts before anything is sent, and forward otherwise.
 * The relative-path lookup and the cache update always forward.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.activecm.ApiStatus;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: VersionedFileUtilsClientServices.java,2:java:J#1 %")
public class VersionedFileUtilsClientServices implements VersionedFileUtils {

	/**
	 * Target of every forwarded call; it is set once in the constructor and never replaced.
	 */
	private final VersionedFileUtils serverServices;
	
	public VersionedFileUtilsClientServices(VersionedFileUtils serverServices) {
		this.serverServices = serverServices;
	}
	
	@Override
	public ObjectWithContext<VersionedObject> getObjectFromWorkAreaRelativePath(ClientSessionContext context, String workAreaPath, String relativePath,
			String viewName, Collection<String> attributes,
			boolean syncObject) throws BusinessLogicException,
			ServerCommunicationException {
		// Forwards whatever the context type, and the attributes are not normalized.
		return serverServices.getObjectFromWorkAreaRelativePath(context, workAreaPath, relativePath, viewName, attributes, syncObject);
	}

	@Override
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPath(ClientSessionContext context, String workAreaPath, Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		// Normalization runs on both branches, but only the CvmInternalApi branch uses the result;
		// the else branch hands the server the original collection.
		List<String> newattrs = AccentCaller.getNormalizedAttributesWithType(attributes);
		if (context.is70Context()) {			
			// The final true is the only difference from the NoSync variant below, which passes
			// false to the same call.
			return CvmInternalApi.getObjectFromWorkAreaPath(context, workAreaPath, newattrs, true);
		} else {
			return serverServices.getObjectsFromWorkAreaPath(context, workAreaPath, attributes);
		}
	}
	
	@Override
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPathNoSync(ClientSessionContext context, String workAreaPath, Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		List<String> newattrs = AccentCaller.getNormalizedAttributesWithType(attributes);
		if (context.is70Context()) {
			// false here versus true in getObjectsFromWorkAreaPath; in every other respect the two
			// methods match.
			return CvmInternalApi.getObjectFromWorkAreaPath(context, workAreaPath, newattrs, false);
		}	else {
			return serverServices.getObjectsFromWorkAreaPathNoSync(context, workAreaPath, attributes);
		}
	}
	// apart from updateCVMCache, the operations below are unsupported in a 7.0 context
	@Override
	public void updateCVMCache(ClientSessionContext context, int syncOption) throws BusinessLogicException, ServerCommunicationException {
		serverServices.updateCVMCache(context, syncOption);
	}

	@Override
	public void checkIn(ClientSessionContext context, String workAreaPath, String viewName, String taskId, Task task) throws BusinessLogicException, ServerCommunicationException {
		// The check comes before the forward, so for such a context the server is never contacted.
		// The caller then sees an unchecked exception rather than a BusinessLogicException.
		if (context.is70Context())
			throw new UnsupportedOperationException();
		serverServices.checkIn(context, workAreaPath, viewName, taskId, task);
	}

	@Override
	public void checkIn(ClientSessionContext context, List<String> workAreaPathList, String viewName, String taskName, Task taskDefinition) throws BusinessLogicException, ServerCommunicationException {
		if (context.is70Context())
			throw new UnsupportedOperationException();
    	serverServices.checkIn(context, workAreaPathList, viewName, taskName, taskDefinition);
	}

	@Override
	public VersionedObject checkOut(ClientSessionContext context, String workAreaPath, String projectSpec, String viewName,
			String recoveryOption, Task taskDefinition, Collection<String> attributeVals) throws BusinessLogicException, ServerCommunicationException {
		if (context.is70Context())
			throw new UnsupportedOperationException();
		return serverServices.checkOut(context, workAreaPath, projectSpec, viewName, recoveryOption, taskDefinition, attributeVals);
	}

	@Override
	public List<VersionedObject> checkOut(ClientSessionContext context, List<String> workAreaPathList, String projectSpec,
			String viewName, String recoveryOption, Task taskDefinition, Collection<String> attributeVals) throws BusinessLogicException, ServerCommunicationException {
		// Batch variant: for such a context the whole list is refused, with no filtering path by
		// path.
		if (context.is70Context())
			throw new UnsupportedOperationException();
		return serverServices.checkOut(context, workAreaPathList, projectSpec, viewName, recoveryOption, taskDefinition, attributeVals);
	}

	@Override
	public ApiStatus activeSync(ClientSessionContext context, String workAreaPath, Task taskDefinition,
            int syncOptions) throws BusinessLogicException, ServerCommunicationException {
		if (context.is70Context())
			throw new UnsupportedOperationException();
		return serverServices.activeSync(context, workAreaPath, taskDefinition, syncOptions);
	}

	@Override
	public ApiStatus activeRename(ClientSessionContext context, String workAreaPath, String newName,
			Task taskDefinition, int recoveryOption) throws BusinessLogicException, ServerCommunicationException {
		if (context.is70Context())
			throw new UnsupportedOperationException();
		return serverServices.activeRename(context, workAreaPath, newName, taskDefinition, recoveryOption);
	}
}
