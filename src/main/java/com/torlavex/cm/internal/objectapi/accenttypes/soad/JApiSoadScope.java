/*
 * Packs the reply to a scope request as three RFC fields: a boolean result flag, the returned
 * scope, and a string-to-integer table held as an error stack. Writing and reading both use that
 * order. createfromRFC makes an empty instance and then has readfromRFC fill its fields from the
 * stream.
 */
package com.torlavex.cm.internal.objectapi.accenttypes.soad;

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

@Version("%full_filespec: JApiSoadScope.java,3:java:BJ#1 %")
public class JApiSoadScope extends Acc_Composite implements RfcConstructor<JApiSoadScope> {
	public static final RfcConstructor<JApiSoadScope> SEED = new JApiSoadScope();
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {Acc_Boolean.getRfcType(),
			AccSoadScope.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	public static final RFCType<JApiSoadScope> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private Acc_Boolean operation;
	private AccSoadScope retVal;
	private JStrIntTbl errorStack;
	
    /**
     * Leaves all three fields null; getOperation unwraps the flag, so it needs an instance that
     * has been decoded or fully built.
     */
    private JApiSoadScope() {
    }
    
    /**
     * Stores the three values as given, ready for a later writetoRFC.
     */
    public JApiSoadScope(Acc_Boolean operation, AccSoadScope retVal, JStrIntTbl errorStack) {
    	this.operation = operation;
    	this.retVal = retVal;
    	this.errorStack = errorStack;
    }
    
    @Override
    public RFCType<JApiSoadScope> getType() {
        return RFC_TYPE;
    }
    
	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, new Acc_Object[] {
				operation, 
				this.retVal,
				this.errorStack});
	}
	
    /**
     * Public, and it overwrites all three fields, so calling it on an existing instance replaces
     * its contents with the next record in the stream.
     */
    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        Acc_Object[] objects = read(stream, Acc_Boolean.SEED,
                AccSoadScope.SEED,
                JStrIntTbl.SEED);
        this.operation = (Acc_Boolean)objects[0];
        this.retVal = (AccSoadScope)objects[1];
        this.errorStack = (JStrIntTbl)objects[2];
    }
    
    @Override
    public JApiSoadScope createfromRFC(PushbackInputStream stream) throws CcmIOException {
        JApiSoadScope scope = new JApiSoadScope();
        scope.readfromRFC(stream);
        return scope;
    }
    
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
	public Class<JApiSoadScope> getTargetClass() {
		return JApiSoadScope.class;
	}

	@Override
	public JApiSoadScope getUninitializedValue() {
		return new JApiSoadScope();
	}
}
