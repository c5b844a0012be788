/*
 * Copy command for folder templates built on the create command, which receives the origin
 * template name. Its getters read the name, description and writable_by values back from the
 * stored attributes, converting them where needed.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;

@Version("%full_filespec: FolderTemplateCopyCmdImpl.java,BJ#7:java:J#1 %")
public class FolderTemplateCopyCmdImpl extends FolderTemplateCreateCmdImpl implements FolderTemplateCopyCmd {

	private static final long serialVersionUID = 1L;

	public FolderTemplateCopyCmdImpl(ClientSessionContext context, String originName, ServerSideExecutor serverSide) {
		super(context, originName, serverSide);
	}
	
	@Override
	public String getName() {
		return this.getWellKnownAttributeValueString("name");
	}
	
	@Override
	public String getDescription() {
		return this.getWellKnownAttributeValueString("description");
	}
	
	@Override
	public Folder.ModifiableByMode getModifiableByMode() {
		// convertToFolderTemplateEnum reverses the conversion done in setModifiableByMode.
		return Folder.ModifiableByMode.convertToFolderTemplateEnum(this.getWellKnownAttributeValueString("writable_by"));
	}
	
	@Override
	public boolean isManual() {
		// Manual is defined as the complement of the query-based flag, so a template is always
		// exactly one of the two.
		return !this.isQueryBased();
	}
}
