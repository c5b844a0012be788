/*
 * Shows a project's work area settings for editing: two radio selectors, a path editor and several
 * check boxes, each enabled or disabled from cached work area properties and current attribute
 * values. The constructor starts a background worker that loads the properties and decides whether
 * the project counts as having a parent. The inner pane builds the controls in four groups and
 * listens on nine attribute display models. On every change it reloads the properties in the
 * background and recomputes the enabled states. The outer panel and the pane share the properties,
 * hasParent and workareaPane fields, and each of the two workers can end in updateEnabledStates.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaAttributes;
import com.torlavex.cm.util.WorkAreaProperties;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;

/** Display and edit work area information for a {@link ClientProject}.
 * 
 */
@Version("%full_filespec: WorkareaPanel.java,25:java:J#1 %")
public class WorkareaPanel extends AttributePanel
{
	private static final long	serialVersionUID	= 1L;

	/** Factory method for workarea panes on ClientProjects.
	 * 
	 * @param project
	 *            the ClientProject which is being displayed/modified
	 * @param parent_project
	 *            the parent project of {@code project}. May be null.
	 * @param context_owner
	 *            object providing the error support for this pane
	 * @return the newly-created workarea pane
	 */
	public static JComponent create(final ClientProject project, final ClientProject parent_project, final PropertyPaneElements.ContextOwner context_owner)
	{
		// The constructor has already started the parent-check worker before build runs, so that
		// worker may finish before or after the controls exist.
		final AttributePanel the_panel = new WorkareaPanel(project, parent_project, context_owner);
		the_panel.build();
		return the_panel;
	}

	private WorkareaPanel(final ClientProject the_project, final ClientProject parent_project, final PropertyPaneElements.ContextOwner context_owner)
	{
		// The error support taken from the context owner is the one both background workers later
		// report through via getErrorSupport().
		super(the_project, context_owner.getErrorSupport());
		// The parent check starts here in the constructor, ahead of any pane construction.
		initParentProject(parent_project);
	}

    private void initParentProject(final ClientProject projectParent)
    {
        // doInBackground computes the Boolean, and that result is handed to updateInterface, which
        // stores it in hasParent.
        new CcmSwingWorker<Boolean>(BusyIndicatorFactory.get(), getErrorSupport())
        {
            @Override
            protected Boolean doInBackground() throws CcmException
            {
            	// The shared properties field is filled as a side effect, even on the early return
            	// when a parent project was supplied.
            	properties = getClientObject().getWorkAreaProperties();
            	
            	// A supplied parent settles the answer without any server query.
            	if(projectParent != null)
            		return true;
            	
            	// Only a relative work area needs the use-in-projects lookup; a non-relative one
            	// is reported as having a parent even with no parent project.
            	if(properties.getRelative())
            	{
            		// If no project uses the controlled object, the result is false. Example:
            		// relative and used nowhere gives hasParent false, so anchoredToParent is
            		// false and the path and subdirectory controls depend only on the maintain
            		// flag and modifiability.
            		if(getClientObject().getControlledObject().findUseInProjects(CcmClient.getContext(), ClientProject.getMinimumAttributeNames()).isEmpty())
            			return false;
            		
            		return true;
            	}
            		
                return true;
            }

            @Override
            protected void updateInterface(Boolean hasParentResult)
            {
            	// The stored value takes effect when updateEnabledStates next computes
            	// anchoredToParent.
            	hasParent = hasParentResult;
            	// The pane's properties worker may have applied the enabled states already.
            	if (workareaPane != null && workareaPane.waMaintainenceControl != null)
            		workareaPane.updateEnabledStates();
            }
        }.execute();
    }

    @Override
    public void cleanup()
    {
        // Listeners are removed before the children are cleaned and before the superclass cleanup
        // runs.
        removeAttributeChangeListeners();
        // Only the direct children are passed to ClientUtils.cleanupComponents.
        for (Component comp : getComponents())
            ClientUtils.cleanupComponents(comp);
        super.cleanup();
    }

	//
	// AttributePanel interface
	//

	@Override
	public ClientProject getClientObject()
	{
		// The cast holds because the only constructor passes a ClientProject to the superclass.
		return (ClientProject) super.getClientObject();
	}

	@Override
	public Collection<ChangeableComponent> getAllAttributes()
	{
		// Always empty; the controls here are reached through the pane's attribute groups instead.
		return Collections.emptySet();
	}

