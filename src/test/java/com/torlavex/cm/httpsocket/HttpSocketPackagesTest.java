package com.torlavex.cm.httpsocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * The HTTP tunnel's packages: what one side writes the other reads back, the server side's
 * handling of a client's packages (order, duplicates, acknowledgements, resend, close), and a
 * client socket talking through HttpSocketServlet in Jetty.
 */
public class HttpSocketPackagesTest {

	@Test
	public void packagesRoundTrip() throws Exception {
		// only the remaining bytes of a buffer travel, wherever the buffer starts
		byte[] array = "..payload!..".getBytes(StandardCharsets.US_ASCII);
		ByteBuffer slice = ByteBuffer.wrap(array, 1, 10).slice();
		slice.position(1);
		slice.limit(9);
		HttpSocketPkg.DataPkg data = (HttpSocketPkg.DataPkg) wire(
				new HttpSocketPkg.DataPkg("client", "server", 77, 99, slice, true));
		assertEquals("payload!", text(data.getData()));
		assertEquals("server", data.getReceiverSocketId());
		assertEquals(77, data.getSeqNum());
		assertEquals(99, data.getAckNum());
		assertTrue(data.isSyncRequest());

		// no data and empty data both arrive as no data
		assertNull(((HttpSocketPkg.DataPkg) wire(new HttpSocketPkg.DataPkg("c", "s", 1, 2, null, false))).getData());
		assertNull(((HttpSocketPkg.DataPkg) wire(new HttpSocketPkg.DataPkg("c", "s", 1, 2, ByteBuffer.allocate(0), false))).getData());

		// a large package is read whole
		byte[] big = new byte[300000];
		new Random(14).nextBytes(big);
		assertArrayEquals(big, bytes(((HttpSocketPkg.DataPkg) wire(
				new HttpSocketPkg.DataPkg("c", "s", 1, 2, ByteBuffer.wrap(big), false))).getData()));

		HttpSocketPkg.ConnectPkg connect = (HttpSocketPkg.ConnectPkg) wire(new HttpSocketPkg.ConnectPkg(13579, "client", 7));
		assertEquals("client", connect.getSenderSocketId());
		assertEquals(13579, connect.getStartSeqNum());
		assertEquals(7, connect.getServerPort());
		HttpSocketPkg.PollPkg poll = (HttpSocketPkg.PollPkg) wire(new HttpSocketPkg.PollPkg("c", "server", 55, true, 3000));
		assertEquals("server", poll.getReceiverSocketId());
		assertEquals(55, poll.getAckNum());
		assertEquals(3000, poll.getMaxWaitTime());
		assertTrue(poll.isSyncRequest());
		assertEquals("server", ((HttpSocketPkg.ClosePkg) wire(new HttpSocketPkg.ClosePkg("c", "server"))).getReceiverSocketId());
	}

