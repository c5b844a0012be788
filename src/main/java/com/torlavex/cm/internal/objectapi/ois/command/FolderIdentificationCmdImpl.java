/*
 * Identifies controlled objects as folders. Each fluent setter passes its value to the
 * identifier-based base class and returns this, typed as FolderIdentificationCmd, so calls can be
 * chained. The remaining overrides are hooks the base class calls: the function name, the expected
 * class, an instanceof check paired with a cast, and the error definitions for invalid and
 * mismatched specifications. Because the base class resolves identifier-based specifications,
 * folder commands accept them too, but they send only two of the three extra argument lists that
 * the base class can build.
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
import com.torlavex.cm.objectapi.ois.command.FolderIdentificationCmd;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;

/**
 * Implementation for the
 * {@link com.torlavex.cm.objectapi.ois.command.FolderIdentificationCmd}
 * interface.
 * 
 */
@Version("%full_filespec: FolderIdentificationCmdImpl.java,14:java:BJ#1 %")
public class FolderIdentificationCmdImpl extends
		IdentifierBasedIdentificationSupportImpl<Folder> implements FolderIdentificationCmd
{
	private static final long serialVersionUID = 1L;


	public FolderIdentificationCmdImpl(ClientSessionContext csc, RemoteSessionLocator rsl, ServerSideExecutor exe)
	{
		super(csc, rsl, exe);
	}

	/**
	 * Each setter narrows the return type from the base class, so a chain such as
	 * setAttributeNames(a).setSelectionSet(s) keeps the folder command interface.
	 */
	@Override
	public FolderIdentificationCmd setAttributeNames(Collection<String> attributeName)
	{
		super.setAttributeNames(attributeName);
		return this;
	}

	@Override
	public FolderIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader r)
	{
		super.setFileObjectSpecificationsReader(r);
		return this;
	}

	@Override
	public FolderIdentificationCmd setObjectSpecifications(List<String> objectSpecifications)
	{
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}


	@Override
	public FolderIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet)
	{
		super.setSelectionSet(selectionSet);
		return this;
	}
	
	/**
	 * The base class uses this error when a specification cannot be found as a folder.
	 */
	@Override
	protected CcmErrorDef getCcmErrorDefForInvalidSpecification()
	{
		return ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_FOLDER_SPECIFICATION;
	}

	@Override
	public String getFunctionName()
	{
		return "ApiIdentifyAsFolders";
	}

	@Override
	protected Class<Folder> getClassType()
	{
		return Folder.class;
	}

	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch()
	{
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_FOLDER;
	}

	/**
	 * This check and the cast below work as a pair: the cast throws ClassCastException unless this
	 * check returned true for the same object.
	 */
	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject co)
	{
		return (co instanceof Folder);
	}

	@Override
	protected Folder typeCastToDesiredObject(ControlledObject co)
	{
		return (Folder)co;
	}

	/**
	 * Returning false makes updateAccentArguments in the base class skip the third list. Each map
	 * then adds two RFC arguments instead of three.
	 */
	@Override
	protected boolean listOfDcmIdentifiersRequired()
	{
		return false;
	}
}
