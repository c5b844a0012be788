/*
 * Encodes and decodes a check-in record made of a CV, a display name, a modifiable flag, a waPath
 * string and a class id, plus a nested Array for lists of them. SEED is the factory handed to
 * RFCType, and createfromRFC reads into a new instance rather than into SEED. Both writing and
 * reading walk the fields in the order fixed by COMPOSITE_TYPES.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCheckInInfo.java,4.1.3:java:J#1 %")
public class JCheckInInfo extends Acc_Composite implements RfcConstructor<JCheckInInfo> {
    
    
    /**
     * Must stay above RFC_TYPE: static initialisers run top to bottom, and createCompType needs a
     * non-null SEED.
     */
    public static final RfcConstructor<JCheckInInfo> SEED = new JCheckInInfo();
    
    /**
     * Index 2 is a boolean here. The same order must hold in writetoRFC, in the seed array of
     * readfromRFC and in its casts.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { 
        CV.getRfcType(),  
        Acc_String.getRfcType(),
        Acc_Boolean.getRfcType(),
        Acc_String.getRfcType(),
        Acc_Integer.getRfcType() };        
        
    public static RFCType<JCheckInInfo> RFC_TYPE = RFCType.<JCheckInInfo>createCompType(COMPOSITE_TYPES, SEED);
 
    private CV      object;
    private Acc_String  displayname;
    private Acc_Boolean modifiable;
    private Acc_String  waPath;
    private Acc_Integer classId;
    
    JCheckInInfo() {
    }

@Override
    public RFCType<JCheckInInfo> getType() { 
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        write( stream, new Acc_Object [] {object, displayname, modifiable, waPath, classId });
    }

    /**
     * Decodes five values in seed order and casts them by index. If the stream order differs from
     * the seeds, the casts fail with ClassCastException.
     */
    void readfromRFC(PushbackInputStream stream) throws CcmIOException, CcmIllegalFormatException {
        Acc_Object[]   ret =
            read( stream, new RfcConstructor[] { CV.SEED, Acc_String.SEED, Acc_Boolean.SEED, Acc_String.SEED, Acc_Integer.SEED });
            
        object  = (CV) ret[0];
        displayname = (Acc_String) ret[1];
        modifiable = (Acc_Boolean) ret[2];
        waPath = (Acc_String) ret[3];
        classId = (Acc_Integer) ret[4];
    }

    @Override
    public JCheckInInfo createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Reads into a new object, so the shared SEED instance is never filled.
        JCheckInInfo ci = new JCheckInInfo();
        ci.readfromRFC(stream);
        return ci;
    }
    
    public CV getObject() {
        return object;
    }
    public String getDisplayname() {
        return displayname.getValue();
    }
    /**
     * Needs modifiable to have been set by readfromRFC. On an unread instance the field is null
     * and the call throws NullPointerException.
     */
    public boolean isModifiable() {
        return modifiable.getValue();
    }
    public String getWaPath() {
        return waPath.getValue();
    }
    public int getClassId() {
        return classId.getValue();
    }

    @Override
    public Class<JCheckInInfo> getTargetClass() {
        return JCheckInInfo.class;
    }

    public static class Array extends Acc_Array<JCheckInInfo> implements RfcConstructor<Array> {

        public static final RfcConstructor<Array> SEED = new Array();
        
        public static RFCType RFC_TYPE = RFCType.createArrayType( JCheckInInfo.RFC_TYPE, SEED);
        
        private JCheckInInfo[] elements;
        
        public Array() {
            super(JCheckInInfo.RFC_TYPE);
        }
        
        /**
         * Stores the caller's array by reference. Edits to it after construction change what is
         * written.
         */
        public Array(JCheckInInfo[] values) {
            this();
            elements = values;
        }
        
        @Override
        public RFCType getType() {
            return RFC_TYPE;
        }
        
        public JCheckInInfo[] getValue() {
            return elements;
        }

        @Override
        public void writetoRFC(OutputStream stream) throws CcmIOException {
            super.write(stream, elements);
        }

        @Override
        public Array createfromRFC(PushbackInputStream stream) throws CcmIOException {
            Array ret = new Array();
            // Each element is decoded by JCheckInInfo.SEED, which creates one new JCheckInInfo per
            // element.
            ret.elements = ret.<JCheckInInfo>read(stream, JCheckInInfo.SEED);
            return ret;
        }

        @Override
        public Class<Array> getTargetClass() {
            return Array.class;
        }

        @Override
        public Array getUninitializedValue() {
            return new Array();
        }
    }
    @Override
    public JCheckInInfo getUninitializedValue() {
        return new JCheckInInfo();
    }
    
}
