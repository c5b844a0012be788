/*
 * Identification command that narrows results to ProcessRule objects. It fills in the hooks of
 * NonIdentifierBasedIdentificationSupportImpl: the function name, the ProcessRule class token, an
 * instanceof test, the matching cast and the process-rule mismatch error. Each setter stores its
 * value through the superclass and returns this as ProcessRuleIdentificationCmd, which keeps
 * chained calls on the narrower interface.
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
import com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

/**
 * This class implements {@link ProcessRuleIdentificationCmd}. 
 * 
 *
 */
@Version("%full_filespec: ProcessRuleIdentificationCmdImpl.java,12:java:BJ#1 %")
public class ProcessRuleIdentificationCmdImpl extends
		NonIdentifierBasedIdentificationSupportImpl<ProcessRule> implements
		ProcessRuleIdentificationCmd {

	public static final long serialVersionUID = 1L;

	public ProcessRuleIdentificationCmdImpl(
			ClientSessionContext clientSessionContext,
			RemoteSessionLocator remoteSessionLocator,
			ServerSideExecutor sseInstance) {
		// Passes the session, remote locator and executor straight to the superclass; no fields
		// are added here.
		super(clientSessionContext, remoteSessionLocator, sseInstance);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd#setAttributeNames(java.util.Collection)
	 */
	@Override
	public ProcessRuleIdentificationCmd setAttributeNames(
			Collection<String> attributeNames) {
		// Storage happens in the superclass; the override exists only to return the
		// ProcessRuleIdentificationCmd type for chaining.
		super.setAttributeNames(attributeNames);
		return this;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd#setFileObjectSpecificationsReader(com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader)
	 */
	@Override
	public ProcessRuleIdentificationCmd setFileObjectSpecificationsReader(
			FileObjectSpecificationsReader fileObjectSpecificationsReader) {
		// Hands the reader to the superclass and returns this, like the other setters in this
		// class.
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd#setObjectSpecifications(java.util.List)
	 */
	@Override
	public ProcessRuleIdentificationCmd setObjectSpecifications(
			List<String> objectSpecifications) {
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd#setSelectionSet(java.util.List)
	 */
	@Override
	public ProcessRuleIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
		super.setSelectionSet(selectionSet);
		return this;
	}
	
	/**
	 * Constant name that distinguishes the process-rule command from the process and
	 * project-grouping commands.
	 */
	@Override
	public String getFunctionName() {
		return "ApiIdentifyAsProcessRules";
	}

	@Override
	protected Class<ProcessRule> getClassType() {
		// Runtime class token for the erased type parameter ProcessRule.
		return ProcessRule.class;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#getErrorDetailsForObjectMismatch()
	 */
	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch() {
		// Mismatch error paired with the type test below; an object rejected there is reported
		// with this definition.
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROCESS_RULE;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#isObjectOfTheDesiredType(com.torlavex.cm.objectapi.ControlledObject)
	 */
	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject) {
		// A null object fails this test because instanceof is false for null; subclasses of
		// ProcessRule pass.
		if (controlledObject instanceof ProcessRule) {
			return true;
		} else {
			return false;
		}
	}

	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.ois.command.NonIdentifierBasedIdentificationSupportImpl#typeCastToDesiredObject(com.torlavex.cm.objectapi.ControlledObject)
	 */
	@Override
	protected ProcessRule typeCastToDesiredObject(
			ControlledObject controlledObject) {
		// Only objects that passed isObjectOfTheDesiredType cast cleanly; any other non-null
		// object makes the cast throw ClassCastException, while null is returned as null.
		return (ProcessRule) controlledObject;
	}
}
