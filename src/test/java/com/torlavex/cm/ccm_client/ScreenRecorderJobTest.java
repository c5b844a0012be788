package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The screen recorder (StartScreenRecorder) records the screen while a window changes colour
 * to a recording file in the user's client folder, and the video player (StartVideoPlayer) plays
 * that file back to its end, showing frames of the screen's size; each in a child JVM on the display.
 * Given a file it cannot read, the player still opens, with Play disabled. The recording selected
 * in the feedback client's sorted attachment list is the one View/Play opens.
 */
public class ScreenRecorderJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process job;

	@After
	public void stop() throws Exception {
		SwingJob.kill(job);
	}

	@Test
	public void recordsFramesAndPlaysThemBack() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		File home = tmp.newFolder("home");
		File ccmHome = tmp.newFolder("ccm_home");
		File out = new File(tmp.getRoot(), "recorder.out");
		job = SwingJob.start(ccmHome, home, out, ClientJobs.class, "recorder");
		assertTrue("recorder did not record; output:\n" + SwingJob.read(out), SwingJob.waitFor(job, 120, SwingJob.contains(out, "RECORDED: ")));
		File[] recordings = recordings(home);
		assertEquals("recordings in " + home, 1, recordings.length);
		assertTrue("empty recording", recordings[0].length() > 0);
		job.waitFor(30, java.util.concurrent.TimeUnit.SECONDS);

		File played = new File(tmp.getRoot(), "player.out");
		job = SwingJob.start(ccmHome, home, played, ClientJobs.class, "player", recordings[0].getAbsolutePath());
		assertTrue("player did not play; output:\n" + SwingJob.read(played), SwingJob.waitFor(job, 120, SwingJob.contains(played, "PLAYED: ")));
		String text = SwingJob.read(played);
		String size = text.substring(text.indexOf("PLAYED: ") + 8).trim().split("\\s+")[0];
		String recorded = SwingJob.read(out);
		String screen = recorded.substring(recorded.indexOf("RECORDED: ") + 10).trim().split("\\s+")[0];
		assertEquals("size of the frames played (the recorded screen's)", screen, size);
	}

	@Test
	public void playerOpensAFileItCannotReadWithoutPlaying() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		File home = tmp.newFolder("home");
		File ccmHome = tmp.newFolder("ccm_home");
		File out = new File(tmp.getRoot(), "player.out");
		job = SwingJob.start(ccmHome, home, out, ClientJobs.class, "open", new File(tmp.getRoot(), "missing.cfmv").getAbsolutePath());
		assertTrue("player did not open; output:\n" + SwingJob.read(out), SwingJob.waitFor(job, 120, SwingJob.contains(out, "OPENED: ")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("OPENED: play disabled"));
	}

	@Test
	public void attachedRecordingSelectedInTheSortedListIsPlayed() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		File home = tmp.newFolder("home");
		File ccmHome = tmp.newFolder("ccm_home");
		File out = new File(tmp.getRoot(), "cfm.out");
		File first = tmp.newFile("a.cfmv");
		File second = tmp.newFile("b.cfmv");
		job = SwingJob.start(ccmHome, home, out, ClientJobs.class, "attach", first.getAbsolutePath(), second.getAbsolutePath());
		assertTrue("no player; output:\n" + SwingJob.read(out), SwingJob.waitFor(job, 120, SwingJob.contains(out, "PLAYER: ")));
		String text = SwingJob.read(out);
		assertTrue(text, text.substring(text.indexOf("PLAYER: ")).split("\n")[0].contains(first.getName()));
	}

	/** recording_*.cfmv anywhere under home (the client's folder is below user.home). */
	private static File[] recordings(File dir) {
		java.util.List<File> found = new java.util.ArrayList<File>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					found.addAll(java.util.Arrays.asList(recordings(f)));
				} else if (f.getName().startsWith("recording") && f.getName().endsWith(".cfmv")) {
					found.add(f);
				}
			}
		}
		return found.toArray(new File[found.size()]);
	}
}
