/*
 * Collects activity listeners in a WeakReferenceEventListenerSupport and sends them activity
 * reports. Adding and removing act on that shared support object. fireActivityReport wraps a
 * source and action in an ActivityEvent, and the handler tied to the same support delivers it to
 * each listener through activityReport.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.ActivityEvent;
import com.torlavex.cm.ccm_client.util.listeners.ActivityListener;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;

import java.io.Serializable;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Dispatches activity reports to weakly referenced activity listeners.
 */
@Version("%full_filespec: ActivitySupport.java,9:java:J#1 %")
public final class ActivitySupport implements Serializable {
	public static final long serialVersionUID = 1L;

	private WeakReferenceEventListenerSupport activityWRELS = new WeakReferenceEventListenerSupport();
	/**
	 * The handler is built on activityWRELS, so it must be declared after it; field initializers
	 * run in order, and reversing them would pass null.
	 */
	private WeakReferenceEventListenerSupport.EventHandler activityEventHandler = new WeakReferenceEventListenerSupport.EventHandler(activityWRELS) {
		// The casts hold because addActivityListener only accepts ActivityListener and
		// fireActivityReport only fires ActivityEvent.
		public void sendEvent(EventListener eventListener, EventObject evt) {
			((ActivityListener) eventListener).activityReport((ActivityEvent) evt);
		}
	};

	public void addActivityListener(ActivityListener knownListener) {
		activityWRELS.addListener(knownListener);
	}
	
	public void removeActivityListener(ActivityListener knownListener) {
		activityWRELS.removeListener(knownListener);
	}
	
	public void fireActivityReport(String source, Object action) {
		activityEventHandler.fireEvent(new ActivityEvent(source,action));
	}
}
