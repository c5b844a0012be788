package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JWindow;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * The dialog used to configure snapshot specific settings.
 */
@Version("%full_filespec: SnapshotConfigDialog.java,7.1.4:java:BJ#1 %")
public class SnapshotConfigDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private static final String EXTENSION_PNG = ".png"; //$NON-NLS-1$
	private static final String PNG_FORMAT = "png"; //$NON-NLS-1$
	private static final String SNAPSHOT_PREFIX = "snap"; //$NON-NLS-1$
	// GUI Components
	private final JCheckBox showPreview;
	private final JButton okButton, cancelButton;
	private final JSpinner delaySpinner;
	// The preview dialog we'll use to show the images before saving them
	private SnapshotPreviewDialog snapshotPreviewDialog;
	// Array of current screenshots
	private BufferedImage[] currentSnapshots;
	// Timer we use to take screenshot
	private Timer snapTimer, countdownTimer;
	/**
	 * Each saved snapshot is registered with the parent as a table entry.
	 */
	private final CFMClient parent;
	// The file chooser used to save screenshots to files
	private JFileChooser chooser;
	// Label to show seconds to take screenshot
	private final JLabel countdownLabel;
	private final JWindow countdownWindow;
	/**
	 * This holds the seconds left before the capture, as shown in the countdown window.
	 */
	private int count = 0;

	/**
	 * Creates a new snapshot configuration dialog.
	 * 
	 * @param parent
	 *            The frame which launched this dialog
	 */
	public SnapshotConfigDialog(final CFMClient parent) {
		super(parent);
		// The dialog is modal and the constructor ends with setVisible(true), so construction
		// blocks until the dialog is hidden.
		this.setModal(true);
		super.setTitle(CFMTools.getLabel("SnapshotConfigDialogTitle")); //$NON-NLS-1$
		this.parent = parent;
		// Create UI components
		this.showPreview = new JCheckBox(CFMTools.getLabel("SnapshotConfigDialogPreviewLabel"), true); //$NON-NLS-1$
		this.okButton = new JButton(CFMTools.getLabel("CfmOkButtonLabel")); //$NON-NLS-1$
		this.cancelButton = new JButton(CFMTools.getLabel("CfmCancelButtonLabel")); //$NON-NLS-1$
		final int initialDelay = 5;
		final int minDelay = 1;
		final int maxDelay = 300;
		final int stepDelay = 1;
		// The delay is in whole seconds, from 1 to 300, starting at 5.
		this.delaySpinner = new JSpinner(new SpinnerNumberModel(initialDelay, minDelay, maxDelay, stepDelay));
		// This object listens to both buttons and both timers. actionPerformed dispatches on the
		// source and treats any other source as the snapshot timer.
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		// For the count down label
		this.countdownLabel = new JLabel(""); //$NON-NLS-1$
		this.countdownLabel.setBorder(new LineBorder(Color.RED, 2));
		// Add the label to our dialog and change its properties
		this.countdownLabel.setFont(this.countdownLabel.getFont().deriveFont((float) 24.0));
		this.countdownLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.countdownLabel.setVerticalAlignment(SwingConstants.CENTER);
		// Create window to put our label in
		this.countdownWindow = new JWindow();
		this.countdownWindow.getContentPane().add(this.countdownLabel, BorderLayout.CENTER);
		this.countdownWindow.setSize(50, 50);
		// Position window in bottom right corner
		Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int posX, posY;
		posX = maxBounds.width - 50;
		posY = maxBounds.height - 50;
		this.countdownWindow.setLocation(posX, posY);
		this.countdownWindow.setAlwaysOnTop(true);
		
		this.getContentPane().add(this.makeFormattedOption("SnapshotConfigDialogDelaySpinnerLabel", this.delaySpinner), BorderLayout.NORTH); //$NON-NLS-1$
		this.getContentPane().add(this.showPreview, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel grid = new JPanel(new GridLayout(1, 2, 5, 5));
		grid.add(this.okButton);
		grid.add(this.cancelButton);
		buttonPanel.add(grid);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		((JComponent) this.getContentPane()).setBorder(new EmptyBorder(5, 5, 5, 5));
		this.setResizable(false);
		this.pack();
		this.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	/**
	 * Makes option label formatted
	 * @param name
	 *            label key whose text contains a "{0}" placeholder for the component
	 * @param component
	 *            component placed at the position of the placeholder
	 * 
	 * @return panel with the label text around the component
	 */
	private Component makeFormattedOption(String name, Component component) {
		final int length = 3;
		final int hgap = 4;
		final int vgap = 0;
		String fullLabel = CFMTools.getLabel(name);
		// The label must contain "{0}". Otherwise index is -1 and substring throws. For example,
		// "after {0} seconds" splits into "after " and " seconds"; the constant 3 is the length of
		// "{0}".
		int index = fullLabel.indexOf("{0}"); //$NON-NLS-1$
		String left = fullLabel.substring(0, index);
		String right = fullLabel.substring(index + length);
		JPanel label = new JPanel(new FlowLayout(FlowLayout.LEADING, hgap, vgap));
		if (left.length() > 0) {
			label.add(new JLabel(left.trim()));
		}
		label.add(component);
		if (right.length() > 0) {
			label.add(new JLabel(right.trim()));
		}
		return label;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == this.okButton) {
			// User accepted, begin taking screenshots after the specified time passes
			
			this.count = (Integer)this.delaySpinner.getValue(); 
			this.countdownLabel.setText(Integer.toString(this.count));
			// The countdown window is shown before the dialog hides, so something stays on screen
			// during the delay.
			this.countdownWindow.setVisible(true);
			// We'll be taking a screenshot next
			setVisible(false);
			// Start the timer
			this.snapTimer = new Timer(1000 * ((Integer) this.delaySpinner.getValue()), this);
			this.snapTimer.start();
			this.countdownTimer = new Timer(1000, this);
			this.countdownTimer.start();
		} else if (e.getSource() == this.cancelButton) {
			// The user cancelled, exit
			setVisible(false);
		} else if (e.getSource() == this.countdownTimer) {
			// Update countdown until snapshot
			this.count--;
			this.countdownLabel.setText(Integer.toString(this.count));
		} else {
			try {
				// The countdown timer is stopped and its window hidden before capturing, so
				// neither one ends up in the images.
				this.count = 0;
				// Stop the countdown timer
				this.countdownTimer.stop();
				this.countdownWindow.setVisible(false);
				// It's time to take a screenshot
				this.snapTimer.stop();
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				// One image is captured for each screen device, using that device's bounds.
				GraphicsDevice[] devs = ge.getScreenDevices();
				BufferedImage[] snaps = new BufferedImage[devs.length];
				Robot snapBot = new Robot();
				for (int i = 0; i < devs.length; i++) {
					snaps[i] = snapBot.createScreenCapture(devs[i].getDefaultConfiguration().getBounds());
				}
				// The snapshots are kept so that saveImages can run later, after the preview.
				this.currentSnapshots = snaps;
				if (this.showPreview.isSelected()) {
					showPreview(snaps);
				} else {
					saveImages();
				}
			} catch (Exception ex) {
			    //ignore
			}
		}
	}

	/**
	 * Shows snapshots in preview dialog before they're saved
	 * 
	 * @param snapshots
	 *            the array of snapshots to preview
	 */
	private void showPreview(final BufferedImage[] snapshots) {
		// The preview dialog is created once with the first snapshots. Later captures replace its
		// images and show it again.
		if (this.snapshotPreviewDialog == null) {
			this.snapshotPreviewDialog = new SnapshotPreviewDialog(this, snapshots);
		} else {
			this.snapshotPreviewDialog.setPreviewImages(snapshots);
			this.snapshotPreviewDialog.setVisible(true);
		}
	}

	/**
	 * Saves current snapshots to files
	 */
	public void saveImages() {
		int displayNumber = 1;
		// Save each individual screenshot
		for (BufferedImage bufferedImage : this.currentSnapshots) {
			// Display numbers start at 1 and are used in both the file name suffix and the default
			// description.
			saveImage(bufferedImage, MessageFormat.format(CFMTools.getLabel("SnapshotFilenameSuffix"), displayNumber), displayNumber); //$NON-NLS-1$
			displayNumber++;
		}
	}

	/**
	 * Helper method to save an individual image to a file
	 * 
	 * @param image
	 *            the image to save to file
	 * @param filename
	 *            suffix used to build the file name
	 * @param imageNumber
	 *            number of the image, used in its default description
	 */
	private void saveImage(final BufferedImage image, final String filename, final int imageNumber) {
		File f;
		// Use the default filename in the application location
		String selectedFilename = CFMClient.DEFAULT_APP_LOCATION + CFMTools.generateFileName(SNAPSHOT_PREFIX, filename);

		try {
			f = new File(selectedFilename);
			// The .png extension is added only if the generated name lacks it.
			if (!f.getAbsolutePath().endsWith(EXTENSION_PNG)) {
				// Add .png extension
				f = new File(selectedFilename + EXTENSION_PNG);
			}
			// Save the file
			ImageIO.write(image, PNG_FORMAT, f);
			// An entry is added only after a successful write. An IOException shows an error
			// instead, and other exceptions propagate.
			this.parent.addTableEntry(f.getAbsolutePath(), MessageFormat.format(CFMTools.getLabel("SnapshotDefaultDescription"), imageNumber)); //$NON-NLS-1$
		} catch (IOException ioe) {
			// Show error message
			JOptionPane.showMessageDialog(this.parent, CFMTools.getLabel("SnapshotSaveErrorMessage"), CFMTools.getLabel("SnapshotSaveErrorTitle"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
