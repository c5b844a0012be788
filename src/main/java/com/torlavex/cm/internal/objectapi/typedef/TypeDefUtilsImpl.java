/*
 * Fetches every type definition from the server in one call with no arguments. From that list it
 * derives three views: regex-to-types mappings per platform, the types ignored on a platform, and
 * a lookup by name. Each shorter overload fetches the full list and delegates to the overload
 * taking a typeDefs collection. Callers can fetch once with getAllTypeDefinitions and pass the
 * same list to several queries instead of making a server call for each.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.typedef.TypeDef;
import com.torlavex.cm.objectapi.typedef.TypeDefUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

@Version("%full_filespec: TypeDefUtilsImpl.java,1:java:J#1 %")
public class TypeDefUtilsImpl implements TypeDefUtils {

    public TypeDefUtilsImpl() {
    }

    @Override
    public Collection<TypeDef> getAllTypeDefinitions(ClientSessionContext context) throws ServerCommunicationException,
        BusinessLogicException {
        // Api_get_type_definitions takes no arguments, so an empty array is sent.
        RFC_Argument[] args = new RFC_Argument[] {
        };
        return AccentCaller.returnTypeDefList(context, "apigen", "Api_get_type_definitions", args);
    }

    @Override
    public Map<Pattern, Collection<TypeDef>> getTypeMappings(ClientSessionContext context, TypeDef.Platform platform)
        throws ServerCommunicationException, BusinessLogicException {
        return getTypeMappings(context, platform, getAllTypeDefinitions(context));
    }

    @Override
    public Map<Pattern, Collection<TypeDef>> getTypeMappings(ClientSessionContext context, TypeDef.Platform platform,
        Collection<TypeDef> typeDefs) throws ServerCommunicationException, BusinessLogicException {
        // Groups by regex source string because Pattern has no value equality. The keys become
        // Patterns only at the end.
        final Map<String, Collection<TypeDef>> uniqueCollection = new HashMap<String, Collection<TypeDef>>();
        final Map<Pattern, Collection<TypeDef>> result = new HashMap<Pattern, Collection<TypeDef>>();
        for (TypeDef typeDef : typeDefs) {
            for (Pattern typeMapping : typeDef.getTypeMappings(platform)) {
                String mapping = typeMapping.toString();
                // Mappings whose source is the empty string are skipped, so the empty string never
                // becomes a key.
                if (mapping.equals("")) {
                    continue;
                }
                // Example: if types A and B both map the source string for .txt files, the first
                // sight creates the set {A}, and the second adds B to make {A, B}. A type that
                // lists the same source twice is added to the set again, with no second entry.
                if (uniqueCollection.containsKey(mapping)) {
                    uniqueCollection.get(mapping).add(typeDef);
                } else {
                    Set<TypeDef> newSet = new HashSet<TypeDef>();
                    newSet.add(typeDef);
                    uniqueCollection.put(mapping, newSet);
                }
            }
        }
        // Each key is compiled again, so the returned Patterns are new objects, not the ones held
        // by the TypeDefs. A key appears once however many types share it.
        for (String key : uniqueCollection.keySet()) {
            result.put(Pattern.compile(key), uniqueCollection.get(key));
        }
        return result;
    }

    @Override
    public Collection<TypeDef> getIgnoredTypes(ClientSessionContext context, TypeDef.Platform platform)
        throws ServerCommunicationException, BusinessLogicException {
        return getIgnoredTypes(context, platform, getAllTypeDefinitions(context));
    }

    @Override
    public Collection<TypeDef> getIgnoredTypes(ClientSessionContext context, TypeDef.Platform platform, Collection<TypeDef> typeDefs)
        throws ServerCommunicationException, BusinessLogicException {
        // Collects matches in a HashSet, so input order is not kept. An empty typeDefs collection
        // yields an empty set.
        final Collection<TypeDef> ret = new HashSet<TypeDef>();
        for (TypeDef typeDef : typeDefs) {
            if (typeDef.isIgnore(platform)) {
                ret.add(typeDef);
            }
        }
        return ret;
    }

    @Override
    public TypeDef getTypeDefWithName(ClientSessionContext context, String typeName)
        throws ServerCommunicationException, BusinessLogicException {
        return getTypeDefWithName(context, typeName, getAllTypeDefinitions(context));
    }

    @Override
    public TypeDef getTypeDefWithName(ClientSessionContext context, String typeName, Collection<TypeDef> typeDefs)
            throws ServerCommunicationException, BusinessLogicException {
        // Returns the first exact, case-sensitive name match in iteration order. It returns null
        // when nothing matches, including when typeName is null.
        for (TypeDef td : typeDefs) {
            if (td.getName().equals(typeName)) {
                return td;
            }
        }
        return null;
    }
}
