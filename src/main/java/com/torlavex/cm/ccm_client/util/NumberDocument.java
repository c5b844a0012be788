/*
 * Swing text model that only accepts strings made entirely of digits. Each accepted insert or
 * replace calls valueModified afterwards. That method does nothing here and is a hook for
 * subclasses. The component passed to the constructor is kept so that such hooks can reach it
 * through getComponent.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@Version(value = "%full_filespec: NumberDocument.java,1:java:J#1 %")
public class NumberDocument<E extends JComponent> extends PlainDocument
{
    private static final long serialVersionUID = 1L;

    private static final String REGEX = "[0-9]*";

    private final E component;

    public NumberDocument(E component)
    {
        this.component = component;
    }

    public void valueModified()
    {

    }

    public E getComponent()
    {
        return component;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
    {
        // Input containing any non-digit is dropped without an error; an empty string matches the
        // pattern and is accepted.
        if (str != null && str.matches(REGEX))
        {
            super.insertString(offset, str, a);
            valueModified();
        }
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException
    {
        // Null text is let through because it means the replace only removes the given range.
        if (text == null || text.matches(REGEX))
        {
            super.replace(offset, length, text, attrs);
            valueModified();
        }
    }
}
