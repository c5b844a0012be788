package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.remote.CcmClientController;
import com.torlavex.cm.ccm_client.remote.CcmClientControllerImpl;
import com.torlavex.cm.ccm_client.remote.CcmClientStartupStrategy;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.objectapi.CmConfiguration;
import com.torlavex.cm.objectapi.Project;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Object event notifications: the Swing client (StartClient, in a child JVM on the display)
 * shows the tasks of a query (Find > Tasks..., "All"), so its object event handler registers them
 * with the engine session's object registrar (eventservices CcmEventServices, jrfc/objreg
 * CcmObjectRegistrar). A `ccm task -modify -synopsis` in the same run changes the task; the
 * registrar reports the change back to the client, whose event services deliver it and the query
 * result shows the new synopsis. Event logging (user.log.events) is on, so the client's event log
 * tells what came through; a log file the client cannot open is reported by the client's own check.
 */
public class EventsJobTest {

	private static final String PASSWORD = "w13-secret";
	private static final String DATABASE = "/ccmdb/w13";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ccmHome;
	private File home;
	private Process client;

	@Before
	public void startStandIn() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		ccmHome = new File(tmp.getRoot(), "ccm_home");
		home = tmp.newFolder("home");
		SwingJob.ccmHome(ccmHome, SwingJob.osUser(), PASSWORD, "start", GuiJobs.standinProperties());
		append(new File(ccmHome, "etc/ccm.server.properties"), "\nccm.session.throttle=0\n");
	}

	@After
	public void stop() throws Exception {
		SwingJob.kill(client);
		if (ccmHome != null) {
			SwingJob.ccm(ccmHome, home, "stop");
			SwingJob.ccmHome(ccmHome, null, null, "stop");
		}
	}

	@Test
	public void clientIsToldOfAChangeMadeByTheCommandLine() throws Exception {
		File events = new File(home, "events.log");
		append(new File(home, ".ccm.user.properties"), "user.log.events=9\nuser.log.events.file=" + events.getAbsolutePath() + "\n");
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "w13 task");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, Job.class, "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("query did not show the task; ccm: " + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 45, SwingJob.contains(out, "w13 task")));
		String modified = SwingJob.ccm(ccmHome, home, "task", "-modify", "-synopsis", "w13 renamed", "1");
		assertTrue("the client was not told of the change; ccm: " + modified + "\noutput:\n" + SwingJob.read(out)
				+ "\nevent log:\n" + SwingJob.read(events) + "\nstand-in log:\n" + SwingJob.read(new File(ccmHome, "log/router.log")),
				SwingJob.waitFor(client, 20, SwingJob.contains(out, "w13 renamed")));
		assertTrue(SwingJob.read(events), SwingJob.read(events).contains("Reporting events to listener"));
	}

	@Test
	public void anEventLogThatCannotBeOpenedIsReported() throws Exception {
		// The log file's folder does not exist: the client reports its preference as not valid
		// and logs the events on its standard output instead.
		File events = new File(home, "no-such-folder/events.log");
		append(new File(home, ".ccm.user.properties"), "user.log.events=9\nuser.log.events.file=" + events.getAbsolutePath() + "\n");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, Job.class, "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		File log = new File(home, "ccmlog/ccm_client.log");
		assertTrue("no report of the log file; output:\n" + SwingJob.read(out) + "\nlog:\n" + SwingJob.read(log),
				SwingJob.waitFor(client, 45, SwingJob.contains(log, "Invalid preference entry [user.log.events.file]")));
		assertTrue(!events.exists());
	}

	@Test
	public void activeCmMonitorsAWorkAreaThroughTheRunningClient() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		File wa = tmp.newFolder("wa");
		String created = SwingJob.ccm(ccmHome, home, "create", "-project", "w13proj-1", "-path", wa.getPath())
				+ SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "w13 task");
		String listed = SwingJob.ccm(ccmHome, home, "query", "cvtype='project' or cvtype='task'", "-format", "%cvtype %cvid");
		Matcher project = Pattern.compile("project\\s+(\\d+)").matcher(listed);
		Matcher task = Pattern.compile("task\\s+(\\d+)").matcher(listed);
		assertTrue("no project and task: " + created + listed, project.find() && task.find());
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "windows", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("client not started; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 45, SwingJob.contains(out, "LOGIN COMPLETE: sharing true")));
		// The ActiveCM side: another program that attaches to the running client (RMI) and asks it.
		File acmOut = new File(tmp.getRoot(), "activecm.out");
		Process acm = SwingJob.start(ccmHome, home, acmOut, ActiveCm.class, SwingJob.osUser(), DATABASE, project.group(1), task.group(1));
		try {
			assertTrue("ActiveCM calls did not end; output:\n" + SwingJob.read(acmOut), acm.waitFor(45, java.util.concurrent.TimeUnit.SECONDS));
		} finally {
			SwingJob.kill(acm);
		}
		String text = SwingJob.read(acmOut);
		assertTrue(text, text.contains("STOPPED: false\n"));
		assertTrue(text, text.contains("STARTED: true\n"));
		// A task is no project: the engine refuses to monitor it.
		assertTrue(text, text.contains("TASK REFUSED: ") && text.contains("is not a project"));
	}

	private static void append(File f, String text) throws Exception {
		Writer w = new FileWriter(f, true);
		try {
			w.write(text);
		} finally {
			w.close();
		}
	}

	/**
	 * Child JVM, the ActiveCM side: attaches to the running client of the user and database
	 * (CcmClientControllerImpl, through the router and RMI) and stops, then starts monitoring the
	 * project's work area, printing isWorkAreaMonitored after each; then asks to monitor the task.
	 * Arguments: user database projectCvid taskCvid.
	 */
	public static final class ActiveCm {

		private ActiveCm() {
		}

		public static void main(String[] a) {
			try {
				// The object API's entities (the Project handed over) need its services in this JVM.
				CmConfiguration.enableServicesAsServer();
				CcmClientController c = CcmClientControllerImpl.newInstance(new CcmClientStartupStrategy(a[0], null, a[1], null), false);
				Project p = TypedObjectFactory.createApiEntity(Project.class, Integer.parseInt(a[2]));
				c.stopMonitoringWorkArea(p);
				GuiJobs.OUT.println("STOPPED: " + c.isWorkAreaMonitored(p));
				c.startMonitoringWorkArea(p);
				GuiJobs.OUT.println("STARTED: " + c.isWorkAreaMonitored(p));
				try {
					c.startMonitoringWorkArea(TypedObjectFactory.createApiEntity(Project.class, Integer.parseInt(a[3])));
					GuiJobs.OUT.println("TASK MONITORED");
				} catch (Exception e) {
					StringBuilder chain = new StringBuilder();
					for (Throwable t = e; t != null; t = t.getCause()) {
						chain.append(t instanceof CcmException ? ((CcmException) t).getErrorStackAsString() : t.toString()).append(' ');
					}
					GuiJobs.OUT.println("TASK REFUSED: " + chain);
				}
			} catch (Throwable t) {
				t.printStackTrace(GuiJobs.OUT);
				GuiJobs.OUT.println("JOB FAILED: " + t);
			}
			System.exit(0);
		}
	}

	/**
	 * Child JVM: starts the client (GuiJobs.startClient), runs the "All" task query of the Query
	 * window and prints its rows ("ROWS: ...") each time they change, until it is ended.
	 */
	public static final class Job {

		private Job() {
		}

		public static void main(String[] args) {
			try {
				DeveloperWorkbench main = GuiJobs.startClient(args);
				GuiJobs.clickMenu(main, "FindTasksAction");
				final Frame frame = ClientJobs.waitFor(60, new Callable<Frame>() {
					public Frame call() {
						return GuiJobs.queryFrame();
					}
				});
				Thread.sleep(1500);
				ClientJobs.onEdt(new Callable<Object>() {
					public Object call() {
						for (javax.swing.JComboBox<?> box : ClientJobs.find(frame, javax.swing.JComboBox.class)) {
							for (int i = 0; i < box.getItemCount(); i++) {
								if (String.valueOf(box.getItemAt(i)).contains("displayName='All'")) {
									box.setSelectedIndex(i);
								}
							}
						}
						return null;
					}
				});
				Thread.sleep(500);
				GuiJobs.clickButton(frame, "Start Query");
				String last = null;
				while (true) {
					String rows = rows(frame);
					if (!rows.equals(last)) {
						GuiJobs.OUT.println("ROWS: " + rows);
						last = rows;
					}
					Thread.sleep(250);
				}
			} catch (Throwable t) {
				t.printStackTrace(GuiJobs.OUT);
				GuiJobs.OUT.println("JOB FAILED: " + t);
				System.exit(3);
			}
		}

		private static String rows(final Frame frame) throws Exception {
			return ClientJobs.onEdt(new Callable<String>() {
				public String call() {
					List<String> rows = new ArrayList<String>();
					for (JTable t : ClientJobs.find(frame, JTable.class)) {
						if (!t.isShowing()) {
							continue;
						}
						for (int r = 0; r < t.getRowCount(); r++) {
							StringBuilder row = new StringBuilder();
							for (int c = 0; c < t.getColumnCount(); c++) {
								Object v = t.getValueAt(r, c);
								row.append(c == 0 ? "" : " | ").append(v instanceof JLabel ? ((JLabel) v).getText() : v);
							}
							rows.add(row.toString());
						}
					}
					return rows.toString();
				}
			});
		}
	}
}
