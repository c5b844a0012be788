package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that hands every change of a document (insert, remove, attribute change)
 * to {@link #update(DocumentEvent)}.
 */
@Version("%full_filespec: DocumentChangeAdapter.java,1:java:J#1 %")
public abstract class DocumentChangeAdapter implements DocumentListener {

    /**
     * Called for every change of the document.
     * @param e the change
     */
    public abstract void update(DocumentEvent e);

    public void insertUpdate(DocumentEvent e) {
        update(e);
    }

    public void removeUpdate(DocumentEvent e) {
        update(e);
    }

    public void changedUpdate(DocumentEvent e) {
        update(e);
    }
}
