/*
 * Wraps the result of a scope request as a three-slot composite: a boolean operation flag, the
 * returned AccSoadScope and an error stack table. createfromRFC builds an empty instance and fills
 * it through readfromRFC, which reads the three slots in the same order that writetoRFC writes
 * them. The fields are not final because readfromRFC assigns them after construction.
 */
package com.torlavex.cm.jrfc.utils.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiSoadScope.java,1:java:BJ#1 %")
public class JApiSoadScope extends Acc_Composite implements RfcConstructor<JApiSoadScope>
{
    public boolean getOperation() {
        return operation.getValue();
    }
    
    public AccSoadScope getReturnValue() {
        return retVal;
    }
    
    public JStrIntTbl getErrorStack() {
        return errorStack; 
    }
    
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, new Acc_Object[] { operation, retVal, errorStack }); 
    }
    
    /**
     * Replaces all three fields of this instance in place from the stream; the seed order must
     * match the write order in writetoRFC and in COMPOSITE_TYPES.
     */
    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        Acc_Object[] result = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccSoadScope.SEED, JStrIntTbl.SEED });
        this.operation = (Acc_Boolean)result[0]; 
        this.retVal = (AccSoadScope)result[1];
        this.errorStack = (JStrIntTbl)result[2];
    }

    @Override
    public RFCType<JApiSoadScope> getType() {
        return RFC_TYPE;
    }

    @Override
    public JApiSoadScope createfromRFC(PushbackInputStream in) throws CcmIOException {
        // Reads into a fresh instance rather than into this one, so SEED itself keeps its null
        // fields and can be reused for every read.
        JApiSoadScope newScope = new JApiSoadScope();
        newScope.readfromRFC(in);
        return newScope;
    }

    @Override
    public Class<JApiSoadScope> getTargetClass() {
        return JApiSoadScope.class;
    }
    
    @Override
    public JApiSoadScope getUninitializedValue() {
        return new JApiSoadScope();
    }

    /**
     * Leaves every field null, so getOperation on such an instance needs readfromRFC to have run
     * first.
     */
    private JApiSoadScope() {}

    public JApiSoadScope(Acc_Boolean operation, AccSoadScope retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }
    
    private Acc_Boolean operation;
    private AccSoadScope retVal;
    private JStrIntTbl errorStack;

    public static final RfcConstructor<JApiSoadScope> SEED = new JApiSoadScope();

    /**
     * The middle slot nests the full eleven-field AccSoadScope layout, so any change to that
     * class's slot order also changes this record.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { Acc_Boolean.getRfcType(), AccSoadScope.RFC_TYPE, JStrIntTbl.RFC_TYPE };

    public static final RFCType<JApiSoadScope> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
}
