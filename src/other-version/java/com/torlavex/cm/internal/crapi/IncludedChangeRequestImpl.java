/*
 * Wraps a change request together with the controlled object it was found included in, and whether
 * that inclusion is full or partial. Each ChangeRequest and ControlledObject operation is
 * forwarded unchanged to the wrapped change request, so reads and writes act on that request and
 * its exceptions reach the caller as they are. The inclusion data is used only by isFullyIncluded,
 * getSource and toString. All three fields are final and there are no setters, so an instance does
 * not change after construction.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: IncludedChangeRequestImpl.java,BJ#14:java:UJ#1 %")
public class IncludedChangeRequestImpl implements IncludedChangeRequest, Serializable {
    /**
     * Fixed at 1 so serialized forms stay compatible while the field layout is unchanged; writing
     * an instance also needs the runtime objects in changeRequest and source to be serializable,
     * or it fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Target of every delegated call; it is not checked for null, so a null here shows up only as
     * a NullPointerException on the first forwarded call.
     */
    private final ChangeRequest changeRequest;
  /**
   * Object the change request is included in; returned by getSource and printed by toString, but
   * never passed to the delegated operations.
   */
  private final ControlledObject source;
  /**
   * True for full inclusion, false for partial; it only selects the value of isFullyIncluded and
   * the word printed by toString.
   */
  private final boolean fullyIncluded;

  /**
   * Stores the arguments as given, without copying or validation; null is accepted for either
   * object argument.
   */
  public IncludedChangeRequestImpl(ChangeRequest changeRequest, ControlledObject source, boolean fullyIncluded) {
    this.changeRequest = changeRequest;
    this.source = source;
    this.fullyIncluded = fullyIncluded;
  }

  public boolean isFullyIncluded() {
    return fullyIncluded;
  }

  public ControlledObject getSource() {
    return source;
  }

  public String toString() {
    // The superclass is Object, so the text starts with the class name and identity hash rather
    // than the change request. For example, a fully included wrapper whose source prints as S
    // gives "…IncludedChangeRequestImpl@1f2a fully included in S".
    StringBuffer buffer = new StringBuffer(super.toString());
    buffer.append(fullyIncluded ? " fully" : " partially");
    // String concatenation turns a null source into the text "null" instead of failing.
    buffer.append(" included in " + source);
    return buffer.toString();
  }
  
  // Delegated methods for ChangeRequest execution
  public boolean canRelateTask(ClientSessionContext clientSessionContext, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
    // The answer depends only on the wrapped change request, not on where it is included.
    return changeRequest.canRelateTask(clientSessionContext, relationshipType);
  }

  public boolean canUnrelateTask(ClientSessionContext clientSessionContext, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.canUnrelateTask(clientSessionContext, relationshipType);
  }

  public List<Baseline> findUseInBaselines(ClientSessionContext clientSessionContext, Collection<String> as) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.findUseInBaselines(clientSessionContext, as);
  }

  public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext clientSessionContext, Collection<String> as) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.findUseInProjectGroupings(clientSessionContext, as);
  }

  public List<Task> getAssociatedTasks(ClientSessionContext clientSessionContext, Collection<String> attributeList) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getAssociatedTasks(clientSessionContext, attributeList);
  }

  public String getChangeRequestNumber(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getChangeRequestNumber(clientSessionContext);
  }

  public URL getShowChangeRequestUrl(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getShowChangeRequestUrl(clientSessionContext);
  }

  public void relateTask(ClientSessionContext clientSessionContext, Task task, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
    // The single-task and collection forms each forward to their own counterpart, so relateTasks
    // here is not built from repeated relateTask calls.
    changeRequest.relateTask(clientSessionContext, task, relationshipType);
  }

  public void relateTasks(ClientSessionContext clientSessionContext, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.relateTasks(clientSessionContext, tasks, relationshipType);
  }

  public void unrelateTask(ClientSessionContext clientSessionContext, Task task, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.unrelateTask(clientSessionContext, task, relationshipType);
  }

  public void unrelateTasks(ClientSessionContext clientSessionContext, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.unrelateTasks(clientSessionContext, tasks, relationshipType);
  }

  // Delegated methods for ControlledObject execution
  public void deleteAttribute(ClientSessionContext clientSessionContext, String attributeName) throws BusinessLogicException, ServerCommunicationException {
    // Attribute changes act on the wrapped change request; this wrapper keeps no attribute state
    // of its own to update or invalidate.
    changeRequest.deleteAttribute(clientSessionContext, attributeName);
  }

  public Attribute getAttribute(ClientSessionContext clientSessionContext, String attributeName) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getAttribute(clientSessionContext, attributeName);
  }

  public String getAttributeAsString(ClientSessionContext clientSessionContext, String attributeName) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getAttributeAsString(clientSessionContext, attributeName);
  }

  public List<AttributeInfo> getAttributeList(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getAttributeList(clientSessionContext);
  }

  public Map<String, Attribute> getAttributes(ClientSessionContext clientSessionContext, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getAttributes(clientSessionContext, attributeNames);
  }

  public Map<String, Attribute> getCachedAttributes() {
    // Returns whatever map the wrapped request gives back; no copy is made here, so callers get
    // the same map object the wrapped request returns.
    return changeRequest.getCachedAttributes();
  }

  public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext clientSessionContext) {
    // Hands back the wrapped request's command object; this wrapper does not run it.
    return changeRequest.getControlledObjectDeleteCmd(clientSessionContext);
  }

  /**
   * Written with its full name because DcmPropertiesInformation is nested in ControlledObject, and
   * only the outer type is imported.
   */
  public com.torlavex.cm.objectapi.ControlledObject.DcmPropertiesInformation getDcmProperties(ClientSessionContext clientSessionContext, Collection<String> attributeList) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getDcmProperties(clientSessionContext, attributeList);
  }

  public List<ControlledObject> getIncomingRelated(ClientSessionContext clientSessionContext, String relationshipName, Collection<String> attributeList) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getIncomingRelated(clientSessionContext, relationshipName, attributeList);
  }

  public int getObjectId() {
    // The id comes from the wrapped request, so two wrappers of the same change request with
    // different sources report the same id.
    return changeRequest.getObjectId();
  }

  public List<ControlledObject> getRelated(ClientSessionContext clientSessionContext, String relationshipName, Collection<String> attributeList) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.getRelated(clientSessionContext, relationshipName, attributeList);
  }

  public boolean hasAttribute(ClientSessionContext clientSessionContext, String attributeName) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.hasAttribute(clientSessionContext, attributeName);
  }

  public boolean isRelated(ClientSessionContext clientSessionContext, String relationshipName, ControlledObject controlledObject) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.isRelated(clientSessionContext, relationshipName, controlledObject);
  }

  public Set<String> listAllAttributes(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
    // listAllAttributes and listAttributes forward to separate methods of the wrapped request, and
    // any difference between their results comes from there.
    return changeRequest.listAllAttributes(clientSessionContext);
  }

  public Set<String> listAttributes(ClientSessionContext clientSessionContext) throws BusinessLogicException, ServerCommunicationException {
    return changeRequest.listAttributes(clientSessionContext);
  }

  public void relate(ClientSessionContext clientSessionContext, String relationshipName, ControlledObject controlledObject) throws BusinessLogicException, ServerCommunicationException {
    // Relating changes the wrapped request only; the source recorded in this wrapper stays as
    // constructed.
    changeRequest.relate(clientSessionContext, relationshipName, controlledObject);
  }

  public void relateAll(ClientSessionContext clientSessionContext, String relationshipName, Collection<? extends ControlledObject> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.relateAll(clientSessionContext, relationshipName, controlledObjects);
  }

  public void setAttribute(ClientSessionContext clientSessionContext, Attribute attribute) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.setAttribute(clientSessionContext, attribute);
  }

  public void setAttributes(ClientSessionContext clientSessionContext, Collection<? extends Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.setAttributes(clientSessionContext, attributes);
  }

  public void unrelate(ClientSessionContext clientSessionContext, String relationshipName, ControlledObject controlledObject) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.unrelate(clientSessionContext, relationshipName, controlledObject);
  }

  public void unrelateAll(ClientSessionContext clientSessionContext, String relationshipName, Collection<? extends ControlledObject> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.unrelateAll(clientSessionContext, relationshipName, controlledObjects);
  }
  
  public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext clientSessionContext, Collection<String> attributes) {
    // Like the other command getters, this declares no checked exceptions and only passes along
    // the command the wrapped request builds.
    return changeRequest.getControlledObjectDeleteAttributesCmd(clientSessionContext, attributes);
  }
  
  public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext clientSessionContext, Collection<String> attributes) {
    return changeRequest.getControlledObjectGetCachedAttributesCmd(clientSessionContext, attributes);
  }
  
  public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext clientSessionContext, Collection<? extends Attribute> attributes) {
    return changeRequest.getControlledObjectSetAttributesCmd(clientSessionContext, attributes);
  }
  
  //  Delegated methods for ChangeRequest imp
  public void relateTaskIds(ClientSessionContext clientSessionContext, Collection<String> ids) throws BusinessLogicException, ServerCommunicationException {
    // The id strings are forwarded as they are; this class does not look up Task objects for them.
    changeRequest.relateTaskIds(clientSessionContext, ids);
  }

  public void unrelateTaskIds(ClientSessionContext clientSessionContext, Collection<String> ids) throws BusinessLogicException, ServerCommunicationException {
    changeRequest.unrelateTaskIds(clientSessionContext, ids);
  }
  
  //  Delegated methods for ControlledObjectImp
  public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext clientSessionContext, Collection<String> attributeNames, Collection<? extends ControlledObject> objects) {
    // Both the attribute names and the target objects go to the wrapped request unchanged; this
    // wrapper is not added to objects.
    return changeRequest.getControlledObjectCopyAttributesCmd(clientSessionContext, attributeNames, objects);
  }

  public void clearCachedAttributes()
  {
    // getCachedAttributes on this wrapper also reads through to the wrapped request, so clearing
    // here affects what that method returns afterwards.
    changeRequest.clearCachedAttributes();
  }
}
