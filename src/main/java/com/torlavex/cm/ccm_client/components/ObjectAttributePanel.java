/*
 * Builds the editable property panel for a client object by registering up to three attribute
 * panes, each of which returns labelled groups of attribute editors. The general pane reads the
 * client object's type to decide which groups and editors appear: projects get a purpose combo
 * tied to the release combo, plus baseline projects and, when the project is not static, project
 * groupings. The platform combo is filled from the client's database cache. Cleanup runs in two
 * layers: the general pane releases its own models, and the panel cleans up its child components
 * and unregisters itself from the client event handler.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.PurposeComboModel;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Editable attribute panel for displaying {@link ClientObject} instances. The
 * definitions for which attributes to display are in here.
 * 
 * @see AttributePanel
 * @see ClientObject
 */
@Version("%full_filespec: ObjectAttributePanel.java,38:java:J#1 %")
public class ObjectAttributePanel extends AttributePanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the error support passed to the superclass, the waiting element used by the purpose
	 * model and the context pane used in the selection context.
	 */
	private final PropertyPaneElements.ContextOwner owner;

	/**
	 * Create a client object attribute pane that is editable and given the
	 * specified object to edit and using the owners error support for error
	 * handling.
	 * 
	 * @param clientObject
	 *            object used to initialize the components of the panel
	 * @param owner
	 *            where in the GUI this panel is displayed, this is used to get
	 *            the error support of the panel
	 */
	public ObjectAttributePanel(final ClientObject clientObject,
			final PropertyPaneElements.ContextOwner owner) {
		super(clientObject, owner.getErrorSupport());
		this.owner = owner;
		GuiTools.assertEventDispatchThread();
	}

	@Override
	protected void addPanes() {
		// Panes are added in the order custom, product, general; the product pane is left out for
		// directories and projects.
		addAttributePane(new CustomAttributePane());
		if (!(getClientObject() instanceof ClientDirectory)
				&& !(getClientObject() instanceof ClientProject)) {
			addAttributePane(new ProductAttributePane());
		}
		addAttributePane(new GeneralAttributePane());
	}

	@Override
	protected Collection<String> getAttributesUsedByPanel() {
		// Fixed-size list of the 13 attribute names that the panes below read from the client
		// object.
		return Arrays.asList("create_time", "created_in", "subsystem",
				"modify_time", "name", "platform", "release", "status",
				"cvtype", "version", "local_to", "reconf_time", "purpose");
	}

	/**
	 * Gets the list of strings that will be listed in the platform combo box,
	 * taken from {@link CcmClient#getDBCache()}.
	 * 
	 * @return sorted list of platforms, or an empty list if they cannot be read
	 */
	private static Collection<String> getPlatformChoices() {
		try {
			// The platforms from the cache are put into a new list, and that list is sorted in
			// place.
			List<String> choices = Factories.arrayList(
					CcmClient.getDBCache().getPlatforms());
			Collections.sort(choices);
			return choices;
		}
		catch (CcmException e) {
			// If the cache cannot be read, an empty list is returned, so the platform combo opens
			// with no choices instead of the panel failing to build.
			return Collections.emptyList();
		}
	}

	private class ProductAttributePane extends AttributePane {
		@Override
		protected List<AttributeGroup> getAttributeComponents() {
			GuiTools.assertEventDispatchThread();
			List<AttributeGroup.AttributeInfo> productGroup = Collections
					.singletonList(AttributeInfoFactory.getIsProductAttrInfo(getClientObject()));
			// The single product attribute is placed in a group whose label is an empty string.
			String productLabel = "";
			return Collections.singletonList(
					new AttributeGroup(productLabel, productGroup));
		}
	}

	private class GeneralAttributePane extends AttributePane {

		/**
		 * Set by the release combo listener and cleared by the purpose combo's focus listener, so
		 * the purpose list is fetched at most once per release change.
		 */
		boolean fetchPurposes = false;

		PurposeComboModel purposeComboModel;

		List<AttributeGroup.AttributeInfo> components;

		/**
		 * Kept as a field so cleanup can release the platform combo model; cleanup uses it, so
		 * getAttributeComponents must have run first.
		 */
		AttributeGroup.AttributeInfo platformInfo;

		@Override
		protected List<AttributeGroup> getAttributeComponents() {
			GuiTools.assertEventDispatchThread();
			List<AttributeGroup> result = Factories.arrayList();

			final String basicGroup = GuiTools
					.getLabel("PropertiesBasicGroupLabel");
			List<AttributeGroup.AttributeInfo> components = Factories.arrayList();
			components.add(AttributeInfoFactory.getNameAttrInfo(getClientObject()));
			components.add(AttributeInfoFactory.getVersionAttrInfo(getClientObject()));
			components.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
					"cvtype", "TypeLabel", ModelFactory.Editability.Uneditable));
			components.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
					"subsystem", "InstanceLabel", ModelFactory.Editability.Uneditable));
			components.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
					"status", "StatusLabel", ModelFactory.Editability.Uneditable));
			components.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));
			result.add(new AttributeGroup(basicGroup, components));

			// Update information
			final String updateGroup = GuiTools
					.getLabel("PropertiesUpdateGroupLabel");
			// Each group gets a fresh list because the previous list was handed to the
			// AttributeGroup constructor.
			components = Factories.arrayList();
			final AttributeGroup.AttributeInfo releaseAttrInfo = AttributeInfoFactory.createReleaseSelectionAttrInfo(
					getClientObject(), "release", "ObjectReleaseLabel",
					ModelFactory.DeleteAbility.Undeleteable,
					ModelFactory.ReleaseRestriction.AllowAnyRelease);
			components.add(releaseAttrInfo);
			if (getClientObject() instanceof ClientProject) {
				purposeComboModel = new PurposeComboModel(getClientObject(),
						owner.getWaitingElement(), getErrorSupport());

				final AttributeGroup.AttributeInfo purposeInfo = AttributeInfoFactory.createComboBoxAttrInfo(
						getClientObject(), "purpose", purposeComboModel,
						"PurposeLabel");

				components.add(purposeInfo);

				// The casts depend on the factory methods returning these component types for
				// release and combo attribute infos.
				final ReleaseSelectionComboBox releaseCombo = (ReleaseSelectionComboBox)releaseAttrInfo.getComponent();
				final JComboBox purposeCombo = (JComboBox)purposeInfo.getComponent();

				// Purposes depend on the release, so reload them after a new release is selected
				releaseCombo.addItemListener( new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent evt) {
						if (evt.getSource() == releaseCombo) {
							// A release change also fires a DESELECTED event for the old item;
							// checking SELECTED keeps the reaction to the new choice only.
							if (evt.getStateChange() == ItemEvent.SELECTED) {
								fetchPurposes = true;
							}
						}
					}
				});

				purposeCombo.addFocusListener(new FocusAdapter() {
					@Override
					public void focusGained(final FocusEvent e) {
						// The refresh is lazy. For example, if the user picks release A, then
						// release B, and then focuses the purpose combo, a single refresh runs
						// with B.
						if (fetchPurposes) {
							purposeComboModel
									.refreshPurposeList(
											(String)releaseCombo.getSelectedItem(),
											purposeCombo);
							// The flag is cleared after the refresh call, so later focus events do
							// nothing until the release changes again.
							fetchPurposes = false;
						}
					}
				});
			}

			platformInfo = AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(), "platform",
					"string",
					getPlatformChoices(),
					ModelFactory.DeleteAbility.Deleteable, "ObjectPlatformLabel");
			components.add(platformInfo);

			if (getClientObject() instanceof ClientProject) {
				// Shared by both associated-object displays below and tells them which pane, pane
				// instance, subject and frame a selection comes from.
				Map<String, Object> selectionContext = Factories.hashMap();
				selectionContext.put("selectionPane", PaneManager.OBJECT_PROPERTY_PANE);
				selectionContext.put("selectionPaneInstance",
						owner.getContextPane());
				selectionContext.put("selectionPaneSubject", getClientObject());
				CcmFrame myFrame = (CcmFrame)SwingUtilities.getAncestorOfClass(
						CcmFrame.class, owner.getContextPane());
				// The frame key is left out when the context pane is not inside a CcmFrame.
				if (null != myFrame)
					selectionContext.put("selectionFrame", myFrame);

				final ClientProject project = (ClientProject)getClientObject();
				try {
					// Project groupings are shown only for non-static projects. A CcmException
					// here is reported, and building continues with the baseline display.
					if (!project.isStatic()) {
						final AssociatedObjectDisplay pg = new AssociatedObjectDisplay(
								new ObjectIdOrderedListModel(
										project
												.getAssociatedProjectGroupingsManager()),
								selectionContext);
						final AttributeGroup.AttributeInfo projectGroupingInfo = new AttributeGroup.AttributeInfo(
								"ProjectGroupingLabel",
								pg,
								AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
								new AttributeGroup.CollectionModelDifferenceIndicatorFactory(
										project
												.getAssociatedProjectGroupingsManager()));
						components.add(projectGroupingInfo);
					}
				}
				catch (CcmException e) {
					getErrorSupport().reportError(e);
				}

				final AssociatedObjectDisplay bl = new AssociatedObjectDisplay(
						new ObjectIdOrderedListModel(
								project.getAssociatedBaselineProjectsManager()),
						selectionContext);
				final AttributeGroup.AttributeInfo baselineInfo = new AttributeGroup.AttributeInfo(
						"BaselineProjectLabel",
						bl,
						AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(),
						new AttributeGroup.CollectionModelDifferenceIndicatorFactory(
								project
										.getAssociatedBaselineProjectsManager()));
				components.add(baselineInfo);
			}

			result.add(new AttributeGroup(updateGroup, components));

			// Date information
			String dateGroup = GuiTools.getLabel("PropertiesDateGroupLabel");
			components = Factories.arrayList();
			components.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
			components.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
			if (getClientObject() instanceof ClientProject) {
				components.add(AttributeInfoFactory.createDateAttrInfo(getClientObject(),
						"reconf_time", "LastUpdateDateLabel"));
			}
			// With DCM initialized, the date group is added here, and the same variables are
			// reused for a DCM group that holds created_in and local_to. The add after this block
			// then adds the DCM group. Without DCM, that add adds the date group, so either three
			// or four groups are returned.
			if ( CcmClient.isDCMInitialized() ) {
				// DCM fields of interest
				result.add(new AttributeGroup(dateGroup, components));
				dateGroup = GuiTools.getLabel("PropertiesDCMGroupLabel");
				components = Factories.arrayList();
				components.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(),
						"created_in", "CreatedInLabel"));
				components.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(),
						"local_to", "LocalToLabel"));
			}
			result.add(new AttributeGroup(dateGroup, components));

			return result;
		}

		/**
		 * Releases the purpose model, which exists only for projects, and the platform combo
		 * before the base pane cleanup.
		 */
		@Override public void cleanup() {
			if ( purposeComboModel != null )
				purposeComboModel.cleanup();
			platformInfo.cleanup();
			super.cleanup();
		}
	}

	/**
	 * Cleans up every child component first, then removes this panel as a client object listener
	 * and detaches it from its object, then calls the base cleanup.
	 */
	@Override public void cleanup() {
		final Component[] comps = getComponents();

		for ( final Component c : comps ) {
			ClientUtils.cleanupComponents(c);
		}

		CcmClient.getEventHandler().removeClientObjectEventListener(this);
		CcmClient.getEventHandler().removeObjectFromListener(this, getClientObject());

		super.cleanup();
	}
}
