/*
 * Autocompletes typed text in an editable release combo box against a sorted list of active
 * release names, and mirrors the chosen name as a selection in the combo's release tree. Key
 * releases copy the editor text into a hidden search field. Its document events drive changed,
 * which finds the next case-insensitive prefix match through getNextMatch; changeSelection then
 * writes the match back into the editor with the completed tail highlighted. leadSelectionRow is
 * shared state that records the last matched index, so Page Up and Page Down step through further
 * matches. The release list loads on a pool thread at construction and reloads whenever the
 * database cache reports changed choices.
 */
package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.models.ReleaseObjectAttributeValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Version("%full_filespec: ReleaseTreeComboAutocompletor.java,BJ#20:java:J#1 %")
public class ReleaseTreeComboAutocompletor implements DocumentListener, KeyListener, ChoicesListener, Cleanable {
    /**
     * Matches equal to this label are never written into the editor; see changeSelection.
     */
    private static final String NO_RESULTS_LABEL = GuiTools.getLabel("ExplorerPaneNoQueryResults");

    private final JTextArea searchField;
    private final ReleaseSelectionComboBox releaseSelectionComboBox;
    /**
     * Replaced as a whole by the background load. Until that finishes, searches see the previous
     * list, which is empty at construction, and changed returns false without touching the editor.
     */
    private List<String> activeReleases;

    private final JTree releaseTree;
    private final DefaultMutableTreeNode activeReleasesNode;
    /**
     * Index into activeReleases of the most recent match; changed starts each search here, offset
     * by one step in the paging direction.
     */
    private int leadSelectionRow;
    private final JTextComponent comboEditor;


    /**
     * Constructor
     * @param releaseSelectionComboBox a ReleaseSelectionComboBox object
     */
    public ReleaseTreeComboAutocompletor(ReleaseSelectionComboBox releaseSelectionComboBox) {
        // The search field is never displayed; it only holds the typed prefix and fires document
        // events for this class.
        this.searchField = new JTextArea();
        this.activeReleases = Factories.arrayList();
        this.leadSelectionRow = 1;

        if (releaseSelectionComboBox == null) {
            throw new IllegalArgumentException("The releaseSelectionComboBox argument cannot be null");
        }

        // Runs asynchronously, so the constructor returns before the list is filled.
        populateAutocompleteItems();

        this.releaseSelectionComboBox = releaseSelectionComboBox;
        this.releaseTree = this.releaseSelectionComboBox.getReleaseTree();
        this.activeReleasesNode = ((ReleaseTree) this.releaseTree).getActiveReleasesNode();
        this.comboEditor = (JTextComponent) this.releaseSelectionComboBox.getEditor().getEditorComponent();

        // An editable combo receives keys in its editor component rather than in the combo itself,
        // so the listener goes where typing arrives.
        if (this.releaseSelectionComboBox.isEditable()) {
            this.releaseSelectionComboBox.getEditor().getEditorComponent().addKeyListener(this);
        } else {
            this.releaseSelectionComboBox.addKeyListener(this);
        }

        this.searchField.getDocument().addDocumentListener(this);
        this.searchField.addKeyListener(this);
        // Registration is undone by cleanup, which removes only this listener.
        CcmClient.getDBCache().addChoicesListener(this);
    }

    private void populateAutocompleteItems() {
        ThreadPool.service().execute(new Runnable() {

            public void run() {
                try { // try to retrieve values from database
                    // Sorting puts the forward and backward walks of getNextMatch in alphabetical
                    // order.
                    activeReleases = Factories.arrayList(CcmClient.getDBCache().getActiveReleases());
                    Collections.sort(activeReleases);
                } catch (CcmException e) { // ignore the exception  // NOPMD
                    // A failed load leaves no choices, which turns autocompletion off rather than
                    // keeping stale names.
                    activeReleases = Factories.arrayList();
                }
            }
        });
    }

    /**
     * Each edit of the search field reruns the search from the last match, then pushes the
     * resulting editor text into the value model.
     */
    public void insertUpdate(DocumentEvent e) {
        changed(null);
        updateValueModel();
    }

    public void removeUpdate(DocumentEvent e) {
        changed(null);
        updateValueModel();
    }

    public void changedUpdate(DocumentEvent e) { // NOPMD
    }

    /**
     * Either branch hands the model the editor's full text, including any highlighted completion.
     */
    private void updateValueModel() {
        ValueModel valueModel = this.releaseSelectionComboBox.getModel().getAttributeValueModel();

        if (valueModel instanceof ReleaseObjectAttributeValueModel) {
            ((ReleaseObjectAttributeValueModel) valueModel).setValue(this.comboEditor.getText(), true);
        } else {
            valueModel.setValue(this.comboEditor.getText());
        }
    }

    public void keyPressed(KeyEvent e) { // NOPMD
    }

