/*
 * Plays back recordings in a maximised frame, with a vertical control column on the left and a
 * scrollable, mouse-handled view of the current frame in the centre. openVideo creates a
 * ScreenPlayer that reads the chosen file with this object as its listener. The buttons then drive
 * play, pause, fast-forward and stop through action commands, and the play button swaps its icon
 * and command between play and pause. The player reports back through showNewImage, newFrame and
 * playerStopped, and playerStopped resets the controls and builds a fresh ScreenPlayer over the
 * same file so it can be played again. startTime and pausedTime track elapsed playback, which
 * newFrame writes into the status label.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.panes.HistoryViewPanHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import org.one.stone.soup.screen.recorder.ScreenPlayer;
import org.one.stone.soup.screen.recorder.ScreenPlayerListener;

/**
 * Video player of Change Feedback Manager.
 * This class plays back the recordings made by the CFMScreenRecorder.
 * 
 * Features:
 * 		-Open video files
 * 		-Play
 * 		-Fast-Forward
 * 		-Stop
 */

@Version("%full_filespec: CFMVideoPlayer.java,12:java:BJ#1 %")
public class CFMVideoPlayer extends JFrame implements ScreenPlayerListener, ActionListener {
	
	/**
	 * Action commands matched by actionPerformed; PLAY and PAUSE alternate on the same button.
	 */
	private static final String OPEN_ACTION = "open";
	private static final String PLAY_ACTION = "play";
	private static final String PAUSE_ACTION = "pause";
	private static final String FASTFORWARD_ACTION = "fastForward";
	private static final String STOP_ACTION = "stop";
	private static final String EXIT_ACTION = "exit";
	
	/**
	 * When true, closing exits the JVM instead of only hiding the frame.
	 */
	private final boolean standalone;
	
	/**
	 * Created by openVideo and created again by playerStopped after each run over the same target.
	 */
	private ScreenPlayer player;
	
	private JPanel controlPanel;
	private JScrollPane videoScrollPane;
	private JLabel currentFrame;
	
	/**
	 * Single ImageIcon shown by currentFrame; showNewImage replaces its image instead of creating
	 * new components.
	 */
	private ImageIcon icon;
	
	private JButton playVideo, stopVideo, openVideo, fastForward, exitPlayer;
	private JLabel status;
	private JFileChooser chooser;
	private ImageIcon openVideoIcon;
	private ImageIcon playVideoIcon;
	private ImageIcon pauseVideoIcon;
	private ImageIcon stopVideoIcon;
	private ImageIcon fastForwardIcon;
	private ImageIcon exitPlayerIcon;
	private String target;  // the current file we are playing.
	/**
	 * Reset to 0 when a file is opened and incremented by newFrame.
	 */
	private int frameCount = 1;
	/**
	 * Wall-clock millis when playback started, shifted forward by each pause; -1 means the clock
	 * has not started.
	 */
	private long startTime = -1;
	/**
	 * Millis when pause was last pressed; -1 until then and after playerStopped.
	 */
	private long pausedTime =-1;
	private CFMClient parent;
	
	/**
	 * Icon shown in the status label while playing.
	 */
	private final Icon animIconSmall = IconManager.getInstance().getIcon(21);
	
	/**
	 * After building the UI, the frame is sized to the screen's maximum window bounds, which
	 * exclude taskbars, and then shown.
	 */
	public CFMVideoPlayer (boolean standalone) {
		this.standalone = standalone;
		buildDialog();	
		this.pack();
		this.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
		this.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		this.setVisible(true);
	}
	
	/**
	 * openVideo returns early when the file cannot be opened, so on a failed first open player
	 * stays null and playback is skipped.
	 */
	public CFMVideoPlayer (boolean standalone, String filePath) {
		this(standalone);
		// Play follows the open directly, but only once a player exists.
		openVideo(filePath);
		if (player != null)
			playVideo();
	}
	
