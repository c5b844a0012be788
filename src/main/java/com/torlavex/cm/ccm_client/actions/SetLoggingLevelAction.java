/*
 * A debug-only Swing action that opens a three-tab window for changing java.util.logging levels
 * while the client runs. The first actionPerformed call fills the level list and builds the frame;
 * later calls reuse that frame, clear the status line and select the first tab. Apply sets the
 * chosen level on the named logger, records the logger in currentSessionLoggers and sets
 * loggersModified. The second tab reprints those loggers only while that flag is set, and the
 * third lists registered loggers that have an explicit level, filled when the frame is built.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Logging Dialog box.
 */

@Version("%full_filespec: SetLoggingLevelAction.java,2:java:J#1 %")
public class SetLoggingLevelAction extends CcmActionNoSelectionListeners {

	private static final long serialVersionUID = 1L;
	private CcmFrame logSettingsFrame;
	private final StatusLine statusLine = new StatusLine();
	private final JTabbedPane tabbedPane = new JTabbedPane();
	private final List<Logger> currentSessionLoggers = Factories.arrayList();
	/**
	 * Order matters: the level combo box is built from this list and its selected index maps back
	 * through it, so index 2 gives FINE.
	 */
	private final List<Level> logLevelsList = Factories.arrayList();
	/**
	 * Set by Apply and cleared once the second tab has been redrawn, so that tab is only rebuilt
	 * after a change.
	 */
	private boolean loggersModified = false;

	public SetLoggingLevelAction() {
		super(true);
		// Registers this action so propertyChange receives the DebugModeChanged event.
		CcmClient.addPropertyChangeListener(this);
	}

	// Enables the action and shows it only while debug mode is on.
	public void propertyChange(PropertyChangeEvent pce) {
		if (pce.getPropertyName().equals("DebugModeChanged")) {
			setEnabled(CcmClient.isDebugEnabled());
			firePropertyChange("visible", null, CcmClient.isDebugEnabled());
		} else {
			super.propertyChange(pce);
		}
	}

	/**
	 * Runs only before the frame exists; a second run would append all nine levels again and shift
	 * nothing, but double the list.
	 */
	private void populateLogLevels() {
		logLevelsList.add(Level.ALL);
		logLevelsList.add(Level.CONFIG);
		logLevelsList.add(Level.FINE);
		logLevelsList.add(Level.FINER);
		logLevelsList.add(Level.FINEST);
		logLevelsList.add(Level.INFO);
		logLevelsList.add(Level.OFF);
		logLevelsList.add(Level.SEVERE);
		logLevelsList.add(Level.WARNING);
	}
	
	public JComponent toMenuComponent() {

		JComponent menuItem = super.toMenuComponent();

		// necessary for debug mode, if false, do not display
		menuItem.setVisible(CcmClient.isDebugEnabled());

		return menuItem;
	}

	/**
	 * Starts the action execution.
	 * 
	 * @param e is the action event that is to execute
	 */
	public void actionPerformed(ActionEvent e) {
		// The frame is built lazily, and the level list must be filled first because the combo box
		// copies it when built.
		if (logSettingsFrame == null) {
			populateLogLevels();
			buildDialog();
		}

		statusLine.showMessage("");
		// Each reopening starts on the level-setting tab with an empty status message.
		this.tabbedPane.setSelectedIndex(0);
		this.logSettingsFrame.setVisible(true);
		this.logSettingsFrame.toFront();
	}

	private void buildDialog() {
		logSettingsFrame = new CcmFrame(GuiTools.getLabel("SET_LOGGING_TITLE"));
		GridBagLayout mainDialogLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel mainDialogPanel = new JPanel(mainDialogLayout);
		JPanel logAreaPane = new JPanel();
		final JTextArea logArea = new JTextArea();

		gbc.anchor = GridBagConstraints.PAGE_START;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.NONE;
		JLabel logFileNameLabel = new JLabel(GuiTools.getLabel("LOGGING_DLG_CLASS_NAME_LABEL"));
		final JComboBox fileNameField = new JComboBox();
		fileNameField.setEditable(true);
		JLabel logLevelLabel = new JLabel(GuiTools.getLabel("LOGGING_DLG_LEVEL_LABEL"));
		// The combo box holds an array copy of logLevelsList, so its indices match the list
		// indices used when applying a level.
		final JComboBox logLevels = new JComboBox(logLevelsList.toArray());
		logLevels.setSize(fileNameField.getSize());
		logLevels.setEditable(false);

		mainDialogPanel.add(logFileNameLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;

		mainDialogPanel.add(fileNameField, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		mainDialogPanel.add(logLevelLabel);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		mainDialogPanel.add(logLevels);

		// Create panel to hold apply button
		JPanel logButtonsPane = new JPanel(new BorderLayout());

		JButton applyButton = new JButton(GuiTools.getLabel("ApplyButtonLabel"));
		applyButton.setSize(applyButton.getPreferredSize());
		applyButton.setMaximumSize(applyButton.getPreferredSize());
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combo box is editable, so the selected item is the typed class or logger
				// name; null or empty text is ignored.
				String className = (String) fileNameField.getSelectedItem();
				if (className == null || className.isEmpty()) {
					// Do nothing, no class name included.
				} else {
					// Logger.getLogger finds or creates a logger for any name, so a name with no
					// matching class still gets a level.
					Logger logger = Logger.getLogger(className);
					if (logger != null) {
						updateCurrentSessionLoggersSet(logger, logLevels.getSelectedIndex());
						// Adds the applied name to the drop-down so it can be picked again later.
						fileNameField.addItem(className);
						statusLine.showMessage(GuiTools.getNotification("LOGGING_DLG_STATUS_MSG"));
					}
				}
			}
		});

