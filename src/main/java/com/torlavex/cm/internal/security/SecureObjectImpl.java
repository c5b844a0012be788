package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AttributeText;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.security.SecureObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The group security of one object, kept in its "groups" attribute: the group names, read source
 * groups with the ":readsource" suffix.
 */
@Version("%full_filespec: SecureObjectImpl.java,1:java:BJ#1 %")
public class SecureObjectImpl implements SecureObject, Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String GROUPS_ATTRIBUTE_NAME = "groups";

  private final CmObject cmObject;

  public SecureObjectImpl(CmObject cmObject)
  {
    this.cmObject = cmObject;
  }

  /**
   * Only group managers may change an object's groups.
   */
  public boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
  {
    CmUser user;
    try
    {
      user = CmUserRegistry.forContext(context).getUser(context.getUsername());
    }
    catch (CcmSecurityException e)
    {
      throw new BusinessLogicException(null, e);
    }
    return user != null && user.getActivePrivilegeSet().hasGroupMgrPrivilege();
  }

  /**
   * The entries of the "groups" attribute as written, in order. An absent or empty attribute gives
   * an empty set.
   */
  public Set<String> getGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
  {
    Set<String> groups = new LinkedHashSet<String>();
    String groupsValue = this.cmObject.getAttributeAsString(context, GROUPS_ATTRIBUTE_NAME);
    if (null == groupsValue || groupsValue.trim().equals(""))
    {
      return groups;
    }
    for (String group : groupsValue.trim().split("[ \n\t,]+"))
    {
      groups.add(group);
    }
    return groups;
  }

  /**
   * Replaces the whole "groups" attribute with the given entries, one a line.
   */
  public void setGroups(ClientSessionContext context, Collection<String> groups) throws BusinessLogicException, ServerCommunicationException
  {
    StringBuilder allGroups = new StringBuilder();
    for (String group : groups)
    {
      if (allGroups.length() > 0)
        allGroups.append("\n");
      allGroups.append(group);
    }
    this.cmObject.setAttribute(context, new AttributeText(GROUPS_ATTRIBUTE_NAME, "uptext", allGroups.toString()));
  }
}
