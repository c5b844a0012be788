/*
 * Identifies objects as DCM database definitions through the server function
 * ApiIdentifyAsDbDefinitions. It reuses the superclass identification flow and supplies only the
 * type-specific pieces: the target class, a type test, a cast and the error used when an object
 * has the wrong type. Its setters delegate to the superclass and return this, typed as the DCM
 * command, so chained calls keep that type.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.DcmDatabaseDefinitionIdentificationCmd;

import java.util.Collection;
import java.util.List;

@Version (value = "%full_filespec: DcmDatabaseDefinitionIdentificationCmdImpl.java,11:java:BJ#1 %")
public class DcmDatabaseDefinitionIdentificationCmdImpl extends
    NonIdentifierBasedIdentificationSupportImpl<DcmDatabaseDefinition> implements
    DcmDatabaseDefinitionIdentificationCmd {

  public static final long serialVersionUID = 1L;

  public DcmDatabaseDefinitionIdentificationCmdImpl(ClientSessionContext clientSessionContext,
      RemoteSessionLocator remoteSessionLocator, ServerSideExecutor serverSideExecutor) {
    super(clientSessionContext, remoteSessionLocator, serverSideExecutor);
  }

  @Override
  public DcmDatabaseDefinitionIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
    super.setAttributeNames(attributeNames);
    return this;
  }

  @Override
  public DcmDatabaseDefinitionIdentificationCmd
      setFileObjectSpecificationsReader(FileObjectSpecificationsReader reader) {
    super.setFileObjectSpecificationsReader(reader);
    return this;
  }

  @Override
  public DcmDatabaseDefinitionIdentificationCmd setObjectSpecifications(List<String> specifications) {
    super.setObjectSpecifications(specifications);
    return this;
  }

  @Override
  public DcmDatabaseDefinitionIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
    super.setSelectionSet(selectionSet);
    return this;
  }

  @Override
  public String getFunctionName() {
    return "ApiIdentifyAsDbDefinitions";
  }

  // Supplies the class object that the superclass uses for its generic DcmDatabaseDefinition
  // typing.
  @Override
  protected Class<DcmDatabaseDefinition> getClassType() {
    return DcmDatabaseDefinition.class;
  }

  @Override
  protected CcmErrorDef getErrorDetailsForObjectMismatch() {
    // The error reported when an identified object fails isObjectOfTheDesiredType.
    return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_DCM_DATABASE_DEFINIION;
  }

  // A null object fails this instanceof test, so it is treated as a type mismatch.
  @Override
  protected boolean isObjectOfTheDesiredType(ControlledObject object) {
    return object instanceof DcmDatabaseDefinition;
  }

  // Only sound after isObjectOfTheDesiredType has returned true; any other ControlledObject throws
  // ClassCastException.
  @Override
  protected DcmDatabaseDefinition typeCastToDesiredObject(ControlledObject object) {
    return (DcmDatabaseDefinition) object;
  }

}
