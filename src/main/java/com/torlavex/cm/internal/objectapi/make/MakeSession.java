/*
 * Holds the state of one make session that remote make processes report back into. A static
 * registry maps session ids to live sessions, so callbacks that carry only an id can reach the
 * right session; the constructor adds the session and close() removes it. Each session tracks the
 * registered make processes by process id, exit codes under caller-chosen keys, and target info
 * per product name. Output arrives in fragments, is buffered per key until a line ends, and is
 * then sent to the message listener. cancel() sets a flag and asks every registered process to
 * stop.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.server.CcmServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.server.UID;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: MakeSession.java,5:java:J#1 %")
final class MakeSession {

	/**
	 * Guarded by locking the map itself, not by the instance lock that the synchronized methods
	 * use.
	 */
	private static Map<String, MakeSession> liveSessions = new HashMap<String, MakeSession>();

	/**
	 * Make processes that are still running, by process id; used by killMakeProcesses to reach
	 * each one through its stored address.
	 */
	private final Map<Integer, MakeProcessInfo> makeProcesses = new HashMap<Integer, MakeProcessInfo>();
	/**
	 * Exit codes by the key the make process chose; checkResultCode only tests whether a key is
	 * present.
	 */
	private final Map<Integer, Integer> makeExitCodes = new HashMap<Integer, Integer>();
	private final Map<String, ObjectMakeAPI.TargetInfo> buildingTargets = new HashMap<String, ObjectMakeAPI.TargetInfo>();

	private final String sessionId;
	private final ClientSessionContext context;
	private final String ccmHome;
	private final RemoteMessageListener messageListener;
	/**
	 * Unfinished output lines by key, guarded by its own monitor so that printing does not wait on
	 * the instance lock.
	 */
	private final Map<Integer, String> bufferedMsgs = new HashMap<Integer, String>();

	private final MakeCmdExecutor.UserToken cliUserToken;
	/**
	 * Counter for getUniqueId; each session starts at 0.
	 */
	private int nextUniqueId = 0;
	private boolean canceled = false;

	/**
	 * Registration is the last step, so if the ccm home lookup fails the session never enters the
	 * registry.
	 */
	MakeSession(ClientSessionContext context, String sessionId, RemoteMessageListener messageListener, MakeCmdExecutor.UserToken cliUserToken) throws BusinessLogicException {
		this.context = context;
		this.cliUserToken = cliUserToken;
		try {
			ccmHome = CcmServer.getLocalCcmHome();
		} catch (CcmException ce) {
			throw new BusinessLogicException(null, ce);
		}
		this.messageListener = messageListener;
		if (sessionId != null) {
			this.sessionId = sessionId;
		} else {
			// With no id given, a UID string is generated for the session.
			UID uid = new UID();
			this.sessionId = uid.toString();
		}

		synchronized (liveSessions) {
			liveSessions.put(this.sessionId, this);
		}
	}

	@SuppressWarnings("serial")
	static class SessionNotFoundException extends CcmException {}

	/**
	 * Throws instead of returning null, so every caller must handle an unknown id.
	 */
	static MakeSession findSession(String sessionId) throws SessionNotFoundException {
		MakeSession mks;
		synchronized (liveSessions) {
			mks = liveSessions.get(sessionId);
			if (mks == null) {
				System.err.println("Unkown make session id: " + sessionId);
				throw new SessionNotFoundException();
			}
		}

		return mks;
	}

	String getSessionId() {
		return sessionId;
	}

	String getCcmHome() {
		return ccmHome;
	}

	ClientSessionContext getContext() {
		return context;
	}

	/**
	 * Joins fragments under the same key until the text ends with a newline, then sends it without
	 * that newline. Example: print(3, "ab") stores "ab"; print(3, "cd\n") sends "abcd" and clears
	 * key 3. Newlines inside the text are only checked at the end, so "x\ny\n" goes out as one
	 * message; text that never ends with a newline stays buffered.
	 */
	void print(int key, String msg) {
		synchronized (bufferedMsgs) {
			String prevMsg = bufferedMsgs.get(key);
			String totalMsg = prevMsg == null ? msg : prevMsg + msg;
			if (totalMsg.endsWith("\n")) {
				bufferedMsgs.remove(key);
				println(totalMsg.substring(0, totalMsg.length() - 1));
			} else {
				bufferedMsgs.put(key, totalMsg);
			}
		}
	}

	/**
	 * Sent under key 0, so any text still pending under that key ends up before the trace.
	 */
	void printStackTrace(Throwable ex) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(bos);
		ex.printStackTrace(ps);
		ps.close();
		print(0, bos.toString());
	}

	/**
	 * Listener failures are printed locally and not passed on, so output reporting cannot abort
	 * the make callback that caused it.
	 */
	void println(String msg) {
		try {
			messageListener.messageReceived(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The session leaves the registry even when closing the listener fails.
	 */
	void close() {
		try {
			messageListener.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		synchronized (liveSessions) {
			liveSessions.remove(sessionId);
		}
	}

	/**
	 * The flag is set before the kill, so isCancelled reports true even when no process was
	 * registered and this returns false.
	 */
	boolean cancel() {
		canceled = true;
		return killMakeProcesses();
	}

	boolean isCancelled() {
		return canceled;
	}

	MakeCmdExecutor.UserToken getCliUserToken() {
		return cliUserToken;
	}

	synchronized void registerMakeProcess(int processId, String hostname, String strAddress) throws CcmIllegalAddressException {
		makeProcesses.put(processId, new MakeProcessInfo(hostname, new RFC_Address(strAddress)));
	}

	/**
	 * Sends ccm_stop_ccm_make with no arguments to each registered address. A failed stop is
	 * logged and the loop goes on. Both maps are then cleared, so exit codes stored before the
	 * cancel are lost and checkResultCode returns false afterwards. Returns false only when no
	 * process was registered.
	 */
	synchronized boolean killMakeProcesses() {
		if (makeProcesses.size() == 0) {
			return false;
		}

		RFC_Argument[] args = {};
		for (Map.Entry<Integer, MakeProcessInfo> entry : makeProcesses.entrySet()) {
			try {
				AccentInterpreter ai = new AccentInterpreter(entry.getValue().rfcAddress);
				ai.Call("c_ccm", "ccm_stop_ccm_make", args, false, null);
			} catch (CcmException ce) {
				ce.printStackTrace();
				System.out.println("Can not stop " + entry.getValue().rfcAddress);
			}
		}

		makeProcesses.clear();
		makeExitCodes.clear();

		return true;
	}

	synchronized int getUniqueId() {
		return nextUniqueId++;
	}

	/**
	 * Dropping the process as well means a finished process is not sent a stop request by a later
	 * cancel.
	 */
	synchronized void storeResultCode(int key, int processId, int resultCode) {
		makeExitCodes.put(key, resultCode);
		makeProcesses.remove(processId);
	}

	synchronized boolean checkResultCode(int key) {
		return makeExitCodes.containsKey(key);
	}

	synchronized ObjectMakeAPI.TargetInfo getBuildingTargetInfo(String productName) {
		return buildingTargets.get(productName);
	}

	/**
	 * A null targetInfo removes the product's entry instead of storing null.
	 */
	synchronized void setBuildingTargetInfo(String productName, ObjectMakeAPI.TargetInfo targetInfo) {
		if (targetInfo == null) {
			buildingTargets.remove(productName);
		} else {
			buildingTargets.put(productName, targetInfo);
		}
	}

	/**
	 * Stores the host name together with the address that is used to send a stop request to one
	 * make process.
	 */
	private static final class MakeProcessInfo {

		private final String hostname;
		private final RFC_Address rfcAddress;

		private MakeProcessInfo(String hostname, RFC_Address rfcAddress) {
			this.hostname = hostname;
			this.rfcAddress = rfcAddress;
		}
	}
}
