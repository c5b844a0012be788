/*
 * Abstract base for folder template commands that collects template settings through chainable
 * setters, each returning this. Name, description and modifiable mode are stored as named
 * attributes. The query-based flag, task query, must-be-local flag and return attributes are kept
 * in plain fields and read back by the getters.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCmd;

import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: FolderTemplateCmdImpl.java,BJ#10:java:J#1 %")
public abstract class FolderTemplateCmdImpl extends CmObjectCmdImpl implements FolderTemplateCmd {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so getReturnAttributes gives an empty collection until a caller sets one.
	 */
	private Collection<String> returnAttributes = Collections.emptyList();
	
	private boolean queryBased;
	
	private TaskQuery taskQuery;
	
	private boolean mustBeLocal;		
	
	public FolderTemplateCmd setReturnAttributes(Collection<String> attrs) {
		this.returnAttributes = attrs;
		return this;
	}
	
	public FolderTemplateCmd setDescription(String description) {
		this.setAttributeString("description", description);
		return this;
	}
	
	public FolderTemplateCmd setName(String name) {
		// A null or blank name is refused before anything is stored.
		if (StringUtils.isNullOrBlank(name)) {
			throw new IllegalArgumentException("a name field is required to create a folder template");
		}
		this.setAttributeString("name", name);
		return this;
	}
	
	public FolderTemplateCmd setModifiableByMode(Folder.ModifiableByMode mode) {
		// The enum is converted to the template's stored attribute value under the name
		// writable_by.
		this.setAttributeString("writable_by", 
				Folder.ModifiableByMode.convertToFolderTemplateAttributeValue(mode));
		return this;
	}
	
	public FolderTemplateCmd setQueryBased(boolean queryBased) {
		this.queryBased = queryBased;
		return this;
	}
	
	public FolderTemplateCmd setTaskQuery(TaskQuery query) {
		this.taskQuery = query;
		return this;
	}

	public FolderTemplateCmd setMustBeLocal(boolean mustBeLocal) {
		this.mustBeLocal = mustBeLocal;
		return this;
	}

	public TaskQuery getTaskQuery() {
		return this.taskQuery;
	}

	public Collection<String> getReturnAttributes() {
		return this.returnAttributes;
	}

	public boolean isQueryBased() {
		return this.queryBased;
	}

	public boolean isMustBeLocal() {
		return this.mustBeLocal;
	}
}
