/*
 * Modal dialog for choosing a change-request tool connection from a list of CrToolClientContext
 * entries and entering its username and password. The constructor fills the combo box and picks a
 * default entry. It also wires an item listener that fills and enables the credential fields from
 * the selected context, or clears and disables them when nothing is selected or the context
 * reports isRationalChange. A caller invokes showDialog, which blocks until OK or Cancel hides the
 * dialog through actionPerformed, then reads hasUserSelectedOk and the getters. Tab is replaced by
 * a fixed focus cycle over the five controls.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CrToolClientContext;
import com.torlavex.cm.commons.StringUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The dialog is its own action listener for both buttons, so the source check in actionPerformed
 * is what tells OK from Cancel.
 */
@Version("%full_filespec: CrToolLoginDialog.java,4:java:J#1 %")
public class CrToolLoginDialog extends JDialog implements ActionListener 
{
  private final JPanel contentPanel = new JPanel();

  private final JTextField txtUsername = new JTextField(20);
  private final JPasswordField txtPassword = new JPasswordField(20);
  private final JComboBox cmbToolName = new JComboBox();
  private final JButton okButton = new JButton(GuiTools.getLabel("OkButtonLabel")); 
  private final JButton cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
  /**
   * Built from the caller's list in the constructor; it holds the selection read by
   * getSelectedCrToolClientContext and isPasswordModified.
   */
  private final DefaultComboBoxModel comboBoxModel;
  /**
   * Set by actionPerformed; it stays false unless OK was the last button pressed.
   */
  private boolean isUserSelectedOk = false;

  
  /**
   * Create the dialog.
   */
  public CrToolLoginDialog(List<CrToolClientContext> clientContextList, String toolName)
  {
    // DefaultComboBoxModel preselects the first element of a non-empty array, which is why the
    // selection is reset further down.
    comboBoxModel = new DefaultComboBoxModel(clientContextList.toArray());
    build();
    setIconImages( IconManager.getInstance().getSynergyFrameIcons() );
    setTitle(GuiTools.getLabel("CHANGE_REQUEST_LOGIN_TITLE"));
    // Added before the model is installed so the selection changes made below reach it. It reads
    // the current selection rather than the event's item, so after both the deselection and the
    // selection events the fields match the model.
    cmbToolName.addItemListener(new ItemListener() {
      
      public void itemStateChanged(ItemEvent e) {
        CrToolClientContext crcc = getSelectedCrToolClientContext();
        if (crcc == null || crcc.isRationalChange()) {
          txtUsername.setText("");
          txtPassword.setText("");
          txtUsername.setEnabled(false);
          txtPassword.setEnabled(false);
        } else {
          txtUsername.setEnabled(true);
          txtPassword.setEnabled(true);
          txtUsername.setText(crcc.getUsername());
          // The field is filled with the stored encoded form; isPasswordModified compares against
          // that same value to detect edits.
          txtPassword.setText(crcc.getEncodedPassword());
        }
      }
    });
    cmbToolName.setModel(comboBoxModel);
    
    CrToolClientContext defaultSelection = null;
    // A null or blank toolName skips the search; otherwise the first context whose tool name
    // matches ignoring case wins, e.g. 'Tracker' matches 'tracker'.
    if (!StringUtils.isNullOrBlank(toolName)) {
      for (CrToolClientContext crcc : clientContextList) {
        if (crcc.getToolName().equalsIgnoreCase(toolName)) {
          defaultSelection = crcc;
          break;
        } 
      }
    }
    // Without a match the first entry is used; an empty list leaves no selection, no item event
    // fires, and the fields keep their default enabled, empty state.
    if (defaultSelection == null) {
      if (clientContextList.size() > 0) {
        defaultSelection = clientContextList.get(0);
      }
    }

    if (defaultSelection != null) {
      // The model already holds the first element, so selecting it again would not change the
      // selection and the listener would not run; clearing first forces a real change.
      cmbToolName.setSelectedItem(null); // fire change event to turn username/password on...
      cmbToolName.setSelectedItem(defaultSelection);
    }
    // Default focus traversal keys are switched off so Tab arrives as a key event for the adapter
    // below instead of being taken by the focus manager.
    cmbToolName.setFocusTraversalKeysEnabled(false);
    txtUsername.setFocusTraversalKeysEnabled(false);
    txtPassword.setFocusTraversalKeysEnabled(false);
    okButton.setFocusTraversalKeysEnabled(false);
    cancelButton.setFocusTraversalKeysEnabled(false);
    
    // Moves focus in the fixed order combo box, username, password, OK, Cancel and back to the
    // combo box; every Tab press takes the same forward step.
    KeyAdapter keyAdapter = new KeyAdapter() {
      public void keyPressed(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_TAB) {
          if (keyEvent.getSource() == cmbToolName) {
            txtUsername.requestFocusInWindow();
          } else if (keyEvent.getSource() == txtUsername) {
            txtPassword.requestFocusInWindow();
          } else if (keyEvent.getSource() == txtPassword) {
            okButton.requestFocusInWindow();
          } else if (keyEvent.getSource() == okButton) {
            cancelButton.requestFocusInWindow();
          } else if (keyEvent.getSource() == cancelButton) {
            cmbToolName.requestFocusInWindow();
          }
        }
      }
    }; 
    cmbToolName.addKeyListener(keyAdapter);
    txtUsername.addKeyListener(keyAdapter);
    txtPassword.addKeyListener(keyAdapter);
    okButton.addKeyListener(keyAdapter);
    cancelButton.addKeyListener(keyAdapter);
  }

  public CrToolClientContext getSelectedCrToolClientContext()
  {
    // Returns null when the model has no selection, for example with an empty context list.
    return (CrToolClientContext)comboBoxModel.getSelectedItem();
  }

  public String getSelectedToolName() {
    // Requires a selected context, since the result is dereferenced directly.
    return getSelectedCrToolClientContext().getToolName();
  }

  public String getUserName() {
    return txtUsername.getText();
  }

  public char[] getPassword() {
    return txtPassword.getPassword();
  }
  
  /**
   * True when the password field no longer equals the selected context's encoded password that the
   * item listener put there; an untouched field compares equal character by character.
   */
  public boolean isPasswordModified() {
    CrToolClientContext context = (CrToolClientContext)comboBoxModel.getSelectedItem();
    String encodedPassword = context.getEncodedPassword();
    return !Arrays.equals(getPassword(), encodedPassword.toCharArray());
  }

  /**
   * Lays out three label and field rows (tool, username, password), where only the field column
   * takes extra width, and a right-aligned OK and Cancel pair below.
   */
  private void build() {
    final JLabel lblToolName = new JLabel(GuiTools.getFormattedLabel("OptionsDialogCategoryCr"));
    final JLabel lblUserName = new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_TOOL_USERNAME_LABEL"));
    final JLabel lblPassword =  new JLabel(GuiTools.getFormattedLabel("OPTIONS_CR_TOOL_PASSWORD_LABEL"));
    
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    GridBagLayout gbl_contentPanel = new GridBagLayout();
    gbl_contentPanel.columnWidths = new int[]{0, 0, 0};
    gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0};
    // The trailing Double.MIN_VALUE entries are the usual GridBagLayout filler for the unused last
    // column and row.
    gbl_contentPanel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
    gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
    contentPanel.setLayout(gbl_contentPanel);
    GridBagConstraints gbc_lblToolName = new GridBagConstraints();
    gbc_lblToolName.anchor = GridBagConstraints.WEST;
    gbc_lblToolName.insets = new Insets(0, 0, 5, 5);
    gbc_lblToolName.gridx = 0;
    gbc_lblToolName.gridy = 0;
    contentPanel.add(lblToolName, gbc_lblToolName);
    GridBagConstraints gbc_cmbToolName = new GridBagConstraints();
    gbc_cmbToolName.insets = new Insets(0, 0, 5, 0);
    gbc_cmbToolName.fill = GridBagConstraints.HORIZONTAL;
    gbc_cmbToolName.gridx = 1;
    gbc_cmbToolName.gridy = 0;
    contentPanel.add(cmbToolName, gbc_cmbToolName);
    GridBagConstraints gbc_lblUserName = new GridBagConstraints();
    gbc_lblUserName.anchor = GridBagConstraints.WEST;
    gbc_lblUserName.insets = new Insets(0, 0, 5, 5);
    gbc_lblUserName.gridx = 0;
    gbc_lblUserName.gridy = 1;
    contentPanel.add(lblUserName, gbc_lblUserName);
    GridBagConstraints gbc_txtUsername = new GridBagConstraints();
    gbc_txtUsername.insets = new Insets(0, 0, 5, 0);
    gbc_txtUsername.fill = GridBagConstraints.HORIZONTAL;
    gbc_txtUsername.gridx = 1;
    gbc_txtUsername.gridy = 1;
    contentPanel.add(txtUsername, gbc_txtUsername);
    // Replaces the 20 columns given at construction as the preferred width; with fill HORIZONTAL
    // the field still stretches to the column.
    txtUsername.setColumns(10);
    GridBagConstraints gbc_lblPassword = new GridBagConstraints();
    gbc_lblPassword.anchor = GridBagConstraints.WEST;
    gbc_lblPassword.insets = new Insets(0, 0, 0, 5);
    gbc_lblPassword.gridx = 0;
    gbc_lblPassword.gridy = 2;
    contentPanel.add(lblPassword, gbc_lblPassword);
    GridBagConstraints gbc_txtPassword = new GridBagConstraints();
    gbc_txtPassword.fill = GridBagConstraints.HORIZONTAL;
    gbc_txtPassword.gridx = 1;
    gbc_txtPassword.gridy = 2;
    contentPanel.add(txtPassword, gbc_txtPassword);
    txtPassword.setColumns(10);
    
    {
      JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(1, 2, 2, 2));
			panel.add(okButton);
      // Makes Enter in the dialog press OK, which runs actionPerformed just like a click.
      this.getRootPane().setDefaultButton(okButton);
			panel.add(cancelButton);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
			buttonPane.add(panel);
      getContentPane().add(buttonPane, BorderLayout.SOUTH); 
    }
      
  }

  /**
   * Any source other than OK records false; either way the dialog is only hidden, not disposed, so
   * its fields stay readable afterwards.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      isUserSelectedOk = true;
    } else {
      isUserSelectedOk = false;
    }
    setVisible(false);
  }

  public boolean hasUserSelectedOk() {
    return isUserSelectedOk;
  }

  /**
   * Modal showing makes setVisible block until actionPerformed hides the dialog, so the caller can
   * read hasUserSelectedOk as soon as this returns.
   */
  public void showDialog() {
    setModal(true);
    this.pack();
    // Keeps the dialog at least 350 pixels wide: a packed width of 300 becomes 350 while the
    // packed height is kept.
    if (this.getWidth() < 350)
    	this.setSize(350, this.getHeight());
    // A null reference centers the dialog on the screen.
    this.setLocationRelativeTo(null);
    this.cmbToolName.requestFocusInWindow();
    setVisible(true);    
  }
}
