/*
 * Declares only execute, which returns a map from each ControlledObject to its list of
 * AttributeInfo entries. Unlike the broadcasting commands here, it extends nothing and cannot be
 * stopped.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.util.List;
import java.util.Map;

@Version("%full_filespec: ControlledObjectGetAttributeListCmd.java,J#2:java:BJ#1 %")
public interface ControlledObjectGetAttributeListCmd
{
    public Map<ControlledObject,List<AttributeInfo>> execute() throws BusinessLogicException, ServerCommunicationException;
}
