/*
 * RFC array type over JWaConflict elements. SEED supplies the constructor for RFC_TYPE.
 * createfromRFC reads the elements into a new instance. writetoRFC writes the held array, and
 * getValue hands out a copy of it.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.vm_util.accenttypes.JWaConflict;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * RFC array type that provides access to an array of
 * JWaConflict instances.
 *
 */
@Version("%full_filespec: JWaConflictArr.java,BJ#6.1.4:java:J#1 %")
public class JWaConflictArr extends Acc_Array<JWaConflict>
implements RfcConstructor<JWaConflictArr>
{
    public static final RfcConstructor<JWaConflictArr> SEED = new JWaConflictArr();
    public static final RFCType<JWaConflictArr> RFC_TYPE =
        RFCType.createArrayType(JWaConflict.RFC_TYPE, SEED);

    private JWaConflict elements[];


    public JWaConflictArr()
        { super(JWaConflict.RFC_TYPE); }

    public JWaConflictArr(JWaConflict[] a_values)
    {
        this();
        // Cloning detaches this instance from later changes to the caller's array. The copy is
        // shallow, so the JWaConflict objects are shared, and a null argument throws
        // NullPointerException.
        this.elements = a_values.clone();
    }

    public RFCType<JWaConflictArr> getType() {
        return RFC_TYPE;
    }

    /**
     * Returns a shallow copy; on an instance built with the no-arg constructor and never read,
     * elements is null and this throws NullPointerException.
     */
    public JWaConflict[] getValue()
        { return elements.clone(); }

    //
    // Methods for sending to the accent.
    //
    public void writetoRFC(OutputStream a_output) throws CcmIOException
    {
        write(a_output, this.elements);
    }

    //
    // Methods for receiving from the accent.
    //
    public JWaConflictArr createfromRFC(PushbackInputStream a_input)
        throws CcmIOException
    {
        JWaConflictArr l_array = new JWaConflictArr();
        // The element array comes from the inherited read, which uses JWaConflict.SEED to build
        // each entry.
        l_array.elements = l_array.read(a_input, JWaConflict.SEED);
        return l_array;
    }

    //
    // Accessor methods.
    //
    public Class<JWaConflictArr> getTargetClass()
        { return JWaConflictArr.class; }

    public JWaConflictArr getUninitializedValue()
        { return new JWaConflictArr(); }
}
