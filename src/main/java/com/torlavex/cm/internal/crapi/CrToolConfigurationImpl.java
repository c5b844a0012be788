package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CrToolData;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Implementation class for tool configuration queried from the server. 
 * A configuration represents the configuration of a change management server. A configuration consists
 * of all configurations of allowed change tools that can be used to link change objects.
 * 
 */
@Version("%full_filespec: CrToolConfigurationImpl.java,6:java:J#1 %")
public class CrToolConfigurationImpl implements CrToolConfiguration {
	/**
	 * The serial version identifier for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(CrToolConfigurationImpl.class.getName());

	/** List of all change tools. */
	private List<CrToolData> allCrTools;

	/** Master CS admin object. */
	private CrToolData masterAdminObject;
	
	/** The default change tool for this server */
	private CrToolData databaseDefaultTool;
	
	/** The default change tool for this server's name */
	private String databaseDefaultToolName;
	
	/** 
	 * Installed change tools, read from "installed_tools" of the master object
	 * and separated by '|'.
	 */
	private String installedTools;

	/**
	 * Constructs a new instance of this class initialized with the values from the database.
	 * @param context - client session context to be used to fetch data from database.
	 * @throws ServerCommunicationException 
	 * @throws BusinessLogicException 
	 */
	public CrToolConfigurationImpl(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		/* Get all CRTool admin objects */
		List<ControlledObject> adminObjects = queryForAdminObjects(context);
		/* Populate the data */
		allCrTools = new ArrayList<CrToolData>();
		// Every admin object becomes one CrToolDataImpl; only the "cs" object can be left out of
		// allCrTools.
		for(ControlledObject adminObject : adminObjects) {
			CrToolDataImpl crData = new CrToolDataImpl();
			String name = adminObject.getAttributeAsString(context, "name");
			crData.setToolName(name);
			crData.setToolDisplayName(adminObject.getAttributeAsString(context, "tool_displayname"));
			crData.setProjectAreaName(adminObject.getAttributeAsString(context, "rtc_project_area"));
			crData.setToolUrl(adminObject.getAttributeAsString(context, "pt_app"));
			crData.setUserMappedAttributes(adminObject.getAttributeAsString(context, "cached_attribute_names"));
			crData.setAllowedStates(adminObject.getAttributeAsString(context, "rtc_allowed_wi_states_to_link"));
			crData.setAllowedTypes(adminObject.getAttributeAsString(context, "rtc_allowed_wi_types_to_link"));
			String isEnabledString = adminObject.getAttributeAsString(context, "integration_enabled");
			// Enabled only for a non-blank value equal to "true" ignoring case; anything else
			// leaves the default false.
			if (!StringUtils.isNullOrBlank(isEnabledString) && isEnabledString.equalsIgnoreCase("true")) {
				crData.setEnabled(true);
			}
			//The above attributes are shared by all admin objects
			if (name.equals("cs")) {					
				//This is the master admin object which has the following attributes
				crData.setToolDisplayName(ChangeRequestUtilsImpl.CHANGE_REQUEST_TOOL_DISPLAY_NAME);
				//save the pointer for later use
				masterAdminObject = crData;
				// The database default tool name comes only from the "cs" object. If default_tool
				// is blank, "cs" itself becomes the default when it has a URL and is enabled; this
				// check relies on setToolUrl and setEnabled having run above.
				databaseDefaultToolName = adminObject.getAttributeAsString(context, "default_tool");
				if (StringUtils.isNullOrBlank(databaseDefaultToolName) && !StringUtils.isNullOrBlank(crData.getToolUrl()) 
						&& crData.isEnabled()) {
					databaseDefaultToolName = "cs";
				}
				installedTools = adminObject.getAttributeAsString(context, "installed_tools");
				//set only if installed = url set
				if (!StringUtils.isNullOrBlank(adminObject.getAttributeAsString(context, "pt_app"))) {
					// Without a pt_app URL the master object stays out of allCrTools but is still
					// returned by getMasterCrTool and by getCrToolByName("cs").
					allCrTools.add(crData);
				}
			} else {
				allCrTools.add(crData);
			}
			
		}
		// Resolved after the loop so tools listed after "cs" can also be found.
		if (!StringUtils.isNullOrBlank(databaseDefaultToolName)) {
			databaseDefaultTool = getCrToolByName(databaseDefaultToolName);
			if (databaseDefaultTool != null) {
				((CrToolDataImpl)databaseDefaultTool).setDatabaseDefaultTool(true);
			}
		}
		LOGGER.info("Database configured change tools: ");
		for(CrToolData tool:allCrTools) {
			LOGGER.info(tool.toString());
		}
	}
	
	/**
	 * Queries for all CR tool admin objects from the database.
	 * @param context - client session context to be used to fetch data from database.
	 * @return List of all CR tool admin objects 
	 * @throws ServerCommunicationException 
	 * @throws BusinessLogicException 
	 */
	private List<ControlledObject> queryForAdminObjects(final ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException {
		final ControlledObjectQuery controlledObjectQuery = 
			CmRootFactory.getCmRoot().queryUtils().getControlledObjectQuery();
		// Selects admin objects with instance 1 and skips any whose name matches *references_*.
		controlledObjectQuery.setQueryString("cvtype='admin' and instance='1' and not name match '*references_*'");

		// Holds every attribute the constructor reads from each admin object.
		List<String> attrNames = new ArrayList<String>();
		attrNames.add("name");
		attrNames.add("default_tool");
		attrNames.add("installed_tools");
		attrNames.add("integration_enabled");
		attrNames.add("pt_app");
		attrNames.add("tool_displayname");
		attrNames.add("cached_attribute_names");
		attrNames.add("rtc_project_area");
		attrNames.add("rtc_allowed_wi_states_to_link");
		attrNames.add("rtc_allowed_wi_types_to_link");
		return controlledObjectQuery.execute(context, attrNames);
	}

	@Override
	public CrToolData getMasterCrTool() {
		return masterAdminObject;
	}

	@Override
	public List<CrToolData> getAllCrTools() {
		return allCrTools;
	}

	@Override
	public List<CrToolData> getAllIntegratedCrTools() {
		List<CrToolData> integratedTools = new ArrayList<CrToolData>();
		for (CrToolData crTool : allCrTools) {
			if (crTool.isEnabled()) {
				integratedTools.add(crTool);
			}
		}
		return integratedTools;
	}

	@Override
	public CrToolData getCrToolByName(String toolName) {
		for (CrToolData crTool : allCrTools) {
			if (crTool.getToolName().equals(toolName)) {
				return crTool;
			}
		}
		
		//Hack to support cs as a change request tool
		if ("cs".equals(toolName)) {
			return masterAdminObject;
		}
		
		return null;
	}

	@Override
	public CrToolData getDatabaseDefaultTool() {
		// A null result is not cached, so a later call retries; with no default tool name this
		// returns null.
		if (databaseDefaultTool == null) {
			databaseDefaultTool = getCrToolByName(databaseDefaultToolName);	
		}
		return databaseDefaultTool;
	}

	@Override
	public List<String> getInstalledToolNames() {
		if (StringUtils.isNullOrBlank(installedTools)) {
			return Collections.emptyList();
		}
		// Pattern.quote is needed because | is regex alternation; unquoted, the split would fall
		// between every character. Trailing empty fields are dropped, e.g. "a|b|" gives [a, b],
		// and the returned list is fixed-size.
		return Arrays.asList(installedTools.split(Pattern.quote("|")));
	}
}
