/*
 * A combo box offering how subprojects are copied: same release, optionally same owner, all, or
 * none. The all and none labels are fixed at construction. setupChoices rebuilds the list for a
 * given target and owner. The query methods compare the selected item with the stored labels, so
 * they assume an item is selected.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.commons.StringUtils;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

@Version("%full_filespec: CopySubprojectChoices.java,J#2:java:BJ#1 %")
public class CopySubprojectChoices extends JComboBox {

	private static final long serialVersionUID = 1L;
	private String copySameReleaseChoice;
	private String copySameComponentChoice;
	private final String copyAllChoice;
	private final String copyNoneChoice;
	private final DefaultComboBoxModel model = new DefaultComboBoxModel();

	public CopySubprojectChoices(){
		setModel(model);
		copyAllChoice = GuiTools.getLabel("CopyProjectAllChoice");
		copyNoneChoice = GuiTools.getLabel("CopyProjectNoneChoice");	
	}
	
	public void setupChoices(String target, String owner) {
		// The list is cleared first, so repeated calls replace the choices instead of adding to
		// them.
		model.removeAllElements();
		copySameReleaseChoice = GuiTools.getLabel("CopyProjectSameReleaseChioce", target);
		model.addElement(copySameReleaseChoice);
		if (!StringUtils.isNullOrBlank(owner)) {
			// This is set only for a non-blank owner; otherwise the field keeps its earlier value,
			// or null, and copySameComponentSubprojects compares against that.
			copySameComponentChoice = GuiTools.getLabel("CopyProjectSameReleaseChioce", owner);
			model.addElement(copySameComponentChoice);
		}
		model.addElement(copyAllChoice);
		model.addElement(copyNoneChoice);
	}
	
	public String getCopyAllChoice() {
		return copyAllChoice;
	}
	
	public boolean copySubprojects() {
		// True for the same-release, all and same-owner choices, and false for none.
		return getSelectedItem().equals(copySameReleaseChoice)  || getSelectedItem().equals(copyAllChoice) || getSelectedItem().equals(copySameComponentChoice);
	}
	
	public boolean copyAllSubprojects() {
		return getSelectedItem().equals(copyAllChoice);
	}
	
	public boolean copySameReleaseSubprojects() {
		return getSelectedItem().equals(copySameReleaseChoice);
	}
	
	public boolean copySameComponentSubprojects() {
		return getSelectedItem().equals(copySameComponentChoice);
	}

	public void setSelectionToNone() {
		setSelectedItem(copyNoneChoice);
	}
	
}
