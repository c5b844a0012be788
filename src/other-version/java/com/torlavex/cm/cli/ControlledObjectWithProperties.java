/*
 * Wraps one controlled object so CLI commands can format its cached attributes along with objects
 * related to it, such as its tasks, baselines, folders or directory entries. A static map links
 * each related-objects property key to a fetcher. When the formatter asks for a key, the fetcher
 * checks the runtime type of the wrapped object and calls the matching lookup; any unsupported
 * type gives an empty collection. The results go into a RelatedControlledObjects or
 * RelatedDirectoryEntries wrapper, which formats them only when the property is rendered. It uses
 * the format options registered for that key, which a relatedFormat parameter can override.
 * Related objects are wrapped again as ControlledObjectWithProperties with the parent's session
 * and format options map, so nested related keys resolve the same way.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * This is a helper class for commands that deal with both <code>BasicProperty</code>s and related
 * <code>ControlledObject</code>s.
 * 
 * The related objects are fetched through the <code>RelatedObjectsFetcher</code>s registered
 * in this class for each related objects key.
 * </p>
 * 
 */
@Version("%full_filespec: ControlledObjectWithProperties.java,J#24:java:UJ#1 %")
public class ControlledObjectWithProperties extends ObjectWithProperties
    implements ControlledObjectContainer
{
    /** Name of the property parameter that overrides the format of related objects. */
    public static final String RELATED_FORMAT = "relatedFormat";
    
    /**
     * The default implementation for handling related objects.
     */
    private static final Map<PropertyKey, RelatedObjectsFetcher> RELATED_OBJECTS_FETCHER_MAP = new HashMap<>();
    /**
     * Registers one fetcher per related-objects key. All instances share this map; a key with no
     * entry here has no fetcher from this class.
     */
    static
    {
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Baseline.getPropertyKey(), new RelatedBaselinesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.ChangeRequest.getPropertyKey(), new RelatedChangeRequestsFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.FixedTask.getPropertyKey(), new RelatedFixedTaskFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.FixTask.getPropertyKey(), new RelatedFixTasksFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.ComponentTask.getPropertyKey(), new RelatedComponentTasksFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Folder.getPropertyKey(), new RelatedFoldersFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.FolderTemplate.getPropertyKey(), new RelatedFolderTemplatesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Object.getPropertyKey(), new RelatedVersionedObjectsFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Project.getPropertyKey(), new RelatedProjectsFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.Task.getPropertyKey(), new RelatedTasksFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.ProcessRule.getPropertyKey(), new RelatedProcessRulesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.AvailableProcessRule.getPropertyKey(), new RelatedAvailableProcessRulesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.UnusedProcessRule.getPropertyKey(), new RelatedUnusedProcessRulesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.DirectoryEntry.getPropertyKey(), new RelatedDirectoryEntriesFetcher());
        RELATED_OBJECTS_FETCHER_MAP.put(RelatedObjectsKey.BaselineProject.getPropertyKey(), new RelatedBaselineProjectsFetcher());
    }
    

	/**
	 * The wrapped object. Fetchers read it through getControlledObject to decide which lookup
	 * applies.
	 */
	private ControlledObject controlledObject;


	/**
	 * The superclass is seeded with the attributes already cached on the object, so properties
	 * fetched earlier can be formatted without another server call.
	 */
	public ControlledObjectWithProperties(CliSessionContext cliSessionContext, 
			ControlledObject controlledObject, Map<PropertyKey, FormatOptions> formatOptionsMap)
	{
		super(controlledObject.getCachedAttributes());
		setCliSessionContext(cliSessionContext);
		this.controlledObject = controlledObject;
        if (formatOptionsMap != null)
        {
            // Fetchers and related format options are registered only when a map is given; with a
            // null map the constructor registers none here.
            setRelatedObjectsFetchersAndOptions(RELATED_OBJECTS_FETCHER_MAP, formatOptionsMap);
        }
	}

    @Override
	public ControlledObject getControlledObject()
	{
		return controlledObject;
	}

    // Override the default implementation to ensure we tell the formatter about the related objects.
    @Override
    protected DataFormatter getDataFormatter(FormatOptions formatOptions)
    {
        // Passing the related objects format options map lets the formatter render related-object
        // keys, not just plain attributes.
        return new ObjectWithAttributesDataFormatter<>(formatOptions, getCliSessionContext(), getRelatedObjectsFormatOptionsMap());
    }
    
    /**
     * Property names for the top-level object are stored in the filter map under the null key. The
     * raw cast returns that set, or null when the map holds no entry for null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning")
    private static Set<String> getPropertyNames(Map<String, Set<String>> propertyFilters)
    {
        return (Set) propertyFilters.get(null);
    }
	
    // abstract implementation of RelatedObjectsFetcher. Subclasses simply need to know how to fetch.
    private static abstract class AbstractRelatedControlledObjectsFetcher implements RelatedObjectsFetcher
    {
        /**
         * Subclasses return the objects related to controlledObject, fetched with the attribute
         * names in props. They return an empty collection rather than null for unsupported types,
         * because RelatedControlledObjects iterates the result and calls size on it.
         */
        abstract Collection<? extends ControlledObject> getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject,  Collection<String> props) throws CcmException;
        
        @Override
        public FormattableProperty getRelatedObjects(FetchableByPropertyKey fetchable, PropertyKey key, Map<String, Set<String>> propertyFilters) throws CcmException
        {
            // Only a ControlledObjectWithProperties carries both the controlled object and the
            // client session that the lookups need. Any other fetchable is rejected.
            if (!(fetchable instanceof ControlledObjectWithProperties))
            {
                throw new IllegalArgumentException();
            }
            
            ControlledObjectWithProperties coWithProps = (ControlledObjectWithProperties) fetchable;
            // The key travels with the results so RelatedControlledObjects can look up the default
            // format options registered for it.
            return new RelatedControlledObjects(coWithProps, getRelatedObjects(coWithProps.getClientSessionContext(),
                                                                               coWithProps.getControlledObject(),
                                                                               getPropertyNames(propertyFilters)), key);
        }

    }
	
	
    /**
     * Collects tasks for folders, baselines, project groupings, change requests and versioned
     * objects. The type checks run in order and the first match wins, so VersionedObject is tried
     * only after the more specific types.
     */
    private static class RelatedTasksFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException 
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Folder)
            {
                relatedObjects = ((Folder) controlledObject).getTasks(context, props);
            }
            else if (controlledObject instanceof Baseline)
            {
                relatedObjects = ((Baseline) controlledObject).getTasks(context, props);
            }
            else if (controlledObject instanceof ProjectGrouping)
            {
                relatedObjects = ((ProjectGrouping) controlledObject).getAllTasks(context, props);
            }
            else if (controlledObject instanceof ChangeRequest)
            {
                // A change request is first passed through CliUtils.identifyAsCentralCr, and the
                // tasks come from the associated tasks of the returned object.
                relatedObjects = CliUtils.identifyAsCentralCr(context,
                    (ChangeRequest) controlledObject).
                    getAssociatedTasks(context, props);
            }
            else if (controlledObject instanceof VersionedObject)
            {
                relatedObjects = ((VersionedObject) controlledObject).getTasks(context, 
                                                                               props);
            }
            return relatedObjects;
        }
    }
    

    /**
     * Returns the tasks that fix the given task. Any object that is not a Task yields an empty
     * list.
     */
    private static class RelatedFixTasksFetcher extends AbstractRelatedControlledObjectsFetcher
    {

        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects = ((Task) controlledObject).getTasksThatFix(context, props);
            }
            return relatedObjects;
        }
    }
    
    /**
     * For a baseline, the component tasks come straight from the server. For a versioned object,
     * its tasks are filtered by status.
     */
    private static class RelatedComponentTasksFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Baseline)
            {
                relatedObjects = ((Baseline) controlledObject).getComponentTasks(context, props);
            }
            else if (controlledObject instanceof VersionedObject)
            {
                Collection<Task> modifiedRelatedObjects =
                    new ArrayList<>();
                // The caller's props are copied rather than modified, and "status" is added
                // because the filter below reads it. With null props the request asks only for
                // "status".
                Collection<String> allProps = props == null ? new HashSet<>() : new HashSet<>(props);
                allProps.add("status");
                for (Task relatedTask : ((VersionedObject) controlledObject).getTasks(context, allProps))
                {
                    // Only tasks whose status text equals "component_task" are kept. For example,
                    // of two tasks with statuses "completed" and "component_task", only the second
                    // is returned.
                    Attribute status = relatedTask.getCachedAttributes().get("status");
                    if (status.getValue().toString().equals("component_task"))
                    {
                        modifiedRelatedObjects.add(relatedTask);
                    }
                }
                relatedObjects = modifiedRelatedObjects;
                
            }
            return relatedObjects;
        }
    }

    /**
     * A task has at most one fixed task. The result is a one-element list, or empty when
     * getFixedTask returns null.
     */
    private static class RelatedFixedTaskFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                final Task fixedTask = ((Task) controlledObject).getFixedTask(context, props);
                if (fixedTask != null)
                {
                    relatedObjects = Collections.singletonList(fixedTask);
                }
            }
            return relatedObjects;
        }
    }

    /**
     * For tasks this returns the folders that use the task; for release-specific process rules it
     * returns the rule's folders.
     */
    private static class RelatedFoldersFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects = ((Task) controlledObject).findUseInFolders(context, props);
            }
            else if (controlledObject instanceof ReleaseSpecificProcessRule)
            {
                relatedObjects = ((ReleaseSpecificProcessRule) controlledObject).getFolders(context, props);
            }
            
            return relatedObjects;
        }
    }

    /**
     * Folder templates exist only for process rules; every other type yields an empty list.
     */
    private static class RelatedFolderTemplatesFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof ProcessRule)
            {
                relatedObjects = ((ProcessRule) controlledObject).getFolderTemplates(context, props);
            }
            
            return relatedObjects;
        }
    }

    /**
     * Change requests linked to a task are looked up through the change request root's utilities
     * rather than through the task itself.
     */
    private static class RelatedChangeRequestsFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects = CliUtils.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(context, (Task) controlledObject, props);
            }
            
            return relatedObjects;
        }
    }
    

    /**
     * Both project groupings and baselines expose their member projects through getProjects.
     */
    private static class RelatedProjectsFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof ProjectGrouping)
            {
                relatedObjects = ((ProjectGrouping) controlledObject).getProjects(context, props);
            }
            else if (controlledObject instanceof Baseline)
            {
                relatedObjects = ((Baseline) controlledObject).getProjects(context, props);
            }
            
            return relatedObjects;
        }
    }
    

    /**
     * Wraps a project's baseline project in a one-element list, or returns empty when the project
     * has none.
     */
    private static class RelatedBaselineProjectsFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Project)
            {
                final Project baselineProject = ((Project) controlledObject).getBaselineProject(context, props);
                if (baselineProject != null)
                {
                    relatedObjects = Collections.singletonList(baselineProject);
                }
            }
            
            return relatedObjects;
        }
    }
    
    /**
     * The versioned objects associated with a task; every other type yields an empty list.
     */
    private static class RelatedVersionedObjectsFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Task)
            {
                relatedObjects = ((Task) controlledObject).getAssociatedObjects(context, props);
            }
            
            return relatedObjects;
        }
    }
    

    /**
     * A release supplies its valid process rules, and a Process supplies its own rules. The
     * Process type is fully qualified so it does not clash with java.lang.Process.
     */
    private static class RelatedProcessRulesFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Release)
            {
                relatedObjects = ((Release) controlledObject).getValidProcessRules(context, props);
            }
            else if (controlledObject instanceof com.torlavex.cm.objectapi.update.Process)
            {
                relatedObjects = ((com.torlavex.cm.objectapi.update.Process) controlledObject).getProcessRules(context, props);
            }
            return relatedObjects;
        }
    }
    

    /**
     * A process rule has at most one baseline, wrapped in a singleton list. Task is checked before
     * VersionedObject, so an object of both types is handled as a task.
     */
    private static class RelatedBaselinesFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof ProcessRule)
            {
                final Baseline baseline = ((ProcessRule) controlledObject).getBaseline(context, props);
                if (baseline != null)
                {
                    relatedObjects = Collections.singletonList(baseline);
                }
            }
            else if (controlledObject instanceof Task)
            {
                relatedObjects = ((Task) controlledObject).findUseInBaselines(context, props);
            }
            else if (controlledObject instanceof VersionedObject)
            {
                relatedObjects = ((VersionedObject) controlledObject).findUseInBaselines(context, props);
            }
            return relatedObjects;
        }
    }

    /**
     * Available process rules are listed only for releases.
     */
    private static class RelatedAvailableProcessRulesFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Release)
            {
                relatedObjects = ((Release) controlledObject).getAvailableProcessRules(context, props);
            }
            return relatedObjects;
        }
    }

    private static class RelatedUnusedProcessRulesFetcher extends AbstractRelatedControlledObjectsFetcher
    {
        @Override
        Collection<? extends ControlledObject>  getRelatedObjects(ClientSessionContext context, ControlledObject controlledObject, Collection<String> props) throws CcmException
        {
            Collection<? extends ControlledObject> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Release)
            {
                final Release release = (Release) controlledObject;
                // Unused rules are the release's available rules minus its valid ones. For
                // example, available {A, B, C} minus valid {B} gives {A, C}. The HashSet drops
                // duplicate rules, and removal depends on the rules' equals and hashCode.
                Collection<ReleaseSpecificProcessRule> allRules =
                    new HashSet<>(release.getAvailableProcessRules(context, props));
                // The valid rules are fetched with null props because they serve only as a removal
                // set and are never formatted.
                allRules.removeAll(release.getValidProcessRules(context, null));                
                relatedObjects = allRules;
            }
            return relatedObjects;
        }
    }

    /**
     * Directory entries are not controlled objects, so this fetcher implements
     * RelatedObjectsFetcher directly and wraps its results in RelatedDirectoryEntries instead of
     * RelatedControlledObjects.
     */
    private static class RelatedDirectoryEntriesFetcher implements RelatedObjectsFetcher
    {
        @Override
        public FormattableProperty getRelatedObjects(FetchableByPropertyKey fetchable, PropertyKey key, Map<String, Set<String>> propertyFilters) throws CcmException
        {
            if (!(fetchable instanceof ControlledObjectWithProperties))
            {
                throw new IllegalArgumentException();
            }
            
            ControlledObjectWithProperties coWithProps = (ControlledObjectWithProperties) fetchable;
            ControlledObject controlledObject = coWithProps.getControlledObject();
            ClientSessionContext context = coWithProps.getClientSessionContext();
            Set<String> props = getPropertyNames(propertyFilters);
            
            Collection<? extends DirectoryEntry> relatedObjects = Collections.emptyList();
            if (controlledObject instanceof Project)
            {
                // For a project, the related entry is the directory entry of its root binding. The
                // result is one entry, or none when that entry is null.
                DirectoryEntry entry = ((Project) controlledObject).getRootBinding(context, props)
                    .getDirectoryEntry();
                if (entry != null)
                {
                    relatedObjects = Collections.singletonList(entry);
                }
            }
            else if (controlledObject instanceof Directory)
            {
                // For a directory, every entry is returned. Only the context is passed, so the
                // props from the filters are not used here.
                relatedObjects = ((Directory) controlledObject).getEntries(context);
            }
            return new RelatedDirectoryEntries(coWithProps, relatedObjects, key);
        }
    }


    
    /** 
     * This class allows related objects (which are objects that implement
     * the <code>ControlledObject</code> interface) to override the default
     * <code>FormatOptions</code> (which shares the same name as an already
     * exisiting property - or a Map of <code>FormatOptions</code> (in the case
     * of a substructure) in order to display different information.
     */
    private static class RelatedControlledObjects implements FormattableProperty
    {
        /**
         * The parent supplies the CLI session, the client session for batch fetches, and the
         * format options map that nested wrappers share.
         */
        private ControlledObjectWithProperties parent;
        /**
         * Each related object is held as its own wrapper so that its attributes and related keys
         * can be formatted like the parent's.
         */
        private Collection<ControlledObjectWithProperties> relatedObjects;
        private FormatOptions defaultFormatOptions;
        /**
         * Names from the default format options that are treated as already available.
         * fillInProperties fetches only when a request needs a name outside this set.
         */
        private Set<String> cachedPropertyNames;

        RelatedControlledObjects(ControlledObjectWithProperties parent, 
                                 Collection<? extends ControlledObject> relatedObjects,
                                 PropertyKey propertyKey)
        {
            this.parent = parent;
            // Each wrapper gets the parent's format options map, which registers the fetchers on
            // it, so a related object can expose its own related keys.
            this.relatedObjects = new ArrayList<>(relatedObjects.size());
            for (ControlledObject relatedObject : relatedObjects)
            {
                this.relatedObjects.add(new ControlledObjectWithProperties(parent.getCliSessionContext(), 
                                                       relatedObject,
                                                       parent.getRelatedObjectsFormatOptionsMap()));
            }
            // Default options for this key. An override built from relatedFormat starts from
            // these.
            this.defaultFormatOptions = parent.getRelatedObjectsFormatOptionsMap().get(propertyKey);
            // Because getPropertyNames is called on the default options here, an entry for this
            // key must exist in the parent's map.
            this.cachedPropertyNames = new HashSet<>(defaultFormatOptions.getPropertyNames(null));
        }
        
        /**
         * Example: cached {name, version} and needed {name, owner} leave {owner} remaining. Since
         * that is not empty, all needed names {name, owner} are fetched for every related object
         * in a single command; the remaining set only decides whether to fetch.
         */
        private void fillInProperties(Collection<String> neededPropertyNames) throws CcmException
        {
            Set<String> remainingPropertyNames = new HashSet<>(neededPropertyNames);
            remainingPropertyNames.removeAll(cachedPropertyNames);
            if (!remainingPropertyNames.isEmpty())
            {
                // Fill out the attributes of all related objects.
                // First, create a map of the controlled objects
                Map<ControlledObject, ControlledObjectWithProperties> coToProps = new HashMap<>();
                for (ControlledObjectWithProperties relatedObject : relatedObjects)
                {
                    ControlledObject controlledObject = relatedObject.getControlledObject();
                    // Wrappers without a controlled object are left out of the batch and get no
                    // new attributes.
                    if (controlledObject != null) 
                    {
                        coToProps.put(controlledObject, relatedObject);
                    }
                }
                
                // then fetch the needed attributes in one command.
	            Collection<ControlledObject> fetched = CliUtils.getCmRoot().controlledObjectUtils().
	                getControlledObjectGetCachedAttributesCmd(parent.getClientSessionContext(), coToProps.keySet(),
	                                                          neededPropertyNames).execute();
	            
	            // Fetched objects are matched back to their wrappers through the map, so matching
	            // depends on ControlledObject equals and hashCode. Any result with no matching
	            // wrapper is skipped.
	            for (ControlledObject controlledObject : fetched)
                {
	                ControlledObjectWithProperties cowp = coToProps.get(controlledObject);
	                if (cowp != null) 
	                {
	                    cowp.addAttributes(null, controlledObject.getCachedAttributes());
	                }
                }
            }

        }

        @Override
        public String formatProperty(Map<String, String> propertyParams) throws PropertyFetchException
        {
            // With no related objects, the property formats as null instead of an empty listing.
            if (relatedObjects.isEmpty())
            {
                return null;
            }
            
            String relatedFormat = propertyParams.get(RELATED_FORMAT);
            FormatOptions formatOptions = defaultFormatOptions;
            if (relatedFormat != null)
            {
                // The override combines the default options with the relatedFormat string, and
                // numbering is turned off for the nested listing.
                formatOptions = new FormatOptions(defaultFormatOptions, relatedFormat).setNumbered(false);
                
                // fill in necessary related properties
                try 
                {
                    // The override may name attributes that were never fetched, so they are loaded
                    // before formatting.
                    fillInProperties(formatOptions.getPropertyNames(null));
                }
                catch (NoChangeRequestToolException e)
                {
                    // When no change request tool is available, the property shows a literal from
                    // the preferences instead of the formatted list.
                    try
                    {
                        return PreferencesManager.getProperty("ccm.cli.literal.nochangerequesttoolconfigured");
                    }
                    catch (FailedCommandException fce)
                    {
                        // A failure reading that preference is logged and then rethrown as a
                        // PropertyFetchException, as the formatter interface requires.
                        CliUtils.logFailedCommandException(fce);
                        throw new PropertyFetchException(fce);
                    }
                }
                catch (CcmException e)
                {
                    // Any other server failure is wrapped the same way, so callers handle only
                    // PropertyFetchException.
                    throw new PropertyFetchException(e);
                }
            }            
            
            // A fresh list is built from the wrappers so the formatter gets a List.
            List<ControlledObjectWithProperties> outList =
                new ArrayList<>(relatedObjects);
            // Each call builds a new formatter from the chosen options, so an override affects
            // only this rendering.
            DataFormatter formatter = new DataFormatter(formatOptions);
            return formatter.getFormattedData(outList);
        }
    }

    
    
    /** 
     * This class allows related DirectoryEntries (which are not objects that implement
     * the <code>ControlledObject</code> interface) to override the default
     * <code>FormatOptions</code> (which shares the same name as an already
     * exisiting property - or a Map of <code>FormatOptions</code> (in the case
     * of a substructure) in order to display different information.
     */
    private static class RelatedDirectoryEntries implements FormattableProperty
    {
        /**
         * Stored as given. Unlike RelatedControlledObjects, no attributes are filled in later,
         * because these entries are not controlled objects.
         */
        private Collection<? extends DirectoryEntry> relatedDirectoryEntries;
        private FormatOptions defaultFormatOptions;

        RelatedDirectoryEntries(ObjectWithProperties parent, 
                                 Collection<? extends DirectoryEntry> relatedDirectoryEntries,
                                 PropertyKey propertyKey)
        {
            this.relatedDirectoryEntries = relatedDirectoryEntries;
            // Default options for this key, looked up in the parent's map in the same way as for
            // controlled objects.
            this.defaultFormatOptions = parent.getRelatedObjectsFormatOptionsMap().get(propertyKey);
        }
        

        @Override
        public String formatProperty(Map<String, String> propertyParams) throws PropertyFetchException
        {
            if (relatedDirectoryEntries.isEmpty())
            {
                return null;
            }
            
            String relatedFormat = propertyParams.get(RELATED_FORMAT);
            FormatOptions formatOptions = defaultFormatOptions;
            if (relatedFormat != null)
            {
                // As with controlled objects, relatedFormat builds an unnumbered override from the
                // defaults, but no extra properties are fetched for it.
                formatOptions = new FormatOptions(defaultFormatOptions, relatedFormat).setNumbered(false);
            }            
            
            List<FetchableDirectoryEntry> outList =
                new ArrayList<>(relatedDirectoryEntries.size());
            
            for (DirectoryEntry directoryEntry : relatedDirectoryEntries)
            {
                // Each entry is wrapped in a FetchableDirectoryEntry, and the formatter receives
                // that list.
                outList.add(new FetchableDirectoryEntry(directoryEntry));
            }
            DataFormatter formatter = new DataFormatter(formatOptions);
            return formatter.getFormattedData(outList);
        }
    }


}
