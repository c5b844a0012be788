/*
 * Carries a backend reply as a three-part composite: a success flag, a JAttrArr return value and a
 * JStrIntTbl error stack, written and read in that order. createfromRFC fills a blank instance
 * through readfromRFC, and the getters expose the parts.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiAttrArrMsg.java,6.1.2:java:J#1 %")
public class JApiAttrArrMsg extends Acc_Composite implements RfcConstructor<JApiAttrArrMsg> {
	public static final RfcConstructor<JApiAttrArrMsg> SEED=new JApiAttrArrMsg();
	/**
	 * This order must match the order used in writetoRFC and readfromRFC, and SEED must be set
	 * before RFC_TYPE is built from it.
	 */
	private static final RFCType<?> [] COMPOSITE_TYPES= {Acc_Boolean.getRfcType(), JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE};
	public static RFCType<JApiAttrArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private Acc_Boolean operation;
	private JAttrArr retVal;
	private JStrIntTbl errorStack;
	
	private JApiAttrArrMsg(){
	
	}
	public JApiAttrArrMsg(Acc_Boolean op,JAttrArr rv, JStrIntTbl es) {
		this.operation=op;
		this.retVal=rv;
		this.errorStack=es;
	}
	
	public RFCType<JApiAttrArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream output) throws CcmIOException {
		Acc_Object args[]={operation, retVal, errorStack};
		write(output, args);
		
	}

	public void readfromRFC(PushbackInputStream input) throws CcmIOException,
			CcmIllegalFormatException {
		RfcConstructor args[]={Acc_Boolean.SEED, JAttrArr.SEED, JStrIntTbl.SEED};
		// The casts assume read returns the parts in the same order as the seed array.
		Acc_Object obj[]=read(input, args);
		
		this.operation=(Acc_Boolean)obj[0];
		this.retVal=(JAttrArr)obj[1];
		this.errorStack=(JStrIntTbl)obj[2];
		
	}

	/**
	 * Returns a new message and leaves this one untouched, so the shared SEED stays blank.
	 */
	public JApiAttrArrMsg createfromRFC(PushbackInputStream input)
			throws CcmIOException {
		JApiAttrArrMsg msg =new JApiAttrArrMsg();
		msg.readfromRFC(input);
		
		return msg;
	
	}

	/**
	 * Needs the flag set, either by the public constructor or by reading; on a blank instance such
	 * as SEED, operation is null.
	 */
	public boolean getOperationSuccess(){
		return operation.getValue();
	}
	
	public JAttrArr getReturnValue(){
		return retVal;
	}
	
	public JStrIntTbl getErrorStack(){
		return errorStack;
	}
	
	@Override
	public Class<JApiAttrArrMsg> getTargetClass() {
		return JApiAttrArrMsg.class;
	}
	
	@Override
	public JApiAttrArrMsg getUninitializedValue()
	{
	    return new JApiAttrArrMsg();
	}
}
