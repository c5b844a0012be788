package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmFonts;

import java.util.Locale;

import javax.swing.JTextField;

import pv.jfcx.JPVDateLong;

/**
 * The JCfx date field needs special treatment to work with the 
 * appearance of the rest of the GUI.
 */
@Version("%full_filespec: DateField.java,8:java:J#1 %")
public class DateField extends JPVDateLong {
    
    /**
     * Create a date field
     */
	public DateField() {
		super();
		setLAF(true);
		setFont(CcmFonts.getNormFont());
        // The default locale is read once at construction, and a later change of the default is
        // not applied here.
        updateLocale(Locale.getDefault());
        
        // Size the field like a plain text field.
        JTextField field = new JTextField();
        // These sizes are now fixed, so a later font change does not resize the field.
        setPreferredSize(field.getPreferredSize());
        setMinimumSize(field.getMinimumSize());
	}
}
