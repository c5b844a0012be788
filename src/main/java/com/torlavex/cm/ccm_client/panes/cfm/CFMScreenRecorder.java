/*
 * Shows a small always-on-top control strip that records the desktop into a file. When recording
 * stops, it copies that file under a generated name with the .cfmv extension and passes the new
 * path to the parent client's table. The start button creates a temporary file and hands its path
 * to startRecording, which opens a DesktopScreenRecorder writing to it with this object as
 * listener. The stop button or a file-change notification asks the recorder to stop, and
 * recordingStopped, the listener callback, resets the controls. The recorder field doubles as the
 * state flag, and showing the strip first passes through a modal confirmation dialog that is built
 * once and reused.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import org.one.stone.soup.file.FileChangeListener;
import org.one.stone.soup.file.FileHelper;
import org.one.stone.soup.screen.recorder.DesktopScreenRecorder;
import org.one.stone.soup.screen.recorder.ScreenRecorder;
import org.one.stone.soup.screen.recorder.ScreenRecorderListener;

/**
 * Screen recorder for the Change Feedback Manager.
 * The Change Feedback Manager allows the user to record a sequence of screen events.
 */

@Version("%full_filespec: CFMScreenRecorder.java,6:java:BJ#1 %")
public class CFMScreenRecorder extends JWindow implements ScreenRecorderListener, ActionListener, FileChangeListener {
	
	/**
	 * Extension that recordingStopped forces onto saved recordings and that the video player's
	 * file filter accepts.
	 */
	public static final String CFMV_EXTENSION = ".cfmv";
	private static final String RECORDING_PREFIX = "recording";
	
	/**
	 * Action commands matched by actionPerformed; each button's command must equal one of these
	 * strings.
	 */
	private static final String START_ACTION = "start";
	private static final String STOP_ACTION = "stop";
	private static final String EXIT_ACTION = "exit";
	
	/**
	 * When true, closing exits the JVM instead of only hiding the window.
	 */
	private final boolean standalone;
	
	/**
	 * Set by startRecording and cleared by recordingStopped or by a failed start; actionPerformed
	 * checks it so start acts only when idle and stop only while recording.
	 */
	private ScreenRecorder recorder;
	/**
	 * File being written by the recorder; recordingStopped copies it and fileChanged derives a
	 * control-file path from it.
	 */
	private File temp;
	private int frameCount;
	
	private final JButton startRecording;
	private final JButton stopRecording;
	private final JButton exitRecording;
	private final JLabel status;
	
	private JFileChooser chooser;
	
	private CFMClient parent;
	
	private JOptionPane optionPane;
	private JDialog dialog;
	
