/*
 * Identifies specifications as Task objects by filling in the type-specific hooks of
 * IdentifierBasedIdentificationSupportImpl. The remote function name, the error definitions for
 * invalid specifications and for objects of the wrong type, the Task class, and an instanceof
 * check paired with a cast are all fixed here. The four setters call the inherited setter and
 * return this typed as TaskIdentificationCmd, so calls can be chained without a cast.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.TaskIdentificationCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TaskIdentificationCmdImpl.java,14:java:BJ#1 %")
public class TaskIdentificationCmdImpl extends IdentifierBasedIdentificationSupportImpl<Task> implements TaskIdentificationCmd {

	private static final long serialVersionUID = 1L;

	public TaskIdentificationCmdImpl(ClientSessionContext cSessionContext, RemoteSessionLocator rSessionLocator, ServerSideExecutor serverSideExecutor) {
		super(cSessionContext, rSessionLocator, serverSideExecutor);
	}

	@Override
	public TaskIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
		super.setAttributeNames(attributeNames);
		return this;
	}

	@Override
	public TaskIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader fileObjectSpecificationsReader) {
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}

	@Override
	public TaskIdentificationCmd setObjectSpecifications(List<String> objectSpecifications) {
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}

	@Override
	public TaskIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
		super.setSelectionSet(selectionSet);
		return this;
	}

	@Override
	protected CcmErrorDef getCcmErrorDefForInvalidSpecification() {
		return ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_TASK_SPECIFICATION;
	}

	@Override
	public String getFunctionName() {
		return "ApiIdentifyAsTasks";
	}	

	@Override
	protected Class<Task> getClassType() {
		return Task.class;
	}

	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch() {
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_TASK;
	}

	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject) {
		return controlledObject instanceof Task;
	}

	@Override
	protected Task typeCastToDesiredObject(ControlledObject controlledObject) {
		return (Task) controlledObject;
	}
}
