package com.torlavex.cm.ccm_client.util.tracing;

import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.AWTEvent;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thread that watches the events of a {@link TracingEventQueueJMX}: an event whose dispatch takes
 * longer than the threshold is logged once, with the stack of the event dispatch thread at that
 * moment, to the EDT hogging logger.
 */
class TracingEventQueueThreadJMX
	extends Thread
{

	private final long thresholdDelay;

	/**
	 * Events being dispatched, with the time their dispatch began.
	 */
	private final Map<AWTEvent, Long> eventTimeMap = Factories.hashMap();

	private Thread dispatchThread;

	public TracingEventQueueThreadJMX(long thresholdDelay)
	{
		super("TracingEventQueueThread");
		this.thresholdDelay = thresholdDelay;
		setDaemon(true);
	}

	public synchronized void eventDispatched(AWTEvent event)
	{
		dispatchThread = Thread.currentThread();
		eventTimeMap.put(event, Long.valueOf(System.currentTimeMillis()));
	}

	public synchronized void eventProcessed(AWTEvent event)
	{
		eventTimeMap.remove(event);
	}

	@Override
	public void run()
	{
		Logger logger = GuiTools.getLogger(GuiTools.LogCategory.EDT_HOGGING);
		while (true) {
			synchronized (this) {
				long now = System.currentTimeMillis();
				for (Map.Entry<AWTEvent, Long> entry : eventTimeMap.entrySet()) {
					long start = entry.getValue().longValue();
					// Negative start: already reported.
					if (start >= 0 && now - start > thresholdDelay) {
						Throwable where = new Throwable("Event dispatch thread stack");
						if (dispatchThread != null) {
							where.setStackTrace(dispatchThread.getStackTrace());
						}
						logger.log(Level.FINE, "Event [" + entry.getKey().hashCode() + "] " + entry.getKey()
							+ " is taking too much time on the EDT (" + (now - start) + " ms)", where);
						entry.setValue(Long.valueOf(-1L));
					}
				}
			}
			try {
				Thread.sleep(thresholdDelay / 5 + 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
