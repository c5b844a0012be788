/*
 * A word-wrapping text area that, when built with a JScrollPane holder, sizes that holder to its
 * text one row at a time up to maxLines rows and then turns on vertical scrolling. documentUpdated
 * does the sizing. It is called from the document listener, from every key event, from the popup
 * edit actions and from the overridden setText, append and size setters, so the holder follows
 * every change. A context menu offers cut, copy, paste, delete and select all, plus increase and
 * decrease of maxLines for interactive instances; enablePopupItems refreshes it before each
 * showing. Instances built through the no-argument or two-string constructor have no holder and
 * never resize.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

@Version(value = "%full_filespec: MultiLineTextArea.java,BJ#15:java:J#1 %")
public class MultiLineTextArea extends JTextArea implements DocumentListener, ActionListener {
	/**
	 * Row counts: the starting maximum height, and the step used by the increase and decrease menu
	 * items.
	 */
	private static final int DEFAULT_MAX_HEIGHT = 5; // maximum of five lines
	private static final int DEFAULT_LINES_TO_ADD = 5;

	private String cutLabel;
	private String copyLabel;
	private String pasteLabel;
	private String deleteLabel;
	private String selectallLabel;
	private String increaseMaxlineCountLabel;
	private String decreaseMaxlineCountLabel;

	private JScrollPane holder;

	/**
	 * minLines is the floor when decreasing maxLines; maxLinesPrevious lets documentUpdated resize
	 * the holder again after either menu item changes maxLines, even while already scrolling.
	 */
	private int minLines = DEFAULT_MAX_HEIGHT;
	private int maxLines = DEFAULT_MAX_HEIGHT;
	private int maxLinesPrevious = DEFAULT_MAX_HEIGHT;
	/**
	 * scrolling is true while the text needs at least maxLines rows; baseHeight is the row height
	 * in pixels and stays 0 until adjustLineCount first runs.
	 */
	private boolean scrolling;
	private int baseHeight;

	private JPopupMenu popupMenu;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem selectAll;
	private JMenuItem increaseMaxLineCount;
	private JMenuItem decreaseMaxLineCount;

	private boolean interactive;
	private int linesToAdd = DEFAULT_LINES_TO_ADD;

	/**
	 * Guards documentUpdated against reentry, for example when it calls adjustLineCount, which
	 * calls documentUpdated again.
	 */
	private boolean updatingHeight = false;

	public MultiLineTextArea(String replaceTabByWhat, String replaceSpaceByWhat) {
		setBorder(null);
		setLineWrap(true);
		setWrapStyleWord(true);
		// FilterDocument receives the replacement strings for tab and space; the other
		// constructors pass "\t" and " ".
		setDocument(new FilterDocument(replaceTabByWhat, replaceSpaceByWhat));
		getDocument().addDocumentListener(this);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent theKey) {
				// Tab and Shift+Tab move focus forward and backward; every key event then re-runs
				// sizing.
				if (theKey.getKeyCode() == KeyEvent.VK_TAB) {
					if ((theKey.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == KeyEvent.SHIFT_DOWN_MASK) {
						theKey.getComponent().transferFocusBackward();
					} else {
						theKey.getComponent().transferFocus();
					}
				}
				documentUpdated();
			}

			@Override
			public void keyReleased(KeyEvent theKey) {
				documentUpdated();
			}

			@Override
			public void keyTyped(KeyEvent theKey) {
				documentUpdated();
			}
		});
		// holder is not yet assigned while this constructor runs, so this listener is added for
		// every instance; it revalidates the top-level window whenever the area's size changes.
		if (holder == null) {
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent theResizedEvent) {
					// Revalidate the whole window so its layout follows the new size
					Container topAncestor = getTopLevelAncestor();
					if(topAncestor != null){
						topAncestor.validate();
					}
				}
			});
		}
		this.addMouseListener(new MouseAdapter() {
			// Popup triggers arrive on press on some platforms and on release on others, so all
			// three mouse callbacks check; a disabled area shows no menu.
			private void checkPopup(MouseEvent theMouseEvent) {
				if(!isEnabled() || popupMenu == null){
					return;
				}
				if (theMouseEvent.isPopupTrigger()) {
					enablePopupItems();
					popupMenu.show(MultiLineTextArea.this, theMouseEvent.getX(), theMouseEvent.getY());
				}
			}

			@Override
			public void mouseClicked(MouseEvent theMouseEvent) {
				checkPopup(theMouseEvent);
			}

			@Override
			public void mouseReleased(MouseEvent theMouseEvent) {
				checkPopup(theMouseEvent);
			}

			@Override
			public void mousePressed(MouseEvent theMouseEvent) {
				checkPopup(theMouseEvent);
			}
		});
		initPopupMenu();
	}

	public MultiLineTextArea(boolean isInteractive) {
		this("\t", " ");
		this.interactive = isInteractive;
		// Lines wrap, so the holder never needs a horizontal bar, and it starts without a vertical
		// one until documentUpdated reaches maxLines.
		holder = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		holder.setBackground(getBackground());
		getDocument().addDocumentListener(this);
		if (interactive) {
			addExtraPopupItems();
		}
	}

	public MultiLineTextArea(int theMaxLineCount, boolean isInteractive) {
		this(isInteractive);
		// Counts of 1 or less are ignored and 5 is kept; maxLines and minLines both take the
		// value, so the decrease item cannot go below the starting height.
		if (theMaxLineCount > 1) {
			maxLines = theMaxLineCount;
			minLines = theMaxLineCount;
		}
	}

	/**
	 * 
	 * @param theMaxLineCount the number of lines shown before scrolling, used when greater than 1
	 * @param theNumberOfLinesToAddWhenIncreasing the number of lines to add/subtract when increasing/decreasing max line count
	 * via the popup menu, used when greater than 0.
	 */
	public MultiLineTextArea(int theMaxLineCount, int theNumberOfLinesToAddWhenIncreasing) {
		this(true);
		if (theMaxLineCount > 1) {
			maxLines = theMaxLineCount;
			minLines = theMaxLineCount;
		}
		if( theNumberOfLinesToAddWhenIncreasing > 0 ) {
			linesToAdd = theNumberOfLinesToAddWhenIncreasing;
		}
	}

	public MultiLineTextArea() {
		this("\t", " ");
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// updateUI first runs from the JTextArea constructor, before holder exists, so the area
		// gets a text field border that the constructor then clears with setBorder(null); with a
		// holder, later look-and-feel changes put the border on the scroll pane instead.
		if (holder == null) {
			LookAndFeel.installBorder(this, "TextField.border");
		} else {
			LookAndFeel.installBorder(holder, "ScrollPane.border");
		}

		setDisabledTextColor(CcmColors.getUneditableTextFieldColor());
	}

	public void documentUpdated() {
		GuiTools.assertEventDispatchThread();
		if(updatingHeight)
			return;
		
		updatingHeight = true;
		if (holder != null) {
			// Computes baseHeight on first use; the nested documentUpdated call returns at once
			// because updatingHeight is already set.
			if (baseHeight == 0) {
				adjustLineCount();
			}
			Insets margin = getMargin();
			// Row count of the text: preferred height minus vertical margins, divided by the row
			// height. Example: rows of 16 px, margins of 2 and 2 and a preferred height of 100
			// give (100 - 4) / 16 = 6 rows.
			int height = (int) (getPreferredScrollableViewportSize().getHeight() - (margin.top + margin.bottom));
			height /= baseHeight;
			if (height >= maxLines) {
				// With maxLines 5, the 6 rows above fix the holder at 16 * 5 + 4 = 84 px and allow
				// a vertical scroll bar; the height is set again only on entering scrolling or
				// after maxLines changed.
				if (!scrolling || maxLinesPrevious != maxLines) {
					Dimension d = holder.getPreferredSize();
					d.height = baseHeight * maxLines + margin.top + margin.bottom;
					holder.setPreferredSize(d);
					holder.revalidate();
					scrolling = true;
				}
				if (holder.getVerticalScrollBarPolicy() == ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER) {
					holder.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				}
			} else {
				if (holder.getVerticalScrollBarPolicy() == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED) {
					holder.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				}
				// Below maxLines the holder takes the text's preferred size, but never less than
				// one row plus margins.
				if (getPreferredScrollableViewportSize().height >= (baseHeight + margin.top + margin.bottom)) {
					holder.setSize(getPreferredScrollableViewportSize());
					holder.setPreferredSize(getPreferredScrollableViewportSize());
					holder.setMinimumSize(getPreferredScrollableViewportSize());
				} else {
					Dimension d = holder.getPreferredSize();
					d.height = baseHeight + margin.top + margin.bottom;
					holder.setPreferredSize(d);
					holder.revalidate();
				}
				if (scrolling) {
					scrolling = false;
				}
			}
		}
		updatingHeight = false;
	}

	@Override
	public void setDocument(Document theNewDocument) {
		GuiTools.assertEventDispatchThread();
		if (getDocument() != null) {
			getDocument().removeDocumentListener(this);
		}
		super.setDocument(theNewDocument);

		// The new document is listened to only when a holder exists; the two-string constructor
		// adds its listener itself after this call.
		if (holder != null) {
			theNewDocument.addDocumentListener(this);
		}
	}

	public JScrollPane getHolder() {
		GuiTools.assertEventDispatchThread();
		return holder;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		documentUpdated();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		documentUpdated();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		documentUpdated();
	}

	/**
	 * @return the context menu of the text area, or null if it has none yet
	 */
	protected JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	private void initPopupMenu() {
		cutLabel = GuiTools.getLabel("TextAreaPopupCut");
		copyLabel = GuiTools.getLabel("TextAreaPopupCopy");
		pasteLabel = GuiTools.getLabel("TextAreaPopupPaste");
		deleteLabel = GuiTools.getLabel("TextAreaPopupDelete");
		selectallLabel = GuiTools.getLabel("TextAreaPopupSelectAll");

		popupMenu = new JPopupMenu();

		cut = new JMenuItem(cutLabel);
		cut.addActionListener(this);
		popupMenu.add(cut);
		copy = new JMenuItem(copyLabel);
		copy.addActionListener(this);
		popupMenu.add(copy);
		paste = new JMenuItem(pasteLabel);
		paste.addActionListener(this);
		popupMenu.add(paste);
		delete = new JMenuItem(deleteLabel);
		delete.addActionListener(this);
		popupMenu.add(delete);
		selectAll = new JMenuItem(selectallLabel);
		selectAll.addActionListener(this);
		popupMenu.add(selectAll);
	}

	private void addExtraPopupItems() {
		increaseMaxlineCountLabel = GuiTools.getLabel("TextAreaPopupIncreaseMaxlineCount");
		decreaseMaxlineCountLabel = GuiTools.getLabel("TextAreaPopupDecreaseMaxlineCount");
		popupMenu.add(new JSeparator());
		increaseMaxLineCount = new JMenuItem(increaseMaxlineCountLabel);
		increaseMaxLineCount.addActionListener(this);
		popupMenu.add(increaseMaxLineCount);
		decreaseMaxLineCount = new JMenuItem(decreaseMaxlineCountLabel);
		decreaseMaxLineCount.addActionListener(this);
		popupMenu.add(decreaseMaxLineCount);
	}

	public void enablePopupItems() {
		GuiTools.assertEventDispatchThread();
		int start = getSelectionStart();
		int end = getSelectionEnd();
		boolean isEditable = isEditable();
		// Cut and delete need focus, a selection and an editable area; copy needs only focus and a
		// selection.
		if (hasFocus() && start != end) {
			// Something is selected
			cut.setEnabled(isEditable);
			copy.setEnabled(true);
			delete.setEnabled(isEditable);
		} else {
			cut.setEnabled(false);
			copy.setEnabled(false);
			delete.setEnabled(false);
		}
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transferable = clipboard.getContents(DataFlavor.stringFlavor);
		boolean canPaste = false;
		if (transferable != null) {
			Object contents = null;
			try {
				contents = transferable.getTransferData(DataFlavor.stringFlavor);
				// Paste is offered only when the clipboard holds a non-empty string; either
				// exception leaves it disabled.
				canPaste = !JavaUtils.nullSafeToString(contents).isEmpty();
			} catch (UnsupportedFlavorException e) {
				//ignore
			} catch (IOException e) {
				//ignore
			}
			
		}
		paste.setEnabled(canPaste);
		selectAll.setEnabled(getText().length() > 0);
		if (interactive) {
			// Decrease is offered while maxLines is above its floor, increase only while the text
			// already fills maxLines rows.
			decreaseMaxLineCount.setEnabled(maxLines > minLines);
			increaseMaxLineCount.setEnabled(scrolling);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are matched against the menu labels; in non-interactive areas the two extra
		// labels are null, and equals(null) is false, so those branches never match.
		String command = e.getActionCommand();
		if (command.equals(cutLabel)) {
			cut();
			documentUpdated();
		} else if (command.equals(copyLabel)) {
			copy();
		} else if (command.equals(pasteLabel)) {
			paste();
			documentUpdated();
		} else if (command.equals(deleteLabel)) {
			replaceSelection("");
			documentUpdated();
		} else if (command.equals(selectallLabel)) {
			selectAll();
		} else if (command.equals(increaseMaxlineCountLabel)) {
			maxLinesPrevious = maxLines;
			maxLines += linesToAdd;
			adjustLineCount();
		} else if (command.equals(decreaseMaxlineCountLabel)) {
			maxLinesPrevious = maxLines;
			// Example: with minLines 5 and a step of 5, decreasing from 10 gives 5, and decreasing
			// from 7 gives 2, which is raised back to 5.
			maxLines -= linesToAdd;
			if (maxLines < minLines) {
				maxLines = minLines;
			}
			adjustLineCount();
		}
	}

	private void adjustLineCount() {
		// Caps the holder at maxLines rows and floors it at one row, both plus margins, then
		// resizes through documentUpdated.
		baseHeight = getRowHeight();
		if (holder != null) {
			Insets margin = getMargin();
			holder.setMaximumSize(new Dimension(holder.getMaximumSize().width, baseHeight
				* maxLines + margin.top + margin.bottom));
			holder.setMinimumSize(new Dimension(holder.getMinimumSize().width, baseHeight
				+ margin.top + margin.bottom));
		}
		documentUpdated();
	}

	@Override
	public void setText(String theText) {
		// This and the overrides below re-run documentUpdated after the change, so the holder
		// follows programmatic edits and resizes.
		super.setText(theText);
		documentUpdated();
	}

	@Override
	public void setSize(Dimension theNewSize) {
		super.setSize(theNewSize);
		documentUpdated();
	}

	@Override
	public void setPreferredSize(Dimension theSize) {
		super.setPreferredSize(theSize);
		documentUpdated();
	}

	@Override
	public void setMaximumSize(Dimension theSize) {
		super.setMaximumSize(theSize);
		documentUpdated();
	}

	@Override
	public void append(String theStringToAppend) {
		super.append(theStringToAppend);
		documentUpdated();
	}

}