	/**
	 * Icon shown in the status label while a recording runs.
	 */
	private final Icon animIconSmall = IconManager.getInstance().getIcon(21);
	
	
	/**
	 * The final setVisible(true) goes through the overridden method, so construction blocks on the
	 * modal confirmation dialog; parent is still null then, because setParent can only be called
	 * after construction.
	 */
	public CFMScreenRecorder (boolean standalone) {
		this.setAlwaysOnTop(true);
		this.standalone = standalone;
		
		// buttons
		startRecording = new JButton(new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/recordVideo.gif")));
        startRecording.setActionCommand(START_ACTION);
        startRecording.setToolTipText(CFMTools.getLabel("StartRecordingTooltip"));
        startRecording.addActionListener(this);
        
        stopRecording = new JButton(new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/stopVideo.gif")));
        stopRecording.setActionCommand(STOP_ACTION);
        stopRecording.setToolTipText(CFMTools.getLabel("StopRecordingTooltip"));
        stopRecording.addActionListener(this);
        stopRecording.setEnabled(false);
        
        exitRecording = new JButton(new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/close.gif")));
        exitRecording.setActionCommand(EXIT_ACTION);
        exitRecording.setToolTipText(CFMTools.getLabel("ExitRecordingTooltip"));
        exitRecording.addActionListener(this);
        
        // status message
        status = new JLabel(CFMTools.getLabel("CfmVideoReadyLabel"));
        status.setHorizontalAlignment(SwingConstants.CENTER);
        
        // assemble the content pane
        ((JComponent)this.getContentPane()).setBorder(BorderFactory.createLineBorder(Color.RED, 2));
        this.getContentPane().setLayout(new GridLayout(1,4));
        this.getContentPane().add(startRecording);
        this.getContentPane().add(stopRecording);
        this.getContentPane().add(exitRecording);
        this.getContentPane().add(status);
		
		// pack must come before the centering call, which reads the window's width.
		this.pack();
		
		CFMTools.putAtTopCenterOfScreen(this);
		
		this.setVisible(true);
        
	}
	
	public void setParent(CFMClient parent) {
		this.parent = parent;
	}

	@Override
	public void setVisible(boolean visible) {
		// Only OK shows the strip and any other Integer answer runs handleClose; a value that is
		// not an Integer changes nothing here.
		if ( visible ) {
			// The pane and dialog are created once and reused on every later call.
			if ( optionPane == null ) {
				JPanel panel = new JPanel(new BorderLayout(0, 10));
				ImageIcon imageIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/screenRecorder.jpg") );
				Image icon = imageIcon.getImage();
				JTextArea textArea = new JTextArea();
			    
			    int w = icon.getWidth( this );
			    int h = icon.getHeight( this );

			    // Draws the picture into an ARGB buffer at half opacity, so it appears faded under
			    // the text.
			    BufferedImage image = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
			    Graphics2D g2d = image.createGraphics();
			    g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f ) );
			    g2d.drawImage( icon, 0, 0, this );

			    JLabel label = new JLabel( new ImageIcon( image ) );
			    
			    textArea.setOpaque(false);
			    textArea.setLineWrap(true);
			    textArea.setWrapStyleWord(true);
			    textArea.setFont(label.getFont());
			    // A disabled, transparent text area works as a wrapping label; the disabled colour
			    // is set to the label's colour so the text does not look greyed out.
			    textArea.setEnabled(false);
			    textArea.setDisabledTextColor(label.getForeground());
			    textArea.setText(CFMTools.getLabel("CfmShowVideoRecorderLabel"));
			    panel.add(textArea, BorderLayout.NORTH);
			    panel.add(label, BorderLayout.CENTER);
				optionPane = new JOptionPane(panel);
				optionPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
				dialog = optionPane.createDialog(parent, CFMTools.getLabel("CfmShowVideoRecorderTitle"));
				
				dialog.setSize(300, 200);
				// Being modal, dialog.setVisible blocks until the user answers, and getValue below
				// then reads that answer.
				dialog.setModal(true);
				dialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent arg0) {
						
						handleClose();
					}
				});
			}
			dialog.setVisible(true);
			Object option = optionPane.getValue();
			if ( option instanceof Integer ) {
				if ( ((Integer)option).intValue() == JOptionPane.OK_OPTION ) {
					super.setVisible(visible);
				} else {
					handleClose();
				}
			}
			
		} else {
			super.setVisible(visible);
		}
	}

	
	/**
	 * Exit the application when standalone, otherwise hide the recorder.
	 */
	private void handleClose() {
		if ( standalone ) {
			System.exit(0);
		} else {
			// Goes through the overridden setVisible with false, which skips the dialog branch.
			this.setVisible(false);
		}
	}
	
	/**
	 * Start recording the desktop into the given file.
	 * 
	 * @param filename
	 */
	public void startRecording (String filename) {
		// The buttons switch to the recording state before the checks; a failed start below
		// restores them.
		startRecording.setEnabled(false);
		exitRecording.setEnabled(false);
		stopRecording.setEnabled(true);
		// A recorder that already exists means a recording is running, so nothing new is opened.
		if (recorder != null)
			return;
		try {
			FileOutputStream fos;
			fos = new FileOutputStream(filename);
			// temp is set to the given path, so recordingStopped copies the file actually being
			// written even when a path other than the temporary file was passed in.
			temp = new File(filename);
			recorder = new DesktopScreenRecorder(fos, this);
			recorder.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
			recorder = null;
			startRecording.setEnabled(true);
			exitRecording.setEnabled(true);
			stopRecording.setEnabled(false);
			return;
		}
		status.setText("");
        status.setIcon(animIconSmall);
	}

	public void actionPerformed (ActionEvent e) {
    	// Start records into a fresh temporary file with prefix "temp" and suffix "rec"; exit is
    	// honoured in any state.
    	if (e.getActionCommand().equals(START_ACTION) && recorder == null) {
    		try {
				temp = File.createTempFile("temp","rec");
				startRecording(temp.getAbsolutePath());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
    	}else if (e.getActionCommand().equals(STOP_ACTION) && recorder != null) {
            // This only asks the recorder to stop; the buttons, status and recorder field are
            // reset in recordingStopped.
            recorder.stopRecording();
    	} else if ( e.getActionCommand().equals(EXIT_ACTION)) {
    		handleClose();
    	}
    }

	/**
	 * frame counter
	 */
	public void frameRecorded (boolean keyFrame) {
		frameCount++;
	}

	/**
	 * Copy the recording to a generated file and add it to the parent's table.
	 */
	public void recordingStopped () {
		// The name is the default application location joined with a timestamped name such as
		// recording_1_1_2007_3_20_45, and .cfmv is appended when it is missing.
		File file = new File(CFMClient.DEFAULT_APP_LOCATION+CFMTools.generateFileName(RECORDING_PREFIX));
		if ( file != null ) {
			if ( !file.getAbsolutePath().endsWith(CFMV_EXTENSION) ) {
				file = new File(file.getAbsolutePath().concat(CFMV_EXTENSION));				
			}
			FileHelper.copy(temp, file);
			if ( parent != null ) {
				parent.addTableEntry(file.getAbsolutePath(), CFMTools.getLabel("VideoDefaultDescription"));
			}
		}
		// Clearing recorder lets actionPerformed accept the next start.
		recorder = null;
		startRecording.setEnabled(true);
		exitRecording.setEnabled(true);
		stopRecording.setEnabled(false);
		status.setText(CFMTools.getLabel("CfmVideoReadyLabel"));
		status.setIcon(null);
	}

	/**
	 * When the watched file changes, stop recording.
	 */
	public void fileChanged(File file) {
		// Expects a running recorder and a set temp file; after stopping, it writes a file at the
		// temp path plus .control containing STOPPED.
		recorder.stopRecording();
		FileHelper.buildFile(temp.getAbsolutePath() + ".control", "STOPPED");
	}
	
}
