/*
 * Bundles a CV with its type string, an attribute array and a list of attribute names, and moves
 * them over the RFC stream in that order. Both writetoRFC and readfromRFC follow COMPOSITE_TYPES
 * position by position, and createfromRFC fills a new instance so that SEED stays empty. The
 * getters unwrap the stored RFC values, so they expect an instance that was constructed with
 * values or read from a stream.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCvWithAttributes.java,1:java:BJ#1 %")
public class JCvWithAttributes 
    extends Acc_Composite implements RfcConstructor<JCvWithAttributes>
{
    public static final RfcConstructor<JCvWithAttributes> SEED = new JCvWithAttributes();
    
    /**
     * Index 2 is the JAttrArr and index 3 the name list. writetoRFC, readfromRFC and its casts
     * must keep the same positions.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { 
        CV.getRfcType(), 
        Acc_String.getRfcType(),
        JAttrArr.RFC_TYPE,
        Acc_StringArray.RFC_TYPE };        
        
    public static final RFCType<JCvWithAttributes> RFC_TYPE = RFCType.<JCvWithAttributes>createCompType(COMPOSITE_TYPES, SEED);
 
    private CV selfCV;
    private Acc_String cvtype;
    private JAttrArr   attributeArray;
    private Acc_StringArray   attributeNames;
    
    public JCvWithAttributes() {
    }

    
    /**
     * Copies the four references, so the new object shares the same CV, string and array wrappers
     * with the source rather than duplicates of them.
     */
    public JCvWithAttributes( JCvWithAttributes object ) {
        selfCV = object.selfCV;
        cvtype = object.cvtype;
        attributeArray = object.attributeArray;
        attributeNames   = object.attributeNames;
    }
    
    /**
     * Takes the RFC wrappers as given. A null cvtype, attributeArray or attributeNames makes the
     * matching getter throw NullPointerException; getCV simply returns a null CV.
     */
    public JCvWithAttributes( CV input_cv, Acc_String  input_cvtype, JAttrArr input_attributeArray, Acc_StringArray input_attributeNames ) {
        selfCV          = input_cv;
        cvtype          = input_cvtype;
        attributeArray  = input_attributeArray;
        attributeNames    = input_attributeNames;
    }

    @Override
    public RFCType<JCvWithAttributes> getType() { 
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        write( stream, new Acc_Object [] { selfCV, cvtype, attributeArray, attributeNames });
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        Acc_Object[]   ret =
            read( stream, new RfcConstructor[] { CV.SEED, Acc_String.SEED, JAttrArr.SEED, Acc_StringArray.SEED });
            
        // Casts by position. A stream whose values come in another order than the seeds fails here
        // with ClassCastException.
        selfCV = (CV) ret[0];
        cvtype = (Acc_String) ret[1];
        attributeArray = (JAttrArr) ret[2];
        attributeNames = (Acc_StringArray) ret[3];
    }

    @Override
    public JCvWithAttributes createfromRFC(PushbackInputStream stream) throws CcmIOException {
        JCvWithAttributes data = new JCvWithAttributes();
        data.readfromRFC(stream);
        return data;
    }

    public CV getCV() {
        return selfCV;
    }

    /**
     * Unwraps the JAttrArr; throws NullPointerException when attributeArray was never set.
     */
    public JAttribute[] getJAttrArray() {
        return  attributeArray.getValue();
    }

    @Override
    public Class<JCvWithAttributes> getTargetClass() {
        return JCvWithAttributes.class;
    }

    
    public String getCvtype() {
        return cvtype.getValue();
    }

    
    public String[] getAttributeNames() {
        return attributeNames.getValue();
    }

    @Override
    public JCvWithAttributes getUninitializedValue() {
        return new JCvWithAttributes();
    }

}
