/*
 * Saves the text of a message component to a file the user picks. Menu items and toolbar buttons
 * built by toContextComponent and toToolBarComponent carry the target component. actionPerformed
 * recovers that component from the event source, opens a save dialog in the user's home directory,
 * and writes the text line by line. If any write or close fails, it shows a single error dialog.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.SimpleTextArea;
import com.torlavex.cm.util.Encodings;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

@Version("%full_filespec: SaveMessagesAction.java,18:java:J#1 %")
public class SaveMessagesAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only the two nested component types know their text component; any other source trips
		// the assertion, and with assertions off the method just returns.
		JComponent textComponent = null;
		Object source = event.getSource();
		if (source instanceof SaveMessagesMenuItem) {
			textComponent = ((SaveMessagesMenuItem) source).getTextComponent();
		} else if (source instanceof SaveMessagesButton) {
			textComponent = ((SaveMessagesButton) source).getTextComponent();
		} else {
			assert false : "SaveMessagesAction.actionPerformed event source class invalid";
			return;
		}
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogTitle((String) getValue("MENU_TEXT"));

		String homeDir = System.getProperty("user.home"); //$NON-NLS-1$
		if (homeDir != null) {
			fileChooser.setCurrentDirectory(new File(homeDir));
		}
		int returnVal = fileChooser.showSaveDialog(textComponent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String lines = null;
			// JTextComponent and SimpleTextArea are checked separately, each read through its own
			// getText.
			if (textComponent instanceof JTextComponent) {
				JTextComponent jtc = (JTextComponent) textComponent;
				lines = jtc.getText();
			} else if (textComponent instanceof SimpleTextArea) {
				SimpleTextArea tc = (SimpleTextArea) textComponent;
				lines = tc.getText();
			} else {
				assert false : "ClearMessagesAction.actionPerformed: Invalid textComponent class "
						+ textComponent.getClass().getName();
				return;
			}
			BufferedWriter out = null;
			boolean hadWriteErrors = false;
			try {
				out = getBufferedWriter(file);
				// Splitting on \n and writing each piece with newLine turns line endings into the
				// platform separator. For "a\nb\n", split yields ["a","b"] because trailing empty
				// strings are dropped, so the file holds a, separator, b, separator. Empty text
				// yields one empty token, which writes a lone separator.
				String[] tokens = lines.split("\n"); //$NON-NLS-1$
				for (int i = 0; i < tokens.length; i++) {
					out.write(tokens[i]);
					out.newLine();
				}
			} catch (IOException ioe) {
				hadWriteErrors = true;
			} finally {
				// Close runs in finally so the file is released even after a write failure; a
				// failed close also counts as an error.
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException ignore) {
					hadWriteErrors = true;
				}
			}
			if (hadWriteErrors) {
				JOptionPane.showMessageDialog(textComponent,
						"Could not save messages to " + file.getPath(), //$NON-NLS-1$
						(String) getValue("MENU_TEXT"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Uses the configured log-file encoding when custom encodings are on; otherwise FileWriter
	 * uses the platform default encoding.
	 */
	private BufferedWriter getBufferedWriter(File file) throws IOException {
		BufferedWriter out;
		if (Encodings.isCustomEncodings())
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), Encodings.getLogFileEncoding()));
		else
			out = new BufferedWriter(new FileWriter(file));
		return out;
	}

	public JComponent toContextComponent(JComponent textComponent) {
		ActionMenuItem menuItem = new SaveMessagesMenuItem(this, textComponent);
		if (getValue("MENU_TEXT") != null)
			menuItem.setText((String) getValue("MENU_TEXT"));
		return menuItem;
	}

	/**
	 * The button's text is cleared so the toolbar button shows no label.
	 */
	public JComponent toToolBarComponent(JComponent textComponent) {
		JButton button = new SaveMessagesButton(this, textComponent);
		button.setText(null);
		return button;
	}

	/**
	 * Holds the component whose text is saved, so actionPerformed can find its target from the
	 * event source.
	 */
	private static class SaveMessagesMenuItem extends BasicActionMenuItem {

		JComponent textComponent = null;

		public SaveMessagesMenuItem(Action action, JComponent textComponent) {
			super(action);
			this.textComponent = textComponent;
		}
		
		public JComponent getTextComponent() {
			return textComponent;
		}
	}

	private static class SaveMessagesButton extends BasicActionButton {

		JComponent textComponent = null;

		public SaveMessagesButton(Action action, JComponent textComponent) {
			super(action);
			this.textComponent = textComponent;
		}
		
		public JComponent getTextComponent() {
			return textComponent;
		}

	}

}