	@Override
	protected void addPanes()
	{
		// The pane and its Swing controls must be created on the event dispatch thread.
		GuiTools.assertEventDispatchThread();
		// The pane is kept in a field so the parent-check worker can refresh its enabled states if
		// it completes after the pane is built.
		workareaPane = new WorkareaPane();
		addAttributePane(workareaPane);
	}

	@Override
	protected Collection<String> getAttributesUsedByPanel()
	{
		return Collections.emptySet();
	}

	//
	// The single pane
	//
	private class WorkareaPane extends AttributePanel.AttributePane implements ValueDataListener, Cleanable
	{
		private static final long	serialVersionUID		= 1L;

		/**
		 * Each control is kept so updateEnabledStates can toggle it; copyBasedControl and
		 * translateNewLinesControl are assigned even on platforms where they are not added to a
		 * group.
		 */
		private Component			waMaintainenceControl;
		private Component			waPathControl;
		private Component			relativeWAControl;
		private Component			includeProjSpecificDirControl;
		private Component			copyBasedControl;
		private Component			modifiableFilesControl;
		private Component			useModifyTimeControl;
		private Component			translateNewLinesControl;

		private AttributeGroup.AttributeInfo createWorkAreaMaintainenceControl()
		{
			final String attr = WorkAreaAttributes.MAINTAIN_WA;
			// The attribute is declared boolean before its display model is fetched, matching the
			// Boolean choices below.
			getClientObject().setAttributeType(attr, "boolean");
			final ValueModel valueModel = getClientObject().getAttributeDisplayModel(attr);
			// Choice order pairs with label order: the first radio button, with the "On" label,
			// selects true, and the second selects false.
			final List<Object> choices = Arrays.asList(new Object[] { true, false });
			final ComboBoxModel cboModel = ModelFactory.comboBoxModelForValue(valueModel, ModelFactory.DeleteAbility.Undeleteable, choices);
			final RadioButtonSelector selector = new RadioButtonSelector(cboModel);
			selector.setLabels(Arrays.asList(new String[] { GuiTools.getLabel("WAMaintanenceOnLabel"), GuiTools.getLabel("WAMaintanenceOffLabel") }));
			// Empty label, never-required indicator, a difference indicator driven by the value
			// model, and a cleaner that releases the combo model.
			return new AttributeGroup.AttributeInfo("", selector, AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
					CleanableWrappers.makeValueCleaner(cboModel));
		}

		private AttributeGroup.AttributeInfo createWorkAreaPathControl()
		{
			// The literal attribute name is also used for listener registration and removal, so
			// these must stay identical.
			final String attr = "%work_area_path";
			getClientObject().setAttributeType(attr, "string");
			final WorkAreaPathEditor editor = new WorkAreaPathEditor(getClientObject(), getErrorSupport());
			// The anonymous difference indicator factory is not expected to be called; with
			// assertions enabled, a call fails.
			return new AttributeGroup.AttributeInfo("", editor, AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(), new AttributeGroup.DifferenceIndicatorFactory()
			{
				@Override
				public Component createDifferenceIndicator(final AttributeGroup.DifferenceIndicatorFactory base_factory)
				{
					assert false : "This is never called";
					return null;
				}
			}, CleanableWrappers.makeValueCleaner(editor));
		}

		private AttributeGroup.AttributeInfo createCheckBoxAttrInfo(final String attr, final String labelKey)
		{
			// The factory gets an empty label, and the text is set afterwards from the resource
			// key; the cast expects the factory's component to be an AbstractButton.
			final AttributeGroup.AttributeInfo info = AttributeInfoFactory.createCheckBoxAttrInfo(getClientObject(), attr, "");
			((AbstractButton) info.getComponent()).setText(GuiTools.getLabel(labelKey));
			return info;
		}

		private AttributeGroup.AttributeInfo createRelativeWorkAreaPathControl()
		{
			return createCheckBoxAttrInfo(WorkAreaAttributes.RELATIVE, "WARelativeWorkareaCheckboxLabel");
		}

		private AttributeGroup.AttributeInfo createIncludeProjectSpecificDirControl()
		{
			return createCheckBoxAttrInfo(WorkAreaAttributes.SUBDIR_TEMPLATE, "WAIncludeProjectDirCheckboxLabel");
		}

