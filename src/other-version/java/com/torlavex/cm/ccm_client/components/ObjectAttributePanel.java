/*
 * Builds the property panel for a client object out of stacked attribute panes: a custom pane, a
 * product pane for objects that are neither directories nor projects, and a general pane. The
 * general pane fills labelled groups (basics, update, dates, and DCM when DCM is initialized) with
 * AttributeInfo rows from AttributeInfoFactory; projects get extra rows for purpose, project
 * groupings, baselines and last update time. The purpose combo is tied to the release combo: a
 * release change only sets a flag, and the purpose list is reloaded when the purpose combo next
 * gains focus. Cleanup releases child components, the purpose and platform models, and this
 * panel's event registrations.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.AttributeGroup.AttributeInfo;
import com.torlavex.cm.ccm_client.components.AttributeGroup.CollectionModelDifferenceIndicatorFactory;
import com.torlavex.cm.ccm_client.models.ModelFactory.DeleteAbility;
import com.torlavex.cm.ccm_client.models.ModelFactory.Editability;
import com.torlavex.cm.ccm_client.models.ModelFactory.ReleaseRestriction;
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

@Version("%full_filespec: ObjectAttributePanel.java,41:java:J#1 %")
public class ObjectAttributePanel extends AttributePanel
{
   private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies the error support, the waiting element used by the purpose model, and the context
	 * pane in which associated-object displays open their selection views.
	 */
	private final PropertyPaneElements.ContextOwner owner;
	
	public ObjectAttributePanel( ClientObject clientObject, PropertyPaneElements.ContextOwner owner )
	{
		super( clientObject, owner.getErrorSupport() );
		this.owner = owner;
		GuiTools.assertEventDispatchThread();
	}

   /**
    * Panes are added in display order, with the product pane left out for directories and
    * projects.
    */
   @Override
   protected void addPanes()
   {
      addAttributePane( new AttributePanel.CustomAttributePane() );
      if ( !(getClientObject() instanceof ClientDirectory) && !(getClientObject() instanceof ClientProject) )
      {
         addAttributePane( new ProductAttributePane() );
      }
      addAttributePane( new GeneralAttributePane() );
   }
    
    // attributes shown by the panes of this panel
    @Override
    protected Collection<String> getAttributesUsedByPanel() 
    {
       // Arrays.asList gives a fixed-size list, so callers cannot add or remove names from it.
       return Arrays.asList(
          "create_time", "created_in", "subsystem", "modify_time",
          "name", "platform", "release", "status",
          "cvtype", "version", "local_to", "reconf_time",
          "purpose"
          );      
    }

    /**
     * Returns the platform names from the database cache in natural String order; a CcmException
     * yields an empty choice list instead of an error.
     */
    private static Collection<String> getPlatformChoices()
   {
      try
      {
         final List<String> plats = Factories.arrayList(CcmClient.getDBCache().getObjectPlatforms());
         Collections.sort( plats );
         return plats;
      }
      catch (CcmException e)
      {
         // no platform choices available
         return Collections.emptyList();
      }
   }

   private class GeneralAttributePane extends AttributePane
   {
      /**
       * Set when the release selection changes and cleared after the purpose list is reloaded, so
       * several release changes lead to one reload.
       */
      boolean fetchPurposes = false;
      /**
       * Only created for projects; it stays null otherwise, which cleanup checks for.
       */
      PurposeComboModel purposeComboModel;
      List<AttributeInfo> components;
      AttributeInfo platformInfo;

      @Override
      protected List<AttributeGroup> getAttributeComponents()
      {
         GuiTools.assertEventDispatchThread();
         List<AttributeGroup> groups = Factories.arrayList();
         
         final String basicsLabel = GuiTools.getLabel("PropertiesBasicGroupLabel");
         final List<AttributeInfo> basicsAttrInfos = Factories.arrayList();
         basicsAttrInfos.add(AttributeInfoFactory.getNameAttrInfo(getClientObject()));
         basicsAttrInfos.add(AttributeInfoFactory.getVersionAttrInfo(getClientObject()));
         basicsAttrInfos.add(
               AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "cvtype", "TypeLabel", Editability.Uneditable));
         basicsAttrInfos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "subsystem", "InstanceLabel", Editability.Uneditable));
         basicsAttrInfos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "status", "StatusLabel", Editability.Uneditable));
         basicsAttrInfos.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));
         // can't modify the project sub dir template
         if ( getClientObject() instanceof ClientProject )
         {
            // The project subdirectory template is shown read-only.
            basicsAttrInfos.add(
                  AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(), "PROJECT_SUBDIR_TEMPLATE_VALUE",
                        "DirectoryTemplateLabel", Editability.Uneditable));
         }

         groups.add(new AttributeGroup(basicsLabel, basicsAttrInfos));

         final String updateGroupLabel = GuiTools.getLabel("PropertiesUpdateGroupLabel");
         final List<AttributeInfo> updateAttrInfos = Factories.arrayList();
         // Any release may be chosen here, and the release value cannot be deleted.
         final AttributeInfo releaseInfo = AttributeInfoFactory.createReleaseSelectionAttrInfo(getClientObject(), "release",
         "ObjectReleaseLabel", DeleteAbility.Undeleteable, ReleaseRestriction.AllowAnyRelease);
         updateAttrInfos.add(releaseInfo);
         if ( getClientObject() instanceof ClientProject )
         {
            // purpose combo, its value set depends on the selected release
            purposeComboModel = new PurposeComboModel(getClientObject(), owner.getWaitingElement(), getErrorSupport());
            final AttributeInfo purpose = AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(), "purpose", purposeComboModel, "PurposeLabel");
            updateAttrInfos.add(purpose);
            // hook up release selection to see when purpose list needs to change
            final ReleaseSelectionComboBox releaseCombo = (ReleaseSelectionComboBox) releaseInfo.getComponent();
            final JComboBox purposeCombo = (JComboBox) purpose.getComponent();
            releaseCombo.addItemListener(new ItemListener()
                  {
               public void itemStateChanged(final ItemEvent e )
                  {
                  // A combo box fires DESELECTED for the old item and SELECTED for the new one, so
                  // filtering on SELECTED reacts once per change.
                  if ( (e.getSource() == releaseCombo) && (e.getStateChange() == ItemEvent.SELECTED) )
                  {
                     fetchPurposes = true;
                  }
                  }
                  });
            purposeCombo.addFocusListener(new FocusAdapter()
            {
               public void focusGained(final FocusEvent e )
               {
                  // The reload is deferred until the user focuses the purpose combo, using
                  // whatever release is selected at that moment.
                  if ( fetchPurposes )
                  {
                     purposeComboModel.refreshPurposeList((String) releaseCombo.getSelectedItem(), purposeCombo );
                     fetchPurposes = false;
                  }
               }
            });
         }
         // Platform choices are read once, when the pane builds its components; unlike release,
         // the platform value can be deleted.
         platformInfo = AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(), "platform", "string",
               getPlatformChoices(), DeleteAbility.Deleteable, "ObjectPlatformLabel");
         updateAttrInfos.add(platformInfo);
         
         if ( getClientObject() instanceof ClientProject )
         {
         	// The same parameter map is shared by the groupings and baselines displays.
         	Map<String, Object> parameters = Factories.hashMap();
         	parameters.put("selectionPane", 301);
         	parameters.put("selectionPaneInstance", owner.getContextPane());
            parameters.put("selectionPaneSubject", getClientObject());
            // The panel may not sit inside a CcmFrame, in which case no selection frame is passed.
            CcmFrame containingFrame = (CcmFrame)SwingUtilities.getAncestorOfClass(CcmFrame.class, owner.getContextPane());
            if(containingFrame != null) {
            	parameters.put("selectionFrame", containingFrame);
            }
            ClientProject project = (ClientProject) getClientObject();
            try
            {
            	// Project groupings are shown only for non-static projects. If isStatic throws,
            	// the error is reported and the groupings row is omitted, but the baselines row
            	// below is still added.
            	if( ! project.isStatic() ) {
            		final AttributeInfo projectGroupingsInfo = new AttributeInfo(
            				"ProjectGroupingLabel",
            				new AssociatedObjectDisplay(
            						new ObjectIdOrderedListModel(project.getAssociatedProjectGroupingsManager()),
            						parameters),
            						AttributeInfo.createAlwaysUnrequiredIndicator(),
            						new CollectionModelDifferenceIndicatorFactory(
            								project.getAssociatedProjectGroupingsManager()));
            		updateAttrInfos.add(projectGroupingsInfo);
            	}
            }
            catch( final CcmException e )
  			{
  				getErrorSupport().reportError(e);
  			}
            final AttributeInfo projectBaselinesInfo = new AttributeInfo(
            		"BaselineProjectLabel",
            		new AssociatedObjectDisplay(
            				new ObjectIdOrderedListModel(project.getAssociatedBaselineProjectsManager()),
            				parameters),
            				AttributeInfo.createAlwaysUnrequiredIndicator(),
            				new CollectionModelDifferenceIndicatorFactory(
            						project.getAssociatedBaselineProjectsManager()));
            updateAttrInfos.add(projectBaselinesInfo);
         }
         groups.add(new AttributeGroup(updateGroupLabel, updateAttrInfos));

         String dateLabel = GuiTools.getLabel("PropertiesDateGroupLabel");
         // The inner block only scopes the date rows, which every object gets; projects also get
         // the last update time.
         List<AttributeInfo> attrInfos = Factories.arrayList();
         {
            attrInfos.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
            attrInfos.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
            if ( getClientObject() instanceof ClientProject )
            {
               // last update date stamp
               attrInfos.add(AttributeInfoFactory.createDateAttrInfo(getClientObject(), "reconf_time", "LastUpdateDateLabel"));
            }
         }
         // With DCM initialized, the date group is added here and the variables are reused for the
         // DCM group, which the add below then appends. Without DCM, the add below appends the
         // date group itself. Either way the date group appears exactly once.
         if ( CcmClient.isDCMInitialized() )
         {
            groups.add(new AttributeGroup(dateLabel, attrInfos));
            dateLabel = GuiTools.getLabel("PropertiesDCMGroupLabel");
            attrInfos = Factories.arrayList();
            attrInfos.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "created_in", "CreatedInLabel"));
            attrInfos.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(), "local_to", "LocalToLabel"));
         }
         groups.add(new AttributeGroup(dateLabel, attrInfos));

         return groups;
      }

      @Override
      public void cleanup()
      {
         // The model exists only when this pane was built for a project.
         if (purposeComboModel != null)
         {
            purposeComboModel.cleanup();
         }
         // The pane's own models are released before the base pane cleanup runs.
         platformInfo.cleanup();
         super.cleanup();
      }
   }

   @Override
   public void cleanup()
   {
      // Each child component is released first, then this panel is removed from the client event
      // handler as a listener and for its client object, and only then does the base class clean
      // up.
      Component[] components = getComponents();
      for ( Component component : components )
      {
         ClientUtils.cleanupComponents(component);
      }

      CcmClient.getEventHandler().removeClientObjectEventListener(this);
      CcmClient.getEventHandler().removeObjectFromListener(this, getClientObject());
      super.cleanup();
   }

   private class ProductAttributePane extends AttributePane
   {
      @Override
      protected List<AttributeGroup> getAttributeComponents()
      {
         GuiTools.assertEventDispatchThread();
         // A single unlabelled group holding just the is-product attribute.
         List<AttributeInfo> components = Collections.singletonList(AttributeInfoFactory.getIsProductAttrInfo(getClientObject()));
         return Collections.singletonList(new AttributeGroup("", components));
      }

   }


}
