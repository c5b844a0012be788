/*
 * Shows a modal Swing dialog that lists property names so the user can pick which ones to remove,
 * and reports whether OK or Cancel ended it. Each call to showDialog rebuilds the whole dialog and
 * resets the shared state. It then blocks in setVisible until actionPerformed disposes the dialog
 * or the window is closed. Raw names are kept in properties, while the list shows the subclass's
 * getDisplayNameForProperty text in the same order, so a selected row index maps straight back to
 * a raw name. After OK, getSelectedProperties holds the chosen raw names.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for selecting which properties to remove
 */
@Version("%full_filespec: RemovePropertyDialog.java,BJ#11:java:UJ#1 %")
public abstract class RemovePropertyDialog implements ActionListener {
	public final static int OK_PRESSED = 1;
	public final static int CANCEL_PRESSED = 0;

	private JDialog dialog = null;
	/**
	 * Reset to CANCEL_PRESSED at the start of each showDialog, so closing the window or pressing
	 * Escape returns CANCEL_PRESSED; only the OK branch of actionPerformed changes it.
	 */
	private int returnValue = CANCEL_PRESSED;

	/**
	 * Raw names in display order; index i here is row i of propertyList.
	 */
	private final List<String> properties = new ArrayList<String>();
	private final List<String> selectedProperties = new ArrayList<String>();

	private JButton okButton;
	private JButton cancelButton;
	private JList propertyList = null;
	
	/**
	 * The dialog is modal, so this returns OK_PRESSED or CANCEL_PRESSED only after the dialog has
	 * been disposed or hidden.
	 */
	public int showDialog(Component owner, Collection<String> propNames) {
		Frame parent;
		// A non-Frame owner is replaced by its nearest enclosing Frame, because the JDialog
		// constructor used below takes a Frame.
		if (owner instanceof Frame)
			parent = (Frame) owner;
		else
			parent = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, owner);

		dialog = new JDialog(parent, GuiTools.getLabel("RemovePropertyDialogTitle"), true);
		dialog.setLocationRelativeTo(owner);

		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());

		properties.clear();
		properties.addAll(propNames);
		returnValue = CANCEL_PRESSED;
		selectedProperties.clear();
		
		Vector<String> listOfPropNames = new Vector<String>();
		for (String name : propNames) {
			listOfPropNames.add(getDisplayNameForProperty(name));
		}
		propertyList = new JList(listOfPropNames);
		// Caps the visible height at 15 rows: 20 properties give 15 rows and a scroll bar, while 3
		// properties give 3 rows.
		propertyList.setVisibleRowCount(properties.size() > 15 ? 15 : properties.size());
		propertyList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setOkButtonForSelection();
			}
		});

		// Queued so it runs after the modal dialog is up. A visible row count of 1 means exactly
		// one property, and selecting it fires the selection listener, which enables OK.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// if only one item in the list, select it since the user is pretty likely to want
				// to choose it anyway.
				if (propertyList != null && propertyList.getVisibleRowCount() == 1) {
					propertyList.setSelectedIndex(0);
				}
			}
		});

		JScrollPane scroll = new JScrollPane(propertyList);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		Border outsideBorder = new EmptyBorder(5, 5, 0, 5);
		LookAndFeel.installBorder(scroll, "TextField.border");
		Border existingBorder = scroll.getBorder();
		scroll.setBorder(new CompoundBorder(outsideBorder, existingBorder));

		JLabel label = new JLabel(GuiTools.getLabel("RemovePropertyDialogInstructions"));
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		contentPane.add(label, BorderLayout.NORTH);
		contentPane.add(scroll, BorderLayout.CENTER);

		contentPane.add(buildBottomPanel(), BorderLayout.SOUTH);

		// Escape and Enter go through the buttons' doClick, so keyboard use takes the same path as
		// mouse clicks.
		dialog.getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				cancelButton.doClick();
			}
		}, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		dialog.getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				okButton.doClick();
			}
		}, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		dialog.pack();
		dialog.setVisible(true);
		return returnValue;
	}

	private JPanel buildBottomPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottomPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));

		// OK starts disabled; setOkButtonForSelection enables it only while at least one row is
		// selected.
		okButton.setEnabled(false);
		okButton.addActionListener(this);

		bottomPanel.add(okButton);
		dialog.getRootPane().setDefaultButton(okButton);

		cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(this);
		bottomPanel.add(cancelButton);

		panel.add(bottomPanel, BorderLayout.EAST);
		return panel;
	}

	protected abstract String getDisplayNameForProperty(String name);

	/**
	 * Returns the internal list itself, which the next showDialog clears, so copy it if it must
	 * outlive that call.
	 */
	public Collection<String> getSelectedProperties() {
		return selectedProperties;
	}

	private void setOkButtonForSelection() {
		okButton.setEnabled(propertyList.getSelectedValues().length > 0);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == cancelButton) {
			dialog.dispose();
		}
		else if (source.equals(okButton) || source.equals(propertyList)) {
			if (okButton.isEnabled()) {
				selectedProperties.clear();
				// Maps selected rows back to raw names: with properties [a, b, c] and rows 0 and 2
				// selected, the result is [a, c].
				for (int index : propertyList.getSelectedIndices()) {
					selectedProperties.add(properties.get(index));
				}
				returnValue = OK_PRESSED;
				dialog.dispose();
			}
		}
	}
}
