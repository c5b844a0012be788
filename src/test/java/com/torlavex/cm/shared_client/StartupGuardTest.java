/*
 * Tests client sharing at startup with Creator keys, which are equal on database and host but
 * match on database alone. The first test checks SoftMatchMapDecorator, which falls back to a
 * matching key only when the requesting key accepts matches. The second test uses the JVM-wide
 * StartupGuard: matching creators share one permit, and a second holder waits until the first
 * releases it, while other databases proceed in parallel. The third test checks that
 * SharedClientPasserImpl reports a cancel made before receive as UserCancelledException.
 */
package com.torlavex.cm.shared_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.shared_client.util.SharedClientPasserImpl;

import java.io.File;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * Client sharing while a client starts: a request whose creation strategy only matches (not
 * equals) one being started is given that one's permit and waits on it; others start in parallel.
 */
public class StartupGuardTest {

	/** Equal on database and host; matches any host of the same database when it accepts matches. */
	private static final class Creator implements ClientCreationStrategy {
		private static final long serialVersionUID = 1L;
		final String database;
		final String host;
		final boolean soft;

		Creator(String database, String host, boolean soft) {
			this.database = database;
			this.host = host;
			this.soft = soft;
		}

		/**
		 * The tests use creators only as keys and never start a client.
		 */
		public SharedClient create() {
			throw new UnsupportedOperationException();
		}

		public String getTargetClientName() {
			return "test";
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Creator && ((Creator) obj).database.equals(database)
					&& ((Creator) obj).host.equals(host);
		}

		@Override
		public int hashCode() {
			// Consistent with equals. Two creators that only match usually hash differently, so
			// the plain HashMap misses them and the decorator's matching path is what finds them.
			return database.hashCode() + host.hashCode();
		}

		public boolean matches(ClientCreationStrategy other) {
			// Ignores host and the soft flag: any two creators for the same database match.
			return other instanceof Creator && ((Creator) other).database.equals(database);
		}

		public boolean acceptsMatches() {
			return soft;
		}

		public File getCmsHome() {
			return null;
		}
	}

	@Test
	public void softLookupFallsBackToAMatchingKeyOnlyWhenAccepted() {
		Map<ClientCreationStrategy, String> map =
				SoftMatchMapDecorator.create(new HashMap<ClientCreationStrategy, String>());
		map.put(new Creator("/db/a", "h1", true), "client a");
		// Host h2 is not equal to the stored key, but it is the same database and accepts matches,
		// so the lookup falls back to "client a".
		assertEquals("client a", map.get(new Creator("/db/a", "h2", true)));
		// The same key without acceptsMatches gets only exact lookup, which misses.
		assertNull(map.get(new Creator("/db/a", "h2", false)));
		// Another database never matches, even when matches are accepted.
		assertNull(map.get(new Creator("/db/b", "h1", true)));
		// equals ignores the soft flag, so this key removes the stored entry exactly.
		assertEquals("client a", map.remove(new Creator("/db/a", "h1", false)));
		assertTrue(map.isEmpty());
	}

	@Test
	public void aMatchingRequestWaitsForTheStartingClient() throws Exception {
		StartupGuard guard = StartupGuard.getInstance();
		Creator starting = new Creator("/db/guard", "h1", true);
		final StartupGuard.Permit first = guard.locatePermitForCreator(starting);
		// A timeout of 0 succeeds only because the new permit is free.
		assertTrue(first.attemptUninterruptible(0));

		// A creator for host h2 matches the one being started, so it gets the very same permit.
		final StartupGuard.Permit second = guard.locatePermitForCreator(new Creator("/db/guard", "h2", true));
		assertSame(first, second);
		StartupGuard.Permit other = guard.locatePermitForCreator(new Creator("/db/other", "h1", true));
		assertNotSame(first, other);
		// A creator for another database gets its own permit, which can be taken while the first
		// one is held.
		assertTrue("another database starts in parallel", other.attemptUninterruptible(0));
		other.release();

		// Carries the waiter thread's result back to the test thread.
		final AtomicBoolean got = new AtomicBoolean();
		Thread waiter = new Thread() {
			@Override
			public void run() {
				got.set(second.attemptUninterruptible(10000));
			}
		};
		waiter.start();
		// After 200 ms the waiter is still blocked, because the permit is held through first.
		waiter.join(200);
		assertFalse("the match waits while the client starts", got.get());
		// Releasing through first lets the waiter take the shared permit within its 10 s.
		first.release();
		waiter.join(10000);
		assertTrue(got.get());
		second.release();

		// both requests released: the next start gets a new permit
		StartupGuard.Permit later = guard.locatePermitForCreator(starting);
		assertNotSame(first, later);
		assertTrue(later.attemptUninterruptible(0));
		later.release();
	}

	/** A client start cancelled before the requester waits is reported as a cancel, not as no client. */
	@Test(timeout = 30000)
	public void aCancelBeforeTheWaitIsReported() throws Exception {
		SharedClientPasserImpl passer = new SharedClientPasserImpl("guard", 10000);
		try {
			passer.cancel();
			// receive must throw UserCancelledException; a normal return fails the test.
			passer.receive();
			fail("receive returned after a cancel");
		} catch (UserCancelledException expected) {
		} finally {
			// Unexports the passer even if calls are still in progress, so its RMI export does not
			// outlive the test.
			UnicastRemoteObject.unexportObject(passer, true);
		}
	}
}
