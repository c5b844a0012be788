package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.components.tree.ReleaseTree;
import com.torlavex.cm.ccm_client.components.tree.ReleaseTreeComboAutocompletor;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * An extension of the {@link CustomPopupComboBox} which uses a tree to show a qualified ordering of the involved release strings.
 * 
 * 
 */
@Version("%full_filespec: ReleaseSelectionComboBox.java,BJ#16:java:J#1 %")
public class ReleaseSelectionComboBox extends CustomPopupComboBox implements Cleanable {

	/**
	 * The popup pane, tree and scroll pane are created together on the first call of
	 * getPopupContents and reused afterwards.
	 */
	private JComponent popupPane;
	private JTree releaseTree;
	private JComponent scrollPane;

	private final TreeClickHandler mouseListener;
	private final TreeMouseTracker mouseTracker;
	private boolean autoCompleted;
	private String prevSelectedRelease;
	private final ReleaseTreeComboAutocompletor releaseTreeComboAutocompletor;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            the {@link ReleaseSelectionComboBoxModel} for the {@link ReleaseSelectionComboBox}
	 * @param autocomplete
	 *            whether the combo box is editable
	 */

	public ReleaseSelectionComboBox(final ReleaseSelectionComboBoxModel model, boolean autocomplete) {
		super(model);
		// The popup pane is initialized on demand; force this now so that the
		// mouse listeners can be added.
		getPopupContents();
		// These listeners need releaseTree, which exists only because getPopupContents was called
		// above.
		mouseListener = new TreeClickHandler();
		mouseTracker = new TreeMouseTracker();
		releaseTree.addMouseMotionListener(mouseTracker);
		releaseTree.addMouseListener(mouseListener);
		setEditable(autocomplete);
		getEditor().getEditorComponent().addKeyListener(new TreeNavigationKeyListener());
					
		releaseTreeComboAutocompletor = new ReleaseTreeComboAutocompletor(this);
		// Focus gain selects the whole editor text so typing replaces it. Focus loss saves the
		// text as a favorite only after an autocompletion, then clears the flag.
		editor.getEditorComponent().addFocusListener(new FocusAdapter() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusGained(FocusEvent e) {
				((JTextComponent) editor.getEditorComponent()).selectAll();
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusLost(FocusEvent e) {
				if (autoCompleted) {
					String selectedRelease = ((JTextComponent) editor.getEditorComponent()).getText();
					addAsFavorite(selectedRelease);
					autoCompleted = false;
				}

			}
		});

	}

	/**
	 * Convenience-method for creating an "autocompleting" {@link ReleaseSelectionComboBox}.
	 * 
	 * @param model
	 *            the {@link ReleaseSelectionComboBoxModel} for the {@link ReleaseSelectionComboBox}
	 */
	public ReleaseSelectionComboBox(final ReleaseSelectionComboBoxModel model) {
		this(model, true);
	}

	/**
	 * Gets the model for the combo box.
	 * 
	 * @return The model.
	 */
	@Override
	public ReleaseSelectionComboBoxModel getModel() {
		return (ReleaseSelectionComboBoxModel) super.getModel();
	}

	/**
	 * Sets the model for the combo box. The model must be an {@link ReleaseSelectionComboBoxModel}.
	 * 
	 * @param model
	 *            The model.
	 */
	@Override
	public void setModel(ComboBoxModel model) {
		// getModel casts to ReleaseSelectionComboBoxModel, so any other model type is rejected
		// here.
		if (!(model instanceof ReleaseSelectionComboBoxModel)) {
			throw new IllegalArgumentException("The model for this combo box must be a "
					+ "ReleaseSelectionComboBoxModel");
		}

		super.setModel(model);
	}

	/**
	 * Gets the component which is used to edit and/or display the popup contents. This contains the tree and the scroll pane.
	 * 
	 * @return The popup pane.
	 */
	@Override
	protected JComponent getPopupContents() {
		if (popupPane != null) {
			return popupPane;
		}

		popupPane = new JPanel(new BorderLayout());
		// Tree options and extra choices are read from the model once; later model changes do not
		// rebuild the tree.
		releaseTree = new ReleaseTree(getModel().canBeDeleted(), GuiTools.getLabel("UnsetAttributeIndicator"),
				Factories.arrayList(getModel().getExtraChoices()), getModel().enableInactiveReleases());
		scrollPane = new JScrollPane(releaseTree);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		popupPane.add(scrollPane);
		// The popup is capped at 300 x 300 and its preferred width follows the combo width. A 180
		// px wide combo gives 180 x 300, and a 400 px one gives 300 x 300.
		popupPane.setMaximumSize(new Dimension(300, 300));
		setPopupPreferredSize(this, popupPane);
		// Registered only once, since this code runs only while popupPane is still null.
		addComponentListener(new ComponentAdapter() {
			/**
			 * Handles a change in the size of the combo box by adjusting the size of the popup to match.
			 * 
			 * @param event
			 *            The component event.
			 */
			@Override
			public void componentResized(ComponentEvent event) {
				setPopupPreferredSize(ReleaseSelectionComboBox.this, popupPane);
			}
		});

		return popupPane;
	}

