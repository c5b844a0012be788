/*
 * Builds a panel with two list editors, one over the object's "groups" attribute and one over its
 * "%security_groups" attribute. Both editors take their editable flag from whether the current
 * context may modify the object's security. Construction builds the editors, registers a choices
 * listener with the DB cache and starts a background worker that loads every security group. The
 * worker's interface step fills both editors' choices, calls setModifiable and reruns doCheck.
 * Later choice update or refresh events repeat that load, edits in either editor rerun doCheck,
 * and cleanup unregisters the listener.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;

/**
 * Panel for viewing and editing the security groups of a versioned object.
 */
@Version("%full_filespec: ObjectSecurityPanel.java,3:java:J#1 %")
public class ObjectSecurityPanel extends ChangeablePanel implements Cleanable
{
	private static final long serialVersionUID = 1L;
	private JComponent panel;
	private final ClientVersionedObject clientVersionedObject;
	/**
	 * Stays false if the permission query fails on the first build, so both editors are then
	 * created with false.
	 */
	private boolean userCanModifySecurity;
	private OptionalListEditor aclEditor;
	private OptionalListEditor systemEditor;
	/**
	 * Not final because cleanup sets it to null, which stops a second cleanup call from removing
	 * the listener again.
	 */
	private ChoicesListener choicesListener = new ChoicesUpdatedListener();
	/**
	 * One instance is added to both editors, so an edit in either list re-tags the first editor's
	 * choices.
	 */
	private final javax.swing.event.ChangeListener accessListChangeListener = new javax.swing.event.ChangeListener()
	{
		public void stateChanged(ChangeEvent e_)
		{
			doCheck();
		}
	};

	public ObjectSecurityPanel(ClientVersionedObject clientVersionedObject_, ErrorSupport parent_)
	{
		super(parent_);
		clientVersionedObject = clientVersionedObject_;
		setLayout(new BorderLayout());
        add(buildMainPanel());
        // Registered only after the editors exist, because its events call getAllItems, which uses
        // both editors; the cache keeps it until cleanup runs.
        CcmClient.getDBCache().addChoicesListener(choicesListener);
	}

	public void cleanup()
	{
		// The null check makes repeated cleanup calls remove the cache listener only once.
		if(choicesListener != null)
		{	
			CcmClient.getDBCache().removeChoicesListener(choicesListener);
			choicesListener = null;
		}
		removeAttributeChangeListeners();
	}

	/**
	 * Builds the main panel.
	 * @return The main panel, with all components initialized.
	 */
	private JComponent buildMainPanel()
	{
		// Runs before the "groups" display model is requested further down.
		clientVersionedObject.storeLazyFetchAttributes(Collections.singletonList("groups"));
		String aclEditorCheckListLabel;
		int aclEditorCheckListMnemonic;
		String checkedAclEditorCheckListLabel;
		int checkedAclEditorCheckListMnemonic;
		// Projects and other objects use different label keys; each mnemonic resource is cast to
		// Integer and unboxed, so a resource of another type throws ClassCastException and a
		// missing one throws NullPointerException.
		if(clientVersionedObject instanceof ClientProject)
		{
			aclEditorCheckListLabel = GuiTools.getLabel("projectPropertiesModifyCheckoutlabel");
			aclEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("projectPropertiesModifyCheckoutlabelMnemonic");
			checkedAclEditorCheckListLabel = GuiTools.getFormattedLabel("ProjectRestrictPropertiesModifyCheckoutlabel");
			checkedAclEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("ProjectRestrictPropertiesModifyCheckoutlabelMnemonic");
		}
		else
		{
			aclEditorCheckListLabel = GuiTools.getLabel("objectPropertiesModifyCheckoutlabel");
			aclEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("objectPropertiesModifyCheckoutlabelMnemonic");
			checkedAclEditorCheckListLabel = GuiTools.getFormattedLabel("RestrictPropertiesModifyCheckoutlabel");
			checkedAclEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("RestrictPropertiesModifyCheckoutlabelMnemonic");
		}
		try
		{
			// On failure the error is reported and construction continues with the flag's current
			// value.
			userCanModifySecurity = clientVersionedObject.getControlledObject().canModifySecurity(CcmClient.getContext());
		}
		catch(CcmException e)
		{
			getErrorSupport().reportError(e);
		}
		ValueModel modifyModel = clientVersionedObject.getAttributeDisplayModel("groups");
		aclEditor = new OptionalListEditor(modifyModel, aclEditorCheckListLabel,
			checkedAclEditorCheckListLabel, userCanModifySecurity);
		aclEditor.setMnemonics(aclEditorCheckListMnemonic,
		                       checkedAclEditorCheckListMnemonic);
		aclEditor.addChangeListener(accessListChangeListener);
		String systemEditorCheckListLabel;
		int systemEditorCheckListMnemonic;
		String checkedSystemEditorCheckListLabel;
		int checkedSystemEditorCheckListMnemonic;
		if(clientVersionedObject instanceof ClientProject)
		{
			systemEditorCheckListLabel = GuiTools.getLabel("ProjectMembersModifyAllSourcelabel");
			systemEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("ProjectMembersModifyAllSourcelabelMnemonic");
			checkedSystemEditorCheckListLabel = GuiTools.getFormattedLabel("ProjectMembersModifyRestrictSourcelabel");
			checkedSystemEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("ProjectMembersModifyRestrictSourcelabelMnemonic");
		}
		else
		{
			systemEditorCheckListLabel = GuiTools.getLabel("objectPropertiesModifySourcelabel");
			systemEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("objectPropertiesModifySourcelabelMnemonic");
			checkedSystemEditorCheckListLabel = GuiTools.getFormattedLabel("RestrictPropertiesModifySourcelabel");
			checkedSystemEditorCheckListMnemonic = (Integer) GuiTools.getLabelObject("RestrictPropertiesModifySourcelabelMnemonic");
		}
		/* Source Modify Display Model */
		ValueModel systemModel = clientVersionedObject.getAttributeDisplayModel("%security_groups");
		systemEditor = new OptionalListEditor(systemModel, systemEditorCheckListLabel,
			checkedSystemEditorCheckListLabel, userCanModifySecurity);
		systemEditor.setMnemonics(systemEditorCheckListMnemonic,
		                          checkedSystemEditorCheckListMnemonic);
		systemEditor.addChangeListener(accessListChangeListener);
		/*
		 * Create Panel which holds everything.
		 */
		panel = Box.createVerticalBox();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Only projects get titled borders around the two editors.
		if(clientVersionedObject instanceof ClientProject)
		{
			aclEditor.setBorder(BorderFactory.createTitledBorder(GuiTools.getLabel("ProjectSecurityPanelTitlelabel")));
			systemEditor.setBorder(BorderFactory.createTitledBorder(GuiTools.getLabel("ProjectMembersSecurityPanelTitlelabel")));
		}
		panel.add(aclEditor);
		panel.add(Box.createVerticalStrut(2));
		panel.add(systemEditor);
		// The load is asynchronous, so both editors have no choices until the worker's interface
		// step runs.
		getAllItems();
		return panel;
	}

