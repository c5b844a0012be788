package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.types.RFCType;

/**
 * An interpreter can be used on the client side to call accent modules over a network.
 * The interpreter is one of the remote RFC objects of the {@code RFC_RemoteObject} class
 * family and delegates its calls to
 * {@link RFC_RemoteObject#Call(String, String, RFC_Argument[], boolean, RFCType) } of
 * {@code RFC_RemoteObject}.
 */
@Version("%full_filespec: AccentInterpreter.java,14.2.3:java:J#1 %")
public class AccentInterpreter extends RFC_RemoteObject{

    /**
     * Create a remote communication connection to an accent daemon.
     * @param address The address of the accent daemon.
     * @throws CcmJRFCException if an error occured while trying to establish the session with the
     * remote accent daemon.
     */
    public AccentInterpreter(RFC_Address address)
        throws CcmJRFCException {
  	  super(address);
    }

    /**
     * Create a remote communication connection to an accent daemon.
     * @param address The address of the accent daemon.
     * @param eventHandler The callback passed on to the remote object connection.
     * @throws CcmJRFCException if an error occured while trying to establish the session with the
     * remote accent daemon.
     */
    public AccentInterpreter(RFC_Address address, RFC_ConnectionCallback eventHandler)
        throws CcmJRFCException
    {
  	  super(address, eventHandler);
    }

	/**
     * Call an Accent module on the server.
     * @param moduleName The name of the accent module on the server side,
     *  should not contain the ".aml" file extention.
     * @param functionName The name of the function on the server side.
     * @param args List of arguments for the accent call.
     * @param synchronous {@code true} if the call will wait for the execution,
     *  {@code false} if the call returns immediately.
     * @param returnSeed An instance of a return value denoting the
     *  expected return value type.
     * @return the returned value.
     * @throws CcmIOException IO error occured.
     * @throws CcmIllegalFormatException if the received data has an illegal format.
     */
    @Override
    public <T extends RFC_Argument> T Call(String moduleName,
					   String functionName,
					   RFC_Argument[] args,
					   boolean synchronous,
					   RFCType<T> returnSeed)
        throws CcmIOException, CcmIllegalFormatException
    {
	return super.Call(moduleName, functionName, args, synchronous, returnSeed);
    }
}
