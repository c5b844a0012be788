package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusEvent.Cause;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The {@code AssociatedObjectDisplay} is used to show objects referenced by or
 * related to another object. An {@code AssociatedObjectDisplay} will always
 * contain at most <em>one</em> object, namely the object that it is displaying.
 */
@Version("%full_filespec: AssociatedObjectDisplay.java,BJ#2.1.4:java:J#1 %")
public class AssociatedObjectDisplay extends JList implements
		OwnContextMenuHandler, DropTargetListener, Cleanable {

	private static final long serialVersionUID = 1L;

	private final MouseListener internalMouseListener = new InternalMouseListener();
	private final SelectionListener internalSelectionListener = new InternalSelectionListener();
	private final ListSelectionListener internalListSelectionListener = new InternalListSelectionListener();
	private final FocusListener internalFocusListener = new InternalFocusListener();
	private final Map<String, Object> selectionContext;
	/**
	 * True while a new selection should be added to the shared selection set rather than replace
	 * it. Control-clicks and addSelectionInterval set it.
	 */
	private volatile boolean addingSelection;
	/**
	 * True when this list uses its own DropTarget with ACTION_NONE. Every drag and drop over it is
	 * then rejected.
	 */
	private boolean maintainingOwnDropTarget;

	/**
	 * Constructs and initializes an <code>AssociatedObjectDisplay</code>
	 * corresponding to a <code>ListModel</code> and a selection context.
	 * 
	 * @param model
	 *            the data model for the object being displayed.
	 * @param ctx
	 *            a selection context.
	 */
	public AssociatedObjectDisplay(final ListModel model,
			final Map<String, Object> ctx) {
		super(model);
		// Wrapped unmodifiable so the context given to each CcmSelection cannot be changed through
		// it.
		selectionContext = Collections.unmodifiableMap(Factories
				.hashMap(ctx));
		setVisibleRowCount(1);
		setCellRenderer(new AssociatedObjectRenderer());
		addListSelectionListener(internalListSelectionListener);
		addMouseListener(internalMouseListener);
		addFocusListener(internalFocusListener);
		// The global selection set holds this listener until cleanup() removes it, so cleanup()
		// must be called when the display is discarded.
		CcmClient.getCcmSelectionSet().addSelectionListener(
				internalSelectionListener);
		// If the inherited drop target rejects a second listener, or there is none, a separate
		// DropTarget is created with this as its listener.
		final DropTarget dropTarget = getDropTarget();
		if (dropTarget != null) {
			try {
				dropTarget.addDropTargetListener(this);
			} catch (final TooManyListenersException e) {
				new DropTarget(this, DnDConstants.ACTION_NONE, this);
				maintainingOwnDropTarget = true;
			}
		} else {
			new DropTarget(this, DnDConstants.ACTION_NONE, this);
			maintainingOwnDropTarget = true;
		}
	}

	@Override
	public void cleanup() {
		CcmClient.getCcmSelectionSet().removeSelectionListener(
				internalSelectionListener);
		JavaUtils.performCleanup(getModel());
	}

	public void dragEnter(final DropTargetDragEvent e) {
		final Window window = SwingUtilities.getWindowAncestor(this);
		// Raises an inactive window during a drag so the user can see the drop target.
		if ((window != null) && !window.isActive()) {
			window.toFront();
		}
		if (maintainingOwnDropTarget) {
			e.rejectDrag();
		}
	}

	public void dragExit(final DropTargetEvent e) {
		// Not used.
	}

	public void dragOver(final DropTargetDragEvent e) {
		final Window window = SwingUtilities.getWindowAncestor(this);
		if ((window != null) && !window.isActive()) {
			window.toFront();
		}
		if (maintainingOwnDropTarget) {
			e.rejectDrag();
		}
	}

	public void drop(final DropTargetDropEvent e) {
		if (maintainingOwnDropTarget) {
			e.rejectDrop();
		}
	}

	public void dropActionChanged(final DropTargetDragEvent e) {
		if (maintainingOwnDropTarget) {
			e.rejectDrag();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Create a default prefered size.
		final Dimension pref = new JTextField().getPreferredSize();
		// This text field does not know about its own minimum border,
		// so we adjust the dimension by this value.
		if ((getBorder() != null)
				&& (getBorder().getBorderInsets(this) != null)) {
			// The height is a one-line text field's height plus the top and bottom border insets
			// plus 1. For example, insets of 2 and 2 add 5.
			final int borderSpace = (getBorder().getBorderInsets(this).top
					+ getBorder().getBorderInsets(this).bottom + 1);
			pref.height += borderSpace;
		}
		return pref;
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// This runs after every look-and-feel change, so the list keeps a text field border.
		LookAndFeel.installBorder(this, "TextField.border");
	}

	@Override
	public void addSelectionInterval(final int anchor, final int lead) {
		// The flag is raised only for this call, so the list selection listener adds to the shared
		// set instead of replacing it.
		addingSelection = true;
		super.addSelectionInterval(anchor, lead);
		addingSelection = false;
	}

	/**
	 * Returns the single object associated with this
	 * <code>AssociatedObjectDisplay</code> if it exists, <code>null</code>
	 * otherwise.
	 * 
	 * @return the associated object, if any. Otherwise <code>null</code>.
	 */
	private Object getAssociatedObject() {
		if (getModel().getSize() == 0) {
			return null;
		}
		// The model holds zero or one element.
		assert (getModel().getSize() == 1);
		return getModel().getElementAt(0);
	}

	private void selectOnRightClick(final MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)
				&& (getSelectedValue() == null) && (getModel().getSize() > 0)) {
			requestFocus();
			setSelectedIndex(0);
		}
	}

	private void handlePopup(final MouseEvent e) {
		GuiTools.assertEventDispatchThread();
		selectOnRightClick(e);
		// This is called on both press and release because platforms differ on which event is the
		// popup trigger.
		if (e.isPopupTrigger() && (getSelectedValue() != null)) {
			CcmClient.getContextMenuManager().showContextMenu(e);
		}
	}

	private final class InternalMouseListener implements MouseListener {

		public void mouseClicked(final MouseEvent e) {
			// Not used.
		}

		public void mouseEntered(final MouseEvent e) {
			// Not used.
		}

		public void mouseExited(final MouseEvent e) {
			// Not used.
		}

		public void mousePressed(final MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				// A plain click on an already selected value fires no list event, so the value is
				// pushed again as the sole shared selection.
				addingSelection = e.isControlDown();
				if (!addingSelection && (getSelectedValue() != null)) {
					internalListSelectionListener
							.valueChanged(new ListSelectionEvent(e.getSource(),
									0, 0, false));
				}
			}
			handlePopup(e);
		}

		public void mouseReleased(final MouseEvent e) {
			handlePopup(e);
		}
	}

	private final class InternalListSelectionListener implements
			ListSelectionListener {

		public void valueChanged(final ListSelectionEvent e) {
			if (e.getValueIsAdjusting()) {
				// Ignore these events, the final selection event is all
				// that matters.
				return;
			}
			// With nothing selected, null is passed to the selection set.
			CcmSelection ccmSelection = null;
			final Object selectedValue = getSelectedValue();
			if (selectedValue != null) {
				ccmSelection = new CcmSelection(selectedValue);
				ccmSelection.setContext(selectionContext);
			}
			if (addingSelection) {
				CcmClient.getCcmSelectionSet().addSelection(ccmSelection,
						internalSelectionListener);
			} else {
				CcmClient.getCcmSelectionSet().setSelection(ccmSelection,
						internalSelectionListener);
			}
		}
	}

	private final class InternalSelectionListener implements SelectionListener {

		public void selectionAdded(final SelectionEvent e) {
			// Not used.
		}

		public void selectionSet(final SelectionEvent e) {
			handleSelection(e);
		}

		private void handleSelection(final SelectionEvent e) {
			// A new selection was set: drop the selection of this list.
			if (getAssociatedObject() != null
					&& e.getSelectionType().equals(SelectionEvent.Type.SELECTION_SET)) {
				clearSelection();
			}
		}
	}

	private static final class AssociatedObjectRenderer extends
			DefaultListCellRenderer {
		public Component getListCellRendererComponent(final JList list,
				final Object value, final int index, final boolean isSelected,
				final boolean cellHasFocus) {
			if (value == null) {
				setText("");
				setIcon(null);
				setForeground(list.getForeground());
			} else {
				final ClientObject clientObject = (ClientObject) value;
				String text = "";
				try {
					text = clientObject.getDisplayName();
				} catch (final CcmException e) {
					CcmClient.getMessageManager().reportError(e);
				}
				setText(text);
				GuiTools.decorator(this, clientObject.isModifiable());
				setIcon(clientObject.getIcon());
			}
			if (isSelected) {
				setBackground(CcmColors.getSelectionBackgroundColor());
				setForeground(CcmColors.getSelectionForegroundColor());
			} else {
				setBackground(list.getBackground());
			}
			setHorizontalAlignment(LEFT);
			// The cell takes the list's full preferred size, so its single row fills the display.
			setPreferredSize(list.getPreferredSize());
			if (!cellHasFocus) {
				final KeyboardFocusManager kfm = KeyboardFocusManager
						.getCurrentKeyboardFocusManager();
				final Component focusOwner = kfm.getFocusOwner();
				// If the focus owner shares this list's CcmPane ancestor, a mouse-caused focus
				// loss is sent so the selection is cleared. Two null ancestors also count as
				// equal. addingSelection is reset first so focusLost does not return early.
				if (SwingUtilities.getAncestorOfClass(CcmPane.class, focusOwner) == SwingUtilities
						.getAncestorOfClass(CcmPane.class, list)) {
					((AssociatedObjectDisplay) list).addingSelection = false;
					((AssociatedObjectDisplay) list).internalFocusListener
							.focusLost(new FocusEvent(list, 0, false,
									focusOwner, Cause.MOUSE_EVENT));
				}
			}
			return this;
		}
	}

	private final class InternalFocusListener implements FocusListener {

		public void focusGained(final FocusEvent e) {
			// If we are gaining focus and have something in the list.
			if (getModel().getSize() > 0) {
				// If we gained focus through the tab button or mouse event:
				// select item.
				if (e.getCause().equals(Cause.TRAVERSAL_FORWARD)
						|| e.getCause().equals(Cause.TRAVERSAL_BACKWARD)
						|| e.getCause().equals(Cause.MOUSE_EVENT)) {
					setSelectionInterval(0, 0);
				}
			}
		}

		public void focusLost(final FocusEvent e) {
			// If we lost focus because of tab traversal or mouse event.
			if (e.getCause().equals(Cause.TRAVERSAL_FORWARD)
					|| e.getCause().equals(Cause.TRAVERSAL_BACKWARD)
					|| e.getCause().equals(Cause.MOUSE_EVENT)) {
				// But not if we are adding a selection.
				// Nor if it is temporary.
				// And not if nothing is selected.
				if (addingSelection || e.isTemporary()
						|| getSelectedIndex() == -1) {
					return;
				}
				// And not if caused by a pop up window.
				if (e.getOppositeComponent() instanceof JPopupMenuPlus) {
					return;
				}
				clearSelection();
			}
		}
	}
}
