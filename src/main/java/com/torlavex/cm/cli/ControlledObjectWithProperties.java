/*
 * Exposes a controlled object's cached attributes as formattable properties and adds "related
 * objects" properties, such as the tasks of a folder or the baselines that use a task. A static
 * table maps each related-object property key to a fetcher with no state, and the constructor
 * passes that table and the caller's per-key format options to
 * setRelatedObjectsFetchersAndOptions. When a related property is requested, its fetcher checks
 * that the source is an instance of this class and picks an object API call from the runtime type
 * of the backing object. It then wraps the results in a formattable property. That property
 * formats the related objects only when formatProperty is called, using either the key's default
 * options or a format passed as the relatedFormat parameter, and fetches the attributes an
 * override needs in one batch first.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.FormattableProperty;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An extension of the abstract class {@link ObjectWithProperties} to customize
 * it for controlled objects.
 * 
 */
@Version("%full_filespec: ControlledObjectWithProperties.java,20:java:UJ#1 %")
public class ControlledObjectWithProperties extends
        ObjectWithProperties
        implements ControlledObjectContainer
{
    /** Name of the format parameter used to format related objects. */
    public static final String RELATED_FORMAT = "relatedFormat";

    /**
     * Assigned only by the constructor and read by every related-object fetcher through
     * getControlledObject.
     */
    private ControlledObject controlledObject;

    /**
     * Shared by all instances and filled only in the static initializer below, so one fetcher
     * instance serves every object that asks for a given related-object key.
     */
    private static final Map<PropertyKey, RelatedObjectsFetcher> RELATED_OBJECTS_FETCHER_MAP = new HashMap<PropertyKey, RelatedObjectsFetcher>();

    /**
     * Each registration pairs the PropertyKey of one RelatedObjectsKey constant with its fetcher;
     * every fetcher here returns an empty result, not an error, when the backing object's type is
     * one it does not handle.
     */
    static
    {
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Baseline
                .getPropertyKey(),
                new RelatedBaselinesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.ChangeRequest
                .getPropertyKey(),
                new RelatedChangeRequestsFetcher());
        // FixedTask resolves the single task that the current task fixes (getFixedTask), whereas
        // FixTask below resolves the tasks that fix the current one (getTasksThatFix).
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.FixedTask
                .getPropertyKey(),
                new RelatedFixedTaskFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.FixTask
                .getPropertyKey(),
                new RelatedFixTasksFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.ComponentTask
                .getPropertyKey(),
                new RelatedComponentTasksFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Folder
                .getPropertyKey(), new RelatedFoldersFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.FolderTemplate
                .getPropertyKey(),
                new RelatedFolderTemplatesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Object
                .getPropertyKey(), new RelatedVersionedObjectsFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Project
                .getPropertyKey(), new RelatedProjectsFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Task
                .getPropertyKey(), new RelatedTasksFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.ProcessRule
                .getPropertyKey(),
                new RelatedProcessRulesFetcher());
        // AvailableProcessRule lists the rules available to a release, while UnusedProcessRule
        // below takes that list and removes the release's valid rules from it.
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.AvailableProcessRule
                .getPropertyKey(),
                new RelatedAvailableProcessRulesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.UnusedProcessRule
                .getPropertyKey(),
                new RelatedUnusedProcessRulesFetcher());
        // Unlike the other fetchers, this one does not extend
        // AbstractRelatedControlledObjectsFetcher and wraps its results in
        // RelatedDirectoryEntries.
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.DirectoryEntry
                .getPropertyKey(),
                new RelatedDirectoryEntriesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.BaselineProject
                .getPropertyKey(),
                new RelatedBaselineProjectsFetcher());
    }

    /**
     * Constructs an object that is backed by an instance of {@link ControlledObject}.
     *
     * @param  cliSessionContext The CLI Session Context.
     * @param  controlledObject The controlled object.
     * @param  relatedObjectsFormatOptionsMap A map of property keys (
     *         representing the actual names of related objects) to format
     *         options ( {@link FormatOptions} to be used for formatting those
     *         related objects ).
     */
    public ControlledObjectWithProperties(CliSessionContext cliSessionContext,
            ControlledObject controlledObject,
            Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap)
    {
        // The backing object's cached attributes are the initial attribute set handed to the
        // superclass, so names already cached need no further lookup here.
        super(controlledObject.getCachedAttributes());
        // Kept on this instance because RelatedControlledObjects copies it into every child
        // wrapper it builds, while fetchers use getClientSessionContext for object API calls.
        setCliSessionContext(cliSessionContext);

        this.controlledObject = controlledObject;
        // With a null map no fetchers or related options are set on this instance; child wrappers
        // built by RelatedControlledObjects receive the parent's non-null map, so they can expose
        // related objects too.
        if (relatedObjectsFormatOptionsMap != null)
        {
            setRelatedObjectsFetchersAndOptions(RELATED_OBJECTS_FETCHER_MAP,
                    relatedObjectsFormatOptionsMap);
        }
    }

    /**
     * Returns the controlled object that is backing this object.
     * 
     * @return <code>null</code> if this instance was not constructed from a
     *         controlled object ( <b>Note:</b> instances of this class will
     *         always return a non-null value. )
     */
    @Override
    public ControlledObject getControlledObject()
    {
        // Never null for this class, since the constructor dereferences controlledObject and would
        // throw before assigning a null.
        return controlledObject;
    }

    /**
     * Return an implementation of {@link DataFormatter} that can format an
     * instance of {@link com.torlavex.cm.format.ObjectWithAttributes} using
     * the user specified format and properties or using the default format if
     * the user hasn't specified one.
     * 
     * @param format The format with which objects are expected to be formatted.
     * @return An instance of {@link DataFormatter} that knows how to format
     *         objects of this class.
     */
    @Override
    protected DataFormatter getDataFormatter(FormatOptions format)
    {
        // A new formatter is built per call from the given options, the current session context
        // and this instance's related-options map.
        return new ObjectWithAttributesDataFormatter<>(
                format,
                getCliSessionContext(), getRelatedObjectsFormatOptionsMap());
    }

    /**
     * Shared skeleton for fetchers whose results are controlled objects: the public method
     * validates and unwraps the source, the subclass hook queries the object API, and the results
     * are wrapped in RelatedControlledObjects for later formatting.
     */
    private abstract static class AbstractRelatedControlledObjectsFetcher
            implements
            RelatedObjectsFetcher
    {
        AbstractRelatedControlledObjectsFetcher()
        {
        }

        /**
         * The names stored under the null key of propertyNames are the ones the hook passes on to
         * the object API for the related objects.
         */
        @Override
        public FormattableProperty getRelatedObjects(
                FetchableByPropertyKey propertySource, PropertyKey name,
                Map<String, Set<String>> propertyNames) throws CcmException
        {
            // The hook needs getControlledObject and getClientSessionContext from this class, so
            // any other source is rejected with an IllegalArgumentException that carries no
            // message.
            if (!(propertySource instanceof ControlledObjectWithProperties))
            {
                throw new IllegalArgumentException();
            }
            ControlledObjectWithProperties coWithProps = (ControlledObjectWithProperties) propertySource;
            Collection<? extends ControlledObject> relatedControlledObjects =
                    getRelatedObjects(coWithProps.getClientSessionContext(),
                            coWithProps.getControlledObject(),
                            getPropertyNames(propertyNames));
            // The wrapper turns each result into a ControlledObjectWithProperties sharing this
            // object's session context and related-options map; that map must hold options for
            // name, or the wrapper's construction fails.
            return new RelatedControlledObjects(coWithProps,
                    relatedControlledObjects,
                    name);
        }

        /**
         * Each implementation in this file starts from an empty collection and replaces it only
         * for the backing types it handles, so an unsupported type yields no related objects; a
         * CcmException from the object API propagates unchanged.
         */
        abstract Collection<? extends ControlledObject>
                getRelatedObjects(ClientSessionContext context,
                        ControlledObject controlledObject,
                        Collection<String> propertyNames)
                        throws CcmException;
    }

    /**
     * The set under the null key holds the property names for the related objects themselves; if
     * the map has no such entry the result is null, and callers pass it on unchanged, apart from
     * the component-task fetcher, which treats null as an empty set.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning")
    private static Set<String>
            getPropertyNames(Map<String, Set<String>> propertyNamesMap)
    {
        return propertyNamesMap.get(null);
    }

    /**
     * Types are tested in a fixed order and the first match wins: Folder, Baseline,
     * ProjectGrouping (all tasks via getAllTasks), ChangeRequest (associated tasks), then
     * VersionedObject; an object matching several of them gets the earliest branch.
     */
    private static class RelatedTasksFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedTasksFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames)
                throws CcmException
        {
            Collection<? extends Task> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Folder)
            {
                relatedObjects =
                        ((Folder) controlledObject).getTasks(context,
                                propertyNames);
            }
            else if (controlledObject instanceof Baseline)
            {
                relatedObjects =
                        ((Baseline) controlledObject).getTasks(context,
                                propertyNames);
            }
            else if (controlledObject instanceof ProjectGrouping)
            {
                relatedObjects =
                        ((ProjectGrouping) controlledObject).getAllTasks(
                                context, propertyNames);
            }
            else if (controlledObject instanceof ChangeRequest)
            {
                relatedObjects =
                        ((ChangeRequest) controlledObject).getAssociatedTasks(
                                context, propertyNames);
            }
            else if (controlledObject instanceof VersionedObject)
            {
                relatedObjects =
                        ((VersionedObject) controlledObject).getTasks(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * Only a task has these related tasks: getTasksThatFix returns the tasks that fix it, and any
     * other type gives an empty list.
     */
    private static class RelatedFixTasksFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedFixTasksFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames)
                throws CcmException
        {
            List<? extends Task> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects =
                        ((Task) controlledObject).getTasksThatFix(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * Baselines report their component tasks directly, while for a versioned object the component
     * tasks are picked out of all its tasks by status.
     */
    private static class RelatedComponentTasksFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedComponentTasksFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames)
                throws CcmException
        {
            Collection<? extends Task> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Baseline)
            {
                relatedObjects =
                        ((Baseline) controlledObject).getComponentTasks(
                                context, propertyNames);
            }
            else if (controlledObject instanceof VersionedObject)
            {
                List<Task> locRelatedObjects = new ArrayList<Task>();
                // The requested names are copied, or replaced by an empty set when null, so the
                // caller's collection is never changed and "status" can be added; this makes each
                // returned task carry its status in its cache. Example: {"task_synopsis"} becomes
                // {"task_synopsis", "status"}.
                Collection<String> propNames = propertyNames == null
                        ? new HashSet<String>() : new HashSet<String>(propertyNames);
                propNames.add("status");
                Collection<? extends Task> tasks =
                        ((VersionedObject) controlledObject).getTasks(
                                context, propNames);
                for (Task task : tasks)
                {
                    // The status comes from the cache filled by the request above; a task is kept
                    // only when its status value prints as "component_task", so tasks with
                    // statuses completed and component_task leave one task.
                    Attribute statusAttribute = task.getCachedAttributes().get("status");
                    if (statusAttribute.getValue().toString().equals("component_task"))
                    {
                        locRelatedObjects.add(task);
                    }
                }
                relatedObjects = locRelatedObjects;
            }
            return relatedObjects;
        }
    }

    /**
     * A task yields at most one such task: a non-null result becomes a one-element list and a null
     * result leaves the list empty.
     */
    private static class RelatedFixedTaskFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedFixedTaskFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            List<? extends Task> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                Task fixedTask =
                        ((Task) controlledObject).getFixedTask(context,
                                propertyNames);
                if (fixedTask != null)
                {
                    relatedObjects = Collections.singletonList(fixedTask);
                }
            }
            return relatedObjects;
        }
    }

    /**
     * A task yields the folders that use it and a release-specific process rule yields its own
     * folders; every other type yields none.
     */
    private static class RelatedFoldersFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedFoldersFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            Collection<? extends Folder> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects =
                        ((Task) controlledObject).findUseInFolders(context,
                                propertyNames);
            }
            else if (controlledObject instanceof ReleaseSpecificProcessRule)
            {
                relatedObjects =
                        ((ReleaseSpecificProcessRule) controlledObject).getFolders(
                                context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * Only process rules have folder templates here; other types yield an empty list.
     */
    private static class RelatedFolderTemplatesFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedFolderTemplatesFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof ProcessRule)
            {
                relatedObjects =
                        ((ProcessRule) controlledObject).getFolderTemplates(
                                context, propertyNames);
            }
            return relatedObjects;
        }
    }

    private static class RelatedChangeRequestsFetcher
            extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedChangeRequestsFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            Collection<? extends ChangeRequest> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                // Change requests are looked up through the change-request root obtained from
                // CliUtils, not through the task itself, and only tasks are looked up.
                relatedObjects =
                        CliUtils.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(
                                context,
                                (Task) controlledObject,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * Project groupings and baselines both report their projects; ProjectGrouping is tested first
     * when an object is both.
     */
    private static class RelatedProjectsFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedProjectsFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            List<? extends Project> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof ProjectGrouping)
            {
                relatedObjects =
                        ((ProjectGrouping) controlledObject).getProjects(
                                context, propertyNames);
            }
            else if (controlledObject instanceof Baseline)
            {
                relatedObjects =
                        ((Baseline) controlledObject).getProjects(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * A project has at most one baseline project: null from getBaselineProject leaves the list
     * empty, otherwise the list holds that single project.
     */
    private static class RelatedBaselineProjectsFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedBaselineProjectsFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            List<? extends Project> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Project)
            {
                Project baselineProject =
                        ((Project) controlledObject).getBaselineProject(
                                context,
                                propertyNames);
                if (baselineProject != null)
                {
                    relatedObjects = Collections.singletonList(baselineProject);
                }
            }
            return relatedObjects;
        }
    }

    /**
     * Registered under RelatedObjectsKey.Object; only tasks have associated versioned objects, and
     * every other type yields none.
     */
    private static class RelatedVersionedObjectsFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedVersionedObjectsFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            List<? extends VersionedObject> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects =
                        ((Task) controlledObject).getAssociatedObjects(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * A release yields its valid process rules and a process yields its own rules; Process is
     * written fully qualified because that type is not imported.
     */
    private static class RelatedProcessRulesFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedProcessRulesFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            Collection<? extends ProcessRule> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Release)
            {
                relatedObjects =
                        ((Release) controlledObject).getValidProcessRules(context,
                                propertyNames);
            }
            else if (controlledObject instanceof com.torlavex.cm.objectapi.update.Process)
            {
                relatedObjects =
                        ((com.torlavex.cm.objectapi.update.Process) controlledObject).getProcessRules(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * Branch order matters: a process rule yields its single baseline if it has one, and a task,
     * then a versioned object, yields the baselines that use it.
     */
    private static class RelatedBaselinesFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedBaselinesFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            List<? extends Baseline> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof ProcessRule)
            {
                Baseline baseline =
                        ((ProcessRule) controlledObject).getBaseline(context,
                                propertyNames);
                if (baseline != null)
                {
                    relatedObjects = Collections.singletonList(baseline);
                }
            }
            else if (controlledObject instanceof Task)
            {
                relatedObjects =
                        ((Task) controlledObject).findUseInBaselines(context,
                                propertyNames);
            }
            else if (controlledObject instanceof VersionedObject)
            {
                relatedObjects =
                        ((VersionedObject) controlledObject).findUseInBaselines(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    /**
     * Only releases have available process rules; other types yield none.
     */
    private static class RelatedAvailableProcessRulesFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedAvailableProcessRulesFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            Collection<? extends ProcessRule> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Release)
            {
                relatedObjects =
                        ((Release) controlledObject).getAvailableProcessRules(context,
                                propertyNames);
            }
            return relatedObjects;
        }
    }

    private static class RelatedUnusedProcessRulesFetcher extends
            AbstractRelatedControlledObjectsFetcher
    {
        private RelatedUnusedProcessRulesFetcher()
        {
        }

        @Override
        Collection<? extends ControlledObject> getRelatedObjects(
                ClientSessionContext context,
                ControlledObject controlledObject,
                Collection<String> propertyNames) throws CcmException
        {
            Collection<? extends ProcessRule> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Release)
            {
                Release rel = (Release) controlledObject;
                // The available rules are copied into a set so duplicates collapse and removal is
                // allowed; relatedObjects refers to that same set, so the removal below changes
                // what is returned.
                Set<ProcessRule> unusedPointUpdateProcessRules =
                        new HashSet<ProcessRule>(rel.getAvailableProcessRules(
                                context,
                                propertyNames));
                relatedObjects = unusedPointUpdateProcessRules;
                // Valid rules are fetched with null property names because they are only
                // subtracted by equality; for example available {A, B, C} and valid {B} leave {A,
                // C}.
                unusedPointUpdateProcessRules.removeAll(rel.getValidProcessRules(
                        context,
                        null));
            }
            return relatedObjects;
        }
    }

    /**
     * Mirrors the controlled-object fetchers but produces directory entries and wraps them in
     * RelatedDirectoryEntries instead of RelatedControlledObjects.
     */
    private static class RelatedDirectoryEntriesFetcher implements
            RelatedObjectsFetcher
    {
        @Override
        public FormattableProperty getRelatedObjects(
                FetchableByPropertyKey propertySource, PropertyKey name,
                Map<String, Set<String>> propertyNames) throws CcmException
        {
            if (!(propertySource instanceof ControlledObjectWithProperties))
            {
                throw new IllegalArgumentException();
            }
            ControlledObjectWithProperties coWithProps = (ControlledObjectWithProperties) propertySource;
            ControlledObject controlledObject =
                    coWithProps.getControlledObject();
            ClientSessionContext context = coWithProps.getClientSessionContext();
            // Same null-key lookup as the other fetchers; only the project branch uses these
            // names, since getEntries takes the context alone.
            Set<String> propNames = getPropertyNames(propertyNames);
            List<? extends DirectoryEntry> relatedObjects =
                    Collections.emptyList();
            if (controlledObject instanceof Project)
            {
                // A project yields at most its root binding's directory entry; a null entry leaves
                // the list empty.
                DirectoryEntry de =
                        ((Project) controlledObject).getRootBinding(context,
                                propNames).getDirectoryEntry();
                if (de != null)
                {
                    relatedObjects = Collections.singletonList(de);
                }
            }
            else if (controlledObject instanceof Directory)
            {
                // A directory yields all of its entries.
                relatedObjects =
                        ((Directory) controlledObject).getEntries(context);
            }
            return new RelatedDirectoryEntries(coWithProps,
                    relatedObjects,
                    name);
        }
    }

    /**
     * Holds the related objects as wrappers, the default format options for their key and the
     * property names treated as already available, and formats them when formatProperty is called.
     */
    private static class RelatedControlledObjects implements FormattableProperty
    {
        private ControlledObjectWithProperties parent;
        /**
         * Each wrapper shares the parent's session context and related-options map, so related
         * objects can expose related properties of their own.
         */
        private Collection<ControlledObjectWithProperties> relatedObjects;
        private FormatOptions defaultFormatOptions;
        /**
         * fillInProperties makes no request when every requested name is in this set; the set is
         * filled once here and not updated after a fetch.
         */
        private Set<String> cachedPropertyNames;

        RelatedControlledObjects(ControlledObjectWithProperties parent,
                Collection<? extends ControlledObject> relatedObjects,
                PropertyKey name)
        {
            this.parent = parent;
            this.relatedObjects =
                    new ArrayList<ControlledObjectWithProperties>(
                            relatedObjects.size());
            for (ControlledObject controlledObject : relatedObjects)
            {
                this.relatedObjects.add(new ControlledObjectWithProperties(
                        parent.getCliSessionContext(),
                        controlledObject,
                        parent.getRelatedObjectsFormatOptionsMap()));
            }
            // The parent's options map must contain an entry for name, because the next statement
            // reads property names from it.
            defaultFormatOptions =
                    parent.getRelatedObjectsFormatOptionsMap().get(name);
            // The null-key property names of the default options are copied into a new set, so
            // later edits to that set do not reach the options.
            cachedPropertyNames =
                    new HashSet<String>(defaultFormatOptions.getPropertyNames(null));
        }

        /**
         * Fetches, in one request for all related objects, the attributes an override format needs
         * and merges them into each wrapper.
         */
        private void
                fillInProperties(Collection<String> propertyNames)
                        throws CcmException
        {
            // Copied before removal so the caller's names stay intact; cached {name, status} with
            // requested {name, owner} leaves {owner}, so a fetch follows, while requested {name}
            // leaves nothing and the method returns without a request.
            Set<String> propNames = new HashSet<String>(propertyNames);
            propNames.removeAll(cachedPropertyNames);
            if (propNames.isEmpty())
            {
                return;
            }
            // Maps each backing object to its wrapper so results, which come back as controlled
            // objects, can be matched to wrappers through equals and hashCode.
            Map<ControlledObject, ControlledObjectWithProperties> objToCowpMap =
                    new HashMap<ControlledObject, ControlledObjectWithProperties>();
            for (ControlledObjectWithProperties co : relatedObjects)
            {
                ControlledObject controlledObject =
                        co.getControlledObject();
                if (controlledObject != null)
                {
                    objToCowpMap.put(controlledObject, co);
                }
            }
            // A single command covers every related object and asks for the full requested list,
            // not only the missing names.
            Iterator<? extends ControlledObject> iter =
                    CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectGetCachedAttributesCmd(
                            parent.getClientSessionContext(),
                            objToCowpMap.keySet(),
                            propertyNames).execute().iterator();
            while (iter.hasNext())
            {
                ControlledObject controlledObject = iter.next();
                ControlledObjectWithProperties co = objToCowpMap.get(controlledObject);
                // Results with no matching wrapper are skipped; matched ones have their fetched
                // cached attributes added to the wrapper through addAttributes.
                if (co != null)
                {
                    co.addAttributes(null, controlledObject.getCachedAttributes());
                }
            }
        }

        @Override
        public String formatProperty(Map<String, String> params)
                throws PropertyFetchException
        {
            // No related objects gives null rather than an empty string.
            if (relatedObjects.isEmpty())
            {
                return null;
            }
            // A relatedFormat parameter replaces the default format; the new options are
            // unnumbered and keep the default options' property formatter, and only this path
            // fetches extra attributes, since the default format's names are treated as already
            // cached.
            String relatedFormatString = params.get(RELATED_FORMAT);
            FormatOptions formatOptions = defaultFormatOptions;
            if (relatedFormatString != null)
            {
                formatOptions =
                        new FormatOptions(relatedFormatString).setNumbered(
                                false).setPropertyFormatter(formatOptions.getPropertyFormatter());
                try
                {
                    fillInProperties(formatOptions.getPropertyNames(null));
                }
                catch (NoChangeRequestToolException e)
                {
                    // When there is no change request tool, the NO_CHANGE_REQUEST_TOOL resource
                    // text is returned as the property value instead of an error; any other
                    // CcmException becomes a PropertyFetchException.
                    return CliUtils.getResource("NO_CHANGE_REQUEST_TOOL");
                }
                catch (CcmException e)
                {
                    throw new PropertyFetchException(e);
                }
            }
            // The formatter gets a new list holding the same wrappers.
            List<ControlledObjectWithProperties> list =
                    new ArrayList<ControlledObjectWithProperties>(
                            relatedObjects);
            DataFormatter df = new DataFormatter(formatOptions);
            return df.getFormattedData(list);
        }
    }

    /**
     * Works like RelatedControlledObjects but for directory entries: nothing is fetched for an
     * override, and each entry is wrapped as a FetchableDirectoryEntry when formatting.
     */
    private static class RelatedDirectoryEntries implements FormattableProperty
    {
        private Collection<? extends DirectoryEntry> relatedDirectoryEntries;
        private FormatOptions defaultFormatOptions;

        RelatedDirectoryEntries(ObjectWithProperties owp,
                Collection<? extends DirectoryEntry> relatedDirectoryEntries,
                PropertyKey name)
        {
            this.relatedDirectoryEntries = relatedDirectoryEntries;
            // The override path reads the property formatter from these defaults, so the map needs
            // an entry for name whenever relatedFormat is given.
            defaultFormatOptions =
                    owp.getRelatedObjectsFormatOptionsMap().get(name);
        }

        @Override
        public String formatProperty(Map<String, String> params)
                throws PropertyFetchException
        {
            if (relatedDirectoryEntries.isEmpty())
            {
                return null;
            }
            String relatedFormatString = params.get(RELATED_FORMAT);
            FormatOptions formatOptions = defaultFormatOptions;
            if (relatedFormatString != null)
            {
                formatOptions =
                        new FormatOptions(relatedFormatString).setNumbered(
                                false).setPropertyFormatter(formatOptions.getPropertyFormatter());
            }

            List<FetchableDirectoryEntry> list =
                    new ArrayList<FetchableDirectoryEntry>(relatedDirectoryEntries.size());
            for (DirectoryEntry de : relatedDirectoryEntries)
            {
                list.add(new FetchableDirectoryEntry(de));
            }
            DataFormatter df = new DataFormatter(formatOptions);
            return df.getFormattedData(list);
        }
    }
}
