/*
 * Names a remote function by module and function name, gives its default and actual argument
 * lists, and invokes a call with callAndReturn. Both fetching the actual arguments and making the
 * call can fail with a server communication or business logic error.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.Serializable;
import java.util.List;

@Version(value={ "%full_filespec: AccentCallInfo.java,3:java:BJ#1 %" })
public interface AccentCallInfo extends Serializable
{
	public String getModuleName() ;

	public String getFunctionName() ;

	public List<RFC_Argument> getDefaultRFCArguments();

	public List<RFC_Argument> getRFCArguments() throws ServerCommunicationException, BusinessLogicException ;

	// Takes the module, function and arguments as parameters, so a caller may pass values other
	// than those returned by the getters above.
	public Object callAndReturn(String moduleName,String functionName,RFC_Argument args[]) throws BusinessLogicException,ServerCommunicationException ;
}
