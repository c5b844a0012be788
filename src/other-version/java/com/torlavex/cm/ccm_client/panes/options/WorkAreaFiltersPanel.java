/*
 * Options page for work area file filters: a read-only view of the database's default ignore
 * rules, an editable list of the user's own patterns, and a checkbox for showing content-based
 * sync. gatherData loads the rules and the stored preferences into fields at most once, populate
 * copies those fields into the widgets, and saveChanges writes the widgets back to preferences.
 * Key releases in the patterns area, checkbox clicks and the defaults button set hasChanges and
 * enable Apply on the owning dialog. User patterns are stored as one "|"-joined string, and
 * backslashes are doubled in entries that look like "when" rules.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.SyncAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateUtils;
import com.torlavex.cm.migrate.internal.TokenMgrError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * GUI Panel for "Work Area Filters" options
 */
@Version("%full_filespec: WorkAreaFiltersPanel.java,25.1.1:java:J#1 %")

class WorkAreaFiltersPanel extends JPanel implements OptionsItem, KeyListener, ActionListener
{
   /**
    * Read-only; populate fills it from systemFileFilters.
    */
   private final JTextArea databaseDefaultsTextArea;
   private final JScrollPane defaultsScrollPane;
   private final JTextArea myPatternsTextArea;
   private final JScrollPane myPatternsScrollPane;
   private final JButton useDefaultsButton;
   private final JCheckBox chkbxShowCBSync;
   /**
    * Owning dialog, told about edits through enableApply; cleanup sets it to null.
    */
   private OptionsDialog optionsDialog;
   /**
    * Set only after gatherData has loaded everything, so later gatherData calls return at once.
    */
   private boolean dataGathered = false;
   /**
    * Set by any edit and cleared only by saveChanges; discardChanges leaves it as is.
    */
   private boolean hasChanges = false;
   /**
    * Default rules text, shown exactly as returned because its entries are already separated by
    * line breaks.
    */
   private String systemFileFilters;
   /**
    * After gatherData this holds the stored "|"-joined form; saveChanges replaces it with the text
    * area's raw newline-separated content.
    */
   private String myPatterns;
   /**
    * Last known stored value, compared in saveChanges so the preference is written only when the
    * checkbox differs from it.
    */
   private boolean showContentBasedSync;

