// Stand-in for the directory-server client library's TDSNamingEnumeration (the maker's library,
// not served): the results of TDSManager.tdssearch, as TDSUser or TDSGroup objects.
package com.torlavex.tds.engine.ldap.jndi;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

public class TDSNamingEnumeration implements NamingEnumeration<Object>
{
	private final NamingEnumeration<SearchResult> results;

	private final boolean groups;

	TDSNamingEnumeration(NamingEnumeration<SearchResult> results, boolean groups)
	{
		this.results = results;
		this.groups = groups;
	}

	@Override
	public boolean hasMore() throws NamingException
	{
		return results.hasMore();
	}

	@Override
	public Object next() throws NamingException
	{
		SearchResult result = results.next();
		if (groups)
			return new TDSGroup(result.getNameInNamespace());
		return new TDSUser(result.getNameInNamespace(), result.getAttributes());
	}

	@Override
	public boolean hasMoreElements()
	{
		try {
			return hasMore();
		} catch (NamingException e) {
			return false;
		}
	}

	@Override
	public Object nextElement()
	{
		try {
			return next();
		} catch (NamingException e) {
			throw new java.util.NoSuchElementException(e.toString());
		}
	}

	@Override
	public void close() throws NamingException
	{
		results.close();
	}
}
