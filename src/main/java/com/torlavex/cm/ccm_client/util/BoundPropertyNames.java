package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

/**
 * The sole purpose of this class is to define constants for bound-property
 * changes.
 * 
 * This class should always contain one final String definition per
 * bound-property. When adding a new String property, create one constant
 * definition to represent the String value of the new property.
 * 
 */
@Version("%full_filespec: BoundPropertyNames.java,22:java:J#1 %")
public final class BoundPropertyNames
{
	/**
	 * A (free-form) bound-property that is fired to indicate an outside entity
	 * has made some (undefined) change to a task. (Ex: external change).
	 */
	public static final String CURRENT_TASK = "CurrentTask";

	/**
	 * A bound-property that is fired to indicate an outside entity is to have
	 * the indicated client-object displayed for use in some undefined,
	 * free-form manner.
	 */
	public static final String SHOW_OBJECT_PROPERTIES = "ShowObjectProperties";

	/**
	 * A bound-property that is fired to indicate a task's attribute should be
	 * set with a specified value.
	 */
	public static final String SET_ATTRIBUTE = "SetAttribute";

	/**
	 * A bound-property that is fired when any change which may affect the
	 * current CM client context has occurred.
	 */
	public static final String CLIENT_CONTEXT = "ClientContext";

	/**
	 * A bound-property that is fired to indicate a change to defined object
	 * selections should occur.
	 * 
	 * Example: a release being deleted would need to fire this bound-property
	 * since the deleted release may have been selected.
	 */
	public static final String DESELECT_SELECTIONS = "DeselectSelections";

	/**
	 * A bound-property that indicates some external change may require the
	 * values within a table be updated.
	 */
	public static final String REFRESH_TABLE_VALUES = "RefreshTableValues";

	/**
	 * A bound-property that indicates some external change may require the rows
	 * within a table be updated.
	 */
	public static final String REFRESH_TABLE_ROWS = "RefreshTableRows";

	/**
	 * A bound-property that indicates that the current
	 * client-object-related-object may have changed. (Due to some project
	 * change.)
	 */
	public static final String VERSIONED_OBJECT_CONTAINER_ENTRY_CHANGE = "VersionedObjectContainerEntryChange";

	/**
	 * A bound-property that indicates that the current root-directory used for
	 * folders, templates, etc. may have changed. (Due to some project change.)
	 */
	public static final String ROOT_DIR_CHANGE = "RootDirChange";

	/**
	 * A bound-property that indicates that the current release for the task's
	 * or folder's release-model may have changed.
	 */
	public static final String CURRENT_TASK_RELEASE_CHANGE = "CurrentTaskReleaseChange";

	/**
	 * A bound-property that indicates that the last line of the scope text
	 * should have its color changed
	 */
	public static final String SCOPE_LAST_LINE_COLOR = "ScopeLastLineColor";

	/**
	 * A bound-property that indicates the window's title.
	 */
	public static final String WINDOW_TITLE_PROPERTY = "WindowTitleProperty";

	/**
	 * An bound-property that indicates that the object a History Panel has for
	 * its target has changed.
	 */
	public static final String HISTORY_TARGET_OBJECT_CHANGE = "HistoryTargetObjectChange";

	/**
	 * Bound-property fired when a project tab is added to the project pane
	 * tabbed-pane.
	 */
	public static final String PROJECT_PANE_TAB_ADDED = "ProjectPaneTabAdded";

	/**
	 * Bound-property fired when a project tab is removed from the project pane
	 * tabbed-pane.
	 */
	public static final String PROJECT_PANE_TAB_REMOVED = "ProjectPaneTabRemoved";

	/**
	 * Bound-property fired when a project tab is selected in the project pane
	 * tabbed-pane, unselected as the only selection (everything deselected), or
	 * deselected and a selection is either chosen or none remain.
	 */
	public static final String PROJECT_PANE_TAB_SELECTED = "ProjectPaneTabSelected";
	
	/**
	 * Bound-property fired when debug mode is changed 
	 * true indicates that debug is active, else false.
	 */
	public static final String DEBUG_MODE_CHANGED = "DebugModeChanged";
	
	/**
	 * Bound-property fired when dev mode is changed 
	 * true indicates that dev mode is active, 
	 * false indicates it is inactive. 
	 */
	public static final String DEVLOPER_MENU_CHANGED = "DevloperMenuChanged";
}
