/*
 * Builds and runs a modify request for an existing generic process rule. Each setter stores its
 * value through the inherited command state and records a field name in changedValues, so the
 * server learns which fields the caller touched. executeImpl first rejects two invalid setups:
 * more than one folder template mode, or a latest-baseline search mode with no search orders. It
 * then passes a ServerCall to the server-side executor. That call sends every value in a fixed
 * argument order, wraps the returned rule, applies miscellaneous attributes and caches any
 * requested return attributes on the result.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: GenericProcessRuleModifyCmdImpl.java,BJ#15:java:J#1 %")
public class GenericProcessRuleModifyCmdImpl extends GenericProcessRuleCmdImpl implements GenericProcessRuleModifyCmd
{
	private static final long serialVersionUID = 1L;

	private final ClientSessionContext context;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;

	@com.torlavex.cm.annotations.SuppressWarnings
	private GenericProcessRule processRule;

	/**
	 * These flags are set only by addFolderTemplates and removeFolderTemplates and never cleared,
	 * so calling both on one command leaves both true and execution fails.
	 */
	private boolean isAddFolderTemplate;
	private boolean isRemoveFolderTemplate;

	/**
	 * Field names the caller set, sent as the last server argument; being a list, a setter called
	 * twice records its name twice, while setFolderTemplates, addFolderTemplates,
	 * removeFolderTemplates and setReturnAttributes record nothing here.
	 */
	private Collection<String> changedValues =  new ArrayList<String>();

	public GenericProcessRuleModifyCmdImpl(ClientSessionContext context, GenericProcessRule processRule, ServerSideExecutor serverSide)
	{
		this.context = context;
		this.serverSide = serverSide;

		// Only these three names are recorded in changedValues when set through setAttribute,
		// setAttributeString or setAttributes; other attribute names pass through unrecorded.
		List<String> knownAttributeNames = new ArrayList<String>();
		knownAttributeNames.add("name");
		knownAttributeNames.add("description");
		knownAttributeNames.add("baseline_version_matching");
		addKnownAttributeNames(knownAttributeNames);
		this.processRule = processRule;
	}

	/**
	 * Non-static inner class, so call() reads the command's fields when it runs, and whatever was
	 * set before execution is what gets sent.
	 */
	private class ServerCall implements ServerOnlyCallable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException
		{
			// Arguments are positional and must keep this order; a null baselineSearchMode is sent
			// as -1, otherwise its ordinal, so the first enum constant is sent as 0.
			RFC_Argument[] args = {
					JrfcConverter.asCv(processRule),
					JrfcConverter.asAccString(purposeName),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("name")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("description")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")),
					new Acc_Integer(baselineSearchMode == null ? -1 : baselineSearchMode.ordinal()),
					JrfcConverter.asCv(baseline),
					JrfcConverter.asCvArray(folderTemplates),
					Acc_Boolean.getBoolean(isSetFolderTemplate),
					Acc_Boolean.getBoolean(isAddFolderTemplate),
					Acc_Boolean.getBoolean(isRemoveFolderTemplate),
					JrfcConverter.asSearchOrderItemArray(searchOrders),
					JrfcConverter.asAccStringArray(changedValues) };

			// The returned CV's cvid identifies the modified rule, which is then wrapped as a
			// typed entity.
			CV myGenericProcessRule = AccentCaller.returnCv(context,"api_process_rule", "api_modify_generic_pr", args);
			GenericProcessRule returnObject = TypedObjectFactory.createApiEntity(GenericProcessRule.class, myGenericProcessRule.getCvid());
			// Miscellaneous attributes are written in a separate step after the modify call, and
			// only when there is at least one.
			List<Attribute> attrs = getMiscAttributes();
			if (!attrs.isEmpty()) {
				returnObject.setAttributes(context, attrs);
			}
			Map<String, Attribute> retAttrs;
			// With no return attributes requested, an empty map is cached and no attribute fetch
			// is made.
			if (returnAttributes.isEmpty()) {
				retAttrs = new HashMap<String, Attribute>();
			} else {
				List actualReturnAttrs = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
				retAttrs = returnObject.getAttributes(context, actualReturnAttrs);
			}
			return JrfcConverter.cacheAttributesOnControlledObject(returnObject, retAttrs);
		}
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException, RemoteException
	{
		// Any two of add, set and remove together are rejected; add and remove also share the
		// single folderTemplates field, so the last call's collection would win.
		if( (isAddFolderTemplate && isSetFolderTemplate) ||
			(isAddFolderTemplate && isRemoveFolderTemplate) ||
			(isRemoveFolderTemplate && isSetFolderTemplate) )
		{
			CcmError ccmError = new CcmError(ProductAPIErrors.CANNOT_ADD_SET_REMOVE_FT_TOGETHER_ON_PR, null, new String[] {}, null);
			throw new ModifyException(ccmError);
		}

		// A latest-baseline search needs search orders; a null or empty list fails here before any
		// server call.
		if( baselineSearchMode == ProcessRule.BaselineSearchMode.LatestBaseline &&
			(this.searchOrders == null || this.searchOrders.isEmpty()) )
		{
			CcmError ccmError = new CcmError(ProductAPIErrors.PROCESS_RULE_SEARCH_ORDER_REQUIRED, null, new String[] {}, null);
			throw new ModifyException(ccmError);
		}

		ServerCall sc = new ServerCall();
		return serverSide.callOnServer(sc);
	}

	@Override
	public GenericProcessRule execute() throws BusinessLogicException,
			ServerCommunicationException
	{
		return (GenericProcessRule)executeTemplate();
	}

	@Override
	public GenericProcessRuleModifyCmd setBaselineSearchMode(
			ProcessRule.BaselineSearchMode searchMode)
	{
		// Each override records its field name before delegating to the inherited setter, and
		// returns this so calls can be chained.
		changedValues.add("baseline_search_mode");
		super.setBaselineSearchMode(searchMode);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setBaseline(Baseline baseline)
	{
		changedValues.add("baseline");
		super.setBaseline(baseline);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setDescription(String description)
	{
		changedValues.add("description");
		super.setDescription(description);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setFolderTemplates(
			Collection<? extends FolderTemplate> templates)
	{
		// Replacing folder templates records nothing in changedValues; the folder template mode is
		// conveyed by the flags sent with the call.
		super.setFolderTemplates(templates);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setSearchOrder(
			List<ProcessRule.SearchOrderItem> searchOrders)
	{
		changedValues.add("search_orders");
		super.setSearchOrder(searchOrders);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setVersionMatchString(String string)
	{
		// Records "version_matching", which differs from the known attribute name
		// "baseline_version_matching" that the generic attribute setters would record.
		changedValues.add("version_matching");
		super.setVersionMatchString(string);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setPurpose(String purposeName)
	{
		changedValues.add("purpose");
		super.setPurpose(purposeName);
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setName(String name)
	{
		// Routed through the setAttributeString override, so "name" is recorded there as a known
		// attribute.
		setAttributeString("name", name);
		return this;
	}

	@Override
	public CmObjectCmd setAttribute(Attribute attribute)
	{
		// Unknown names are not recorded but are still handed to the inherited setter.
		if(getKnownAttributeNames().contains(attribute.getName()))
			changedValues.add(attribute.getName());
		return super.setAttribute(attribute);
	}

	@Override
	public CmObjectCmd setAttributeString(String name, String value)
	{
		if(getKnownAttributeNames().contains(name))
			changedValues.add(name);
		return super.setAttributeString(name, value);
	}

	@Override
	public CmObjectCmd setAttributes(Collection<? extends Attribute> attributes)
	{
		// Every known name in the collection is recorded, in iteration order, before all
		// attributes are passed on.
		for (Attribute attribute : attributes) {
			if(getKnownAttributeNames().contains(attribute.getName()))
				changedValues.add(attribute.getName());
		}
		return super.setAttributes(attributes);
	}

	@Override
	public GenericProcessRuleModifyCmd addFolderTemplates(
			Collection<? extends FolderTemplate> templates) {

		// Sets the add mode and replaces, rather than merges with, any collection stored by an
		// earlier folder template call.
		isAddFolderTemplate = true;
		this.folderTemplates = templates;
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd removeFolderTemplates(
			Collection<? extends FolderTemplate> templates) {

		isRemoveFolderTemplate = true;
		this.folderTemplates = templates;
		return this;
	}

	@Override
	public GenericProcessRuleModifyCmd setReturnAttributes(
			Collection<String> attributes)
	{
		super.setReturnAttributes(attributes);
		return this;
	}
}