		logButtonsPane.add(applyButton);
		logButtonsPane.add(statusLine, BorderLayout.SOUTH);

		logArea.setEditable(false);

		JScrollPane logAreaScroller = new JScrollPane(logArea);
		logAreaScroller.setPreferredSize(new Dimension(380, 200));
		logAreaPane.add(logAreaScroller);
		// Create panel for the level settings tab
		JPanel logSettingsPanel = new JPanel(new BorderLayout());

		tabbedPane.addTab(GuiTools.getLabel("LOGGING_DLG_SET_LEVEL_TAB_NAME"), logSettingsPanel);
		logSettingsPanel.add(mainDialogPanel);
		logSettingsPanel.add(logButtonsPane, BorderLayout.SOUTH);

		tabbedPane.addTab(GuiTools.getLabel("LOGGING_DLG_LOG_RECORD_TAB_NAME"), logAreaPane);

		JPanel appLoggerSettingsPanel = new JPanel(new BorderLayout());
		final JTextArea appLoggerArea = new JTextArea();
		appLoggerArea.setEditable(false);

		JScrollPane appLoggerAreaScroller = new JScrollPane(appLoggerArea);
		appLoggerAreaScroller.setPreferredSize(new Dimension(380, 200));
		appLoggerSettingsPanel.add(appLoggerAreaScroller);
		tabbedPane.addTab(GuiTools.getLabel("LOGGING_DLG_LOG_DEFAULTS_TAB_NAME"), appLoggerSettingsPanel);
		updateAppLogSettings(appLoggerArea);

		// Only switching to the log record tab (index 1) redraws it, and only when a level was
		// applied since the last redraw.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (tabbedPane.getSelectedIndex() == 1) {
					if (loggersModified) {
						printCurrentSessionLoggers(logArea);
					}
				}
			}
		});

		logSettingsFrame.getContentPane().add(tabbedPane);
		logSettingsFrame.setSize(400, 300);
		logSettingsFrame.setResizable(false);

		GuiTools.centerFrame(logSettingsFrame);

		// Closing disposes the frame but the field keeps it, so the next actionPerformed shows the
		// same frame again instead of rebuilding it.
		logSettingsFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		logSettingsFrame.setVisible(true);
	}

	/**
	 * Walks every name registered with the LogManager and lists only loggers whose level was set
	 * explicitly, one line each such as "a.b.level = FINE"; loggers with a null level inherit from
	 * a parent and are skipped.
	 */
	protected void updateAppLogSettings(JTextArea appLoggerArea) {
		appLoggerArea.setText("");
		Enumeration enumer = LogManager.getLogManager().getLoggerNames();
		while (enumer.hasMoreElements()) {
			Logger logger = Logger.getLogger(((String) enumer.nextElement()));
			if (logger.getLevel() != null) {
				appLoggerArea.append(logger.getName() + ".level = " + logger.getLevel() + "\n");
			}
		}
	}

	/**
	 * Because the list holds each logger, the same name returns the same instance, so the contains
	 * check keeps one entry per logger.
	 */
	private void updateCurrentSessionLoggersSet(final Logger logger, int levelIndex) {
		if (null != logger) {
			logger.setLevel(logLevelsList.get(levelIndex));
			if (!currentSessionLoggers.contains(logger)) {
				currentSessionLoggers.add(logger);
			}
			loggersModified = true;
		}
	}

	/**
	 * Replaces the whole text with the current level of each logger applied this session, then
	 * clears the flag until the next Apply.
	 */
	private void printCurrentSessionLoggers(JTextArea logArea) {
		logArea.setText("");
		for (Logger logger : currentSessionLoggers) {
			logArea.append(logger.getName() + ".level = " + logger.getLevel() + "\n");
		}

		loggersModified = false;
	}
}