   WorkAreaFiltersPanel(OptionsDialog in_optionsDialog)
   {
      super(new BorderLayout());
      optionsDialog = in_optionsDialog;
      GridBagLayout gridBagLayout = new GridBagLayout();
      JPanel myPanel = new JPanel(gridBagLayout);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      chkbxShowCBSync = new JCheckBox(GuiTools.getLabel("WAFiltersOptionsShowContentBasedSyncLabel"));
      // Any click counts as a change, even one that toggles the box back to its stored state.
      chkbxShowCBSync.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent evt) {
            optionsDialog.enableApply(WorkAreaFiltersPanel.this);
            hasChanges = true;
         }
      });
      super.add(chkbxShowCBSync, BorderLayout.NORTH);
      JLabel myHeaderLabel = new JLabel(GuiTools.getLabel("WAFiltersOptionsDescLabel"));
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.weightx = 100;
      gridBagConstraints.weighty = 0;
      gridBagConstraints.insets = new Insets(0, 0, 5, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      myPanel.setBorder(new TitledBorder(GuiTools.getLabel("WAFiltersOptionsDescLabel")));

      JLabel myDefaultsLabel = new JLabel(GuiTools.getLabel("WAFiltersOptionsDBDefaultsLabel"));
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.weightx = 0;
      gridBagConstraints.weighty = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      myPanel.add(myDefaultsLabel, gridBagConstraints);

      databaseDefaultsTextArea = new JTextArea();
      databaseDefaultsTextArea.setEditable(false);
      databaseDefaultsTextArea.setRows(6);
      defaultsScrollPane = new JScrollPane(databaseDefaultsTextArea);
      defaultsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      defaultsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the scroll pane takes the rest of
      // its row; weighty 100 lets it grow vertically.
      gridBagConstraints.gridwidth = 0;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.weightx = 100;
      gridBagConstraints.weighty = 100;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      myPanel.add(defaultsScrollPane, gridBagConstraints);

      JLabel myPatternsLabel = new JLabel(GuiTools.getLabel("WAFiltersOptionsMYPatternsLabel"));
      gridBagConstraints.gridx = 0;
      // Rows 3 to 7 hold no components and so take no space; the jump only keeps this label below
      // the defaults area.
      gridBagConstraints.gridy = 8;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.weightx = 0;
      gridBagConstraints.weighty = 0;
      // The top inset of 5 separates the user patterns label from the defaults area above it.
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      myPanel.add(myPatternsLabel, gridBagConstraints);

      myPatternsTextArea = new JTextArea();
      myPatternsTextArea.setRows(6);
      // Key events go to this panel's keyReleased, which marks the page as changed.
      myPatternsTextArea.addKeyListener(this);
      myPatternsScrollPane = new JScrollPane(myPatternsTextArea);
      myPatternsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      myPatternsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 9;
      gridBagConstraints.gridwidth = 0;
      // A gridheight of 0 is REMAINDER, making this the last cell in its column; both text areas
      // use weighty 100, so extra height is split evenly between them.
      gridBagConstraints.gridheight = 0;
      gridBagConstraints.weightx = 100;
      gridBagConstraints.weighty = 100;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      myPanel.add(myPatternsScrollPane, gridBagConstraints);

      super.add(myPanel, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel(new BorderLayout());
      useDefaultsButton = new JButton(GuiTools.getLabel("UseDefaultsButtonLabel"));
      // This panel handles the button in actionPerformed, which ignores events from any other
      // source.
      useDefaultsButton.addActionListener(this);
      buttonPanel.add(useDefaultsButton, BorderLayout.WEST);
      buttonPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
      super.add(buttonPanel, BorderLayout.SOUTH);

   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#getName()
    */
   @Override
   public String getName()
   {
      // Using getOptionName() from the SyncAction
      try {
         // The page title comes from SyncAction's option name; "None" is shown if that action
         // cannot be found.
         return CcmActionSet.getAction(SyncAction.class).getOptionName();
      }
      catch (UnknownActionException ex) {
         return "None";
      }
   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#getPanel()
    */
   @Override
   public Component getPanel()
   {
      return this;
   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#saveChanges()
    */
   @Override
   public void saveChanges()
   throws CcmException
   {
      // Save "Custom filters"
      myPatterns = myPatternsTextArea.getText();
      // An empty text area removes the preference instead of storing an empty string; text with
      // only whitespace is not empty and is stored.
      if (myPatterns.length() <= 0) {
         // No patterns entered. Remove the dbpref.
         PreferencesManager.getInstance().removePreference("db.file_patterns", "activecm.filters");
      } else {
         // Text delivered as a single string. Delimiter is line separator. Change to pipe "|".
         StringTokenizer lines = new StringTokenizer(myPatterns, "\n");
         StringBuffer patterns = new StringBuffer();
         // The first entry is appended before the loop so that "|" only appears between entries,
         // never at the start.
         if (lines.countTokens() > 0) {
            String pattern = lines.nextToken();
            String [] splitRule = pattern.split(" ");
            // An entry whose first word is "when" and which has more than two space-separated
            // words gets each backslash doubled, so "when x c:\tmp" is stored as "when x c:\\tmp";
            // populate reverses this.
            if ((splitRule.length > 2) && (splitRule[0].equalsIgnoreCase("when"))) {
               patterns.append(pattern.replaceAll("\\\\", "\\\\\\\\"));
            } else {
               patterns.append(pattern);
            }
         }
         while (lines.hasMoreTokens()) {
            patterns.append("|");
            String pattern = lines.nextToken();
            String [] splitRule = pattern.split(" ");
            if ((splitRule.length > 2) && (splitRule[0].equalsIgnoreCase("when"))) {
               patterns.append(pattern.replaceAll("\\\\", "\\\\\\\\"));
            } else {
               patterns.append(pattern);
            }
         }
         // Stored under "db.file_patterns" with the "activecm.filters" argument, the same pair
         // that gatherData reads.
         PreferencesManager.getInstance().setPreference("db.file_patterns", patterns.toString(), "activecm.filters");
      }
      // Save "Show Content Based Sync"
      // Only update the dbPref and CcmClient if the value really changed
      if (showContentBasedSync ^ chkbxShowCBSync.isSelected()) {
         CcmClient.setPreference("user.options.sync.show.content.based", String.valueOf(chkbxShowCBSync.isSelected()));
         // Runs after the new preference value has been written.
         CcmClient.setDeveloperOptions();
         // Updating the cached value makes the next save skip this block unless the box is toggled
         // again.
         showContentBasedSync = chkbxShowCBSync.isSelected();
      }
      hasChanges = false;
   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#discardChanges()
    */
   @Override
   public void discardChanges() {
      // Rebuilds the widgets from the cached fields without reloading them and without clearing
      // hasChanges.
      populate();
   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#gatherData()
    */
   @Override
   public void gatherData() throws CcmException
   {
      if(dataGathered)
         return;

      String str;
      try {
         // TokenMgrError is an Error, not a CcmException, so it is wrapped for callers;
         // dataGathered stays false, so the next call tries again.
         str = MigrateUtils.getMappingRulesForIgnoreAction(CcmClient.getContext());
      }
      catch (TokenMgrError ex) {
         // Wrap the rule evaluation error in a CcmException
         throw new CcmException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR, ex.getMessage(), null, null));
      }
      systemFileFilters = str;
      // retrieve custom file filter
      myPatterns = PreferencesManager.getInstance().getPreference("db.file_patterns", "activecm.filters");
      // Whether or not to show the Content Based Sync option
      showContentBasedSync = CcmClient.getBooleanPreference("user.options.sync.show.content.based", false);
      // Reached only after all three loads succeed.
      dataGathered = true;
   }


   /**
    * Put the gathered data into the display components.
    */
   @Override
   public void populate() {
      // Cleared first so that a null field leaves the area empty instead of showing old text.
      databaseDefaultsTextArea.setText("");
      if (systemFileFilters != null) {
         // Text retrieved as a single string. Delimiter is line separator. OK as is.
         databaseDefaultsTextArea.setText(systemFileFilters);
      }
      myPatternsTextArea.setText("");
      if (myPatterns != null) {
         // Text retrieved as a single string. Delimiter is pipe "|".
         StringTokenizer patterns = new StringTokenizer(myPatterns, "|");
         while (patterns.hasMoreTokens()) {
            String pattern = patterns.nextToken();
            String [] splitRule = pattern.split(" ");
            if ((splitRule.length > 2) && (splitRule[0].equalsIgnoreCase("when"))) {
               myPatternsTextArea.append(pattern.replaceAll("\\\\\\\\", "\\\\") + "\n");
            } else {
               myPatternsTextArea.append(pattern + "\n");
            }
         }
      }
      chkbxShowCBSync.setSelected(showContentBasedSync);
   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#hasChanges()
    */
   @Override
   public boolean hasChanges()
   {
      return hasChanges;
   }

   /**
    * @see com.torlavex.cm.ccm_client.panes.options.OptionsItem#hasDataBeenGathered()
    */
   @Override
   public boolean hasDataBeenGathered() {
      return dataGathered;
   }


   /**
    * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
    */
   @Override
   public void keyPressed(KeyEvent e) {
      /* DO NOTHING */
   }

   /**
    * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
    */
   @Override
   public void keyReleased(KeyEvent e) {
      // Every key release counts as a change, including arrow and other navigation keys that do
      // not alter the text.
      optionsDialog.enableApply(this);
      hasChanges = true;
   }

   /**
    * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
    */
   @Override
   public void keyTyped(KeyEvent e) {
      /* DO NOTHING */
   }

   /**
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   @Override
   public void actionPerformed(ActionEvent evt)
   {
      // This listener is registered on the checkbox through an inner class and here only for the
      // defaults button, so other sources are ignored.
      if(evt.getSource() != useDefaultsButton)
         return;

      // Uncheck chkbxShowCBSync
      if (chkbxShowCBSync.isSelected()) {
         chkbxShowCBSync.setSelected(false);
         optionsDialog.enableApply(this);
         hasChanges = true;
      }

      // Clear my patterns
      if (myPatternsTextArea.getText().length() > 0) {
         myPatternsTextArea.setText("");
         optionsDialog.enableApply(this);
         hasChanges = true;
      }
   }

   /**
    * Drops the dialog reference; any listener that calls enableApply after this point would find a
    * null optionsDialog.
    */
   @Override
   public void cleanup() {
      // Release the reference to the parent dialog
      optionsDialog = null;
   }

}
