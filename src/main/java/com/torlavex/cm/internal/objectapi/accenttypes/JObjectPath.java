/*
 * Pairs a CV object with a path and moves the pair across the RFC stream as a two-part composite.
 * The path is kept as a plain String: it is unwrapped from Acc_String when built or read, and
 * wrapped in a new Acc_String only when written. createfromRFC creates an empty instance and fills
 * it via readfromRFC, which reads the parts in the order of COMPOSITE_TYPES: CV first, then the
 * string.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Wraps an object together with its path.
 * 
 * The composite is made of:
 * {CV object, String path}<br>
 * 
 */
@Version("%full_filespec: JObjectPath.java,BJ#3.1.5:java:J#1 %")
public class JObjectPath extends Acc_Composite implements
        RfcConstructor<JObjectPath> {

    /**
     * Seed used to generate a type.
     */
    public static final RfcConstructor<JObjectPath> SEED = new JObjectPath();
    /**
     * Order must match writetoRFC and readfromRFC.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            CV.getRfcType(),
            Acc_String.getRfcType() };
    public static final RFCType<JObjectPath> RFC_TYPE = RFCType
            .createCompType(COMPOSITE_TYPES, SEED);

    private CV object;
    private String path;

    public JObjectPath() {
        super();
    }

    public JObjectPath(CV cvObject, Acc_String accPath) {

        this.object = cvObject;
        // The Acc_String wrapper isn't kept; only its value is stored.
        this.path = accPath.getValue();
    }

    /**
     * @return the object's CV
     */
    public CV getObject() {
        return object;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    @Override
    public RFCType<JObjectPath> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, new Acc_Object[] { object, new Acc_String(path) });
    }

    /**
     * Overwrites both fields of this instance; createfromRFC calls it on a fresh object so the
     * shared SEED is not changed.
     */
    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        Acc_Object[] constructorArgs = read(in, new RfcConstructor<?>[] {
                CV.SEED,
                Acc_String.SEED });
        this.object = (CV) constructorArgs[0];
        this.path = ((Acc_String) constructorArgs[1]).getValue();
    }

    @Override
    public JObjectPath createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JObjectPath jObjectPath = new JObjectPath();
        jObjectPath.readfromRFC(in);
        return jObjectPath;
    }

    @Override
    public Class<JObjectPath> getTargetClass() {
        return JObjectPath.class;
    }

    @Override
    public JObjectPath getUninitializedValue() {
        return new JObjectPath();
    }

}
