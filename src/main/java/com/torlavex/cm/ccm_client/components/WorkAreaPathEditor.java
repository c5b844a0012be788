package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.CopyProjectAction;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.options.OptionsDialog;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * UI for editing the work area path for a project.
 */
@Version("%full_filespec: WorkAreaPathEditor.java,1:java:J#1 %")
public class WorkAreaPathEditor extends JPanel implements Cleanable {

  /** for serialization */
  private static final long serialVersionUID = 1L;

  private static final int BUTTON_MARGIN = 2;

  private final ClientProject project;
  private final ErrorSupport errorSupport;

  private final Document pathDocument;

  private final JButton workAreaPathBrowseButton =
      new JButton(GuiTools.getLabel("WaBrowseButton"));
  private final JButton changeDefaultPathButton =
      new JButton(GuiTools.getLabel("WAChangeDefaultPathButtonLabel"));
  private final JButton useDefaultPathButton =
      new JButton(GuiTools.getLabel("WAUseDefaultPathButtonLabel"));

  private final Handler handler = new Handler();

  /**
   * Create a new editor for the work area path of the passed project.
   */
  public WorkAreaPathEditor(ClientProject clientProject,
      ErrorSupport errorSupport) {
    super(new BorderLayout());
    this.project = clientProject;
    this.errorSupport = errorSupport;

    // Also sets the attribute type on the passed project, as a side effect on that object.
    pathDocument = createWorkAreaPathDocument(clientProject);

    workAreaPathBrowseButton
    .setToolTipText(GuiTools.getLabel("WaBrowseButtonTooltip"));
    workAreaPathBrowseButton.setMargin(new Insets(BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN));

    JPanel buttonPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // The shared constraints keep the default relative placement, so each component takes the next
    // cell in one row.
    buttonPanel.add(changeDefaultPathButton, gbc);
    buttonPanel.add(Box.createHorizontalStrut(5), gbc);
    buttonPanel.add(useDefaultPathButton, gbc);        
    // The glue takes all extra width, keeping the two buttons at the left.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    buttonPanel.add(Box.createGlue(), gbc);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

    add(new PropertyTextField(pathDocument), BorderLayout.CENTER);
    add(workAreaPathBrowseButton, BorderLayout.LINE_END);
    add(buttonPanel, BorderLayout.PAGE_END);

    workAreaPathBrowseButton.addActionListener(handler);
    changeDefaultPathButton.addActionListener(handler);
    useDefaultPathButton.addActionListener(handler);
  }

  @Override
  public void cleanup() {
    // Only the document is released; the button listeners stay attached.
    JavaUtils.performCleanup(pathDocument);
  }

  /**
   * Sets whether or not the work area path editor is enabled.
   */
  @Override
  public void setEnabled(boolean enabled) {
    // Does nothing when the state is unchanged. The text field and browse button are direct
    // children. The two default-path buttons sit in buttonPanel, so they are set explicitly.
    if (enabled != isEnabled()) {
      for (Component c : getComponents()) {
        c.setEnabled(enabled);
      }
      changeDefaultPathButton.setEnabled(enabled);
      useDefaultPathButton.setEnabled(enabled);
      super.setEnabled(enabled);
    }
  }

  /**
   * Returns the work area text.
   */
  private String getText() {
    try {
      return pathDocument.getText(0, pathDocument.getLength());
    } catch (BadLocationException e) {
      // This shouldn't happen.
      throw new IllegalStateException("Error reading pathDocument", e);
    }
  }

  /**
   * Set the text of the pathDocument.
   */
  private void setText(String text) {
    try {
      // Listeners on the document see a removal followed by an insertion, not one change.
      pathDocument.remove(0, pathDocument.getLength());
      pathDocument.insertString(0, text, null);
    } catch (BadLocationException e) {
      throw new IllegalStateException("Error updating pathDocument", e);
    }
  }

  /**
   * Hook to handle the case where the browse button is pressed.
   */
  private void browseButtonPressed() {
    // Note that we'll use the unvalidated text; a separator and "." are
    // appended so that the chooser opens inside the current directory.
    File initialSelection = new File(getText() + File.separator + ".");

    JFileChooser browser = new JFileChooser();
    browser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    browser.setApproveButtonToolTipText(GuiTools.getLabel("WaBrowserApproveButtonTooltip"));
    browser.setSelectedFile(initialSelection);
    if (browser.showDialog(workAreaPathBrowseButton, GuiTools.getLabel("WaBrowserApproveButton"))
        == JFileChooser.APPROVE_OPTION) {
      File selectedFile = browser.getSelectedFile();
      // A typed name that is not an existing directory is ignored and the text stays as it was.
      if (selectedFile.isDirectory()) {
        String selectedPath;
        try {
          // Get the canonical path so that '..' and '.' are resolved
          selectedPath = selectedFile.getCanonicalPath();
        } catch (IOException e) {
          // If canonicalization fails, the absolute path is used, with any '..' and '.' left in
          // place.
          selectedPath = selectedFile.getAbsolutePath();
        }
        
        // Finally, append a separator char if we don't have one
        if (!selectedPath.endsWith(File.separator)) {
          // For example "/home/wa" becomes "/home/wa/".
          selectedPath += File.separator;
        }
        setText(selectedPath);
      }
    }
  }

  private void changeDefaultPathButtonPressed() {
    OptionsDialog optionsDialog = new OptionsDialog();
    // Only opens the options for CopyProjectAction; the path field is not updated here.
    optionsDialog.showOptionsForAction(getParent(), CopyProjectAction.class);
  }

  private void useDefaultPathButtonPressed() {
    try {
      // On failure the error is reported and the current text is kept.
      setText(project.expandWorkAreaPathTemplate());
    } catch (CcmException e) {
      errorSupport.reportError(e);
    }
  }

  private void handleActionPerformed(ActionEvent e) {
    // One Handler serves all three buttons, so the event source picks the action.
    if (workAreaPathBrowseButton.equals(e.getSource())) {
      browseButtonPressed();
    } else if (changeDefaultPathButton.equals(e.getSource())) {
      changeDefaultPathButtonPressed();
    } else if (useDefaultPathButton.equals(e.getSource())) {
      useDefaultPathButtonPressed();
    }
  }

  /**
   * Creates a document for the display model of the project's work area
   * path attribute.
   */
  private static Document createWorkAreaPathDocument(ClientProject clientProject) {
    // Have to make sure we have an attr type specified so the document will be
    // set up properly
    String attribute = "%work_area_path";
    // The type must be set before the display model is fetched so the document is built for a
    // string value.
    clientProject.setAttributeType(attribute, "string");
    return ModelFactory.documentForValue(clientProject.getAttributeDisplayModel(attribute));
  }

  /**
   * Forwards button events to the editor.
   */
  private class Handler implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      handleActionPerformed(e);
    }
    
  }
}
