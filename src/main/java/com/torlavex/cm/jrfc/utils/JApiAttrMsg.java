/*
 * Carries a backend reply as a three-part composite like the array variant, but its return value
 * is a JAttrTbl: a success flag, the table and a JStrIntTbl error stack, written and read in that
 * order. createfromRFC fills a blank instance through readfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiAttrMsg.java,8.1.2:java:J#1 %")
public class JApiAttrMsg extends Acc_Composite implements RfcConstructor<JApiAttrMsg> {
	public static final RfcConstructor<JApiAttrMsg> SEED=new JApiAttrMsg();
	/**
	 * Part order must match writetoRFC and readfromRFC; SEED comes first because the composite
	 * type is built from it.
	 */
	private static final RFCType<?> [] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), JAttrTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE};
	public static RFCType<JApiAttrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private Acc_Boolean operation;
	private JAttrTbl retVal;
	private JStrIntTbl errorStack;
	
	private JApiAttrMsg(){
	
	}
	public JApiAttrMsg(Acc_Boolean op,JAttrTbl rv, JStrIntTbl es) {
		this.operation=op;
		this.retVal=rv;
		this.errorStack=es;
	}
	
	public RFCType<JApiAttrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream output) throws CcmIOException {
		Acc_Object args[] = {operation, retVal, errorStack};
		write(output, args);
    	
    }

	public void readfromRFC(PushbackInputStream input) throws CcmIOException {
		RfcConstructor args[]={Acc_Boolean.SEED, JAttrTbl.SEED, JStrIntTbl.SEED};
		Acc_Object obj[]=read(input, args);
		
		// Each cast relies on the part at that index matching the seed at the same index.
		this.operation=(Acc_Boolean)obj[0];
		this.retVal=(JAttrTbl)obj[1];
		this.errorStack=(JStrIntTbl)obj[2];
		
	}

	/**
	 * Returns a new message and leaves this one untouched, so the shared SEED stays blank.
	 */
	public JApiAttrMsg createfromRFC(PushbackInputStream input)
			throws CcmIOException {
		JApiAttrMsg msg=new JApiAttrMsg();
		msg.readfromRFC(input);
		
		return msg;
	
	}

	/**
	 * Only meaningful once the parts are set; on the private blank instance, operation is null.
	 */
	public boolean getOperationSuccess(){
		return operation.getValue();
	}
	
	public JAttrTbl getReturnValue(){
		return retVal;
	}
	
	public JStrIntTbl getErrorStack(){
		return errorStack;
	}
	
	@Override
	public Class<JApiAttrMsg> getTargetClass() {
		return JApiAttrMsg.class;
	}
	
	@Override
	public JApiAttrMsg getUninitializedValue()
	{
	    return new JApiAttrMsg();
	}
}
