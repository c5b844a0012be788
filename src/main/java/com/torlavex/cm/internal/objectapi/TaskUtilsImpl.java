/*
 * Looks up and queries tasks on the server through named remote functions. The single-id getTask
 * splits off an optional database prefix when DCM is configured and checks that the remaining
 * number parses as an int. It then calls the four-argument getTask, which turns a missing task
 * into null. The query methods normalize the requested attributes and pass them both as a call
 * argument and for building result objects. The two release lookups share queryForTasks and differ
 * only by a flag and the original project.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.internal.objectapi.error.StrictErrorHandler;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.query.TaskQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TaskUtilsImpl.java,BJ#63:java:J#1 %")
public class TaskUtilsImpl
        implements
        TaskUtils {

    /**
     * Each format text is appended to the rejection message so the user sees the id shapes
     * accepted for the database's configuration.
     */
    private static final String DCM_FORMAT = "Must follow the given format: <number>" +
            " or <dcmid><dcm_delim><number>"; //$NON-NLS-1$

    private static final String NON_DCM_FORMAT = "Must follow the given format: <number>"; //$NON-NLS-1$

    @Override
    public Task getTask(
            final ClientSessionContext context,
            final String taskId,
            final Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
       
        //Split the taskId into dbid and tasknumber
        final DcmUtilsCache dcmUtils = DcmUtilsCache.forContext(context);
        // With DCM configured the id may carry a database prefix. Without it the whole id must be
        // a plain number, so an id with a prefix is rejected.
        if (dcmUtils.isDcmConfigured()) {
           //DO the dcm specific checks
            int firstIndex = taskId.indexOf(dcmUtils.getDelimiter());
           
            String dcmId;
            String taskNumber;
            
            // The id is split at the first delimiter only. With a delimiter of '#', 'db1#42' gives
            // dcmId 'db1' and number '42', while 'db1#4#2' gives number '4#2', which then fails
            // validation. With no delimiter there is no database and the whole id is the number.
            if(firstIndex < 0){
                dcmId = null;
                taskNumber = taskId;
            }else{
                dcmId = taskId.substring(0, firstIndex);
                taskNumber = taskId.substring(firstIndex+1);
            }
            
            // An id such as 'db1#' leaves an empty number, which fails here before any server call
            // is made.
            validateTaskNumber(taskNumber, dcmUtils);
            
            return this.getTask(context, taskNumber, dcmId, attributes);
            
        } else {
            validateTaskNumber(taskId, dcmUtils);
            
            return this.getTask(context, taskId, null, attributes);
        } 
    }
    
    /**
     * Accepts exactly what Integer.parseInt accepts: an optional sign and decimal digits within
     * int range. So '007' and '-3' pass, while '3000000000' and '' fail. The parsed value is
     * discarded, and the original string is what gets sent to the server.
     */
    private void validateTaskNumber(final String taskNumber, 
            final DcmUtilsCache dcmUtils) throws IllegalArgumentException {
        try{
            Integer.parseInt(taskNumber);
        }catch (NumberFormatException e){
            if (dcmUtils.isDcmConfigured()) {
                throw new IllegalArgumentException("Task id: " + taskNumber +
                        " on DCM-enabled database does not contain a valid task number. " +
                        DCM_FORMAT);
            }
            throw new IllegalArgumentException("Task id: " + taskNumber +
                    " on non-DCM-enabled database does not contain a valid task number. " +
                    NON_DCM_FORMAT);
        }
    }

    /**
     * Sends the number, the database (null when there is none) and the normalized attributes as
     * three positional arguments to Api_taskIdentify. ObjectNotFoundException becomes a null
     * result, while other failures propagate.
     */
    @Override
    public Task getTask(
            final ClientSessionContext context,
            final String taskNumber,
            final String dcmDatabase,
            final Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        
        List distinctAttrs = AccentCaller.getNormalizedAttributesWithType(attributes);
        RFC_Argument[] args = new RFC_Argument[3];
        args[0] = JrfcConverter.asAccString(taskNumber);
        args[1] = JrfcConverter.asAccString(dcmDatabase);
        args[2] = JrfcConverter.asAccStringArray(distinctAttrs);

        try {
            return (Task) AccentCaller.returnControlledObject(context, "apitask", "Api_taskIdentify", //$NON-NLS-1$ //$NON-NLS-2$
                    args, null, distinctAttrs);

        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    /**
     * Runs api_query_public_tasks with the query string wrapped in a TaskQuery plus the normalized
     * attributes; StrictErrorHandler handles the errors.
     */
    @Override
    public List<Task> queryTasks(
            final ClientSessionContext context,
            final String queryString,
            final Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {

        TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
        taskQuery.setQueryString(queryString);
        List distinctAttrs = AccentCaller.getNormalizedAttributesWithType(attributes);

        return AccentCaller.returnStringBasedObjectsList(context, "apitask", //$NON-NLS-1$
                "api_query_public_tasks", new RFC_Argument[] { //$NON-NLS-1$
                        JrfcConverter.asAccQuery(taskQuery),
                        JrfcConverter.asAccStringArray(distinctAttrs) },
                StrictErrorHandler.instance(), distinctAttrs);
    }

    /**
     * Unlike queryTasks, this goes through the generic controlled object query with the raw
     * attributes and converts the resulting list to tasks.
     */
    @Override
    public List<Task> queryTasksAndInternalTasks(
            final ClientSessionContext context,
            final String queryString,
            final Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
        taskQuery.setQueryString(queryString);
        return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils()
                .query(context, taskQuery, attributes));
    }

    /**
     * Api_getValidStates takes no arguments and the state names come back as a list of strings.
     */
    @Override
    public List<String> getAllTaskStates(
            final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnStringList(context, "apitask", //$NON-NLS-1$
                "Api_getValidStates", //$NON-NLS-1$
                new RFC_Argument[] {});
    }

    @Override
    public TaskCreateCmd getTaskCreateCmd(
            final ClientSessionContext context,
            final String synopsis) {
        throw new UnsupportedOperationException(
                "TaskUtilsImpl.getTaskCreateCmd not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public TaskModifyCmd getTaskModifyCmd(
            final ClientSessionContext context,
            final List<? extends Task> tasks) {
        throw new UnsupportedOperationException(
                "TaskUtilsImpl.getTaskModifyCmd not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public List<Task> getTasksNotInRelease(
            final ClientSessionContext context,
            final Project sourchCandidate,
            final Collection<String> attributesToReturn)
            throws BusinessLogicException, ServerCommunicationException {
        // A true flag and no original project select the query for tasks not in the release.
        return queryForTasks(context, true, sourchCandidate, null,
                attributesToReturn);
    }

    @Override
    public List<Task> getTasksInRelease(
            final ClientSessionContext context,
            final Project sourchCandidate,
            final Project origProject,
            final Collection<String> attributesToReturn)
            throws BusinessLogicException, ServerCommunicationException {
        // A false flag together with the original project selects the query for tasks in the
        // release.
        return queryForTasks(context, false, sourchCandidate, origProject,
                attributesToReturn);

    }

    private static List<Task> queryForTasks(
            final ClientSessionContext context,
            final boolean onlyNotInProject,
            final Project sourceCandidate,
            final Project origProject,
            final Collection<String> attributesToReturn)
            throws BusinessLogicException, ServerCommunicationException {

        List attrsAsList = AccentCaller.getNormalizedAttributesWithType(attributesToReturn);

        // The arguments are positional: the flag, the source project, the original project (null
        // for the not-in-release case) and the attributes. A separate copy of the normalized list
        // is given for building the returned objects.
        return AccentCaller.returnControlledObjectsList(context,
                "apitask", //$NON-NLS-1$
                "api_query_for_tasks", //$NON-NLS-1$
                new RFC_Argument[] { JrfcConverter.asAccBoolean(onlyNotInProject),
                        JrfcConverter.asCv(sourceCandidate),
                        JrfcConverter.asCv(origProject),
                        JrfcConverter.asAccStringArray(attrsAsList) }, null, new ArrayList<>(attrsAsList));
    }

}
