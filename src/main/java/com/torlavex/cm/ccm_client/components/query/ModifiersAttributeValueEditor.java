/*
 * Selector for a folder's modifiable-by mode that shows localized labels but returns the matching
 * status value. It builds its four choices from resource labels keyed by the mode names, and maps
 * a picked label back through ClientFolder when the value is read.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: ModifiersAttributeValueEditor.java,8:java:J#1 %")
public class ModifiersAttributeValueEditor extends SelectorAttributeEditor
{
    private static final long serialVersionUID = 1L;

    public ModifiersAttributeValueEditor(String attr, String[] defaultQueryTemplates, boolean operatorEditable) {
        super(attr, defaultQueryTemplates, operatorEditable);
    }

    public ModifiersAttributeValueEditor(String attr, boolean operatorEditable) {
        // Uses the default query templates.
        this(attr, AttributeValueEditor.DEFAULT_QUERY_TEMPLATE, operatorEditable);
    }

    @Override
    protected List<String> getChoices() {
        // Each label key is the prefix followed by the mode constant's string form. Choices always
        // come in the order All, BuildManager, Owner, None, with no sorting.
        List<String> listToReturn = Factories.arrayList();
        ResourceBundle resourceBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
        listToReturn.add(resourceBundle.getString("FolderModifiableByMode" + Folder.ModifiableByMode.All)); //$NON-NLS-1$
        listToReturn.add(resourceBundle.getString("FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager)); //$NON-NLS-1$
        listToReturn.add(resourceBundle.getString("FolderModifiableByMode" + Folder.ModifiableByMode.Owner)); //$NON-NLS-1$
        listToReturn.add(resourceBundle.getString("FolderModifiableByMode" + Folder.ModifiableByMode.None)); //$NON-NLS-1$
        return listToReturn;
    }

    @Override
    public String getValue() {
        // An index of 0 or more means an entry from the list is selected. Text typed into the
        // selector gives an index of -1 and is returned as entered, without mapping.
        int indexOfSelectedItem = getValueSelector().getSelectedIndex();
        String selectedItem = (String)getValueSelector().getSelectedItem();
        if (indexOfSelectedItem >= 0 )
            selectedItem = ClientFolder.getStatusForLocalizedModifiableByMode(selectedItem);
        // Reading the value also renames the %modifiable_by attribute to status. The query is
        // therefore built against status, and after the first call any caller sees status as the
        // attribute name.
        if (getAttrName().equals("%modifiable_by")) { //$NON-NLS-1$
            setAttrName("status"); //$NON-NLS-1$
        }
        return selectedItem;
    }
}
