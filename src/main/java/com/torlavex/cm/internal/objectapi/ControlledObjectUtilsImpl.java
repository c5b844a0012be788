/*
 * Implements the controlled-object utilities by turning queries and object specifications into
 * server calls or identification commands, then reshaping their results. Queries go through
 * AccentCaller with JRFC-converted arguments. Identification builds a command from the root's
 * identification utilities and fills in specifications, selection set and attribute names; context
 * commands also get a working directory and context controls. The command is then executed. Ids
 * below zero are fetched as change requests through the change-request root and merged with the
 * regular objects in input order. Typed identify methods filter each candidate by class, leaving
 * placeholders so that result positions match the input specifications.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.internal.objectapi.error.StrictErrorHandler;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ControlledObjectUtils;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetAttributeListCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.ObjectIdentificationUtils;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectWithContextIdentificationCmd;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ControlledObjectUtilsImpl.java,BJ#54:java:J#2 %")
public class ControlledObjectUtilsImpl implements ControlledObjectUtils {
    @Override
    @SuppressWarnings("unchecked")
    public List<ControlledObject> query(ClientSessionContext sessionContext, Query query,
            Collection<String> affectedAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        // The normalized names are later cast to List and passed on as the column names for
        // parsing the returned rows, so the normalizer must return a List at runtime or the cast
        // fails with ClassCastException.
        affectedAttributeNames = AccentCaller.getNormalizedAttributesWithType(affectedAttributeNames);
        // Sends the converted query and attribute names to the server's query-structure function
        // and parses each returned string into a ControlledObject, using the same normalized names
        // to read the attribute values.
        final List<ControlledObject> retVal = AccentCaller.returnStringBasedObjectsList(
                sessionContext, //
                "apiobj", "Api_queryStructure", new RFC_Argument[] { //
                        JrfcConverter.asAccQuery(query), //
                        JrfcConverter.asAccStringArray(affectedAttributeNames) }, //
                StrictErrorHandler.instance(), (List<String>) affectedAttributeNames);
        return retVal;
    }

    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public List queryFormatted(ClientSessionContext sessionContext, String stringifiedQuery, String format)
            throws BusinessLogicException, ServerCommunicationException {
        // Passes the already-stringified query and the format string unchanged and returns the
        // server's formatted lines as strings, with no parsing into objects.
        return AccentCaller.returnStringList(sessionContext, "apiobj", "Api_query_versioned_objects_formatted", //
                new RFC_Argument[] { JrfcConverter.asAccString(stringifiedQuery), JrfcConverter.asAccString(format) });
    }

    @Override
    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext sessionContext, ControlledObject left,
            ControlledObject right, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        // Both sides are fetched with the same attribute names, so a name absent from a map means
        // that object has no such attribute.
        Map<String, Attribute> leftAttributes = left.getAttributes(sessionContext, attributes);
        Map<String, Attribute> rightAttributes = right.getAttributes(sessionContext, attributes);

        List<Attribute> onlyInLeft = new ArrayList<Attribute>();
        List<Attribute> onlyInRight = new ArrayList<Attribute>();
        List<Attribute> same = new ArrayList<Attribute>();

        // Iterates the requested names rather than the map keys, so each result list keeps the
        // caller's order and attributes returned but not requested are ignored.
        for (String attrName : attributes) {
            Attribute leftAttribute = leftAttributes.get(attrName);
            Attribute rightAttribute = rightAttributes.get(attrName);

            // A name missing on both sides lands in no list at all.
            if (leftAttribute == null) {
                if (rightAttribute != null) {
                    onlyInRight.add(rightAttribute);
                }
            } else if (rightAttribute == null) {
                onlyInLeft.add(leftAttribute);
            } else if (leftAttribute.getValue().equals(rightAttribute.getValue())) {
                same.add(rightAttribute);
            } else {
                // A value that differs goes into both lists, so a changed attribute appears on
                // each side rather than in a separate list.
                onlyInLeft.add(leftAttribute);
                onlyInRight.add(rightAttribute);
            }
        }

        // Comparison takes the lists in left, right, same order.
        return new Comparison<Attribute, Attribute>(onlyInLeft, onlyInRight, same);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<List<ControlledObject>> queryByClass(ClientSessionContext sessionContext, String logicalClass,
            List<ObjectClassAttributes> attributesByObjectClass) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Objects with negative ids are change requests; they are identified separately and merged back in the order of
     * the input ids.
     */
    @Override
    public List<ControlledObject> identifyAll(ClientSessionContext sessionContext, List<Integer> objectIds,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        // With no negative id the whole list goes to the CM lookup in a single pass, and
        // unresolved objects are dropped, so the result may be shorter than objectIds.
        if (!hasCentralCrs(objectIds)) {
            return identifyAllInCm(sessionContext, objectIds, attributes);
        }
        // E.g. [5,-3,7] splits into cmOnly=[5,7] and crOnly=[-3].
        final List<List<Integer>> partitions = partitionCrs(objectIds);
        final List<Integer> cmOnly = partitions.get(0);
        // Nulls are removed here, so inCm holds only found objects; mergeCrs matches them back to
        // input positions by object id, not by index.
        final List<ControlledObject> inCm = identifyAllInCm(sessionContext, cmOnly, attributes);
        final List<Integer> crOnly = partitions.get(1);
        // Only reached when a negative id existed, so this branch is only taken if partitionCrs
        // disagrees with hasCentralCrs; the CM result is then returned unmerged.
        if (crOnly.isEmpty()) {
            return inCm;
        }
        // The change-request service takes ids as strings, so [-3] is sent as ["-3"].
        final List<ChangeRequest> fromCr = CrRootImpl.getInstance().changeRequestUtilsPrivate()
                .getBulkAttributes(sessionContext, asStrings(crOnly), attributes);
        // Rebuilds the list in the order of the original objectIds, e.g. [obj5, cr-3, obj7] for
        // input [5,-3,7].
        return mergeCrs(objectIds, inCm, fromCr);
    }

    private List<ControlledObject> mergeCrs(final List<Integer> objectIds, final List<ControlledObject> inCm,
            final List<ChangeRequest> fromCr) {
        // Keyed by object id so CM objects and change requests can be looked up per input id; a
        // duplicate id keeps the later entry, and change requests are added after CM objects.
        final Map<Integer, ControlledObject> srcById = Factories.hashMap();
        for (ControlledObject obj : inCm) {
            if (obj == null) {
                continue;
            }
            srcById.put(obj.getObjectId(), obj);
        }
        for (ControlledObject obj : fromCr) {
            if (obj == null) {
                continue;
            }
            srcById.put(obj.getObjectId(), obj);
        }
        // The capacity is only a size hint; the list grows to objectIds.size() entries.
        final List<ControlledObject> retVal = Factories.arrayList(srcById.size());
        // Every input id yields one entry, null when neither source returned it, and a duplicated
        // input id yields the same object twice.
        for (Integer id : objectIds) {
            final ControlledObject obj = srcById.get(id);
            retVal.add(obj);
        }
        return retVal;
    }

    /**
     * Converts each number with String.valueOf, so -3 becomes "-3", with the sign kept.
     */
    private static List<String> asStrings(List<? extends Number> nums) {
        final List<String> retVal = Factories.arrayList(nums.size());
        for (Number n : nums) {
            final String s = String.valueOf(n);
            retVal.add(s);
        }
        return retVal;
    }

    /**
     * Returns two lists; index 0 is for regular CVIDs, index 1 is for negative CR ids.
     */
    private List<List<Integer>> partitionCrs(final List<Integer> objectIds) {
        // Both lists keep the input order, and zero counts as a regular id.
        final List<Integer> cmIds = Factories.arrayList();
        final List<Integer> crIds = Factories.arrayList();
        for (Integer id : objectIds) {
            if (id.intValue() < 0) {
                crIds.add(id);
            } else {
                cmIds.add(id);
            }
        }
        return Arrays.asList(cmIds, crIds);
    }

    /**
     * Stops at the first negative id; an empty list gives false.
     */
    private static boolean hasCentralCrs(List<Integer> objectIds) {
        for (Integer id : objectIds) {
            if (id.intValue() < 0) {
                return true;
            }
        }
        return false;
    }

    private List<ControlledObject> identifyAllInCm(ClientSessionContext sessionContext, List<Integer> objectIds,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        // Each id becomes one object specification, so the command returns one candidate group per
        // id.
        final List<ControlledObject> fromCm = identifyFirstInCm(sessionContext,
                ObjectSpecificationUtils.cvIdReferences(objectIds, null, false), attributes);
        // Removes every null entry, whether from an unresolved id or a non-ControlledObject match.
        fromCm.removeAll(Collections.singleton(null));
        return fromCm;
    }

    /**
     * Keeps the first candidate of each group, or null when it is not a ControlledObject.
     */
    private List<ControlledObject> identifyFirstInCm(ClientSessionContext sessionContext, List<String> objectSpecs,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        final List<ControlledObject> retVal = new ArrayList<ControlledObject>();
        // The command is built, filled with the specifications and attribute names but no
        // selection set, then executed; it returns one group of candidates per specification.
        for (List<? extends IdentifiedControlledObject> grp : updateControlledObjectIdentificationCmd(
                getControlledObjectIdentificationCmd(sessionContext, ControlledObject.class), objectSpecs, null,
                attributes).execute()) {
            // Takes only the first candidate of each group, so every group must be non-empty; an
            // empty group throws IndexOutOfBoundsException.
            final Object obj = grp.get(0).getObject();
            // The output has one entry per specification, at the same index as its specification.
            retVal.add(obj instanceof ControlledObject ? (ControlledObject) obj : null);
        }
        return retVal;
    }

    @Override
    public ControlledObject identify(ClientSessionContext sessionContext, int objectId, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        // A non-negative id that is not found yields an empty list because identifyAll drops nulls
        // for CM-only input; a negative id that is not found yields a list holding null.
        final List<ControlledObject> fromCmLists = identifyAll(sessionContext, Collections.singletonList(objectId),
                attributes);
        // Both cases above therefore end in null here.
        return fromCmLists.size() > 0 ? fromCmLists.get(0) : null;
    }

    @Override
    public ControlledObject identify(ClientSessionContext sessionContext, String productName, String projectName,
            String ccdpVersion, String objectName, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        // Builds a four-part object specification from product, version, project and object name;
        // note that the argument order differs from this method's parameters.
        return identifyFromObjectSpec(sessionContext, ObjectSpecificationUtils.fourPartObjectName(productName,
                ccdpVersion, projectName, objectName, null, false), attributes);
    }

    @Override
    public ControlledObject identifyFromObjectSpec(ClientSessionContext sessionContext, String objectSpec,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        // A single specification gives one result, which is null when the match is not a
        // ControlledObject.
        return identifyFirstInCm(sessionContext, Arrays.asList(objectSpec), attributes).get(0);
    }

    @Override
    public List<ControlledObject> identifyFromWorkAreaReferenceSpec(ClientSessionContext sessionContext,
            String objectSpec, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        // Work-area and project reference specifications are resolved the same way, as an object
        // together with its project.
        return identifyObjectAndProject(sessionContext, objectSpec, attributes);
    }

    @Override
    public List<ControlledObject> identifyFromProjectReferenceSpec(ClientSessionContext sessionContext,
            String objectSpec, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        return identifyObjectAndProject(sessionContext, objectSpec, attributes);
    }

    @Override
    public List<List<ObjectWithContext<ControlledObject>>> identifyObjects(ClientSessionContext sessionContext,//
            List<String> objectSpecifications, List<ControlledObject> selectionSet, String currentWorkingDirectory)
            throws ServerCommunicationException {
        // No attribute names are requested, so only the identity and context of each object are
        // filled in.
        return identifyAndReturnAsListOfListObjectWithContext(sessionContext, objectSpecifications, //
                selectionSet, currentWorkingDirectory, null);
    }

    private List<List<ObjectWithContext<ControlledObject>>> identifyAndReturnAsListOfListObjectWithContext(
            ClientSessionContext sessionContext, List<String> objectSpecifications,
            List<ControlledObject> selectionSet, String currentWorkingDirectory, Collection<String> attributeNames)
            throws ServerCommunicationException {
        // Asks the server to resolve parent, project and directory entry for every match so the
        // results carry their context.
        Set<ContextControls> temp = new HashSet<ContextControls>();
        temp.add(ContextControls.PARENT_REQUIRED);
        temp.add(ContextControls.PROJECT_REQUIRED);
        temp.add(ContextControls.DIRECTORY_ENTRY_REQUIRED);

        // Returns null instead of throwing when the command raises BusinessLogicException, so
        // callers must check for null.
        return executeAndReturnAsObjectWithContext(
                updateControlledObjectWithContextIdentificationCmd(CmRootImpl.getInstance().objectIdentificationUtils()
                        .getControlledObjectWithContextIdentificationCmd(sessionContext), objectSpecifications,
                        selectionSet, currentWorkingDirectory, temp, attributeNames), ControlledObject.class);
    }

    /**
     * Returns the object at index 0 and its project at index 1; both are null when the match is
     * not a ControlledObject. The result is a fixed-size pair from Arrays.asList.
     */
    private List<ControlledObject> identifyObjectAndProject(ClientSessionContext sessionContext, String objectSpec,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        // Uses the same three context controls as identifyAndReturnAsListOfListObjectWithContext
        // so that the project of the match is resolved.
        Set<ContextControls> temp = new HashSet<ContextControls>(Arrays.asList(ContextControls.PARENT_REQUIRED,
                ContextControls.PROJECT_REQUIRED, ContextControls.DIRECTORY_ENTRY_REQUIRED));
        // Only the first candidate for the single specification is used, and it must exist or
        // get(0) throws.
        IdentifiedControlledObjectWithContext found = updateControlledObjectWithContextIdentificationCmd(
                CmRootImpl.getInstance().objectIdentificationUtils()
                        .getControlledObjectWithContextIdentificationCmd(sessionContext), Arrays.asList(objectSpec),
                null, null, temp, attributes).execute().get(0).get(0);
        // The pair still has two entries when there is no ControlledObject match, so callers can
        // read index 1 without a size check.
        if (!(found.getObject() instanceof ControlledObject))
            return Arrays.asList((ControlledObject) null, null);
        // The project is cast to ControlledObject so that both entries fit one list type.
        return Arrays.asList(found.getObject(), (ControlledObject) found.getProject());
    }

    @Override
    public List<List<Project>> identifyProjects(ClientSessionContext sessionContext, List<String> objectSpecifications,
            List<ControlledObject> selectionSet) throws ServerCommunicationException {
        // Projects use the context-aware command, but with no working directory, context controls
        // or attribute names.
        return executeAndReturnAsListOfList(updateControlledObjectWithContextIdentificationCmd(//
                getControlledObjectWithContextIdentificationCmd(sessionContext, Project.class),//
                objectSpecifications, selectionSet, null, null, null), Project.class);
    }

    @Override
    public List<List<Task>> identifyTasks(ClientSessionContext sessionContext, List<String> objectSpecifications,
            List<ControlledObject> selectionSet) throws ServerCommunicationException {
        // Tasks, folders, baselines and project groupings below all share this pattern: a typed
        // command, the caller's specifications and selection set, and no attribute names.
        return executeAndReturnAsListOfList(updateControlledObjectIdentificationCmd(//
                getControlledObjectIdentificationCmd(sessionContext, Task.class), objectSpecifications, selectionSet,
                null), Task.class);
    }

    @Override
    public List<List<Folder>> identifyFolders(ClientSessionContext sessionContext, List<String> objectSpecifications,
            List<ControlledObject> selectionSet) throws ServerCommunicationException {
        return executeAndReturnAsListOfList(updateControlledObjectIdentificationCmd(//
                getControlledObjectIdentificationCmd(sessionContext, Folder.class), objectSpecifications, selectionSet,
                null), Folder.class);
    }

    @Override
    public List<List<Baseline>> identifyBaselines(ClientSessionContext sessionContext, List<String> objectSpecifications,
            List<ControlledObject> selectionSet) throws ServerCommunicationException {
        return executeAndReturnAsListOfList(updateControlledObjectIdentificationCmd(//
                getControlledObjectIdentificationCmd(sessionContext, Baseline.class), objectSpecifications,
                selectionSet, null), Baseline.class);
    }

    @Override
    public List<List<ProjectGrouping>> identifyProjectGroupings(ClientSessionContext sessionContext,
            List<String> objectSpecifications, List<ControlledObject> selectionSet) throws ServerCommunicationException {
        return executeAndReturnAsListOfList(updateControlledObjectIdentificationCmd(//
                getControlledObjectIdentificationCmd(sessionContext, ProjectGrouping.class), objectSpecifications,
                selectionSet, null), ProjectGrouping.class);
    }

    /**
     * Matches the type by identity, so a subclass of one of the listed types falls through, and
     * any type not listed gives null.
     */
    private ControlledObjectIdentificationCmd getControlledObjectIdentificationCmd(ClientSessionContext sessionContext,
            Class<? extends ControlledObject> controlledObjectType) throws ServerCommunicationException {
        ObjectIdentificationUtils objectUtils = CmRootImpl.getInstance().objectIdentificationUtils();
        ControlledObjectIdentificationCmd cmd = null;
        if (controlledObjectType == ControlledObject.class)
            // The general command of the utilities is the newer identification service; the
            // specification-string form used here is built directly.
            cmd = new com.torlavex.cm.internal.objectapi.ois.command.ControlledObjectIdentificationCmdImpl(
                    sessionContext, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
        else if (controlledObjectType == Folder.class)
            cmd = objectUtils.getFolderIdentificationCmd(sessionContext);
        else if (controlledObjectType == Task.class)
            cmd = objectUtils.getTaskIdentificationCmd(sessionContext);
        else if (controlledObjectType == Baseline.class)
            cmd = objectUtils.getBaselineIdentificationCmd(sessionContext);
        else if (controlledObjectType == ProjectGrouping.class)
            cmd = objectUtils.getProjectGroupingIdentificationCmd(sessionContext);
        // A null result here makes the later setObjectSpecifications call throw
        // NullPointerException.
        return cmd;
    }

    private ControlledObjectWithContextIdentificationCmd getControlledObjectWithContextIdentificationCmd(
            ClientSessionContext sessionContext, Class<? extends VersionedObject> controlledObjectType)
            throws ServerCommunicationException {
        ObjectIdentificationUtils objectUtils = CmRootImpl.getInstance().objectIdentificationUtils();
        ControlledObjectWithContextIdentificationCmd cmd = null;
        // Only VersionedObject and Project are recognized; any other class yields null.
        if (controlledObjectType == VersionedObject.class)
            cmd = objectUtils.getVersionedObjectIdentificationCmd(sessionContext);
        else if (controlledObjectType == Project.class)
            cmd = objectUtils.getProjectIdentificationCmd(sessionContext);
        return cmd;
    }

    private ControlledObjectIdentificationCmd updateControlledObjectIdentificationCmd(//
            ControlledObjectIdentificationCmd cmd, //
            List<String> objectSpecifications, List<ControlledObject> selectionSet, //
            Collection<String> attributeNames) {
        // Mutates and returns the same command, so it can be passed straight to execute; a null
        // attributeNames is passed through unchanged.
        cmd.setObjectSpecifications(objectSpecifications);
        cmd.setSelectionSet(selectionSet);
        cmd.setAttributeNames(attributeNames);
        return cmd;
    }

    private ControlledObjectWithContextIdentificationCmd updateControlledObjectWithContextIdentificationCmd(//
            ControlledObjectWithContextIdentificationCmd cmd, List<String> objectSpecifications, //
            List<ControlledObject> selectionSet, String currentWorkingDirectory,
            Set<ContextControls> contextControlSet, Collection<String> attributeNames) {
        // The shared setters run first, followed by the settings that exist only on the context
        // command.
        updateControlledObjectIdentificationCmd(cmd, objectSpecifications, selectionSet, attributeNames);
        cmd.setCurrentWorkingDirectory(currentWorkingDirectory);
        // A null set leaves the context controls unset, which the project lookup relies on.
        cmd.setContextControls(contextControlSet);
        return cmd;
    }

    private <I extends ControlledObjectIdentificationCmd, T extends ControlledObject> List<List<T>> executeAndReturnAsListOfList(
            I cmd, Class<T> controlledObjectType) throws ServerCommunicationException {
        // Returns null when the command throws BusinessLogicException; a
        // ServerCommunicationException still propagates.
        List<? extends List<? extends IdentifiedControlledObject>> objects = null;
        try {
            objects = cmd.execute();
        } catch (BusinessLogicException e) {
            return null;
        }
        List<List<T>> returnList = new ArrayList<List<T>>();
        for (List<? extends IdentifiedControlledObject> sourceLoc : objects) {
            List<T> identifiedObjs = new ArrayList<T>();
            for (IdentifiedControlledObject identifiedObject : sourceLoc) {
                T loc = null;
                // The class check comes before the cast, so the unchecked cast cannot fail here.
                if (controlledObjectType.isInstance(identifiedObject.getObject()))
                    loc = (T) identifiedObject.getObject();
                // Wrong-type candidates are kept as null entries, so group sizes and positions
                // match the command's output.
                identifiedObjs.add(loc);
            }
            returnList.add(identifiedObjs);
        }
        return returnList;
    }

    private <I extends ControlledObjectWithContextIdentificationCmd, T extends ControlledObject> List<List<ObjectWithContext<ControlledObject>>> executeAndReturnAsObjectWithContext(
            I cmd, Class<T> controlledObjectType) throws ServerCommunicationException {
        List<? extends List<? extends IdentifiedControlledObjectWithContext>> objects = null;
        try {
            objects = cmd.execute();
        } catch (BusinessLogicException e) {
            return null;
        }
        List<List<ObjectWithContext<ControlledObject>>> returnList = new ArrayList<List<ObjectWithContext<ControlledObject>>>();
        for (List<? extends IdentifiedControlledObjectWithContext> sourceLoc : objects) {
            List<ObjectWithContext<ControlledObject>> identifiedObjs = new ArrayList<ObjectWithContext<ControlledObject>>();
            for (IdentifiedControlledObjectWithContext identifiedObject : sourceLoc) {
                // A wrong-type match gets a wrapper holding a null object instead of null, so
                // callers can dereference every entry; its project and directory entry are
                // dropped.
                ObjectWithContextImpl loc = null;
                if (controlledObjectType.isInstance(identifiedObject.getObject()))
                    loc = new ObjectWithContextImpl<T>((T) identifiedObject.getObject(), identifiedObject.getProject(),
                            identifiedObject.getDirectoryEntry());
                else
                    loc = new ObjectWithContextImpl<T>(null);
                // Group sizes and positions follow the command's output exactly.
                identifiedObjs.add(loc);
            }
            returnList.add(identifiedObjs);
        }
        return returnList;
    }

    @Override
    public List<List<DirectoryEntry>> identifyDirectoryEntries(ClientSessionContext sessionContext,
            List<String> objectSpecifications, List<ControlledObject> selectionSet) throws ServerCommunicationException {
        throw new UnsupportedOperationException("Not Supported");
    }

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext sessionContext,
            Collection<? extends ControlledObject> objects) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    @Override
    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext sessionContext,
            Collection<? extends ControlledObject> objects,
            Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteAttributesCmd not yet implemented");
    }

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext sessionContext,
            Map<? extends Project, ? extends Collection<? extends VersionedObject>> versionedObjectsByProject) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext sessionContext,
            Collection<? extends ControlledObject> objects,
            Map<? extends Project, ? extends Collection<? extends VersionedObject>> versionedObjectsByProject) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    @Override
    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext sessionContext,
            Collection<? extends ControlledObject> objects, Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectGetAttributesCmd not yet implemented");
    }

    @Override
    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext sessionContext,
            Collection<? extends ControlledObject> objects, Collection<? extends Attribute> attributes) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectSetAttributesCmd not yet implemented");
    }

    @Override
    public ControlledObjectGetAttributeListCmd getControlledObjectGetAttributeListCmd(ClientSessionContext sessionContext,
            Collection<? extends ControlledObject> objects, Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectGetAttributeListCmd not yet implemented");
    }
}
