/*
 * Changes an existing type definition on the server through the shared command base class. execute
 * checks privileges and validates, then loads the stored definition by name and fails with
 * TYPE_TO_MODIFY_NOT_FOUND if there is none. It then adjusts suffixes and runs the template call
 * against the modify server method. The stored definition kept in a field is what the pattern
 * hooks return, so those hooks only work after that lookup in execute.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionModifyCmd;

import java.io.Serializable;
import java.util.List;

@Version("%full_filespec: TypeDefinitionModifyCmdImpl.java,5:java:BJ#1 %")
public class TypeDefinitionModifyCmdImpl extends TypeDefinitionCmdImpl implements TypeDefinitionModifyCmd {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The definition as stored on the server, loaded in execute; it stays null until then, and
	 * both pattern getters dereference it.
	 */
	private TypeDefinition typeDefinition = null;
	private ClientSessionContext context;
	
	public TypeDefinitionModifyCmdImpl(ClientSessionContext sessionContext,
			String apiName, ServerSideExecutor executor) {
		super(sessionContext, apiName, executor);
		this.context = sessionContext;
	}

	@Override
	public TypeDefinition execute() throws BusinessLogicException, ServerCommunicationException{
		this.checkForPrivileges();
		this.validateTypeProperties();
		// The name of the requested definition is used to look up the stored one; a missing type
		// yields null from this lookup.
		typeDefinition = CmRootFactory.getCmRoot().typeDefinitionUtils().getTypeDefinition(context, getTypeDefinition().getName());
		// The error carries the requested name and is thrown before any suffix change or server
		// update.
		if(typeDefinition == null){
			CcmError modTypeNotFound = new CcmError(ProductAPIErrors.TYPE_TO_MODIFY_NOT_FOUND, 
														null, getTypeDefinition().getName(), null);
			throw new BusinessLogicException(modTypeNotFound);
		} 
		// Runs after the lookup because the pattern hooks it may use read the stored definition.
		this.addAndRemoveSuffixes();
		return (TypeDefinition) this.executeTemplate();
	}

	@Override
	protected void validateTypeProperties() throws BusinessLogicException {
		super.validateTypeProperties();
		// Super type and description are required only when they are marked for update, unlike
		// create, where they are always required.
		if(getAttributeNamesToUpdate().contains("super_type")){
			if (StringUtils.isNullOrBlank(getTypeDefinition().getSuperType())) {
				throw generateExceptionForNullOrEmptyValue("super type");
			}
		}
		if(getAttributeNamesToUpdate().contains("type_description")){
			if (StringUtils.isNullOrBlank(getTypeDefinition().getDescription())) {
				throw generateExceptionForNullOrEmptyValue("description");
			}
		}
		// Only the type named "dir" is refused when inactive; here the error arguments are [1,
		// "dir"], since isCreateOperation returns false.
		if (!getTypeDefinition().isActive() && getTypeDefinition().getName().equals("dir")) {
			// first argument: 0 for create, 1 for modify
			Serializable[] errorArgs = {isCreateOperation() ? 0 : 1, "dir"};
			throw new BusinessLogicException(new CcmError(ProductAPIErrors.TYPE_DIR_CANNOT_BE_INACTIVE,
					errorArgs, null, null));
		}
	}


	@Override
	protected boolean isCreateOperation() {
		return false;
	}


	@Override
	protected List<String> getUnixMatchPatterns() {
		// Existing Unix patterns come from the stored server copy, not from the requested changes.
		return typeDefinition.getUnixMatch();
	}


	@Override
	protected List<String> getWindowsMatchPatterns() {
		return typeDefinition.getWindowsMatch();
	}


	@Override
	protected String getApiMethodName() {
		return "Api_modify_type_definition";
	}

}
