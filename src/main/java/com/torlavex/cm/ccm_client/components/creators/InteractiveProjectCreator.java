/*
 * Builds the panel of a dialog that creates a project from a typed name, a chosen release and a
 * chosen purpose, then creates it through ClientProject.create. Edits to the name field and
 * selection changes in the release and purpose combos all re-evaluate whether OK is enabled.
 * Choosing a release marks the purpose list stale through fetchPurposes, and the list is refetched
 * in a background worker when the purpose combo gains focus, or at once when the release is
 * cleared. The worker's UI step rebuilds the shared purpose model and keeps the earlier purpose
 * where it is still offered.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Project variant of InteractiveCreator whose result is the ClientProject kept in createdProject.
 */
@Version("%full_filespec: InteractiveProjectCreator.java,BJ#55:java:UJ#1 %")
public class InteractiveProjectCreator extends InteractiveCreator {
   private static final long serialVersionUID = 1L;

   /**
    * Passed as the first argument to ClientProject.create in performCreate.
    */
   protected ClientTask task;
   /**
    * Defaults below are applied while the panel is built, and only when they are non-null.
    */
   protected String defaultRelease;
   protected String defaultPurpose;

   protected JTextField nameField;
   protected ReleaseSelectionComboBox releaseCombo;
   protected JComboBox purposeCombo;
   /**
    * Shared by purposeCombo, the fetch worker that refills it, and getPurpose, which reads the
    * selection straight from this model.
    */
   protected final DefaultComboBoxModel purposeChoices = new DefaultComboBoxModel();

   /**
    * Reset to null at the start of every performCreate, so it stays null when creation throws.
    */
   protected ClientProject createdProject;

   /**
    * Set true on each release selection and cleared only by the fetch worker's UI step; the
    * purpose combo's focus listener refetches while it is true.
    */
   protected boolean fetchPurposes;
   protected PurposeFetchBusyIndicator purposeFetchBusyIndicator;

   /**
    * Passes null as the second superclass argument.
    */
   public InteractiveProjectCreator(String dimensionKey, ClientTask task, String defaultRelease,
         String defaultPurpose, ErrorSupport errorSupport) {
      super(dimensionKey, null, errorSupport);
      this.task = task;
      this.defaultRelease = defaultRelease;
      this.defaultPurpose = defaultPurpose;
   }

   public InteractiveProjectCreator(ClientTask task, String defaultRelease, String defaultPurpose,
         ErrorSupport errorSupport) {
      // Uses a fixed dimension key for the dialog width.
      this("ccm.create.project.dialog.width", task, defaultRelease, defaultPurpose, errorSupport);
   }

   public void setupCreator() {
      buildMainPanel();
      // The indicator takes purposeCombo, which is only assigned in buildCreatePanel, so it is
      // created after the main panel is built.
      purposeFetchBusyIndicator = new PurposeFetchBusyIndicator(okAction, purposeCombo,
            getStatusLine());
   }

   /**
    * Shows the interactive creator as a dialog.
    * 
    * @param parent parent component
    * @param doOnOK runnable to execute on OK
    */
   public void showDialog(final Component parent, Runnable doOnOK) {
      showDialog(parent, GuiTools.getLabel("CreateProjectDialogTitle"), doOnOK);
   }

   @Override
   protected JPanel buildCreatePanel() {
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      InteractiveCreator.HideComboPopupFocusListener hideComboPopupFocusListener = new InteractiveCreator.HideComboPopupFocusListener();

      // Add name
      JLabel Namelabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.weightx = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 0, 5);
      panel.add(Namelabel, constraints);
      nameField = new JTextField();

      // If reading the restricted characters fails, the error is reported and the field is still
      // built using this initial value.
      String restrictedCharacters = "";
      try {
         restrictedCharacters = CcmClient.getDBCache().getRestrictedCharacters();
      } catch (CcmException e) {
         getErrorSupport().reportError(e);
      }

      LimitedCharacterTextDocument textDocument = new LimitedCharacterTextDocument(
            restrictedCharacters);

      nameField.setDocument(textDocument);
      constraints.gridx = 1;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 100;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(5, 0, 0, 5);
      panel.add(nameField, constraints);
      // Each insert, removal or attribute change in the name re-evaluates the OK button.
      nameField.getDocument().addDocumentListener(new UpdateEnabledStatesOnDocumentChange());