		private AttributeGroup.AttributeInfo createIsCopyBasedControl()
		{
			final String attr = WorkAreaAttributes.COPY_BASED;
			getClientObject().setAttributeType(attr, "boolean");
			final ValueModel valueModel = getClientObject().getAttributeDisplayModel(attr);
			// The order here is the reverse of the maintenance selector: the first button
			// (symbolic links) selects false and the second (copies) selects true.
			final List<Object> choices = Arrays.asList(new Object[] { false, true });
			final ComboBoxModel cboModel = ModelFactory.comboBoxModelForValue(valueModel, ModelFactory.DeleteAbility.Undeleteable, choices);
			final RadioButtonSelector selector = new RadioButtonSelector(cboModel);
			selector.setLabels(Arrays.asList(new String[] { GuiTools.getLabel("WASymbolicLinksLabel"), GuiTools.getLabel("WACopiesLabel") }));
			return new AttributeGroup.AttributeInfo("", selector, AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(), new AttributeGroup.ValueModelDifferenceIndicatorFactory(valueModel),
					CleanableWrappers.makeValueCleaner(cboModel));
		}

		private AttributeGroup.AttributeInfo createMakeFilesModifiableControl()
		{
			return createCheckBoxAttrInfo(WorkAreaAttributes.MAKE_MODIFIABLE, "WAModifiableFilesCheckboxLabel");
		}

		private AttributeGroup.AttributeInfo createUseFileModifyTimeControl()
		{
			return createCheckBoxAttrInfo(WorkAreaAttributes.USE_WA_TIME, "WAUseCopyTimeCheckboxLabel");
		}

		private AttributeGroup.AttributeInfo createTranslateNewLinesControl()
		{
			return createCheckBoxAttrInfo(WorkAreaAttributes.FILE_TRANSLATION, "WATranslateFilesCheckboxLabel");
		}

		@Override
		protected List<AttributeGroup> getAttributeComponents()
		{
			GuiTools.assertEventDispatchThread();
			final List<AttributeGroup> groups = Factories.arrayList();

			final AttributeGroup.AttributeInfo waInfo = createWorkAreaMaintainenceControl();
			// Each component is captured as its control is created, before its group is added.
			waMaintainenceControl = waInfo.getComponent();
			groups.add(new AttributeGroup(GuiTools.getLabel("WorkAreaGroupLabel"), Collections.singletonList(waInfo)));

			final AttributeGroup.AttributeInfo pathInfo = createWorkAreaPathControl();
			waPathControl = pathInfo.getComponent();
			groups.add(new AttributeGroup(GuiTools.getLabel("WAPathGroupLabel"), Collections.singletonList(pathInfo)));

			{
				final List<AttributeGroup.AttributeInfo> attrs = Factories.arrayList();
				final String groupLabel = GuiTools.getLabel("WAPathOptionsGroupLabel");

				final AttributeGroup.AttributeInfo relPathInfo = createRelativeWorkAreaPathControl();
				relativeWAControl = relPathInfo.getComponent();
				attrs.add(relPathInfo);

				final AttributeGroup.AttributeInfo subdirInfo = createIncludeProjectSpecificDirControl();
				includeProjSpecificDirControl = subdirInfo.getComponent();
				attrs.add(subdirInfo);

				groups.add(new AttributeGroup(groupLabel, attrs));
			}

			{
				final String groupLabel = GuiTools.getLabel("WAFileOptionsGroupLabel");
				final List<AttributeGroup.AttributeInfo> attrs = Factories.arrayList();

				final AttributeGroup.AttributeInfo copyInfo = createIsCopyBasedControl();
				copyBasedControl = copyInfo.getComponent();
				// The copy-based selector is shown only off Windows, but it is still created so
				// updateEnabledStates can toggle it.
				if (!Environment.isOSWindows())
				{
					attrs.add(copyInfo);
				}

				final AttributeGroup.AttributeInfo modifyInfo = createMakeFilesModifiableControl();
				modifiableFilesControl = modifyInfo.getComponent();
				attrs.add(modifyInfo);

				final AttributeGroup.AttributeInfo timeInfo = createUseFileModifyTimeControl();
				useModifyTimeControl = timeInfo.getComponent();
				attrs.add(timeInfo);

				final AttributeGroup.AttributeInfo newLinesInfo = createTranslateNewLinesControl();
				translateNewLinesControl = newLinesInfo.getComponent();
				// The newline translation option is shown only when StartClient reports Windows,
				// though the control is always created.
				if (StartClient.isOSWindows())
				{
					attrs.add(newLinesInfo);
				}

				groups.add(new AttributeGroup(groupLabel, attrs));
			}

			// The properties load asynchronously, so enabled states are applied when the worker
			// completes, not before the groups are returned.
			getWorkAreaPropertiesAndPopulate();

			// Refresh the enabled states whenever a work area attribute changes
			addListenerToValueModels();

			return groups;
		}

