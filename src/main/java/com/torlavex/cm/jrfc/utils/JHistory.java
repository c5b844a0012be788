/*
 * Holds a history record of four parts and moves it through the RFC stream: the object's own CV,
 * an attribute array, and two CV arrays for predecessors and successors. COMPOSITE_TYPES, the
 * array in writetoRFC and the seed array in readfromRFC all list these parts in the same order,
 * which is what lets the positional casts in readfromRFC work. createfromRFC on the SEED creates a
 * blank instance and fills it; the getters only expose the fields.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Container class for History
 * 
 */

@Version("%full_filespec: JHistory.java,6.1.2:java:J#1 %")
public class JHistory extends Acc_Composite implements RfcConstructor<JHistory>
{
	public static final RfcConstructor<JHistory>   SEED = new JHistory();
	/**
	 * Two CVArray entries follow each other, and only position decides which holds predecessors
	 * and which holds successors. Swapping them in write or read would raise no cast error; it
	 * would silently exchange the two lists.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
			CV.getRfcType(), JAttrArr.RFC_TYPE, CVArray.RFC_TYPE, CVArray.RFC_TYPE
	};
	public static final RFCType<JHistory> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private CV selfCV;
	private JAttrArr arributeArray;
	private CVArray predecessorCVArray;
	private CVArray successorCVArray;

	public JHistory()
	{
	}
	
	/**
	 * This is a shallow copy that shares all four field objects with the source.
	 */
	public JHistory(JHistory jHistory)
	{
		this.selfCV = jHistory.selfCV;
		this.arributeArray = jHistory.arributeArray;
		this.predecessorCVArray = jHistory.predecessorCVArray;
		this.successorCVArray = jHistory.successorCVArray;
	}

	public JHistory(CV selfCV, JAttrArr attributeArray, CVArray predecessorCVArray, CVArray successorCVArray)
	{
		this.selfCV = selfCV;
		this.arributeArray = attributeArray;
		this.predecessorCVArray = predecessorCVArray;
		this.successorCVArray = successorCVArray;
	}

	@Override
	public RFCType<JHistory> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException
	{
		write(out, new Acc_Object[]{selfCV, arributeArray, predecessorCVArray, successorCVArray});
	}

	public void readfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		Acc_Object[] els = read(ain, new RfcConstructor[]{CV.SEED, JAttrArr.SEED, CVArray.SEED, CVArray.SEED});
		selfCV = (CV)els[0];
		arributeArray = (JAttrArr)els[1];
		predecessorCVArray = (CVArray)els[2];
		successorCVArray = (CVArray)els[3];
	}

	@Override
	public JHistory createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JHistory object = new JHistory();
		object.readfromRFC(ain);
		return object;
	}

	public CV getCV() 
	{
		return selfCV;
	}

	public JAttrArr getJAttrArray()
	{
		return arributeArray;
	}

	public CVArray getPredecessorCvArray() 
	{
		return predecessorCVArray;
	}

	public CVArray getSuccessorCVArray() 
	{
		return successorCVArray;
	}

	@Override
	public Class<JHistory> getTargetClass() 
	{
		return JHistory.class;
	}

	@Override
	public JHistory getUninitializedValue() 
	{
		// Returns an instance whose fields are all null until readfromRFC runs.
		return new JHistory();
	}
	
}
