package com.torlavex.cm.internal.objectapi.longcall;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.util.RemoteCloseableListener;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.event.ProgressEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Maps an Integer key to a sequence tracker. Messages are delivered to Java by AccentCallbackListener
 * through the JRFC protocol.
 * 
 * WARNING: This class is a singleton. It is a shared resource.  ADDING BLOCKING CALLS INFRONT OF YOUR CALL BACK WILL BLOCK ALL OTHER CALLBACKS INSTANCES.  This class should be barebones and
 * provide the least possibility of latency.
 */
@Version("%full_filespec: AccentCallbackManager.java,42:java:J#1 %")
public final class AccentCallbackManager {

	/**
	 * Acts as a Accent AccentCallable to get the messages from Accent
	 */
	public static class AccentCallbackListener extends AccentCallable  {

		private static final String ACCENT_MODULE_NAME = "java_api_bridge";

		public AccentCallbackListener() throws CcmJRFCException {
			super(ACCENT_MODULE_NAME);
			try {
				// Each published name and argument list must match the public method of the same
				// name in this class, which Accent calls back. ready() comes only after all three
				// are published.
				publish("write_message", new RfcConstructor[] {Acc_String.SEED, Acc_Integer.SEED, Acc_Integer.SEED,
						Acc_Integer.SEED}, Acc_Boolean.getRfcType());
				publish("progress_update", new RfcConstructor[] { Acc_String.SEED, Acc_Integer.SEED, Acc_Integer.SEED,
						Acc_Integer.SEED, Acc_Integer.SEED}, Acc_Boolean.getRfcType());
				publish("close_listener", new RfcConstructor[] {Acc_Integer.SEED, Acc_Integer.SEED,
						Acc_Integer.SEED}, Acc_Boolean.getRfcType());
				ready();
			} catch(CcmException ce) {
				// Any failure here ends up in getAccentCallbackListener, which swallows it and
				// leaves accentListener null.
				throw new CcmJRFCException (null, ce);
			}
		}

