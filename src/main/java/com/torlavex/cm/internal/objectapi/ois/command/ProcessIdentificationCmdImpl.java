/*
 * Identification command that narrows results to Process objects. It supplies the hooks
 * NonIdentifierBasedIdentificationSupportImpl calls: a function name, the target class, a type
 * test, a cast and the error reported when an object does not match. The setters pass values to
 * the superclass and return this typed as ProcessIdentificationCmd, so calls can be chained
 * without losing the narrower interface.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd;
import com.torlavex.cm.objectapi.update.Process;

import java.util.Collection;
import java.util.List;

/**
 * This class implements {@link ProcessIdentificationCmd}. 
 * 
 *
 */
@Version("%full_filespec: ProcessIdentificationCmdImpl.java,12:java:BJ#1 %")
public class ProcessIdentificationCmdImpl extends
		NonIdentifierBasedIdentificationSupportImpl<Process> implements
		ProcessIdentificationCmd {

	public static final long serialVersionUID = 1L;

	public ProcessIdentificationCmdImpl(ClientSessionContext clientSessionContext,
			RemoteSessionLocator remoteSessionLocator,
			ServerSideExecutor sseInstance) {
		// All three collaborators go unchanged to the superclass; this class keeps no state of its
		// own.
		super(clientSessionContext, remoteSessionLocator, sseInstance);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd#setAttributeNames(java.util.Collection)
	 */
	@Override
	public ProcessIdentificationCmd setAttributeNames(
			Collection<String> attributeNames) {
		// The superclass stores the names; returning this keeps a chained call typed as
		// ProcessIdentificationCmd.
		super.setAttributeNames(attributeNames);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd#setFileObjectSpecificationsReader(com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader)
	 */
	@Override
	public ProcessIdentificationCmd setFileObjectSpecificationsReader(
			FileObjectSpecificationsReader fileObjectSpecificationsReader) {
		// Same pattern as the other setters: store through the superclass, then return this for
		// chaining.
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd#setObjectSpecifications(java.util.List)
	 */
	@Override
	public ProcessIdentificationCmd setObjectSpecifications(
			List<String> objectSpecifications) {
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd#setSelectionSet(java.util.List)
	 */
	@Override
	public ProcessIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
		super.setSelectionSet(selectionSet);
		return this;
	}
	
	/**
	 * Fixed name that sets this command apart from the rule and grouping commands, which return
	 * their own names.
	 */
	@Override
	public String getFunctionName() {
		return "ApiIdentifyAsProcesses";
	}

	/**
	 * Class token matching the type parameter, needed because the generic type is erased at run
	 * time.
	 */
	@Override
	protected Class<Process> getClassType() {
		return Process.class;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#getErrorDetailsForObjectMismatch()
	 */
	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch() {
		// Error definition reported for an object that fails the type test below.
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROCESS;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#isObjectOfTheDesiredType(com.torlavex.cm.objectapi.ControlledObject)
	 */
	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject) {
		// instanceof gives false for null, so a null entry counts as a mismatch, while any subtype
		// of Process counts as a match.
		if (controlledObject instanceof Process) {
			return true;
		} else {
			return false;
		}
	}

	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#typeCastToDesiredObject(com.torlavex.cm.objectapi.ControlledObject)
	 */
	@Override
	protected Process typeCastToDesiredObject(ControlledObject controlledObject) {
		// The cast succeeds only for objects accepted by isObjectOfTheDesiredType; any other
		// non-null object makes it throw ClassCastException, and null passes through as null.
		return (Process) controlledObject;
	}

}
