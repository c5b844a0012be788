/*
 * Declares the security operations beyond SecurityUtils that take a client session context:
 * building a FileSystemPrivilegesTable from a StateTable, listing every available group, and
 * modifying a named group with a list of user names.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.security.SecurityUtils;

import java.util.List;

@SuppressWarnings("deprecation")
@Version("%full_filespec: InternalSecurityUtils.java,BJ#7:java:J#2 %")
public interface InternalSecurityUtils extends SecurityUtils
{
  /**
   * Builds a FileSystemPrivilegesTable from the given StateTable, and can fail with a
   * communication or CcmSecurityException.
   */
  public FileSystemPrivilegesTable getCvTypeTable(ClientSessionContext context, StateTable stateTable) throws ServerCommunicationException, CcmSecurityException;
  @Override
  public List<String> getAllAvailableGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
  public boolean modifyGroup(ClientSessionContext context, String groupName, List<String> users) throws BusinessLogicException, ServerCommunicationException;
}
