/*
 * Declares session-bound lookups over type definitions: listing them all, grouping them by file
 * pattern for a platform, picking those ignored on a platform, and finding one by name. Apart from
 * the full listing, each lookup comes as a pair of overloads, one of which also takes a
 * caller-supplied collection of TypeDef. Every method needs a ClientSessionContext and may throw
 * ServerCommunicationException or BusinessLogicException.
 */
package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

@Version("%full_filespec: TypeDefUtils.java,1:java:J#1 %")
public interface TypeDefUtils {
	
	public abstract Collection<TypeDef> getAllTypeDefinitions(
			ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Each Pattern key maps to a collection of TypeDef, so one file pattern can stand for several
	 * types on the same platform.
	 */
	public abstract Map<Pattern, Collection<TypeDef>> getTypeMappings(
			ClientSessionContext context, TypeDef.Platform plat)
			throws ServerCommunicationException, BusinessLogicException;

	public abstract Map<Pattern, Collection<TypeDef>> getTypeMappings(
			ClientSessionContext context, TypeDef.Platform plat,
			Collection<TypeDef> typeDefs) throws ServerCommunicationException,
			BusinessLogicException;

	public abstract Collection<TypeDef> getIgnoredTypes(
			ClientSessionContext context, TypeDef.Platform plat)
			throws ServerCommunicationException, BusinessLogicException;

	public abstract Collection<TypeDef> getIgnoredTypes(
			ClientSessionContext context, TypeDef.Platform plat,
			Collection<TypeDef> typeDefs) throws ServerCommunicationException,
			BusinessLogicException;

	public abstract TypeDef getTypeDefWithName(ClientSessionContext context,
			String name) throws ServerCommunicationException,
			BusinessLogicException;

	public abstract TypeDef getTypeDefWithName(ClientSessionContext context,
			String name, Collection<TypeDef> typeDefs)
			throws ServerCommunicationException, BusinessLogicException;
	
}
