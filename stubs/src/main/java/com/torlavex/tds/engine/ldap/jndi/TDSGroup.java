// Stand-in for the directory-server client library's TDSGroup (the maker's library, not served):
// a group entry found in the directory; TDSManager.getUsersOfGroup reads its members.
package com.torlavex.tds.engine.ldap.jndi;

public class TDSGroup
{
	final String dn;

	TDSGroup(String dn)
	{
		this.dn = dn;
	}
}
