/*
 * Holds the column state shared by every project tab of one tabbed pane: a single attribute column
 * model, a sharer that the tabs' tables register with, the popup for choosing displayed columns
 * and the header mouse listener that opens it. At construction makeControlTable reads preferences
 * and builds the columns in order: all available attributes, saved additional properties, the
 * shown set, the nonremovable names forced on, and then saved widths. Popup choices reach the
 * column model through PropertyPopupListener. saveProjectTabColumns writes the displayed set, the
 * widths and the additional properties back as pipe-separated preferences. Open project panes are
 * also tracked, and each is dropped when its tab is removed.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectPaneElements;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

@Version("%full_filespec: ProjectTabGroup.java,10:java:J#1 %")
public final class ProjectTabGroup 
{
	/**
	 * Pipe-separated fallback for the nonremovable attribute list when its preference is unset.
	 */
	private static final String NONREMOVABLE_ATTRIBUTES_DEFAULT =
		"name";
	/**
	 * Fallback for both the available and the shown attribute lists; both are split on |, so its
	 * parts must use that separator.
	 */
	private static final String DEFAULT_ATTRIBUTES_DEFAULT =
		ClientUtils.createAttributeNameList(
				"name", "version", "cvtype");
	
	private final ErrorSupport errorSupport;
	/**
	 * Field initializers run in text order, so this list and the column model exist before the
	 * popup below is made from them.
	 */
	private final Collection<String> nonremovableColumnNames = getNonRemovableAttributes();
	private final AttributeTableColumnModel columnModel = new AttributeTableColumnModel();
	private final ColumnModelSharer columModelSharer = new ColumnModelSharer(columnModel);
	private final DisplayedPropertiesPopup columnSelectionPopup =
		makeDisplayedPropertiesPopup(nonremovableColumnNames, columnModel);
	private final MouseListener tableHeaderMouseListener = new TableHeaderMouseListener(columnSelectionPopup);
	/**
	 * Panes registered by the tabs; TabContainerListener removes an entry when the tabbed pane
	 * drops that child.
	 */
	private final Collection<ProjectPaneElements> openProjects = Factories.arrayList();
	
	public ProjectTabGroup(CcmTabbedPane tabs, ErrorSupport errorSupport)
	{
		this.errorSupport = errorSupport;
		// Runs after all field initializers, so the column model and the popup it fills are
		// already built.
		makeControlTable(nonremovableColumnNames, columnModel, columnSelectionPopup);
		tabs.addContainerListener(new TabContainerListener());
	}
	
	public void registerOpenProject(ProjectPaneElements pane)
	{
		openProjects.add(pane);
	}
	
	public void unregisterOpenProject(ProjectPaneElements pane)
	{
		openProjects.remove(pane);
	}
	
	public ErrorSupport getErrorSupport() { return errorSupport; }
	
	public AttributeTableColumnModel getColumnModel() { return columnModel; }
	
	public ColumnModelSharer getColumModelSharer() { return columModelSharer; }
	
	public MouseListener getTableHeaderMouseListener() { return tableHeaderMouseListener; }
	
	public Collection<String> getVisibleAttributes()
	{
		return columnModel.getDisplayedAttributes();
	}
	
	/**
	 * Saves the settings in the table column model into preference settings. 
	 * @throws CcmException
	 */
    public void saveProjectTabColumns() throws CcmException
    {
        // Each displayed attribute adds its name to the visible list and name,width to the size
        // list, in display order; name at 120 and version at 80 save name|version and
        // name,120|version,80.
        StringBuilder visibleAttributes = new StringBuilder();
        StringBuilder additionalProperties = new StringBuilder();
        StringBuilder columnSizes = new StringBuilder();
        
        for (String attrName : columnModel.getDisplayedAttributes())
        {
            TableColumn col = columnModel.getTableColumnForAttribute(attrName);
            if (visibleAttributes.length() > 0)
            {
                visibleAttributes.append("|");
            }
            visibleAttributes.append(attrName);
            
            if (columnSizes.length() > 0)
            {
                columnSizes.append("|");
            }
            columnSizes.append(attrName);
            columnSizes.append(",");
            columnSizes.append(col.getWidth());
        }
        // Only checked when assertions are enabled; otherwise an empty list is saved as an empty
        // string.
        assert visibleAttributes.length() > 0 : "There must be at least one column saved for the ProjectPane";
        CcmClient.setPreference("db.user.projectpane.columns.attrs", visibleAttributes.toString());
        
        String dbName = CcmClient.getDBCache().getDatabaseName();
        // Widths are kept per database name, while the visible list and the additional properties
        // each use a single key.
        CcmClient.setPreference("user.projectpane.columns.sizes." + dbName, columnSizes.toString());

        for (String addtlProp : columnModel.getAdditionalProperties())
        {
            if (additionalProperties.length() > 0)
            {
                additionalProperties.append("|");
            }
            additionalProperties.append(addtlProp);
        }
        // Written even when empty, so the next load adds no additional properties.
        CcmClient.setPreference("db.user.projectpane.columns.additionalproperties",
                                additionalProperties.toString());
    }
    
	/**
	 * Splits the nonremovable preference, or its default, on | and returns the names as a
	 * read-only list; StringTokenizer skips empty parts, so a||b gives [a, b].
	 */
	@SuppressWarnings("unchecked")
	private static Collection<String> getNonRemovableAttributes()
    {
		List<String> nonremovable = Factories.arrayList();
		String nonremovableList =
			CcmClient.getPreferenceDefault(
					"ccm.projectpane.attributes.name.nonremovable",
					NONREMOVABLE_ATTRIBUTES_DEFAULT);
		nonremovable.clear();
		StringTokenizer nonremovableTokenizer =
			new StringTokenizer(nonremovableList, "|");
		while(nonremovableTokenizer.hasMoreTokens())
		{
			nonremovable.add(nonremovableTokenizer.nextToken());
		}
		return Collections.unmodifiableList(nonremovable);
    }

    /**
     * The popup subclass drops nonremovable names by itself, and the listener forwards every
     * toggle and property change from the popup to the column model.
     */
    private static DisplayedPropertiesPopup
		makeDisplayedPropertiesPopup(Collection<String> nonremovable,
									 AttributeTableColumnModel model)
    {
    	DisplayedPropertiesPopup result =
    		new AddNonremovablePropertiesPopup(nonremovable);
        result.addDisplayedPropertiesPopupListener(
        		new PropertyPopupListener(model));
        return result;
    }

    /**
     * Fills the model and popup in a fixed order, because showing needs the attributes already
     * added and widths are only checked against the final displayed set.
     */
    private static void
		makeControlTable(Collection<String> nonremovable,
							   AttributeTableColumnModel model,
							   DisplayedPropertiesPopup popup)
    {
		String attrs =
			GuiTools.getAttributePreferenceRecursive(
					"ccm.projectpane.attributes.name.all");
        if (attrs == null)
        	attrs = DEFAULT_ATTRIBUTES_DEFAULT;
        // DCM attribute names are appended only when DCM is initialized and its preference is set.
        if (CcmClient.isDCMInitialized())
        {
            String dcmAttrs =
            	GuiTools.getAttributePreferenceRecursive(
            			"ccm.projectpane.attributes.name.dcm");
            if (dcmAttrs != null)
            	attrs += "|" + dcmAttrs;
        }

        StringTokenizer attrsTokenizer = new StringTokenizer(attrs, "|");
        while (attrsTokenizer.hasMoreTokens())
        {
            String attrName = attrsTokenizer.nextToken();
            // Every available attribute enters the model hidden and REQUIRED; only removable ones
            // become popup entries, so nonremovable columns cannot be toggled off.
            model.addAttribute(attrName, Selectability.REQUIRED, Visibility.HIDDEN);
            if (!nonremovable.contains(attrName))
                popup.addAttribute(attrName, Selectability.REQUIRED, Visibility.HIDDEN);
        }
        String additionalPropertiesStr = CcmClient.getPreference("db.user.projectpane.columns.additionalproperties");
        if (additionalPropertiesStr != null)
        {
	        StringTokenizer additionalPropertiesTokenizer = new StringTokenizer(additionalPropertiesStr, "|");
	        while (additionalPropertiesTokenizer.hasMoreTokens())
	        {
	            String prop = additionalPropertiesTokenizer.nextToken();
	            // Saved additional properties are OPTIONAL, unlike the base attributes, and they
	            // also start hidden.
	            model.addAttribute(prop, Selectability.OPTIONAL, Visibility.HIDDEN);      
	            if (!nonremovable.contains(prop))
	                popup.addAttribute(prop, Selectability.OPTIONAL, Visibility.HIDDEN);
	        }
        }
        String shownAttrStr = CcmClient.getPreference("db.user.projectpane.columns.attrs");
        // The shown list falls back from the user preference to the attribute preference and then
        // to the built-in default.
        if (shownAttrStr == null)
        	shownAttrStr = GuiTools.getAttributePreferenceRecursive(
        			"ccm.projectpane.attributes.name.default");
        if (shownAttrStr == null)
        	shownAttrStr = DEFAULT_ATTRIBUTES_DEFAULT;
        StringTokenizer shownTokenizer =
			new StringTokenizer(shownAttrStr, "|");
		while (shownTokenizer.hasMoreTokens())
		{
			String showName = shownTokenizer.nextToken();
			// Names not in the model are skipped, so a saved list that names an attribute no
			// longer available still loads.
			if (model.getModelIndexForAttributeName(showName) >= 0)
			{
				model.showAttribute(showName);
				popup.setDisplayed(showName, true);
			}
		}
		for (String attrName : nonremovable)
        {
        	// Nonremovable names are always displayed; one that no attribute list contained is
        	// added as REQUIRED and displayed.
        	if (model.getModelIndexForAttributeName(attrName) >= 0)
        		model.showAttribute(attrName);
        	else
        		model.addAttribute(
        				attrName,
        				Selectability.REQUIRED,
        				Visibility.DISPLAYED);
        }
		// restore column widths
        String columnSizes = CcmClient.getPreference(
            "user.projectpane.columns.sizes." + CcmClient.getDatabaseName());
        // Widths are applied only when the saved names match the displayed set exactly; saved
        // name,120|version,80 against displayed name, version and cvtype leaves every width at its
        // default.
        if (columnSizes != null)
        {
            StringTokenizer columnSizesTokenizer = new StringTokenizer(columnSizes, "|");
            Map<String,Integer> attrWidthsMap = Factories.hashMap();
            Set<String> attrSet = Factories.hashSet();
            while (columnSizesTokenizer.hasMoreTokens())
            {
                String columnSizeStr = columnSizesTokenizer.nextToken();
                StringTokenizer attrAndWidthTokenizer =
					new StringTokenizer(columnSizeStr, ",");
                // Each entry must be name,width with an integer width; a missing part or a
                // non-number throws out of the constructor.
                String attrName = attrAndWidthTokenizer.nextToken();
                Integer columnWidth =
					Integer.valueOf(attrAndWidthTokenizer.nextToken());
                attrWidthsMap.put(attrName, columnWidth);
                attrSet.add(attrName);
            }
            // Ensure that the set of attributes in column sizes is the same as
            // that of displayed attributes.
            Collection<String> shownAttrNames =
				model.getDisplayedAttributes();
            Set<String> shownAttrsSet = Factories.hashSet();
            shownAttrsSet.addAll(shownAttrNames);
            if (shownAttrsSet.equals(attrSet))
            {
                for (Map.Entry<String,Integer> entry :
					attrWidthsMap.entrySet())
                {
                    String attrName = entry.getKey();
                    Integer width = entry.getValue();
                    TableColumn col = model.getTableColumnForAttribute(attrName);
                    col.setPreferredWidth(width);
                }
            }
        }
    }

	
	/**
	 * Copies the nonremovable names and ignores any addAttribute call for them, so the popup never
	 * lists a column that must stay shown.
	 */
	private static class AddNonremovablePropertiesPopup extends DisplayedPropertiesPopup
	{
		private static final long serialVersionUID = 1L;
		private final Collection<String> nonremovableColumnNames;
		public AddNonremovablePropertiesPopup(Collection<String> nonremovable)
		{
			super(true);
			nonremovableColumnNames = Factories.arrayList(nonremovable);
		}
		public void addAttribute(String attrName, Selectability selectability, Visibility visibility)
		{
			if (!nonremovableColumnNames.contains(attrName))
				super.addAttribute(attrName, selectability, visibility);
		}
	}
	
	/**
	 * Mirrors popup events onto the column model: property additions and removals, and each show
	 * or hide toggle.
	 */
	private static class PropertyPopupListener implements DisplayedPropertiesPopup.DisplayedPropertiesPopupListener
	{
		private final AttributeTableColumnModel columnModel;
		public PropertyPopupListener(AttributeTableColumnModel columnModel)
		{
			this.columnModel = columnModel;
		}
		public void propertiesAdded(Collection<String> additionalPropertyNames)
		{
			columnModel.addAdditionalProperties(additionalPropertyNames);
		}
		public void propertiesRemoved(Collection<String> additionalPropertyNames)
		{
			columnModel.removeAdditionalProperties(additionalPropertyNames);
		}
		public void displayedChange(String attrName, boolean displayed)
		{
			if (!displayed)
				columnModel.hideAttribute(attrName);
			else
				columnModel.showAttribute(attrName);
		}
	}
	
	/**
	 * Checks every press, release and click, because which of these counts as the popup trigger
	 * differs between platforms.
	 */
	private static class TableHeaderMouseListener extends MouseAdapter
	{
		private final JPopupMenu columnPopup;
		public TableHeaderMouseListener(JPopupMenu columnPopup)
		{
			this.columnPopup = columnPopup;
		}
		private void handlePopup(MouseEvent me)
	    {
			columnPopup.show(me.getComponent(), me.getX(), me.getY());
	    }
		private void handleAnyEvent(MouseEvent me)
	    {
	        if (me.isPopupTrigger())
	        	handlePopup(me);
	    }
	    public void mouseClicked(MouseEvent me)
	    {
	        handleAnyEvent(me);
	    }

	    public void mousePressed(MouseEvent me)
	    {
	        handleAnyEvent(me);
	    }

	    public void mouseReleased(MouseEvent me)
	    {
	        handleAnyEvent(me);
	    }
	}
	
	private class TabContainerListener extends ContainerAdapter {
		@Override
		public void componentRemoved(ContainerEvent e) {
			// Removal matches by object, so it only takes effect when the removed tab component is
			// the registered pane itself.
			openProjects.remove(e.getChild());
		}
	}
}