	@Test
	public void badPackageStreamsAreRefused() throws Exception {
		try {
			new HttpSocketPkg.DataPkg("c", "s", 1, 2, ByteBuffer.allocateDirect(4).put(new byte[4]).flip(), false)
					.write(new ByteArrayOutputStream());
			fail("direct buffer written");
		} catch (NotSerializableException e) {
			// the code handles array buffers only
		}
		// any other class in the stream is refused before it is built
		ByteArrayOutputStream foreign = new ByteArrayOutputStream();
		new ObjectOutputStream(foreign).writeObject(new java.util.Date());
		try {
			HttpSocketPkg.read(new ByteArrayInputStream(foreign.toByteArray()));
			fail("foreign object read as a package");
		} catch (InvalidClassException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("java.util.Date"));
		}
		// a package cut short
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new HttpSocketPkg.DataPkg("c", "s", 1, 2, ByteBuffer.wrap(new byte[1000]), false).write(out);
		try {
			HttpSocketPkg.read(new ByteArrayInputStream(Arrays.copyOf(out.toByteArray(), out.size() - 100)));
			fail("truncated package read");
		} catch (IOException e) {
			// expected
		}
	}

	@Test(timeout = 30000)
	public void serverSideOrdersAcknowledgesResendsAndCloses() throws Exception {
		final BlockingQueue<HttpSocket> accepted = new ArrayBlockingQueue<HttpSocket>(1);
		HttpSocketFactory.acceptConnections(accepted::add);
		HttpSocket server;
		try {
			HttpSocketPkg.ConnectPkg reply = (HttpSocketPkg.ConnectPkg) process(new HttpSocketPkg.ConnectPkg(1000, "client", 0));
			serverId = reply.getSenderSocketId();
			assertEquals(24680, reply.getStartSeqNum());
			server = accepted.poll(5, TimeUnit.SECONDS);
		} finally {
			HttpSocketFactory.rejectConnections();
		}
		// no listener: refused
		assertTrue(process(new HttpSocketPkg.ConnectPkg(1, "other", 0)) instanceof HttpSocketPkg.ClosePkg);

		InputStream in = server.getInputStream();
		// out of order: held back until the gap is filled
		process(data(1005, 24680, "world"));
		assertEquals(0, in.available());
		process(data(1000, 24680, "hello"));
		assertEquals("helloworld", read(in, 10));
		// a resent package overlapping what was delivered gives only its new bytes
		HttpSocketPkg.DataPkg ack = (HttpSocketPkg.DataPkg) process(data(1003, 24680, "loworld!!"));
		assertEquals("!!", read(in, 2));
		assertEquals(1012, ack.getAckNum());

		// the server's data goes out on a poll, numbered from its start
		OutputStream out = server.getOutputStream();
		// (no flush: the pipe's flush waits until the data has been read)
		out.write("reply".getBytes(StandardCharsets.US_ASCII));
		HttpSocketPkg.DataPkg got = (HttpSocketPkg.DataPkg) process(new HttpSocketPkg.PollPkg("client", serverId, 24680, false, 2000));
		assertEquals(24680, got.getSeqNum());
		assertEquals("reply", text(got.getData()));
		assertEquals(1012, got.getAckNum());
		// a sync request with "re" acknowledged sends the unacknowledged rest again
		got = (HttpSocketPkg.DataPkg) process(new HttpSocketPkg.PollPkg("client", serverId, 24682, true, 2000));
		assertEquals(24682, got.getSeqNum());
		assertEquals("ply", text(got.getData()));
		// all acknowledged, nothing to send: an empty package after the wait
		got = (HttpSocketPkg.DataPkg) process(new HttpSocketPkg.PollPkg("client", serverId, 24685, false, 100));
		assertEquals(24685, got.getSeqNum());
		assertNull(got.getData());

		assertTrue(process(new HttpSocketPkg.ClosePkg("client", serverId)) instanceof HttpSocketPkg.ClosePkg);
		assertTrue(server.isClosed());
		// the closed socket answers every package with a close
		assertTrue(process(new HttpSocketPkg.PollPkg("client", serverId, 24685, false, 100)) instanceof HttpSocketPkg.ClosePkg);
		assertTrue(process(data(1012, 24685, "late")) instanceof HttpSocketPkg.ClosePkg);
	}

	@Test(timeout = 60000)
	public void clientSocketTalksThroughTheServlet() throws Exception {
		Server jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(HttpSocketServlet.class, "/HTTPSocket");
		jetty.setHandler(context);
		final BlockingQueue<HttpSocket> accepted = new ArrayBlockingQueue<HttpSocket>(1);
		HttpSocketFactory.acceptConnections(accepted::add);
		HttpSocket client = null;
		try {
			jetty.start();
			int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
			client = HttpSocketFactory.connect(new URL("http://127.0.0.1:" + port + "/HTTPSocket"));
			HttpSocket server = accepted.poll(10, TimeUnit.SECONDS);

			byte[] request = new byte[200000];
			new Random(7).nextBytes(request);
			client.getOutputStream().write(request);
			client.getOutputStream().flush();
			byte[] seen = new byte[request.length];
			new DataInputStream(server.getInputStream()).readFully(seen);
			assertArrayEquals(request, seen);

			server.getOutputStream().write("answer".getBytes(StandardCharsets.US_ASCII));
			server.getOutputStream().flush();
			assertEquals("answer", read(client.getInputStream(), 6));

			client.close();
			assertTrue(client.isClosed());
			// the client's close reaches the server side
			long end = System.currentTimeMillis() + 10000;
			while (!server.isClosed() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertTrue(server.isClosed());
		} finally {
			HttpSocketFactory.rejectConnections();
			if (client != null && !client.isClosed()) {
				client.close();
			}
			jetty.stop();
		}
		assertFalse(jetty.isRunning());
	}

	@Test(timeout = 30000)
	public void errorStatusWithoutBodyIsAnIOException() throws Exception {
		Server jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
				resp.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			}
		}), "/HTTPSocket");
		jetty.setHandler(context);
		try {
			jetty.start();
			int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
			HttpSocketFactory.connect(new URL("http://127.0.0.1:" + port + "/HTTPSocket"));
			fail("connected to a server that answers 503");
		} catch (IOException e) {
			// the error status, with its empty body as the message
		} finally {
			jetty.stop();
		}
	}

	// --- helpers -------------------------------------------------------------------------------

	private String serverId;

	/** A package as the other side reads it. */
	private static HttpSocketPkg wire(HttpSocketPkg pkg) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pkg.write(out);
		return HttpSocketPkg.read(new ByteArrayInputStream(out.toByteArray()));
	}

	/** A client package through the wire to the server side, and its reply back. */
	private static HttpSocketPkg process(HttpSocketPkg pkg) throws IOException {
		return wire(HttpServerSocketImpl.processPkg(wire(pkg)));
	}

	private HttpSocketPkg.DataPkg data(long seq, long ack, String text) {
		return new HttpSocketPkg.DataPkg("client", serverId, seq, ack, ByteBuffer.wrap(text.getBytes(StandardCharsets.US_ASCII)), false);
	}

	private static byte[] bytes(ByteBuffer b) {
		byte[] r = new byte[b.remaining()];
		b.duplicate().get(r);
		return r;
	}

	private static String text(ByteBuffer b) {
		return new String(bytes(b), StandardCharsets.US_ASCII);
	}

	private static String read(InputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		new DataInputStream(in).readFully(b);
		return new String(b, StandardCharsets.US_ASCII);
	}
}
