/*
 * Lets a find-use query pick which kind of object to search for and enter that object's value.
 * createAttributeEntries chooses the pseudo-attributes allowed for the given find-use type.
 * buildPanel pairs each one with its own value editor and shows a combo box of their labels beside
 * the selected entry's editor. The combo's listener swaps that editor in on every selection
 * change. getValue, getQueryString, setFocus and setValue all go to currentEditorComponent, so the
 * selected entry decides the query text.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * An AttributeValueEditor for finduse queries
 */
@Version("%full_filespec: FindUseAttributeValueEditor.java,21:java:J#1 %")
@SuppressWarnings("serial")
public class FindUseAttributeValueEditor extends AttributeValueEditor {

    private static final String FIND_USE_FILE_PSEUDO_ATTR = "%file";
    private static final String FIND_USE_PROJECT_PSEUDO_ATTR = "%project";
    private static final String FIND_USE_DIR_PSEUDO_ATTR = "%dir";
    private static final String FIND_USE_TASK_PSEUDO_ATTR = "%task";
    private static final String FIND_USE_CR_PSEUDO_ATTR = "%cr";
    private static final String FIND_USE_BASELINE_PSEUDO_ATTR = "%baseline";
    private static final String FIND_USE_FOLDER_PSEUDO_ATTR = "%folder_id";
    /**
     * Folder templates are matched through the plain "name" attribute rather than a percent
     * pseudo-attribute, and this key falls through to the plain text editor in
     * getAttributeValueEditor.
     */
    private static final String FIND_USE_FOLDER_TEMPLATE_PSEUDO_ATTR = "name";
    
    /**
     * Set once at construction; index i here is index i in attributeComboBox, because buildPanel
     * fills both in the same loop.
     */
    private final AttributeEntry[] attributeEntries;
    private final JPanel editorPanel= new JPanel(new BorderLayout());
    private final JComboBox attributeComboBox= new QueryComboBox();
    
    /**
     * The editor shown in the center of editorPanel; the combo listener replaces it on each
     * selection.
     */
    private AttributeValueEditor currentEditorComponent;

	private final ResourceBundle bundle;
    


    public FindUseAttributeValueEditor(QueryType findUseType) {

    	this(findUseType, null);
    }

