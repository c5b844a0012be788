/*
 * Reads and writes an object's group security, all kept in its single "groups" text attribute.
 * Entries are split on spaces, tabs, newlines or commas. Entries ending in ":readsource" are read
 * groups and the rest are modify groups, so getReadGroups parses what
 * setReadAndModifyGroupSecurity writes.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AttributeText;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.security.ReadSecureObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

@Version("%full_filespec: ReadSecureObjectImpl.java,1:java:BJ#1 %")
public class ReadSecureObjectImpl implements ReadSecureObject
{
  private static final long serialVersionUID = 1L;

  /**
   * Set once by the constructor, and every read and write goes through this object's "groups"
   * attribute.
   */
  private CmObject cmObject = null;

  public ReadSecureObjectImpl(CmObject cmObject)
  {
    this.cmObject = cmObject;
  }

  @SuppressWarnings("boxing")
  public Set<String> getReadGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
  {
    Set<String> readGroups = new HashSet();
    String readGroupsValue = this.cmObject.getAttributeAsString(context,"groups");

    // A missing or empty attribute returns an empty set without splitting.
    if(null == readGroupsValue || readGroupsValue.equals(""))
    {
      return readGroups;
    }

    {
      // For "dev,qa:readsource\n ops:readsource", the split gives dev, qa:readsource and
      // ops:readsource, and the loop keeps qa and ops.
      String[] groupsValue = readGroupsValue.split("[ \n\t,]+");

      for (int i = 0; i < groupsValue.length; ++i)
      {
        if(groupsValue[i].endsWith(":readsource"))
        {
          // endsWith makes lastIndexOf find the trailing suffix, so "a:readsource:readsource"
          // yields "a:readsource", and duplicate names collapse in the set.
          readGroups.add(groupsValue[i].substring(0, groupsValue[i].lastIndexOf(":readsource")));
        }
      }
    }

    return readGroups;
  }

  public void setReadAndModifyGroupSecurity(ClientSessionContext context, Collection<String> readGroups, Collection<String> modifyGroups) throws BusinessLogicException, ServerCommunicationException
  {
    // Shared by both loops, so only the first entry gets no newline before it.
    boolean first = true;
    StringBuilder allGroups = new StringBuilder();

    for (String group : modifyGroups)
    {
      if(first)
        first = false;
      else
        allGroups.append("\n");
      allGroups.append(group);
    }

    for (String group : readGroups)
    {
      if(first)
        first = false;
      else
        allGroups.append("\n");
      // With modify groups [dev] and read groups [qa], the text becomes "dev\nqa:readsource", and
      // with both empty it becomes "".
      allGroups.append(group + ":readsource");
    }

    // Overwrites the whole attribute, dropping any entries not passed in.
    this.cmObject.setAttribute(context, new AttributeText("groups", "uptext",  allGroups.toString()));
  }
}
