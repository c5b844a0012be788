/*
 * Carries a reply made of a success flag, a conflict array, two attribute arrays and a
 * string-integer error table, and moves it to and from an RFC stream as one composite. The same
 * five-slot order appears in COMPOSITE_TYPES, in writetoRFC, and in the seed list and casts of
 * readfromRFC. Any field that is added, removed or reordered must therefore change all three
 * together. Incoming messages are built by createfromRFC on the shared SEED, which makes a fresh
 * empty instance and fills it through readfromRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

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

@Version("%full_filespec: JApiWaConflictMsg.java,BJ#13:java:J#1 %")
public class JApiWaConflictMsg extends Acc_Composite implements RfcConstructor<JApiWaConflictMsg> {

	/**
	 * Declared before RFC_TYPE because static fields initialize in textual order; otherwise
	 * createCompType would receive a null seed.
	 */
	public static final RfcConstructor<JApiWaConflictMsg> SEED = new JApiWaConflictMsg();
	
    /**
     * Slot types in wire order; the two JAttrArr entries are allAttributes and then
     * parentProjectAttributes.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES 
                    = { Acc_Boolean.getRfcType(),
                        JWaConflictArr.RFC_TYPE,
                        JAttrArr.RFC_TYPE,
                        JAttrArr.RFC_TYPE,
                        JStrIntTbl.RFC_TYPE};
                        
	public static final RFCType<JApiWaConflictMsg> RFC_TYPE 
	                = RFCType.createCompType(COMPOSITE_TYPES, SEED);                      

	private Acc_Boolean operation;
	private JWaConflictArr retConflict;
	private JAttrArr allAttributes;
	private JAttrArr parentProjectAttributes;
	private JStrIntTbl errorStack;
	
	private JApiWaConflictMsg() {};
	
	/**
	 * Sets only three of the five fields; allAttributes and parentProjectAttributes stay null
	 * unless readfromRFC fills them.
	 */
	public JApiWaConflictMsg( Acc_Boolean operation,
	                          JWaConflictArr retConflict,
	                          JStrIntTbl errorStack){
		this.operation = operation;
		this.retConflict = retConflict;
		this.errorStack = errorStack;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#getType()
	 */
	@Override
	public RFCType<JApiWaConflictMsg> getType() {
		return RFC_TYPE;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcWriteable#writetoRFC(java.io.OutputStream)
	 */
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException {
		write(os, new Acc_Object[]
		                     { operation, 
		                       retConflict, 
		                       allAttributes,
		                       parentProjectAttributes,
		                       errorStack });
	}

	@SuppressWarnings("unchecked")
	public void readfromRFC(PushbackInputStream is) throws CcmIOException {
		// Each seed decodes one slot, and o comes back indexed in the same order, so index 2 is
		// allAttributes and index 3 is parentProjectAttributes.
		Acc_Object[] o = read(is, new RfcConstructor[]  
                { Acc_Boolean.SEED, 
		          JWaConflictArr.SEED, 
		          JAttrArr.SEED,
		          JAttrArr.SEED,
                  JStrIntTbl.SEED});   

		operation = (Acc_Boolean) o[0];
		retConflict = (JWaConflictArr)o[1];
		allAttributes = (JAttrArr)o[2];
		parentProjectAttributes = (JAttrArr)o[3];
		errorStack = (JStrIntTbl)o[4];
	}
	
	
	@Override
	public JApiWaConflictMsg createfromRFC(PushbackInputStream is) throws CcmIOException {
		JApiWaConflictMsg newtype = new JApiWaConflictMsg();
		newtype.readfromRFC(is);
		return newtype;
	}
		
	/**
	 * Unboxes the flag; throws NullPointerException on an instance whose operation was never set,
	 * such as SEED.
	 */
	public boolean getOperationSuccess(){
		return operation.getValue();
	}
	
	
	public JAttrArr getAllAttributes(){
		return allAttributes;
	}

	public JAttrArr getParentProjectAttributes(){
		return parentProjectAttributes;
	}

	public JWaConflictArr getConflictArray(){
		return retConflict;
	}

    /**
     * Gets the errorStack.
     * @return Value of private field errorStack.
     */
	public JStrIntTbl getErrorStack() {
		return errorStack;
	}
	
	@Override
	public Class<JApiWaConflictMsg> getTargetClass() {
		return JApiWaConflictMsg.class;
	}

	@Override
	public JApiWaConflictMsg getUninitializedValue() {
		return new JApiWaConflictMsg();
	}

}
