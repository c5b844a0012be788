/*
 * Identifies object specifications as releases on top of
 * NonIdentifierBasedIdentificationSupportImpl. The setters forward to the base and return this as
 * ReleaseIdentificationCmd, so calls can be chained. The hooks supply the Release class, the
 * mismatch error, an instanceof test and a cast, so identified objects can be narrowed to Release.
 * Unlike the project command, this class overrides no specification classification or
 * pre-processing, so those steps come entirely from the base.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.command.ReleaseIdentificationCmd;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ReleaseIdentificationCmdImpl.java,12:java:BJ#1 %")
public class ReleaseIdentificationCmdImpl extends NonIdentifierBasedIdentificationSupportImpl<Release>
      implements ReleaseIdentificationCmd {

   public static final long serialVersionUID = 1L;

   public ReleaseIdentificationCmdImpl(ClientSessionContext clientSessionContext, RemoteSessionLocator remoteSessionLocator,
         ServerSideExecutor serverSideExecutor) {

      super(clientSessionContext, remoteSessionLocator, serverSideExecutor);
   }

   /**
    * Only four setters are narrowed here; any other base setter returns the base type, which ends
    * a chain typed as ReleaseIdentificationCmd.
    */
   @Override
   public ReleaseIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
      super.setAttributeNames(attributeNames);
      return this;
   }

   @Override
   public ReleaseIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader reader) {
      super.setFileObjectSpecificationsReader(reader);
      return this;
   }

   @Override
   public ReleaseIdentificationCmd setObjectSpecifications(List<String> objectSpecifications) {
      super.setObjectSpecifications(objectSpecifications);
      return this;
   }

   @Override
   public ReleaseIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
      super.setSelectionSet(selectionSet);
      return this;
   }

   @Override
   public String getFunctionName() {
      return "ApiIdentifyAsReleases";
   }

   @Override
   protected Class<Release> getClassType() {
      return Release.class;
   }

   @Override
   protected CcmErrorDef getErrorDetailsForObjectMismatch() {
      return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_RELEASE;
   }

   /**
    * The cast in typeCastToDesiredObject throws ClassCastException for any non-Release object, so
    * this test should be checked before casting.
    */
   @Override
   protected boolean isObjectOfTheDesiredType(ControlledObject ctrldObj) {
      return ctrldObj instanceof Release;
   }

   @Override
   protected Release typeCastToDesiredObject(ControlledObject ctrldObj) {
      return (Release) ctrldObj;
   }
}