	public Collection<ChangeableComponent> getAllAttributes()
	{
		return Collections.emptySet();
	}

	private void getAllItems()
	{
      new CcmSwingWorker<List<String>>(getBusyIndicator(), getErrorSupport())
		{
			@Override
			public List<String> doInBackground() throws CcmException
			{
				clientVersionedObject.isModifiable();
				
				return Factories.arrayList(CcmClient.getDBCache().getAllSecurityGroups());
			}

			@Override
			public void updateInterface(List<String> allGroups_)
			{
				// Choices are set while the attribute change listeners are removed, and the
				// listeners are added back afterwards, so they see none of these updates.
				removeAttributeChangeListeners();
				// The same list instance is given to both editors.
				aclEditor.setChoices(allGroups_);
				systemEditor.setChoices(allGroups_);

				setModifiable(clientVersionedObject.isModifiable());

				// Run once here because setting choices is not routed through the editors' change
				// listeners.
				doCheck();
				addAttributeChangeListeners();
			}
        }.execute();
	}

	protected BusyIndicator getBusyIndicator()
	{
		return BusyIndicatorFactory.get();
	}

	protected void setModifiable(boolean enable_)
	{
		for (ChangeableComponent jcomponent : getAllAttributes())
			jcomponent.setModifiable(enable_);
	}

	/**
	 * Update and refresh events both reload the full group list into both editors.
	 */
	class ChoicesUpdatedListener implements ChoicesListener
	{

		public void updateChoices(ChoicesUpdatedEvent choicesUpdatedEvent_)
		{
			getAllItems();
		}

		public void refreshChoices(ChoicesUpdatedEvent choicesUpdatedEvent_)
		{
			getAllItems();
		}
	}
	
	private void doCheck()
	{
		// Project objects never have their groups tagged, and the tags from the previous check are
		// left as they are.
		if(clientVersionedObject instanceof ClientProject)
		{
			return;
		}
		// For example, first editor {A, B} and second editor {B} give tagged {A}; if the second
		// editor has nothing chosen, nothing is tagged.
		Collection aclList = aclEditor.getChosenElements(), mightList = systemEditor.getChosenElements();
		Collection<Object> tagged = Factories.hashSet();
		// Tag modify groups that are missing from a non-empty source group list.
		for(Object object : aclList)
		{
			if((!mightList.contains(object)) && !mightList.isEmpty())
			{
				tagged.add(object);
			}
		}
		// The set is built fresh on each check, so an empty set is passed when no element
		// qualifies.
		aclEditor.setTaggedElements(tagged);
	}
}