      // Add Release
      JLabel releaseLabel = new JLabel(GuiTools.getFormattedLabel("ForReleaseLabel"));
      constraints.gridx = 0;
      constraints.gridy++;
      constraints.gridwidth = 1;
      constraints.weightx = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(2, 5, 0, 5);
      panel.add(releaseLabel, constraints);
      ReleaseSelectionComboBoxModel releaseChoices = new ReleaseSelectionComboBoxModel(
            ModelFactory.ReleaseRestriction.AllowAnyRelease);
      releaseCombo = new ReleaseSelectionComboBox(releaseChoices);
      constraints.gridx = 1;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(2, 0, 0, 5);
      constraints.weightx = 100;
      panel.add(releaseCombo, constraints);

      if (defaultRelease != null) {
         setRelease(defaultRelease);
      }

      // Add Purpose
      JLabel purposeLabel = new JLabel(GuiTools.getFormattedLabel("ForPurposeLabel"));
      constraints.gridx = 0;
      constraints.gridy++;
      constraints.gridwidth = 1;
      constraints.weightx = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(2, 5, 0, 5);
      panel.add(purposeLabel, constraints);
      // The combo is given the release combo and the busy indicator along with the shared purpose
      // model.
      purposeCombo = new ChoiceUpdateComboBox(purposeChoices, releaseCombo, purposeFetchBusyIndicator,
            getWarningSupport());


      ComboBoxes.setComboMaxRowCount(purposeCombo, "purpose");
      constraints.gridx = 1;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 100;
      constraints.insets = new Insets(2, 0, 0, 5);
      panel.add(purposeCombo, constraints);
      purposeCombo.addFocusListener(hideComboPopupFocusListener);

      // The default is selected in the model before any list is fetched; setPurposeValues captures
      // that selection and restores it if the fetched list contains it.
      if (defaultPurpose != null) {
         setPurpose(defaultPurpose);
      }

      // Initial fetch with a null state, which loads the purposes offered for the release to the
      // current user.
      setPurposeValues(getRelease(), null);

      // Listeners are registered only after the defaults are set, so applying the defaults does
      // not trigger them.
      addListenersToReleaseAndPurposeCombos();

