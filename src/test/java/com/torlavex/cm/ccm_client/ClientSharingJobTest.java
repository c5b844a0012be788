package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.torlavex.cm.ccm_client.remote.Request;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Client sharing: with a client running (StartClient, logged on to the router/engine stand-in),
 * a second StartClient given a request window (-r, the MAC-signed request string that Request
 * writes: user@showProperties,database,cvid, keyed with the router's port) finds the running
 * client through the router (its client tracker's RMI port), hands the request to it over RMI
 * and ends with 0; the running client opens the window asked for: the properties of a task that
 * `ccm task -create` made. A request signed with another
 * key is refused by StartClient itself ("Invalid MAC value in MAC message" on its login pane).
 */
public class ClientSharingJobTest {

	private static final String PASSWORD = "g13-secret";
	private static final String DATABASE = "/ccmdb/g13";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ccmHome;
	private File home;
	private Process client;
	private Process second;

	@Before
	public void startStandIn() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		ccmHome = new File(tmp.getRoot(), "ccm_home");
		home = tmp.newFolder("home");
		SwingJob.ccmHome(ccmHome, SwingJob.osUser(), PASSWORD, "start", GuiJobs.standinProperties());
	}

	@After
	public void stop() throws Exception {
		SwingJob.kill(second);
		SwingJob.kill(client);
		if (ccmHome != null) {
			SwingJob.stopCli(ccmHome, home);
			SwingJob.ccmHome(ccmHome, null, null, "stop");
		}
	}

	@Test
	public void secondStartHandsItsRequestToTheRunningClient() throws Exception {
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "windows", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("main window not shown; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "LOGIN COMPLETE: sharing true")));

		// A task that `ccm task -create` made, by its cv id.
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g13 task");
		String listed = SwingJob.ccm(ccmHome, home, "query", "cvtype='task'", "-format", "%cvid");
		Matcher cvid = Pattern.compile("1\\) (\\d+)").matcher(listed);
		assertTrue("no task: " + created + listed, cvid.find());
		String request = Request.makeRequest(SwingJob.osUser(), DATABASE, "showProperties", new String[] { cvid.group(1) })
				.toMacString(routerPort());
		File secondOut = new File(tmp.getRoot(), "second.out");
		second = SwingJob.start(ccmHome, home, secondOut, StartClient.class, "-r", request);
		assertTrue("second StartClient did not end; output:\n" + SwingJob.read(secondOut), second.waitFor(150, TimeUnit.SECONDS));
		assertEquals("second StartClient did not hand its request over; output:\n" + SwingJob.read(secondOut), 0, second.exitValue());
		assertTrue("the running client opened no properties window; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 90, SwingJob.contains(out, "\nWINDOW: Properties for Task ")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains(": g13 task - g13 - "));
	}

	@Test
	public void requestSignedWithAnotherKeyIsRefused() throws Exception {
		String request = Request.makeRequest(SwingJob.osUser(), DATABASE, "showProperties", new String[] { "2" })
				.toMacString("1" + routerPort());
		File out = new File(tmp.getRoot(), "second.out");
		second = SwingJob.start(ccmHome, home, out, StartClient.class, "-r", request);
		File log = new File(home, "ccm_client.log");
		assertTrue("no refusal in " + log + "; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(second, 60, SwingJob.contains(log, "Invalid MAC value in MAC message")));
	}

	/** The key of request strings: the router's port (RequestWindow.getRouterPort). */
	private String routerPort() throws Exception {
		return SwingJob.read(new File(ccmHome, "etc/.router.adr")).trim().split(":")[1];
	}
}
