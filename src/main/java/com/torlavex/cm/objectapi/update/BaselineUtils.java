package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;

import java.util.Collection;
import java.util.List;

/**
 * Session-wide baseline operations. The version template, date format and replacement character
 * each come as a get, a getDefault and a set; getDefault reports the default rather than the
 * current database setting. The compare methods take the base baseline bline before blineToCmp,
 * the reverse of the order their parameter docs list them in. getBaselineSubprojects does not
 * validate the baselines list, so pass only baselines already checked. A null releaseName means
 * baselines or purposes with no release, not all releases, while a null buildComp in
 * getBaselinesForBuild means every component. An unknown release name in
 * getBaselinePurposesForReleasename is an error. In queryBaselines a null idsReq returns every
 * attribute. In getBaselineCreateCmd a full project spec passed as proName is cut down so the name
 * fits the RDBMS.
 */
@Version("%full_filespec: BaselineUtils.java,BJ#41:java:J#1 %")
public interface BaselineUtils {
	
	/**
	 * Gets the most recently released baseline in the specified project or one of its baselines.
	 * 
	 * @param prc Session Context
	 * @param prodId The product id(Project.name+"~"Project.version). Mandatory
	 * @param idsReq The requested attributes of the result object.
	 * @return Baseline
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract Baseline getPreviousReleasedBaseline(ClientSessionContext prc, String prodId, Collection<String> idsReq) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Gets the Synergy CM database baseline version template. 
	 * 
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getVersionTemplate(ClientSessionContext prc) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Returns Synergy CM database baseline version template default.
	 * 
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getVersionTemplateDefault(ClientSessionContext prc) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Gets the Synergy CM database baseline date format. 
	 * 
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getDateFormat(ClientSessionContext prc) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns Synergy CM database baseline date format default. 
	 * 
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getDateFormatDefault(ClientSessionContext prc) 
		throws BusinessLogicException, ServerCommunicationException;

	
	/**
	 * 	Gets the Synergy CM database character used to replace invalid characters in the baseline string.
	 * 	Any character can be used that is valid in baseline names. This includes alphanumeric characters (a-z, A-Z, 0-9), 
	 *  the period (.), comma (,), per cent sign (%), dollar sign ($), ampersand (&), single quote ('), asterisk (*), 
	 *  plus sign (+), hyphen (-), forward slash (/), colon (:), question mark (?), at sign (@), brackets ([ ]), paren-
	 *  theses ( ( ) ), braces ( { } ), back slash (\), and underscore.(_).
	 *  		
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getReplacementChar(ClientSessionContext prc) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * 	Returns the Synergy CM database character used to replace invalid characters in the baseline string.
	 *  	
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getReplacementCharDefault(ClientSessionContext prc) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 *  Sets the Synergy CM database character used to replace invalid characters in the baseline string. 
	 * 
	 * @param prc Session Context
	 * @param replacementChar String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void setReplacementChar(ClientSessionContext prc, String replacementChar)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Sets the Synergy CM database baseline version template. 
	 * 
	 * @param prc Session Context
	 * @param template String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void setVersionTemplate(ClientSessionContext prc, String template)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Sets the Synergy CM database baseline date format. 
	 * 
	 * @param prc Session Context
	 * @param format String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void setDateFormat(ClientSessionContext prc, String format)
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Gets a Command object (BaselineCreateCmd)for the Baseline creation operation that allows various parameters for the  create operation to be set. This Command can then be executed by the caller.
	 * 
	 * @param prc Session Context
	 * @param type The type of the baseline to be created, Use Baseline for type instance or use custom baseline type if the caller needs a custom type with custom attributes.
	 * @param proName  The projectname to base the Baseline name against. The baseline name will use the projectname~version part for this argument. If a full projectspec is provided then tha name will be len(name+"~~overflow") characters to fit in the rdbms.
	 * @return BaselineCreateCmd
	 */
	public abstract BaselineCreateCmd getBaselineCreateCmd(ClientSessionContext prc, String type, String proName);
	
