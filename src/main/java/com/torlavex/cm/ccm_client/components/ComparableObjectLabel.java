/*
 * A sortable label that also carries the ClientObject it shows; ordering still comes only from the
 * label text, never from the object.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import javax.swing.Icon;

@Version("%full_filespec: ComparableObjectLabel.java,J#6:java:UJ#1 %")
public class ComparableObjectLabel extends ComparableJLabel {
    
    ClientObject clientObject;

    public ComparableObjectLabel(ClientObject clientObject, String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        this.clientObject = clientObject; 
    }
    
    public ClientObject getClientObject(){
        return clientObject;
    }
}
