/*
 * Entry point for working with folder templates as a group. Querying and attribute comparison
 * delegate to the controlled-object utilities of the CmRootImpl singleton. canCreate is a local
 * privilege check against the session user. The class holds no state of its own, so each method
 * depends only on its arguments and the shared root instance.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.FolderTemplateUtils;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderTemplateUtilsImpl.java,12:java:J#1 %")
public class FolderTemplateUtilsImpl implements FolderTemplateUtils {

	@Override
  public FolderTemplateCreateCmd getFolderTemplateCreateCmd(
  		ClientSessionContext context, String name) {
			throw new UnsupportedOperationException("FolderTemplateUtilsImpl.getFolderTemplateCreateCmd not yet implemented");
  }

	@Override
  public List<FolderTemplate> queryFolderTemplates(
          ClientSessionContext context, FolderTemplateQuery query,
          Collection<String> returnAttributes)
      throws BusinessLogicException, ServerCommunicationException
  {
      // The generic controlled-object query does the server work, and convertList turns its result
      // into the typed list returned here. The query and return attribute names are passed through
      // unchanged.
      return ObjectWithAttributesListUtils.convertList( CmRootImpl.getInstance().controlledObjectUtils().query(context, query, returnAttributes) );
  }

  /**
   * Applies the same rule as FolderTemplateImpl.canCopyToNewFolderTemplate: only an active
   * BuildMgr or Admin privilege allows creation. A security exception during user lookup prints
   * its trace and yields false.
   */
  @Override
  public boolean canCreate(ClientSessionContext context)
  		throws ServerCommunicationException, BusinessLogicException {
	    // Only someone with BuildMgr rights, or Administrator, may create Folder Templates
				CmUserRegistry registry;

	    CmUser who;
	    try {
	    	    registry = CmUserRegistry.forContext(context);
	          who = registry.getUser(context.getUsername());
	    } catch (CcmSecurityException e) {
	        e.printStackTrace();
	        return false;
	    }

	    // Only the active privilege set is checked, so privileges the user holds but has not
	    // activated do not count.
	    UserPrivilegeSet priv = who.getActivePrivilegeSet();

	    return priv.hasBuildMgrPrivilege() || priv.hasAdminPrivilege();
  	}

	@Override
	public void deleteFolderTemplates(ClientSessionContext context,
			Collection<FolderTemplate> folderTemplates) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("FolderTemplateUtilsImpl.deleteFolderTemplates not yet implemented");
	}

	  @Override
	  public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, FolderTemplate first, FolderTemplate second, List<String> attributeNames)
	    throws BusinessLogicException, ServerCommunicationException
	  {
	    // The comparison is delegated unchanged, and attributeNames chooses which attributes of
	    // the two templates are compared.
	    return CmRootImpl.getInstance().controlledObjectUtils().compareAttributes( context, first, second, attributeNames);
	  }
}
