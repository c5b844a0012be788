/*
 * A JLabel whose natural order is that of its text, so sorting these labels sorts them by what
 * they show.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * This class extends JLabel and is naturally comparable.
 */
@Version("%full_filespec: ComparableJLabel.java,J#7:java:UJ#1 %")
public class ComparableJLabel extends JLabel implements Comparable<ComparableJLabel> {
    
	public ComparableJLabel(String text, Icon icon, int horizontalAlignment){
        	super(text, icon, horizontalAlignment);
	}

    public int compareTo(ComparableJLabel value) {
        // Uses String.compareTo, which is case-sensitive, so "B" sorts before "a".
        return this.getText().compareTo(value.getText());
    }
}
