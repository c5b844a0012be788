/*
 * Identifies controlled objects as folder templates, using the base class for specifications that
 * are not identifier-based. The setters pass their values to the base class and return this, typed
 * as FolderTemplateIdentificationCmd, so calls can be chained. The other overrides give the base
 * class its hooks: the function name, the target class, an instanceof test, the matching cast, and
 * the error used when an object turns out not to be a folder template.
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
import com.torlavex.cm.objectapi.ois.command.FolderTemplateIdentificationCmd;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.Collection;
import java.util.List;

/**
 * Implementation for the
 * {@link com.torlavex.cm.objectapi.ois.command.FolderTemplateIdentificationCmd}
 * interface.
 * 
 * 
 */
@Version("%full_filespec: FolderTemplateIdentificationCmdImpl.java,11:java:BJ#1 %")
public class FolderTemplateIdentificationCmdImpl extends
		NonIdentifierBasedIdentificationSupportImpl<FolderTemplate> implements FolderTemplateIdentificationCmd
{
	public static final long serialVersionUID = 1L;


	public FolderTemplateIdentificationCmdImpl(ClientSessionContext csc, RemoteSessionLocator rsl, ServerSideExecutor exe)
	{
		super(csc, rsl, exe);
	}

	/**
	 * Overriding only narrows the return type. The base class still stores the value.
	 */
	@Override
	public FolderTemplateIdentificationCmd setAttributeNames(Collection<String> attributeName)
	{
		super.setAttributeNames(attributeName);
		return this;
	}

	@Override
	public FolderTemplateIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader r)
	{
		super.setFileObjectSpecificationsReader(r);
		return this;
	}

	@Override
	public FolderTemplateIdentificationCmd setObjectSpecifications(List<String> objectSpecifications)
	{
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}

	@Override
	public FolderTemplateIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet)
	{
		super.setSelectionSet(selectionSet);
		return this;
	}

	/**
	 * The base class reads this name. It differs from the folder command only in the object kind
	 * it names.
	 */
	@Override
	public String getFunctionName()
	{
		return "ApiIdentifyAsFolderTemplates";
	}

	@Override
	protected Class<FolderTemplate> getClassType()
	{
		return FolderTemplate.class;
	}

	/**
	 * The base class reports this error when a resolved object fails isObjectOfTheDesiredType.
	 */
	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch()
	{
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_FOLDER_TEMPLATE;
	}

	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject co)
	{
		return (co instanceof FolderTemplate);
	}

	/**
	 * The cast throws ClassCastException for anything that is not a FolderTemplate, so callers
	 * test with isObjectOfTheDesiredType first.
	 */
	@Override
	protected FolderTemplate typeCastToDesiredObject(ControlledObject co)
	{
		return (FolderTemplate) co;
	}
}
