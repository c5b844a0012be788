package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Collections;

/**
 * Class that represents a type definition.
 */
@Version("%full_filespec: JTypeDefinition.java,3:java:BJ#1 %")
public class JTypeDefinition
                       extends Acc_Composite
                       implements RfcConstructor<JTypeDefinition> {
    /** The "seed" instance used for creating from the RFC */
    public static final RfcConstructor<JTypeDefinition> SEED = 
                     new JTypeDefinition();
    /** Serial Version UID*/
    private static final long serialVersionUID = 1L;
    /** The types of this composite type */
    private static final RFCType<?>[] COMPOSITE_TYPES = 
        new RFCType<?>[] { Acc_String.getRfcType (),
                           Acc_String.getRfcType (), 
                           Acc_String.getRfcType (),
                           Acc_String.getRfcType (),
                           Acc_Integer.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_Boolean.getRfcType (),
                           Acc_StringArray.RFC_TYPE,
                           Acc_StringArray.RFC_TYPE,
                           Acc_Boolean.getRfcType(),
                           Acc_Boolean.getRfcType(),
                           Acc_Boolean.getRfcType()
    };
    /** The RFC type associated to the Java class */
    public static final RFCType<JTypeDefinition> RFC_TYPE =
        RFCType.createCompType(COMPOSITE_TYPES, SEED);
    
    /**
     * Name string for the type.
     */
    private Acc_String name;
    
    /** Name of direct super type. */
    private Acc_String superType;
    /**
     * Description for type.
     */
    private Acc_String description;
    
    /** Default template for type. */
    private Acc_String sourceTemplate;
    /**
     * Range for keyword expansion.
     */
    private Acc_Integer rangeForKeywordExpansion;

    /** True if object is active. */
    private Acc_Boolean isActive;

    /** True if base model type */
    private Acc_Boolean isBaseModelType;

    /** True if files get execute permission */
    private Acc_Boolean isExecuteFilePermission;
    /** True if parallel check in permitted */
    private Acc_Boolean isParallelCheckInPermitted;
    
    /** True if parallel check out permitted */
    private Acc_Boolean isParallelCheckOutPermitted;

    /**
     * True if file on unix platform are ignored while configuring the
     * member.
     */
    private Acc_Boolean isUnixIgnore;

    /**
     * True, if file on windows platform are ignored while configuring the
     * member.
     */
    private Acc_Boolean isWindowsIgnore;

    /** File pattern list matched on UNIX platform */
    private Acc_StringArray unixMatchList;
    /** File pattern list matched on Windows platform */
    private Acc_StringArray windowsMatchList;
    
    /** Range for keyword expansion is inherited from super type definition when TRUE */
    private Acc_Boolean rangeInherited;
    /** Parallel check in permitted is inherited from super type definition when TRUE */
    private Acc_Boolean parallelCheckInInherited;
    
    /** Parallel check out permitted is inherited from super type definition when TRUE */
    private Acc_Boolean parallelCheckOutInherited;
    
    /**
     * Default constructor.
     */
    private JTypeDefinition() {
    }
    /**
     * Create JTypeDefinition object from object passed.
     * 
     * @param jTypeDef JTypeDefinition object.
     */
    public JTypeDefinition(final JTypeDefinition jTypeDef) {
        // Copies references only, so both instances share the same Acc_ values afterwards. A
        // setter on one replaces that field only in that instance.
        this.name = jTypeDef.name;
        this.superType = jTypeDef.superType;
        this.description = jTypeDef.description;
        this.sourceTemplate = jTypeDef.sourceTemplate;
        this.rangeForKeywordExpansion = jTypeDef.rangeForKeywordExpansion;
        this.isActive = jTypeDef.isActive;
        this.isBaseModelType = jTypeDef.isBaseModelType;
        this.isExecuteFilePermission = jTypeDef.isExecuteFilePermission;
        this.isParallelCheckInPermitted = jTypeDef.isParallelCheckInPermitted;
        this.isParallelCheckOutPermitted = jTypeDef.isParallelCheckOutPermitted;
        this.isUnixIgnore = jTypeDef.isUnixIgnore;
        this.isWindowsIgnore = jTypeDef.isWindowsIgnore;
        this.unixMatchList = jTypeDef.unixMatchList;
        this.windowsMatchList = jTypeDef.windowsMatchList;
        this.rangeInherited = jTypeDef.rangeInherited;
        this.parallelCheckInInherited = jTypeDef.parallelCheckInInherited;
        this.parallelCheckOutInherited = jTypeDef.parallelCheckOutInherited;
    }
    
    /**
     * Create JTypeDefinition object from object passed.
     * 
     * @param typeDef TypeDefinition object.
     */
    public JTypeDefinition(final TypeDefinition typeDef) {
        
        // Null strings from typeDef become Acc_String.EMPTY_STRING, so none of the four string
        // fields is left null by this constructor.
        setName(typeDef.getName() == null ?
            Acc_String.EMPTY_STRING : new Acc_String(typeDef.getName()));
        
        setSuperType(typeDef.getSuperType() == null ?
            Acc_String.EMPTY_STRING : new Acc_String(typeDef.getSuperType()));
        
        setDescription(typeDef.getDescription() == null ?
            Acc_String.EMPTY_STRING : new Acc_String(typeDef.getDescription()));
        
        setSourceTemplate(typeDef.getSourceTemplate() == null ?
            Acc_String.EMPTY_STRING :new Acc_String(typeDef.getSourceTemplate()));

        // A null range is stored as 0, and the null case is recorded separately in rangeInherited
        // below. The value 0 alone does not say whether the range was inherited.
        setRangeForKeywordExpansion((typeDef.getRangeForKeywordExpand() == null) ?
            new Acc_Integer(0) : new Acc_Integer((typeDef.getRangeForKeywordExpand().intValue())));

        setIsActive(new Acc_Boolean(typeDef.isActive()));
        
        setIsExecuteFilePermission(new Acc_Boolean(typeDef.isExecuteFilePermission()));
        
        // A null check-in permission becomes false; parallelCheckInInherited, set below, is true
        // in exactly this case.
        setIsParallelCheckInPermitted((typeDef.isParallelCheckInPermitted() == null) ?
            Acc_Boolean.getBoolean(false) : new Acc_Boolean(
                    typeDef.isParallelCheckInPermitted().booleanValue()));

        // Same rule as check-in: null becomes false and is marked through
        // parallelCheckOutInherited.
        setIsParallelCheckOutPermitted((typeDef.isParallelCheckOutPermitted() == null) ?
            Acc_Boolean.getBoolean(false) : new Acc_Boolean(
            typeDef.isParallelCheckOutPermitted().booleanValue()));
        
        setIsUnixIgnore(new Acc_Boolean(typeDef.isUnixIgnore()));
        
        setIsWindowsIgnore(new Acc_Boolean(typeDef.isWindowsIgnore()));
        
        // Always false from this constructor, whatever typeDef holds.
        setIsBaseModelType(Acc_Boolean.getBoolean(false));
        
        // A null match list becomes an empty string array rather than null; the Windows list below
        // follows the same rule.
        setUnixMatchList(typeDef.getUnixMatch() == null ?
            JrfcConverter.asAccStringArray(Collections.<String> emptyList()) :
                JrfcConverter.asAccStringArray(typeDef.getUnixMatch()));

        setWindowsMatchList(typeDef.getWindowsMatch() == null ?
            JrfcConverter.asAccStringArray(Collections.<String> emptyList()) : 
                JrfcConverter.asAccStringArray(typeDef.getWindowsMatch()));
        // Each inherited flag is true exactly when the matching typeDef value is null. For
        // example, a null range gives range 0 with rangeInherited true, while an explicit 0 gives
        // range 0 with rangeInherited false. These calls re-read typeDef, so they rely on its
        // getters returning the same nullness as above.
        final Acc_Boolean rangeInherited = new Acc_Boolean(typeDef.getRangeForKeywordExpand() == null);
        setIsRangeInherited(rangeInherited);
        
        final Acc_Boolean parallelCheckInInherited = new Acc_Boolean(typeDef.isParallelCheckInPermitted() == null);
        setIsParallelCheckInInherited(parallelCheckInInherited);
        
        final Acc_Boolean parallelCheckOutInherited = new Acc_Boolean(typeDef.isParallelCheckOutPermitted() == null);
        setIsParallelCheckOutInherited(parallelCheckOutInherited);
    }
    
    /**
     * Reads the fields of this type definition from the RFC stream.
     * 
     * @param in The stream to read from
     * @throws CcmIOException On read errors
     */
    public void readfromRFC(final PushbackInputStream in) throws CcmIOException {
        // The seeds must follow COMPOSITE_TYPES exactly: 4 strings, 1 integer, 7 booleans, 2
        // string arrays and 3 booleans, 17 entries in all at indices 0 to 16. This method
        // overwrites every field of this instance.
        final Acc_Object [] objects = this.read(in, new RfcConstructor<?> [] {
                Acc_String.SEED, Acc_String.SEED, 
                Acc_String.SEED, Acc_String.SEED, 
                Acc_Integer.SEED, Acc_Boolean.SEED,
                Acc_Boolean.SEED, Acc_Boolean.SEED, 
                Acc_Boolean.SEED, Acc_Boolean.SEED,
                Acc_Boolean.SEED, Acc_Boolean.SEED, 
                Acc_StringArray.SEED, Acc_StringArray.SEED,
                Acc_Boolean.SEED, Acc_Boolean.SEED,
                Acc_Boolean.SEED });
        // The index-to-field mapping must match the order in writetoRFC. Most slots are booleans,
        // so swapping two assignments would exchange flags without any error, and only a type
        // mismatch fails through a ClassCastException.
        this.name = (Acc_String) objects[0];
        this.superType = (Acc_String) objects[1];
        this.description = (Acc_String) objects[2];
        this.sourceTemplate = (Acc_String) objects[3];
        this.rangeForKeywordExpansion = (Acc_Integer) objects[4];
        this.isActive = (Acc_Boolean) objects[5];
        // Index 6 is isBaseModelType and index 7 is isExecuteFilePermission; this follows the wire
        // order, which is not the order the TypeDefinition constructor sets them in.
        this.isBaseModelType = (Acc_Boolean) objects[6];
        this.isExecuteFilePermission = (Acc_Boolean) objects[7];
        this.isParallelCheckInPermitted = (Acc_Boolean) objects[8];
        this.isParallelCheckOutPermitted = (Acc_Boolean) objects[9];
        this.isUnixIgnore = (Acc_Boolean) objects[10];
        this.isWindowsIgnore = (Acc_Boolean) objects[11];
        this.unixMatchList = (Acc_StringArray) objects[12];
        this.windowsMatchList = (Acc_StringArray) objects[13];
        this.rangeInherited = (Acc_Boolean) objects[14];
        this.parallelCheckInInherited = (Acc_Boolean) objects[15];
        this.parallelCheckOutInherited = (Acc_Boolean) objects[16];
    }

    @Override
    public void writetoRFC (OutputStream os) throws CcmIOException {
        // The order is identical to COMPOSITE_TYPES and to the indices in readfromRFC; adding or
        // moving a field requires changing all three together.
        write (os, 
               new Acc_Object [] {
                       name, 
                       superType, 
                       description, 
                       sourceTemplate,
                       rangeForKeywordExpansion, 
                       isActive,
                       isBaseModelType, 
                       isExecuteFilePermission, 
                       isParallelCheckInPermitted,
                       isParallelCheckOutPermitted, 
                       isUnixIgnore, 
                       isWindowsIgnore,
                       unixMatchList, 
                       windowsMatchList, 
                       rangeInherited,
                       parallelCheckInInherited,
                       parallelCheckOutInherited});
    }

    @Override
    public JTypeDefinition createfromRFC (PushbackInputStream is) throws CcmIOException {
        // readfromRFC fills a new instance, so the seed itself is not modified by reading.
        final JTypeDefinition result = new JTypeDefinition();
        result.readfromRFC(is);
        return result;
    }

    @Override
    public RFCType<JTypeDefinition> getType () {
        return RFC_TYPE;
    }
    
    @Override
    public Class<JTypeDefinition> getTargetClass () {
        return JTypeDefinition.class;
    }
    
    @Override
    public JTypeDefinition getUninitializedValue () {
        // Returns a new instance with every field null.
        return new JTypeDefinition();
    }

    /**
     * @return the name
     */
    public Acc_String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(Acc_String name) {
        this.name = name;
    }

    /**
     * @return the superType
     */
    public Acc_String getSuperType() {
        return superType;
    }

    /**
     * @param superType
     *            the superType to set
     */
    public void setSuperType(Acc_String superType) {
        this.superType = superType;
    }

    /**
     * @return the description
     */
    public Acc_String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(Acc_String description) {
        this.description = description;
    }

    /**
     * @return the sourceTemplate
     */
    public Acc_String getSourceTemplate() {
        return sourceTemplate;
    }

    /**
     * @param sourceTemplate
     *            the sourceTemplate to set
     */
    public void setSourceTemplate(Acc_String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    /**
     * @return the rangeForKeywordExpansion
     */
    public Acc_Integer getRangeForKeywordExpansion() {
        return rangeForKeywordExpansion;
    }

    /**
     * @param rangeForKeywordExpansion
     *            the rangeForKeywordExpansion to set
     */
    public void setRangeForKeywordExpansion(Acc_Integer rangeForKeywordExpansion) {
        this.rangeForKeywordExpansion = rangeForKeywordExpansion;
    }

    /**
     * @return the isActive
     */
    public Acc_Boolean getIsActive() {
        return isActive;
    }

    /**
     * @param isActive
     *            the isActive to set
     */
    public void setIsActive(Acc_Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return the isBaseModelType
     */
    public Acc_Boolean getIsBaseModelType() {
        return isBaseModelType;
    }

    /**
     * @param isBaseModelType
     *            the isBaseModelType to set
     */
    public void setIsBaseModelType(Acc_Boolean isBaseModelType) {
        this.isBaseModelType = isBaseModelType;
    }

    /**
     * @return the isExecuteFilePermission
     */
    public Acc_Boolean getIsExecuteFilePermission() {
        return isExecuteFilePermission;
    }

    /**
     * @param isExecuteFilePermission
     *            the isExecuteFilePermission to set
     */
    public void setIsExecuteFilePermission(Acc_Boolean isExecuteFilePermission) {
        this.isExecuteFilePermission = isExecuteFilePermission;
    }

    /**
     * @return the isParallelCheckInPermitted
     */
    public Acc_Boolean getIsParallelCheckInPermitted() {
        return isParallelCheckInPermitted;
    }

    /**
     * @param isParallelCheckInPermitted
     *            the isParallelCheckInPermitted to set
     */
    public void setIsParallelCheckInPermitted(Acc_Boolean isParallelCheckInPermitted) {
        this.isParallelCheckInPermitted = isParallelCheckInPermitted;
    }

    /**
     * @return the isParallelCheckOutPermitted
     */
    public Acc_Boolean getIsParallelCheckOutPermitted() {
        return isParallelCheckOutPermitted;
    }

    /**
     * @param isParallelCheckOutPermitted
     *            the isParallelCheckOutPermitted to set
     */
    public void setIsParallelCheckOutPermitted(Acc_Boolean isParallelCheckOutPermitted) {
        this.isParallelCheckOutPermitted = isParallelCheckOutPermitted;
    }

    /**
     * @return the isUnixIgnore
     */
    public Acc_Boolean getIsUnixIgnore() {
        return isUnixIgnore;
    }

    /**
     * @param isUnixIgnore
     *            the isUnixIgnore to set
     */
    public void setIsUnixIgnore(Acc_Boolean isUnixIgnore) {
        this.isUnixIgnore = isUnixIgnore;
    }

    /**
     * @return the isWindowsIgnore
     */
    public Acc_Boolean getIsWindowsIgnore() {
        return isWindowsIgnore;
    }

    /**
     * @param isWindowsIgnore
     *            the isWindowsIgnore to set
     */
    public void setIsWindowsIgnore(Acc_Boolean isWindowsIgnore) {
        this.isWindowsIgnore = isWindowsIgnore;
    }

    /**
     * @return the unixMatchList
     */
    public Acc_StringArray getUnixMatchList() {
        return unixMatchList;
    }

    /**
     * @param unixMatchList
     *            the unixMatchList to set
     */
    public void setUnixMatchList(Acc_StringArray unixMatchList) {
        this.unixMatchList = unixMatchList;
    }

    /**
     * @return the windowsMatchList
     */
    public Acc_StringArray getWindowsMatchList() {
        return windowsMatchList;
    }

    /**
     * @param windowsMatchList
     *            the windowsMatchList to set
     */
    public void setWindowsMatchList(Acc_StringArray windowsMatchList) {
        this.windowsMatchList = windowsMatchList;
    }

    /**
     * Get Is Range For Keyword Expansion is inherited
     * @return the rangeInherited
     */
    public Acc_Boolean getIsRangeInherited() {
        return rangeInherited;
    }
    
    /**
     * Set Is Range For Keyword Expansion is inherited
     * @param rangeInherited the rangeInherited to set
     */
    public void setIsRangeInherited(final Acc_Boolean rangeInherited) {
        this.rangeInherited = rangeInherited;
    }
    
    /**
     * Is Parallel Check in is inherited
     * @return the parallelCheckInInherited
     */
    public Acc_Boolean getIsParallelCheckInInherited() {
        return parallelCheckInInherited;
    }
    
    /**
     * Set Parallel Check in is inherited
     * @param parallelCheckInInherited the parallelCheckInInherited to set
     */
    public void setIsParallelCheckInInherited(final Acc_Boolean parallelCheckInInherited) {
        this.parallelCheckInInherited = parallelCheckInInherited;
    }
    
    /**
     * Is Parallel Check Out is inherited
     * @return the parallelCheckOutInherited
     */
    public Acc_Boolean getIsParallelCheckOutInherited() {
        return parallelCheckOutInherited;
    }
    
    /**
     * Set Parallel Check Out is inherited
     * @param parallelCheckOutInherited the parallelCheckOutInherited to set
     */
    public void setIsParallelCheckOutInherited(final Acc_Boolean parallelCheckOutInherited) {
        this.parallelCheckOutInherited = parallelCheckOutInherited;
    }
}
