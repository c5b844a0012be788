/*
 * Holds one type definition: its name, supertype, binary, directory and project flags, and
 * per-platform filename mappings and ignore flags. The package-private constructor stores values
 * exactly as given. The public constructor unwraps a JTypeDef field by field and compiles each
 * mapping string into a Pattern. The two platform accessors return the Windows value for
 * Platform.Windows and the Unix value for any other platform.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JTypeDef;
import com.torlavex.cm.objectapi.typedef.TypeDef;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Pattern;

@Version("%full_filespec: TypeDefImpl.java,1:java:J#1 %")
public class TypeDefImpl implements TypeDef, Serializable {

    private final String name;
    private final String superType;
    private final boolean isBinaryType;
    private final boolean isDirectoryType;
    private final boolean isProjectType;
    /**
     * Pattern keeps identity equality, so these sets can hold two entries compiled from the same
     * source string.
     */
    private final Collection<Pattern> winTypeMappings;
    private final Collection<Pattern> unixTypeMappings;
    private final boolean ignoreOnWindows;
    private final boolean ignoreOnUnix;

    /**
     * Stores both mapping collections as passed, with no copying or compiling.
     */
    TypeDefImpl(String name, String superType, boolean isBinaryType, boolean isDirectoryType,
        boolean isProjectType, Collection<Pattern> winTypeMappings, Collection<Pattern> unixTypeMappings,
        boolean ignoreOnWindows, boolean ignoreOnUnix) {
        this.name = name;
        this.superType = superType;
        this.isBinaryType = isBinaryType;
        this.isDirectoryType = isDirectoryType;
        this.isProjectType = isProjectType;
        this.winTypeMappings = winTypeMappings;
        this.unixTypeMappings = unixTypeMappings;
        this.ignoreOnWindows = ignoreOnWindows;
        this.ignoreOnUnix = ignoreOnUnix;
    }

    /**
     * Each field is read through its getter's getValue. Mapping strings are compiled without
     * flags. A malformed regex throws PatternSyntaxException and aborts construction.
     */
    public TypeDefImpl(JTypeDef typeDef) {
        this.name = typeDef.getName().getValue();
        this.superType = typeDef.getSuperType().getValue();
        this.isBinaryType = typeDef.getIsBinaryType().getValue();
        this.isDirectoryType = typeDef.getIsDirectoryType().getValue();
        this.isProjectType = typeDef.getIsProjectType().getValue();
        String[] winTMs = typeDef.getWinTypeMappings().getValue();
        String[] unixTMs = typeDef.getUnixTypeMappings().getValue();
        this.ignoreOnWindows = typeDef.getIgnoreOnWindows().getValue();
        this.ignoreOnUnix = typeDef.getIgnoreOnUnix().getValue();
        this.winTypeMappings = new HashSet<Pattern>();
        this.unixTypeMappings = new HashSet<Pattern>();
        for (String isString : winTMs) {
            Pattern p = Pattern.compile(isString);
            this.winTypeMappings.add(p);
        }
        for (String isString : unixTMs) {
            Pattern p = Pattern.compile(isString);
            this.unixTypeMappings.add(p);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSuperType() {
        return superType;
    }

    @Override
    public boolean isBinaryType() {
        return isBinaryType;
    }

    @Override
    public boolean isDirectoryType() {
        return isDirectoryType;
    }

    @Override
    public boolean isProjectType() {
        return isProjectType;
    }

    @Override
    public Collection<Pattern> getTypeMappings(Platform platform) {
        // Any value other than Platform.Windows, null included, selects the Unix set. The stored
        // collection itself is returned, so changes made by a caller change this object.
        if (platform == Platform.Windows) {
            return winTypeMappings;
        }
        return unixTypeMappings;
    }

    @Override
    public boolean isIgnore(Platform platform) {
        // Uses the same selection rule as getTypeMappings: Windows for Platform.Windows, Unix
        // otherwise.
        if (platform == Platform.Windows) {
            return ignoreOnWindows;
        }
        return ignoreOnUnix;
    }
}
