/*
 * Static helpers that work on the OSLC-to-API property maps held by the resource classes. From the
 * properties a client asked for, extractImmediateOSLCtoApiAttributes collects the API attribute
 * names to fetch, and getRequestedApiAttributesForMembers unions that result over the
 * Configuration, FileVersion and DirectoryVersion maps. constructApiToOSLCMapping inverts a map
 * for direct attributes, and constructResourceFromControlledObject chooses the resource class that
 * wraps a fetched object. The remaining helpers derive identifiers, component names and recursion
 * flags.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.PropertyFilter.RecurseType;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.oslc.helper.MappedProperty.MappedType;
import com.torlavex.cm.objectapi.oslc.resources.Configuration;
import com.torlavex.cm.objectapi.oslc.resources.DirectoryVersion;
import com.torlavex.cm.objectapi.oslc.resources.FileVersion;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: MappedPropertyUtils.java,4:java:J#3 %")
public class MappedPropertyUtils {

  /**
   * ATTRIBUTE and SYNERGY_PSEUDO_ATTRIBUTE add their own API name, and OSLC_PSEUDO_ATTRIBUTE adds
   * its extra attributes. RELATIONSHIP and FIXED_VALUE add nothing.
   */
  private static void insertRequestedAttributesForMappedProperty(
      Collection<String> requestedApiAttributes, MappedProperty mappedProperty) {
    if (mappedProperty.getMappedType() == MappedType.ATTRIBUTE
        || mappedProperty.getMappedType() == MappedType.SYNERGY_PSEUDO_ATTRIBUTE) {
      requestedApiAttributes.add(mappedProperty.getApiName());
    }
    if (mappedProperty.getMappedType() == MappedType.OSLC_PSEUDO_ATTRIBUTE) {
      String[] extraAttributes = mappedProperty.getExtraAttributes();
      for (int i = 0; i < extraAttributes.length; i++) {
        requestedApiAttributes.add(extraAttributes[i]);
      }
    }
  }

  public static Collection<String> extractImmediateOSLCtoApiAttributes(
      Set<String> requestedProperties, Map<String, MappedProperty> oslcToApiProperties) {
    Set<String> requestedApiAttributes = new HashSet<String>();
    // An empty request yields an empty set, not every attribute.
    if (requestedProperties.isEmpty()) {
      return requestedApiAttributes;
    }
    // A "*" anywhere selects every mapped property, so any other names beside it have no further
    // effect.
    if (requestedProperties.contains("*")) { // all
      for (MappedProperty mappedProperty : oslcToApiProperties.values()) {
        insertRequestedAttributesForMappedProperty(requestedApiAttributes, mappedProperty);
      }
      return requestedApiAttributes;
    }
    // Requested names with no entry in the map are skipped. Because the result is a set, two
    // properties that need the same attribute add it only once.
    for (String requestedProperty : requestedProperties) {
      if (oslcToApiProperties.containsKey(requestedProperty)) {
        MappedProperty mappedProperty = oslcToApiProperties.get(requestedProperty);
        insertRequestedAttributesForMappedProperty(requestedApiAttributes, mappedProperty);
      }
    }
    return requestedApiAttributes;
  }

  /**
   * Only ATTRIBUTE and SYNERGY_PSEUDO_ATTRIBUTE entries are inverted. If two OSLC names share one
   * API name, the one visited last wins, and HashMap order is unspecified.
   */
  public static final Map<String, String> constructApiToOSLCMapping(
      Map<String, MappedProperty> oslcProperty2ApiProperty) {
    final Map<String, String> apiProperty2OslcProperty = new HashMap<String, String>();
    for (String oslcPropertyName : oslcProperty2ApiProperty.keySet()) {
      MappedProperty mappedProperty = oslcProperty2ApiProperty.get(oslcPropertyName);
      if (mappedProperty.getMappedType() == MappedType.ATTRIBUTE
          || mappedProperty.getMappedType() == MappedType.SYNERGY_PSEUDO_ATTRIBUTE) {
        apiProperty2OslcProperty.put(mappedProperty.getApiName(), oslcPropertyName);
      }
    }
    return apiProperty2OslcProperty;
  }

  public static RestResource constructResourceFromControlledObject(String resourceId,
      ClientSessionContext clientSessionContext, ControlledObject controlledObject,
      PropertyFilter propertyFilter, Project oslcContext) throws CcmException {
    // Only DirectoryVersion receives oslcContext. Any other subtype ends in a RuntimeException
    // whose message carries the object's cvtype attribute, which costs one more attribute read.
    if (controlledObject instanceof SourceObject) {
      return new FileVersion(resourceId, clientSessionContext, (SourceObject) controlledObject,
          propertyFilter);
    }
    if (controlledObject instanceof Directory) {
      return new DirectoryVersion(resourceId, clientSessionContext, (Directory) controlledObject,
          propertyFilter, oslcContext);
    }
    if (controlledObject instanceof Project) {
      return new Configuration(resourceId, clientSessionContext, (Project) controlledObject,
          propertyFilter);
    }
    throw new RuntimeException("ControlledObject is of unknown type '"
        + controlledObject.getAttributeAsString(clientSessionContext, "cvtype") + "'");
  }

  @SuppressWarnings("unchecked")
  public static <T extends ControlledObject> T cast(ClientSessionContext clientSessionContext,
      ControlledObject object, String apiName) throws ServerCommunicationException,
      BusinessLogicException {
    // Only null is rejected here. Because the cast to T is unchecked under erasure, a wrong type
    // shows up as a ClassCastException where the caller uses the result.
    if (object == null) {
      throw new IllegalArgumentException("The requested URL resource does not exist");
    }
    return (T) object;
  }

  public static Set<String> getRequestedApiAttributesForMembers(PropertyFilter propertyFilter) {
    Set<String> requestedApiAttributes = new HashSet<String>();
    // The same requested names are matched against all three maps, because a member may be any of
    // these resource kinds.
    requestedApiAttributes.addAll(MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
        propertyFilter.getRequestedProperties(), Configuration.getOslcToApiProperties()));
    requestedApiAttributes.addAll(MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
        propertyFilter.getRequestedProperties(), FileVersion.getOslcToApiProperties()));
    requestedApiAttributes.addAll(MappedPropertyUtils.extractImmediateOSLCtoApiAttributes(
        propertyFilter.getRequestedProperties(), DirectoryVersion.getOslcToApiProperties()));
    return requestedApiAttributes;
  }

  public static String getProjectComponent(final ClientSessionContext clientSessionContext,
      final Project project) throws ServerCommunicationException, BusinessLogicException {
    // The component is found through the project's release attribute, not read from the project
    // itself.
    final String release = project.getAttributeAsString(clientSessionContext, "release");
    return CmRootFactory.getCmRoot().releaseUtils()
        .getComponentName(clientSessionContext, release);
  }

  public static String getIdentifier(final ClientSessionContext clientSessionContext,
      final ControlledObject controlledObject) {
    String objectId = Integer.toString(controlledObject.getObjectId());
    // For example, database value D and object id 42 give "D#42".
    return clientSessionContext.getDatabase() + "#" + objectId;
  }

  public static boolean isRecursive(final RecurseType recurseType) {
    // Any RecurseType declared after NO_RECURSION counts as recursive, so reordering that enum's
    // constants changes the result.
    return recurseType.ordinal() > RecurseType.NO_RECURSION.ordinal();
  }

}