	/**
	 * 	Gets all possible Synergy CM database baseline states. 
	 *  		
	 * @param prc Session Context
	 * @return List<String>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<String> getAllBaselineStates(ClientSessionContext prc)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * 	Gets all possible Synergy CM database baseline purpose for the given release name.
	 *  		
	 * @param prc Session Context
	 * @param releaseName the release name. If release name is not not defined then all baseline purposes for no release will be returned. If no named release matches the caller will get an error
	 * @return List<Purpose>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<Purpose> getBaselinePurposesForReleasename(ClientSessionContext prc, String releaseName)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * 	Gets all possible Synergy CM database baseline purpose. 
	 *  		
	 * @param prc Session Context
	 * @return List<Purpose>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<Purpose> getAllBaselinePurposes(ClientSessionContext prc)
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Gets the baselines defined for the specified build component and release names. 
	 * 
	 * @param prc Session Context
	 * @param buildComp The build Component name. This could be a project name or the product baseline name. If this parameter is null the the baselines for all the exisiting components are returned.
	 * @param idsReq Set of attributes requested for the results returned
	 * @return List<Baseline>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	
	public abstract List<Baseline> getBaselinesForBuild(ClientSessionContext prc, String buildComp, Collection<String> idsReq) 
	throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Gets all the subprojects for the specified baseline lists 
	 * @param prc Session Context
	 * @param baselines  a List of already identified and checked baselines. No validation is performed on the baseline array
	 * @param scope the project scope. 
	 * @param relspec An optional argument that can be used (by the API) select only a particular baseline. This can be provided as a (Project.name)[#Project.version] format. See Project.name and Project.version helper attributes. This is currently only used if a projectGrouping is provided as the base context, and a particular useInDef is of interest.
	 * @param idsReq Set of attributes requested for the results returned. Limits the number of attributes returned.
	 * @return List<Project>
	 */
	public abstract List<Project> getBaselineSubprojects(ClientSessionContext prc, List<? extends Project> baselines, Baseline.ProjectScope scope, String relspec, Collection<String> idsReq) 
	throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * 	Returns the name of the next possible Synergy CM database baseline for the logged-on user.
	 * @param prc Session Context
	 * @return String
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getNextBaselineName(ClientSessionContext prc)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Gets synergy initial baseline state of the logged on user.
	 * @param prc Session Context
	 * @return List<String>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<String> getInitialBaselineStates(ClientSessionContext prc)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a list of Baselines matching the releaseName and purpose combination, if releaseName is null the baselines for assigned to no releasenames will be returned, one of purpose an releasename also can be null.
	 * @param prc Session Context
	 * @param releaseName the release name. This argument can be null
	 * @param purpose the release purpose. A valid or null value
	 * @param idsReq Set of attributes requested for the results returned. Limits the number of attributes returned.
	 * @return List<Baseline> The collection of baselines for the given releaseName and purpose
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	
	public abstract List<Baseline> getBaselinesForReleaseAndPurpose(ClientSessionContext prc, String releaseName, Purpose purpose, Collection<String> idsReq) 
	throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a list of Baselines for the given release. 
	 * @param prc Session Context
	 * @param releaseName the release name. This can be null
	 * @param idsReq Set of attributes requested for the results returned. Limits the number of attributes returned.
	 * @return List<Baseline>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	
	public abstract List<Baseline> getBaselinesForRelease(ClientSessionContext prc, String releaseName, Collection<String> idsReq) 
	throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Query the baselines matching the given query clause
	 * @param prc Session Context
	 * @param query clause
	 * @param idsReq  Set of attributes requested for the results returned. Limits the number of attributes returned. If idsReq == null then all attributes are returned 
	 * @return a list of Baseline object(s)
	 */
	public List<Baseline> queryBaselines(ClientSessionContext prc, String query, Collection<String> idsReq) 
	 throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a Comparison object that contains the differences between the attributes of the two baselnes. 
	 * 
	 * @param cntxt ClientSessionContext. Mandatory
	 * @param blineToCmp The baselines to compare the baseline to
	 * @param bline The base baseline to compare against
	 * @param idsReq Set of attributes requested for the baseline attributes returned. Limits the number of attributes returned.
	 * @return Comparison<Attribute, Attribute> object. 	
	 */
	public abstract Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext cntxt, Baseline bline, Baseline blineToCmp, Collection<String> idsReq)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a Comparison object that contains the differences between the members of the two baseline. 
	 * 
	 * @param cntxt ClientSessionContext. Mandatory
	 * @param blineToCmp The baselines to compare the baseline to
	 * @param bline The base baseline to compare against
	 * @param idsReq Set of attributes requested for the member objects returned. Limits the number of attributes returned.
	 * @return Comparison<VersionedObject, VersionedObject> object.	
	 */
	public abstract Comparison<VersionedObject, VersionedObject> compareMembers(ClientSessionContext cntxt, Baseline bline, Baseline blineToCmp, Collection<String> idsReq)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a Comparison object that contains the differences between the projects of the two baselines. 
	 * 
	 * @param cntxt ClientSessionContext. Mandatory
	 * @param blineToCmp The baselines to compare the baseline to
	 * @param bline The base baseline to compare against
	 * @param idsReq Set of attributes requested for project objects returned. Limits the number of attributes returned.
	 * @return Comparison<Project, Project> object.	
	 */
	public abstract Comparison<Project, Project> compareProjects(ClientSessionContext cntxt, Baseline bline, Baseline blineToCmp, Collection<String> idsReq)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a Comparison object that contains the differences between the tasks of the two baselines. 
	 * 
	 * @param cntxt ClientSessionContext. Mandatory
	 * @param blineToCmp The baselines to compare the baseline to
	 * @param bline The base baseline to compare against
	 * @param idsReq Set of attributes requested for the task objects returned. Limits the number of attributes returned.
	 * @return Comparison<Task, Task> object.	
	 */
	public abstract Comparison<Task, Task> compareTasks(ClientSessionContext cntxt, Baseline bline, Baseline blineToCmp, Collection<String> idsReq)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns a Comparison object that contains the differences between the CR(Change Requests) of the two baselines. 
	 * 
	 * @param cntxt ClientSessionContext. Mandatory
	 * @param blineToCmp The baselines to compare the baseline to
	 * @param bline The base baseline to compare against
	 * @param idsReq Set of attributes requested for the CR objects returned. Limits the number of attributes returned.
	 * @return Comparison<IncludedChangeRequest, IncludedChangeRequest> object.	
	 */
	public abstract Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequests(ClientSessionContext cntxt, Baseline bline, Baseline blineToCmp, Collection<String> idsReq)
		throws BusinessLogicException, ServerCommunicationException;
	
}