		/**
		 * This function will take a message and fire the event given the listener object.  There are three basic assumptions here.:
		 * 
		 * 1) Connection is solid and no messages are lost inbetween.
		 * 
		 * 2) Messages WILL be received out of order from Accent.  We must buffer them.
		 * 
		 * 3) Since more then one call can be in progress at once.  There can be multiple tracker objects.
		 * 
		 * @param message is the message itself.
		 * @param sourceKey is the key in Accent speak. (generated in Java)
		 * @param destinationKey is the key in Java speak (generated in Accent)
		 * @param seqId is the sequence id of the message (0 indexed)
		 */
		public Acc_Boolean write_message(Acc_String message, Acc_Integer sourceKey, final Acc_Integer destinationKey, Acc_Integer seqId) {
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE,SOURCE_CLASS,"write_message","recieving sourceKey={0} destinationKey={1} seqId={2} message={3}",
						new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), message.getValue()});
			}

			final long startTime = System.currentTimeMillis();
			boolean success = true;

			Integer key = destinationKey.getValue();
			try {
				// The cast throws ClassCastException if the key belongs to a ProgressTracker. The
				// catch below then returns false.
				MessageTracker tracker = (MessageTracker)AccentCallbackManager.getInstance().getMessageTracker(key);

				// Null when the key was never issued or its tracker was already removed. The
				// message is then only logged, and true is still returned.
				if (tracker != null) {
					if (logger.isLoggable(Level.FINEST)) {
						logger.logp(Level.FINEST,SOURCE_CLASS,"write_message","found the counter object for sourceKey={0} destinationKey={1} seqId={2} counter={3}",
								new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), tracker});
					}

					// All ordering state for a key is read and changed under this monitor.
					// forceFlush and close_listener use the same one.
					synchronized(tracker) {
						long expireTime = System.currentTimeMillis() + SEQUENCE_WAIT_TIME;
						int prevNextId = 0;

						prevNextId = tracker.getNextId();

						// Waits under the tracker's monitor until this message's seqId is the next
						// one due. wait() releases the monitor, so other callbacks for the same
						// key can deliver and advance nextId meanwhile. Example: with nextId=3, a
						// message with seqId=5 waits until 3 and 4 are delivered or skipped.
						while (true) {
							// Once forceFlush() has flagged this tracker, the message is stored by
							// seqId instead of delivered, and forceFlush() later hands the stored
							// messages to the listener in ascending seqId order. Its notifyAll
							// wakes threads waiting below, so they end up here too.
							if (tracker.isForceFlush()) {
								if (logger.isLoggable(Level.FINE)) {
									logger.logp(Level.FINE,SOURCE_CLASS,"write_message","saving to be flushed sourceKey={0} destinationKey={1} seqId={2} message={3}",
											new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), message.getValue()});
								}
								tracker.saveSortedMessage(seqId.getValue(), message.getValue());
								ackMessageReceived(destinationKey, sourceKey, seqId);
								//The flush delivers the saved message, nothing more to do here.
								return Acc_Boolean.getBoolean(success);
							}

							if (logger.isLoggable(Level.FINEST)) {
								logger.logp(Level.FINEST,SOURCE_CLASS,"write_message","current thread count={0}; sourceKey={1} destinationKey={2} seqId={3} nextId={4}",
										new Object[] {Thread.activeCount(),sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), tracker.getNextId()});
							}

							if (tracker.getNextId() == seqId.getValue()) {
								//We are good to go, we can trigger the event.
								break;
							}

							// This id was already given up and acked by the timeout skip, so the
							// late message is dropped to keep the order.
							if (seqId.getValue() < tracker.getNextId()) {
								logger.logp(Level.INFO,SOURCE_CLASS,"write_message","dropping late message sourceKey={0} destinationKey={1} seqId={2}",
										new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue()});
								return Acc_Boolean.getBoolean(success);
							}

							//We cannot trigger an event until the next message comes along or the queue wait time expires.
							tracker.wait(SEQUENCE_WAIT_TIME);

							//This handles the case when we wake up and proceed to do a thread clear.
							if(prevNextId != tracker.getNextId()){
								//another thread has cleared the queue up to us.
								prevNextId = tracker.getNextId();
								// Progress by another thread restarts the full deadline, so a gap
								// is skipped only after SEQUENCE_WAIT_TIME passes with no delivery
								// for this key.
								expireTime = System.currentTimeMillis() + SEQUENCE_WAIT_TIME;
								continue;
							}

							//If it gets to here, that means that we have timed out.  Lets clear the queue and go on
							if (System.currentTimeMillis() >= expireTime) {
								// Reached only when the deadline passed with no change in nextId.
								// The missing id is given up: it is acked and nextId moves past
								// it. Example: with nextId=3 and seqId=5 waiting, id 3 is acked
								// and nextId becomes 4.
								if (logger.isLoggable(Level.INFO)) {
									logger.logp(Level.INFO,SOURCE_CLASS,"write_message","FAILED to process message sourceKey={0} destinationKey={1} seqId={2} in the correct order",
											new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue()});
								}

								//Lets ack back and move on, the messages are probably gone anyways.
								ackMessageReceived(destinationKey, sourceKey, new Acc_Integer(tracker.getNextId()));

								//We want to increment the id to prevent always jumping ahead, possibly we have this id in the map.
								tracker.increment();
								// Wakes the other waiters for this key so they see the new nextId
								// and restart their own deadlines.
								tracker.notifyAll();
								expireTime = System.currentTimeMillis() + EXTRA_SEQUENCE_WAIT_TIME;
							}
						}

						if (logger.isLoggable(Level.FINE)) {
							logger.logp(Level.FINE,SOURCE_CLASS,"write_message","sending sourceKey={0} destinationKey={1} seqId={2} startTime={3} time to process={4} milliseconds ",
									new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), startTime, (System.currentTimeMillis() - startTime)});
						}

						//It is safe to process this event, its not inthe map either.
						try {
							// Delivered while holding the tracker's monitor, so a slow listener
							// holds up every other callback for this key.
							tracker.getListener().messageReceived(message.getValue());
						} catch (Exception e) {
							//Swollow the exception and print out a log message.
							if(logger.isLoggable(Level.SEVERE)) {
								logger.logp(Level.SEVERE, SOURCE_CLASS, "write_message", "failed to send message sourceKey={0} "
										+ "destinationKey={1} "
										+ "seqId={2} "
										+ "exception={3} "
										+ "message={4}", new Object[]{sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(),e.getMessage(), message.getValue()});
								logger.log(Level.SEVERE, tracker.getDebugInfo() + " " + e.getMessage(), e);
							}
						}

						// The ack and increment run even when the listener threw. Otherwise every
						// later seqId for this key would stall until the timeout skip.
						ackMessageReceived(destinationKey, sourceKey, seqId);

						tracker.increment();

						// Must come after the increment, so that delivering the final sequence id
						// is what closes the tracker.
						AccentCallbackManager.getInstance().closeIfAllMessagesProcessed(destinationKey.getValue(), tracker);

						tracker.notifyAll();
					}
				}

				else {
					if(logger.isLoggable(Level.INFO)) {
						logger.logp(Level.INFO, SOURCE_CLASS, "write_message", "FAILED to process message sourceKey={0} "
								+ "destinationKey={1} seqId={2} "
								+ "because there is no counter object associated with the key.", new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue()});
					}
				}

			} catch (Throwable e) {
				success = false;
				if (logger.isLoggable(Level.SEVERE)) {
					String errorPrefix = getDebugInfoForKey(destinationKey.getValue()) + " message='" + message.getValue() + "'";

					logger.log(Level.SEVERE, errorPrefix + " " + e.getMessage(), e);
				}
				// With assertions enabled, this throws AssertionError out of the callback instead
				// of returning false.
				assert false : e.toString();
			}

			return Acc_Boolean.getBoolean(success);
		}

		/**
		 * Callers pass their destinationKey as sourceKey and their sourceKey as destinationKey. So
		 * sourceKey here is the messageTrackers key, which is why getDebugInfoForKey is given it.
		 */
		private void ackMessageReceived(Acc_Integer sourceKey, Acc_Integer destinationKey, Acc_Integer seqId){

			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE,SOURCE_CLASS,"ackMessageReceived", "I am acking back to accent sourceKey={0} destinationKey={1} seqId={2}",
						new Object[]{sourceKey.getValue(), destinationKey.getValue(), seqId.getValue()});
			}
			
			// Failures are logged and not rethrown, so a failed ack never stops delivery or the
			// increment that follows it.
			try {
				AccentInterpreter ai = new AccentInterpreter(getCallerAddress());
				//No need to wait for returning data
				ai.Call("api_pipe", "Api_ack_message_received", new RFC_Argument[]{sourceKey, destinationKey, seqId}, true, JApiBoolMsg.RFC_TYPE);
			}
			catch (Throwable e) {
				//we caught an exception here, more then likely this is an error in accent, but we want this log
				if (logger.isLoggable(Level.SEVERE)) {
					String errorPrefix = getDebugInfoForKey(sourceKey.getValue());

					logger.logp(Level.SEVERE, SOURCE_CLASS, "ackMessageReceived", "Exception in acking back sourceKey={0}, destinationKey={1}, sequenceId={2}, exception={3}",
							new Object[]{sourceKey, destinationKey, seqId, e.getMessage()});
					logger.log(Level.SEVERE, errorPrefix + " " + e.getMessage(), e);
				}
			} 

		}

		public Acc_Boolean progress_update(Acc_String message, Acc_Integer percent, Acc_Integer sourceKey, final Acc_Integer destinationKey, Acc_Integer seqId) {
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE,SOURCE_CLASS,"progress_update","recieving sourceKey={0} destinationKey={1} seqId={2} percent={3} message={4}",
						new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue(), message.getValue()});
			}

			final long startTime = System.currentTimeMillis();
			boolean success = true;

			Integer key = destinationKey.getValue();
			try {
				// The cast throws ClassCastException if the key belongs to a MessageTracker, and
				// the catch below returns false.
				ProgressTracker tracker = (ProgressTracker)AccentCallbackManager.getInstance().getMessageTracker(key);

				if (tracker != null) {
					if (logger.isLoggable(Level.FINEST)) {
						logger.logp(Level.FINEST,SOURCE_CLASS,"progress_update","found the counter object for sourceKey={0} destinationKey={1} seqId={2} percent={3} counter={4}",
								new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue(), tracker});
					}

					synchronized(tracker) {
						long expireTime = System.currentTimeMillis() + SEQUENCE_WAIT_TIME;
						int prevNextId = 0;

						prevNextId = tracker.getNextId();

						while (true) {
							if (tracker.isForceFlush()) {
								if (logger.isLoggable(Level.FINE)) {
									logger.logp(Level.FINE,SOURCE_CLASS,"progress_update","saving to be flushed sourceKey={0} destinationKey={1} seqId={2} percent={3} message={4}",
											new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue(), message.getValue()});
								}
								tracker.saveSortedMessage(seqId.getValue(), new ProgressEvent(this, percent.getValue(), message.getValue()));
								ackMessageReceived(destinationKey, sourceKey, new Acc_Integer(tracker.getNextId()));

								//The flush delivers the saved event, nothing more to do here.
								return Acc_Boolean.getBoolean(success);
							}

							if (logger.isLoggable(Level.FINEST)) {
								logger.logp(Level.FINEST,SOURCE_CLASS,"progress_update","current thread count={0}; sourceKey={1} destinationKey={2} seqId={3} percent={4} nextId={5}",
										new Object[] {Thread.activeCount(),sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue(), tracker.getNextId()});
							}

							if (tracker.getNextId() == seqId.getValue()) {
								//We are good to go, we can trigger the event.
								break;
							}

							// This id was already given up and acked by the timeout skip, so the
							// late message is dropped to keep the order.
							if (seqId.getValue() < tracker.getNextId()) {
								logger.logp(Level.INFO,SOURCE_CLASS,"progress_update","dropping late message sourceKey={0} destinationKey={1} seqId={2}",
										new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue()});
								return Acc_Boolean.getBoolean(success);
							}

							//We cannot trigger an event until the next message comes along or the queue wait time expires.
							tracker.wait(SEQUENCE_WAIT_TIME);

							//This handles the case when we wake up and proceed to do a thread clear.
							if(prevNextId != tracker.getNextId()){
								//another thread has cleared the queue up to us.
								prevNextId = tracker.getNextId();
								expireTime = System.currentTimeMillis() + SEQUENCE_WAIT_TIME;
								continue;
							}

							//If it gets to here, that means that we have timed out.  Lets clear the queue and go on
							if (System.currentTimeMillis() >= expireTime) {
								if (logger.isLoggable(Level.INFO)) {
									logger.logp(Level.INFO,SOURCE_CLASS,"progress_update","FAILED to process message sourceKey={0} destinationKey={1} seqId={2} percent={3} in the correct order",
											new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue()});
								}

								//Lets ack back and move on, the messages are probably gone anyways.
								ackMessageReceived(destinationKey, sourceKey, new Acc_Integer(tracker.getNextId()));

								//We want to increment the id to prevent always jumping ahead, possibly we have this id in the map.
								tracker.increment();
								tracker.notifyAll();
								expireTime = System.currentTimeMillis() + EXTRA_SEQUENCE_WAIT_TIME;
							}

						}

						if (logger.isLoggable(Level.FINE)) {
							logger.logp(Level.FINE,SOURCE_CLASS,"progress_update","sending sourceKey={0} destinationKey={1} seqId={2} percent={3} startTime={4} time to process={5} milliseconds ",
									new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue(), startTime, (System.currentTimeMillis() - startTime)});
						}

						//It is safe to process this event, its not inthe map either.
						try {
							tracker.getListener().progressUpdate(new ProgressEvent(this, percent.getValue(), message.getValue()));
						} catch (Exception e) {
							//Swollow the exception and print out a log message.
							if(logger.isLoggable(Level.SEVERE)) {
								logger.logp(Level.SEVERE, SOURCE_CLASS, "progress_update", "failed to send message sourceKey={0} "
										+ "destinationKey={1} "
										+ "seqId={2} "
										+ "percent={3} "
										+ "exception={4} "
										+ "message={5}", new Object[]{sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue(), e.getMessage(), message.getValue()});
								logger.log(Level.SEVERE, tracker.getDebugInfo() + " " + e.getMessage(), e);
							}
						}

						// Equal to seqId here, since the loop above only exits when they match.
						ackMessageReceived(destinationKey, sourceKey, new Acc_Integer(tracker.getNextId()));

						//We want to increment the id to prevent always jumping ahead, possibly we have this id in the map.
						tracker.increment();

						AccentCallbackManager.getInstance().closeIfAllMessagesProcessed(key, tracker);

						tracker.notifyAll();
					}
				}

				else {
					if(logger.isLoggable(Level.INFO)) {
						logger.logp(Level.INFO, SOURCE_CLASS, "progress_update", "FAILED to process message sourceKey={0} "
								+ "destinationKey={1} seqId={2} percent={3} "
								+ "because there is no counter object associated with the key.", new Object[] {sourceKey.getValue(), destinationKey.getValue(), seqId.getValue(), percent.getValue()});
					}
				}

			} catch (Throwable e) {
				success = false;
				if (logger.isLoggable(Level.SEVERE)) {
					String errorPrefix = getDebugInfoForKey(destinationKey.getValue()) + " message='" + message.getValue() + "' percent="+percent.getValue()+"% ";

					logger.log(Level.SEVERE, errorPrefix + " " + e.getMessage(), e);
				}
				assert false : e.toString();
			}

			return Acc_Boolean.getBoolean(success);
		}

		public Acc_Boolean close_listener (Acc_Integer sourceKey, Acc_Integer destinationKey, Acc_Integer finalSequence) {
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, SOURCE_CLASS,"close_listener","closing sourceKey={0} destinationKey={1} final sequence={2}",
						new Object[] {sourceKey.getValue(), destinationKey.getValue(), finalSequence.getValue()});
			}

			boolean success = true;

			try {
				Integer key = destinationKey.getValue();
				SequenceTracker tracker = AccentCallbackManager.getInstance().getMessageTracker(key);

				//Only a remote listener should send this message.  If the 
				//object does not exist it may have has closed more then once.
				if(tracker != null){
					// The final id is set and checked under the same monitor as delivery.
					// Whichever of this call and the last delivery runs second sees both values
					// and closes the tracker.
					synchronized (tracker) {
						tracker.setFinalSeqId(finalSequence.getValue());
						AccentCallbackManager.getInstance().closeIfAllMessagesProcessed(key, tracker);
					}
				}

				else {
					if(logger.isLoggable(Level.INFO)) {
						logger.logp(Level.INFO,SOURCE_CLASS,"close_listener","attempted to close sourceKey={0} destinationKey={1} final sequence={2} but it did not exist or already closed.",
								new Object[] {sourceKey.getValue(), destinationKey.getValue(), finalSequence.getValue()});
					}
				}
			}
			catch (Throwable e) {
				success = false;
				if (logger.isLoggable(Level.SEVERE)) {
					String errorPrefix = getDebugInfoForKey(destinationKey.getValue());
					logger.logp(Level.SEVERE, SOURCE_CLASS,"close_listener","failed in closing sourceKey={0} destinationKey={1} final sequence={2} error message={3}",
							new Object[] {sourceKey.getValue(), destinationKey.getValue(), finalSequence.getValue(), e.getMessage()});
					logger.log(Level.SEVERE, errorPrefix + " " + e.getMessage(), e);
				}
				assert false : e.toString();
			}

			return Acc_Boolean.getBoolean(success);

		}

		public String getRfcAddress() {
			return super.getLocalAddress().toString();
		}
	}

	/**
	 * This object is a tracked object, it contains the itmes which are currently being
	 * held
	 * 
	 */
	private abstract class SequenceTracker<L extends RemoteCloseableListener, T> {
		//Reordered map, which uses seqId to determine what to do.
		SortedMap<Integer, T> sortedMessages;
		L listener;
		AtomicInteger nextId = new AtomicInteger(0);
		/**
		 * Starts at Integer.MAX_VALUE, so nextId can never exceed it until close_listener stores
		 * the real final id.
		 */
		AtomicInteger finalSeq = new AtomicInteger(Integer.MAX_VALUE);
		/**
		 * A plain field. It is only set and read while holding the tracker's monitor.
		 */
		boolean forceFlush = false;


		SequenceTracker(L listener) {
			setListener(listener);
			// A synchronized map because forceFlush drains it outside the tracker's monitor, while
			// callbacks may still add to it under the monitor.
			sortedMessages = Collections.synchronizedSortedMap(new TreeMap<Integer, T>());
		}

		/**
		 * Used for testing only
		 */
		Set<Integer> getSortedKeySet(){
			return sortedMessages.keySet();
		}

		/**
		 * Used for testing only
		 */
		Collection<T> getSortedMessages(){
			return sortedMessages.values();
		}

		int getNextId(){
			return nextId.get();
		}

		void increment(){
			nextId.incrementAndGet();
		}

		void setFinalSeqId(int id) {
			finalSeq.set(id);
		}

		int getFinalSeqId() {
			return finalSeq.get();
		}

		void setForceFlush(){
			forceFlush = true;
		}
		
		boolean isForceFlush(){
			return forceFlush;
		}

		void setListener(L listener) {
			this.listener = listener;
		}

		L getListener() {
			return this.listener;
		}

		abstract void saveSortedMessage(int seqId, T object);

		void removeSortedMessage(int seqId) {
			sortedMessages.remove(seqId);
		}

		abstract void forceFlush();

		public String toString() {
			StringBuilder sb = new StringBuilder();

			sb.append("Sequence Tracker[");
			sb.append("Listener:" + (listener == null ? "null" : listener.toString()) + ", ");
			sb.append("Next Id:" + nextId + ", ");
			sb.append("Final Seq:" + finalSeq + ", ");
			sb.append("Messages size:" + sortedMessages.size() + ", ");
			sb.append("Messages:" + sortedMessages.toString() + "]");

			return sb.toString();
		}

		String getDebugInfo() {
			return listener.getDebugInfo();
		}
	}

	/**
	 * This class is made to complete the "Tracked Callback" we have defined
	 * in AccentLongCallHelper.  Its assumed that the first message is 0 and
	 * everyone increments from there.  There are no other assumptions made.
	 * 
	 */
	private class MessageTracker extends SequenceTracker<RemoteMessageListener, String> {

		MessageTracker(RemoteMessageListener listener) {
			super(listener);
		}

		/**
		 * Sets the flag and wakes waiting callbacks so they store their messages and return. It
		 * then sleeps FLUSH_WAIT_TIME for them to do so and delivers whatever was stored, lowest
		 * seqId first, outside the tracker's monitor.
		 */
		void forceFlush() {
			synchronized (this) {
				setForceFlush();
				notifyAll();
			}

			// An interrupt only ends the sleep early; the drain still runs.
			try {
				//Lets give any pending threads a chance to clear out.
				Thread.sleep(FLUSH_WAIT_TIME);
			} catch (InterruptedException e) {
			}
			
			while (!sortedMessages.isEmpty()) {
				try {
					Integer key = sortedMessages.firstKey();
					String message = sortedMessages.get(key);
					logger.log(Level.FINER, "flushing message={0}", message);
					// Removed before delivery, so a listener that throws does not make the loop
					// retry the same entry forever.
					sortedMessages.remove(key);
					listener.messageReceived(message);
				} catch (ServiceException e) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.log(Level.SEVERE, getDebugInfo() + " " + e.getMessage(), e);
					}
					assert false : e.getMessage();
				}
			}
		}

		void saveSortedMessage(int seqId, String message) {
			sortedMessages.put(seqId, message);				
		}

	}

	/**
	 * This class is made to complete the "Tracked Callback" we have defined
	 * in AccentLongCallHelper.  Its assumed that the first message is 0 and
	 * everyone increments from there.  There are no other assumptions made.
	 * 
	 */
	private class ProgressTracker extends SequenceTracker<RemoteProgressListener, ProgressEvent> {

		ProgressTracker(RemoteProgressListener listener) {
			super(listener);
		}

		/**
		 * Same steps as MessageTracker.forceFlush, delivering ProgressEvents.
		 */
		void forceFlush() {
			synchronized (this) {
				setForceFlush();
				notifyAll();
			}

			try {
				//Lets give any pending threads a chance to clear out.
				Thread.sleep(FLUSH_WAIT_TIME);
			} catch (InterruptedException e) {
			}
			
			while (!sortedMessages.isEmpty()) {
				try {
					Integer key = sortedMessages.firstKey();
					ProgressEvent message = sortedMessages.get(key);
					logger.log(Level.FINER, "flushing event={0}", message);
					sortedMessages.remove(key);
					listener.progressUpdate(message);
				} catch (ServiceException e) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.log(Level.SEVERE, getDebugInfo() + " " + e.getMessage(), e);
					}
					assert false : e.getMessage();
				}
			}
		}

		void saveSortedMessage(int seqId, ProgressEvent message) {
			sortedMessages.put (seqId, message);
		}

	}


	// constants
	private static String SOURCE_CLASS = AccentCallbackManager.class.getName();
	private static Logger logger = Logger.getLogger(SOURCE_CLASS);

	private static final int EXTRA_SEQUENCE_WAIT_TIME = 500;

	//Sequence wait time is 5 seconds, we should not wait much longer.
	private static final int SEQUENCE_WAIT_TIME = 5000;
	//The flush wait time is just to let threads return the data.
	private static final int FLUSH_WAIT_TIME = 1000;

	/**
	 * Static fields initialize in declaration order. SOURCE_CLASS and logger are declared above
	 * these, so they are set before any instance exists.
	 */
	private static AccentCallbackManager instance = new AccentCallbackManager();

	//Callback keys handed out start at this number.
	private static AtomicInteger nextKey = new AtomicInteger(1000);

	/**
	 * Null when the listener could not be created, in which case getRfcAddress returns null.
	 */
	private static AccentCallbackListener accentListener = getAccentCallbackListener();	
	/**
	 * Wrap the AccentCallbackListener creation into a method, returning null if it fails.
	 */
	private static AccentCallbackListener getAccentCallbackListener() {
		try {
			return new AccentCallbackListener();
		} catch (CcmJRFCException e) {			
		}
		return null;
	}
	
	//Maps callback keys to their trackers.
	private final Map<Integer, SequenceTracker<? extends RemoteCloseableListener, ?>> messageTrackers = new HashMap<Integer, SequenceTracker<? extends RemoteCloseableListener, ?>>();

	private AccentCallbackManager() {}

	public static AccentCallbackManager getInstance() {
		return instance;
	}

	/**
	 * -1 can only come up after getAndIncrement wraps past Integer.MAX_VALUE into the negatives.
	 */
	private int nextKey() {
		int next;

		//lets make sure we don't return -1, as its used by accent.
		while ((next = nextKey.getAndIncrement()) == -1);

		return next;
	}

	/**
	 * Adds a listener and generates a callback key.
	 * WARNING:  This technique can only be used if the service side uses
	 * the protocol convention for tracked callbacks.
	 * 
	 * Strings assumed to be in UTF-16 and null terminated,
	 * so its safe to use the UTF-32 method on accent side.
	 * 
	 * If the c side wants UTF-32 as well, utf-32 with null terminator.
	 * 
	 * Any data sent to Java directly through the utf32 function, should be
	 * in UTF-16 pure Java style.
	 * 
	 * This version of the protocol takes 4 things:
	 * First is the message itself.
	 * Second is the mapping key we pushed to Accent.
	 * Third is the mapping key Accent pushed to us.
	 * Last is the sequence id of the parameter, this should be an incrementing number, 0 based.
	 * 
	 * @param listener An instance of RemoteMessageListener
	 * @return Integer return of the new key, needed by c side to map message
	 */
	public Integer addMessageListener(RemoteMessageListener listener) {
		// The tracker is registered before the key is returned for Accent, so callbacks carrying
		// the key find a tracker.
		Integer key = nextKey();

		listener.setAccentCallingKey(key);

		createMessageTracker(key, listener);

		logger.logp(Level.FINE, SOURCE_CLASS, "addMessageListener", " generated message key {0}", key);

		return key;
	}

	/**
	 * Adds a listener and generates a callback key.
	 * WARNING:  This technique can only be used if the service side uses
	 * the protocol convention for tracked callbacks.
	 * 
	 * Strings assumed to be in UTF-16 and null terminated,
	 * so its safe to use the UTF-32 method on accent side.
	 * 
	 * If the c side wants UTF-32 as well, utf-32 with null terminator.
	 * 
	 * Any data sent to Java directly through the utf32 function, should be
	 * in UTF-16 pure Java style.
	 * 
	 * This version of the protocol takes 5 things:
	 * First is the message itself.
	 * Second is the percent done.
	 * Third is the mapping key we pushed to Accent.
	 * Fourth is the mapping key Accent pushed to us.
	 * Last is the sequence id of the parameter, this should be an incrementing number, 0 based.
	 * 
	 * @param listener An instance of RemoteProgressListener
	 * @return Integer return of the new key, needed by c side to map message
	 */
	public Integer addProgressListener(RemoteProgressListener listener) {
		Integer key = nextKey();

		listener.setAccentCallingKey(key);

		createProgressTracker(key, listener);

		logger.logp(Level.FINE, SOURCE_CLASS, "addProgressListener", " generated progress key {0}", key);

		return key;
	}

	public String getRfcAddress() {
		return (accentListener == null) ? null : accentListener.getRfcAddress();
	}

	/**
	 * Gets back a tracker object from the map.
	 * ITS IMPORTANT TO SYNCHRONIZE ON THE OBJECT BEFORE YOU CALL A GET METHOD.
	 */
	private SequenceTracker<? extends RemoteCloseableListener, ?> getMessageTracker (Integer key) {
		// Every access to the HashMap goes through this monitor. Callers may already hold a
		// tracker's monitor, so the lock order is tracker first, then messageTrackers.
		synchronized(messageTrackers) {
			return this.messageTrackers.get(key);
		}
	}

	/**
	 * Creates a new MessageTracker object and maps it to the key in the map.
	 */
	private MessageTracker createMessageTracker(Integer key, RemoteMessageListener listener) {
		MessageTracker tracker = new MessageTracker(listener);

		synchronized(messageTrackers) {
			messageTrackers.put(key, tracker);
		}

		return tracker;
	}

	/**
	 * Creates a new ProgressTracker object and maps it to the key in the map.
	 */
	private ProgressTracker createProgressTracker(Integer key, RemoteProgressListener listener) {
		ProgressTracker tracker = new ProgressTracker(listener);


		synchronized(messageTrackers) {
			messageTrackers.put(key, tracker);
		}

		return tracker;
	}

	/**
	 * Removes the tracker for the given key from the map.
	 */
	private void removeMessageTracker(Integer key) {
		synchronized(messageTrackers) {
			messageTrackers.remove(key);
		}
	}

	public void waitForClose(Integer key) {

		logger.logp(Level.FINE, SOURCE_CLASS, "waitForClose", " called with key {0}", key);

		SequenceTracker<? extends RemoteCloseableListener, ?> messageTracker = getMessageTracker(key);

		if (messageTracker != null) {
			logger.logp(Level.FINE, SOURCE_CLASS, "waitForClose", " waiting for key {0} to close...", key);

			// Waiting is left to the listener. A missing tracker is taken as already closed.
			messageTracker.getListener().waitForClose();
		}
		else {
			logger.logp(Level.FINE, SOURCE_CLASS, "waitForClose", " did not find tracker for key {0}, assume it's closed already...", key);
		}
	}

	public void forceListenerClose(Integer key) {

		logger.logp(Level.FINE, SOURCE_CLASS, "forceListenerClose", " called with key {0}", key);

		SequenceTracker<? extends RemoteCloseableListener, ?> messageTracker = getMessageTracker(key);

		if (messageTracker != null) {
			logger.logp(Level.FINE, SOURCE_CLASS, "forceListenerClose", " forcing a flush on key {0}", key);			
			// Delivers stored messages first, then closes and removes the tracker whether or not a
			// final sequence id ever arrived.
			messageTracker.forceFlush();
			closeTracker(key);
		}
	}

	/**
	 * The logic here is that the tracker object must be synchronized before this is called.  Since this
	 * method is only ever called in a synchronized block of some kind.
	 * 
	 * @param key
	 * @param tracker
	 */
	private void closeIfAllMessagesProcessed(Integer key, SequenceTracker<? extends RemoteCloseableListener, ?> tracker) {

		// Callers hold the tracker's monitor. Example: a final sequence id of 4 covers ids 0 to 4,
		// so the tracker closes once nextId reaches 5.
		logger.logp(Level.FINE, SOURCE_CLASS, "closeIfAllMessagesProcessed", " called with key={0}, tracker.nextId={1}, tracker.getFinalSeqId={2}", new Object[]{key, tracker.nextId, tracker.finalSeq});

		// if we have the final sequence id and the next sequence id has passed it, then we are done	
		if (tracker.getNextId() > tracker.getFinalSeqId()) {
			// This closes the listener and removes the key. Later callbacks for the key find no
			// tracker and are only logged.
			closeTracker(key);
		}
	}

	/**
	 * The logic here should be treated when no one is interrupting the map.
	 * @param key
	 */
	private void closeTracker(Integer key) {

		logger.logp(Level.FINE, SOURCE_CLASS, "closeTracker", " called with key {0}", key);

		// get the object
		SequenceTracker<? extends RemoteCloseableListener, ?> trackerObj = getMessageTracker(key);

		if (trackerObj != null) {

			RemoteCloseableListener countedObj = trackerObj.getListener();

			if (countedObj != null) {
				try {
					// A ServiceException from close is logged, and the key is still removed below.
					countedObj.close();
				} catch (ServiceException e) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.logp(Level.SEVERE, SOURCE_CLASS, "closeTracker", "Failed to close the counter for key {0} exception={1}",
								new Object[]{key, e.getMessage()});
						logger.log(Level.SEVERE, trackerObj.getDebugInfo() + " " + e.getMessage(), e);
					}
				}
			}
			else {
				logger.logp(Level.FINE, SOURCE_CLASS, "closeTracker", "There was no listener to close for key {0}", key );
			}
		}
		else {
			logger.logp(Level.FINE, SOURCE_CLASS, "closeTracker", "Attempted to close the listener for key {0} but it was already removed.", key);
		}

		// remove it from the map
		removeMessageTracker(key);
	}

	private static String getDebugInfoForKey(Integer key) {
		try{
			SequenceTracker<? extends RemoteCloseableListener, ?> countedObjectInfo = AccentCallbackManager.getInstance().getMessageTracker(key);
			// A missing tracker throws NullPointerException here, which the catch turns into the
			// fallback text.
			return countedObjectInfo.getDebugInfo();
		}
		catch(RuntimeException re){
			logger.log(Level.SEVERE, re.getMessage(), re);
			return "DebugInfo: { Failed to get debug info for key=+'"+key+"' }";
		}
	}
}
