// Stand-in for the directory-server client library's TDSUser (the maker's library, not served):
// a user entry found in the directory, with the attributes the search asked for.
package com.torlavex.tds.engine.ldap.jndi;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class TDSUser
{
	final String dn;

	private final Attributes attributes;

	TDSUser(String dn, Attributes attributes)
	{
		this.dn = dn;
		this.attributes = attributes;
	}

	/**
	 * The first value of the named attribute, or null if the entry has none.
	 */
	public String getAttrIdVal(String attrId) throws NamingException
	{
		Attribute attribute = attributes == null ? null : attributes.get(attrId);
		if (attribute == null || attribute.size() == 0)
			return null;
		Object value = attribute.get();
		return value == null ? null : value.toString();
	}
}
