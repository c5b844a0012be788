/*
 * Shows a help message as placeholder text in a combo box's editor when the editor is blank or
 * holds the help context value, drawn in the help colour and a derived font, and removes it when
 * the user interacts. The constructor registers the adapter as focus, mouse and component listener
 * on the combo box and its editor, as caret listener on a text editor, and as item listener on the
 * combo box. Focus loss and component events call showHelp. Focus gain, mouse presses and clicks,
 * caret moves and item changes call hideHelp, which puts back the text, colour and font that
 * showHelp saved.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * A generic class to display help text in a combo box.
 */
@Version("%full_filespec: ComboHelpAdapter.java,5:java:J#1 %")
public final class ComboHelpAdapter implements java.awt.event.FocusListener, 
    java.awt.event.MouseListener, javax.swing.event.CaretListener, 
    java.awt.event.ItemListener, java.awt.event.ActionListener, 
    java.awt.event.ComponentListener {
    
    private JComboBox comboBox;
    private Component editorComponent;
    private String originalValue = "";
    private Color oldColor;
    private Color helpTextColor;
    private Font normalFont;
    private Font helpFont;
    private String helpContextValue;
    private String helpMessage;
    private boolean showingHelp;
    
    private ComboHelpAdapter(JComboBox comboBox, String helpContextValue, String helpMessage, Color helpTextColor) {
        this.comboBox = comboBox;
        // The editor component is read once here, and all later showing and hiding works on this
        // same component.
        editorComponent = comboBox.getEditor().getEditorComponent();
        editorComponent.addMouseListener(this);
        editorComponent.addFocusListener(this);
        if ((editorComponent instanceof JTextComponent)) {
            ((JTextComponent)editorComponent).addCaretListener(this);
        }
        this.helpContextValue = helpContextValue;
        this.helpMessage = helpMessage;
        this.comboBox.addItemListener(this);
        this.comboBox.addMouseListener(this);
        this.comboBox.addFocusListener(this);
        this.comboBox.addComponentListener(this);
        editorComponent.addComponentListener(this);
        this.helpTextColor = helpTextColor;
    }

    public String getHelpContextValue() {
        return helpContextValue;
    }

    public void setHelpContextValue(String helpContextValue) {
        this.helpContextValue = helpContextValue;
    }

    public String getHelpMessage() {
        return helpMessage;
    }

    public void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    public Color getHelpTextColor() {
        return helpTextColor;
    }

    public void setHelpTextColor(Color helpTextColor) {
        this.helpTextColor = helpTextColor;
    }


    ////////////////////////////////////////////////
    /////////////// PUBLIC METHODS /////////////////
    ////////////////////////////////////////////////
    
    public static ComboHelpAdapter installComboHelpAdapter(JComboBox combo, String helpContextValue, String helpText, Color helpTextColor) {
        // The listeners added by the constructor keep the adapter reachable from the combo box, so
        // the returned reference need only be kept to change the help settings later.
        return new ComboHelpAdapter(combo, helpContextValue, helpText, helpTextColor);
    }
    
    ////////////////////////////////////////////////
    ///////////// LISTENER IMPLEMENTATIONS//////////
    ////////////////////////////////////////////////

    
    public void focusGained(java.awt.event.FocusEvent p1) {
        hideHelp();
    }

    public void focusLost(java.awt.event.FocusEvent p1) {
        showHelp();
    }

    public void mouseClicked(java.awt.event.MouseEvent p1) {
        hideHelp();
    }

    public void mouseEntered(java.awt.event.MouseEvent p1) {
        
    }
  
    public void mouseExited(java.awt.event.MouseEvent p1) {
        
    }

    public void mousePressed(java.awt.event.MouseEvent p1) {
        hideHelp();
    }

    public void mouseReleased(java.awt.event.MouseEvent p1) {
        
    }

  
    public void caretUpdate(javax.swing.event.CaretEvent p1) {
        hideHelp();
    }

   
    
    ////////////////////////////////////////////////
    /////////////////PRIVATE METHODS////////////////
    ////////////////////////////////////////////////
  
    private void showHelp() {
        // Returns at once if help is already shown, so repeated component events do not overwrite
        // the saved text, colour and font.
        if(showingHelp) return;
          
        // With a null tree lock nothing changes now; a call to hideHelp is queued on the event
        // dispatch thread instead.
        if (editorComponent.getTreeLock() == null) { // the component has not been created yet
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    hideHelp();
                } 
            });
            return;
        }
    
        String text = ((JTextComponent)editorComponent).getText();
        // Only null, blank or context-value text is replaced by help; any other text is left
        // untouched, though the flag below is still set.
        if (text == null || text.toString().trim().equals("") || text.equals(helpContextValue)) {
            normalFont = editorComponent.getFont();
            oldColor = editorComponent.getForeground();
            editorComponent.setForeground(helpTextColor);
            // Derived once, from the first normal font seen, with style + 1: a plain font (0)
            // gives bold (1), and an italic one (2) gives bold italic (3).
            if (helpFont == null) {
                helpFont = new Font(normalFont.getName(), normalFont.getStyle() + 1, normalFont.getSize());
            }
            editorComponent.setFont(helpFont);
            // Saves the blank or context value so that hideHelp can put it back in place of the
            // help message.
            originalValue = text;
            ((JTextComponent)editorComponent).setText(helpMessage);
        }
        // Set after setText, so any caret event raised by that call still finds the flag false and
        // its hideHelp returns at once.
        showingHelp = true;
    }

    private void hideHelp() {
        if(!showingHelp) return;
          
        if (editorComponent.getTreeLock() == null) { // the component has not been created yet
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    hideHelp();
                } 
            });
            return;
        }
        
        editorComponent.setForeground(oldColor);
        editorComponent.setFont(normalFont);
        
        String text = ((JTextComponent)editorComponent).getText();
        // The saved text is restored only if the editor still holds the help message, so text the
        // user typed over it is kept.
        if (text == null || text.equals(helpMessage)) {
            ((JTextComponent)editorComponent).setText(originalValue);
        }
        showingHelp = false;
    }
    
    ////////////////////////////////////////////////
    ////////// LISTENER IMPLEMENTATIONS/////////////
    ////////////////////////////////////////////////


    public void itemStateChanged(java.awt.event.ItemEvent p1) {
        hideHelp();
    }

    public void actionPerformed(java.awt.event.ActionEvent p1) {
        hideHelp();
    }
            
    public void componentHidden(java.awt.event.ComponentEvent e) {
        showHelp();
    }

    public void componentMoved(java.awt.event.ComponentEvent e) {
        showHelp();
    }

    public void componentResized(java.awt.event.ComponentEvent e) {
        showHelp();
    }

    public void componentShown(java.awt.event.ComponentEvent e) {
        showHelp();
    }


}
