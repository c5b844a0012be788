package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

import pv.jfcx.JPVDateLongPlus;

/**
 * CalendarDateField is a component class that is derived from JPVDateLongPlus.
 * A pop-up calendar will be displayed when the button at right side
 * is clicked.
 */
@Version( "%full_filespec: CalendarDateField.java,12:java:J#1 %" )
public class CalendarDateField extends JPVDateLongPlus {

    /**
     * The images are shared by all instances and loaded by the first constructor that finds them
     * null.
     */
    private static Image enabledCalendarImage;

    private static Image disabledCalendarImage;

    /**
     * Constructor.
     */
    public CalendarDateField() {
        super();
        
        this.setLAF( true );

        this.setCloseOnDoubleClick( false );
        this.setFont( CcmFonts.getNormFont() );
        
        updateLocale( GuiTools.getLocale() );
        this.getCalendarObject().setLocale( GuiTools.getLocale() );
        this.getCalendarObject().setLocaleStrings( true );
        super.getCalendarObject().setLocaleStrings( true );

        // A throwaway text field supplies its default sizes, so date fields line up with plain
        // text fields.
        JTextField dummy = new JTextField();
        this.setPreferredSize( dummy.getPreferredSize() );
        this.setMinimumSize( dummy.getMinimumSize() );

        this.setDialog( true );
        
        if ( disabledCalendarImage == null ) {
            Class< CalendarDateField > cl = CalendarDateField.class;
        	disabledCalendarImage =
        		new ImageIcon( cl.getResource( "/com/torlavex/cm/resource/images/calendarDisable.gif" ) )
        			.getImage();
        }
        if ( enabledCalendarImage == null ) {
            Class< CalendarDateField > cl = CalendarDateField.class;
        	enabledCalendarImage =
        		new ImageIcon( cl.getResource( "/com/torlavex/cm/resource/images/calendar.gif" ) )
        			.getImage();
        }

        // The button shows the disabled image until setEnabled(true) is called, whatever the
        // component's enabled state.
        this.setImage( disabledCalendarImage ); // Start disabled

        int imageWidth = disabledCalendarImage.getWidth( this );
        // getWidth returns -1 while the image's width is not yet known; the default button width
        // is then kept. A 16 pixel image gives a 23 pixel button.
        if ( imageWidth != -1 ) {
        	this.setButtonWidth( imageWidth + 7 );
        	this.revalidate();
        }
    }

    /**
     * Should the key events from text field be hidden. 
     */
    public boolean getHideKeyEvent() {
        return true;
    }
    
    /**
     * Overriding the enabled change method to set the relevant image for the button based on
     * enabling.
     */
    @Override
    public void setEnabled( boolean enable ) {
        if ( enable ) {
            setImage( enabledCalendarImage );
        } else {
            setImage( disabledCalendarImage );
        }
        this.revalidate();
        this.repaint();
        
        super.setEnabled( enable );
    }
    
    /**
     * Overriding the adjustXY( ) method of JPVDateLongPlus class to align the pop-up calendar
     * with the right edge of this field.
     */
    public void adjustXY( Rectangle rect ) {        
    	// Moves the pop-up left so its right edge meets the field's right edge. A 150 wide field
    	// and a 200 wide calendar shift x by -50.
    	rect.x = rect.x + this.getSize().width - m_cal.getPreferredSize().width;
    	super.adjustXY( rect );
    }

}
