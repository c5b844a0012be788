/*
 * Checks the RFC wire format byte for byte, then runs live calls over loopback. The server and
 * client are separate RFC_Environment instances, and each piece of work is run through
 * SynergyContextManager.run inside one of them. Client calls block until their reply, so they run
 * on the pool while the test thread plays the other side or waits on a Future with a timeout.
 * tearDown stops the pool and closes both environments after every test.
 */
package com.torlavex.cm.jrfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JIntArray;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.SynergyContextManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The RFC wire: its package bytes, and requests and replies over
 * loopback connections between the project's own connection managers.
 */
public class RfcWireTest {

	/**
	 * The eight digits after "!RFC!," count the bytes after the ';', including the closing NUL.
	 * Here 21 header bytes, the 22-character address, ';', 48 bytes of routing and argument text
	 * and the NUL make 93. "l11" precedes the 11-character HELP_SERVER.
	 */
	private static final String REQUEST = "!RFC!,00000093;65538,,0,request,rfc,myhost:40123:127.0.0.1;"
			+ "0mrouter,read_bulletin,0,NotUsed,l11,HELP_SERVER\0";
	/**
	 * The same counting gives 34 bytes up to the address, then ';', then "l13," and the
	 * 13-character value, then the NUL: 53.
	 */
	private static final String REPLY = "!RFC!,00000053;65538,,0,reply,rfc,routerhost:5412;l13,http://x:8400\0";

	/**
	 * Two separate environments, so the two connection managers have distinct ports and addresses.
	 */
	private final RFC_Environment server = new RFC_Environment();
	private final RFC_Environment client = new RFC_Environment();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	@After
	public void tearDown() {
		pool.shutdownNow();
		client.close();
		server.close();
	}

	private static byte[] bytes(RFC_Package p) throws Exception {
		// The package is written into memory so its bytes can be compared exactly.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.write(out);
		return out.toByteArray();
	}