    public void keyTyped(KeyEvent e) { // NOPMD
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e) {
        // ignore keys released while only control is held
        if (e.getModifiers() == InputEvent.CTRL_MASK) {
            return;
        }

        int keyCode = e.getKeyCode();

        // Navigation and modifier keys return at once, so moving the caret or pressing Shift never
        // restarts a search.
        switch (keyCode) { // handle special keys
        case KeyEvent.VK_UP:
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_END:
        case KeyEvent.VK_CAPS_LOCK:
        case KeyEvent.VK_SHIFT:
        case KeyEvent.VK_CONTROL:
        case KeyEvent.VK_ALT:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ESCAPE:
        case KeyEvent.VK_WINDOWS:
        case KeyEvent.VK_CONTEXT_MENU:
            return;
        case KeyEvent.VK_DELETE:
        case KeyEvent.VK_ENTER:
            // Enter falls through into the Insert/Backspace case, so the model is updated after
            // the tree selection.
            if (keyCode == KeyEvent.VK_ENTER) { // pressed enter --> select the result on tree
                selectAutocompletedValueOnTree(this.comboEditor.getText());
            }
        // These keys only update the model; they do not copy the editor text into the search
        // field, so no new search runs.
        case KeyEvent.VK_INSERT:
        case KeyEvent.VK_BACK_SPACE:
            updateValueModel();
            return;
        // Paging moves leadSelectionRow one step before searching, giving the previous or next
        // release that shares the typed prefix.
        case KeyEvent.VK_PAGE_UP:
            changed(Position.Bias.Backward);
            updateValueModel();
            break;
        case KeyEvent.VK_PAGE_DOWN:
            changed(Position.Bias.Forward);
            updateValueModel();
            break;
        case KeyEvent.VK_SPACE:
            // A space typed at the end of the text does not update the model here.
            if (this.comboEditor.getCaretPosition() < this.comboEditor.getText().length()) {
                updateValueModel();
            }

            break;
        default:
            try {
                if (this.releaseSelectionComboBox.isEditable()) {
                    // check if selection is present
                    if (this.comboEditor.getSelectedText() == null || this.comboEditor.getSelectedText().equals("")) {
                        // Copying the editor text into the search field fires the document
                        // listener synchronously, which runs the search. An
                        // IllegalArgumentException raised by getNextMatch reaches the catch below
                        // and ends the handling.
                        this.searchField.setText(this.comboEditor.getText());
                    } else { // if it is, uppercase the character
                        // While a completion is highlighted, only the typed character is appended,
                        // upper-cased; matching ignores case anyway.
                        this.searchField.append("" + Character.toUpperCase(e.getKeyChar()));
                    }
                }
            } catch (IllegalArgumentException ex) {
                return;
            }
            break;
        }
    }

    private void changed(Position.Bias direction) {
        changed(this.searchField.getText(), direction);
    }

    /**
     * Function to handle value changed in search field.
     * @param input The input in the search field
     * @param direction The position bias for the search
     * @return <code>true</code> if input was found, <code>false</code> otherwise.
     */
    private boolean changed(String input, Position.Bias direction) {
        if (this.activeReleases.isEmpty()) {
            return false;
        }

        boolean wrap = true;
        int n = this.activeReleases.size();
        int startingIndex = 0;

        if (direction != null) {
            startingIndex = (direction == Position.Bias.Forward) ? 1 : -1;
        }

        // Adding n keeps the sum non-negative before the modulo. For example, with n = 5,
        // leadSelectionRow 0 paging backward gives (0 - 1 + 5) % 5 = 4, and leadSelectionRow 4
        // paging forward gives 0.
        startingIndex = (this.leadSelectionRow + startingIndex + n) % n;

        // For an index outside the list, the search starts at 0 and wrap is turned off, so the
        // branch below retries from the top.
        if ((startingIndex < 0) || (startingIndex >= this.activeReleases.size())) {
            wrap = false;
            startingIndex = 0;
        }

        String value = getNextMatch(input, startingIndex, direction);

        if (value != null) {
            changeSelection(value, true); // $JL-EXC$
            return true;
        } else if (!wrap) {
            value = getNextMatch(input, 0, direction);

            if (value != null) {
                changeSelection(value, true); // $JL-EXC$
                return true;
            }
        } else {
            // With no match anywhere, the row resets and the editor shows the raw input with
            // nothing highlighted and no tree selection; setAutoCompleted(false) marks it as not
            // completed.
            this.leadSelectionRow = 0;
            changeSelection(input, false); // $JL-EXC$

            return false;
        }

        return false;
    }

    private void changeSelection(String value, boolean select) {
        // The no-results label and a non-editable combo are skipped entirely, leaving editor,
        // model and tree untouched.
        if (!value.equals(NO_RESULTS_LABEL) && this.releaseSelectionComboBox.isEditable()) {
            this.releaseSelectionComboBox.getModel().setSelectedItem(value);

            int start = this.comboEditor.getCaretPosition();
            int searchTextLength = this.searchField.getText().length();

            this.comboEditor.setText(value);

            // Highlights everything after the typed prefix. For example, search text "rel" (3
            // chars) completed to "REL_2" selects "_2", so the next typed key replaces only the
            // completion.
            this.comboEditor.select(searchTextLength, this.comboEditor.getText().length());

            // When the match is no longer than the prefix, nothing is highlighted, so the caret
            // goes back where the user had it.
            if (this.comboEditor.getSelectedText() == null && this.comboEditor.getCaretPosition() != start) {
                this.comboEditor.setCaretPosition(start);
            }

            if (select) { // select value on tree also
                selectAutocompletedValueOnTree(value);
            }

            // update for "validateOnFocusLost"
            this.releaseSelectionComboBox.setAutoCompleted(select);
        }
    }

