package com.torlavex.cm.ccm_client;

import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.OptionsAction;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.cfm.CFMClient;
import com.torlavex.cm.ccm_client.panes.cfm.CFMScreenRecorder;
import com.torlavex.cm.ccm_client.panes.cfm.CFMTools;
import com.torlavex.cm.ccm_client.panes.cfm.CFMVideoPlayer;
import com.torlavex.cm.ccm_client.panes.cfm.StartCFMClient;
import com.torlavex.cm.ccm_client.panes.cfm.StartScreenRecorder;
import com.torlavex.cm.ccm_client.panes.cfm.StartVideoPlayer;
import com.torlavex.cm.ccm_client.panes.options.ColorOptions;
import com.torlavex.cm.ccm_client.panes.options.FontOptions;
import com.torlavex.cm.ccm_client.panes.options.OptionsItem;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The Swing client's jobs as a user does them, run in a child JVM by the tests (SwingJob). Each
 * starts the program through its own main and works its windows from the event thread, printing
 * what it saw on standard output:
 *   client [StartClient arguments]   StartClient; prints "MAIN WINDOW: <title>" when the main window shows
 *   options [StartClient arguments]  as client, then Tools > Options, a new normal font size, OK, and
 *                                    Exit (with Shift: a full exit); prints "FONT SIZE: <n>"
 *   colors [StartClient arguments]   as options, with the Colors item instead: for its first entry
 *                                    0,0,255 chosen in the chooser of the current color (a right
 *                                    click on it), then that chooser cancelled; prints "COLORS CHOSEN"
 *   recorder                         StartScreenRecorder: OK, record while a window changes colour,
 *                                    stop; prints "RECORDED: <width>x<height>" of the screen
 *   player <file>                    StartVideoPlayer with the file, play to the end; prints
 *                                    "PLAYED: <width>x<height>" of the last frame shown
 *   open <file>                      StartVideoPlayer with the file, on the job's thread; prints
 *                                    "OPENED: play enabled" or "OPENED: play disabled" once it shows
 *   attach <file> <file>             StartCFMClient: Remove of the attachments it starts with, the
 *                                    second file then the first added, the list sorted by its path,
 *                                    its first row View/Play; prints "PLAYER: <title>" of the player
 */
public final class ClientJobs {

	private ClientJobs() {
	}

	/** Standard output as the JVM opened it: the client sends System.out to its log file. */
	private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

	public static void main(String[] args) {
		try {
			run(args);
		} catch (Throwable t) {
			t.printStackTrace(OUT);
			OUT.println("JOB FAILED: " + t);
			System.exit(3);
		}
	}

