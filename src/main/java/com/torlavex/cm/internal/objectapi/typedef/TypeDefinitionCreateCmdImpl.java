/*
 * Creates a new type definition on the server by filling the hooks of the shared command base
 * class. The constructor marks five attributes for update. execute then checks privileges,
 * validates, adjusts suffixes and runs the inherited template call against the server method named
 * by getApiMethodName. The overrides tell the base that this is a create operation and that a new
 * type has no existing match patterns to merge with.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCreateCmd;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: TypeDefinitionCreateCmdImpl.java,3:java:BJ#1 %")
public class TypeDefinitionCreateCmdImpl extends TypeDefinitionCmdImpl implements TypeDefinitionCreateCmd {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Each instance gets its own new set holding the five default attribute names, so a new type
	 * always starts with these marked for update.
	 */
	public TypeDefinitionCreateCmdImpl(ClientSessionContext sessionContext, String apiName, ServerSideExecutor executor) {
		super(sessionContext, apiName, executor);
		
		Set<String> defaultAttributesToUpdate = new HashSet<String>();
		defaultAttributesToUpdate.add("is_active");
		defaultAttributesToUpdate.add("unix_file_match");
		defaultAttributesToUpdate.add("win_file_match");
		defaultAttributesToUpdate.add("unix_file_ignore");
		defaultAttributesToUpdate.add("win_file_ignore");
		this.setAttributeNamesToUpdate(defaultAttributesToUpdate);
	}

	@Override
	public TypeDefinition execute() throws BusinessLogicException, ServerCommunicationException{
		// Any of these steps that throws stops execute before executeTemplate runs, so the server
		// call is reached only after all three complete.
		this.checkForPrivileges();
		this.validateTypeProperties();
		this.addAndRemoveSuffixes();
		return (TypeDefinition) this.executeTemplate();
	}
	
	@Override
	protected void validateTypeProperties() throws BusinessLogicException {
		// The base checks run first; after them, super type and description must both be non-blank
		// for every create, whatever attributes are marked for update.
		super.validateTypeProperties();
		if (StringUtils.isNullOrBlank(getTypeDefinition().getSuperType())) {
			throw generateExceptionForNullOrEmptyValue("super type");
		}
		if (StringUtils.isNullOrBlank(getTypeDefinition().getDescription())) {
			throw generateExceptionForNullOrEmptyValue("description");
		}
	}


	@Override
	protected boolean isCreateOperation() {
		return true;
	}


	@Override
	protected List<String> getUnixMatchPatterns() {
		// A type being created has nothing stored on the server yet, so it has no existing Unix
		// patterns; the shared empty list is immutable.
		List<String> emptyList = Collections.emptyList();
		return emptyList;
	}


	@Override
	protected List<String> getWindowsMatchPatterns() {
		// Windows patterns are likewise empty for a type that does not exist yet.
		List<String> emptyList = Collections.emptyList();
		return emptyList;
	}


	@Override
	protected String getApiMethodName() {
		// The server function that executeTemplate invokes for a create.
		return "Api_create_type_definition";
	}

}
