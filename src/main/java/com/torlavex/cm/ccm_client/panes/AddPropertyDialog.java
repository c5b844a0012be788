/*
 * Asks the user for one or more property names in a modal single-field dialog and returns them as
 * a list. getProperties builds a fresh SingleItemPromptDialog, blocks in show() until OK or Cancel
 * hides it, then reads and splits the field and disposes the dialog. Cancel, Escape and closing
 * the window all clear the field before hiding, so they yield an empty list, while OK hides with
 * the text intact. The static field holds the dialog of the call in progress and is replaced on
 * each call.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

@Version("%full_filespec: AddPropertyDialog.java,J#13:java:UJ#1 %")
public class AddPropertyDialog {

  private static SingleItemPromptDialog propertiesDialog;

  /**
   * Never returns null: a cancelled dialog, or input made only of separators, gives an empty list.
   */
  public static Collection<String> getProperties(Component parent)
  {
    String title = GuiTools.getLabel("AddPropertyDialogTitle");
    // Uses the parent itself if it is a Frame, otherwise its nearest Frame ancestor. That ancestor
    // is null when none exists; the dialog then has no owner and is centred on screen.
    Frame frame = (parent instanceof Frame) ?
        (Frame) parent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
    propertiesDialog = new SingleItemPromptDialog(frame, title, true);
    propertiesDialog.pack();
    propertiesDialog.setLocationRelativeTo(frame);
    // Because the dialog is modal, show() blocks here until actionPerformed hides it.
    propertiesDialog.show();

    List<String> properties = new ArrayList<String>();
    String propertyValue = propertiesDialog.getSingleItemValue();
    if (propertyValue != null)
    {
      // Pipe, comma and space all separate names, and runs of them count as one separator, e.g.
      // "a|b, c" gives [a, b, c].
      StringTokenizer tokenizer = new StringTokenizer(propertyValue, "|, ");
      while (tokenizer.hasMoreTokens())
      {
        String property = tokenizer.nextToken();
        if (property.length() > 0)
          properties.add(property);
      }
    }
    // The dialog is disposed only after the value has been read, since getSingleItemValue reads
    // the live text field.
    propertiesDialog.dispose();

    return properties;
  }

  /**
   * The two constructors differ only in owner type and build the same content; getProperties uses
   * the Frame one.
   */
  static class SingleItemPromptDialog extends JDialog implements ActionListener
  {

    private static final long serialVersionUID = 1L;
    private JTextField propertyTextField;
    private JButton okButton;
    private JButton cancelButton;

    SingleItemPromptDialog(Dialog owner, String title, boolean modal)
    {
      super(owner, title, modal);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());

      JPanel guts = buildCenterPanel();
      contentPane.add(guts, BorderLayout.NORTH);

      JPanel buttonPane = buildBottomPanel();
      contentPane.add(buttonPane, BorderLayout.SOUTH);

      // Every resize snaps the height back to the preferred height, so the user can change the
      // width but not the height.
      addComponentListener( new ComponentAdapter()
      {
        public void componentResized(ComponentEvent evt)
        {
          packHeight();
        }
      });

      // Must come after buildBottomPanel, which creates okButton; before it the field would still
      // be null.
      getRootPane().setDefaultButton(okButton);
    }

    SingleItemPromptDialog(Frame owner, String title, boolean modal)
    {
      super(owner, title, modal);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());

      JPanel guts = buildCenterPanel();
      contentPane.add(guts, BorderLayout.NORTH);

      JPanel buttonPane = buildBottomPanel();
      contentPane.add(buttonPane, BorderLayout.SOUTH);

      addComponentListener( new ComponentAdapter()
      {
        public void componentResized(ComponentEvent evt)
        {
          packHeight();
        }
      });

      getRootPane().setDefaultButton(okButton);
    }

    public void actionPerformed(ActionEvent evt)
    {
      // OK hides without touching the text, leaving it for getProperties to read.
      if (evt.getSource() == okButton)
      {
        hide();
      }
      else if(evt.getSource() == cancelButton)
      {
        // Clearing the field is how Cancel is reported: getProperties sees empty text and returns
        // an empty list.
        propertyTextField.setText("");
        hide();
      }

    }

    protected JPanel buildCenterPanel()
    {
      JPanel p = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      // Instructions
      JLabel instructionsLabel = new JLabel(GuiTools.getLabel("AddPropertyDialogInstructions"));
      gbc.gridx = 0;
      gbc.gridy = 0;
      // The instruction label spans the whole first row; the prompt label and text field share the
      // second row.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 100;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(5,5,0,5);
      p.add(instructionsLabel, gbc);

      // Prompt label
      JLabel promptLabel = new JLabel(GuiTools.getFormattedLabel("AddPropertyDialogPrompt"));
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      gbc.weightx = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(5,5,0,5);
      p.add(promptLabel, gbc);

      // Properties list
      propertyTextField = new JTextField();
      // The tooltip text is a message pattern whose first argument is filled with the pipe
      // separator character.
      propertyTextField.setToolTipText(MessageFormat.format(GuiTools.getLabel("AddPropertyDialogTooltip"), "|"));
      gbc.gridx = 1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 100;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(5, 0, 0, 5);
      p.add(propertyTextField, gbc);
      // OK is enabled only while the field is non-empty, re-checked on each key release.
      propertyTextField.addKeyListener(new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          okButton.setEnabled(propertyTextField.getText().length() > 0);
        }
      });

      return p;
    }

    protected JPanel buildBottomPanel()
    {
      JPanel container = new JPanel(new BorderLayout());

      // The ok and cancel button will be in left-right order, but on a horizontal line.
      // To accomplish this easily, wrap them in another panel using a GridLayout
      JPanel p = new JPanel(new GridLayout(1, 2, 5, 0));
      p.setBorder(new EmptyBorder(5, 5, 5, 5));

      okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
      // Starts disabled because the field starts empty; the key listener enables it once text is
      // typed.
      okButton.setEnabled(false);
      okButton.addActionListener(this);
      p.add(okButton);

      cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
      cancelButton.setEnabled(true);
      cancelButton.addActionListener(this);
      p.add(cancelButton);

      // Escape anywhere inside the dialog goes through the Cancel button, so it clears the field
      // as well.
      getRootPane().registerKeyboardAction(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          cancelButton.doClick();
        }
      }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

      // Closing the window behaves like Cancel too.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          cancelButton.doClick();
        }
      });

      // Enter clicks OK. A disabled button ignores doClick, so Enter does nothing while the field
      // is empty.
      getRootPane().registerKeyboardAction(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          okButton.doClick();
        }
      }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

      // Placing the two-button grid EAST right-aligns it within the bottom strip.
      container.add(p, BorderLayout.EAST);
      return container;
    }

    public String getSingleItemValue()
    {
      return propertyTextField.getText();
    }

    public void packHeight()
    {
      Dimension size = getSize();
      Dimension prefSize = getPreferredSize();
      // Keeps the current width and takes only the preferred height.
      size.setSize(size.getWidth(), prefSize.getHeight());
      setSize(size);
    }

    public Dimension getPreferredSize()
    {
      Dimension size = super.getPreferredSize();
      // Enforces a 300-pixel minimum width, also for pack(). For example, a preferred width of 220
      // becomes 300, while 450 stays 450.
      if (size.width < 300)
        size.width = 300;
      return size;
    }
  }
}
