/*
 * Collects attribute values in three forms (a single Attribute, a name and string value, or a
 * collection), then execute returns a ControlledObject. Each setter is declared to return the
 * command, so calls can be chained.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;

@Version("%full_filespec: CmObjectCmd.java,BJ#8:java:J#1 %")
public interface CmObjectCmd
{
	CmObjectCmd setAttribute(Attribute attr);
	CmObjectCmd setAttributeString(String attrName, String attrValue);
	/**
	 * The wildcard accepts a collection of any Attribute subtype, for example a List of a
	 * subclass, with no conversion by the caller.
	 */
	CmObjectCmd setAttributes(Collection<? extends Attribute> attrs);
	ControlledObject execute() throws BusinessLogicException, ServerCommunicationException;
}
