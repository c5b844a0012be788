/*
 * Wraps a single label string as a composite value that can be written to and read back from an
 * RFC stream. writetoRFC emits the label as a one-element composite, and createfromRFC reads one
 * string through the string seed and wraps it. The write array, the seed array and COMPOSITE_TYPES
 * must stay aligned. SEED is an empty instance used as a factory, and RFC_TYPE registers the
 * composite layout with that seed.
 */
package com.torlavex.cm.jrfc.utils.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccScopeParameter.java,1:java:BJ#1 %")
public class AccScopeParameter extends Acc_Composite implements RfcConstructor<AccScopeParameter>
{
    /**
     * Builds the label-less instance behind SEED and getUninitializedValue; getLabel and toString
     * dereference the label, so call them only on values built with a real label.
     */
    private AccScopeParameter() {
        this(null);
    }
    
    public AccScopeParameter(Acc_String label) {
        this.label = label;
    }
    
    public String getLabel() {
        return label.getValue();
    }
    
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, new Acc_Object[] { label }); 
    }

    @Override
    public AccScopeParameter createfromRFC(PushbackInputStream in) throws CcmIOException {
        // The single-entry constructor array tells read how many slots to expect and how to build
        // each, so result[0] is the label.
        Acc_Object[] result = read(in, new RfcConstructor[] { Acc_String.SEED });
        return new AccScopeParameter((Acc_String)result[0]);
    }

    @Override
    public RFCType<AccScopeParameter> getType() {
        return RFC_TYPE;
    }
    
    public String toString() {
        return "Label: " + label.getValue(); 
    }
    
    @Override
    public Class<AccScopeParameter> getTargetClass() {
        return AccScopeParameter.class;
    }

    @Override
    public AccScopeParameter getUninitializedValue() {
        return new AccScopeParameter();
    }

    private final Acc_String label;

    /**
     * Declared before RFC_TYPE because static fields initialize in text order, and createCompType
     * must receive this seed rather than null.
     */
    public static final RfcConstructor<AccScopeParameter> SEED = new AccScopeParameter(); 

    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { Acc_String.getRfcType() };

    public static final RFCType<AccScopeParameter> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
}
