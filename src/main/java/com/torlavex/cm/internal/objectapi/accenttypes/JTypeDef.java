package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class is used to support the JApiTypeDef in the rfc. It is based on the JApiTypeDef
 * specification in the .abi file. This is actually a specialized composite type which contains
 * multiple Acc_Strings, Acc_Booleans and Acc_StringArrays.
 * 
 */
@Version("%full_filespec: JTypeDef.java,2:java:J#1 %")
@SuppressWarnings("PMD.ExcessivePublicCount")
public class JTypeDef extends Acc_Composite implements RfcConstructor<JTypeDef> {
    /**
     * Uninitialised instance used only as the factory when reading a JTypeDef from the stream.
     */
    public static final RfcConstructor<JTypeDef> SEED = new JTypeDef();

    /**
     * Nine fields in wire order. The constructor arguments, writetoRFC, the seeds in readfromRFC
     * and the indexes data[0]..data[8] must all keep this same order; a change in one place only
     * would shift every later field.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        /* Type name */                     Acc_String.getRfcType(),    
        /* Type name of the super type */   Acc_String.getRfcType(),    
        /* Is this a binary type? */        Acc_Boolean.getRfcType(),   
        /* Is this a directory type? */     Acc_Boolean.getRfcType(),   
        /* Is this a project type? */       Acc_Boolean.getRfcType(),   
        /* Names of filetype mappings on Windows */
                                            Acc_StringArray.RFC_TYPE,
        /* Names of filetype mappings on Unix */
                                            Acc_StringArray.RFC_TYPE,
        /* Ignore this filetype on Windows? */
                                            Acc_Boolean.getRfcType(),
        /* Ignore this filetype on Unix? */
                                            Acc_Boolean.getRfcType()
    };

    /** RFC type used to get/verify JTypeDef in the RFC. */
    public static final RFCType<JTypeDef> RFC_TYPE = RFCType
            .createCompType(COMPOSITE_TYPES, SEED);

    private Acc_String name;
    private Acc_String superType;
    private Acc_Boolean isBinaryType;
    private Acc_Boolean isDirectoryType;
    private Acc_Boolean isProjectType;
    private Acc_StringArray winTypeMappings;
    private Acc_StringArray unixTypeMappings;
    private Acc_Boolean ignoreOnWindows;
    private Acc_Boolean ignoreOnUnix;

    /**
     * All fields stay null; used for SEED and as the target of readfromRFC.
     */
    private JTypeDef() {
        // nothing to init
    }

    /** Copy constructor. */
    public JTypeDef(JTypeDef other) {
        // A shallow copy: the new object shares the same Acc_String, Acc_Boolean and
        // Acc_StringArray instances as the original.
        this.name = other.name;
        this.superType = other.superType;
        this.isBinaryType = other.isBinaryType;
        this.isDirectoryType = other.isDirectoryType;
        this.isProjectType = other.isProjectType;
        this.winTypeMappings = other.winTypeMappings;
        this.unixTypeMappings = other.unixTypeMappings;
        this.ignoreOnWindows = other.ignoreOnWindows;
        this.ignoreOnUnix = other.ignoreOnUnix;
    }

    /** Construct JTypeDef object with parameters.
     * @param name Type name
     * @param superType Type name of the super type
     * @param isBinaryType Is this a binary type?
     * @param isDirectoryType Is this a directory type?
     * @param isProjectType Is this a project type?
     * @param winTypeMappings Names of filetype mappings on Windows
     * @param unixTypeMappings Names of filetype mappings on Unix
     * @param ignoreOnWindows Ignore this filetype on Windows?
     * @param ignoreOnUnix Ignore this filetype on Unix?
     */
    public JTypeDef(Acc_String name, Acc_String superType, Acc_Boolean isBinaryType,
            Acc_Boolean isDirectoryType, Acc_Boolean isProjectType, 
            Acc_StringArray winTypeMappings, Acc_StringArray unixTypeMappings, 
            Acc_Boolean ignoreOnWindows, Acc_Boolean ignoreOnUnix) {
        super();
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

    /** @return Type name */
    public Acc_String getName() {
        return name;
    }

    /** @return Type name of the super type */
    public Acc_String getSuperType() {
        return superType;
    }

    /** @return Is this a binary type? */
    public Acc_Boolean getIsBinaryType() {
        return isBinaryType;
    }

    /** @return Is this a directory type? */
    public Acc_Boolean getIsDirectoryType() {
        return isDirectoryType;
    }

    /** @return Is this a project type? */
    public Acc_Boolean getIsProjectType() {
        return isProjectType;
    }

    /** @return Names of filetype mappings on Windows */
    public Acc_StringArray getWinTypeMappings() {
        return winTypeMappings;
    }

    /** @return Names of filetype mappings on Unix */
    public Acc_StringArray getUnixTypeMappings() {
        return unixTypeMappings;
    }

    /** @return Ignore this filetype on Windows? */
    public Acc_Boolean getIgnoreOnWindows() {
        return ignoreOnWindows;
    }

    /** @return Ignore this filetype on Unix? */
    public Acc_Boolean getIgnoreOnUnix() {
        return ignoreOnUnix;
    }

    @Override
    public RFCType<JTypeDef> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // Write order must stay identical to COMPOSITE_TYPES; the reader relies on position, not
        // on names.
        write(out, new Acc_Object[]{name, superType, isBinaryType, isDirectoryType,
                isProjectType, winTypeMappings, unixTypeMappings,
                ignoreOnWindows, ignoreOnUnix});
    }

    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        // Seeds are listed in COMPOSITE_TYPES order; each one builds the value at the same index
        // of data.
        Acc_Object[] data = read(in, new RfcConstructor<?>[]{
                Acc_String.SEED,
                Acc_String.SEED,
                Acc_Boolean.SEED,
                Acc_Boolean.SEED,
                Acc_Boolean.SEED,
                Acc_StringArray.SEED,
                Acc_StringArray.SEED,
                Acc_Boolean.SEED,
                Acc_Boolean.SEED
                });
        this.name = (Acc_String) data[0];
        this.superType = (Acc_String) data[1];
        this.isBinaryType = (Acc_Boolean) data[2];
        this.isDirectoryType = (Acc_Boolean) data[3];
        this.isProjectType = (Acc_Boolean) data[4];
        this.winTypeMappings = (Acc_StringArray) data[5];
        this.unixTypeMappings = (Acc_StringArray) data[6];
        this.ignoreOnWindows = (Acc_Boolean) data[7];
        this.ignoreOnUnix = (Acc_Boolean) data[8];
    }

    @Override
    public JTypeDef createfromRFC(PushbackInputStream in) throws CcmIOException {
        // A fresh instance is filled, so the shared SEED is never changed by reading.
        JTypeDef typeDef = new JTypeDef();
        typeDef.readfromRFC(in);
        return typeDef;
    }

    @Override
    public Class<JTypeDef> getTargetClass() {
        return JTypeDef.class;
    }

    @Override
    public JTypeDef getUninitializedValue() {
        // The returned object has null fields until readfromRFC is called on it.
        return new JTypeDef();
    }
}
