package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * The argument of an RFC call.
 * 
 */
@Version("%full_filespec: RFC_Argument.java,7.1.3:java:J#1 %")
public interface RFC_Argument {
    /**
     * An empty set of arguments.
     */
    public final static RFC_Argument[] NO_ARGUMENTS=new RFC_Argument[0];
    
	/**
	 * Write the ACCENT object to a stream.
	 * @param os the stream.
	 */
	void writetoRFC(OutputStream os) throws CcmIOException;

	/**
	 * Create an ACCENT argument from a byte stream.
	 * @param is the byte stream.
	 * @return the created argument.
	 */
	RFC_Argument createfromRFC(PushbackInputStream is) throws CcmIOException;
    
    /**
     * What type is this?
     * @return the type of the object.
     */
    RFCType getType();
}
