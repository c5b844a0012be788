/*
 * Identifies object specifications as projects by filling in the Project-specific hooks of the
 * shared versioned-object identification base. The setters pass values to the base and return
 * this, so calls can be chained. The class, instanceof check, cast and mismatch error let the base
 * narrow identified objects to Project. getSpecificationType classifies each specification, trying
 * the project name-and-version form before the simple name form. Pre-processing normalises the
 * specifications and stores one validator per specification in the base's map, and
 * encounteredSpecificationValidator uses a validator to set the name and version on an identified
 * object.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.helper.ProjectNameAndVersionSpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.SimpleObjectNameSpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.SpecificationValidator;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedVersionedObjectImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.command.ProjectIdentificationCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ProjectIdentificationCmdImpl.java,18:java:BJ#1 %")
public class ProjectIdentificationCmdImpl extends VersionedObjectSupportIdentificationImpl<Project> implements ProjectIdentificationCmd {

   public static final long serialVersionUID = 1L;

   public ProjectIdentificationCmdImpl(ClientSessionContext clientSessionContext, RemoteSessionLocator remoteSessionLocator,
         ServerSideExecutor serverSideExecutor) {

      super(clientSessionContext, remoteSessionLocator, serverSideExecutor);
   }

   /**
    * Each setter returns this as ProjectIdentificationCmd rather than the base type, so a chain of
    * calls keeps the project command's interface.
    */
   @Override
   public ProjectIdentificationCmd setObjectSpecifications(List<String> objectSpecifications) {
      super.setObjectSpecifications(objectSpecifications);
      return this;
   }

   @Override
   public ProjectIdentificationCmd setSelectionSet(List<ControlledObject> selectionSet) {
      super.setSelectionSet(selectionSet);
      return this;
   }

   @Override
   public ProjectIdentificationCmd setFileObjectSpecificationsReader(FileObjectSpecificationsReader reader) {
      super.setFileObjectSpecificationsReader(reader);
      return this;
   }

   @Override
   public ProjectIdentificationCmd setAttributeNames(Collection<String> attributeNames) {
      super.setAttributeNames(attributeNames);
      return this;
   }

   @Override
   public ProjectIdentificationCmd setContextControls(Set<ContextControls> contextControls) {
      super.setContextControls(contextControls);
      return this;
   }

   @Override
   public ProjectIdentificationCmd setCurrentWorkingDirectory(String cwd) {
      super.setCurrentWorkingDirectory(cwd);
      return this;
   }

   @Override
   public boolean isFeatureAware() {
      return false;
   }

   @Override
   public String getFunctionName() {
      return "ApiIdentifyAsProjects";
   }

   @Override
   public Class<Project> getClassType() {
      return Project.class;
   }

   @Override
   protected CcmErrorDef getErrorDetailsForObjectMismatch() {
      return ProductAPIErrors.OIS_EXPECTED_OBJECT_IS_PROJECT;
   }

   /**
    * The cast in typeCastToDesiredObject throws ClassCastException for any non-Project object, so
    * callers should check with this method first.
    */
   @Override
   protected boolean isObjectOfTheDesiredType(ControlledObject ctrldObj) {
      return ctrldObj instanceof Project;
   }

   @Override
   protected Project typeCastToDesiredObject(ControlledObject ctrldObj) {
      return (Project) ctrldObj;
   }

   @Override
   public List<? extends IdentifiedControlledObject<Project>> createObjectForObjectNameSpecification(String objectSpec,
         ObjectIdentificationException oie) {

      // Got a simple object name. Pass on
      IdentifiedVersionedObject<Project> obj = createIdentifiedObject(null, null, null, null);

      // The object is created with all four fields null; the simple name, the exception and the
      // original specification go to the base update, which returns the result as a list.
      return super.updateIdentifiedObjectAsList(obj, oie, null, null, objectSpec);
   }

   @Override
   protected List<String> getResolvableSpecificationTypes() {
      // Starts from the base's accepted types, so projects accept every base format plus the
      // project name-and-version format.
      List<String> validTypes = new ArrayList<String>();

      validTypes.addAll(super.getResolvableSpecificationTypes());

      // Following are supported format for object specifications for project objects
      validTypes.add(ObjectSpecificationType.PROJECT_NAME_AND_VERSION_TYPE.toString());

      // A new list is built on each call, so changing it leaves the base's list untouched.
      return validTypes;
   }

   /**
    * Global forms win outright; the project-specific tests run only when the global check reports
    * invalid. For example, a specification that is not global but matches both the
    * name-and-version test and the simple name test becomes PROJECT_NAME_AND_VERSION_TYPE, because
    * that test runs first.
    */
   @Override
   protected String getSpecificationType(String specification) {

      // Checking if specification type is global specification type
      String type = ObjectSpecificationUtils.getGlobalSpecificationType(specification, getOisHelperData());

      // The global type must be non-null here, since equals is called on it.
      if (type.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString())) {

         // A project reference is flagged as invalid
         if (ObjectSpecificationUtils.isProjectReferenceSpecification(specification, getOisHelperData())) {
            // A project reference is explicitly kept invalid, so it can never fall through to the
            // name-and-version or simple name tests below.
            type = ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString();
         }
         // The project name and version format is tested before the simple object name format.
         else if (ObjectSpecificationUtils.isProjectNameAndVersionForm(specification, getOisHelperData())) {
            type = ObjectSpecificationType.PROJECT_NAME_AND_VERSION_TYPE.toString();
         }
         else if (ObjectSpecificationUtils.isSimpleObjectSpecification(specification, getOisHelperData())) {
            type = ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE.toString();
         }
         else {
            type = ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString();
         }
      }

      return type;
   }

   @Override
   protected List<String> doPreProcessingOnObjectSpecifications(List<String> objectSpecs) throws ServerCommunicationException,
         BusinessLogicException {
      // Normalise project name and version specifications and register a validator for each of them
      objectSpecs = ObjectSpecificationUtils.updateProjectNameAndVersionSpecifications(objectSpecs, getOisHelperData());

      // The validators are read by index alongside objectSpecs, so this list must have the same
      // size and order as the normalised specifications; a shorter list makes get(i) throw
      // IndexOutOfBoundsException.
      List<SpecificationValidator> projNameAndVersionValidators = ObjectSpecificationUtils
            .getValidatorsForProjectNameAndVersionSpecifications(objectSpecs, getOisHelperData());
      for (int i = 0; i < objectSpecs.size(); i++) {
         // The map is keyed by specification string, so a duplicate specification keeps only the
         // validator of its last occurrence.
         getSpecificationsWithValidatorMap().put(objectSpecs.get(i), projNameAndVersionValidators.get(i));
      }
      // The normalised list is returned rather than the input, so later steps use the same strings
      // that key the validator map.
      return objectSpecs;
   }

   @Override
   public void encounteredSpecificationValidator(SpecificationValidator validator,
         IdentifiedVersionedObjectImpl<? extends VersionedObject> object) {

      // Both values start null and stay null if the validator is of neither known type or if
      // restricted characters were found. In that case the object's name and version are reset to
      // null.
      String projectName = null;
      String projectVersion = null;

      // Getting object name if normal object specification
      if (validator instanceof ProjectNameAndVersionSpecificationValidator) {
         ProjectNameAndVersionSpecificationValidator projOrPmValidator = (ProjectNameAndVersionSpecificationValidator) validator;

         if (!projOrPmValidator.foundRestrictedCharacters()) {

            // Empty name or version strings become null, so an absent version is stored the same
            // way as a missing one.
            projectName = ObjectSpecificationUtils.returnNullIfEmpty(projOrPmValidator.getProjectNameAndVersionInfo()
                  .getObjectNameWithVersionInfo().getObjectName());
            projectVersion = ObjectSpecificationUtils.returnNullIfEmpty(projOrPmValidator.getProjectNameAndVersionInfo()
                  .getObjectNameWithVersionInfo().getObjectVersion());
         }
      }
      else if (validator instanceof SimpleObjectNameSpecificationValidator) {
         SimpleObjectNameSpecificationValidator simpleObjSpecValidator = (SimpleObjectNameSpecificationValidator) validator;

         if (!simpleObjSpecValidator.foundRestrictedCharacters()) {
            // A simple name carries no version, so projectVersion stays null on this path.
            projectName = ObjectSpecificationUtils.returnNullIfEmpty(simpleObjSpecValidator.getObjectName());
         }
      }

      // Setting object name
      object.setName(projectName);

      // Setting object version
      object.setVersion(projectVersion);
   }
}
