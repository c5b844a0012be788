/*
 * Backs the General page of the options dialog with four check boxes: auto-hiding the task tool
 * bar, showing the releases explorer, showing transfer sets, and showing security properties. For
 * each one, gatherData reads a site default from a ccm.options key and a user override from a
 * db.user.options key, falling back to the default. It runs off the event thread, and populate
 * then copies the stored values into the boxes on the event thread. Check box events mark the page
 * changed and enable Apply. saveChanges writes or removes the overrides and then reads everything
 * again. The static accessors give the rest of the client the effective values without an
 * instance.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

/**
 * The class is its own item listener for the check boxes and its own action listener for the
 * defaults button, so all edits come back through the methods below.
 */
@Version("%full_filespec: GeneralOptions.java,16:java:J#1 %")
public class GeneralOptions implements OptionsItem, ItemListener, javax.swing.event.ChangeListener, ActionListener
{
   private static final boolean DEFAULT_AUTOMATICALLY_HIDE_TASK_TOOL_BAR = true;
   private static final boolean DEFAULT_AUTOMATICALLY_HIDE_TASK_TOOL_BAR_DEVELOPER = false;
   private static final boolean DEFAULT_SECURITY_PROPERTIES_ON_OBJECTS = false;

   /**
    * Returned by showReleasesExplorer for build managers, whatever preferences are stored; that is
    * why getPanel hides this check box from them.
    */
   private static final boolean SHOW_RELEASES_EXPLORER_VALUE_BUILD_MANAGER = true;
   private static final boolean DEFAULT_SHOW_RELEASES_EXPLORER = false;

   /**
    * Returned by showTransferSets for DCM managers, so getPanel hides this check box from them.
    */
   private static final boolean SHOW_TRANSFER_SETS_VALUE_DCM_ADMIN = true;
   private static final boolean DEFAULT_SHOW_TRANSFER_SETS = false;

   private final OptionsDialog optionsDialog;

   /**
    * Set by gatherData and cleared in saveChanges just before it reads the data again.
    */
   private volatile boolean dataGathered;
   private volatile boolean hasChanges;
   /**
    * Stays false until the first populate finishes, and populate turns it off while it sets the
    * boxes. Programmatic selection during loading therefore never counts as a user change.
    */
   private volatile boolean listenForChanges;

   /**
    * Each default field holds the site value, and each original field holds the user's stored
    * value as of the last gatherData, which equals the default when no override exists. They are
    * read and written only while holding the lock on this.
    */
   private boolean defaultAutomaticallyHideTaskToolbar;
   private boolean originalAutomaticallyHideTaskToolbar;
   private boolean defaultShowReleasesExplorer;
   private boolean originalShowReleasesExplorer;
   private boolean defaultShowTransferSets;
   private boolean originalShowTransferSets;
   private boolean defaultSecurityPropertiesOnObjects;
   private boolean originalSecurityPropertiesOnObjects;
   /**
    * Written by the background worker in areGroupsLoaded and never reset to false.
    */
   private boolean groupsLoaded;

   private final JCheckBox automaticallyHideTaskToolBarOption = new JCheckBox(GuiTools.getLabel("GenOptionsOptionsTaskToolBarLabel"));
   private final JCheckBox showReleasesExplorerOption = new JCheckBox(GuiTools.getLabel("GeneraloptionsOptionsReleasesExplorerLabel"));
   private final JCheckBox showTransferSetsOption = new JCheckBox(GuiTools.getLabel("GeneraloptionsOptionsTransferSetsLabel"));
   private final JCheckBox securityPropertiesOption = new JCheckBox(GuiTools.getLabel("GenOptionsOptionsSecurityPropertiesLabel"));

   /**
    * getPanel replaces both, and the worker reuses this panel and constraints later to append the
    * security check box.
    */
   private JPanel optionsPanel = new JPanel(new GridBagLayout());
   private GridBagConstraints constraints = new GridBagConstraints();

   /**
    * Shared by the static listener methods; each constructor call replaces it, so listeners added
    * before then stay with the replaced instance.
    */
   private static PropertyChangeSupport changeSupport = new PropertyChangeSupport(CcmAction.class);