	/**
	 * Updates the value in the text field of the combo box based on the tree selection. If the selected tree node is not a leaf,
	 * the editor text is used.
	 * 
	 * @param updateValueFromEditor
	 *            if selection from editor text
	 */
	private void selectTreeSelection(boolean updateValueFromEditor) {
		Object selectedComponent = releaseTree.getLastSelectedPathComponent();
		String selectionText = null;
		
		// A leaf selection commits its text, hides the popup and records a favorite; the
		// unset-indicator leaf commits an empty string. With no selection or a branch selected,
		// the editor text is committed and the popup stays open.
		if (!(selectedComponent == null) && releaseTree.getModel().isLeaf(selectedComponent)) {
			if (selectedComponent instanceof TreeNode) {
				selectionText = ((TreeNode) selectedComponent).toString();

				if (selectionText.equals(GuiTools.getLabel("UnsetAttributeIndicator"))) {
					selectionText = "";
				}
				
				// if selection from editor text
				if (updateValueFromEditor && !selectionText.equals(((JTextComponent) editor.getEditorComponent()).getText())) {
					selectionText = ((JTextComponent) editor.getEditorComponent()).getText();
				}
				// When called from the editor, typed text that differs from the selected leaf is
				// what gets stored.
				getModel().getAttributeValueModel().setValue(selectionText);
				hidePopup();
				addAsFavorite(selectionText);
				
				
			}
		} else {
			selectionText = ((JTextComponent) editor.getEditorComponent()).getText();
			getModel().getAttributeValueModel().setValue(selectionText);
		}

	}

	/**
	 * Convenience-method for setting the pane size and adapting it to the combo box width.
	 * 
	 * @param combo
	 *            The combo box.
	 * @param pane
	 *            The component to set the size for.
	 */
	private static void setPopupPreferredSize(JComboBox combo, JComponent pane) {
		Dimension popupSize = pane.getMaximumSize();
		popupSize.width = Math.min(popupSize.width, combo.getWidth());
		pane.setPreferredSize(popupSize);
	}

	/**
	 * This class is used to track row changes during mouse movements over the tree.
	 * 
	 * 
	 */
	private class TreeMouseTracker extends MouseMotionAdapter {
		@Override
		public void mouseMoved(MouseEvent event) {
			// -1 means the pointer is not over a row; the last hovered row then stays selected.
			int selectedRow = releaseTree.getRowForLocation(event.getX(), event.getY());
			if (selectedRow != -1) {
				releaseTree.setSelectionRow(selectedRow);
			}
		}
	}

	/**
	 * Handles mouse clicks inside the tree.
	 * 
	 * 
	 */
	private class TreeClickHandler extends MouseAdapter {
		/**
		 * Updates the value in the text field of the combo box based on the clicked tree node.
		 * 
		 * @param event
		 *            The mouse event.
		 */
		@Override
		public void mouseClicked(MouseEvent event) {
			selectTreeSelection(false);
		}
	}

	/**
	 * Handles navigation of the tree with arrow keys. Left and right keys can be used to expand/contract
	 * selected nodes. Up and down keys can be used to navigate between them.
	 * 
	 * 
	 */
	private class TreeNavigationKeyListener extends KeyAdapter {

		/**
		 * Handles the key press. "Enter" selects the current tree node; arrow keys are handled on press or release depending on
		 * the target platform.
		 * 
		 * @param event
		 *            The key event.
		 */
		@Override
		public void keyPressed(KeyEvent event) {
			handleKeyEvent(true, event);
		}

		/**
		 * Handles the key release. "Enter" selects the current tree node; arrow keys are handled on press or release depending on
		 * the target platform.
		 * 
		 * @param event
		 *            The key event.
		 */
		@Override
		public void keyReleased(KeyEvent event) {
			handleKeyEvent(false, event);
		}

		/**
		 * Convenience-method for handling key events.
		 * 
		 * @param pressed
		 *            if this is set to true it is assumed that we check input for the key press event.
		 * @param event
		 *            The key event.
		 */
		private void handleKeyEvent(boolean pressed, KeyEvent event) {
			// Enter is checked on both press and release, so it commits the selection on each.
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				selectTreeSelection(true);				
			}

