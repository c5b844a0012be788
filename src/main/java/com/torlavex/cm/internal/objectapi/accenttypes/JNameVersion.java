/*
 * Carries three strings in fixed order: name, version and an object type, and moves them across
 * the RFC stream as one composite. createfromRFC reads the three values with Acc_String.SEED and
 * passes them to the public constructor, returning a new instance; writetoRFC emits them in the
 * order of COMPOSITE_TYPES. The object type has no getter and is left out of toString.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 
 * Wraps a name and version.<br>
 * 
 * The composite is made of:
 * {String name, String version, String objectType}<br>
 * 
 * 
 */

@Version("%full_filespec: JNameVersion.java,4:java:BJ#1 %")
public class JNameVersion extends Acc_Composite implements
        RfcConstructor<JNameVersion> {

    /**
     * Seed used to generate type
     */
    public static final RfcConstructor<JNameVersion> SEED = new JNameVersion();

    /**
     * Element order here must match both writetoRFC and createfromRFC: name, version, objectType.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_String.getRfcType(), Acc_String.getRfcType(),
            Acc_String.getRfcType() };
    public static final RFCType<JNameVersion> RFC_TYPE = RFCType
            .createCompType(COMPOSITE_TYPES, SEED);
    private Acc_String name;
    private Acc_String version;
    private Acc_String objectType;

    /**
     * Leaves all fields unset and is used only for SEED and getUninitializedValue, so outside code
     * can only build a populated instance through the three-argument constructor.
     */
    private JNameVersion() {
        super();
    }

    public JNameVersion(Acc_String name, Acc_String version, Acc_String objectType) {
        this.name = name;
        this.version = version;
        this.objectType = objectType;
    }

    public String getName() {
        return name.getValue();
    }

    public String getVersion() {
        return version.getValue();
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, new Acc_Object[] { name, version, objectType });
    }

    @Override
    public JNameVersion createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        // Decoded parts come back as Acc_Object in seed order, so the casts below rely on index 0
        // being the name, 1 the version and 2 the object type.
        Acc_Object[] constructorArgs = read(in, new RfcConstructor<?>[] {
                Acc_String.SEED, Acc_String.SEED, Acc_String.SEED });
        return new JNameVersion((Acc_String) constructorArgs[0],
                (Acc_String) constructorArgs[1], (Acc_String) constructorArgs[2]);
    }

    @Override
    public RFCType<JNameVersion> getType() {
        return RFC_TYPE;
    }

    @Override
    public String toString() {
        // Example: name a and version 1 give Name: a, Version:1, with no space after the second
        // colon.
        return "Name: " + name.getValue() + ", Version:" + version.getValue();
    }

    @Override
    public Class<JNameVersion> getTargetClass() {
        return JNameVersion.class;
    }

    @Override
    public JNameVersion getUninitializedValue() {
        return new JNameVersion();
    }
}
