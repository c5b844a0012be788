package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.JPanel;

/**
 * 
 * JPanel with card layout.
 * 
 */
@Version( "%full_filespec: CardPanel.java,5:java:J#1 %" )
public class CardPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final CardLayout layout;
    private final Map< Component, String > keyLocator;

    /**
     * Constructor.
     */
    public CardPanel() {
        // The panel is not double-buffered.
        super( false );
        layout = new CardLayout();
        keyLocator = Factories.hashMap();
        setLayout( layout );
    }

    /**
     * Adds a card under the given key.
     * 
     * @param comp
     * @param key
     */
    public void addCard( Component comp, String key ) {
        // The map is keyed by component, so adding the same component again replaces its
        // remembered key.
        keyLocator.put( comp, key );
        add( comp, key );
    }
    
    /**
     * Shows the card registered under the given key.
     * 
     * @param key
     */
    public void showCard( String key ) {
        // CardLayout ignores a key with no card, leaving the current card shown.
        layout.show( this, key );
    }

    /**
     * Shows the card of the given component.
     * 
     * @param comp
     * @return the key of the shown card, or null if the component is not a card.
     */
    public String showCard( Component comp ) {
        // For a component never added as a card, the current card stays shown and null is
        // returned.
        if ( keyLocator.containsKey( comp ) ) {
            String key = keyLocator.get( comp );
            showCard( key );
            return key;
        }
        return null;
    }
    
}
