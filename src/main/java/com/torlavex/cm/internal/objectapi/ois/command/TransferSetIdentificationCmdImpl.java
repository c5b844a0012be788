/*
 * Identifies specifications as TransferSet objects by filling in the type-specific hooks of
 * NonIdentifierBasedIdentificationSupportImpl. It fixes the remote function name, the TransferSet
 * class, the error for a wrong object type, and an instanceof check paired with a cast. Unlike
 * TaskIdentificationCmdImpl, it does not override the error definition for invalid specifications,
 * so that one comes from the superclass. The four setters delegate and return this typed as
 * TransferSetIdentificationCmd, so calls can be chained.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.TransferSetIdentificationCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TransferSetIdentificationCmdImpl.java,12:java:BJ#1 %")
public class TransferSetIdentificationCmdImpl extends NonIdentifierBasedIdentificationSupportImpl<TransferSet> implements TransferSetIdentificationCmd {

	public static final long serialVersionUID = 1L;

	public TransferSetIdentificationCmdImpl(ClientSessionContext cSessionContext, RemoteSessionLocator rSessionLocator, ServerSideExecutor serverSideExecutor) {
		super(cSessionContext, rSessionLocator, serverSideExecutor);
	}

	@Override
	public TransferSetIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
		super.setAttributeNames(attributeNames);
		return this;
	}

	@Override
	public TransferSetIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader fileObjectSpecificationsReader) {
		super.setFileObjectSpecificationsReader(fileObjectSpecificationsReader);
		return this;
	}

	@Override
	public TransferSetIdentificationCmd setObjectSpecifications(List<String> objectSpecifications) {
		super.setObjectSpecifications(objectSpecifications);
		return this;
	}

	@Override
	public TransferSetIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
		super.setSelectionSet(selectionSet);
		return this;
	}

	@Override
	public String getFunctionName() {
		return "ApiIdentifyAsTransferSets";
	}

	@Override
	protected Class<TransferSet> getClassType() {
		return TransferSet.class;
	}

	@Override
	protected CcmErrorDef getErrorDetailsForObjectMismatch() {
		return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_TRANSFER_SET;
	}

	@Override
	protected boolean isObjectOfTheDesiredType(ControlledObject controlledObject) {
		return controlledObject instanceof TransferSet;
	}

	@Override
	protected TransferSet typeCastToDesiredObject(ControlledObject controlledObject) {
		return (TransferSet) controlledObject;
	}
}
