/*
 * Links one main object, a CV with its path, to an array of related object paths, and moves all
 * three across the RFC stream as one composite. readfromRFC fills the fields in the order CV,
 * path, related array, matching COMPOSITE_TYPES and writetoRFC. createfromRFC runs it on a new
 * instance. Instances get their values only by reading, since the class offers no constructor that
 * takes them.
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
 * Wraps an object path and its related object paths. The composite is made of:
 * {CV object, String path, JObjectPathArr relatedObjects}
 * 
 */
@Version("%full_filespec: JObjectPathRelationship.java,BJ#3.1.5:java:J#1 %")
public class JObjectPathRelationship extends Acc_Composite implements
        RfcConstructor<JObjectPathRelationship> {

    /**
     * Seed used to generate a type
     */
    public static final RfcConstructor<JObjectPathRelationship> SEED = new JObjectPathRelationship();

    /**
     * The third part nests JObjectPathArr.RFC_TYPE, so each related entry is itself a CV and path
     * composite.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { CV.getRfcType(),
            Acc_String.getRfcType(), JObjectPathArr.RFC_TYPE };
    public static final RFCType<JObjectPathRelationship> RFC_TYPE = RFCType
            .createCompType(COMPOSITE_TYPES, SEED);

    private CV cv;
    /**
     * Kept as Acc_String, unlike in JObjectPath, so it can be written back as read without
     * rewrapping.
     */
    private Acc_String path;
    private JObjectPathArr relatedObjects;

    public JObjectPathRelationship() {
        super();
    }

    public JObjectPath getMainObject() {
        // Builds a new JObjectPath on each call; it shares this CV and holds the path's string
        // value.
        return new JObjectPath(cv, path);
    }

    public JObjectPathArr getRelatedObjects() {
        return relatedObjects;
    }

    @Override
    public RFCType<JObjectPathRelationship> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {

        write(out, new Acc_Object[] { cv, path, relatedObjects });
    }

    /**
     * Replaces all three fields; the casts rely on read returning parts in the order of the seeds
     * given.
     */
    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        Acc_Object[] accObject = read(in, new RfcConstructor<?>[] { CV.SEED,
                Acc_String.SEED, JObjectPathArr.SEED });
        this.cv = (CV) accObject[0];
        this.path = (Acc_String) accObject[1];
        this.relatedObjects = (JObjectPathArr) accObject[2];
    }

    @Override
    public JObjectPathRelationship createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JObjectPathRelationship jObjectPathRel = new JObjectPathRelationship();
        jObjectPathRel.readfromRFC(in);
        return jObjectPathRel;
    }

    @Override
    public Class<JObjectPathRelationship> getTargetClass() {
        return JObjectPathRelationship.class;
    }

    @Override
    public JObjectPathRelationship getUninitializedValue() {
        return new JObjectPathRelationship();
    }
}
