/*
 * A mutable data holder for one type definition, filled through its setters and read through the
 * TypeDefinition getters. It also renders all fields as one line of text for display or logging.
 * Nothing is validated or copied on the way in or out.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;

import java.util.List;

@Version("%full_filespec: TypeDefinitionImpl.java,3:java:BJ#1 %")
public class TypeDefinitionImpl implements TypeDefinition {
	
	private static final long serialVersionUID = 1L;
	private String name;
	private String superType;
	private String description;
	private String sourceTemplate;
	/**
	 * Held as an Integer, so it can be null when never set; toString then prints
	 * "range-keyword-expansion=null".
	 */
	private Integer rangeForKeywordExpansion;
	/**
	 * Primitive flags, so each reads false until its setter is called.
	 */
	private boolean isActive , isBaseModelType, isExecuteFilePermission , isUnixIgnore , isWindowsIgnore;
	/**
	 * Wrapper Booleans, unlike the flags above, so they start as null; a caller that unboxes the
	 * getter result without a null check gets a NullPointerException.
	 */
	private Boolean isParallelCheckInPermitted , isParallelCheckOutPermitted;
	/**
	 * The lists are stored and returned as the very objects passed in, so the caller and this
	 * object share them and a change through either is visible to both.
	 */
	private List <String> unixMatchList , windowsMatchList;
	
	
	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Integer getRangeForKeywordExpand() {
		return rangeForKeywordExpansion;
	}

	@Override
	public String getSourceTemplate() {
		return sourceTemplate;
	}

	@Override
	public String getSuperType() {
		return superType;
	}

	@Override
	public List<String> getUnixMatch() {
		return unixMatchList;
	}

	@Override
	public List<String> getWindowsMatch() {
		return windowsMatchList;
	}

	@Override
	public boolean isActive() {
		return isActive;
	}

	@Override
	public boolean isBaseModelType() {
		return isBaseModelType;
	}

	@Override
	public boolean isExecuteFilePermission() {
		return isExecuteFilePermission;
	}

	@Override
	public Boolean isParallelCheckInPermitted() {
		return isParallelCheckInPermitted;
	}

	@Override
	public Boolean isParallelCheckOutPermitted() {
		return isParallelCheckOutPermitted;
	}

	@Override
	public boolean isUnixIgnore() {
		return isUnixIgnore;
	}

	@Override
	public boolean isWindowsIgnore() {
		return isWindowsIgnore;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSourceTemplate(String sourceTemplate) {
		this.sourceTemplate = sourceTemplate;
	}

	public void setSuperType(String superType) {
		this.superType = superType;
	}

	public void setUnixMatch(List<String> unixMatchList) {
		// Keeps the given list itself, not a copy; null is accepted and is returned as is by
		// getUnixMatch.
		this.unixMatchList = unixMatchList;
	}

	public void setWindowsMatch(List<String> windowsMatchList) {
		// Keeps the given list itself, not a copy, in the same way as setUnixMatch.
		this.windowsMatchList = windowsMatchList;
	}

	public void setRangeForKeywordExpansion(Integer rangeForKeywordExpansion) {
		this.rangeForKeywordExpansion = rangeForKeywordExpansion;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setIsBaseModelType(boolean isBaseModelType) {
		this.isBaseModelType = isBaseModelType;
	}

	public void setIsExecuteFilePermission(boolean isExecuteFilePermission) {
		this.isExecuteFilePermission = isExecuteFilePermission;
	}

	public void setIsParallelCheckInPermitted(Boolean isParallelCheckInPermitted) {
		this.isParallelCheckInPermitted = isParallelCheckInPermitted;
	}

	public void setIsParallelCheckOutPermitted(Boolean isParallelCheckOutPermitted) {
		this.isParallelCheckOutPermitted = isParallelCheckOutPermitted;
	}

	public void setIsUnixIgnore(boolean isUnixIgnore) {
		this.isUnixIgnore = isUnixIgnore;
	}

	public void setIsWindowsIgnore(boolean isWindowsIgnore) {
		this.isWindowsIgnore = isWindowsIgnore;
	}

	@Override
	public String toString() {
		// Fields are written in a fixed order, joined by ", ", with nulls printed as "null" and
		// lists in List.toString form, so output starts like "{name=ascii, super-type=null,
		// description=null, ..." and ends with "windows-match-patterns=[*.txt]".
		String separator = ", ";
		StringBuilder buff = new StringBuilder();
		buff.append("{");
		buff.append("name=" + name);
		buff.append(separator);
		buff.append("super-type=" + superType);
		buff.append(separator);
		buff.append("description=" + description);
		buff.append(separator);
		buff.append("range-keyword-expansion=" + rangeForKeywordExpansion);
		buff.append(separator);
		buff.append("is-active=" + isActive);
		buff.append(separator);
		buff.append("is-base-model-type=" + isBaseModelType);
		buff.append(separator);
		buff.append("is-execute-file-permission=" + isExecuteFilePermission);
		buff.append(separator);
		buff.append("is-parallel-ci-permitted=" + isParallelCheckInPermitted);
		buff.append(separator);
		buff.append("is-parallel-co-permitted=" + isParallelCheckOutPermitted);
		buff.append(separator);
		buff.append("is-unix-ignore=" + isUnixIgnore);
		buff.append(separator);
		buff.append("is-windows-ignore=" + isWindowsIgnore);
		buff.append(separator);
		buff.append("source-template=" + sourceTemplate);
		buff.append(separator);
		buff.append("unix-match-patterns=" + unixMatchList);
		buff.append(separator);
		buff.append("windows-match-patterns=" + windowsMatchList);
		return buff.toString();
	}
	

}
