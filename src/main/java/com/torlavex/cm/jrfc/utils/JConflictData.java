/*
 * Pairs a CV with a string for the RFC stream. The string is held twice: str1 as plain text for
 * callers and str as the Acc_String that is actually written. Both are set by the two-argument
 * constructor and by readfromRFC. writetoRFC and readfromRFC use the CV-then-string order of
 * COMPOSITE_TYPES.
 */
package com.torlavex.cm.jrfc.utils;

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

@Version("%full_filespec: JConflictData.java,5.1.3:java:J#1 %")
public class JConflictData extends Acc_Composite implements RfcConstructor<JConflictData> {
    
    public static final RfcConstructor<JConflictData> SEED = new JConflictData();
    
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        CV.getRfcType(),
        Acc_String.getRfcType() };
        
    public static final RFCType<JConflictData> RFC_TYPE = RFCType.<JConflictData>createCompType(COMPOSITE_TYPES, SEED);
    
    public CV cv;
    /**
     * writetoRFC sends str, not str1, so assigning str1 directly after construction does not
     * change the encoded value.
     */
    public String str1;
    private Acc_String str;
    
    /**
     * Leaves cv, str1 and str null; writetoRFC on such an instance passes those nulls to the
     * inherited write.
     */
    public JConflictData() {
    }
    
    public JConflictData( CV input_cv, String input_str ) {
        cv = input_cv;
        str1 = input_str;
        str = new Acc_String( str1 );
    }
    
    @Override
    public RFCType<JConflictData> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        super.write(stream, new Acc_Object [] {cv, str});
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        Acc_Object[]   ret =
            super.read(stream, new RfcConstructor[] { CV.SEED, Acc_String.SEED });
        cv = (CV) ret[0];
        str = (Acc_String) ret[1];
        // Keeps str1 in step with the decoded str so both views hold the same text.
        str1 = str.getValue();
    }

    @Override
    public JConflictData createfromRFC(PushbackInputStream stream) throws CcmIOException {
        JConflictData data = new JConflictData();
        data.readfromRFC(stream);
        return data;
    }
    
    @Override
    public Class<JConflictData> getTargetClass() {
        return JConflictData.class;
    }
    
    @Override
    public JConflictData getUninitializedValue() {
        return new JConflictData();
    }
}
