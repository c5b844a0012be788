package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.SwingUtilities;

import pv.jfcx.JPVCalendar;
import pv.jfcx.JPVDateLong;

/**
 * Subclass of JPVDateLong that ignores focus events whose opposite component
 * is, or lies inside, a JPVCalendar.
 */
@Version("%full_filespec: CcmJPVDateLong.java,1:java:BJ#1 %")
public class CcmJPVDateLong extends JPVDateLong {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
    public CcmJPVDateLong() {
        super();
    }

	/**
	 * Constructor
	 * @param date Date
	 */
    public CcmJPVDateLong(Date date) {
        super(date);
    }

	/**
	 * Constructor
	 * @param date
	 * @param addCalendar
	 */
    public CcmJPVDateLong(Date date, boolean addCalendar) {
        super(date, addCalendar);
    }

    @Override
	protected void processFocusEvent(FocusEvent e) {
        // Don't lose focus if focus goes to the contained JPVCalendar
        Component other = e.getOppositeComponent();
        // Both focus-gained and focus-lost events are dropped when the other side is the calendar.
        // This keeps the field from acting as if focus had left.
        if (other instanceof JPVCalendar)
            return;
        // A null opposite component (focus from another window) yields null here, so such events
        // reach super.
        if (SwingUtilities.getAncestorOfClass(JPVCalendar.class, other) != null)
            return;
        super.processFocusEvent(e);
    }


}
