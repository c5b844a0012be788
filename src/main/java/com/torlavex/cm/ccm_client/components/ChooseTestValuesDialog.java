package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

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
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to prompt the user for the values of the test keywords when running a
 * stored query in the Project Tree Panel.
 **/

@Version("%full_filespec: ChooseTestValuesDialog.java,BJ#21:java:J#1 %")
public class ChooseTestValuesDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JPanel createPanel; // Dialog panel
	private GridBagConstraints constraints; // Panel layout constraints
	private final List<String> chooseTestValuesEntries = Factories.arrayList();
	private String queryString;
	private final JComboBox ownerCombo;
	private final ReleaseSelectionComboBox releaseCombo; // Release keyword
	private JComboBox dbCombo = null;
	private String selectedOwner;
	private String selectedRelease;
	private String selectedDatabase;
	private final Map<String, String> savedStatusTable = Factories.hashMap();
	private JDialog dialog;
	private JButton okButton;
	private JButton cancelButton;
	private boolean isOkPressed;
	
	/**
	 * Instantiates a new choose test values dialog.
	 * 
	 * @param chooseValues
	 *            The list of test values that user must choose
	 * @param queryString
	 *            The query string containing the test keywords
	 * @throws CcmException
	 *            If the database cache cannot be read
	 */
	public ChooseTestValuesDialog(List<String> chooseValues, String queryString)
			throws CcmException {
		// Entries are copied, so later changes to the caller's list do not alter the rows shown.
		chooseTestValuesEntries.addAll(chooseValues);
		this.queryString = queryString;
		// Owners come from the database cache at construction, so the list reflects the cache at
		// that moment.
		ownerCombo = new JComboBox(JavaUtils.toArray(Object.class,
				CcmClient.getDBCache().getOwners()));
		ReleaseSelectionComboBoxModel model = new ReleaseSelectionComboBoxModel(
				ModelFactory.ReleaseRestriction.AllowAnyRelease);
		releaseCombo = new ReleaseSelectionComboBox(model);
		// Without an initialized DCM the database combo is empty, its selection stays null, and
		// %database is then left in the query.
		if (CcmClient.getDBCache().isDCMInitialized()) {
			dbCombo = new JComboBox(JavaUtils.toArray(Object.class, CcmClient
					.getDBCache().getValidDCMIds()));
		} else {
			dbCombo = new JComboBox();
		}
	}

	/**
	 * Shows the Create Dialog.
	 * 
	 * @param owner
	 *            The owner Frame or Dialog for the new JDialog, may be null
	 */
	public void showDialog(Component owner) {
		GuiTools.assertEventDispatchThread();
		Dialog ownerDialog = null;
		Frame ownerFrame = null;
		// A Dialog owner or ancestor is preferred; a Frame is used only when no Dialog encloses
		// the owner. If neither exists the frame is null and Swing supplies a shared hidden owner.
		if (owner instanceof Dialog) {
			ownerDialog = (Dialog) owner;
		} else {
			ownerDialog = (Dialog) SwingUtilities.getAncestorOfClass(
					Dialog.class, owner);
		}
		if (ownerDialog != null) {
			// Modal, so setVisible at the end blocks until the dialog is disposed; results can be
			// read as soon as showDialog returns.
			dialog = new JDialog(ownerDialog, GuiTools
					.getLabel("ChooseTestValuesDialogTitle"), true);
		} else {
			if (owner instanceof Frame) {
				ownerFrame = (Frame) owner;
			} else {
				ownerFrame = (Frame) SwingUtilities.getAncestorOfClass(
						Frame.class, owner);
			}
			dialog = new JDialog(ownerFrame, GuiTools
					.getLabel("ChooseTestValuesDialogTitle"), true);
		}
		// Escape disposes without touching isOkPressed, so it reads as a cancel unless OK was
		// pressed on an earlier showing.
		dialog.getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		dialog.addComponentListener(
				new ComponentAdapter() {
					// Height always follows the preferred height, width is the user's, and each
					// resize stores that width for the next showing.
					@Override
					public void componentResized(ComponentEvent e) {
						
						// Resize estimates the height and remembers the
						// user selected width
						packHeight();
						
						// Set preference to whatever width the user has
						// selected
						
						CcmClient.setPreference("user.choosetestvalues.dialog.width", 
								Integer.toString(dialog.getWidth()));
					}
				});
		
		// Figure out starting dialog width from user
		int dialogWidth = 300;
		String p =
			CcmClient.getPreference("user.choosetestvalues.dialog.width");
			// A missing or non-numeric preference keeps the 300 pixel default; a stored "450"
			// opens the dialog 450 wide.
			if (p != null) {
				try {
					dialogWidth = Integer.parseInt(p);
				}
				catch (NumberFormatException nfe) {
					// Keep the default width
				}
			}
		
		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());
		// buildBottomPanel needs the dialog to exist already, since it sets the root pane's
		// default button.
		contentPane.add(buildMainPanel(), BorderLayout.NORTH);
		contentPane.add(buildBottomPanel(), BorderLayout.SOUTH);
		
		// The height of 200 is provisional; the resize listener replaces it with the preferred
		// height.
		dialog.setSize(new Dimension(dialogWidth, 200));
		dialog.setLocationRelativeTo(ownerDialog != null ? ownerDialog : ownerFrame);
		dialog.setVisible(true);
		
	}
	
	/**
	 * Builds the main panel for the dialog box. This contains the help label
	 * and the combo boxes for the requested test keywords.
	 * 
	 * @return A JPanel constructed and laid out.
	 */
	private JPanel buildMainPanel() {
		GuiTools.assertEventDispatchThread();
		createPanel = new JPanel(new BorderLayout());
		
		JPanel p = new JPanel(new GridBagLayout());
		JPanel q = new JPanel(new GridBagLayout());
		constraints = new GridBagConstraints();
		GridBagConstraints constraints2 = new GridBagConstraints();
		int i = 0;
		JLabel helpLabel = new JLabel(GuiTools
				.getLabel("ChooseTestValuesDialogHelpLabel"));
		constraints2.gridx = 0;
		constraints2.gridy = 0;
		constraints2.gridwidth = 1;
		constraints2.weightx = 1;
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.anchor = GridBagConstraints.EAST;
		constraints2.insets = new Insets(5, 5, 0, 5);
		q.add(helpLabel, constraints2);
		// Entries are matched against the localized keyword labels; any other entry adds no row.
		// Each matched entry takes the next row, so with owner and release the rows land at gridy
		// 1 and 2.
		for (i = 0; i < chooseTestValuesEntries.size(); i++) {
			// A duplicated keyword re-adds the same combo, which Swing moves to the later row, so
			// the earlier row keeps only its label.
			if (chooseTestValuesEntries.get(i).equals(
					GuiTools.getLabel("KeywordOwner"))) {
				constraints.gridy++;
				JLabel label = new JLabel(GuiTools
						.getFormattedLabel("KeywordOwner"));
				constraints.gridx = 0;
				constraints.gridwidth = GridBagConstraints.RELATIVE;
				constraints.weightx = 0;
				constraints.fill = GridBagConstraints.NONE;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets(2, 5, 0, 0);
				p.add(label, constraints);
				constraints.gridx = 1;
				constraints.weightx = 1;
				constraints.gridwidth = GridBagConstraints.REMAINDER;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.insets = new Insets(2, 0, 0, 5);
				p.add(ownerCombo, constraints);
			}
			// Else release combo
			else if (chooseTestValuesEntries.get(i).equals(
					GuiTools.getLabel("KeywordRelease"))) {
				constraints.gridy++;
				JLabel label = new JLabel(GuiTools
						.getFormattedLabel("KeywordRelease"));
				constraints.gridx = 0;
				constraints.gridwidth = 1;
				constraints.weightx = 0;
				constraints.fill = GridBagConstraints.NONE;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets(2, 5, 0, 0);
				p.add(label, constraints);
				constraints.gridx = 1;
				constraints.weightx = 1;
				constraints.gridwidth = GridBagConstraints.REMAINDER;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.insets = new Insets(2, 0, 0, 5);
				p.add(releaseCombo, constraints);
			}
			else if (chooseTestValuesEntries.get(i).equals(
					GuiTools.getLabel("KeywordDatabase"))) {
				constraints.gridy++;
				JLabel label = new JLabel(GuiTools
						.getFormattedLabel("KeywordDatabase"));
				constraints.gridx = 0;
				constraints.gridwidth = 1;
				constraints.weightx = 0;
				constraints.fill = GridBagConstraints.NONE;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets(2, 5, 0, 0);
				p.add(label, constraints);
				constraints.gridx = 1;
				constraints.weightx = 1;
				constraints.gridwidth = GridBagConstraints.REMAINDER;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.insets = new Insets(2, 0, 0, 5);
				p.add(dbCombo, constraints);
			}
		}
		createPanel.add(p, BorderLayout.CENTER);
		createPanel.add(q, BorderLayout.NORTH);
		return createPanel;
	}
	
	/**
	 * Builds the bottom panel containing the action buttons.
	 * 
	 * @return The bottom panel for the dialog containing the action buttons.
	 */
	private JPanel buildBottomPanel() {
		GuiTools.assertEventDispatchThread();
		JPanel bottomPanel = new JPanel(new BorderLayout());
		JPanel bottomSubPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		bottomSubPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
		okButton.setEnabled(true);
		okButton.addActionListener(this);
		bottomSubPanel.add(okButton);
		// Enter in the dialog presses OK.
		dialog.getRootPane().setDefaultButton(okButton);
		cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(this);
		bottomSubPanel.add(cancelButton);
		bottomPanel.add(bottomSubPanel, BorderLayout.EAST);
		return bottomPanel;
	}
	
	/**
	 * Sets the dialog height to its preferred height, keeping the current width.
	 */
	public void packHeight() {
		GuiTools.assertEventDispatchThread();
		Dimension size = dialog.getSize();
		Dimension preferred = dialog.getPreferredSize();
		// Only the height changes: 450x200 with a preferred height of 140 becomes 450x140.
		size.setSize(size.getWidth(), preferred.getHeight());
		dialog.setSize(size);
	}
	
	/**
	 * Called when one of the listened-to components generates an event. Since
	 * the listeners are scalar references, we don't need to check the ID.
	 * 
	 * @param e
	 *            The event that occurred
	 */
	public void actionPerformed(ActionEvent e) {
		GuiTools.assertEventDispatchThread();
		Object src = e.getSource();
		
		// CANCEL
		if (src == cancelButton) {
			isOkPressed = false;
			dialog.dispose();
		} else if (src == okButton) {
			// State is saved before the substitution, and the substitution overwrites the
			// queryString field, so a second OK would find no placeholders left.
			isOkPressed = true;
			saveStateOfDialog();
			queryString = replaceQueryStringWithChosenValue();
			dialog.dispose();
		}
		
	}
	
	/**
	 * This method returns the Query string with all values associated with the
	 * respective its keyword. It will be used in the Project Tree Panel to run
	 * the query.
	 * 
	 * @return Query string after replacing choose test values with actual
	 *         values.
	 **/
	public String getQueryString() {
		return queryString;
	}
	
	/**
	 * It will find all test keywords in the original query string and then will
	 * replace them with the values chosen by user from combo boxes present in
	 * the dialog.
	 * 
	 * @return query string with all replaced test keyword with real values.
	 **/
	private String replaceQueryStringWithChosenValue() {
		String newQueryString = "";
		
		if (ownerCombo != null) {
			// replaceAll treats the first argument as a regular expression and '$' or '\' in the
			// replacement as group references or escapes; every occurrence is replaced.
			newQueryString = queryString.replaceAll("%owner", ownerCombo
					.getSelectedItem().toString());
			queryString = newQueryString;
		}
		if (releaseCombo != null) {
			String releaseValue = (String) releaseCombo.getSelectedItem();
			// With no release selected an empty string is substituted: "release='%release'"
			// becomes "release=''".
			if (releaseValue == null) {
				releaseValue = "";
			}
			
			newQueryString = queryString.replaceAll("%release", releaseValue);
			queryString = newQueryString;
		}
		// With nothing selected the %database placeholder stays in the query.
		if ((dbCombo != null) && (dbCombo.getSelectedItem() != null)) {
			newQueryString = queryString.replaceAll("%database", dbCombo
					.getSelectedItem().toString());
			queryString = newQueryString;
		}
		return newQueryString;
	}
	
	/**
	 * Remember the status of the dialog like what keywords user has selected
	 * from the list and what will be the actual query. It will be used later in
	 * tree in Project tree.
	 **/
	private void saveStateOfDialog() {
		if (ownerCombo != null) {
			selectedOwner = ownerCombo.getSelectedItem().toString();
			savedStatusTable.put("owner", selectedOwner);
		}
		if (releaseCombo != null) {
			selectedRelease = (String) releaseCombo.getSelectedItem();
			// A null release is stored as null here, unlike the empty string used in the query.
			savedStatusTable.put("release", selectedRelease);
		}
		if ((dbCombo != null) && (dbCombo.getSelectedItem() != null)) {
			selectedDatabase = dbCombo.getSelectedItem().toString();
			savedStatusTable.put("database", selectedDatabase);
		}
		
	}
	
	/**
	 * @return The owner combo box of the dialog.
	 **/
	public JComboBox getOwnerCombo() {
		return ownerCombo;
	}
	
	/**
	 * @return The release combo box of the dialog.
	 **/
	public JComboBox getReleaseCombo() {
		return releaseCombo;
	}
	
	/**
	 * @return The database combo box of the dialog.
	 **/
	public JComboBox getDatabaseCombo() {
		return dbCombo;
	}
	
	/**
	 * @return All test keywords with their values selected by user from the
	 *         dialog.
	 **/
	public Map<String, String> getSavedDialogStatusTable() {
		// Read-only view of the live map, so values saved by a later OK press show through it.
		return Collections.unmodifiableMap(savedStatusTable);
	}
	
	/**
	 * @return true, if ok button is pressed on dialog
	 */
	public boolean isOkPressedOnDialog() {
		return isOkPressed;
	}
}
