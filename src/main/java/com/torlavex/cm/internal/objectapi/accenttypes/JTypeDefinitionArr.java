package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Class that represents an array of JTypeDefinition.
 */
@Version("%full_filespec: JTypeDefinitionArr.java,1:java:BJ#1 %")
public class JTypeDefinitionArr 
                       extends Acc_Array<JTypeDefinition>
                       implements RfcConstructor<JTypeDefinitionArr>{
    /** The "seed" instance used for creating from the RFC */
    public static final RfcConstructor<JTypeDefinitionArr> SEED = 
                     new JTypeDefinitionArr();
    
    /** The RFC type associated to the Java class */
    public static final RFCType<JTypeDefinitionArr> RFC_TYPE =
        RFCType.createArrayType(JTypeDefinition.RFC_TYPE, SEED);
    
    /** The elements of the array */
    private JTypeDefinition[] elements;
    
    /**
     * Default constructor.
     */
    public JTypeDefinitionArr() {
        super(JTypeDefinition.RFC_TYPE);
    }
    
    /**
     * Constructor.
     * @param elems Elements of the array
     */
    public JTypeDefinitionArr(final JTypeDefinition[] elems) {
        this();
        // Shallow clone: the JTypeDefinition objects are shared with the caller's array. A null
        // argument throws NullPointerException.
        elements = elems.clone();
    }
    
    @Override
    public void writetoRFC(final OutputStream os) 
      throws CcmIOException {
        write (os, this.elements);
    }
    
    @Override
    public JTypeDefinitionArr createfromRFC(final PushbackInputStream in) 
      throws CcmIOException {
        // The array returned by read passes through the array constructor and so is cloned once
        // more; this seed instance is not modified.
        return new JTypeDefinitionArr(read(in, JTypeDefinition.SEED));
    }

    @Override
    public Class<JTypeDefinitionArr> getTargetClass () {
        return JTypeDefinitionArr.class;
    }
    
    @Override
    public RFCType<JTypeDefinitionArr> getType () {
        return RFC_TYPE;
    }
    
    @Override
    public JTypeDefinitionArr getUninitializedValue () {
        return new JTypeDefinitionArr ();
    }
    
    /**
     * @return the elements
     */
    public JTypeDefinition[] getValue() {
        // Returns a shallow copy. The JTypeDefinition elements are shared and can still be changed
        // through their setters.
        return elements.clone();
    }
}
