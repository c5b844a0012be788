/*
 * Builds the positional argument list for one remote identification call and runs it through the
 * identification command, whose getModuleName and getFunctionName choose the server function.
 * ResultsPopulatorImpl hands this object to the command's server-side executor, and the value
 * callAndReturn gives back is returned unchanged. The listeners passed to the constructor go only
 * to the superclass.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ServerCall.java,10:java:BJ#1 %")
public class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

	public static final long serialVersionUID = 1L;

	private OisHelperData oisHelperData;

	private ControlledObjectIdentificationCmdImpl identificationCommand;

	public ServerCall(ControlledObjectIdentificationCmdImpl identificationCommand, RemoteProgressListener remoteProgressListener, RemoteMessageListener remoteMessageListener, OisHelperData oisHelperData) {
		super(remoteProgressListener, remoteMessageListener);
		this.oisHelperData = oisHelperData;
		this.identificationCommand = identificationCommand;
	}

	@Override
	public Object call(String workingPath, Integer chunkSize, Integer chunkIndex)
			throws BusinessLogicException,
			ServerCommunicationException {

		List<RFC_Argument> arguments = new ArrayList<RFC_Argument>();

		// Arguments are positional, so this order is kept: default arguments, the command's own
		// arguments, working path, chunk size, chunk index, then the boolean from is70Context.
		populateDefaultArguments(arguments);

		populateOtherRequiredArguments(arguments);

		arguments.add(JrfcConverter.asAccString(workingPath));

		// chunkSize and chunkIndex are unboxed with intValue, so a null for either throws
		// NullPointerException before any server call.
		arguments.add(new Acc_Integer(chunkSize.intValue()));

		arguments.add(new Acc_Integer(chunkIndex.intValue()));

		arguments.add(JrfcConverter.asAccBoolean(Boolean.valueOf(identificationCommand.getClientSessionContext().is70Context())));

		// Only feature-aware commands send this extra trailing boolean, so the argument count
		// differs by one between the two cases.
		if (identificationCommand.isFeatureAware()) {
			arguments.add(JrfcConverter.asAccBoolean(Boolean.valueOf(oisHelperData.isVersionDelimiterInNameFeatureEnabled())));
		}

		RFC_Argument rfcArguments[] = arguments.toArray(new RFC_Argument[arguments.size()]);
		Object returnValue = identificationCommand.callAndReturn(identificationCommand.getModuleName(), identificationCommand.getFunctionName(), rfcArguments);
		return returnValue;
	}

	private void populateDefaultArguments(List<RFC_Argument> arguments) {
		arguments.addAll(identificationCommand.getDefaultRFCArguments());
	}

	private void populateOtherRequiredArguments(List<RFC_Argument> arguments) throws ServerCommunicationException, BusinessLogicException {
		arguments.addAll(identificationCommand.getRFCArguments());
	}
}
