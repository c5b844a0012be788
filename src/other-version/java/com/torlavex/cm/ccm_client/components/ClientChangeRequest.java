/*
 * Wraps a server-side change request for the client, with read-only attributes, task association
 * and display naming. Permission attributes are re-read on each change event, and setModifiable
 * combines the tool's user, the resolver attribute and the association flag. The static minimum
 * attribute set and the resolver attribute name are worked out once, at class initialization, from
 * a preference that is matched against the current database. Static helpers run queries through
 * the CR root and return wrappers from ClientObjectCache, and the find-use queries fan out through
 * the associated tasks to collect baselines or project groupings.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@Version("%full_filespec: ClientChangeRequest.java,98:java:J#2 %")
public class ClientChangeRequest extends ClientObject
{
    /**
     * Cached result of getObjectID; stays null until the first call and then holds the superclass
     * value.
     */
    private Integer objectId = null;
    
    /**
     * Computed at class load, so the resolver attribute name is the one the preference chose for
     * the database that is current at that moment.
     */
    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("problem_number",
                                                                                                          "problem_synopsis",
                                                                                                          "crstatus",
                                                                                                          "tool",
                                                                                                          "release",
                                                                                                          getResolverAttributeName());

    /**
     * A compile-time constant, so getResolverAttributeName can use it during static initialization
     * even though it is declared after the fields that call that method.
     */
    private static final String DEFAULT_RESOLVER_ATTR_NAME = "resolver";

    /**
     * Unmodifiable, built once at class initialization; getMinimumAttributeNames and
     * getThisMinimumAttributeNames both return this same collection.
     */
    private static Collection<String> minimumAttributeNames = getValueForMinimumAttributeNames();
    
    /**
     * MessageFormat pattern read from the GUI labels; getDisplayName passes the change request ID
     * as argument 0 and the synopsis as argument 1.
     */
    private static final String CR_DISPLAYNAME_TEMPLATE = GuiTools.getLabel("TaskAndCrDisplaynameFormat");
    
    /**
     * Created lazily by getAssociatedTasksManager and emptied, but not discarded, by cleanup.
     */
    private AssociationManager<?> associatedTasksManager;

    /**
     * Constructor.
     * @param changeRequest the wrapped ChangeRequest.
     */
    public ClientChangeRequest(ChangeRequest changeRequest)
    {
        super(changeRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void update(CcmObjectChangeEvent update) throws CcmException {
        // When an event does not already report either permission attribute, both are dropped from
        // the local cache and added to the event, together with "%is_modifiable", so listeners
        // refresh them after any change to this object.
        if (!update.hasAttributeChanged("cr_can_associate_task") && !update.hasAttributeChanged("cr_can_disassociate_task")) {
            this.invalidateAttributeValue("cr_can_associate_task");
            update.addChangedAttribute("cr_can_associate_task");
            this.invalidateAttributeValue("cr_can_disassociate_task");
            update.addChangedAttribute("cr_can_disassociate_task");
            update.addChangedAttribute("%is_modifiable");
        }
        // Called after the event has been enlarged, so the superclass processes the added
        // attribute names too.
        super.update(update);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    
    public void setModifiable() throws CcmException
    {
        // The context user is the default; a generic CR tool context for this request's "tool"
        // value replaces it with the user name known to that tool.
        String username = CcmClient.getContext().getUsername();
        
        Attribute tool = getAttribute("tool");
        
        if (tool != null)
        {
            String toolValue = tool.getValue().toString();
            CrToolContext ctx = CcmClient.getContext().getCrToolContext(toolValue);
            if (ctx instanceof GenericCrToolContext)
                username = ((GenericCrToolContext)ctx).getUserName();
        }
        
        Attribute canAssociateTask  = getAttribute("cr_can_associate_task");
        // A missing attribute or a null value counts as false.
        boolean bCanAssociateTask = (canAssociateTask != null && canAssociateTask.getValue() != null && JavaUtils.asBoolean(canAssociateTask.getValue()));

        // Only the resolver (as known to the CR tool) may modify the change request.
        Attribute resolver = getAttribute(getResolverAttributeName());
        // A plain equals check on the attribute value, so the resolver must hold exactly the same
        // user string.
        boolean isModifierOfContext = resolver != null && resolver.getValue() != null && resolver.getValue().equals(username);

        // Both conditions are required: a resolver who may not associate tasks, or any user who is
        // not the resolver, leaves the object unmodifiable.
        boolean modifiable = isModifierOfContext && bCanAssociateTask;

        setModifiableField(modifiable);
    }

    /** @return the wrapped {@code ChangeRequest} object. */
    @Deprecated
    public ChangeRequest getChangeRequest() {
        return getControlledObject();
    }
    
    @Override
    public ChangeRequest getControlledObject() {
        return (ChangeRequest)super.getControlledObject();
    }
    
    /**
     * Gets the AssociationManager for Tasks.
     * @return the association manager
     */
    public synchronized AssociationManager<?> getAssociatedTasksManager() {
        if (this.associatedTasksManager == null) {
            // The anonymous subclass makes the manager load its contents through
            // getAssociatedTasks, so cached ClientTask wrappers are reused.
            this.associatedTasksManager = new AssociationManager<ClientTask>(this, "associated_task", true) {
                @Override
                protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                    return GenericsUtils.checkedCollectionCast(Object.class, ClientChangeRequest.this.getAssociatedTasks());
                }
            };
        }
        return this.associatedTasksManager;
   }
    
    /**
     * Returns all the associated ClientTasks for this ChangeRequest
     * @return the collection of tasks
     */
    public Collection<ClientTask> getAssociatedTasks() throws CcmException
    {
        // Tasks are fetched with ClientTask's minimum attributes and then mapped to their cached
        // client wrappers.
        Collection<Task> tasks = getControlledObject().getAssociatedTasks(CcmClient.getContext() , ClientTask.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientTask.class, tasks);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void cleanup() {
        // Clears the manager's contents but keeps the instance, so a later
        // getAssociatedTasksManager call returns the same manager.
        if (this.associatedTasksManager != null) {
            this.associatedTasksManager.clear();
        }
    }
    
    @Override
    public String getDisplayName() throws CcmException
    {
        return new MessageFormat(CR_DISPLAYNAME_TEMPLATE).format(new Object[]{getChangeRequestID(), getAttributeValue("problem_synopsis")});
    }

    public String getChangeRequestID() throws CcmException
    {
        // Relies on "displayname" being in the minimum attribute set; the value is cast directly
        // to String.
        return (String) getAttribute("displayname").getValue();
    }
    
    @Override
    protected String getDisplayNameTemplate() {
        return "%problem_number%problem_synopsis";
    }

    @Override
    protected Collection<String> getThisMinimumAttributeNames() {
        return minimumAttributeNames;
    }
    
    @Override
    public String getFullName() throws CcmException
    {
        return MessageFormat.format(GuiTools.getLabel("CrFullname"), getDisplayName());
    }
    
    public static Collection<ClientChangeRequest> getAssociationsToTask(ClientTask clientTask) throws CcmException
    {
        // With the change server disabled, an empty set is returned without contacting the CR
        // root.
        if(!CcmClient.getContext().isChangeServerEnabled())
            return Collections.emptySet();
        
        Collection<ChangeRequest> changeRequests = CcmClient.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(CcmClient.getContext(), clientTask.getControlledObject(), getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientChangeRequest.class, changeRequests);
    }
    
    public boolean canRelateTask() throws CcmException
    {
        Object attributeValue = getAttributeValue("cr_can_associate_task");
        // A missing value means the task cannot be related; other values go through
        // JavaUtils.asBoolean.
        if(attributeValue == null)
            return false;
        return JavaUtils.asBoolean(attributeValue);
    }

    public boolean canUnrelateTask() throws CcmException
    {
        Object attributeValue = getAttributeValue("cr_can_disassociate_task");
        // Same rule as canRelateTask, applied to the disassociation flag.
        if(attributeValue == null)
            return false;
        return JavaUtils.asBoolean(attributeValue);
    }
    
    private static List<String> getTaskIDs(Collection<ClientTask> clientTasks) throws CcmException
    {
        // IDs come out in the collection's iteration order, one per task, with duplicates kept.
        List<String> taskIDs = new ArrayList<String>(clientTasks.size());
        for(ClientTask task : clientTasks)
            taskIDs.add(task.getTaskID());
        return taskIDs;
    }
    
    public void relateTasks(Collection<ClientTask> clientTasks) throws CcmException
    {
        // The tasks are passed to the CR as IDs taken from getTaskIDs.
        getControlledObject().relateTaskIds(CcmClient.getContext(), getTaskIDs(clientTasks));
    }
    
    public void unrelateTasks(Collection<ClientTask> clientTasks) throws CcmException
    {
        Collection<Task> tasks = Factories.arrayList();
        for(ClientTask task : clientTasks)
            tasks.add(task.getControlledObject());
        // The CR is given task IDs; the list of controlled tasks built above is not passed on.
        getControlledObject().unrelateTaskIds(CcmClient.getContext(), getTaskIDs(clientTasks));
    }
    
    /** {@inheritDoc} */
    @Override
    public Object getAttributeValue(String attribute, ClientObject.FetchTime ft) throws CcmException
    {
        // The virtual "%change_request_id" is answered locally only for an immediate fetch; any
        // other fetch time goes to the superclass unchanged.
        if (ft == ClientObject.FetchTime.NOW && attribute.equals("%change_request_id"))
            return getChangeRequestID();
        return super.getAttributeValue(attribute, ft);
    }
    
    /** {@inheritDoc} */
    @Override
    public Object getAttributeValue(String attribute) throws CcmException
    {
        // The virtual attribute is resolved from "displayname" instead of being fetched under its
        // own name.
        if (attribute.equals("%change_request_id"))
            return getChangeRequestID();
        return super.getAttributeValue(attribute);
    }
    
    public static ClientQuery<ClientObject> query(QueryHelper qh, Collection<String> attributeNames, QueryCallbackInterface qci, ErrorSupport es)
    {
        // Uses this class's minimum attributes as the required set.
        return query(qh, getMinimumAttributeNames(), attributeNames, qci, es);
    }

    public static ClientQuery<ClientObject> query(QueryHelper qh, Collection<String> requiredAttributeNames, Collection<String> attributeNames, QueryCallbackInterface qci, ErrorSupport es)
    {
        return new ChangeRequestQueryHelper(qh, requiredAttributeNames, attributeNames, qci, es);
    }

    @Override
    public Attribute setAttribute(String name, String absolutePath, Object value, Attribute attr) throws CcmException
    {
        // Attribute writes are not performed here: null is returned and nothing is sent to the
        // server.
        return null;
    }

    @Override
    public void deleteAttribute(String name) throws CcmException
    {
    }

    @Override
    public boolean isAttributeModifiable(String name) throws CcmException
    {
        // Every attribute reports as unmodifiable, consistent with setAttribute and
        // deleteAttribute above.
        return false;
    }
    
    public static Collection<ClientChangeRequest> getChangeRequests(String queryString, Collection<String> additionalAttributes) throws CcmException
    {
        // The query always requests only the minimum attributes.
        Collection<ChangeRequest> changeRequests = CcmClient.getCrRoot().changeRequestUtils().queryObjects(CcmClient.getContext(), queryString, getMinimumAttributeNames());
        // Returns the shared immutable empty list, so callers must not add to the result.
        if (changeRequests.isEmpty())
            return Collections.emptyList();
    
        return ClientObjectCache.getClientObjects(ClientChangeRequest.class, changeRequests);
    }
            
    public static String getCRIdFromDisplayname(String displayname)
    {
        String parsingRegex = GuiTools.getLabel("TaskAndCrDisplaynameParseRegexp");
        String trimBefore = GuiTools.getLabel("TaskAndCrDisplaynameParseTrimBefore");
        String trimAfter = GuiTools.getLabel("TaskAndCrDisplaynameParseTrimAfter");
        
        // All three label values are used as regular expressions; the trims use replaceFirst, so
        // only the first match of each is removed.
        Pattern pattern = Pattern.compile(parsingRegex);
        Matcher matcher = pattern.matcher(displayname);
       
        // Only the first match is used. For example, if the pattern finds "#42" in "Fix #42 crash"
        // and trimBefore matches "#", the result is "42"; with no match the whole display name is
        // returned unchanged.
        if(matcher.find())
        {
            String id = matcher.group();
            
            // An empty trim label skips that step.
            if(!trimBefore.isEmpty())
                id = id.replaceFirst(trimBefore, "");
            
            if(!trimAfter.isEmpty())
                id = id.replaceFirst(trimAfter, "");
            
            return id;
        }
        else
            return displayname;
    }
    
    /**
     * Get the query returning all the Baselines this ChangeRequest is used in.
     * @param ccr the ChangeRequest of interest.
     * @param attributeNames the attributes we want.
     * @param qci the QueryCallbackInterface to use.
     * @param es the ErrorSupport to use.
     * @return the query finding the Baselines this ChangeRequest is used in.
     */
    public static ClientQuery<ClientObject> getFindUseInBaselinesQuery(ClientChangeRequest ccr,
            Collection<String> attributeNames, QueryCallbackInterface qci, ErrorSupport es)
    {
        ClientQuery<ClientObject> query = new ClientFindUseQuery<ClientObject>(ccr, ClientBaseline.getMinimumAttributeNames(), attributeNames, qci, es)
        {
            @Override
            public Collection<ClientObject> doQuery() throws CcmException
            {
                // A hash set, so a baseline reached through several tasks is kept once when the
                // returned objects are equal.
                Collection<ClientObject> objects = Factories.hashSet();
                ChangeRequest cr = ((ClientChangeRequest)target).getControlledObject();
                // Associated tasks are fetched with null as the attribute list; only the baselines
                // are fetched with the requested attributes.
                Collection<Task> tasks = cr.getAssociatedTasks(CcmClient.getContext(), null);
                for (Task task : tasks) {
                    List baselines = task.findUseInBaselines(CcmClient.getContext(), fetchNowAttributeNames);
                    objects.addAll(ClientObjectCache.getClientObjects(ClientBaseline.class, baselines));
                }
                return objects;
            }
        };
        return query;
    }
    
    /**
     * Get the query returning all the Project Groupings this ChangeRequest is used in.
     * @param ccr the ChangeRequest of interest.
     * @param attributeNames the attributes we want.
     * @param qci the QueryCallbackInterface to use.
     * @param es the ErrorSupport to use.
     * @return the query finding the Project Groupings this ChangeRequest is used in.
     */
    public static ClientQuery<ClientObject> getFindUseInProjectGroupingsQuery(ClientChangeRequest ccr,
            Collection<String> attributeNames, QueryCallbackInterface qci, ErrorSupport es)
    {
        ClientQuery<ClientObject> query = new ClientFindUseQuery<ClientObject>(ccr, ClientProjectGrouping.getMinimumAttributeNames(), attributeNames, qci, es)
        {
            @Override
            public Collection<ClientObject> doQuery() throws CcmException
            {
                // A hash set, so a project grouping shared by several tasks is kept once when the
                // returned objects are equal.
                Collection<ClientObject> objects = Factories.hashSet();
                ChangeRequest cr = ((ClientChangeRequest)target).getControlledObject();
                Collection<Task> tasks = cr.getAssociatedTasks(CcmClient.getContext(), null);
                for (Task task : tasks) {
                    List pgs = task.findUseInProjectGroupings(CcmClient.getContext(), fetchNowAttributeNames);
                    objects.addAll(ClientObjectCache.getClientObjects(ClientProjectGrouping.class, pgs));
                }
                return objects;
            }
        };
        return query;
    }
    
    private static Collection<String> getValueForMinimumAttributeNames()
    {
        Collection<String> tmpMinimumAttributeNames = Factories.hashSet();
        // Starts from the base ClientObject minimum set; because this is a set, a name already
        // present there is not duplicated.
        tmpMinimumAttributeNames.addAll(ClientObject.getMinimumAttributeNames());
        
        tmpMinimumAttributeNames.add("problem_number");
        tmpMinimumAttributeNames.add("problem_synopsis");
        tmpMinimumAttributeNames.add("crstatus");
        tmpMinimumAttributeNames.add("tool");
        tmpMinimumAttributeNames.add("url");
        tmpMinimumAttributeNames.add(getResolverAttributeName());
        tmpMinimumAttributeNames.add("cr_can_associate_task");
        tmpMinimumAttributeNames.add("cr_can_disassociate_task");
        tmpMinimumAttributeNames.add("displayname"); // This is needed to support the method getChangeRequestID()

        // Wrapped as unmodifiable so callers cannot change the shared static set.
        return Collections.unmodifiableCollection(tmpMinimumAttributeNames);
    }

    public static Collection<String> getMinimumAttributeNames()
    {
        return minimumAttributeNames;
    }
    
    private static String getResolverAttributeName()
    {
        String defaultResolverResult = ClientChangeRequest.DEFAULT_RESOLVER_ATTR_NAME;
        String preferenceKey = "ccm.changerequest.resolver";
        // The preference holds "|"-separated pairs of a database regex and an attribute name,
        // separated by ":".
        String preferenceValue = CcmClient.getPreference(preferenceKey);
        if (preferenceValue != null) {
            String currentDatabase = CcmClient.getContext().getDatabase();
            StringTokenizer preferencePairs = new StringTokenizer(preferenceValue, "|");
            while (preferencePairs.hasMoreTokens()) {
                // Entries with fewer than two parts are skipped, and parts after the second are
                // ignored.
                String[] splitList = preferencePairs.nextToken().split(":");
                if(splitList.length >= 2) {
                    String dbExpression = splitList[0];
                    try {
                        Pattern pattern = Pattern.compile(dbExpression);
                        Matcher m = pattern.matcher(currentDatabase);
                        // matches() needs the whole database name to match. For example, with
                        // "prod.*:owner|.*:assignee" and database "prod1", the first pair matches
                        // and "owner" is returned; the first matching pair wins.
                        if (m.matches()) {
                            return splitList[1];
                        }
                    } catch (PatternSyntaxException e) {
                        // An invalid expression is logged at INFO and that pair is skipped, so
                        // later pairs are still tried.
                        Logger.getLogger(ClientChangeRequest.class.getName()).log(Level.INFO, "Invalid regular expression '{0}' in value '{1}' for preference {2}", new Object[]{dbExpression, preferenceValue, preferenceKey});
                    }
                }
            }
            // Reached when no pair matches; the result is the same default as when the preference
            // is absent.
            return defaultResolverResult;
        }
        else {
            return defaultResolverResult;
        }
    }
    
    @Override
    public int getObjectID()
    {
        // The superclass value is fetched once and then reused for the life of this object.
        if( objectId == null ){
            objectId = super.getObjectID();
        }
        return objectId;
    }
}