			// True when pressed equals isOSWindows: arrow keys act on key press on Windows and on
			// key release elsewhere.
			if (!(pressed ^ Environment.isOSWindows())) {
				TreePath path = releaseTree.getSelectionPath();
				// row is -1 when nothing is selected.
				int row = path != null ? releaseTree.getRowForPath(path) : -1;
				int rowCount = releaseTree.getRowCount();
				switch (event.getKeyCode()) {
				case KeyEvent.VK_DOWN:
					// If tree isn't already visible, show it.
					if (!isPopupVisible()) {
						// The first Down only opens the popup without moving the selection.
						setPopupVisible(true);
					} else if (row < 0) {
						// With nothing selected, Down selects the first row.
						releaseTree.setSelectionRow(0);
					} else {
						// Movement stops at the last row. For example, with 5 rows, Down on row 4
						// stays on row 4.
						releaseTree.setSelectionRow((row + 1 < rowCount) ? row + 1 : row);
					}
					break;
				case KeyEvent.VK_UP:
					if (isPopupVisible()) {
						// Up never moves above row 0 and does nothing while the popup is hidden.
						releaseTree.setSelectionRow((row - 1 >= 0) ? row - 1 : row);
					}
					break;
				case KeyEvent.VK_RIGHT:
					if (isPopupVisible() && path != null) {
						if (!((TreeNode) path.getLastPathComponent()).isLeaf()) {
							// A collapsed branch is expanded and its first child, now at row + 1,
							// becomes selected.
							if (!releaseTree.isExpanded(row)) {
								// Expands the selection if it isn't expanded; selects next item otherwise.
								releaseTree.expandRow(row);
								releaseTree.setSelectionRow(row + 1);
							} else {
								releaseTree.setSelectionRow((row + 1 < rowCount) ? row + 1 : row);
							}
						} else {
							releaseTree.setSelectionRow((row + 1 < rowCount) ? row + 1 : row);
						}
					}
					break;
				case KeyEvent.VK_LEFT:
					if (isPopupVisible() && path != null) {
						if (!((TreeNode) path.getLastPathComponent()).isLeaf() && releaseTree.isExpanded(row)) {
							// Collapses the selection if it is expanded; selects the parent otherwise.
							if (releaseTree.isExpanded(row)) {
								releaseTree.collapseRow(row);
							}
						} else {
							// Assumes the tree's root is a DefaultMutableTreeNode.
							TreePath topMostTreePath = new TreePath(((DefaultMutableTreeNode) releaseTree.getModel().getRoot())
									.getPath());// the root node
							// The selection never moves up onto the root or past a top-level node.
							if (path.getParentPath() == null || path.getParentPath().equals(topMostTreePath)) {
								break;
							} else {
								releaseTree.setSelectionPath(path.getParentPath());
							}
						}
					}
					break;
				}
				if (event.getKeyCode() == KeyEvent.VK_UP || event.getKeyCode() == KeyEvent.VK_DOWN
						|| event.getKeyCode() == KeyEvent.VK_LEFT || event.getKeyCode() == KeyEvent.VK_RIGHT) {
					scrollRectangle(); // Ensures that the tree is scrolled so that the current selection is visible.
				}
			}
		}

		/**
		 * Ensures that the tree is scrolled so that the currently selected node is visible. A selected leaf is also shown in the
		 * editor.
		 */
		private void scrollRectangle() {
			TreePath path = releaseTree.getSelectionPath();
			if (isPopupVisible() && path != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				// Leaf user objects are cast to String; the no-results placeholder leaf is never
				// copied into the editor.
				if (node.isLeaf() && !node.getUserObject().equals(ReleaseTree.NO_RESUTS_LABEL)) {
					((JTextComponent) getEditor().getEditorComponent()).setText((String) node.getUserObject());
				}
				releaseTree.scrollRectToVisible(releaseTree.getRowBounds(releaseTree.getRowForPath(path)));
			}
		}
	}

	/**
	 * @return {@link ReleaseSelectionComboBox#releaseTree}
	 */
	public JTree getReleaseTree() {
		return releaseTree;
	}

	/**
	 * Do cleanup.
	 */
	public void cleanup() {
		// Removes the tree listeners added in the constructor. The tree is cast to ReleaseTree,
		// which getPopupContents always creates.
		releaseTreeComboAutocompletor.cleanup();
		releaseTree.removeMouseListener(mouseListener);
		releaseTree.removeMouseMotionListener(mouseTracker);		
		((ReleaseTree) releaseTree).cleanup();
	}

	/**
	 * Read and cleared on the editor's next focus loss, where it decides whether the text is saved
	 * as a favorite.
	 */
	public void setAutoCompleted(boolean autoCompleted) {
		this.autoCompleted = autoCompleted;
	}

	/**
	 * @param selectedItem
	 *            The selected release to be added to release favorites.
	 */
	private void addAsFavorite(String selectedItem) {
		// A value is added only if it differs from the last one added and is not one of the
		// model's extra choices; prevSelectedRelease changes only when something is added.
		if (!JavaUtils.nullSafeEquals(selectedItem, prevSelectedRelease)) {
			if (!getModel().getExtraChoices().contains(selectedItem)) {
				ReleaseFavorites.getReleaseFavoritesObject().addToReleaseFavorites(selectedItem);
				prevSelectedRelease = selectedItem;
				
			}
		}
	}
}
