package com.torlavex.cm.ccm_client.util.tracing;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * Event queue that notifies a tracing thread about each event immediately before and just after processing.
 */
public class TracingEventQueueJMX
	extends EventQueue
{

	private TracingEventQueueThreadJMX tracingThread = new TracingEventQueueThreadJMX(500L);

	public TracingEventQueueJMX()
	{
		// Each queue instance starts its own tracing thread.
		tracingThread.start();
	}

	@Override
	protected void dispatchEvent(AWTEvent event)
	{
		// These calls bracket the default dispatch, so the tracing thread sees each event's start
		// and end.
		tracingThread.eventDispatched(event);
		super.dispatchEvent(event);
		tracingThread.eventProcessed(event);
	}

}
