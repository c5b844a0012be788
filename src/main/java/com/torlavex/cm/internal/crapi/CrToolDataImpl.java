/*
 * Holds one change tool's configuration as a mutable bean. CrToolConfigurationImpl fills it from
 * an admin object's attributes and later marks the database default tool. The three list setters
 * take a single string and split it on newlines. toString gives a short form for the "cs" master
 * tool and a full form for every other tool.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.objectapi.helper.CrToolData;

import java.util.List;

@Version("%full_filespec: CrToolDataImpl.java,2:java:J#2 %")
public class CrToolDataImpl implements CrToolData {
	/**
	 * The serial version identifier for this class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Configuration data
	 */
	private String toolName;
	private String toolDisplayName;
	private String toolUrl;
	private String projectAreaName;
	/**
	 * Stays false unless CrToolConfigurationImpl finds integration_enabled equal to "true",
	 * ignoring case.
	 */
	private boolean isEnabled;
	/**
	 * Set to true by CrToolConfigurationImpl only on the tool whose name matches the configured
	 * default tool.
	 */
	private boolean isDatabaseDefaultTool;
	private List<String> allowedStates;
	private List<String> allowedTypes;
	private List<String> userMappedAttributes;
	
	@Override
	public String getToolName() {
		return toolName;
	}
	
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
	
	@Override
	public String getToolDisplayName() {
		return toolDisplayName;
	}
	
	public void setToolDisplayName(String displayName) {
		this.toolDisplayName = displayName;
	}
	
	@Override
	public String getToolUrl() {
		return toolUrl;
	}
	
	public void setToolUrl(String toolUrl) {
		this.toolUrl = toolUrl;
	}
	
	@Override
	public String getProjectAreaName() {
		return projectAreaName;
	}
	
	public void setProjectAreaName(String projectAreaName) {
		this.projectAreaName = projectAreaName;
	}
	
	@Override
	public boolean isEnabled() {
		return isEnabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.isEnabled = enabled;
	}
	
	@Override
	public boolean isDatabaseDefaultTool() {
		return isDatabaseDefaultTool;
	}
	
	public void setDatabaseDefaultTool(boolean dbDefaultTool) {
		this.isDatabaseDefaultTool = dbDefaultTool;
	}
	
	@Override
	public List<String> getAllowedStates() {
		return allowedStates;
	}
	
	/**
	 * The attribute value is split on "\n", one allowed state per line.
	 */
	public void setAllowedStates(String value) {
		this.allowedStates = StringUtils.getStringListFromString(value, "\n");
	}	
	
	@Override
	public List<String> getAllowedTypes() {
		return allowedTypes;
	}
	
	public void setAllowedTypes(String value) {
		this.allowedTypes = StringUtils.getStringListFromString(value, "\n");
	}
	
	@Override
	public List<String> getUserMappedAttributes() {
		return userMappedAttributes;
	}
	
	public void setUserMappedAttributes(String value) {
		this.userMappedAttributes = StringUtils.getStringListFromString(value, "\n");
	}	
	
	@Override 
	public String toString() {
		// toolName must be set before this is called, because equals is called on it; the short
		// form leaves out the project area, URL and list fields.
		if (toolName.equals("cs")) {
			return "[name="+toolName+", display-name="+toolDisplayName+", default="+isDatabaseDefaultTool+", enabled="+isEnabled+"]";
		}
		return "[name="+toolName+", display-name="+toolDisplayName+", default="+isDatabaseDefaultTool+", enabled="
			+isEnabled+", projectarea="+projectAreaName+", rtc-url="+toolUrl+", allowed-states="+allowedStates
			+", allowed-types="+allowedTypes+", user-mapped-attrs="+userMappedAttributes+"]";
	}
}