	private static byte[] latin1(String s) {
		// ISO-8859-1 maps each char to one byte, so '\0' becomes a zero byte and character counts
		// equal byte counts.
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Test
	public void documentedPackagesAreWrittenAndReadAsShown() throws Exception {
		RFC_Address me = new RFC_Address("myhost:40123:127.0.0.1");
		// A connect package holds only the address, counted in the length (22 characters) and with
		// no trailing NUL.
		assertArrayEquals(latin1("!RFC_ADDRESS!00000022;myhost:40123:127.0.0.1"), bytes(RFC_Package.getConnectPackage(me)));
		RFC_Package req = RFC_Package.createRequestPackage(65538, me, "router", "read_bulletin", "NotUsed", "0",
				new RFC_Argument[] {new Acc_String("HELP_SERVER")}, true, RFCType.STRING_TYPE.getTypeCode());
		assertArrayEquals(latin1(REQUEST), bytes(req));
		assertArrayEquals(latin1(REPLY), bytes(RFC_Package.getReplyPackage(65538, new RFC_Address("routerhost:5412"),
				new Acc_String("http://x:8400"))));

		RFC_Package in = RFC_Package.create(new ByteArrayInputStream(latin1(REQUEST)));
		assertEquals(RFC_Package.RFC_REQUEST, in.getType());
		assertEquals(65538, in.getMsgid());
		assertEquals("router", in.getModuleName());
		assertEquals("read_bulletin", in.getFunctionName());
		// The parsed sender address must equal the one the request was built with.
		assertEquals(me, in.getAddr());
		assertEquals("HELP_SERVER", Acc_String.SEED.createfromRFC(in.getArgumentStream()).getValue());
		RFC_Package rep = RFC_Package.create(new ByteArrayInputStream(latin1(REPLY)));
		assertEquals(RFC_Package.RFC_REPLY, rep.getType());
		assertEquals("http://x:8400", Acc_String.SEED.createfromRFC(rep.getReturnStream()).getValue());
		RFC_Package con = RFC_Package.create(new ByteArrayInputStream(latin1("!RFC_ADDRESS!00000016;vm:5412:10.1.2.3")));
		assertEquals(RFC_Package.RFC_CONNECT, con.getType());
		assertEquals(5412, con.getAddr().getPort());
		// Both the host name and the numeric address come back from getIpAddresses.
		assertArrayEquals(new String[] {"vm", "10.1.2.3"}, con.getAddr().getIpAddresses());
	}

	/** The client side against a throwaway peer that speaks the documented bytes. */
	@Test(timeout = 20000)
	public void callAgainstRawPeer() throws Exception {
		// Ephemeral port on loopback with a backlog of one, since a single client connects.
		final ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try {
			// The call blocks until a reply arrives, so it runs on the pool while this thread
			// answers as the peer.
			Future<String> answer = pool.submit(new Callable<String>() {
				public String call() throws Exception {
					return SynergyContextManager.run(client, new Callable<String>() {
						public String call() throws Exception {
							AccentInterpreter router = new AccentInterpreter(new RFC_Address("127.0.0.1:" + peer.getLocalPort()));
							return router.Call("router", "read_bulletin", new RFC_Argument[] {new Acc_String("HELP_SERVER")}, true,
									RFCType.STRING_TYPE).getValue();
						}
					});
				}
			});
			Socket s = peer.accept();
			// A read timeout makes a missing package fail the test instead of hanging it.
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			// A new connection opens with a connect package naming the client. The request that
			// follows must carry the same address.
			RFC_Package con = RFC_Package.create(in);
			assertEquals(RFC_Package.RFC_CONNECT, con.getType());
			RFC_Package req = RFC_Package.create(in);
			assertEquals(65538, req.getMsgid());
			assertEquals(con.getAddr(), req.getAddr());
			assertEquals("read_bulletin", req.getFunctionName());
			assertEquals("HELP_SERVER", Acc_String.SEED.createfromRFC(req.getArgumentStream()).getValue());
			OutputStream out = s.getOutputStream();
			// The raw reply carries the request's message id, which is how the waiting client
			// matches it.
			out.write(latin1(REPLY));
			out.flush();
			assertEquals("http://x:8400", answer.get(10, TimeUnit.SECONDS));
			s.close();
		} finally {
			peer.close();
		}
	}

	/** A module published by one connection manager, called from another, calling back. */
	public static class EchoModule extends AccentCallable {
		/**
		 * Capacity 10. add throws once it is full, so a test must poll each note it causes.
		 */
		final BlockingQueue<String> notes = new ArrayBlockingQueue<String>(10);

		public EchoModule() throws Exception {
			super("echo");
			// Each published function lists one seed per argument, in call order, and its return
			// type. note gives null since it returns nothing.
			publish("join", new RfcConstructor<?>[] {Acc_String.SEED, JIntArray.SEED}, RFCType.STRING_TYPE);
			publish("who", new RfcConstructor<?>[] {}, RFCType.STRING_TYPE);
			publish("note", new RfcConstructor<?>[] {Acc_String.SEED}, null);
		}

		public Acc_String join(Acc_String sep, JIntArray ints) throws Exception {
			java.util.List<String> n = new java.util.ArrayList<String>();
			// Reads the integers back out of JIntArray's toString text, so this depends on its
			// "Acc_Integer = n" format. For {4, -2, 17} and ", " the result is "4, -2, 17".
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("Acc_Integer = (-?\\d+)").matcher(ints.toString());
			while (m.find()) {
				n.add(m.group(1));
			}
			return new Acc_String(String.join(sep.getValue(), n));
		}

		/** Asks the caller for its name, over the caller's own connection. */
		public Acc_String who() throws Exception {
			AccentInterpreter caller = new AccentInterpreter(getCallerAddress());
			// The callback goes to the "namer" module, which the client side must have readied
			// before calling who.
			Acc_String name = caller.Call("namer", "name", new RFC_Argument[0], true, RFCType.STRING_TYPE);
			return new Acc_String("called by " + name.getValue());
		}

		public void note(Acc_String s) {
			notes.add(s.getValue());
		}
	}

	public static class NamerModule extends AccentCallable {
		public NamerModule() throws Exception {
			super("namer");
			publish("name", new RfcConstructor<?>[] {}, RFCType.STRING_TYPE);
		}

		public Acc_String name() {
			return new Acc_String("the client");
		}
	}

	@Test(timeout = 30000)
	public void requestAndReplyBetweenTwoConnectionManagers() throws Exception {
		final EchoModule echo = SynergyContextManager.run(server, new Callable<EchoModule>() {
			public EchoModule call() throws Exception {
				EchoModule m = new EchoModule();
				// ready() is called before the address is read, so the module is reachable by
				// then.
				m.ready();
				return m;
			}
		});
		final RFC_Address serverAddress = echo.getLocalAddress();
		Future<String[]> results = pool.submit(new Callable<String[]>() {
			public String[] call() throws Exception {
				return SynergyContextManager.run(client, new Callable<String[]>() {
					public String[] call() throws Exception {
						// Publishing namer on the client is what lets the server's who() callback
						// be answered.
						new NamerModule().ready();
						// The remote object is addressed as the server address plus
						// "@callerId=echo", naming the module.
						RFC_RemoteObject echoRef = new RFC_RemoteObject(serverAddress + "@callerId=echo");
						String joined = echoRef.Call("join", new RFC_Argument[] {new Acc_String(", "), new JIntArray(new int[] {4, -2, 17})},
								true, RFCType.STRING_TYPE).getValue();
						String who = echoRef.Call("who", new RFC_Argument[0], true, RFCType.STRING_TYPE).getValue();
						// Called with false and VOID_TYPE, the result is null. The note is handled
						// separately, so it is polled with a timeout below.
						Object none = echoRef.Call("note", new RFC_Argument[] {new Acc_String("one way 'n' back`")}, false, RFCType.VOID_TYPE);
						String own = echoRef.getLocalAddress().toString();
						return new String[] {joined, who, String.valueOf(none), own};
					}
				});
			}
		});
		String[] r = results.get(20, TimeUnit.SECONDS);
		assertEquals("4, -2, 17", r[0]);
		assertEquals("called by the client", r[1]);
		assertEquals("null", r[2]);
		assertEquals("one way 'n' back`", echo.notes.poll(10, TimeUnit.SECONDS));
		// The client's own address must differ from the server's, showing two managers took part.
		assertTrue("two managers, two addresses", !r[3].equals(serverAddress.toString()));
	}

	@Test(timeout = 20000)
	public void connectionServesOnAfterCallToUnpublishedFunction() throws Exception {
		final EchoModule echo = SynergyContextManager.run(server, new Callable<EchoModule>() {
			public EchoModule call() throws Exception {
				EchoModule m = new EchoModule();
				m.ready();
				return m;
			}
		});
		String r = pool.submit(new Callable<String>() {
			public String call() throws Exception {
				return SynergyContextManager.run(client, new Callable<String>() {
					public String call() throws Exception {
						AccentInterpreter ai = new AccentInterpreter(echo.getLocalAddress());
						try {
							// The reply to an unpublished function carries no value, so reading an
							// integer from it throws.
							ai.Call("echo", "missing", new RFC_Argument[] {new Acc_Integer(1)}, true, RFCType.INTEGER_TYPE);
							// Reached only if no exception was thrown. The returned text then
							// fails the final assert with a readable value.
							return "an empty reply read as an integer";
						} catch (CcmIllegalFormatException expected) {
							// the reply to an unpublished function holds no value
						}
						// A second call on the same interpreter shows the connection still serves
						// after the failed one.
						return ai.Call("echo", "join", new RFC_Argument[] {new Acc_String("+"), new JIntArray(new int[] {1, 2})}, true,
								RFCType.STRING_TYPE).getValue();
					}
				});
			}
		}).get(15, TimeUnit.SECONDS);
		assertEquals("1+2", r);
	}

	/** A request with message id 0 sent as one UDP datagram to the manager's port is run, unanswered. */
	@Test(timeout = 20000)
	public void udpRequestWithIdZeroIsRun() throws Exception {
		final EchoModule echo = SynergyContextManager.run(server, new Callable<EchoModule>() {
			public EchoModule call() throws Exception {
				EchoModule m = new EchoModule();
				m.ready();
				return m;
			}
		});
		// Message id 0 and a sender address nobody listens on. The package is sent to the
		// manager's port as a datagram, and only the note it causes is checked.
		byte[] pkg = bytes(RFC_Package.createRequestPackage(0, new RFC_Address("peer:1:127.0.0.1"), "echo", "note", "NotUsed", "0",
				new RFC_Argument[] {new Acc_String("by datagram")}, false, RFCType.VOID_TYPE.getTypeCode()));
		java.net.DatagramSocket udp = new java.net.DatagramSocket();
		try {
			udp.send(new java.net.DatagramPacket(pkg, pkg.length, InetAddress.getLoopbackAddress(), echo.getLocalAddress().getPort()));
		} finally {
			udp.close();
		}
		assertEquals("by datagram", echo.notes.poll(10, TimeUnit.SECONDS));
	}

	/**
	 * executor:schedule for a name nobody set, and for a job whose handler fails: neither job stays
	 * pending, so RequestManager.dump() lists none. The manager is made outside any context, as
	 * the server makes it.
	 */
	@Test(timeout = 20000)
	public void scheduledJobsThatCannotRunAreNotLeftPending() throws Exception {
		// Registers a handler under "RfcWireTest" and gets back the executor's address. The
		// handler always throws, and the factory's executor runs each job inline on the calling
		// thread.
		final RFC_Address executor = RequestManager.setExecutor("RfcWireTest", new RequestManager.RequestHandler() {
			public Object executeRequest(Object request, RequestManager.RequestCaller callback) {
				throw new IllegalStateException("the handler fails");
			}

			public String getRequestData(Object request) {
				return String.valueOf(request);
			}
		}, new RequestManager.RequestExecutorFactory() {
			public java.util.concurrent.Executor getExecutor(RFC_Address key) {
				return new java.util.concurrent.Executor() {
					public void execute(Runnable r) {
						r.run();
					}
				};
			}
		});
		boolean[] accepted = pool.submit(new Callable<boolean[]>() {
			public boolean[] call() throws Exception {
				return SynergyContextManager.run(client, new Callable<boolean[]>() {
					public boolean[] call() throws Exception {
						AccentInterpreter scheduler = new AccentInterpreter(executor);
						// A name with no executor behind it is answered false.
						boolean unknown = scheduler.Call("executor", "schedule", new RFC_Argument[] {new Acc_Integer(71),
								new Acc_String("NoSuchExecutor"), new Acc_Generic(new Acc_String("job"))}, true, RFCType.BOOLEAN_TYPE).getValue();
						// A known name is accepted as true even though its handler then fails.
						boolean failing = scheduler.Call("executor", "schedule", new RFC_Argument[] {new Acc_Integer(72),
								new Acc_String("RfcWireTest"), new Acc_Generic(new Acc_String("job"))}, true, RFCType.BOOLEAN_TYPE).getValue();
						return new boolean[] {unknown, failing};
					}
				});
			}
		}).get(15, TimeUnit.SECONDS);
		assertEquals(false, accepted[0]);
		assertEquals(true, accepted[1]);
		// After both calls, nothing is left in the pending list.
		assertEquals("No pending requests\n", RequestManager.dump());
	}

	/** The default proxy is the first line of etc/fw.cfg under the installation's CCM_HOME. */
	@Test
	public void proxyIsReadFromTheInstallationsFirewallConfiguration() throws Exception {
		// The file goes under the installation home that ServerProperties reports, and its parent
		// directories are created if missing.
		File fw = new File(ServerProperties.getInstance().getCcmHome(), "etc" + File.separator + "fw.cfg");
		fw.getParentFile().mkdirs();
		Files.write(fw.toPath(), latin1("socks5:127.0.0.1:1080\n"));
		try {
			assertEquals("SocksProxy(/127.0.0.1:1080, SOCKS5)", ProxyConfiguration.getProxy().toString());
		} finally {
			// Deleted in finally so other tests do not see this proxy setting. Directories made
			// above are left in place.
			fw.delete();
		}
	}
}
