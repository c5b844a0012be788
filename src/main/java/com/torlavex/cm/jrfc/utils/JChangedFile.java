/*
 * Maps a five-field record (a CV, three strings and an integer) to and from the RFC stream, and
 * wraps arrays of such records in the nested Array type. The shared SEED instance acts as the
 * factory. createfromRFC builds a fresh object and fills it through readfromRFC, while writetoRFC
 * sends the fields in the order fixed by COMPOSITE_TYPES. The getters unwrap the stored values, so
 * they need an instance that was read from a stream.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JChangedFile.java,6.1.3:java:J#1 %")
public class JChangedFile extends Acc_Composite implements RfcConstructor<JChangedFile> {
    
    
    /**
     * Declared before COMPOSITE_TYPES and RFC_TYPE because static fields initialise in textual
     * order; moved below RFC_TYPE, createCompType would receive null.
     */
    public static final RfcConstructor<JChangedFile> SEED = new JChangedFile();
    
    /**
     * Wire layout of the record. Position i here matches index i in writetoRFC, in readfromRFC and
     * in the seed array, so any reordering must be made in all of them.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { 
        CV.getRfcType(),  
        Acc_String.getRfcType(),
        Acc_String.getRfcType(),
        Acc_String.getRfcType(),
        Acc_Integer.getRfcType() };        
        
    static private RFCType<JChangedFile> RFC_TYPE = RFCType.<JChangedFile>createCompType(COMPOSITE_TYPES, SEED);
 
    private CV      object;
    private Acc_String  displayname;
    private Acc_String  tasks;
    private Acc_String  waPath;
    private Acc_Integer classId;
    
    JChangedFile() {
    }

@Override
    public RFCType<JChangedFile> getType() { 
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        write( stream, new Acc_Object [] {object, displayname, tasks, waPath, classId });
    }

    /**
     * Fills the fields by position. The inherited read returns one value per seed, and each cast
     * assumes index 0 is the CV, 1 to 3 are strings and 4 is the integer.
     */
    void readfromRFC(PushbackInputStream stream) throws CcmIOException, CcmIllegalFormatException {
        Acc_Object[]   ret =
            read( stream, new RfcConstructor[] { CV.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Integer.SEED });
            
        object  = (CV) ret[0];
        displayname = (Acc_String) ret[1];
        tasks = (Acc_String) ret[2];
        waPath = (Acc_String) ret[3];
        classId = (Acc_Integer) ret[4];
    }

    @Override
    public JChangedFile createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // A new instance is filled so that the shared SEED running this method keeps its fields
        // empty.
        JChangedFile cf = new JChangedFile();
        cf.readfromRFC(stream);
        return cf;
    }
    
    public CV getObject() {
        return object;
    }
    /**
     * Fields stay null on instances from the constructor or getUninitializedValue, so this and the
     * other unwrapping getters throw NullPointerException until readfromRFC has run.
     */
    public String getDisplayname() {
        return displayname.getValue();
    }
    public String getTasks() {
        return tasks.getValue();
    }
    public String getWaPath() {
        return waPath.getValue();
    }
    public int getClassId() {
        return classId.getValue();
    }

    @Override
    public Class<JChangedFile> getTargetClass() {
        return JChangedFile.class;
    }

    public static class Array extends Acc_Array<JChangedFile> implements RfcConstructor<Array> {

        public static final RfcConstructor<Array> SEED = new Array();
        
        /**
         * Built on the element type, so referencing JChangedFile.RFC_TYPE here requires the outer
         * class to be initialised first.
         */
        public static RFCType<Array> RFC_TYPE = RFCType.createArrayType( JChangedFile.RFC_TYPE, SEED);
        
        private JChangedFile[] elements;
        
        public Array() {
            super(JChangedFile.RFC_TYPE);
        }
        
        /**
         * Keeps the given array itself rather than a copy, so later changes to it show up in what
         * writetoRFC sends.
         */
        public Array(JChangedFile[] values) {
            this();
            elements = values;
        }
        
        @Override
        public RFCType<Array> getType() {
            return RFC_TYPE;
        }
        
        public JChangedFile[] getValue() {
            return elements;
        }

        @Override
        public void writetoRFC(OutputStream stream) throws CcmIOException {
            super.write(stream, elements);
        }

        @Override
        public Array createfromRFC(PushbackInputStream stream) throws CcmIOException {
            Array ret = new Array();
            // Each element is decoded with JChangedFile.SEED, whose createfromRFC builds a fresh
            // JChangedFile per element.
            ret.elements = ret.<JChangedFile>read(stream, JChangedFile.SEED);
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
    public JChangedFile getUninitializedValue() {
        return new JChangedFile();
    }
    
}
