/*
 * Specialises the non-identifier-based identification support for Baseline results. The shared
 * machinery is built in the superclass; this class supplies the remote function name, the target
 * class, a type test with a matching cast, and the error definition used when an object is of the
 * wrong type. Its setters narrow the return type so that calls can be chained while keeping the
 * BaselineIdentificationCmd interface.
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
import com.torlavex.cm.objectapi.ois.command.BaselineIdentificationCmd;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

@Version(value={ "%full_filespec: BaselineIdentificationCmdImpl.java,12:java:BJ#1 %" })
public class BaselineIdentificationCmdImpl extends NonIdentifierBasedIdentificationSupportImpl<Baseline> implements BaselineIdentificationCmd
{
	private static final long serialVersionUID = 1L;

	public BaselineIdentificationCmdImpl(ClientSessionContext context, RemoteSessionLocator sessionLocator, ServerSideExecutor executor)
	{
		super(context, sessionLocator, executor);
	}

	// Each setter stores the value through the superclass and returns this, so calls such as
	// setAttributeNames(a).setSelectionSet(s) chain without a cast.
	@Override
	public BaselineIdentificationCmd setAttributeNames(Collection<String> attributeNames)
	{
		super.setAttributeNames(attributeNames);
		return this;
	}
	
	@Override
	public BaselineIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader fileObjectSpecificationsReader) 
	{
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}

	@Override
	public BaselineIdentificationCmd setObjectSpecifications(List<String> objectSpecifications)
	{
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}

	@Override
	public BaselineIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet)
	{
		super.setSelectionSet(selectionSet);
		return this;
	}

	// A fixed function name that is the same for every instance of this command.
	@Override
	public String getFunctionName()
	{
		return "ApiIdentifyAsBaselines";
	}

	@Override
	protected Class<Baseline> getClassType()
	{
		return Baseline.class;
	}

	// Reported through the superclass when an object fails the type test below.
	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch()
	{
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_BASELINE;
	}

	// This test must stay in step with typeCastToDesiredObject. The cast there throws
	// ClassCastException for any non-null object that fails it.
	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject)
	{
		return controlledObject instanceof Baseline;
	}

	@Override
	protected Baseline typeCastToDesiredObject(ControlledObject controlledObject)
	{
		return (Baseline)controlledObject;
	}		
}
