package com.torlavex.cm.ccm_client;

import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The Swing client's jobs in its main window (explorers, work tabs, queries, create dialogs, panes,
 * the make dialog, client sharing) as a user does them, run in a child JVM by the tests (SwingJob),
 * next to ClientJobs (whose helpers it uses). Each starts StartClient through
 * its main with the arguments after the job's name, waits for the main window ("MAIN WINDOW:
 * <title>") and the end of its logon ("LOGIN COMPLETE: sharing <true|false>"), then:
 *   windows      reports each window that opens afterwards: "WINDOW: <title>" (client sharing: a second
 *                StartClient hands its request to this client, which opens the window asked for)
 *   menu <Action> ...  clicks the main menu item of each action class (simple name), in turn, and
 *                reports the windows it opens as "WINDOW: <title>"
 *   query <FindAction> <entry>  opens the Query window from the Find menu item of the action,
 *                chooses the entry (display name) in its attribute list ("-": leaves it), starts the
 *                query and reports each result row, "ROW: <cell> | <cell> ...", then the status
 *                line, "STATUS: <text>"
 *   create <Action> <name>  opens the create dialog of the main menu item of the action (choosing
 *                the first task listed when it asks for a current task first), types the
 *                name into its first field, reports "OK ENABLED: <true|false>" and the dialog's
 *                messages ("MESSAGE: <text>"), then, if it may, clicks OK and reports "CLOSED" once
 *                the dialog is gone
 *   props <old> <new>  as "query FindTasksAction All", then selects the first task found, opens
 *                Actions > Properties ("WINDOW: <title>"), replaces the field that reads <old> with
 *                <new> and clicks Apply ("APPLIED")
 *   addprop <name>  as "query FindTasksAction All", then the result table's header menu (a right
 *                click on the header), its Add Property... item, <name> typed into the dialog and the
 *                dialog's window closed; reports the table's column headers before and after:
 *                "HEADER BEFORE: <header> | ...", "HEADER AFTER: <header> | ..."
 *   explorer     as "query FindTasksAction All", then saves the query (Save Query As, its own
 *                name), adds it to the task explorer (its Add Saved Query button, the Select Query
 *                dialog, OK), opens its group and reports the explorer's rows as shown: "NODE: <text>"
 *   worktab      as explorer, then clicks the group's first object (the explorer shows it in the
 *                work pane) and reports the work pane's tabs: "TAB: <title>"
 *   explore <FindAction> ... [<old>=<new>]  as "query <FindAction> All" and Save Query As for each, then adds
 *                the saved queries to the explorers (each explorer's Add Saved Query button, all rows
 *                of the Select Query dialog, OK), opens their groups (and the objects' own groups, two
 *                levels down) and clicks each object there in turn, as a user does with the work pane
 *                option that shows every object selected in the explorers: "CLICKED: <node>", then
 *                the work pane's selected tab, "TAB: <title>", and its labels, texts and choices as act
 *                reports them; each last argument "<old>=<new>", in turn, replaces the first tab field
 *                that reads <old> with <new> and clicks Apply Changes ("EDITED: ...", then the main window's
 *                status line, "STATUS: <text>")
 *   pageup <FindAction>  as explore, then Page Up in the scroll pane of the query editor of the tab
 *                shown last (a folder template's query), its rows at the top: "PAGE UP: view at <y>"
 *   tabcut <FindAction>  as "query <FindAction> All", then shows the first row's object in a work tab
 *                (as the explorers do) and clicks the tab's title button (the object's menu opens, the
 *                object selected): "ITEM CutAction: <text> enabled <true|false>"
 *   items <Action> ... reports the main menu item of each action class: "ITEM <Action>: <text>
 *                enabled <true|false>", or "ITEM <Action>: none" when the menus do not hold it
 *   act <FindAction> <entry> <rows> <Action>  as "query <FindAction> <entry>" (an entry
 *                "<entry>=<value>" also types the value into the query's field), then selects the
 *                first <rows> rows of the result, clicks the main menu item of the action and
 *                reports the windows it opens ("WINDOW: <title>"), with their tables' rows
 *                ("ROW: ..."), trees' rows ("NODE: ..."), labels ("LABEL: ..."), texts ("TEXT: ...",
 *                lines joined by "|") and choices ("CHOICE: ..."), until the test ends the client;
 *                before the click the item's state ("ITEM <Action>: <text> enabled <true|false>"), after it each new text of the
 *                query window's status line ("STATUS: <text>"); "<Action>+tabs" also selects each
 *                tab of the windows in turn and reports it ("TAB: <title>", then its contents)
 *   member <FindAction> <entry> <name> <Action>[+<button>]  as "query <FindAction> <entry>", then
 *                shows the first row's project in a work tab (the work pane's Show Project button and its
 *                dialog), selects the work tab's
 *                row that reads <name>, clicks the main menu item of the action and reports the
 *                window it opens ("WINDOW: <title>"); with +<button>, clicks that button of the
 *                window and reports its texts ("TEXT: ...") every few seconds until the test ends
 *                the client; with +<button>+<tab>, also selects the window's tab of that title each time
 *                and reports the text of its message areas (SimpleTextArea) as "TEXT: ...", and its labels
 *                ("LABEL: ...")
 * An <Action> of menu and act may be "<Action>/<text>": the item of that text in the action's menu
 * (clickSubMenu; "MENU ITEM DISABLED: <Action>" when that menu is disabled).
 * With the environment variable GUI_JOBS_SHOTS=<folder>, each window reported is also saved there
 * as a PNG (for looking at, not for the tests).
 */
public final class GuiJobs {

	/** Standard output as the JVM opened it: the client sends System.out to its log file. */
	static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