	/**
	 * Build the GUI
	 */
	private void buildDialog() {
		setTitle(CFMTools.getLabel("CfmShowVideoPlayerTitle"));
		openVideoIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/openVideo.gif"));
		openVideo = new JButton(openVideoIcon);
        openVideo.setActionCommand(OPEN_ACTION);
        openVideo.setToolTipText(CFMTools.getLabel("OpenVideoTooltip"));
        openVideo.addActionListener(this);
        
        playVideoIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/playVideo.gif"));
        pauseVideoIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/pauseVideo.gif"));
		playVideo = new JButton(playVideoIcon);
        playVideo.setActionCommand(PLAY_ACTION);
        playVideo.setToolTipText(CFMTools.getLabel("PlayVideoTooltip"));
        playVideo.addActionListener(this);
        playVideo.setEnabled(false);

        fastForwardIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/fastForward.gif"));
        fastForward = new JButton(fastForwardIcon);
        fastForward.setActionCommand(FASTFORWARD_ACTION);
        fastForward.setToolTipText(CFMTools.getLabel("FastForwardTooltip"));
        fastForward.addActionListener(this);
        fastForward.setEnabled(false);
        
        stopVideoIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/stopVideo.gif"));
        stopVideo = new JButton(stopVideoIcon);
        stopVideo.setActionCommand(STOP_ACTION);
        stopVideo.setToolTipText(CFMTools.getLabel("StopVideoTooltip"));
        stopVideo.addActionListener(this);
        stopVideo.setEnabled(false);
        
        exitPlayerIcon = new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/close.gif"));
        exitPlayer = new JButton(exitPlayerIcon);
        exitPlayer.setActionCommand(EXIT_ACTION);
        exitPlayer.setToolTipText(CFMTools.getLabel("ExitPlayerTooltip"));
        exitPlayer.addActionListener(this);
        
        status = new JLabel(CFMTools.getLabel("CfmVideoReadyLabel"));
        status.setHorizontalAlignment(SwingConstants.CENTER);
        
        controlPanel = new JPanel();									
        controlPanel.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
        // Six rows: five buttons and the status label.
        controlPanel.setLayout(new GridLayout(6,1));
        controlPanel.add(openVideo);
        controlPanel.add(playVideo);
        controlPanel.add(fastForward);
        controlPanel.add(stopVideo);
        controlPanel.add(exitPlayer);
        controlPanel.add(status);
        
        // Glue above and below the control panel keeps it vertically centred in the west area.
        Box vbox2 = Box.createVerticalBox();
        vbox2.add(Box.createVerticalGlue());
        vbox2.add(Box.createVerticalGlue());
        vbox2.add(controlPanel);
        vbox2.add(Box.createVerticalGlue());
        vbox2.add(Box.createVerticalGlue());
        
        this.getContentPane().add(vbox2,BorderLayout.WEST);
        
        
        // Create a label and a scroll pane
        this.icon = new ImageIcon();
		currentFrame = new JLabel(icon);
		videoScrollPane = new JScrollPane(currentFrame);
		// One handler is registered on both the scroll pane and its viewport, for click and motion
		// events, so mouse input over the frame area reaches it.
		HistoryViewPanHandler handler = new HistoryViewPanHandler(videoScrollPane);
		videoScrollPane.addMouseListener(handler);
		videoScrollPane.addMouseMotionListener(handler);
		videoScrollPane.getViewport().addMouseListener(handler);
		videoScrollPane.getViewport().addMouseMotionListener(handler);
		// Closing the window follows the same exit-or-hide rule as the exit button.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				handleClose();
			}
		});
        this.getContentPane().add(videoScrollPane, BorderLayout.CENTER);
	}
	
	public void setParent(CFMClient parent) {
		this.parent = parent;
	}
	
	/**
	 * Exit the application when standalone, otherwise hide the player.
	 */
	private void handleClose() {
		if ( standalone ) {
			System.exit(0);
		} else {
			this.setVisible(false);
		}
	}

	/**
	 * Respond to the user's interaction with buttons and the chooser.
	 */
	public void actionPerformed (ActionEvent ae) {
    	// The chooser is created on the first open and reused afterwards; it preselects the last
    	// opened file when one is set.
    	if (ae.getActionCommand().equals(OPEN_ACTION)) {
    		if (chooser == null) {
				chooser = new JFileChooser();
				chooser.setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						// String.endsWith is case-sensitive, so only names ending exactly in .cfmv
						// are listed besides directories.
						return (f.isDirectory() || f.getAbsolutePath().endsWith(CFMScreenRecorder.CFMV_EXTENSION));
					}
					public String getDescription() {
						return CFMTools.getLabel("CfmRecorderCfmvDescription");
					}
				});
			}
    		if(target != null)
    			chooser.setSelectedFile(new File(target));
    		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
    			target = chooser.getSelectedFile().getAbsolutePath();
	    		openVideo(target);
    		}    		
    	}else if (ae.getActionCommand().equals(PLAY_ACTION)) {
    		playVideo();
		} else if(ae.getActionCommand().equals(FASTFORWARD_ACTION)){
			// The play button shows play again, so its next press calls playVideo; fast-forward
			// stays disabled until play or pause enables it.
			playVideo.setIcon(playVideoIcon);
    		playVideo.setActionCommand(PLAY_ACTION);
			stopVideo.setEnabled(true);
			fastForward.setEnabled(false);
			player.fastforward();
    	} else if (ae.getActionCommand().equals(PAUSE_ACTION)) {
    		playVideo.setIcon(playVideoIcon);
    		playVideo.setActionCommand(PLAY_ACTION);
    		fastForward.setEnabled(true);
    		player.pause();
    		// Kept so playVideo can shift startTime by the paused span; for example, started at
    		// 1000, paused at 5000 and resumed at 8000 gives startTime 4000, so the elapsed time
    		// at resume is still 4000 ms.
    		pausedTime = System.currentTimeMillis();
    		status.setText(CFMTools.getLabel("CfmVideoPausedLabel"));
    		status.setIcon(null);
    	} else if (ae.getActionCommand().equals(STOP_ACTION)) {
    		// Only the player and buttons are touched here; startTime and pausedTime are reset
    		// solely in playerStopped.
    		player.stop();
    		playVideo.setIcon(playVideoIcon);
    		playVideo.setActionCommand(PLAY_ACTION);
    		playVideo.setEnabled(true);
    		fastForward.setEnabled(false);
    		stopVideo.setEnabled(false);
		} else if ( ae.getActionCommand().equals(EXIT_ACTION)) {
			// Clearing target keeps playerStopped from reopening the file and makes the next open
			// dialog start without a preselection.
			target = null;
			if ( standalone ) {
				System.exit(0);
			} else {
				this.setVisible(false);
			}
		}
    }

	/**
	 * Open a video file of type cfmv and create a player.
	 * 
	 * @param target - File.getAbsolutePath() for the video file
	 */
	public void openVideo (String target) {
		// A null target keeps any existing player and only enables play. An unreadable file
		// returns before the button changes, with target and title already updated.
		if (target != null) {
			this.target = target;
			setTitle(MessageFormat.format(CFMTools.getLabel("CfmVideoPlayingTitle"),this.target));
			FileInputStream fis;
			try {
				fis = new FileInputStream(target);
				player = new ScreenPlayer(fis, this);
				frameCount = 0;
            } catch (Exception e1) {
            	return;
            }
		}
		playVideo.setEnabled(true);
    	playVideo.setActionCommand(PLAY_ACTION);
	}
	
	/**
	 * The first play stamps startTime; a later call adds the time since pausedTime, so paused
	 * spans do not count as elapsed.
	 */
	private void playVideo() {
		player.play();
		if (startTime == -1){
			startTime = System.currentTimeMillis();
			}
		else{
			startTime += System.currentTimeMillis() - pausedTime;
		}
		playVideo.setIcon(pauseVideoIcon);
		playVideo.setActionCommand(PAUSE_ACTION);
		fastForward.setEnabled(true);
		stopVideo.setEnabled(true);
		status.setText("");
		status.setIcon(animIconSmall);
		
	}

	/**
	 * Note that the player has stopped.
	 */
	public void playerStopped () {
		// Clearing both times makes the next play start the clock from zero.
		startTime = -1;
		pausedTime = -1;
		playVideo.setEnabled(true);
		playVideo.setActionCommand(PLAY_ACTION);
		playVideo.setIcon(playVideoIcon);
		fastForward.setEnabled(false);
		stopVideo.setEnabled(false);
		status.setText(CFMTools.getLabel("CfmVideoReadyLabel"));
		status.setIcon(null);
		// A new ScreenPlayer over the same target lets the file be played again from the start; a
		// missing file is ignored and the previous player object stays.
		try {
			if ( target != null) {
				FileInputStream fis = new FileInputStream(target);
				player = new ScreenPlayer(fis, this);				
			}
         } catch (FileNotFoundException e) {}
	}
	
	/**
	 * @param frame - new frame to show.
	 */
	public void showNewImage (Image frame) {
		// The shared icon is updated in place, and resetting the viewport view makes the scroll
		// pane show the new frame.
		icon.setImage(frame);
		videoScrollPane.setViewportView(currentFrame);
	 }

	@Override
	public void newFrame() {
		frameCount++;
		// Shown as whole seconds, a dot and the first two digits of the millisecond remainder,
		// e.g. diff 12345 gives 12.34. Remainders under 100 keep their own digits, so 12045 gives
		// 12.45.
		long diff = (System.currentTimeMillis()-startTime);
		String milliTime =  ""+diff%1000;
		if(milliTime.length() > 2)
			milliTime = milliTime.substring(0,2);
		String runTime = ""+(diff/1000)+"."+milliTime ;
		status.setText(runTime);
	}
}
