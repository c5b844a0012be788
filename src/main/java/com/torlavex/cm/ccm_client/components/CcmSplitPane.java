package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

/**
 * This is a specialization of JSplitPane with the following additional behaviors:
 * 1. A very wide divider that is easy for a user to position properly.
 * 2. The divider location can be specified and saved as a percentage, 0.0 - 1.0, for the length
 *    of the split. This permits the user to adjust to different resolutions or full-screen/maximization.
 * 3. Key bindings are not processed while the context menu is shown.
 *
 */
@Version( "%full_filespec: CcmSplitPane.java,BJ#12:java:J#1 %" )
@SuppressWarnings( "serial" )
public class CcmSplitPane extends JSplitPane {

    // I am using this divider percentage to adjust the size of the split
    // as the base resolution changes, OR when the application is maximized
    // (or restored).  The value is the ratio of the size of the first component
    // (top or left) to the size of the whole.
    private double dividerPercentage;
    
    /**
     * Each constructor sets the wide 8 pixel divider, so a new constructor should do the same.
     */
    public CcmSplitPane() {
        super();
        // Make the divider really thick so that it is easy for the user to position
        setDividerSize( 8 );
    }

    public CcmSplitPane( int orientation, boolean continuousLayout ) {
        super( orientation, continuousLayout );
        // Make the divider really thick so that it is easy for the user to position
        setDividerSize( 8 );
    }

    public CcmSplitPane( int orientation, boolean continuousLayout, Component leftComponent,
        Component rightComponent ) {
        super( orientation, continuousLayout, leftComponent, rightComponent );
        // Make the divider really thick so that it is easy for the user to position
        setDividerSize( 8 );
    }

    /**
     * I am using divider percentages to adjust the size of the split
     * as the base resolution changes, OR when the application is maximized
     * (or restored).  The value is the ratio of the size of the first component
     * (top or left) to the size of the whole.
     * @param arg the ratio to set into this split pane
     */
    public void setDividerPercentage( double arg ) {
        // No range check here. Zero or less counts as unset in resetDividerLocation, and values
        // above 1.0 make JSplitPane's setDividerLocation(double) throw.
        this.dividerPercentage = arg;
    }
    
    /**
     * I am using divider percentages to adjust the size of the split
     * as the base resolution changes, OR when the application is maximized
     * (or restored).  The value is the ratio of the size of the first component
     * (top or left) to the size of the whole.
     * @return the ratio that is set into this split pane
     */
    public double getDividerPercentage() {
        return this.dividerPercentage;
    }

    /**
     * This method sets the divider percentage based on the calculated current percentage.
     * Use this if the divider has been set based on component minimum sizes and therefore
     * may not be usable.
     */
    public void saveDividerPercentage() {
        // Only while showing, because before that the size is 0 and the ratio would be NaN or
        // infinite.
        if ( isShowing() ) {
            calculateDividerPercentage();
        }
    }
    
    /**
     * This method sets the divider location from the percentage already calculated,
     * or calculates that percentage in the event there isn't a position 
     * already set. Use the saveDividerPercentage method if the divider has been set 
     * based on component minimum sizes and therefore may not be usable.
     */
    public void resetDividerLocation() {
        if ( isShowing() ) {
            if ( this.dividerPercentage > 0 ) {
                // Applies the stored ratio to the current size, so the split keeps its proportion
                // after a resize or maximize.
                setDividerLocation( this.dividerPercentage );
            } else {
                // With no stored ratio, the current location is adopted instead.
                calculateDividerPercentage();
            }
        }
    }
    
    /**
     * Calculates the divider percentage from the current divider location, stores and returns it.
     */
    public double calculateDividerPercentage() {
        if ( getOrientation() == VERTICAL_SPLIT ) {
            // Example: divider at 300 in a 600 high pane gives 0.5.
            this.dividerPercentage = ( ( double ) this.getDividerLocation() ) / ( ( double ) this.getHeight() );
        } else {
            this.dividerPercentage = ( ( double ) this.getDividerLocation() ) / ( ( double ) this.getWidth() );
        }
        return dividerPercentage;
    }
    
    @Override
    protected boolean processKeyBinding( KeyStroke ks, KeyEvent e, int condition, boolean pressed ) {
        // IF the context menu is up, the set of bindings from InputMap and ActionMap
        // should NOT be processed on the focused component. 
        if ( CcmClient.getContextMenuManager().isContextMenuShown() ) {
            // Returning false reports the binding as unhandled, so none of this pane's key actions
            // run while the context menu is open.
            return false;
        }
        return super.processKeyBinding( ks, e, condition, pressed );
    }
}