	private static final Map<Window, Boolean> SEEN = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());

	private GuiJobs() {
	}

	/**
	 * The stand-in's configuration lines the jobs need (stubs/bin/ccm-home -p): the OS user with
	 * the developer, build manager and administrator roles (the create dialogs of releases,
	 * processes and rules are offered to those), and the model's access rules.
	 */
	static String[] standinProperties() {
		return new String[] { "user." + SwingJob.osUser() + ".roles=developer build_mgr ccm_admin" };
	}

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
		String job = args[0];
		List<String> rest = new ArrayList<String>(Arrays.asList(args).subList(1, args.length));
		List<String> actions = new ArrayList<String>();
		if (job.equals("query") || job.equals("create") || job.equals("props") || job.equals("act") || job.equals("member")) {
			actions.add(rest.remove(0));
			actions.add(rest.remove(0));
		}
		if (job.equals("act") || job.equals("member")) {
			actions.add(rest.remove(0));
			actions.add(rest.remove(0));
		}
		if (job.equals("addprop") || job.equals("tabcut")) {
			actions.add(rest.remove(0));
		}
		if (job.equals("menu") || job.equals("items") || job.equals("explore") || job.equals("pageup")) {
			while (!rest.isEmpty() && !rest.get(0).startsWith("-")) {
				actions.add(rest.remove(0));
			}
		}
		DeveloperWorkbench main = startClient(rest.toArray(new String[rest.size()]));
		if (job.equals("query")) {
			query(main, actions.get(0), actions.get(1));
			System.exit(0);
		} else if (job.equals("act")) {
			query(main, actions.get(0), actions.get(1));
			act(main, Integer.parseInt(actions.get(2)), actions.get(3));
		} else if (job.equals("member")) {
			query(main, actions.get(0), actions.get(1));
			member(main, actions.get(2), actions.get(3));
		} else if (job.equals("create")) {
			create(main, actions.get(0), actions.get(1));
			System.exit(0);
		} else if (job.equals("explorer") || job.equals("worktab")) {
			query(main, "FindTasksAction", "All");
			javax.swing.JTree tree = explorer(main);
			if (job.equals("worktab")) {
				workTab(main, tree);
			}
			System.exit(0);
		} else if (job.equals("explore")) {
			explore(main, actions);
			System.exit(0);
		} else if (job.equals("pageup")) {
			explore(main, actions);
			pageUp(main);
			System.exit(0);
		} else if (job.equals("tabcut")) {
			query(main, actions.get(0), "All");
			tabCut(main);
			System.exit(0);
		} else if (job.equals("addprop")) {
			query(main, "FindTasksAction", "All");
			addProperty(actions.get(0));
			System.exit(0);
		} else if (job.equals("props")) {
			query(main, "FindTasksAction", "All");
			properties(main, actions.get(0), actions.get(1));
			System.exit(0);
		} else if (job.equals("items")) {
			for (String action : actions) {
				OUT.println("ITEM " + action + ": " + describeMenu(main, action));
			}
			System.exit(0);
		} else if (job.equals("windows")) {
			// Until the test ends the client.
			while (true) {
				reportNewWindows();
				Thread.sleep(200);
			}
		} else if (job.equals("menu")) {
			for (String action : actions) {
				clickMenu(main, action);
				OUT.println("CLICKED: " + action);
				for (int i = 0; i < 25; i++) {
					Thread.sleep(200);
					reportNewWindows();
				}
			}
			for (int i = 0; i < 300; i++) {
				reportNewWindows();
				Thread.sleep(200);
			}
		}
	}

	/** StartClient with the arguments on its own thread; the main window once it shows. */
	static DeveloperWorkbench startClient(final String[] args) throws Exception {
		Thread t = new Thread(new Runnable() {
			public void run() {
				StartClient.main(args);
			}
		}, "program main");
		t.start();
		DeveloperWorkbench main = ClientJobs.waitFor(600, new Callable<DeveloperWorkbench>() {
			public DeveloperWorkbench call() {
				for (Frame f : Frame.getFrames()) {
					if (f instanceof DeveloperWorkbench && f.isShowing()) {
						return (DeveloperWorkbench) f;
					}
				}
				return null;
			}
		});
		SEEN.put(main, Boolean.TRUE);
		OUT.println("MAIN WINDOW: " + main.getTitle());
		// The client shares itself (client tracker, RMI) after its main window shows.
		ClientJobs.waitFor(120, new Callable<Boolean>() {
			public Boolean call() {
				return CcmClient.isLoginComplete() ? Boolean.TRUE : null;
			}
		});
		OUT.println("LOGIN COMPLETE: sharing " + CcmClient.isUsingClientSharing());
		return main;
	}

	/** The query job: see the class comment. */
	private static void query(DeveloperWorkbench main, String findAction, String chosen) throws Exception {
		// "<entry>=<value>": the entry, then the value typed into its field.
		final String entry = chosen.contains("=") ? chosen.substring(0, chosen.indexOf('=')) : chosen;
		final String value = chosen.contains("=") ? chosen.substring(chosen.indexOf('=') + 1) : null;
		clickMenu(main, findAction);
		final Frame frame = ClientJobs.waitFor(60, new Callable<Frame>() {
			public Frame call() {
				for (Frame f : Frame.getFrames()) {
					if (f.isShowing() && f.getTitle() != null && f.getTitle().startsWith("Query")) {
						return f;
					}
				}
				return null;
			}
		});
		SEEN.put(frame, Boolean.TRUE);
		Thread.sleep(1500);
		final javax.swing.AbstractButton start = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				if (!entry.equals("-")) {
					for (javax.swing.JComboBox<?> box : ClientJobs.find(frame, javax.swing.JComboBox.class)) {
						for (int i = 0; i < box.getItemCount(); i++) {
							if (String.valueOf(box.getItemAt(i)).contains("displayName='" + entry + "'")) {
								box.setSelectedIndex(i);
							}
						}
					}
				}
				for (javax.swing.JTextField field : ClientJobs.find(frame, javax.swing.JTextField.class)) {
					if (value != null && field.isShowing() && field.isEditable()
							&& !(SwingUtilities.getAncestorOfClass(javax.swing.JComboBox.class, field) instanceof javax.swing.JComboBox)) {
						field.setText(value);
						break;
					}
				}
				for (javax.swing.AbstractButton b : ClientJobs.find(frame, javax.swing.AbstractButton.class)) {
					if ("Start Query".equals(b.getToolTipText())) {
						return b;
					}
				}
				return null;
			}
		});
		Thread.sleep(500);
		final String before = statusLine(frame);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				start.doClick();
			}
		});
		// The query runs in the background; the status line tells its end.
		String status = ClientJobs.waitFor(60, new Callable<String>() {
			public String call() throws Exception {
				String now = statusLine(frame);
				return now.length() > 0 && !now.equals(before) && !now.startsWith("Performing") ? now : null;
			}
		});
		Thread.sleep(500);
		List<String> rows = ClientJobs.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> rows = new ArrayList<String>();
				for (javax.swing.JTable t : ClientJobs.find(frame, javax.swing.JTable.class)) {
					if (!t.isShowing()) {
						continue;
					}
					for (int r = 0; r < t.getRowCount(); r++) {
						StringBuilder row = new StringBuilder();
						for (int c = 0; c < t.getColumnCount(); c++) {
							Object v = t.getValueAt(r, c);
							row.append(c == 0 ? "" : " | ").append(v instanceof javax.swing.JLabel ? ((javax.swing.JLabel) v).getText() : v);
						}
						rows.add(row.toString());
					}
				}
				return rows;
			}
		});
		for (String row : rows) {
			OUT.println("ROW: " + row);
		}
		OUT.println("STATUS: " + status);
		shot(frame, frame.getTitle());
	}

	/** The create job: see the class comment. */
	private static void create(DeveloperWorkbench main, String action, final String name) throws Exception {
		clickMenu(main, action);
		final Window dialog = ClientJobs.waitFor(60, new Callable<Window>() {
			public Window call() {
				for (Window w : Window.getWindows()) {
					// With no current task the action first asks for one: the first task listed.
					if (w.isShowing() && w instanceof Dialog && "Select Task".equals(((Dialog) w).getTitle()) && !SEEN.containsKey(w)) {
						final javax.swing.JTable table = ClientJobs.find(w, javax.swing.JTable.class).get(0);
						final javax.swing.AbstractButton ok = ClientJobs.button(w, "OK");
						final Window select = w;
						if (table.getRowCount() > 0) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									table.setRowSelectionInterval(0, 0);
									if (ok.isEnabled()) {
										SEEN.put(select, Boolean.TRUE);
										ok.doClick();
									}
								}
							});
						}
					}
					if (w.isShowing() && w instanceof Frame && String.valueOf(((Frame) w).getTitle()).startsWith("Create ")) {
						return w;
					}
				}
				return null;
			}
		});
		SEEN.put(dialog, Boolean.TRUE);
		Thread.sleep(1500);
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				ClientJobs.find(dialog, javax.swing.text.JTextComponent.class).get(0).setText(name);
				return null;
			}
		});
		Thread.sleep(1000);
		final javax.swing.AbstractButton ok = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				return ClientJobs.button(dialog, "OK");
			}
		});
		boolean enabled = ClientJobs.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return ok.isEnabled();
			}
		});
		OUT.println("OK ENABLED: " + enabled);
		for (String message : ClientJobs.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> messages = new ArrayList<String>();
				for (javax.swing.JLabel l : ClientJobs.find(dialog, javax.swing.JLabel.class)) {
					if (l.isShowing() && l.getText() != null && l.getText().trim().endsWith(".")) {
						messages.add(l.getText().trim());
					}
				}
				return messages;
			}
		})) {
			OUT.println("MESSAGE: " + message);
		}
		shot(dialog, ((Frame) dialog).getTitle() + (enabled ? "" : " refused"));
		if (enabled) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ok.doClick();
				}
			});
			ClientJobs.waitFor(60, new Callable<Boolean>() {
				public Boolean call() {
					return dialog.isShowing() ? null : Boolean.TRUE;
				}
			});
			OUT.println("CLOSED");
		}
	}

	/** The explorer job after its query: see the class comment. */
	private static javax.swing.JTree explorer(final DeveloperWorkbench main) throws Exception {
		clickButton(queryFrame(), "Save Query As");
		Thread.sleep(3000);
		final Container taskExplorer = ClientJobs.onEdt(new Callable<Container>() {
			public Container call() {
				for (Container c : ClientJobs.find(main, Container.class)) {
					if (c.getClass().getSimpleName().equals("TaskExplorerPane")) {
						return c;
					}
				}
				return null;
			}
		});
		clickButton(taskExplorer, "Add Saved Query");
		final Dialog select = selectQueryDialog();
		SEEN.put(select, Boolean.TRUE);
		Thread.sleep(1500);
		shot(select, select.getTitle());
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				ClientJobs.find(select, javax.swing.JTable.class).get(0).setRowSelectionInterval(0, 0);
				return null;
			}
		});
		Thread.sleep(800);
		final javax.swing.AbstractButton ok = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				return ClientJobs.button(select, "OK");
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		final javax.swing.JTree tree = ClientJobs.waitFor(60, new Callable<javax.swing.JTree>() {
			public javax.swing.JTree call() throws Exception {
				return ClientJobs.onEdt(new Callable<javax.swing.JTree>() {
					public javax.swing.JTree call() {
						for (javax.swing.JTree t : ClientJobs.find(taskExplorer, javax.swing.JTree.class)) {
							if (t.getRowCount() > 0) {
								t.expandRow(0);
								return t;
							}
						}
						return null;
					}
				});
			}
		});
		// The group's query runs in the background.
		ClientJobs.waitFor(60, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ClientJobs.onEdt(new Callable<Boolean>() {
					public Boolean call() {
						return tree.getRowCount() > 1 ? Boolean.TRUE : null;
					}
				});
			}
		});
		Thread.sleep(1000);
		for (String node : ClientJobs.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> nodes = new ArrayList<String>();
				for (int r = 0; r < tree.getRowCount(); r++) {
					Object value = tree.getPathForRow(r).getLastPathComponent();
					Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, tree.isExpanded(r),
							tree.getModel().isLeaf(value), r, false);
					nodes.add(shown instanceof javax.swing.JLabel ? ((javax.swing.JLabel) shown).getText() : String.valueOf(value));
				}
				return nodes;
			}
		})) {
			OUT.println("NODE: " + node);
		}
		shot(main, main.getTitle());
		return tree;
	}

	/** The worktab job after its explorer: see the class comment. */
	private static void workTab(final DeveloperWorkbench main, final javax.swing.JTree tree) throws Exception {
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				java.awt.Rectangle r = tree.getRowBounds(1);
				tree.setSelectionRow(1);
				tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
						0, r.x + r.width / 2, r.y + r.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
				return null;
			}
		});
		final javax.swing.JTabbedPane tabs = ClientJobs.waitFor(60, new Callable<javax.swing.JTabbedPane>() {
			public javax.swing.JTabbedPane call() throws Exception {
				return ClientJobs.onEdt(new Callable<javax.swing.JTabbedPane>() {
					public javax.swing.JTabbedPane call() {
						for (javax.swing.JTabbedPane t : ClientJobs.find(main, javax.swing.JTabbedPane.class)) {
							if (t.getTabCount() > 1) {
								return t;
							}
						}
						return null;
					}
				});
			}
		});
		Thread.sleep(2000);
		for (String title : ClientJobs.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				List<String> titles = new ArrayList<String>();
				for (int i = 0; i < tabs.getTabCount(); i++) {
					titles.add(tabs.getTitleAt(i));
				}
				return titles;
			}
		})) {
			OUT.println("TAB: " + title);
		}
		shot(main, main.getTitle() + " work tab");
	}

	/** The explore job: see the class comment. */
	private static void explore(final DeveloperWorkbench main, List<String> findActions) throws Exception {
		// "<old>=<new>" ...: the edits, each made in turn in the first tab with a field that reads <old>
		final List<String[]> edits = new ArrayList<String[]>();
		while (findActions.get(findActions.size() - 1).contains("=")) {
			edits.add(0, findActions.remove(findActions.size() - 1).split("=", -1));
		}
		for (String findAction : findActions) {
			query(main, findAction, "All");
			clickButton(queryFrame(), "Save Query As");
			Thread.sleep(3000);
		}
		// The project, task and release explorers.
		for (final int id : new int[] { 200, 201, 203 }) {
			final Container explorer = ClientJobs.onEdt(new Callable<Container>() {
				public Container call() throws Exception {
					main.showPane(id);
					return main.getPane(id);
				}
			});
			Thread.sleep(1500);
			clickButton(explorer, "Add Saved Query");
			final Dialog select = selectQueryDialog();
			Thread.sleep(1500);
			final javax.swing.AbstractButton ok = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
				public javax.swing.AbstractButton call() {
					javax.swing.JTable t = ClientJobs.find(select, javax.swing.JTable.class).get(0);
					if (t.getRowCount() > 0) {
						t.setRowSelectionInterval(0, t.getRowCount() - 1);
					}
					return ClientJobs.button(select, t.getRowCount() > 0 ? "OK" : "Cancel");
				}
			});
			Thread.sleep(800);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ok.doClick();
				}
			});
			ClientJobs.waitFor(60, new Callable<Boolean>() {
				public Boolean call() {
					return select.isShowing() ? null : Boolean.TRUE;
				}
			});
			final javax.swing.JTree tree = ClientJobs.onEdt(new Callable<javax.swing.JTree>() {
				public javax.swing.JTree call() {
					return ClientJobs.find(explorer, com.torlavex.cm.ccm_client.panes.explorer.ExplorerTree.class).get(0);
				}
			});
			for (int row = 0;; row++) {
				final int r = row;
				// Expands the row if it is a group near the top (its objects come in the background).
				final String[] node = ClientJobs.onEdt(new Callable<String[]>() {
					public String[] call() {
						if (r >= tree.getRowCount()) {
							return null;
						}
						javax.swing.tree.TreePath path = tree.getPathForRow(r);
						Object value = path.getLastPathComponent();
						Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, false, false, r, false);
						Object user = ((javax.swing.tree.DefaultMutableTreeNode) value).getUserObject();
						if (path.getPathCount() <= 3 && !tree.isExpanded(r)) {
							tree.expandRow(r);
						}
						return new String[] { shown instanceof javax.swing.JLabel ? ((javax.swing.JLabel) shown).getText() : String.valueOf(value),
								user instanceof com.torlavex.cm.ccm_client.components.ClientObject ? "object" : "group" };
					}
				});
				if (node == null) {
					break;
				}
				Thread.sleep(1500);
				if (node[1].equals("object")) {
					ClientJobs.onEdt(new Callable<Object>() {
						public Object call() {
							tree.scrollRowToVisible(r);
							java.awt.Rectangle b = tree.getRowBounds(r);
							tree.setSelectionRow(r);
							tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
									0, b.x + b.width / 2, b.y + b.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
							return null;
						}
					});
					OUT.println("CLICKED: " + node[0]);
					// The tab fills in the background.
					Thread.sleep(4000);
					for (String line : ClientJobs.onEdt(new Callable<List<String>>() {
						public List<String> call() {
							List<String> lines = new ArrayList<String>();
							for (javax.swing.JTabbedPane t : ClientJobs.find(ClientJobs.find(main, com.torlavex.cm.ccm_client.panes.WorkPane.class).get(0),
									com.torlavex.cm.ccm_client.components.CcmTabbedPane.class).subList(0, 1)) {
								if (t.getSelectedIndex() >= 0) {
									lines.add("TAB: " + t.getTitleAt(t.getSelectedIndex()));
									for (String l : contents((Container) t.getSelectedComponent())) {
										if (!l.startsWith("ROW: ") && !l.startsWith("NODE: ")) {
											lines.add(l);
										}
									}
								}
							}
							return lines;
						}
					})) {
						OUT.println(line);
					}
					shot(main, "explore " + node[0]);
					final String[] edit = edits.isEmpty() ? new String[] { null, null } : edits.get(0);
					javax.swing.AbstractButton found = null;
					// the field is looked for on the page shown, then on each page of the tab (its page buttons)
					for (int p = -1; edit[0] != null && found == null; p++) {
						final int page = p;
						if (page >= 0 && !ClientJobs.onEdt(new Callable<Boolean>() {
							public Boolean call() {
								List<javax.swing.JToggleButton> pages = new ArrayList<javax.swing.JToggleButton>();
								for (javax.swing.JToggleButton b : ClientJobs.find(selectedTab(main), javax.swing.JToggleButton.class)) {
									if (b.getParent().getClass().getSimpleName().equals("RadioBar")) {
										pages.add(b);
									}
								}
								if (page < pages.size()) {
									pages.get(page).doClick();
								}
								return page < pages.size();
							}
						})) {
							break;
						}
						Thread.sleep(page >= 0 ? 3000 : 0);
						found = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
							public javax.swing.AbstractButton call() {
								Container tab = selectedTab(main);
								for (javax.swing.text.JTextComponent field : ClientJobs.find(tab, javax.swing.text.JTextComponent.class)) {
									if (field.isShowing() && field.isEditable() && edit[0].equals(field.getText())) {
										field.setText(edit[1]);
										return ClientJobs.button(tab, "Apply Changes");
									}
								}
								return null;
							}
						});
					}
					final javax.swing.AbstractButton apply = found;
					if (apply != null) {
						Thread.sleep(800);
						OUT.println("EDITED: " + edit[0] + "=" + edit[1] + ", Apply Changes enabled " + apply.isEnabled());
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								apply.doClick();
							}
						});
						Thread.sleep(4000);
						OUT.println("STATUS: " + statusLine(main));
						edits.remove(0);
					}
				}
			}
		}
	}

	/** The pageup job after explore: see the class comment. */
	private static void pageUp(final DeveloperWorkbench main) throws Exception {
		OUT.println("PAGE UP: " + ClientJobs.onEdt(new Callable<String>() {
			public String call() {
				for (javax.swing.JScrollPane s : ClientJobs.find(selectedTab(main), javax.swing.JScrollPane.class)) {
					if (s.getViewport().getView() instanceof com.torlavex.cm.ccm_client.components.query.QueryEditor) {
						s.getActionMap().get("scrollUp").actionPerformed(new java.awt.event.ActionEvent(s, java.awt.event.ActionEvent.ACTION_PERFORMED, "scrollUp"));
						return "view at " + s.getViewport().getViewPosition().y;
					}
				}
				return "no query editor";
			}
		}));
	}

	/** The work pane's selected tab. */
	private static Container selectedTab(DeveloperWorkbench main) {
		return (Container) ClientJobs.find(ClientJobs.find(main, com.torlavex.cm.ccm_client.panes.WorkPane.class).get(0),
				com.torlavex.cm.ccm_client.components.CcmTabbedPane.class).get(0).getSelectedComponent();
	}

	/** The tabcut job after its query: see the class comment. */
	private static void tabCut(final DeveloperWorkbench main) throws Exception {
		selectQueryRows(1);
		final Object object = ClientJobs.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				Object object = CcmClient.getCcmSelectionSet().getCopyOfSelections().iterator().next().getObject();
				main.showPane(PaneManager.WORK_PANE);
				((com.torlavex.cm.ccm_client.panes.WorkPane) main.getPane(PaneManager.WORK_PANE)).showObject(object);
				return object;
			}
		});
		final javax.swing.JButton title = ClientJobs.waitFor(60, new Callable<javax.swing.JButton>() {
			public javax.swing.JButton call() throws Exception {
				return ClientJobs.onEdt(new Callable<javax.swing.JButton>() {
					public javax.swing.JButton call() {
						for (com.torlavex.cm.ccm_client.components.ObjectButtonMenu b : ClientJobs.find(main,
								com.torlavex.cm.ccm_client.components.ObjectButtonMenu.class)) {
							if (b.isShowing() && b.getClientObject() == object) {
								return ClientJobs.find(b, javax.swing.JButton.class).get(0);
							}
						}
						return null;
					}
				});
			}
		});
		// The tab fills in the background.
		Thread.sleep(3000);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				title.doClick();
			}
		});
		Thread.sleep(1000);
		OUT.println("ITEM CutAction: " + describeMenu(main, "CutAction"));
	}

	/** Selects the first rows of the query window's table. */
	private static void selectQueryRows(final int rows) throws Exception {
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				for (javax.swing.JTable t : ClientJobs.find(queryFrame(), javax.swing.JTable.class)) {
					if (t.isShowing() && t.getRowCount() >= rows) {
						t.setRowSelectionInterval(0, rows - 1);
					}
				}
				return null;
			}
		});
		Thread.sleep(1000);
	}

	/** The act job after its query: see the class comment. */
	private static void act(DeveloperWorkbench main, final int rows, String action) throws Exception {
		selectQueryRows(rows);
		// "<Action>+tabs": each tab of the windows it opens is selected and reported in turn.
		final boolean tabs = action.endsWith("+tabs");
		action = tabs ? action.substring(0, action.length() - 5) : action;
		OUT.println("ITEM " + action + ": " + describeMenu(main, action));
		final String before = statusLine(queryFrame());
		clickMenu(main, action);
		OUT.println("CLICKED: " + action);
		String status = before;
		while (true) {
			// A message the action shows instead of a window goes to the query window's status line.
			String now = statusLine(queryFrame());
			if (!now.equals(status) && now.length() > 0 && !now.equals(before)) {
				OUT.println("STATUS: " + now);
			}
			status = now;
			List<Window> fresh = ClientJobs.onEdt(new Callable<List<Window>>() {
				public List<Window> call() {
					List<Window> found = new ArrayList<Window>();
					for (Window w : Window.getWindows()) {
						if (w.isShowing() && !SEEN.containsKey(w) && (w instanceof Frame || w instanceof Dialog)) {
							SEEN.put(w, Boolean.TRUE);
							found.add(w);
						}
					}
					return found;
				}
			});
			for (final Window w : fresh) {
				// Its contents come from the engine in the background.
				Thread.sleep(4000);
				OUT.println("WINDOW: " + (w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle()));
				for (String line : ClientJobs.onEdt(new Callable<List<String>>() {
					public List<String> call() {
						return contents(w);
					}
				})) {
					OUT.println(line);
				}
				if (tabs) {
					tabs(w);
				}
				try {
					shot(w, "act " + (w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle()));
				} catch (Exception e) {
					// A picture only: a pane that cannot paint off screen is still reported.
				}
			}
			Thread.sleep(200);
		}
	}

	/** The member job after its query: see the class comment. */
	private static void member(final DeveloperWorkbench main, final String name, String action) throws Exception {
		final String[] project = new String[1];
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				for (javax.swing.JTable t : ClientJobs.find(queryFrame(), javax.swing.JTable.class)) {
					if (t.isShowing() && t.getRowCount() > 0) {
						Object n = t.getValueAt(0, 0);
						project[0] = (n instanceof javax.swing.JLabel ? ((javax.swing.JLabel) n).getText() : n) + "-" + t.getValueAt(0, 1);
					}
				}
				return null;
			}
		});
		// The work pane's tool bar button (the main menu does not hold the action).
		final javax.swing.AbstractButton show = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				for (javax.swing.AbstractButton b : ClientJobs.find(main, javax.swing.AbstractButton.class)) {
					if (b.getAction() instanceof com.torlavex.cm.ccm_client.actions.ShowProjectAction) {
						return b;
					}
				}
				throw new IllegalStateException("no Show Project button");
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show.doClick();
			}
		});
		// It asks which project: the name and version of the query's first row.
		final Window choose = ClientJobs.waitFor(60, new Callable<Window>() {
			public Window call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && (w instanceof Dialog && "Show Project".equals(((Dialog) w).getTitle())
							|| w instanceof Frame && "Show Project".equals(((Frame) w).getTitle()))) {
						return w;
					}
				}
				return null;
			}
		});
		Thread.sleep(5000);
		final javax.swing.AbstractButton ok = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				ClientJobs.find(choose, javax.swing.text.JTextComponent.class).get(0).setText(project[0]);
				return ClientJobs.button(choose, "OK");
			}
		});
		Thread.sleep(800);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		Thread.sleep(3000);
		// The work tab's member lists fill in the background; a tree's rows are opened until one reads the name.
		ClientJobs.waitFor(60, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ClientJobs.onEdt(new Callable<Boolean>() {
					public Boolean call() {
						for (javax.swing.JTable t : ClientJobs.find(main, javax.swing.JTable.class)) {
							for (int r = 0; t.isShowing() && r < t.getRowCount(); r++) {
								for (int c = 0; c < t.getColumnCount(); c++) {
									Object v = t.getValueAt(r, c);
									if (name.equals(v instanceof javax.swing.JLabel ? ((javax.swing.JLabel) v).getText() : String.valueOf(v))) {
										t.setRowSelectionInterval(r, r);
										return Boolean.TRUE;
									}
								}
							}
						}
						for (javax.swing.JTree t : ClientJobs.find(main, javax.swing.JTree.class)) {
							for (int r = 0; t.isShowing() && r < t.getRowCount(); r++) {
								Object value = t.getPathForRow(r).getLastPathComponent();
								Component shown = t.getCellRenderer().getTreeCellRendererComponent(t, value, false, false, false, r, false);
								if (name.equals(shown instanceof javax.swing.JLabel ? ((javax.swing.JLabel) shown).getText() : String.valueOf(value))) {
									t.setSelectionRow(r);
									return Boolean.TRUE;
								}
								t.expandRow(r);
							}
						}
						return null;
					}
				});
			}
		});
		Thread.sleep(1000);
		String[] parts = action.split("\\+");
		final String button = parts.length > 1 ? parts[1] : null;
		final String tab = parts.length > 2 ? parts[2] : null;
		action = parts[0];
		OUT.println("ITEM " + action + ": " + describeMenu(main, action));
		clickMenu(main, action);
		final Frame w = ClientJobs.waitFor(60, new Callable<Frame>() {
			public Frame call() {
				for (Frame f : Frame.getFrames()) {
					if (f.isShowing() && f != main && f != queryFrame()) {
						return f;
					}
				}
				return null;
			}
		});
		Thread.sleep(3000);
		OUT.println("WINDOW: " + w.getTitle());
		for (int i = 0; button != null; i++) {
			if (i == 0) {
				final javax.swing.AbstractButton b = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
					public javax.swing.AbstractButton call() {
						for (javax.swing.AbstractButton b : ClientJobs.find(w, javax.swing.AbstractButton.class)) {
							if (button.equals(String.valueOf(b.getText()).trim())) {
								return b;
							}
						}
						throw new IllegalStateException("no button " + button);
					}
				});
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
			}
			Thread.sleep(3000);
			for (String line : ClientJobs.onEdt(new Callable<List<String>>() {
				public List<String> call() {
					List<String> lines = contents(w);
					if (tab != null) {
						for (javax.swing.JTabbedPane pane : ClientJobs.find(w, javax.swing.JTabbedPane.class)) {
							if (pane.indexOfTab(tab) >= 0) {
								pane.setSelectedIndex(pane.indexOfTab(tab));
								for (com.torlavex.cm.ccm_client.components.SimpleTextArea t : ClientJobs.find((Container) pane.getSelectedComponent(),
										com.torlavex.cm.ccm_client.components.SimpleTextArea.class)) {
									lines.add("TEXT: " + t.getText().trim().replace('\n', '|'));
								}
							}
						}
					}
					return lines;
				}
			})) {
				if (line.startsWith("TEXT: ") || tab != null && line.startsWith("LABEL: ")) {
					OUT.println(line);
				}
			}
		}
	}

	/** Selects each tab of the window's tabbed panes in turn: "TAB: <title>", then its contents as act reports them. */
	private static void tabs(final Window w) throws Exception {
		for (final javax.swing.JTabbedPane pane : ClientJobs.find(w, javax.swing.JTabbedPane.class)) {
			for (int i = 0; i < pane.getTabCount(); i++) {
				final int index = i;
				ClientJobs.onEdt(new Callable<Object>() {
					public Object call() {
						pane.setSelectedIndex(index);
						return null;
					}
				});
				// Each tab fetches its comparison from the engine in the background.
				Thread.sleep(3000);
				OUT.println("TAB: " + pane.getTitleAt(index));
				for (String line : ClientJobs.onEdt(new Callable<List<String>>() {
					public List<String> call() {
						return contents((Container) pane.getComponentAt(index));
					}
				})) {
					OUT.println(line);
				}
			}
		}
	}

	/** "ROW: ..." for each showing table row, "NODE: ..." for each tree row, "LABEL: ..." for labels. */
	static List<String> contents(Container w) {
		List<String> lines = new ArrayList<String>();
		for (javax.swing.JTable t : ClientJobs.find(w, javax.swing.JTable.class)) {
			for (int r = 0; t.isShowing() && r < t.getRowCount(); r++) {
				StringBuilder row = new StringBuilder();
				for (int c = 0; c < t.getColumnCount(); c++) {
					Object v = t.getValueAt(r, c);
					row.append(c == 0 ? "" : " | ").append(v instanceof javax.swing.JLabel ? ((javax.swing.JLabel) v).getText() : v);
				}
				lines.add("ROW: " + row);
			}
		}
		for (javax.swing.JTree t : ClientJobs.find(w, javax.swing.JTree.class)) {
			for (int r = 0; t.isShowing() && r < t.getRowCount(); r++) {
				lines.add("NODE: " + t.getPathForRow(r).getLastPathComponent());
			}
		}
		for (javax.swing.JLabel l : ClientJobs.find(w, javax.swing.JLabel.class)) {
			if (l.isShowing() && l.getText() != null && l.getText().trim().length() > 0) {
				lines.add("LABEL: " + l.getText().trim());
			}
		}
		for (javax.swing.text.JTextComponent t : ClientJobs.find(w, javax.swing.text.JTextComponent.class)) {
			if (t.isShowing() && t.getText() != null && t.getText().trim().length() > 0) {
				lines.add("TEXT: " + t.getText().trim().replace('\n', '|'));
			}
		}
		for (javax.swing.JComboBox<?> c : ClientJobs.find(w, javax.swing.JComboBox.class)) {
			if (c.isShowing() && c.getSelectedItem() != null) {
				lines.add("CHOICE: " + c.getSelectedItem());
			}
		}
		return lines;
	}

	/** The showing Query window. */
	/** The Add Saved Query button's dialog, once it shows (up to a minute). */
	private static Dialog selectQueryDialog() throws Exception {
		return ClientJobs.waitFor(60, new Callable<Dialog>() {
			public Dialog call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof Dialog && "Select Query".equals(((Dialog) w).getTitle())) {
						return (Dialog) w;
					}
				}
				return null;
			}
		});
	}

	static Frame queryFrame() {
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && String.valueOf(f.getTitle()).startsWith("Query")) {
				return f;
			}
		}
		return null;
	}

	/** Clicks (later, on the event thread) the button with the tool tip. */
	static void clickButton(final Container root, final String toolTip) throws Exception {
		final javax.swing.AbstractButton button = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				for (javax.swing.AbstractButton b : ClientJobs.find(root, javax.swing.AbstractButton.class)) {
					if (toolTip.equals(b.getToolTipText())) {
						return b;
					}
				}
				throw new IllegalStateException("no button " + toolTip);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** The addprop job after its query: see the class comment. */
	private static void addProperty(final String name) throws Exception {
		final Frame frame = queryFrame();
		final javax.swing.JTable table = ClientJobs.onEdt(new Callable<javax.swing.JTable>() {
			public javax.swing.JTable call() {
				for (javax.swing.JTable t : ClientJobs.find(frame, javax.swing.JTable.class)) {
					if (t.isShowing()) {
						return t;
					}
				}
				return null;
			}
		});
		final Callable<String> header = new Callable<String>() {
			public String call() {
				StringBuilder text = new StringBuilder();
				for (int c = 0; c < table.getColumnCount(); c++) {
					text.append(c == 0 ? "" : " | ").append(table.getColumnName(c));
				}
				return text.toString();
			}
		};
		OUT.println("HEADER BEFORE: " + ClientJobs.onEdt(header));
		final JMenuItem add = ClientJobs.onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				java.awt.Component h = table.getTableHeader();
				h.dispatchEvent(new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 10, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
				for (Window w : Window.getWindows()) {
					for (JMenuItem item : ClientJobs.find(w, JMenuItem.class)) {
						if (item.isShowing() && item.getText().equals(GuiTools.getLabel("TABLE_ADD_PROPERTY"))) {
							return item;
						}
					}
				}
				return null;
			}
		});
		// The dialog is modal: the item's click waits on the event thread until the dialog closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				add.doClick();
			}
		});
		final javax.swing.JDialog dialog = ClientJobs.waitFor(60, new Callable<javax.swing.JDialog>() {
			public javax.swing.JDialog call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof javax.swing.JDialog
							&& GuiTools.getLabel("AddPropertyDialogTitle").equals(((javax.swing.JDialog) w).getTitle())) {
						return (javax.swing.JDialog) w;
					}
				}
				return null;
			}
		});
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				ClientJobs.find(dialog, javax.swing.JTextField.class).get(0).setText(name);
				return null;
			}
		});
		// What the window's close control sends.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
			}
		});
		ClientJobs.waitFor(60, new Callable<Boolean>() {
			public Boolean call() {
				return dialog.isShowing() ? null : Boolean.TRUE;
			}
		});
		Thread.sleep(1000);
		OUT.println("HEADER AFTER: " + ClientJobs.onEdt(header));
	}

	/** The props job after its query: see the class comment. */
	private static void properties(DeveloperWorkbench main, final String oldText, final String newText) throws Exception {
		ClientJobs.onEdt(new Callable<Object>() {
			public Object call() {
				for (Frame f : Frame.getFrames()) {
					if (f.isShowing() && String.valueOf(f.getTitle()).startsWith("Query")) {
						for (javax.swing.JTable t : ClientJobs.find(f, javax.swing.JTable.class)) {
							if (t.isShowing() && t.getRowCount() > 0) {
								t.setRowSelectionInterval(0, 0);
							}
						}
					}
				}
				return null;
			}
		});
		Thread.sleep(1000);
		clickMenu(main, "ShowPropertiesAction");
		final Frame frame = ClientJobs.waitFor(60, new Callable<Frame>() {
			public Frame call() {
				for (Frame f : Frame.getFrames()) {
					if (f.isShowing() && String.valueOf(f.getTitle()).startsWith("Properties for")) {
						return f;
					}
				}
				return null;
			}
		});
		SEEN.put(frame, Boolean.TRUE);
		OUT.println("WINDOW: " + frame.getTitle());
		Thread.sleep(1500);
		shot(frame, frame.getTitle());
		final javax.swing.AbstractButton apply = ClientJobs.onEdt(new Callable<javax.swing.AbstractButton>() {
			public javax.swing.AbstractButton call() {
				for (javax.swing.text.JTextComponent field : ClientJobs.find(frame, javax.swing.text.JTextComponent.class)) {
					if (oldText.equals(field.getText())) {
						field.setText(newText);
					}
				}
				return ClientJobs.button(frame, "Apply");
			}
		});
		Thread.sleep(800);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				apply.doClick();
			}
		});
		ClientJobs.waitFor(30, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ClientJobs.onEdt(new Callable<Boolean>() {
					public Boolean call() {
						return apply.isEnabled() ? null : Boolean.TRUE;
					}
				});
			}
		});
		OUT.println("APPLIED");
	}

	/** The text of the window's status line (a StatusLine's labels); "" for no window. */
	static String statusLine(final Frame frame) throws Exception {
		return frame == null ? "" : ClientJobs.onEdt(new Callable<String>() {
			public String call() {
				StringBuilder text = new StringBuilder();
				for (javax.swing.JLabel l : ClientJobs.find(frame, javax.swing.JLabel.class)) {
					if (l.getParent() != null && l.getParent().getClass().getSimpleName().equals("StatusLine") && l.getText() != null) {
						text.append(l.getText());
					}
				}
				return text.toString().trim();
			}
		});
	}

	/** "<text> enabled <true|false>" of the main menu item of the action, or "none". */
	static String describeMenu(final DeveloperWorkbench main, final String actionName) throws Exception {
		return ClientJobs.onEdt(new Callable<String>() {
			public String call() throws Exception {
				// "<Action>/<text>" (clickSubMenu): the action's menu
				JMenuItem item = ClientJobs.menuItem(main.getJMenuBar(),
						Class.forName("com.torlavex.cm.ccm_client.actions." + actionName.replaceFirst("/.*", "")));
				return item == null ? "none" : item.getText() + " enabled " + item.isEnabled();
			}
		});
	}

	/**
	 * Clicks (later, on the event thread) the main menu item whose action has the simple name; a
	 * name "<Action>/<text>" clicks the item of that text in the action's menu (clickSubMenu).
	 */
	static void clickMenu(final DeveloperWorkbench main, final String actionName) throws Exception {
		if (actionName.contains("/")) {
			clickSubMenu(main, actionName.substring(0, actionName.indexOf('/')), actionName.substring(actionName.indexOf('/') + 1));
			return;
		}
		final JMenuItem item = ClientJobs.onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() throws Exception {
				return ClientJobs.menuItem(main.getJMenuBar(),
						Class.forName("com.torlavex.cm.ccm_client.actions." + actionName));
			}
		});
		if (item == null) {
			OUT.println("NO MENU ITEM: " + actionName);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/**
	 * Clicks (later, on the event thread) the item with the text in the main menu's menu of the
	 * action (a two-level action: its items come when the menu is told it opens, as a user opens it);
	 * "NO MENU ITEM: ..." when there is none, "MENU ITEM DISABLED: <Action>" when the menu is
	 * disabled (it does not open), "MENU ITEM DISABLED: <Action>/<text>" when the item is.
	 */
	static void clickSubMenu(final DeveloperWorkbench main, final String actionName, final String text) throws Exception {
		final JMenuItem item = ClientJobs.onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() throws Exception {
				JMenuItem menu = ClientJobs.menuItem(main.getJMenuBar(), Class.forName("com.torlavex.cm.ccm_client.actions." + actionName));
				if (!(menu instanceof javax.swing.JMenu)) {
					return null;
				}
				if (!menu.isEnabled()) {
					// a disabled menu does not open
					return menu;
				}
				for (javax.swing.event.MenuListener l : ((javax.swing.JMenu) menu).getMenuListeners()) {
					l.menuSelected(new javax.swing.event.MenuEvent(menu));
				}
				for (Component c : ((javax.swing.JMenu) menu).getMenuComponents()) {
					if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
						return (JMenuItem) c;
					}
				}
				return null;
			}
		});
		if (item == null || !item.isEnabled() || !text.equals(item.getText())) {
			OUT.println((item == null ? "NO MENU ITEM: " : "MENU ITEM DISABLED: ") + actionName + (item != null && !text.equals(item.getText()) ? "" : "/" + text));
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** "WINDOW: <title>" for each showing frame or dialog not reported yet. */
	static void reportNewWindows() throws Exception {
		List<Window> fresh = ClientJobs.onEdt(new Callable<List<Window>>() {
			public List<Window> call() {
				List<Window> found = new ArrayList<Window>();
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && !SEEN.containsKey(w) && (w instanceof Frame || w instanceof Dialog)) {
						SEEN.put(w, Boolean.TRUE);
						found.add(w);
					}
				}
				return found;
			}
		});
		for (Window w : fresh) {
			String title = w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle();
			OUT.println("WINDOW: " + title);
			shot(w, title);
		}
	}

	/** The window as a PNG in the folder GUI_JOBS_SHOTS names, if any. */
	static void shot(final Component c, String name) throws Exception {
		String folder = System.getenv("GUI_JOBS_SHOTS");
		if (folder == null) {
			return;
		}
		Thread.sleep(1500);
		final BufferedImage image = ClientJobs.onEdt(new Callable<BufferedImage>() {
			public BufferedImage call() {
				BufferedImage img = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_RGB);
				c.paintAll(img.getGraphics());
				return img;
			}
		});
		ImageIO.write(image, "png", new File(folder, "gui-" + String.valueOf(name).replaceAll("[^A-Za-z0-9]+", "_") + ".png"));
	}
}
