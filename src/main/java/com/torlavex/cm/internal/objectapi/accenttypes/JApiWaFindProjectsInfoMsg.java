/*
 * Carries a reply made of a success flag, seven JCvWithAttributesArray lists and a string-integer
 * error table, and serializes it as one RFC composite. The nine slots have a fixed order shared by
 * COMPOSITE_TYPES, writetoRFC and readfromRFC. Seven slots share one type, so if two of them are
 * swapped in only one place, decoding still runs without error but puts lists into the wrong
 * fields. createfromRFC on SEED builds an empty instance and lets readfromRFC fill it. The
 * accessors hand back the decoded objects as stored.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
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

@Version("%full_filespec: JApiWaFindProjectsInfoMsg.java,2:java:J#1 %")
public class JApiWaFindProjectsInfoMsg extends Acc_Composite implements
		RfcConstructor<JApiWaFindProjectsInfoMsg> {

	/**
	 * Must stay above RFC_TYPE: static fields initialize in textual order, and createCompType
	 * needs a non-null seed.
	 */
	public static final RfcConstructor<JApiWaFindProjectsInfoMsg> SEED = new JApiWaFindProjectsInfoMsg();

	/**
	 * Index i here matches o[i] in readfromRFC and position i in writetoRFC; for example, the
	 * sixth entry (index 5) is available.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			JCvWithAttributesArray.RFC_TYPE, // Not maintained
			JCvWithAttributesArray.RFC_TYPE, // not available
			JCvWithAttributesArray.RFC_TYPE, // not matching
			JCvWithAttributesArray.RFC_TYPE, // badString
			JCvWithAttributesArray.RFC_TYPE, // Available
			JCvWithAttributesArray.RFC_TYPE, // triedButFailed
			JCvWithAttributesArray.RFC_TYPE, // relyOnParent
			JStrIntTbl.RFC_TYPE // error Stack
	};

	public static final RFCType<JApiWaFindProjectsInfoMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	
	private Acc_Boolean operation;
	private JCvWithAttributesArray notMaintained;
	private JCvWithAttributesArray notAvailable;
	private JCvWithAttributesArray notMatching;
	private JCvWithAttributesArray badString;
	private JCvWithAttributesArray available;
	private JCvWithAttributesArray triedButFailed; 
	private JCvWithAttributesArray relyOnParent;
	private JStrIntTbl errorStack;


	
	private JApiWaFindProjectsInfoMsg() {
	};

	/**
	 * Stores the references as given, in wire-slot order, so the argument order can be checked
	 * against COMPOSITE_TYPES.
	 */
	public JApiWaFindProjectsInfoMsg(
								  Acc_Boolean operation,
								  JCvWithAttributesArray notMaintained,
								  JCvWithAttributesArray notAvailable,
								  JCvWithAttributesArray notMatching,
								  JCvWithAttributesArray badString,
								  JCvWithAttributesArray available,
								  JCvWithAttributesArray triedButFailed,
								  JCvWithAttributesArray relyOnParent,
								  JStrIntTbl			 errorStack) {
		this.operation        	 	= operation;
		this.notMaintained     		= notMaintained;
		this.notAvailable 			= notAvailable;
		this.notMatching          	= notMatching;
		this.badString 	          	= badString;
		this.available              = available;
		this.triedButFailed         = triedButFailed;
		this.relyOnParent			= relyOnParent;
		this.errorStack        		= errorStack;
		
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#getType()
	 */
	@Override
	public RFCType<JApiWaFindProjectsInfoMsg> getType() {
		return RFC_TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.jrfc.RfcWriteable#writetoRFC(java.io.OutputStream)
	 */
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException {
		// The order here must match COMPOSITE_TYPES and the indices used in readfromRFC.
		write(os, new Acc_Object[] { operation,
									 notMaintained,									
									 notAvailable,
									 notMatching,
						  			 badString,
						  			 available,
						  			 triedButFailed,
						  			 relyOnParent,
						  			 errorStack
		});
	}

	@SuppressWarnings("unchecked")
	public void readfromRFC(PushbackInputStream is) throws CcmIOException {
		// One seed per slot; because the seven JCvWithAttributesArray seeds are identical, only
		// the indices in the casts below decide which list lands in which field.
		Acc_Object[] o = read(	is,
								new RfcConstructor[] { Acc_Boolean.SEED,
													   JCvWithAttributesArray.SEED,
													   JCvWithAttributesArray.SEED,
													   JCvWithAttributesArray.SEED,
													   JCvWithAttributesArray.SEED,
													   JCvWithAttributesArray.SEED,
													   JCvWithAttributesArray.SEED,
													   JCvWithAttributesArray.SEED,
													   JStrIntTbl.SEED});

		// A seed list out of step with these casts fails here with ClassCastException, except
		// among the seven list slots, where no exception arises.
		operation          = (Acc_Boolean)o[0];
		notMaintained      = (JCvWithAttributesArray)o[1];
		notAvailable 	   = (JCvWithAttributesArray)o[2];
		notMatching        = (JCvWithAttributesArray)o[3];
		badString  		   = (JCvWithAttributesArray)o[4];
		available          = (JCvWithAttributesArray)o[5];
		triedButFailed     = (JCvWithAttributesArray)o[6];
		relyOnParent	   = (JCvWithAttributesArray)o[7];
		errorStack     	   = (JStrIntTbl)o[8];
	}

	@Override
	public JApiWaFindProjectsInfoMsg createfromRFC(PushbackInputStream is)
			throws CcmIOException {
		JApiWaFindProjectsInfoMsg newtype = new JApiWaFindProjectsInfoMsg();
		newtype.readfromRFC(is);
		return newtype;
	}

	/**
	 * Unboxes the flag; throws NullPointerException if operation was never set, as on SEED.
	 */
	public boolean getOperationSuccess() {
		return operation.getValue();
	}

	/**
	 * These accessors return the stored references, not copies.
	 */
	public JCvWithAttributesArray notAvailable() {
		return notAvailable;
	}
	
	public JCvWithAttributesArray notMaintained() {
		return notMaintained;
	}

	public JCvWithAttributesArray notMatching() {
		return notMatching;
	}
	
	public JCvWithAttributesArray relyOnParent() {
		return relyOnParent;
	}
	
	
	public JCvWithAttributesArray triedButFailed() {
		return triedButFailed;
	}

	public JCvWithAttributesArray available() {
		return available;
	}

	public JCvWithAttributesArray badString() {
		return badString;
	}




	public JStrIntTbl getErrorStack() {
		return errorStack;
	}
	
	

	@Override
	public Class<JApiWaFindProjectsInfoMsg> getTargetClass() {
		return JApiWaFindProjectsInfoMsg.class;
	}

	@Override
	public JApiWaFindProjectsInfoMsg getUninitializedValue() {
		return new JApiWaFindProjectsInfoMsg();
	}

}