    /**
     * function to select on the tree the result of an autocompletion
     * @param value result of autocompletion
     */
    private void selectAutocompletedValueOnTree(String value) {
        // User objects of scanned nodes are cast to String, so any node holding another type
        // throws ClassCastException.
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.releaseTree.getModel().getRoot();

        // just in case, use rootNode too, not only activeReleases node
        // when folder (delimiter) is empty, root node children are package leaves
        if (rootNode != null) {
            Enumeration<?> rootEnum = rootNode.children();

            while (rootEnum.hasMoreElements()) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) rootEnum.nextElement();

                // Root-level leaves need an exact match and take precedence over anything under
                // the active releases node.
                if (treeNode.isLeaf() && ((String) treeNode.getUserObject()).equals(value)) {
                    this.releaseTree.setSelectionPath(new TreePath(treeNode.getPath()));
                    return;
                }
            }
        }

        if (this.activeReleasesNode != null) {
            // A delimiter at index 0, or no delimiter, means the value has no folder part. For
            // example, "F" + delimiter + "P" splits into folder "F" and package "P".
            int index = value.indexOf(CcmClient.getReleaseDelimiter());
            // split into folder and package when there is a delimiter
            String folderValue = (index > 0) ? value.substring(0, index) : null;
            String packageValue = (index > 0) ? value.substring(index + 1) : value;

            // The active releases node is expanded before searching, so the selected path is
            // visible.
            this.releaseTree.expandPath(new TreePath(this.activeReleasesNode.getPath()));
            Enumeration<?> activeReleasesEnum = this.activeReleasesNode.children();

            if (folderValue != null) {
                while (activeReleasesEnum.hasMoreElements()) {
                    DefaultMutableTreeNode folderNode = (DefaultMutableTreeNode) activeReleasesEnum.nextElement();

                    // Folder and package names match by suffix, and only the first matching folder
                    // is searched; the outer loop ends even if that folder holds no matching
                    // package.
                    if (((String) folderNode.getUserObject()).endsWith(folderValue)) {
                        this.releaseTree.expandPath(new TreePath(folderNode.getPath()));
                        // Explicitly notifies tree expansion listeners for the folder before its
                        // children are enumerated.
                        this.releaseTree.fireTreeExpanded(new TreePath(folderNode.getPath()));

                        Enumeration<?> folderEnum = folderNode.children();

                        while (folderEnum.hasMoreElements()) {
                            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) folderEnum.nextElement();

                            if (((String) treeNode.getUserObject()).endsWith(packageValue)) {
                                this.releaseTree.setSelectionPath(new TreePath(treeNode.getPath()));
                                break;
                            }
                        }

                        break;
                    }
                }
            } else {
                // Without a folder part, only direct children of the active releases node are
                // considered.
                while (activeReleasesEnum.hasMoreElements()) {
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) activeReleasesEnum.nextElement();
                    // this is a package, no matter what the folders have
                    if (((String) treeNode.getUserObject()).endsWith(packageValue)) {
                        this.releaseTree.setSelectionPath(new TreePath(treeNode.getPath()));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scans circularly from startIndex and returns the first release that starts with prefix,
     * ignoring case, recording its index in leadSelectionRow. Returns null after visiting each of
     * the n entries once.
     */
    private String getNextMatch(String prefix, int startIndex, Position.Bias direction) {
        int n = this.activeReleases.size();

        // Callers must pass an index within a non-empty list; with n = 0 every index is rejected.
        if ((prefix == null) || (startIndex < 0) || (startIndex >= n)) {
            throw new IllegalArgumentException();
        }

        // Start from the given index, comparing case-insensitively
        prefix = prefix.toUpperCase();

        int increment = 1;

        if ((direction != null) && (direction != Position.Bias.Forward)) {
            increment = -1;
        }

        // The loop stops when the index returns to startIndex. For example, n = 3 with start 2
        // walking backward visits 2, 1, 0.
        for (int index = startIndex; true;) {
            String value = this.activeReleases.get(index);

            if (value.toUpperCase().startsWith(prefix)) {
                this.leadSelectionRow = index;

                return value;
            }

            // Wrap around at boundaries
            index = (index + increment + n) % n;

            if (index == startIndex) {
                break;
            }
        }

        return null;
    }

    /**
     * Both events reload the full list in the background; leadSelectionRow is kept and may then
     * point at a different name.
     */
    public void refreshChoices(ChoicesUpdatedEvent ev) {
        populateAutocompleteItems();
    }

    public void updateChoices(ChoicesUpdatedEvent ev) {
        populateAutocompleteItems();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.util.Cleanable#cleanup()
     */
    public void cleanup() {
        // Only the cache listener is removed; the key and document listeners stay attached to
        // their components.
        CcmClient.getDBCache().removeChoicesListener(this);
    }
}
