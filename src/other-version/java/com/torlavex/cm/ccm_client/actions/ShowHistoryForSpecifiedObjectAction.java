/*
 * Shows the history of a repository object or release that the user names in a modal dialog. The
 * dialog offers an object/release chooser and an editable combo box that completes typed prefixes
 * from recently used specs, which are kept as "|"-separated preference strings. Pressing OK runs
 * the spec query on a CcmSwingWorker; the releaseQuery field it sets picks the query, the result
 * template and the selection dialog. No match returns focus to the combo, one match is stored in
 * the recent list and handed to ShowHistoryAction, and several matches open a single-selection
 * dialog first.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectObjectDialog;
import com.torlavex.cm.ccm_client.panes.SelectReleaseDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MutableComboBoxModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Position;

/**
 * Action that prompts for an object or release spec and hands the single resolved item to
 * ShowHistoryAction.
 */
@Version("%full_filespec: ShowHistoryForSpecifiedObjectAction.java,J#34:java:UJ#1 %") 
public class ShowHistoryForSpecifiedObjectAction
    extends PromptAndActOnSingleObjectAbstractAction
{
  private static final long serialVersionUID = 1L;

  /**
   * changeSelection ignores a completion candidate equal to this label, so it never lands in the
   * editor.
   */
  private static final String NO_RESULTS_LABEL = GuiTools.getLabel("ExplorerPaneNoQueryResults");

  /**
   * Chooses between release and object querying; false by default. The OK worker sets it from the
   * chooser before querying, and getObjectsMatchingSpec, getResultMessageTemplate,
   * showSelectDialog and the result handler then read it.
   */
  private boolean releaseQuery;

  @Override
  protected String getTitle()
  {
    return GuiTools.getLabel("ShowHistoryTitle");
  }

  @Override
  protected String getInstructions()
  {
    return GuiTools.getLabel("ObjectSpecDialogForObjectLabel");
  }

  @Override
  protected String getPromptLabel()
  {
    return GuiTools.getLabel("ObjectSpecDialogForReleaseLabel");
  }

  @Override
  protected Collection<ClientObject> getObjectsMatchingSpec(String spec)
      throws CcmException
  {
    // Runs on the worker's background thread, so the repository lookup happens off the dialog's
    // event handling.
    if (releaseQuery)
    {
      return ClientRelease.getMatchingReleases(spec);
    }
    else
    {
      return ClientVersionedObject.getMatchingObjects(spec);
    }
  }

  @Override
  protected String getResultMessageTemplate()
  {
    // The template gets the match count filled in by the result handler, so release and object
    // queries report their counts with different wording.
    return releaseQuery ? QueryHelper.getResultTemplate(QueryType.RELEASE_QUERY) : QueryHelper
        .getResultTemplate(QueryType.OBJECT_QUERY);
  }

  @Override
  protected void actOnSingleObject(Object object) throws CcmException
  {
    // Reached from the worker's result handler after the spec dialog is disposed; the history
    // itself is shown by the shared ShowHistoryAction instance.
    GuiTools.assertEventDispatchThread();
    CcmActionSet.getAction(ShowHistoryAction.class).performAction(object);
  }

  @Override
  protected ClientObject showSelectDialog(Component parent, Collection<? extends ClientObject> initialItems)
  {
    // Return code of whichever dialog was shown; the branch below reads the selection through the
    // common SelectDialog type.
    int retCode;
    SelectDialog selectDialog;

    if (releaseQuery)
    {
      SelectReleaseDialog releaseDialog = new SelectReleaseDialog();
      // In release mode the query results are expected to be ClientRelease instances, so the
      // collection is cast with a checked cast before being passed to the release dialog.
      retCode = releaseDialog.showDialog(parent, GuiTools.getLabel("SelectReleaseDialogTitle"), GuiTools.getLabel("SelectReleaseDialogForHistoryReasonLabel"),
          SelectDialog.SelectionMode.SINGLE, GenericsUtils.checkedCollectionCast(ClientRelease.class, initialItems));
      selectDialog = releaseDialog;
    }
    else
    {
      SelectObjectDialog objectDialog = new SelectObjectDialog();
      retCode = objectDialog.showDialog(parent, GuiTools.getLabel("SelectObjectDialogForHistoryReasonLabel"),
          SelectDialog.SelectionMode.SINGLE, initialItems);
      selectDialog = objectDialog;
    }

    // 1 means the user confirmed the selection
    if (retCode == 1)
    {
      // Single selection mode, so the first selected object is the only one.
      return (ClientObject) selectDialog.getSelectedObjects().iterator().next();
    }

    // A null return tells the caller that the user backed out, and the caller puts focus back on
    // the combo.
    return null;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
		// A new dialog is built on each invocation, so the recent-value lists are reloaded from
		// preferences every time.
		ObjectSpecDialog dialog = new ObjectSpecDialog(GuiTools.getFocusFrame());

		// The dialog is modal (constructed with true), so this call blocks until the dialog is
		// disposed by OK, Cancel or Escape.
		dialog.setVisible(true);
  }

  /**
   * Modal prompt dialog that listens to its own OK and Cancel buttons.
   */
  private class ObjectSpecDialog extends JDialog
      implements ActionListener
  {
    private final String FOR_OBJECT = GuiTools.getLabel("ObjectSpecDialogForObjectChoice");
    private final String FOR_RELEASE = GuiTools.getLabel("ObjectSpecDialogForReleaseChoice");

    /**
     * Tooltip texts for the spec combo, with the client's version or release delimiter filled into
     * the help template.
     */
    private final String HELP_FOR_OBJECT = MessageFormat.format(GuiTools.getLabel("ObjectSpecDialogObjectHelp"),
        CcmClient.getVersionDelimiter());
    private final String HELP_FOR_RELEASE = MessageFormat.format(GuiTools.getLabel("ObjectSpecDialogReleaseHelp"),
        CcmClient.getReleaseDelimiter());

    /**
     * Choose whether user will query object or release
     */
    private JComboBox historyTypeChooser;

    /**
     * This is the field where the user types the object spec string. When the OK
     * button is pressed, the entered object spec is sent to the repository in a
     * separate thread.
     */
    private JComboBox objectCombo;

    /**
     * When the user presses this button, a query will be sent to the
     * repository.
     */
    private JButton okButton;

    /**
     * This button just closes the dialog.
     */
    private JButton cancelButton;

    /**
     * Used to display status messages.
     */
    private StatusLine statusLine;

    /** Handles error messages. */
    private final ErrorSupport myErrorSupport;

    /**
     * Marks the dialog as busy while a query is running.
     */
    private final BusyWindowDecorator busyDecorator;

    /**
     * The combo's editor text field; key handling and completion read and rewrite its text and
     * selection directly.
     */
    private JTextField editor;

    /**
     * Recent values loaded once when the panel is built; storeHistory checks against these lists,
     * and entries stored during this dialog's life are not added to them.
     */
    private List<String> recentReleaseValues;
    private List<String> recentObjectValues;
    /**
     * Row of the last completion match in the current recent list, used as the starting point of
     * the next search; getNextMatch updates it on a match and changed resets it to 0 when nothing
     * matches.
     */
    private int leadSelectionRow = 1;

    /**
     * The model underlying the object combo box.
     */
    private final MutableComboBoxModel objectComboModel = new DefaultComboBoxModel();

    /**
     * Holds the prefix typed by the user, used for completion; never shown.
     */
    private final JTextArea searchField = new JTextArea();

    /**
     * The order matters: the panels must be built first because they create okButton and
     * statusLine, which the default button, ErrorSupport listener and busy decorator below use.
     */
    public ObjectSpecDialog(Frame owner)
    {
      super(owner, true);

      this.setTitle(ShowHistoryForSpecifiedObjectAction.this.getTitle());

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(buildCenterPanel(), BorderLayout.NORTH);
      contentPane.add(buildBottomPanel(), BorderLayout.SOUTH);

      getRootPane().setDefaultButton(okButton);
      // OK starts enabled only if the model already has a selected item from the recent values.
      okButton.setEnabled(objectComboModel.getSelectedItem() != null);
      AbstractAction exitAction = new AbstractAction()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          ObjectSpecDialog.this.dispose();
        }
      };
      // Escape anywhere in the dialog disposes it, the same as Cancel.
      getRootPane().registerKeyboardAction(exitAction, "Exit", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
          JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

      pack();
      this.setLocationRelativeTo(owner);

      // After a user resize the height snaps back to the preferred height while the chosen width
      // is kept.
      addComponentListener(new ComponentAdapter()
      {
        @Override
        public void componentResized(ComponentEvent e)
        {
          packHeight();
        }
      });

      // Worker errors are reported both on the dialog's status line and through the client's
      // message manager.
      myErrorSupport = new ErrorSupport();
      
      myErrorSupport.addErrorListener(statusLine);
      myErrorSupport.addErrorListener(CcmClient.getMessageManager());

      // The busy decorator works on the glass pane and status line while a query runs.
      busyDecorator = new BusyWindowDecorator(getGlassPane(), statusLine);
    }

    /**
     * Builds the panel used as the content pane for the dialog.
     * 
     * @return the panel
     */
    protected JPanel buildCenterPanel()
    {
      // A single constraints object is reused for every row, so each row resets all the fields it
      // depends on: instructions at row 0, prompt at row 1, chooser and combo at row 2.
      JPanel instructionsPanel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();

      JLabel label = new JLabel(getInstructions());

      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 100;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 0, 5);
      instructionsPanel.add(label, constraints);

      label = new JLabel(getPromptLabel());
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 100;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 5, 0, 5);
      instructionsPanel.add(label, constraints);

      historyTypeChooser = new JComboBox();

      historyTypeChooser.addItem(FOR_OBJECT);
      historyTypeChooser.addItem(FOR_RELEASE);
      // JComboBox fires this listener for both the deselected and the selected item, so the reload
      // runs twice per switch; each run empties the model and refills it from the chosen mode's
      // recent list, so the result is the same.
      historyTypeChooser.addItemListener(new ItemListener()
      {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
          if (historyTypeChooser.getSelectedItem().equals(FOR_RELEASE))
          {
            ((DefaultComboBoxModel) objectComboModel).removeAllElements();
            objectCombo.setToolTipText(HELP_FOR_RELEASE);
            ComboBoxes.addAllToComboBox(objectComboModel, recentReleaseValues);
          }
          else
          {
            if (historyTypeChooser.getSelectedItem().equals(FOR_OBJECT))
            {
              ((DefaultComboBoxModel) objectComboModel).removeAllElements();
              objectCombo.setToolTipText(HELP_FOR_OBJECT);
              ComboBoxes.addAllToComboBox(objectComboModel, recentObjectValues);
            }
          }
          // Re-evaluated after the refill because the new list may leave no selected item.
          okButton.setEnabled(objectComboModel.getSelectedItem() != null);
          cancelButton.requestFocus();
        }
      });

      JPanel comboPanel = new JPanel(new BorderLayout());

      // Each mode has its own preference key; storeHistory and updateRecentlyUsedListPreference
      // write to the same keys.
      recentReleaseValues = getRecentValues("db.user.recent.history.releases");
      recentObjectValues = getRecentValues("db.user.recent.history.objects");
      // The chooser starts on the object choice (its first item), so the model is filled with
      // recent object specs.
      ComboBoxes.addAllToComboBox(objectComboModel, recentObjectValues);
      objectCombo = new JComboBox(objectComboModel);
      objectCombo.setToolTipText(HELP_FOR_OBJECT);
      objectCombo.setEditable(true);

      ComboBoxes.setComboMaxRowCount(objectCombo, null);
      // The editor is cast to JTextField because the key and completion code need its selection
      // and caret methods.
      editor = (JTextField) objectCombo.getEditor().getEditorComponent();
      editor.addKeyListener(new KeyAdapter()
      {
        @Override
        public void keyReleased(KeyEvent e)
        {
          switch (e.getKeyCode())
          {
          // Deletion keys return before the copy and also skip the OK-button update at the end of
          // the handler.
          case KeyEvent.VK_BACK_SPACE:
          case KeyEvent.VK_DELETE:
          case KeyEvent.VK_INSERT:
          {
            return;
          }
          // Navigation and modifier keys break out without copying text, so moving the caret does
          // not start a new completion.
          case KeyEvent.VK_TAB:
          case KeyEvent.VK_SHIFT:
          case KeyEvent.VK_CONTROL:
          case KeyEvent.VK_ALT:
          case KeyEvent.VK_CAPS_LOCK:
          case KeyEvent.VK_ESCAPE:
          case KeyEvent.VK_END:
          case KeyEvent.VK_HOME:
          case KeyEvent.VK_LEFT:
          case KeyEvent.VK_UP:
          case KeyEvent.VK_RIGHT:
          case KeyEvent.VK_DOWN:
          case KeyEvent.VK_WINDOWS:
          case KeyEvent.VK_CONTEXT_MENU:
          {
            break;
          }
          default:
          {
            try
            {
              // only take over the typed text while no completion is selected
              if (JavaUtils.isEmpty(editor.getSelectedText()) == true)
              {
                // Copying into the hidden searchField fires its document listener, which runs
                // completion at once. A non-empty selection is the completed suffix from
                // changeSelection, so the text is not copied while it is shown; typing over it
                // clears the selection and the next key copies again.
                searchField.setText(editor.getText());
              }
            }
            catch (IllegalArgumentException ex)
            {
              // ignored
            }
            break;
          }
          } // switch

          // OK is enabled only for non-blank editor text, for example "  " leaves it disabled.
          okButton.setEnabled(editor.getText() != null && !editor.getText().trim().equals(""));
        }
      });

      objectCombo.getPreferredSize().height = historyTypeChooser.getPreferredSize().height;
      comboPanel.add(historyTypeChooser, BorderLayout.WEST);
      comboPanel.add(objectCombo, BorderLayout.CENTER);

      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.weightx = 100;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(5, 5, 0, 5);
      instructionsPanel.add(comboPanel, constraints);

      // Every edit of searchField starts a completion with no bias, which means a forward search
      // from the last matched row.
      DocumentListener documentListener = new DocumentListener()
      {
        @Override
        public void changedUpdate(DocumentEvent de)
        {
          changed(null);
        }

        @Override
        public void insertUpdate(DocumentEvent de)
        {
          changed(null);
        }

        @Override
        public void removeUpdate(DocumentEvent de)
        {
          changed(null);
        }
      };

      searchField.getDocument().addDocumentListener(documentListener);

      return instructionsPanel;
    }

    /**
     * Picks the recent list that belongs to the current chooser mode and completes the hidden
     * search text against it.
     */
    private void changed(Position.Bias bias)
    {
      if (historyTypeChooser.getSelectedItem().equals(FOR_RELEASE))
      {
        changed(searchField.getText(), bias, recentReleaseValues);
      }
      else
      {
        changed(searchField.getText(), bias, recentObjectValues);
      }
    }

    /**
     * Completes queryString to the first recent entry that starts with it, ignoring case, and does
     * nothing when the list is empty.
     */
    private void changed(String queryString, Position.Bias bias, List<String> matchList)
    {
      if (matchList.isEmpty())
      {
        return;
      }

      boolean inRange = true;
      // Locate the row to start the search from: the current
      // selection row + a delta given by the bias.
      //
      int delta = 0;
      int itemCount = matchList.size();

      if (bias != null)
      {
        delta = (bias == Position.Bias.Forward) ? 1 : -1;
      }

      // Adding itemCount before the modulo keeps the row non-negative for a backward bias.
      // Example: 3 items, leadSelectionRow 0, backward gives (0 - 1 + 3) % 3 = 2; with no bias and
      // leadSelectionRow 1 the start is 1.
      int startingRow = (leadSelectionRow + delta + itemCount) % itemCount;

      if (startingRow < 0 || startingRow >= matchList.size())
      {
        startingRow = 0;
        inRange = false;
      }

      // An empty query skips the search and falls through, which resets the lead row and clears
      // the completion.
      if (!queryString.equals(""))
      {
        // If there is a match, then update the interface
        // and return.
        String candidate = getNextMatch(queryString, startingRow, bias, matchList);

        if (candidate != null)
        {
          changeSelection(candidate, true);

          return;
        }
        else if (!inRange)
        {
          // Search again from the first row:
          candidate = getNextMatch(queryString, 0, bias, matchList);
          if (candidate != null)
          {
            changeSelection(candidate, true);
            return;
          }
        }
      }

      // No match was found, keep the typed text.
      leadSelectionRow = 0;
      // With no match the editor keeps exactly what was typed, and the model's selected item
      // becomes that text.
      changeSelection(queryString, false);
    }

    /**
     * Puts candidate into the model and editor and highlights the part past the typed prefix, so
     * the next keystroke replaces the suggestion.
     */
    private void changeSelection(String candidate, boolean set)
    {
      if (candidate.equals(NO_RESULTS_LABEL))
      {
        return;
      }

      // The OK handler reads the combo's selected item, so this becomes the spec that is queried,
      // even when it is not in the list.
      objectComboModel.setSelectedItem(candidate);

      // Save the caret location so it can be restored
      // after the editor has been given a new string.
      int caretPosition = editor.getCaretPosition();

      int selectPosition = searchField.getText().length();
      editor.setText(candidate);
      // Example: typed "ab", candidate "abcdef" selects positions 2 to 6, highlighting "cdef".
      // When the candidate equals the typed text the selection is empty.
      editor.select(selectPosition, editor.getText().length());

      // if nothing got selected, restore the caret position
      if (editor.getSelectedText() == null)
      {
        if (editor.getCaretPosition() != caretPosition)
        {
          // An empty selection would leave the caret at the end, so the caret the user had before
          // the text was replaced is put back.
          editor.setCaretPosition(caretPosition);
        }
      }

    }

    /**
     * Walks matchList circularly from startIndex and returns the first entry with a
     * case-insensitive prefix match, recording its row in leadSelectionRow; returns null after a
     * full cycle with no match.
     */
    private String getNextMatch(String prefix, int startIndex, Position.Bias bias, List<String> matchList)
    {
      String returnMe = prefix;
      int itemCount = matchList.size();

      if (prefix == null)
      {
        // Throws for a null prefix or an out-of-range start; the key handler catches these
        // exceptions.
        throw new IllegalArgumentException();
      }

      if ((startIndex >= 0) && (startIndex < itemCount))
      {
        String prefixCaseIns = prefix.toUpperCase();
        // Only a backward bias walks upward; no bias or a forward bias walks downward.
        int delta = (bias == null || bias == Position.Bias.Forward) ? 1 : -1;

        for (int k = startIndex; true;)
        {
          String current = matchList.get(k);

          if (current.toUpperCase().startsWith(prefixCaseIns))
          {
            leadSelectionRow = k;
            return current;
          }

          // Wraps around at either end, and the loop ends when it gets back to startIndex, so each
          // entry is checked once. Example: 3 items from start 1 checks rows 1, 2 and 0.
          k = (k + delta + itemCount) % itemCount;

          if (k == startIndex)
          {
            break;
          }
        }

        // No match found.
        return null;
      }
      else
      {
        throw new IllegalArgumentException();
      }
    }

    /**
     * Builds the south panel which contains the OK and Cancel buttons and the
     * status line.
     * 
     * @return the panel
     */
    protected JPanel buildBottomPanel()
    {
      // OK stays disabled until text is typed or a recent value is selected, and the dialog
      // handles both buttons in its own actionPerformed.
      JPanel southPanel = new JPanel(new BorderLayout());
      JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
      buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
      okButton.setEnabled(false);
      okButton.addActionListener(this);
      buttonPanel.add(okButton);

      cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
      cancelButton.setEnabled(true);
      cancelButton.addActionListener(this);
      buttonPanel.add(cancelButton);

      southPanel.add(buttonPanel, BorderLayout.EAST);

      JPanel statusLinePanel = new JPanel();
      statusLinePanel.setLayout(new BoxLayout(statusLinePanel, BoxLayout.X_AXIS));
      statusLinePanel.setBorder(BorderFactory.createEmptyBorder());

      statusLine = new StatusLine();
      statusLinePanel.add(statusLine);
      southPanel.add(statusLinePanel, BorderLayout.SOUTH);

      return southPanel;
    }

    /**
     * Handle user pressing the OK or Cancel button.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
      Object src = e.getSource();
      if (src == okButton)
      {
        // The spec is captured on the event thread before the worker starts, so the background
        // code and the history update use the same string.
        final String objectSpec = objectCombo.getSelectedItem().toString();
        statusLine.setStatusLineText(GuiTools.getNotification("QUERY_START"));
        // The worker shows the busy indicator while it runs and passes failures to the dialog's
        // ErrorSupport.
        new CcmSwingWorker<Collection<ClientObject>>(BusyIndicatorFactory.get(busyDecorator), myErrorSupport)
        {
          @Override
          public Collection<ClientObject> doInBackground() throws CcmException
          {
            // The mode is read from the chooser here, just before the query; everything that later
            // branches on releaseQuery uses this value.
            releaseQuery = historyTypeChooser.getSelectedItem().equals(FOR_RELEASE);
            return getObjectsMatchingSpec(objectSpec);
          }

          @Override
          protected void updateInterfaceOnError(Throwable t)
          {
            // After a failed query the dialog stays open with focus on the spec field so it can be
            // edited.
            objectCombo.requestFocus();
          }

          @Override
          public void updateInterface(Collection<ClientObject> result)
          {
            statusLine.statusLineClear();
            int matchCount = result.size();
            String statusText = MessageFormat.format(getResultMessageTemplate(), matchCount);
            statusLine.setStatusLineText(statusText);

            // Several object matches that are all the same object are reduced to those equal to
            // the last element and handled as a single match; release queries are never reduced.
            if (!releaseQuery && matchCount > 1 && areAllObjectsSame(result))
            {
              List<ClientObject> _result = Factories.arrayList();
              _result.addAll(result);
              result.retainAll(Collections.singletonList(_result.get(_result.size() - 1)));
              _result.clear();
              matchCount = 1;
            }

            if (matchCount == 0)
            {
              objectCombo.requestFocus();
            }
            else if (matchCount == 1)
            {
              // The spec as the user typed it is stored, not the spec of the resolved object.
              storeHistory(objectSpec);

              try
              {
                // The dialog is disposed before the history is shown, so the history view does not
                // open beneath the modal prompt.
                dispose();
                actOnSingleObject(result.iterator().next());
              }
              catch (CcmException ex)
              {
                myErrorSupport.reportError(ex);
              }
            }
            else
            {
              // The select dialog is parented to this dialog; the spec stored in the recent list
              // is the chosen item's own spec rather than the typed text.
              ClientObject selected = showSelectDialog(ObjectSpecDialog.this, result);
              if (selected != null)
              {
                try
                {
                  storeHistory(selected.getObjectSpec());
                  dispose();
                  actOnSingleObject(selected);
                }
                catch (CcmException ex)
                {
                  myErrorSupport.reportError(ex);
                }
              }
              else
              {
                objectCombo.requestFocus();
              }
            }

          }
        }.execute();

      }
      else if (src == cancelButton)
      {
        dispose();
      }
    }

    /**
     * Adds a spec to the current mode's recent-list preference only if the list loaded for this
     * dialog lacks it, so using an existing entry again does not move it to the front.
     */
    private void storeHistory(String objectSpec)
    {
      // update preferences list of recently executed queries
      if (historyTypeChooser.getSelectedItem().equals(FOR_RELEASE))
      {
        if (!recentReleaseValues.contains(objectSpec))
        {
          updateRecentlyUsedListPreference(objectSpec, "db.user.recent.history.releases");
        }
      }
      else
      {
        if (!recentObjectValues.contains(objectSpec))
        {
          updateRecentlyUsedListPreference(objectSpec, "db.user.recent.history.objects");
        }
      }
    }

    /**
     * Keeps the current width and sets the height to the preferred height; called from the resize
     * listener.
     */
    public void packHeight()
    {
      Dimension size = getSize();
      Dimension preferredSize = getPreferredSize();
      size.setSize(size.getWidth(), preferredSize.getHeight());
      setSize(size);
    }

    /**
     * Returns true when every result is the same object as the first according to isSameObject,
     * and true for zero or one result.
     */
    private boolean areAllObjectsSame(Collection<ClientObject> result)
    {
      ClientCmObject nextLevelItemBefore = null;
      ClientCmObject nextLevelItem;
      for (ClientObject item : result)
      {
        if (nextLevelItemBefore == null)
        {
          nextLevelItemBefore = (ClientCmObject) item;
          continue;
        }
        try
        {
          nextLevelItem = (ClientCmObject) item;
          if (!nextLevelItemBefore.isSameObject(nextLevelItem))
          {
            return false;
          }
        }
        catch (CcmException e)
        {
          // A comparison that throws is reported and then passed over, so that item does not make
          // the result false.
          errorSupport.reportError(e);
        }
      }

      return true;
    }
  }

  /**
   * Writes queryString to the front of the "|"-separated preference list, dropping older copies of
   * it and capping the length at the ccm.history.limit.storage limit.
   */
  private void updateRecentlyUsedListPreference(String queryString, String preferenceName)
  {
    final int DEFAULT_LIMIT = 20;
    int maxRecentEntries = DEFAULT_LIMIT;

    String maxRecentEntriesValue = PreferencesManager.getInstance().getPreference(
        "ccm.history.limit.storage");

    try
    {
      // Integer.parseInt throws NumberFormatException for a null or non-numeric value, so a
      // missing limit preference also shows the message and keeps the default of 20.
      maxRecentEntries = Integer.parseInt(maxRecentEntriesValue);
    }
    catch (NumberFormatException e)
    {
      MessageManager.getInstance().showMessage(
          "Invalid preference value for ccm.history.limit.storage:" + maxRecentEntriesValue);
    }

    // a negative limit falls back to the default, zero clears the list
    if (maxRecentEntries < 0)
    {
      maxRecentEntries = DEFAULT_LIMIT;
    }
    else if (maxRecentEntries == 0)
    {
      // A limit of zero removes the stored list instead of storing just the new entry.
      PreferencesManager.getInstance().setPreference(preferenceName, null);
      return;
    }

    StringBuilder builder = new StringBuilder(queryString);

    // calculate how many we should take from the previous values
    String previousEntries = PreferencesManager.getInstance().getPreference(preferenceName);
    // With a limit of 1 only the new entry is kept, so the old entries are not read.
    if (previousEntries != null && maxRecentEntries != 1)
    {
      StringTokenizer tokenizer = new StringTokenizer(previousEntries, "|");

      Collection<String> pastEntries = Factories.arrayList();

      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken().trim();
        if (token.equals(queryString))
        {
          continue;
        }
        pastEntries.add(token);

        // Stops at limit - 1 old entries so that together with the new one the list holds the
        // limit. Example: limit 3, stored "a | b | c", new "b" gives "b | a | c".
        if (pastEntries.size() == (maxRecentEntries - 1))
        {
          break;
        }
      }

      for (String entry : pastEntries)
      {
        // Entries are joined with " | "; both readers trim the tokens, so the spaces do not end up
        // in values.
        builder.append(" | ");
        builder.append(entry);
      }
    }

    PreferencesManager.getInstance().setPreference(preferenceName, builder.toString());
  }

  /**
   * Reads a recent-value preference into a list of trimmed entries, keeping at most the configured
   * limit in stored order.
   */
  private List<String> getRecentValues(String preferenceName)
  {
    final int DEFAULT_LIMIT = 20;
    int maxRecentEntries = DEFAULT_LIMIT;

    String maxRecentEntriesValue = PreferencesManager.getInstance().getPreference(
        "ccm.history.limit.storage");

    try
    {
      maxRecentEntries = Integer.parseInt(maxRecentEntriesValue);

      if (maxRecentEntries < 0)
      {
        // A negative limit falls back to 20, the same as an unparsable one.
        maxRecentEntries = DEFAULT_LIMIT;
      }
    }
    catch (NumberFormatException e)
    {
      MessageManager.getInstance().showMessage(
          "Invalid preference value for ccm.history.limit.storage:" + maxRecentEntriesValue);
    }

    List<String> result = null;
    StringTokenizer tokenizer = null;
    final String previousEntriesList = PreferencesManager.getInstance().getPreference(preferenceName);

    // A missing preference or a zero limit yields an immutable empty list, which the dialog only
    // reads (size, get, contains).
    if (previousEntriesList != null && (maxRecentEntries > 0))
    {
      tokenizer = new StringTokenizer(previousEntriesList, "|");

      result = new ArrayList<String>(tokenizer.countTokens());

      while (tokenizer.hasMoreTokens())
      {
        result.add(tokenizer.nextToken().trim());

        // Example: with a limit of 2 and stored "x | y | z", the result is [x, y].
        if (result.size() == maxRecentEntries)
        {
          break;
        }
      }
    }
    else
    {
      result = Collections.emptyList();
    }

    return result;
  }
}