	private static void run(String[] args) throws Exception {
		// The client's report of an exception that nothing caught, on the job's output too.
		Logger.getLogger(CcmClientExceptionHandler.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord record) {
				OUT.println("UNHANDLED: " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		String job = args[0];
		final String[] rest = Arrays.copyOfRange(args, 1, args.length);
		if (job.equals("client") || job.equals("options") || job.equals("colors")) {
			reportUncaught();
			startInThread(new Runnable() {
				public void run() {
					StartClient.main(rest);
				}
			});
			DeveloperWorkbench main = waitForFrame(600, DeveloperWorkbench.class);
			OUT.println("MAIN WINDOW: " + main.getTitle());
			if (job.equals("options")) {
				options(main);
			} else if (job.equals("colors")) {
				colors(main);
			}
		} else if (job.equals("recorder")) {
			record();
		} else if (job.equals("player")) {
			play(rest[0]);
		} else if (job.equals("open")) {
			open(rest[0]);
		} else if (job.equals("attach")) {
			attach(rest[0], rest[1]);
		}
	}

	/** Tools > Options, the View tab's font item, normal font size + 2, OK, then Exit. */
	private static void options(final DeveloperWorkbench main) throws Exception {
		final JDialog dialog = openOptions(main);
		final FontOptions fonts = selectOptions(dialog, FontOptions.class);
		Thread.sleep(500);
		final Integer size = onEdt(new Callable<Integer>() {
			public Integer call() {
				JSpinner spinner = find((Container) fonts.getPanel(), JSpinner.class).get(0);
				int newSize = ((Integer) spinner.getValue()).intValue() + 2;
				spinner.setValue(Integer.valueOf(newSize));
				return Integer.valueOf(newSize);
			}
		});
		okAndExit(main, dialog, "FONT SIZE: " + size);
	}

	/**
	 * As options, with the Colors item: the current color right-clicked and 0,0,255 chosen (OK) for
	 * the selected entry, right-clicked again and the chooser cancelled, OK, Exit.
	 */
	private static void colors(final DeveloperWorkbench main) throws Exception {
		final JDialog dialog = openOptions(main);
		final ColorOptions colors = selectOptions(dialog, ColorOptions.class);
		final JPanel swatches = onEdt(new Callable<JPanel>() {
			public JPanel call() {
				for (JPanel p : find((Container) colors.getPanel(), JPanel.class)) {
					if (p.getClass().getSimpleName().equals("ColorFavoritesPanel")) {
						return p;
					}
				}
				return null;
			}
		});
		Thread.sleep(500);
		for (final Color chosen : new Color[] { new Color(0, 0, 255), null }) {
			// The chooser is modal: the click waits on the event thread until the chooser closes.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					swatches.dispatchEvent(new MouseEvent(swatches, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
							InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3));
				}
			});
			final JDialog chooser = waitFor(60, new Callable<JDialog>() {
				public JDialog call() {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && find(w, JColorChooser.class).size() > 0) {
							return (JDialog) w;
						}
					}
					return null;
				}
			});
			onEdt(new Callable<Object>() {
				public Object call() {
					if (chosen != null) {
						find(chooser, JColorChooser.class).get(0).setColor(chosen);
					}
					button(chooser, UIManager.getString(chosen != null ? "ColorChooser.okText" : "ColorChooser.cancelText")).doClick();
					return null;
				}
			});
			waitFor(60, new Callable<Boolean>() {
				public Boolean call() {
					return chooser.isShowing() ? null : Boolean.TRUE;
				}
			});
		}
		okAndExit(main, dialog, "COLORS CHOSEN");
	}

	/** Tools > Options: its dialog once it shows. */
	private static JDialog openOptions(final DeveloperWorkbench main) throws Exception {
		final JMenuItem optionsItem = onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				return menuItem(main.getJMenuBar(), OptionsAction.class);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				optionsItem.doClick();
			}
		});
		return waitFor(120, new Callable<JDialog>() {
			public JDialog call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && find(w, JTabbedPane.class).size() > 0) {
						return (JDialog) w;
					}
				}
				return null;
			}
		});
	}

	/** The options item of the type, selected in the dialog's list once its data is gathered in the background. */
	private static <T extends OptionsItem> T selectOptions(final JDialog dialog, final Class<T> type) throws Exception {
		final T item = onEdt(new Callable<T>() {
			public T call() {
				for (JList<?> list : find(dialog, JList.class)) {
					for (int i = 0; i < list.getModel().getSize(); i++) {
						if (type.isInstance(list.getModel().getElementAt(i))) {
							list.setSelectedIndex(i);
							return type.cast(list.getModel().getElementAt(i));
						}
					}
				}
				return null;
			}
		});
		waitFor(60, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return onEdt(new Callable<Boolean>() {
					public Boolean call() {
						return item.hasDataBeenGathered() ? Boolean.TRUE : null;
					}
				});
			}
		});
		return item;
	}

	/** OK in the options dialog; once it closes, the report, then Exit (with Shift: a full exit). */
	private static void okAndExit(final DeveloperWorkbench main, final JDialog dialog, String report) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				button(dialog, GuiTools.getLabel("OptionsDialogOKButton")).doClick();
				return null;
			}
		});
		waitFor(60, new Callable<Boolean>() {
			public Boolean call() {
				return dialog.isShowing() ? null : Boolean.TRUE;
			}
		});
		OUT.println(report);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					new ExitAction().actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, "exit", ActionEvent.SHIFT_MASK));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** StartScreenRecorder: OK in its first dialog, record about three seconds of a changing window, stop. */
	private static void record() throws Exception {
		startInThread(new Runnable() {
			public void run() {
				StartScreenRecorder.main(new String[0]);
			}
		});
		final JOptionPane question = waitFor(60, new Callable<JOptionPane>() {
			public JOptionPane call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class).size() > 0) {
						return find(w, JOptionPane.class).get(0);
					}
				}
				return null;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				button(question, UIManager.getString("OptionPane.okButtonText"), "OK").doClick();
				return null;
			}
		});
		final CFMScreenRecorder recorder = waitFor(60, new Callable<CFMScreenRecorder>() {
			public CFMScreenRecorder call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof CFMScreenRecorder && w.isShowing()) {
						return (CFMScreenRecorder) w;
					}
				}
				return null;
			}
		});
		// Something on the screen that changes while it records.
		final JFrame board = onEdt(new Callable<JFrame>() {
			public JFrame call() {
				JFrame f = new JFrame("board");
				f.setBounds(100, 200, 400, 300);
				f.setVisible(true);
				return f;
			}
		});
		clickCommand(recorder, "start");
		Color[] colours = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN };
		for (int i = 0; i < 12; i++) {
			final Color c = colours[i % colours.length];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					board.getContentPane().setBackground(c);
					board.repaint();
				}
			});
			Thread.sleep(300);
		}
		clickCommand(recorder, "stop");
		// recordingStopped enables start again once the recording is copied to its file.
		waitFor(60, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return onEdt(new Callable<Boolean>() {
					public Boolean call() {
						return command(recorder, "start").isEnabled() ? Boolean.TRUE : null;
					}
				});
			}
		});
		java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		OUT.println("RECORDED: " + screen.width + "x" + screen.height);
		System.exit(0);
	}

	/** StartVideoPlayer with the file: play until the player stops, then the last frame's size. */
	private static void play(String file) throws Exception {
		startInThread(new Runnable() {
			public void run() {
				StartVideoPlayer.main(new String[] { file });
			}
		});
		final CFMVideoPlayer player = waitForFrame(60, CFMVideoPlayer.class);
		waitFor(60, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return onEdt(new Callable<Boolean>() {
					public Boolean call() {
						return command(player, "play") != null && command(player, "play").isEnabled() ? Boolean.TRUE : null;
					}
				});
			}
		});
		clickCommand(player, "play");
		// playerStopped sets the play command again at the end of the file.
		waitFor(120, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return onEdt(new Callable<Boolean>() {
					public Boolean call() {
						return command(player, "play") != null && !command(player, "stop").isEnabled() ? Boolean.TRUE : null;
					}
				});
			}
		});
		String size = onEdt(new Callable<String>() {
			public String call() {
				for (JLabel l : find(player, JLabel.class)) {
					Icon icon = l.getIcon();
					if (icon instanceof ImageIcon && ((ImageIcon) icon).getImage() != null && icon.getIconWidth() > 100) {
						return icon.getIconWidth() + "x" + icon.getIconHeight();
					}
				}
				return "none";
			}
		});
		OUT.println("PLAYED: " + size);
		System.exit(0);
	}

	private static void open(String file) throws Exception {
		StartVideoPlayer.main(new String[] { file });
		final CFMVideoPlayer player = waitForFrame(60, CFMVideoPlayer.class);
		boolean enabled = onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return command(player, "play").isEnabled();
			}
		});
		OUT.println("OPENED: play " + (enabled ? "enabled" : "disabled"));
		System.exit(0);
	}

	/** The attach job: see the class comment. */
	private static void attach(final String first, final String second) throws Exception {
		StartCFMClient.main(new String[0]);
		final CFMClient cfm = waitForFrame(60, CFMClient.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				JTable table = find(cfm, JTable.class).get(0);
				table.selectAll();
				button(cfm, CFMTools.getLabel("CfmRemoveButtonLabel")).doClick();
				cfm.addTableEntry(second, "second");
				cfm.addTableEntry(first, "first");
				// What a click on the path column's header does.
				table.getRowSorter().toggleSortOrder(0);
				table.setRowSelectionInterval(0, 0);
				button(cfm, CFMTools.getLabel("CfmViewPlayButtonLabel")).doClick();
				return null;
			}
		});
		CFMVideoPlayer player = waitForFrame(60, CFMVideoPlayer.class);
		OUT.println("PLAYER: " + player.getTitle());
		System.exit(0);
	}

	/**
	 * Once StartClient has installed its handler of uncaught exceptions (an "internal error"
	 * dialog), the job's output gets each such exception too.
	 */
	private static void reportUncaught() {
		Thread t = new Thread("uncaught reporter") {
			@Override
			public void run() {
				try {
					while (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CcmClientExceptionHandler)) {
						Thread.sleep(5);
					}
				} catch (InterruptedException e) {
					return;
				}
				final Thread.UncaughtExceptionHandler client = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					public void uncaughtException(Thread thread, Throwable e) {
						OUT.println("UNHANDLED in " + thread.getName() + ":");
						e.printStackTrace(OUT);
						client.uncaughtException(thread, e);
					}
				});
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static void startInThread(Runnable r) {
		Thread t = new Thread(r, "program main");
		t.start();
	}

	/** Polls every 200 ms until the callable gives a value other than null. */
	static <T> T waitFor(long seconds, Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (true) {
			T v = c.call();
			if (v != null) {
				return v;
			}
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("timed out after " + seconds + " s");
			}
			Thread.sleep(200);
		}
	}

	/** The first showing frame of the type, waited for up to the seconds given. */
	static <T extends Frame> T waitForFrame(long seconds, final Class<T> type) throws Exception {
		return waitFor(seconds, new Callable<T>() {
			public T call() {
				for (Frame f : Frame.getFrames()) {
					if (type.isInstance(f) && f.isShowing()) {
						return type.cast(f);
					}
				}
				return null;
			}
		});
	}

	static <T> T onEdt(final Callable<T> c) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(c.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	static AbstractButton button(Container root, String... texts) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			for (String t : texts) {
				if (t != null && t.equals(b.getText())) {
					return b;
				}
			}
		}
		throw new IllegalStateException("no button " + Arrays.toString(texts));
	}

	static AbstractButton command(Container root, String command) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (command.equals(b.getActionCommand())) {
				return b;
			}
		}
		return null;
	}

	static void clickCommand(final Container root, final String command) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				command(root, command).doClick();
				return null;
			}
		});
	}

	static JMenuItem menuItem(MenuElement root, Class<?> actionClass) {
		for (MenuElement e : root.getSubElements()) {
			if (e instanceof JMenuItem) {
				JMenuItem item = (JMenuItem) e;
				boolean match = actionClass.isInstance(item.getAction());
				for (ActionListener l : item.getActionListeners()) {
					match |= actionClass.isInstance(l);
				}
				if (match) {
					return item;
				}
			}
			JMenuItem found = menuItem(e, actionClass);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
