/*
 * Serves the work items of one database below the database handler. A resource GET returns a
 * single item by numeric id, and a collection GET returns every item of the database wrapped in
 * one query result resource. As a ServiceHandler it also adds a work item query service to each
 * database provider. Both GET paths first read the database path from the parent database segment
 * and reject the call with 400 when it is absent. The constructor registers the WorkItem and query
 * result shapes with the shared shape handler, and MyService later looks the WorkItem shape up
 * there by name.
 */
package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.resources.GenericRestResource;
import com.ibm.rational.oslc2.resources.OslcService;
import com.ibm.rational.oslc2.resources.QueryCapability;
import com.ibm.rational.oslc2.utils.OslcQuery;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Handles the URIs relating to individual workitems in the database.
 */
@Version("%full_filespec: WorkItemURIHandler.java,2:java:J#1 %")
public class WorkItemURIHandler extends BasicAuthenticationURIHandler implements
        DemoAppServiceProviderHandler.ServiceHandler {

    public static final String WORKITEM_URI_COMPONENT = "workitem"; //$NON-NLS-1$
    private ResourceShapeHandler resourceShapeManager;

    public WorkItemURIHandler(final ResourceShapeHandler resourceShapeManager,
            final RestUriHandler parentHandler) {

        super.setParentHandler(parentHandler);
        this.resourceShapeManager = resourceShapeManager;
        // The shapes must be added here, before getServices runs, because MyService fetches the
        // WorkItem shape from this manager by name.
        resourceShapeManager.addResourceShape(WorkItem.getResouceShape());
        resourceShapeManager.addResourceShape(WorkItemQueryResults.getResouceShape());
    }

    @Override
    public String getUri() {
        return WORKITEM_URI_COMPONENT;
    }

    /**
     * Get a work item.
     * 
     * @param restCall
     * @param resourceId
     */
    @Override
    public void doGetResource(final RestCall restCall, final String resourceId)
            throws Exception {

        final String dbPathName = super.getParentResourceId(restCall,
                DemoAppServiceProviderHandler.DATABASE_URI_COMPONENT);
        if (dbPathName == null) {
            throw new RestException(HttpServletResponse.SC_BAD_REQUEST,
                    "missingDatabaseInUrl"); //$NON-NLS-1$
        }

        // The id segment must be a decimal integer, or Integer.parseInt throws
        // NumberFormatException. The item's property filter comes from the request's OSLC
        // properties.
        final WorkItem result = new WorkItem(
                restCall.getBaseURLForHandler(this), Integer
                        .parseInt(resourceId), RestUtils
                        .getOslcProperties(restCall), dbPathName);
        getResourceWriter(restCall).sendResponse(restCall, result);
    }

    /**
     * Get a collection of work items.
     * 
     * @param restCall
     */
    @Override
    public void doGetCollection(final RestCall restCall) throws Exception {

        final String dbPathName = super.getParentResourceId(restCall,
                DemoAppServiceProviderHandler.DATABASE_URI_COMPONENT);
        if (dbPathName == null) {
            throw new RestException(HttpServletResponse.SC_BAD_REQUEST,
                    "missingDatabaseInUrl"); //$NON-NLS-1$
        }
        final OslcQuery oslcQuery = RestUtils.getOslcQuery(restCall);

        // The query does no filtering here: every id in the database becomes a WorkItem, and only
        // the query's select clause is used, both for each item and for the result container.
        final int[] allWorkItems = SimpleDatabaseImpl.getDatabase(dbPathName)
                .getAllWorkItems();
        final List<WorkItem> resultList = new LinkedList<WorkItem>();
        for (int workItemId : allWorkItems) {
            WorkItem workItem = new WorkItem(
                    restCall.getBaseURLForHandler(this), workItemId,
                    oslcQuery.getSelectClause(), dbPathName);
            resultList.add(workItem);
        }

        // every oslc query result is separate resource of type
        // QueryResults
        final WorkItemQueryResults queryResults = new WorkItemQueryResults(
                restCall.getBaseURLForHandler(this), resultList,
                oslcQuery.getSelectClause());

        getResourceWriter(restCall).sendResponse(restCall, queryResults);

    }

    /**
     * Returns a new one-element list holding a single service for the given provider.
     */
    @Override
    public List<OslcService> getServices(String providerUri) {
        List<OslcService> result = new LinkedList<OslcService>();
        result.add(new MyService(providerUri));
        return result;
    }

    /**
     * A new service object is built for each call, so each provider gets its own.
     */
    private final class MyService extends OslcService {
        private MyService(String providerUri) {
            // For the provider URI "database/%5Evol%5Etestdb1", the service resource is
            // "database/%5Evol%5Etestdb1/demo-app#" and the query base is
            // "database/%5Evol%5Etestdb1/workitem".
            super(GenericRestResource.createReferenceResource(providerUri + '/'
                    + "demo-app#")); //$NON-NLS-1$

            super.addQueryCapability(new QueryCapability(
                            "Query for work items", //$NON-NLS-1$
                            "work item query", //$NON-NLS-1$
                            GenericRestResource.createReferenceResource(
                                providerUri + '/'
                                + WorkItemURIHandler.WORKITEM_URI_COMPONENT),
                                WorkItemURIHandler.this.resourceShapeManager
                                    .getResourceShape(WorkItem.WORKITEM_RESOURCE_NAME)
                         ));
        }
    }

}