		@Override
		public void cleanup()
		{
			// Removes this pane from the same nine models registered in addListenerToValueModels;
			// the two lists must stay matched.
			getClientObject().getAttributeDisplayModel("%work_area_path").removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.RELATIVE).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.SUBDIR_TEMPLATE).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.COPY_BASED).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.MAINTAIN_WA).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.MAKE_MODIFIABLE).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.USE_WA_TIME).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.FILE_TRANSLATION).removeValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.PATH).removeValueDataListener(this);

			super.cleanup();
		}

		@Override
		public void valueChanged(final ValueDataEvent event)
		{
			// Every change to any of the nine models starts a fresh worker that reloads the
			// properties and recomputes the enabled states.
			getWorkAreaPropertiesAndPopulate();
		}

		private void getWorkAreaPropertiesAndPopulate()
		{
			new CcmSwingWorker<WorkAreaProperties>(BusyIndicatorFactory.get(), getErrorSupport())
			{
				@Override
				protected WorkAreaProperties doInBackground() throws CcmException
				{
					// Fetched off the event thread; the result is handed to updateInterface.
					return getClientObject().getWorkAreaProperties();
				}

				@Override
				protected void updateInterface(final WorkAreaProperties retval)
				{
					// This overwrites the panel-wide cached properties, which the parent-check
					// worker may also have set.
					properties = retval;
					updateEnabledStates();
				}
			}.execute();
		}

		private void addListenerToValueModels()
		{
			getClientObject().getAttributeDisplayModel("%work_area_path").addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.RELATIVE).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.SUBDIR_TEMPLATE).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.COPY_BASED).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.MAINTAIN_WA).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.MAKE_MODIFIABLE).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.USE_WA_TIME).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.FILE_TRANSLATION).addValueDataListener(this);
			getClientObject().getAttributeDisplayModel(WorkAreaAttributes.PATH).addValueDataListener(this);
		}

		private void updateEnabledStates()
		{
			// The maintain flag gates every control except the maintenance selector itself.
			final boolean maintainingWA = JavaUtils.asBoolean(getClientObject().getAttributeDisplayModel(WorkAreaAttributes.MAINTAIN_WA).getValue());
			// Anchored only when a parent was found and the relative flag is set. Example:
			// hasParent true with relative true disables the path and subdirectory controls.
			final boolean anchoredToParent = hasParent && JavaUtils.asBoolean(getClientObject().getAttributeDisplayModel(WorkAreaAttributes.RELATIVE).getValue());
			final boolean copyBasedWA = JavaUtils.asBoolean(getClientObject().getAttributeDisplayModel(WorkAreaAttributes.COPY_BASED).getValue());

			// The maintenance selector depends only on whether the properties allow changing it.
			waMaintainenceControl.setEnabled(properties.isMaintainWorkAreaModifiable());
			// The path modifiability is logged at finest level on each recompute.
			Logger.getLogger(WorkareaPanel.class.getName()).finest (getClientObject() + "'s work area is " + (properties.isWorkAreaPathModifiable() ? "modifiable" : "NOT modifiable"));
			waPathControl.setEnabled(maintainingWA && !anchoredToParent && properties.isWorkAreaPathModifiable());
			relativeWAControl.setEnabled(maintainingWA && properties.isRelativeModifiable());
			includeProjSpecificDirControl.setEnabled(maintainingWA && !anchoredToParent && properties.isIncludeProjectSubdirectoryModifiable());
			copyBasedControl.setEnabled(maintainingWA && properties.isUsingSymbolicLinksModifiable());
			// On Windows these two depend only on maintenance and modifiability; elsewhere they
			// also need a copy-based work area. Example: a non-Windows work area using symbolic
			// links (COPY_BASED false) disables both even while maintaining.
			modifiableFilesControl.setEnabled(maintainingWA && (Environment.isOSWindows() || copyBasedWA) && properties.isFilesModifiableModifiable());
			useModifyTimeControl.setEnabled(maintainingWA && (Environment.isOSWindows() || copyBasedWA) && properties.isUseCopyTimeModifiable());
			translateNewLinesControl.setEnabled(maintainingWA && properties.isTranslateFilesModifiable());
		}
	}

	/** A cached copy of the work area properties of {@link #getClientObject()}. */
	private WorkAreaProperties properties;

	/** {@code false} only if no parent project was given, the work area is relative and the project is used in no other project. */
	private boolean hasParent;

	/** The single pane, once it has been created. */
	private WorkareaPane workareaPane;
}
