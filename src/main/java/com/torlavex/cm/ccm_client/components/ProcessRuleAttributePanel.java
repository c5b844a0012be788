/*
 * Builds the property view for a process rule as a single general pane, which lays out its
 * attribute groups on the Swing event thread. The groups appear in this order: basic, update,
 * date, and a DCM group when DCM is initialized. The update group changes with the rule kind. A
 * release-specific rule shows release and created-from association lists around a read-only
 * purpose, while any other rule shows an editable purpose combo with a browse button. The owner is
 * cleared on cleanup, so the pane must be built before cleanup runs.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.PurposeComboModel;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@Version("%full_filespec: ProcessRuleAttributePanel.java,16:java:J#1 %")
public class ProcessRuleAttributePanel extends AttributePanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the error support, the context pane and the waiting element. It is not final
	 * because cleanup sets it to null.
	 */
	private PropertyPaneElements.ContextOwner owner;

	/**
	 * Stored under the "selectionPane" key of the relation properties handed to the association
	 * displays.
	 */
	private final int selectionPaneId; 
	
	public ProcessRuleAttributePanel(ClientProcessRule processRule, PropertyPaneElements.ContextOwner owner, int selectionPaneId) {
		// The error support is read from the owner before the owner is stored, so a null owner
		// fails here.
		super(processRule, owner.getErrorSupport());
		this.owner = owner;
		
		this.selectionPaneId = selectionPaneId;
	}
	
	public ClientProcessRule getClientObject() {
		return (ClientProcessRule) super.getClientObject();
	}

	@Override
	protected void addPanes() {
		addAttributePane(new GeneralAttributePane());
	}

	@Override
	protected Collection<String> getAttributesUsedByPanel() {
		return Arrays.asList(
								"create_time",
								"created_in",
								"description",
								"modify_time",
								"purpose");
	}
	
	@Override
	public void cleanup() {
		// The reference is cleared before the base cleanup runs. Any later build of the pane would
		// dereference null.
		owner = null;
		super.cleanup();
	}

	private static void performBrowsePurposesButton(Component component) {
		PurposeBrowser.showBrowser(component);
	}
	
	/**
	 * The original component sits in CENTER and the browse button on the trailing edge, with a
	 * 2-pixel horizontal gap. The info is then rebuilt around the combined panel, so the button is
	 * laid out together with the field.
	 */
	private static AttributeGroup.AttributeInfo installBrowserButton(AttributeGroup.AttributeInfo info) {
		JButton buttonBrowse = GuiTools.createBrowseButton();
		final JComponent combinedPanel = new JPanel(new BorderLayout(2, 0));
		combinedPanel.add(info.getComponent(), BorderLayout.CENTER);
		combinedPanel.add(buttonBrowse, BorderLayout.AFTER_LINE_ENDS);
		buttonBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The combined panel, not the button, is passed to the browser, so the browser is
				// shown relative to the whole field.
				performBrowsePurposesButton(combinedPanel);
			}
		});
		return AttributeGroup.AttributeInfo.replaceComponent(info, combinedPanel);
	}

	private class GeneralAttributePane extends AttributePane {
		protected List<AttributeGroup> getAttributeComponents() {
			// Must run on the event dispatch thread, because it creates and queries Swing
			// components.
			GuiTools.assertEventDispatchThread();
			List<AttributeGroup> attrGroups = Factories.arrayList();
	
			// One map is shared by both association displays. It tells them which pane, pane
			// instance and subject a selection belongs to.
			Map<String, Object> relationProps = Factories.hashMap();
			relationProps.put("selectionPane", selectionPaneId); 
			relationProps.put("selectionPaneInstance",  owner.getContextPane());
			relationProps.put("selectionPaneSubject",  getClientObject());
			// The "selectionFrame" entry is set only when the context pane sits inside a CcmFrame.
			// When it does not, the key is simply absent.
			CcmFrame frame = (CcmFrame) SwingUtilities.getAncestorOfClass(CcmFrame.class, owner.getContextPane());
			if (frame != null) {
				relationProps.put("selectionFrame", frame);
			}

			String labelBasicSection = GuiTools.getLabel("PropertiesBasicGroupLabel");
			List<AttributeGroup.AttributeInfo> infoList = Factories.arrayList();
			infoList.add(AttributeInfoFactory.getDisplayNameAttrInfo(getClientObject()));
			infoList.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(), "description", "DescriptionLabel", ModelFactory.Editability.Editable));
			
			infoList.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));
			
			attrGroups.add(new AttributeGroup(labelBasicSection, infoList));
	
			String labelUpdateGroup = GuiTools.getLabel("PropertiesUpdateGroupLabel");
			infoList = Factories.arrayList();
			// The rule kind is tested three times so that the entries keep their order: release
			// list, purpose, created-from list. A non-release-specific rule ends up with only the
			// purpose combo in this group.
			if (getClientObject().isReleaseSpecificRule()) {
				AssociatedObjectDisplay objectDisplay = new AssociatedObjectDisplay(
						new ObjectIdOrderedListModel(getClientObject().getReleaseAssociationManager()),
						relationProps);
				infoList.add(new AttributeGroup.AttributeInfo("ObjectReleaseLabel", objectDisplay,
									AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
									new AttributeGroup.CollectionModelDifferenceIndicatorFactory(
																		getClientObject().getReleaseAssociationManager())));
			}
			if (getClientObject().isReleaseSpecificRule()) {
				infoList.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "purpose", "PurposeLabel", ModelFactory.Editability.Uneditable));
			} else {
				// The combo model gets the owner's waiting element and the panel's error support.
				PurposeComboModel model = new PurposeComboModel(getClientObject(), owner.getWaitingElement(), getErrorSupport());
				infoList.add(installBrowserButton(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(), "purpose", model, "PurposeLabel")));
			}
			if (getClientObject().isReleaseSpecificRule()) {
				AssociatedObjectDisplay objectDisplay = new AssociatedObjectDisplay(
						new ObjectIdOrderedListModel(getClientObject().getCreatedFromAssociationManager()),
						relationProps);
				infoList.add(new AttributeGroup.AttributeInfo("ProcessRulePropertiesCreatedFromLabel", objectDisplay,
									AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
									new AttributeGroup.CollectionModelDifferenceIndicatorFactory(
																				getClientObject().getCreatedFromAssociationManager())));
			}
			attrGroups.add(new AttributeGroup(labelUpdateGroup, infoList));
	
			String labelDateGroup = GuiTools.getLabel("PropertiesDateGroupLabel");
			infoList = Factories.arrayList();
			infoList.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
			infoList.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
	
			if (CcmClient.isDCMInitialized()) {
				attrGroups.add(new AttributeGroup(labelDateGroup, infoList));

				labelDateGroup = GuiTools.getLabel("PropertiesDCMGroupLabel");
				infoList = Factories.arrayList();
				infoList.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "created_in", "CreatedInLabel"));
				infoList.add(AttributeInfoFactory.getDcmModifiableInAttrInfo(getClientObject()));
			}
			attrGroups.add(new AttributeGroup(labelDateGroup, infoList));
			return attrGroups;
		}
	
	}
}