    /**
     * Create an AttributeValueEditor for a given type of finduse query
     * 
     * @param findUseType
     *            (project, file, task...)
     */
    public FindUseAttributeValueEditor(QueryType findUseType, QueryType queryType) {
        // Uses the "%finduse" key with an empty operator list; buildPanel hides the operator
        // button.
        super("%finduse", new String[] {}, false);
        // bundle must be set before createAttributeEntries, which reads every label from it, and
        // attributeEntries must exist before buildPanel runs.
        bundle= CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
        attributeEntries= createAttributeEntries(findUseType);
        buildPanel(queryType);
        // Registered on the editor chosen during buildPanel, so buildPanel must have set
        // currentEditorComponent first. Each value change there is fired again from this editor
        // under the same property name.
        currentEditorComponent.addPropertyChangeListener("AttributeValueEditor.valueChange", new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				// Forward the property change...
				firePropertyChange("AttributeValueEditor.valueChange", false, true);
			}

        });
    }

    private void buildPanel(QueryType queryType) {
        setLayout(new BorderLayout());
        getOperatorButton().setVisible(false);
        for (AttributeEntry entry : attributeEntries) {
        	attributeComboBox.addItem(entry.getDisplayName());
        	// Each entry gets its own value editor, created up front, so switching between entries
        	// keeps what was typed into each editor.
        	entry.setValueEditor(getAttributeValueEditor(entry.getKeyName()));
        }
        // The selection is made before the listener is attached, so no listener runs here, and the
        // initial editor is installed by hand further down.
        attributeComboBox.setSelectedIndex(queryType != null ? getIndexForFindUseType(queryType) : 0);
        attributeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (currentEditorComponent != null) {
                    editorPanel.remove(currentEditorComponent);
                }
                // The combo index maps straight to attributeEntries.
                currentEditorComponent= attributeEntries[attributeComboBox.getSelectedIndex()].getValueEditor();
                editorPanel.add(currentEditorComponent, BorderLayout.CENTER);
                // Refreshes the panel after the child swap so that the new editor is shown.
                editorPanel.updateUI();
            }
        });

        // Recomputes the same index the combo was just set to, since no listener has run yet.
        int selectedIndex= 0;
        if (queryType != null) {
        	selectedIndex= getIndexForFindUseType(queryType);
        }
        currentEditorComponent= attributeEntries[selectedIndex].getValueEditor();
        editorPanel.add(attributeComboBox, BorderLayout.WEST);
        editorPanel.add(currentEditorComponent, BorderLayout.CENTER);
        add(editorPanel, BorderLayout.CENTER);
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue()
     */
    public String getValue() {
        return currentEditorComponent.getValue();
    }


	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getQueryString()
	 */
	public String getQueryString() throws MissingValueException {
    	// Example: if the baseline editor returns Q, the query becomes "cvtype='baseline' and Q".
    	// The query of every other entry passes through unchanged.
    	if(currentEditorComponent.getAttrName().equals(FIND_USE_BASELINE_PSEUDO_ATTR)){
    		/**
    		 * If the user entry was taken from the baseline attribute, we need to modify the query to restrict to baselines
    		 */
    		return "cvtype='baseline' and " + currentEditorComponent.getQueryString();
    		
    	}
	    return currentEditorComponent.getQueryString();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setFocus()
     */
    public void setFocus() {
        currentEditorComponent.setFocus();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setValue(java.lang.String)
     */
    public void setValue(String value) {
    	// indexOf > 0 needs the marker after at least one character, so a value that starts with
    	// "/project/" keeps the current entry. Changing the selection runs the combo listener,
    	// which swaps currentEditorComponent before the value is set into it.
    	if (value.indexOf("/project/")>0) {
    		attributeComboBox.setSelectedIndex(getIndexForFindUseType(QueryType.PROJECT_QUERY));
    	} else if (value.indexOf("/dir/")>0) {
    		attributeComboBox.setSelectedIndex(getIndexForFindUseType(QueryType.OBJECT_CONTAINER_QUERY));    		
    	}
        currentEditorComponent.setValue(value);
    }

	/**
	 * Linear search over the entry keys. A name not present for this find-use type yields 0, the
	 * first entry.
	 */
	private int getIndexForAttributeName(Object attributeName) {
	    for (int i= 0; i < attributeEntries.length; i++) {
            if (attributeEntries[i].getKeyName().equals(attributeName)){
            	return i;
            }
        }
    	return 0;
    }

	private int getIndexForFindUseType(QueryType queryType) {
		int selectedIndex= 0;
		// OBJECT_QUERY is tested in a separate if that is not part of the chain below, so its
		// index survives the chain. Types matched by neither give 0.
		if (queryType == QueryType.OBJECT_QUERY){
			selectedIndex= getIndexForAttributeName(FIND_USE_FILE_PSEUDO_ATTR);
		}
        // OBJECT_CONTAINER_QUERY selects the "%dir" entry.
        if (queryType == QueryType.OBJECT_CONTAINER_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_DIR_PSEUDO_ATTR);
        } else if (queryType == QueryType.TASK_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_TASK_PSEUDO_ATTR);
        } else if (queryType == QueryType.CHANGE_REQUEST_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_CR_PSEUDO_ATTR);
        } else if (queryType == QueryType.FOLDER_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_FOLDER_PSEUDO_ATTR);
        } else if (queryType == QueryType.FOLDER_TEMPLATE_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_FOLDER_TEMPLATE_PSEUDO_ATTR);
        } else if (queryType == QueryType.BASELINE_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_BASELINE_PSEUDO_ATTR);
        } else if (queryType == QueryType.PROJECT_QUERY) {
        	selectedIndex= getIndexForAttributeName(FIND_USE_PROJECT_PSEUDO_ATTR);
        }
		return selectedIndex;
	}

    /**
     * The order here is the combo order, and index 0 is the fallback selection, so reordering
     * changes which entry the editor opens on.
     */
    private AttributeEntry[] createAttributeEntries(QueryType findUseType) {
        List<AttributeEntry> entries= Factories.arrayList();
        
        
        // Process-rule find-use offers folders and folder templates. Every other type gets file,
        // project and directory entries instead.
        if (findUseType == QueryType.PROCESS_RULE_FINDUSE_QUERY){
	        entries.add(new AttributeEntry(FIND_USE_FOLDER_PSEUDO_ATTR, bundle.getString("QueryFinduseFolder"), 
	        		null, true, QueryType.FOLDER_QUERY));
	        entries.add(new AttributeEntry(FIND_USE_FOLDER_TEMPLATE_PSEUDO_ATTR, bundle.getString("QueryFinduseFolderTemplate"), 
	        		null, true, QueryType.FOLDER_TEMPLATE_QUERY));
        }
        
        if (findUseType != QueryType.PROCESS_RULE_FINDUSE_QUERY){
	        entries.add(new AttributeEntry(FIND_USE_FILE_PSEUDO_ATTR, bundle.getString("QueryFinduseFile"), 
	        		null, true, QueryType.OBJECT_QUERY));
	        entries.add(new AttributeEntry(FIND_USE_PROJECT_PSEUDO_ATTR, bundle.getString("QueryFinduseProject"), 
	        		null, true, QueryType.PROJECT_QUERY));
	        entries.add(new AttributeEntry(FIND_USE_DIR_PSEUDO_ATTR, bundle.getString("QueryFinduseDir"), 
	        		null, true, QueryType.OBJECT_QUERY));
	        
	        // Change requests are offered only when the change server is enabled and the find-use
	        // is not for folders.
	        if (CcmClient.getContext().isChangeServerEnabled() && findUseType != QueryType.FOLDER_FINDUSE_QUERY) {
	        	entries.add(new AttributeEntry(FIND_USE_CR_PSEUDO_ATTR, bundle.getString("QueryFinduseCR"), 
	        			null, true, QueryType.CHANGE_REQUEST_QUERY));
	        }
        }
        if (findUseType != QueryType.PROJECT_FINDUSE_QUERY || findUseType != QueryType.PROCESS_RULE_FINDUSE_QUERY) {
				entries.add(new AttributeEntry(FIND_USE_TASK_PSEUDO_ATTR, bundle.getString("QueryFinduseTask"), 
	        		null, true, QueryType.TASK_QUERY));
        }
        // Baselines are offered only for project-grouping and process-rule find-use.
        if (findUseType == QueryType.PROJECT_GROUPING_FINDUSE_QUERY || findUseType == QueryType.PROCESS_RULE_FINDUSE_QUERY) {
				entries.add(new AttributeEntry(FIND_USE_BASELINE_PSEUDO_ATTR, bundle.getString("QueryFinduseBaseline"), 
	        		null, true, QueryType.BASELINE_QUERY));
        }
        return entries.toArray(new AttributeEntry[entries.size()]);
    }

    /**
     * Maps a pseudo-attribute key to its editor, and keys not listed, such as "name", get a plain
     * text editor. The task, change-request, folder and fallback text editors have their operator
     * hidden; the object-spec and baseline editors are left as built.
     */
    private AttributeValueEditor getAttributeValueEditor(String name) {
        AttributeValueEditor newEditorComponent = null;
        if (name.equals(FIND_USE_FILE_PSEUDO_ATTR)) {
            newEditorComponent = new ObjectspecAttributeValueEditor(name, null, null );
        } else if (name.equals(FIND_USE_PROJECT_PSEUDO_ATTR)) {
        	 // The third argument gives the object-spec editor a type name: none for files,
        	 // "project" here and "dir" below.
        	 newEditorComponent = new ObjectspecAttributeValueEditor(name, null, "project");
        } else if (name.equals(FIND_USE_DIR_PSEUDO_ATTR)) {
        	 newEditorComponent = new ObjectspecAttributeValueEditor(name, null, "dir");
        } else if (name.equals(FIND_USE_TASK_PSEUDO_ATTR)) {
            newEditorComponent = TextAttributeEditor.createTaskIdEditor(name); 
            newEditorComponent.setOperatorVisibe(false);
        } else if (name.equals(FIND_USE_CR_PSEUDO_ATTR)) {
            newEditorComponent = TextAttributeEditor.createCrIdEditor(name); 
            newEditorComponent.setOperatorVisibe(false);
     	} else if (name.equals(FIND_USE_BASELINE_PSEUDO_ATTR)){
            newEditorComponent = new BaselineSpecAttributeValueEditor(name);
     	} else if (name.equals(FIND_USE_FOLDER_PSEUDO_ATTR)){
            newEditorComponent = TextAttributeEditor.createFolderIdEditor(name);
            newEditorComponent.setOperatorVisibe(false);
     	} else {
            newEditorComponent = new TextAttributeEditor(name); 
            newEditorComponent.setOperatorVisibe(false);
     	}
        return newEditorComponent;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
	    super.setEnabled(enabled);
		// editorPanel, which holds the combo and the current inner editor, receives the same flag.
		editorPanel.setEnabled(enabled);
    }

	/**
	 * Selects an entry from queryType, or the first entry when queryType is null. A "/project/" or
	 * "/dir/" marker in the query then overrides that choice, as in setValue. Finally the query is
	 * handed to whichever editor the selection left current.
	 */
	public void setInnerValue(QueryType queryType, String query) {
		int selectedIndex= 0;
		if (queryType != null) {
			selectedIndex= getIndexForFindUseType(queryType);
		}
		attributeComboBox.setSelectedIndex(selectedIndex);
    	if (query.indexOf("/project/")>0) {
    		attributeComboBox.setSelectedIndex(getIndexForFindUseType(QueryType.PROJECT_QUERY));
    	} else if (query.indexOf("/dir/")>0) {
    		attributeComboBox.setSelectedIndex(getIndexForFindUseType(QueryType.OBJECT_CONTAINER_QUERY));    		
    	}
        currentEditorComponent.setValue(query);
		
	}
	
}
