/*
 * Wraps an array of transfer set member basic info records for the RFC layer. A static SEED
 * instance and an array RFC type built from the element type let the framework decode this type.
 * Writing passes the held elements to the inherited write. Reading builds a fresh instance and
 * decodes each entry with the element SEED. Both the array constructor and getValue copy the array
 * itself, not the elements it holds.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Represents, in JRFC, an array of JTransferSetMemberBasicInfo.
 * @see JTransferSetMemberBasicInfo
 */
@Version("%full_filespec: JTransferSetMemberBasicInfoArray.java,3:java:BJ#1 %")
public class JTransferSetMemberBasicInfoArray 
                       extends Acc_Array<JTransferSetMemberBasicInfo> 
                       implements RfcConstructor<JTransferSetMemberBasicInfoArray> {

    /** The "seed" instance used for creating from the RFC */
    public static final RfcConstructor<JTransferSetMemberBasicInfoArray> SEED =
                     new JTransferSetMemberBasicInfoArray();
    /** The RFC type associated to the Java class.*/
    public static final RFCType<JTransferSetMemberBasicInfoArray> RFC_TYPE =
        RFCType.createArrayType(JTransferSetMemberBasicInfo.RFC_TYPE, SEED);
        
    /**
     * Stays null after the no-argument constructor; only the array constructor and createfromRFC
     * assign it.
     */
    private JTransferSetMemberBasicInfo[] elements;
        
    /**
     * Default constructor.
     */
    public JTransferSetMemberBasicInfoArray () {
        super (JTransferSetMemberBasicInfo.RFC_TYPE);
    }
        
    /**
     * Constructor.
     * @param elements An array of elements
     */
    public JTransferSetMemberBasicInfoArray (final JTransferSetMemberBasicInfo[] elements) {
        // Runs the default constructor first so the superclass is given the element RFC type.
        this ();
        // A null argument fails here with NullPointerException; later changes to the caller's
        // array are not seen.
        this.elements = elements.clone ();
    }
        
    @Override
    public RFCType<JTransferSetMemberBasicInfoArray> getType () {
        return RFC_TYPE;
    }
        
    /**
     * @return the elements
     */
    public JTransferSetMemberBasicInfo[] getValue () {
        return this.elements.clone ();
    }
        
    @Override
    public void writetoRFC (final OutputStream out) throws CcmIOException {
        this.write (out, elements);
    }
        
    @Override
    public JTransferSetMemberBasicInfoArray createfromRFC (final PushbackInputStream in) throws CcmIOException {
        // A new instance is filled because this method is called on the shared SEED, whose state
        // must not change.
        final JTransferSetMemberBasicInfoArray array = new JTransferSetMemberBasicInfoArray ();
        array.elements = array.read (in, JTransferSetMemberBasicInfo.SEED);
        return array;
    }
        
    @Override
    public Class<JTransferSetMemberBasicInfoArray> getTargetClass () {
        return JTransferSetMemberBasicInfoArray.class;
    }
    
    @Override
    public JTransferSetMemberBasicInfoArray getUninitializedValue () {
        return new JTransferSetMemberBasicInfoArray ();
    }
}