   public GeneralOptions(OptionsDialog optionsDialog)
   {
      GuiTools.assertEventDispatchThread();

      this.optionsDialog = optionsDialog;
      changeSupport = new PropertyChangeSupport(optionsDialog);
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#getName()
    */
   public String getName()
   {
      return GuiTools.getLabel("GenOptionsOptionsName");
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#hasChanges()
    */
   public boolean hasChanges()
   {
      return hasChanges;
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#hasDataBeenGathered()
    */
   public boolean hasDataBeenGathered()
   {
      return dataGathered;
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#populate()
    */
   public void populate()
   {
      // populate must follow gatherData; otherwise the boxes show the field defaults of false.
      GuiTools.assertEventDispatchThread();

      listenForChanges = false;

      synchronized (this)
      {
         automaticallyHideTaskToolBarOption.setSelected(originalAutomaticallyHideTaskToolbar);
         showReleasesExplorerOption.setSelected(originalShowReleasesExplorer);
         showTransferSetsOption.setSelected(originalShowTransferSets);
         securityPropertiesOption.setSelected(originalSecurityPropertiesOnObjects);
      }

      listenForChanges = true;
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#gatherData()
    */
   public void gatherData() throws CcmException
   {
      // Must run off the event thread. saveChanges calls it too, so that method has the same
      // requirement.
      GuiTools.assertNotEventDispatchThread();

      synchronized (this)
      {
         // If the site key is absent, the tool bar defaults to hidden only for users without
         // developer privilege. For example, a developer gets a fallback of false.
         defaultAutomaticallyHideTaskToolbar = CcmClient.getBooleanPreference("ccm.options.automaticallyhidetasktoolbar", !hasDeveloperPrivilege());

         // With no user override, this yields the site default, so each original field always
         // holds the effective value.
         originalAutomaticallyHideTaskToolbar = CcmClient.getBooleanPreference("db.user.options.automaticallyhidetasktoolbar",
            defaultAutomaticallyHideTaskToolbar);

         defaultShowReleasesExplorer = CcmClient.getBooleanPreference("ccm.options.showreleasesexplorer", false);

         originalShowReleasesExplorer = CcmClient.getBooleanPreference("db.user.options.showreleasesexplorer", defaultShowReleasesExplorer);

         defaultShowTransferSets = CcmClient.getBooleanPreference("ccm.options.showtransfersets", false);

         originalShowTransferSets = CcmClient.getBooleanPreference("db.user.options.showtransfersets", defaultShowTransferSets);

         defaultSecurityPropertiesOnObjects = CcmClient.getBooleanPreference("ccm.options.showsecurityproperties", false);

         originalSecurityPropertiesOnObjects = CcmClient.getBooleanPreference("db.user.options.showsecurityproperties", defaultSecurityPropertiesOnObjects);
      }

      dataGathered = true;
      // Freshly read values match what populate will show, so the page starts unchanged.
      hasChanges = false;
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#saveChanges()
    */
   public void saveChanges() throws CcmException
   {
      final boolean newAutomaticallyHideTaskToolbar = automaticallyHideTaskToolBarOption.isSelected();
      final boolean newShowReleasesExplorer = showReleasesExplorerOption.isSelected();
      final boolean newShowTransferSets = showTransferSetsOption.isSelected();
      final boolean newSecurityPropertiesOnObjects = securityPropertiesOption.isSelected();

      synchronized (this)
      {
         // Choosing the site default removes the override, so the user follows later site changes.
         // Otherwise the value is written only if it differs from the stored value. Example:
         // default false, original false, box checked gives a stored "true". Default false,
         // original true, box checked writes nothing.
         if (newAutomaticallyHideTaskToolbar == defaultAutomaticallyHideTaskToolbar)
         {
            CcmClient.removePreference("db.user.options.automaticallyhidetasktoolbar");
         }
         else if (newAutomaticallyHideTaskToolbar != originalAutomaticallyHideTaskToolbar)
         {
            CcmClient.setPreference("db.user.options.automaticallyhidetasktoolbar", String.valueOf(newAutomaticallyHideTaskToolbar));
         }

         if (newShowReleasesExplorer == defaultShowReleasesExplorer)
         {
            CcmClient.removePreference("db.user.options.showreleasesexplorer");
         }
         else if (newShowReleasesExplorer != originalShowReleasesExplorer)
         {
            CcmClient.setPreference("db.user.options.showreleasesexplorer", String.valueOf(newShowReleasesExplorer));
         }

         if (newShowTransferSets == defaultShowTransferSets)
         {
            CcmClient.removePreference("db.user.options.showtransfersets");
         }
         else if (newShowTransferSets != originalShowTransferSets)
         {
            CcmClient.setPreference("db.user.options.showtransfersets", String.valueOf(newShowTransferSets));
         }

         if (newSecurityPropertiesOnObjects == defaultSecurityPropertiesOnObjects)
         {
            CcmClient.removePreference("db.user.options.showsecurityproperties");
         }
         else if (newSecurityPropertiesOnObjects != originalSecurityPropertiesOnObjects)
         {
            CcmClient.setPreference("db.user.options.showsecurityproperties", String.valueOf(newSecurityPropertiesOnObjects));
         }

         // Runs after all four keys are updated.
         CcmClient.setDeveloperOptions();

         // Clearing the flag, then calling gatherData, refreshes the defaults and originals from
         // what was just stored and resets hasChanges. The nested lock on this is reentrant.
         dataGathered = false;

         gatherData();
      }
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#discardChanges()
    */
   public void discardChanges()
   {
      GuiTools.assertEventDispatchThread();

      // Puts the boxes back to the values from the last gatherData; listening is switched off
      // meanwhile, so no change is recorded.
      populate();
   }

   /* (non-Javadoc)
    * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
    */
   public void itemStateChanged(ItemEvent eEvent)
   {
      GuiTools.assertEventDispatchThread();

      // ItemEvent fires only when a box's selection actually flips, so setting a box to its
      // current value marks nothing.
      if (listenForChanges)
      {
         optionsDialog.enableApply(this);

         hasChanges = true;
      }
   }

   /* (non-Javadoc)
    * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
    */
   public void stateChanged(ChangeEvent eEvent)
   {
      GuiTools.assertEventDispatchThread();

      // Same handling as itemStateChanged, for components that report ChangeEvent.
      if (listenForChanges)
      {
         optionsDialog.enableApply(this);

         hasChanges = true;
      }
   }

   /* (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent eEvent)
   {
      GuiTools.assertEventDispatchThread();

      // Handles the defaults button by setting every box to its site default. listenForChanges
      // stays on, so each box that flips marks the page changed. A later save then removes those
      // overrides, because each new value equals its default.
      synchronized (this)
      {
         automaticallyHideTaskToolBarOption.setSelected(defaultAutomaticallyHideTaskToolbar);
         showReleasesExplorerOption.setSelected(defaultShowReleasesExplorer);
         showTransferSetsOption.setSelected(defaultShowTransferSets);
         securityPropertiesOption.setSelected(defaultSecurityPropertiesOnObjects);
      }
   }

   /* (non-Javadoc)
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#getPanel()
    */
   public Component getPanel()
   {
      GuiTools.assertEventDispatchThread();

      // A new panel and constraints on every call. REMAINDER puts each check box on its own row,
      // left aligned, with a 2-pixel gap below.
      optionsPanel = new JPanel(new GridBagLayout());
      constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.insets = new Insets(0, 0, 2, 0);

      automaticallyHideTaskToolBarOption.addItemListener(this);
      optionsPanel.add(automaticallyHideTaskToolBarOption, constraints);

      // For build managers the effective value is always true, so the box would have no effect.
      if (!hasBuildManagerPrivilege())
      {
         showReleasesExplorerOption.addItemListener(this);
         optionsPanel.add(showReleasesExplorerOption, constraints);
      }

      if (!hasDcmManagerPrivilege())
      {
         showTransferSetsOption.addItemListener(this);
         optionsPanel.add(showTransferSetsOption, constraints);
      }

      // Only the listener is attached here. The box joins the panel later, and only if the worker
      // finds at least one security group.
      securityPropertiesOption.addItemListener(this);

      areGroupsLoaded();

      // The nested BorderLayouts pin the options to the top-left corner and the defaults button to
      // the bottom.
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add(optionsPanel, BorderLayout.PAGE_START);

      JPanel borderPanel = new JPanel(new BorderLayout());
      borderPanel.add(mainPanel, BorderLayout.LINE_START);

      JPanel buttonPanel = new JPanel(new BorderLayout());
      JButton defaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
      defaultsButton.addActionListener(this);
      buttonPanel.add(defaultsButton, BorderLayout.LINE_START);

      borderPanel.add(buttonPanel, BorderLayout.PAGE_END);

      return borderPanel;
   }

   private void areGroupsLoaded()
   {
      GuiTools.assertEventDispatchThread();

      // The group query runs in the worker's background step so the dialog is not blocked.
      // updateInterface then acts on the groupsLoaded flag that step set.
      new CcmSwingWorker<Void>(optionsDialog.getBusyIndicator(), optionsDialog.getErrorSupport())
      {
         @Override
         public Void doInBackground() throws CcmException
         {
            if (!CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext()).isEmpty())
            {
               groupsLoaded = true;
            }

            return null;
         }

         @Override
         protected void updateInterface(Void currentValue)
         {
            if (groupsLoaded)
            {
               // Appended with the shared constraints, it lands on the last row. revalidate and
               // repaint are needed because the panel may already be on screen.
               optionsPanel.add(securityPropertiesOption, constraints);
               optionsPanel.revalidate();
               optionsPanel.repaint();
            }
         }
      }.execute();
   }

   private static boolean hasDeveloperPrivilege()
   {
      try
      {
         return CcmClient.hasDeveloperPrivilege();
      }
      catch (CcmException exception)
      {
         // A failed privilege check counts as a developer, which makes the tool bar's fallback
         // default "not hidden".
         return true;
      }
   }

   private static boolean hasBuildManagerPrivilege()
   {
      try
      {
         return CcmClient.hasBuildManagerPrivilege();
      }
      catch (CcmException exception)
      {
         // A failed check counts as not a build manager, so the check box is shown and the
         // preferences are consulted.
         return false;
      }
   }

   private static boolean hasDcmManagerPrivilege()
   {
      try
      {
         return CcmClient.hasDcmManagerPrivilege();
      }
      catch (CcmException exception)
      {
         // A failed check counts as not a DCM manager, with the same effect for transfer sets.
         return false;
      }
   }

   public static boolean automaticallyHideTaskToolBar()
   {
      // Follows the same chain as gatherData: user key, then site key, then the privilege-based
      // fallback. Example: neither key set and no developer privilege gives true.
      return CcmClient.getBooleanPreference("db.user.options.automaticallyhidetasktoolbar",
         CcmClient.getBooleanPreference("ccm.options.automaticallyhidetasktoolbar", !hasDeveloperPrivilege()));
   }

   public static boolean showReleasesExplorer()
   {

      if (hasBuildManagerPrivilege())
      {
         return SHOW_RELEASES_EXPLORER_VALUE_BUILD_MANAGER;
      }

      // Reached only for users without build manager privilege; the user key wins, then the site
      // key, then false.
      return CcmClient.getBooleanPreference("db.user.options.showreleasesexplorer",
         CcmClient.getBooleanPreference("ccm.options.showreleasesexplorer", false));
   }

   public static boolean showTransferSets()
   {

      if (hasDcmManagerPrivilege())
      {
         return SHOW_TRANSFER_SETS_VALUE_DCM_ADMIN;
      }

      // Reached only for users without DCM manager privilege, with the same user, site, false
      // chain.
      return CcmClient.getBooleanPreference("db.user.options.showtransfersets",
         CcmClient.getBooleanPreference("ccm.options.showtransfersets", false));
   }

   /**
    * The user override wins, then the site setting in ccm.options.showsecurityproperties, which
    * falls back to false.
    */
   public static boolean showSecurityPane()
   {
      // No privilege check applies here, unlike the releases explorer and transfer sets accessors.
      return CcmClient.getBooleanPreference("db.user.options.showsecurityproperties",
         CcmClient.getBooleanPreference("ccm.options.showsecurityproperties", false));
   }

   public static void addPropertyChangeListener(PropertyChangeListener listener)
   {
      // Registers on whichever support the most recent constructor call installed.
      changeSupport.addPropertyChangeListener(listener);
   }

   public static void removePropertyChangeListener(PropertyChangeListener listener)
   {
      changeSupport.removePropertyChangeListener(listener);
   }
}
