/*
 * Identification command that narrows results to ProjectGrouping objects. It provides
 * NonIdentifierBasedIdentificationSupportImpl with a function name, the ProjectGrouping class
 * token, an instanceof check, a cast and the error for objects of another kind. The setters
 * forward to the superclass and return this as ProjectGroupingIdentificationCmd, so a caller can
 * chain them and still reach the grouping-specific interface.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd;

import java.util.Collection;
import java.util.List;

/**
 * This class implements {@link ProjectGroupingIdentificationCmd}. 
 * 
 *
 */
@Version("%full_filespec: ProjectGroupingIdentificationCmdImpl.java,13:java:BJ#1 %")
public class ProjectGroupingIdentificationCmdImpl extends
		NonIdentifierBasedIdentificationSupportImpl<ProjectGrouping> implements
		ProjectGroupingIdentificationCmd {

	public static final long serialVersionUID = 1L;

	public ProjectGroupingIdentificationCmdImpl(
			ClientSessionContext clientSessionContext,
			RemoteSessionLocator remoteSessionLocator,
			ServerSideExecutor sseInstance) {
		// Every constructor argument is forwarded to the superclass; this subclass holds nothing
		// else.
		super(clientSessionContext, remoteSessionLocator, sseInstance);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd#setAttributeNames(java.util.Collection)
	 */
	@Override
	public ProjectGroupingIdentificationCmd setAttributeNames(
			Collection<String> attributeNames) {
		// Delegates storage to the superclass and returns this so the chain stays typed as
		// ProjectGroupingIdentificationCmd.
		super.setAttributeNames(attributeNames);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd#setFileObjectSpecificationsReader(com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader)
	 */
	@Override
	public ProjectGroupingIdentificationCmd setFileObjectSpecificationsReader(
			FileObjectSpecificationsReader fileObjectSpecificationsReader) {
		// The reader is kept by the superclass; only the return type differs from the inherited
		// setter.
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd#setObjectSpecifications(java.util.List)
	 */
	@Override
	public ProjectGroupingIdentificationCmd setObjectSpecifications(
			List<String> objectSpecifications) {
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd#setSelectionSet(java.util.List)
	 */
	@Override
	public ProjectGroupingIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
		// Passes the selection set to the superclass and returns this for the next chained call.
		super.setSelectionSet(selectionSet);
		return this;
	}
	
	/**
	 * Returns a fixed name unique to the project-grouping command among the identification
	 * commands.
	 */
	@Override
	public String getFunctionName() {
		return "ApiIdentifyAsProjectGroupings";
	}

	@Override
	protected Class<ProjectGrouping> getClassType() {
		// Class token standing in for the erased ProjectGrouping type parameter at run time.
		return ProjectGrouping.class;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#getErrorDetailsForObjectMismatch()
	 */
	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch() {
		// Error definition used when an object fails the ProjectGrouping test below.
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROJECT_GROUPING;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#isObjectOfTheDesiredType(com.torlavex.cm.objectapi.ControlledObject)
	 */
	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject) {
		// instanceof yields false for null, so null is treated as a mismatch; any ProjectGrouping
		// subtype is accepted.
		if (controlledObject instanceof ProjectGrouping) {
			return true;
		} else {
			return false;
		}
	}

	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#typeCastToDesiredObject(com.torlavex.cm.objectapi.ControlledObject)
	 */
	@Override
	protected ProjectGrouping typeCastToDesiredObject(
			ControlledObject controlledObject) {
		// Succeeds only for objects the type test accepted; other non-null objects cause
		// ClassCastException, and null comes back unchanged.
		return (ProjectGrouping) controlledObject;
	}
}
