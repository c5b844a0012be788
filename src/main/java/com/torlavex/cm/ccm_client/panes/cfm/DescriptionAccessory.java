package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * DescritpionAccessory is the preview panel showed when a user selects a file
 * in a file chooser.
 */
@Version("%full_filespec: DescriptionAccessory.java,3:java:BJ#1 %")
public class DescriptionAccessory extends JPanel implements PropertyChangeListener {
	/** For text */
	private static final String EXTENSION_TXT = ".txt"; //$NON-NLS-1$
	/** For log */
	private static final String EXTENSION_LOG = ".log"; //$NON-NLS-1$
	/** Description label */
	private final JLabel descriptionLabel;
	/** Description text */
	private final JTextField descriptionTextField;
	/** Preview pane */
	private final JTextPane previewPane;
	/** width of image pane */
	private final int maxImgWidth;
	/** height of image pane */
	private final int maxImgHeight;
	/** List of available image format */
	private final List<String> imageFormats;

	/**
	 * Constructor, initializes all the internal components.
	 */
	public DescriptionAccessory() {
		super(new BorderLayout());
		// ImageIO reports reader suffixes without a leading dot. They are matched case-sensitively
		// against the text after the last dot of the path.
		this.imageFormats = Arrays.asList(ImageIO.getReaderFileSuffixes());
		this.previewPane = new JTextPane();
		this.previewPane.setEditable(false);
		this.previewPane.setBackground(Color.WHITE);
		this.previewPane.setOpaque(true);
		this.previewPane.setPreferredSize(new Dimension(320, 240));
		// The image is limited to 5 pixels less than the 320x240 pane in each direction, which
		// leaves room for the etched border.
		this.maxImgWidth = 315;
		this.maxImgHeight = 235;
		this.previewPane.setBorder(BorderFactory.createEtchedBorder());
		this.add(this.previewPane, BorderLayout.NORTH);
		this.descriptionLabel = new JLabel(CFMTools.getFormattedLabel("DescriptionAccessoryLabel")); //$NON-NLS-1$
		this.descriptionTextField = new JTextField(CFMTools.getLabel("DescriptionAccessoryDefaultDescription")); //$NON-NLS-1$
		this.descriptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		this.add(this.descriptionLabel, BorderLayout.CENTER);
		this.add(this.descriptionTextField, BorderLayout.SOUTH);
		this.setPreferredSize(new Dimension(320, 280));
		this.descriptionLabel.setBorder(new EmptyBorder(10, 0, 0, 0));
		this.setBorder(new EmptyBorder(5, 5, 5, 5));
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		ImageIcon icon = null;
		// Check if property fired is selected file
		if ("SelectedFileChangedProperty".equals(evt.getPropertyName())) { //$NON-NLS-1$
			// The description goes back to its default on every selection change, so text typed
			// for one file is not carried over to the next.
			this.descriptionTextField.setText(CFMTools.getLabel("DescriptionAccessoryDefaultDescription")); //$NON-NLS-1$
			File fileSelected = (File) evt.getNewValue();
			if (fileSelected != null) {
				// Get the extension
				String path = fileSelected.getAbsolutePath();
				// The extension is whatever follows the last dot. A path with no dot yields the
				// whole path as the extension.
				String extension = path.substring(path.lastIndexOf(".") + 1); //$NON-NLS-1$
				// Check if it is a supported image file
				if (this.imageFormats.contains(extension)) {
					try {
						BufferedImage img = ImageIO.read(fileSelected);
						float imageWidth = img.getWidth();
						float imageHeight = img.getHeight();
						float newWidth, newHeight;
						// A landscape image is fitted to the width and any other image to the
						// height. For example, 1000x500 gives 315x157.5, and 400x800 gives
						// 117.5x235. A square image takes the height branch and becomes 235x235.
						if (imageWidth > imageHeight) {
							float imageProportion = (imageHeight / imageWidth);
							newWidth = this.maxImgWidth;
							newHeight = newWidth * imageProportion;
						} else {
							float imageProportion = (imageWidth / imageHeight);
							newHeight = this.maxImgHeight;
							newWidth = newHeight * imageProportion;
						}
						// Create new image with new proportions
						Image newImg = img.getScaledInstance(Math.max(1, (int) newWidth), Math.max(1, (int) newHeight), java.awt.image.BufferedImage.SCALE_FAST);
						// Create new imageIcon with new image
						icon = new ImageIcon(newImg);
					} catch (Exception e) {
					    //ignore
					}
				} else if (path.endsWith(EXTENSION_TXT) || path.endsWith(EXTENSION_LOG)) {
					// Just take the first 1024 characters from the text file
					try (FileReader fr = new FileReader(fileSelected)) {
						char[] chars = new char[1024];
						// Only one read is made, so at most 1024 characters are shown. On an empty
						// file read returns -1 and the String constructor throws. That exception
						// is swallowed and the pane keeps its earlier text.
						int charsRead = fr.read(chars, 0, 1024);
						this.previewPane.setText(new String(chars, 0, charsRead));
					} catch (Exception fnfe) {
					    //ignore
					}
				}
			}
			// The icon is set only when the image was read and scaled. If ImageIO.read returns
			// null for an unreadable file, the exception is swallowed and the pane is left
			// unchanged.
			if (icon != null) {
				// Clear pane's text
				this.previewPane.setText(""); //$NON-NLS-1$
				this.previewPane.insertIcon(icon);
			}
			this.repaint();
		}
	}

	/**
	 * Gets the description for the file selected.
	 * 
	 * @return description.
	 */
	public String getDescription() {
		return this.descriptionTextField.getText();
	}
}