      return panel;
   }

   private void addListenersToReleaseAndPurposeCombos() {
      ItemListener itemListener = new ItemListener() {

         public void itemStateChanged(ItemEvent evt) {
            // Update purpose values when the release changes
            if (evt.getSource() == releaseCombo && evt.getStateChange() == ItemEvent.SELECTED) {
               if (getRelease() == null) {
                  fetchPurposes = true;
                  setPurposeValues(getRelease(), null);
               } else {
                  fetchPurposes = true;
                  purposeCombo.setSelectedItem(null);
               }
            }

            // Any non-null purpose selection clears the status line message.
            if (evt.getSource() == purposeCombo && purposeCombo.getSelectedItem() != null) {
               getStatusLine().showMessage("");
            }

            setOkButtonEnabled(shouldOKButtonBeEnabled());
         }
      };

      releaseCombo.addItemListener(itemListener);
      purposeCombo.addItemListener(itemListener);

      FocusAdapter focusListener = new FocusAdapter() {

         @Override
         public void focusGained(FocusEvent evt) {
            // Refetches only while the list is marked stale, so repeated focus changes do not
            // start repeated fetches.
            if (fetchPurposes)
               setPurposeValues(getRelease(), null);
         }
      };

      purposeCombo.addFocusListener(focusListener);

      // Any key released in the release editor clears the purpose, which also keeps OK disabled
      // until a purpose is chosen again.
      JTextComponent editor = (JTextComponent) releaseCombo.getEditor().getEditorComponent();
      editor.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt) {
            purposeCombo.setSelectedItem(null);
         }
      });
   }

   @Override
   protected boolean shouldOKButtonBeEnabled() {
      // OK needs a non-empty name, a selected purpose and release editor text that is neither
      // empty nor the unset-attribute label; for example, an editor showing that label counts as
      // having no release.
      JTextComponent editor = (JTextComponent) releaseCombo.getEditor().getEditorComponent();

      return !nameField.getText().isEmpty()
            && purposeCombo.getSelectedItem() != null
            && (editor.getText() != null && !editor.getText().equals(""))
            && (!editor.getText().equals(
                  GuiTools.getLabelObject("UnsetAttributeIndicator")));
   }

   public ClientProject getProject() {
      return createdProject;
   }

   @Override
   protected Object performCreate() {
      createdProject = null;
      setStatusLineText(CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class)
            .getString("CreatingProject"));

      if (PerformanceMonitor.isEnabled()) {
         PerformanceMonitor.startTimer("CREATE_PROJECT", true);
      }
      // Clears earlier status lines so only this attempt's messages remain.
      if (getWarningSupport() != null) {
         getWarningSupport().clearStatusLines();
      }
      try {
         // getRelease asserts the event dispatch thread, so the release is read through
         // SwingHelper.submit instead of being called directly here.
         String release = SwingHelper.submit(new Callable<String>() {
            public String call() throws Exception {
               return getRelease();
            }
         });
         createdProject = ClientProject.create(task, getName(), null, getPurpose(), release, null,
               null, getWarningSupport());
      } catch (CcmException ce) {
         getWarningSupport().reportError(ce);
      }
      if (PerformanceMonitor.isEnabled()) {
         PerformanceMonitor.stopTimer("CREATE_PROJECT");
      }
      return createdProject;
   }

   /**
    * With a null state, purposes come from the per-user purpose lookup for the release; otherwise
    * they come from the database cache filtered by state. Every call in this class passes a null
    * state.
    */
   protected void setPurposeValues(final String release, final String state) {
      // Captured before the worker starts, so the UI step can restore this choice after the model
      // is rebuilt.
      final String currentPurpose = (String) purposeChoices.getSelectedItem();
      new CcmSwingWorker<Collection<String>>(purposeFetchBusyIndicator, getWarningSupport()) {
         @Override
         public Collection<String> doInBackground() throws CcmException {
            Collection<Purpose> purposes;
            if (state == null) {
               purposes = CcmClient.getCmRoot().purposeUtils()
                     .getPurposesForReleaseForUser(CcmClient.getContext(), release);
            } else {
               purposes = CcmClient.getDBCache().getPurposesForRelease(release, state);
            }
            Collection<String> purposeNames = Factories.arrayList();
            for (Purpose info : purposes) {
               purposeNames.add(info.getName());
            }
            return purposeNames;
         }

         @Override
         protected void updateInterface(Collection<String> purposeNames) {
            // Rebuilds the model in sorted order; for example, a fetch returning b and a yields a,
            // b.
            purposeChoices.removeAllElements();
            List<String> sortedPurposes = Factories.arrayList(purposeNames);
            Collections.sort(sortedPurposes);
            ComboBoxes.addAllToComboBox(purposeChoices, sortedPurposes);

            // Keeps the earlier purpose if it is still listed; with no release selected it falls
            // back to the first entry, and otherwise the purpose stays unselected.
            if (currentPurpose != null && (purposeChoices.getIndexOf(currentPurpose) >= 0)) {
               purposeCombo.setSelectedItem(currentPurpose);
            } else if (getRelease() == null && purposeChoices.getSize() > 0) {
               purposeCombo.setSelectedItem(purposeChoices.getElementAt(0));
            }

            // Clearing the flag here, after the UI update, stops the focus listener from
            // refetching again.
            fetchPurposes = false;
         }
      }.execute();
   }

   /**
    * Sets the default name of the project.
    * 
    * @param name the project name
    */
   public void setName(String name) {
      // A null name leaves the field untouched; selecting the text means typing replaces the
      // default.
      if (name != null) {
         nameField.setText(name);
         nameField.selectAll();
      }
   }

   /**
    * Gets the name for the project.
    * 
    * @return the name for the project
    */
   public String getName() {
      return nameField.getText();
   }

   /**
    * Sets the default release of the project.
    * 
    * @param release the release name
    */
   public void setRelease(String release) {
      releaseCombo.setSelectedItem(release);
   }

   /**
    * Gets the release for the project.
    * 
    * @return the release for the project
    */
   public String getRelease() {
      // Fails off the event dispatch thread, which is why performCreate reads the release through
      // SwingHelper.
      GuiTools.assertEventDispatchThread();
      return StringUtils.blankNull((String) releaseCombo.getSelectedItem());
   }

   /**
    * Sets the default purpose of the project.
    * 
    * @param purpose the default purpose
    */
   public void setPurpose(String purpose) {
      // Sets the selection on the shared model rather than on the combo itself.
      ComboBoxes.setComboBoxChoice(purposeChoices, purpose);
   }

   /**
    * Gets the purpose of the project.
    * 
    * @return the project purpose
    */
   public String getPurpose() {
      return (String) purposeChoices.getSelectedItem();
   }

   
   private void updateEnabledStates() {
      // Must run on the event dispatch thread, since it reads Swing components to decide the OK
      // state.
      GuiTools.assertEventDispatchThread();
      setOkButtonEnabled(shouldOKButtonBeEnabled());
   }


   /**
    * Routes every kind of change in the name document to the same OK-state update.
    */
   private final class UpdateEnabledStatesOnDocumentChange implements DocumentListener {
      public void changedUpdate(DocumentEvent e) {
         updateEnabledStates();
      }

      public void insertUpdate(DocumentEvent e) {
         updateEnabledStates();
      }

      public void removeUpdate(DocumentEvent e) {
         updateEnabledStates();
      }
   }



}
