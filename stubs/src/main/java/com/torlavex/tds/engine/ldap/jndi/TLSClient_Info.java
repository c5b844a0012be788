// Stand-in for the directory-server client library's TLSClient_Info (the maker's library, not
// served): the client's TLS settings for a secure connection. The stand-in's secure connections
// use the JVM's default SSL settings (javax.net.ssl.* system properties), so it holds none.
package com.torlavex.tds.engine.ldap.jndi;

public class TLSClient_Info
{
	public TLSClient_Info()
	{
	}
}
