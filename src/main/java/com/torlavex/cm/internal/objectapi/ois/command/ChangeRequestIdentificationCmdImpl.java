/*
 * Specialises the identifier-based identification support for ChangeRequest results. The shared
 * logic lives in the superclass. This class supplies the remote function name, the result class, a
 * type test with its cast, and two error definitions: one for a specification that matches no
 * object and one for a wrong object type. The overridden setters narrow the return type to
 * ChangeRequestIdentificationCmd, so configuration calls can be chained before the command runs.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.ChangeRequestIdentificationCmd;

import java.util.Collection;
import java.util.List;

@Version(value={ "%full_filespec: ChangeRequestIdentificationCmdImpl.java,15:java:BJ#1 %" })
public class ChangeRequestIdentificationCmdImpl extends IdentifierBasedIdentificationSupportImpl<ChangeRequest> implements ChangeRequestIdentificationCmd
{	
	private static final long	serialVersionUID	= 1L;

	public ChangeRequestIdentificationCmdImpl(ClientSessionContext context, RemoteSessionLocator sessionLocator, ServerSideExecutor executor)
	{
		super(context, sessionLocator, executor);
	}

	// Each setter delegates storage to the superclass and returns this. The caller keeps the
	// ChangeRequestIdentificationCmd type through a chain of calls.
	@Override
	public ChangeRequestIdentificationCmd setAttributeNames(Collection<String> attributeNames)
	{
		super.setAttributeNames(attributeNames);
		return this;
	}

	@Override
	public ChangeRequestIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader fileObjectSpecificationsReader)
	{
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}

	@Override
	public ChangeRequestIdentificationCmd setObjectSpecifications(List<String> objectSpecifications)
	{
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}

	@Override
	public ChangeRequestIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet)
	{
		super.setSelectionSet(selectionSet);
		return this;
	}

	// This hook is extra to the baseline variant. It supplies the error for a specification that
	// finds no change request.
	@Override
	protected CcmErrorDef getCcmErrorDefForInvalidSpecification()
	{
		return ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_CHANGE_REQUEST_SPECIFICATION;
	}

	// The name is constant and does not depend on any configured state.
	@Override
	public String getFunctionName()
	{
		return "ApiIdentifyAsChangeRequests";
	}

	@Override
	protected Class<ChangeRequest> getClassType()
	{
		return ChangeRequest.class;
	}

	// This error is used for objects that are rejected by isObjectOfTheDesiredType.
	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch()
	{
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_CHANGE_REQUEST;
	}	
	
	// A null controlledObject yields false here, because instanceof is false for null.
	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject)
	{
		return controlledObject instanceof ChangeRequest;
	}

	// This cast is only valid after the instanceof test above has passed. Otherwise it throws
	// ClassCastException.
	@Override
	protected ChangeRequest typeCastToDesiredObject(ControlledObject controlledObject)
	{
		return (ChangeRequest)controlledObject;
	}		
}
