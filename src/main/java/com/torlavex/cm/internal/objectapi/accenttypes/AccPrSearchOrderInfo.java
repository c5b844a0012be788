/*
 * Pairs a release name with a purpose name for one search-order entry exchanged over RFC. Both
 * parts are Acc_String values. writetoRFC writes release and then purpose, and createfromRFC reads
 * them in that same order and builds a new instance through the public constructor. SEED, whose
 * two fields are null, is the factory instance passed into RFC_TYPE.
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

@Version("%full_filespec: AccPrSearchOrderInfo.java,BJ#7:java:J#1 %")
public class AccPrSearchOrderInfo 
    extends Acc_Composite 
    implements RfcConstructor<AccPrSearchOrderInfo>
{
    public static final RfcConstructor<AccPrSearchOrderInfo> SEED = new AccPrSearchOrderInfo();
    private static final RFCType<?>[] COMPOSITE_TYPES = {
            Acc_String.getRfcType(),
            Acc_String.getRfcType()
    };
    /**
     * Built during static initialization from SEED, which must therefore be declared above it.
     */
    public static final RFCType<AccPrSearchOrderInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
    private final Acc_String release;
    private final Acc_String purpose;
    
    private AccPrSearchOrderInfo() {
        this(null, null);
    }
    
    public AccPrSearchOrderInfo(Acc_String release, Acc_String purpose)
    {
        this.release = release;
        this.purpose = purpose;
    }
    
    /**
     * Unwraps the Acc_String, so release must be non-null; this does not hold for SEED or for
     * getUninitializedValue results.
     */
    public String getRelease()
    {
        return release.getValue();
    }
    
    public String getPurpose()
    {
        return purpose.getValue();
    }
    
    @Override
    public void writetoRFC(OutputStream pos) throws CcmIOException
    {
        write(pos,new Acc_Object[]{
                release,
                purpose
        });
    }
    
    @Override
    public AccPrSearchOrderInfo createfromRFC(PushbackInputStream pis)
    throws CcmIOException
    {
        // objs[0] is the release and objs[1] is the purpose, mirroring the order used in
        // writetoRFC.
        Acc_Object[] objs = read(pis, new RfcConstructor<?>[]{Acc_String.SEED, Acc_String.SEED});
        return new AccPrSearchOrderInfo((Acc_String)objs[0], (Acc_String)objs[1]);
    }
    
    @Override
    public RFCType<AccPrSearchOrderInfo> getType() {
        return RFC_TYPE;
    }

    @Override
    public String toString() {
        // For example, release R1 and purpose P give "Release name: R1, purpose:P"; both fields
        // must be non-null.
        return "Release name: " + release.getValue() + ", purpose:" + purpose.getValue();
    }
    
    @Override
    public Class<AccPrSearchOrderInfo> getTargetClass() {
        return AccPrSearchOrderInfo.class;
    }
    
    @Override
    public AccPrSearchOrderInfo getUninitializedValue() {
        return new AccPrSearchOrderInfo();
    }
}
