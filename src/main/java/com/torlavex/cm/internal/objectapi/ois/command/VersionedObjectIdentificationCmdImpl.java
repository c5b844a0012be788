/*
 * Resolves object specifications, selection-set objects and specification files into versioned
 * objects by specialising a shared identification base. Each setter stores its input through the
 * base and returns this narrower command type, so calls can be chained before execute. The class
 * supplies the pieces the base needs: the server function name, the VersionedObject class that
 * types the results, the type check and cast for selection-set objects, and the error used when
 * such an object is of the wrong type. It also overrides the post-processing hook so that name and
 * version are cleared on failed results the base does not fill itself.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.SpecificationValidator;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedVersionedObjectImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.VersionedObjectIdentificationCmd;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: VersionedObjectIdentificationCmdImpl.java,9:java:BJ#1 %")
public class VersionedObjectIdentificationCmdImpl extends VersionedObjectSupportIdentificationImpl<VersionedObject> implements VersionedObjectIdentificationCmd
{
	private static final long serialVersionUID = 1L;

	public VersionedObjectIdentificationCmdImpl( ClientSessionContext clientSessionContext, RemoteSessionLocator sessionLocator, ServerSideExecutor serverSideExecutor )
	{
		super( clientSessionContext, sessionLocator, serverSideExecutor );
	}

	/**
	 * Every setter here only delegates to the base and returns this, so chained calls keep the
	 * VersionedObjectIdentificationCmd type.
	 */
	@Override
	public VersionedObjectIdentificationCmd setObjectSpecifications( List<String> objectSpecifications )
	{
		super.setObjectSpecifications( objectSpecifications );
		return this;
	}

	@Override
	public VersionedObjectIdentificationCmd setSelectionSet( List<ControlledObject> selectionSetObjects )
	{
		super.setSelectionSet( selectionSetObjects );
		return this;
	}

	@Override
	public VersionedObjectIdentificationCmd setFileObjectSpecificationsReader( FileObjectSpecificationsReader fileObjectSpecificationsReader )
	{
		super.setFileObjectSpecificationsReader( fileObjectSpecificationsReader );
		return this;
	}

	@Override
	public VersionedObjectIdentificationCmd setAttributeNames( Collection<String> attributeNames )
	{
		super.setAttributeNames( attributeNames );
		return this;
	}

	@Override
	public VersionedObjectIdentificationCmd setContextControls( Set<ContextControls> contextControls )
	{
		super.setContextControls( contextControls );
		return this;
	}

	@Override
	public VersionedObjectIdentificationCmd setCurrentWorkingDirectory( String currentWorkingDirectory )
	{
		super.setCurrentWorkingDirectory( currentWorkingDirectory );
		return this;
	}

	@Override
	public String getFunctionName()
	{
		// Server-side function that this command identifies through.
		return "ApiIdentifyAsVersionedObjects";
	}

	@Override
	public Class<VersionedObject> getClassType()
	{
		// The base passes this class to AccentCaller in callAndReturn, which decides the element
		// type of the returned identification results.
		return VersionedObject.class;
	}

	@Override
	public boolean isFeatureAware()
	{
		return true;
	}

	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch()
	{
		// Used by the base when a selection-set object fails isObjectOfTheDesiredType; it becomes
		// that result's error details.
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_VERSIONED_OBJECT;
	}

	@Override
	protected boolean isObjectOfTheDesiredType( ControlledObject object )
	{
		// Any VersionedObject subtype passes; other controlled objects become error results in the
		// base's selection-set factory.
		return object instanceof VersionedObject;
	}

	@Override
	protected VersionedObject typeCastToDesiredObject( ControlledObject object )
	{
		return (VersionedObject) object;
	}

	/**
	 * Reached only for failed results whose validator is neither a project nor a work-area
	 * reference, including a null validator when the specification has no map entry. Setting both
	 * fields to null overrides any name and version stored earlier for that result.
	 */
	@Override
	// Name and version properties should be null for this command.
	protected void encounteredSpecificationValidator( SpecificationValidator specificationVal, IdentifiedVersionedObjectImpl<? extends VersionedObject> identifiedObject )
	{
		identifiedObject.setName( null );
		identifiedObject.setVersion( null );
	}
}
