/*
 * Checks that two ConnectionBasedCallHandler instances, joined back to back through two in-memory
 * byte pipes, pass plain platform values through a call and refuse a class from the ICU library.
 * Each handler reads one pipe and writes the other. The echo executor returns the call's
 * parameters as a list, so a call's answer shows exactly what reached the called side. Both
 * handlers are started before the first call is made.
 */
package com.torlavex.cm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.icu.util.ULocale;
import com.torlavex.cm.service.ConnectionManager.RemoteCallExecutor;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.util.io.ByteStreamPipe;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Two call handlers joined by in-memory pipes, as the /HTTPSocket tunnel joins a client and the
 * server: the called side answers each call with its parameters.
 */
public class ConnectionBasedCallHandlerTest {

	@Test(timeout = 60000)
	public void callsCarryTheProductsAndThePlatformsClassesOnly() throws Exception {
		ByteStreamPipe toServer = new ByteStreamPipe(65536);
		ByteStreamPipe toClient = new ByteStreamPipe(65536);
		RemoteCallExecutor echo = new RemoteCallExecutor() {
			@Override
			public Object callService(ServiceIdentifier serviceId, String methodName, String methodIdentifier,
					Object[] parameters) {
				return Arrays.asList(parameters);
			}
		};
		// The server reads toServer and writes toClient, and the client does the reverse, so
		// whatever one side writes is what the other reads.
		ConnectionBasedCallHandler server = new ConnectionBasedCallHandler(connection(toServer, toClient), echo);
		ConnectionBasedCallHandler client = new ConnectionBasedCallHandler(connection(toClient, toServer), echo);
		server.startService();
		client.startService();

		// A String and an Integer survive the round trip, so the echoed answer equals the list
		// ["user", 2].
		assertEquals(Arrays.asList("user", 2), client.call(null, "m", "m()", new Object[] { "user", 2 }));
		try {
			// The test passes only if this call throws InvocationTargetException whose cause is
			// InvalidClassException; any returned answer fails it.
			List<?> answer = (List<?>) client.call(null, "m", "m()", new Object[] { new ULocale("en") });
			fail("a library's class was read: " + answer);
		} catch (InvocationTargetException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof InvalidClassException);
		}
	}

	/**
	 * Adapts a pair of pipes to a Connection: input comes from in, output goes to out, and arrival
	 * events of in are passed on with this connection as their source.
	 */
	private static Connection connection(final ByteStreamPipe in, final ByteStreamPipe out) {
		return new Connection() {
			@Override
			public InputStream getInputStream() {
				return in.getInputStream();
			}

			@Override
			public OutputStream getOutputStream() {
				return out.getOutputStream();
			}

			@Override
			public void setDataArriveHandler(final EventMonitor<Connection, DataArriveEvent> handler) {
				// Inside the anonymous monitor below, this would mean the monitor itself, so the
				// connection is captured here first.
				final Connection source = this;
				in.setDataArriveHandler(new EventMonitor<ByteStreamPipe, DataArriveEvent>() {
					@Override
					public void occured(ByteStreamPipe pipe, DataArriveEvent event) {
						handler.occured(source, event);
					}
				});
			}
		};
	}
}
