/*
 * Marks one component busy by disabling it and showing the wait cursor, then restores the default
 * cursor and the enabled state the component had at construction.
 */
package com.torlavex.cm.ccm_client.util.indicators;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Cursor;

@Version("%full_filespec: DisabledBusyIndicator.java,4:java:J#1 %")
public class DisabledBusyIndicator extends AbstractBusyIndicator {

    //
    //  CONSTRUCTORS
    //

    public DisabledBusyIndicator(Component component) {
        this.component = component;
        // Captured once here, so a component that was already disabled before construction stays
        // disabled after the indicator turns off.
        this.originallyEnabled = component.isEnabled();
    }

    //
    //  PRIVATE
    //

    private final Component component;

    private final boolean originallyEnabled;

    //
    //  IMPLEMENTATION OF AbstractBusyIndicator
    //

    @Override protected void turnIndicatorOff() {
        component.setEnabled(this.originallyEnabled);
        component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override protected void turnIndicatorOn() {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        component.setEnabled(false);
    }

}
