/*
 * Wraps an array of JDcmEventLogEntry values for the RFC interface. writetoRFC passes the held
 * array to the inherited Acc_Array write. createfromRFC reads a new array into a fresh instance,
 * using JDcmEventLogEntry.SEED to build each element.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmEventLogEntryArray.java,1:java:BJ#1 %")
public class JDcmEventLogEntryArray extends
		Acc_Array<JDcmEventLogEntry>
implements
		RfcConstructor<JDcmEventLogEntryArray> {

    /**
     * Must stay above RFC_TYPE: static fields initialize in textual order, so createArrayType
     * would otherwise receive null.
     */
    public static final RfcConstructor<JDcmEventLogEntryArray> SEED
        = new JDcmEventLogEntryArray();

    @Override
	public Class<JDcmEventLogEntryArray> getTargetClass() {
		return JDcmEventLogEntryArray.class;
	}

	@Override
	public JDcmEventLogEntryArray getUninitializedValue() {
		return new JDcmEventLogEntryArray();
	}

	public static final RFCType<JDcmEventLogEntryArray> RFC_TYPE =
        RFCType.createArrayType(JDcmEventLogEntry.RFC_TYPE, SEED);
    /**
     * Null after the no-arg constructor. The array constructor stores the caller's array by
     * reference, and getValue hands back that same reference.
     */
    private JDcmEventLogEntry[] elements;
    public JDcmEventLogEntryArray() {
    	super(JDcmEventLogEntry.RFC_TYPE);
    }

    /**
     * Construct a representation of an array of JDcmEventLogEntry to
     * be sent over the RFC interface.
     * @param val the elements to be sent over the RFC interface.
     */
    public JDcmEventLogEntryArray(JDcmEventLogEntry[] val) {
    	this();
        this.elements = val;
    }

	@Override
	public RFCType<JDcmEventLogEntryArray> getType() {
		return RFC_TYPE;
	}
   
   /**
    * Answer the <tt>JDcmEventLogEntry[]</tt> value of this array.
    * @return the <tt>JDcmEventLogEntry[]</tt> value.
    */
   public JDcmEventLogEntry[] getValue() {
       return this.elements;
   }

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, this.elements);
	}

	@Override
	public JDcmEventLogEntryArray createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		JDcmEventLogEntryArray answer = new JDcmEventLogEntryArray();
		// Reading into answer rather than into this keeps SEED free of decoded data.
		answer.elements = answer.read(in, JDcmEventLogEntry.SEED);
		return answer;
	}

}
