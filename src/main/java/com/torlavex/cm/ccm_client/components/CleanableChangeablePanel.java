package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.util.Collection;

/**
 * A changeable panel that cleans up the cleanables it owns.
 */
@Version("%full_filespec: CleanableChangeablePanel.java,1:java:J#1 %")
public class CleanableChangeablePanel extends ChangeablePanel implements Cleanable {
    
    /**
     * Insertion order is cleanup order; a cleanable added twice is cleaned twice.
     */
    private final Collection<Cleanable> ownedCleanables = Factories.arrayList();

    /**
     * Creates the panel with the given error support.
     * 
     * @param errorSupport The error support passed to the changeable panel.
     */
    public CleanableChangeablePanel(ErrorSupport errorSupport) {
        super(errorSupport);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.Cleanable#cleanup()
     */
    public void cleanup() {
        // The list is not cleared, so calling cleanup again repeats every call; an exception from
        // one cleanable stops the rest.
        for (Cleanable cleanable : ownedCleanables) {
            cleanable.cleanup();
        }
    }
   
    /**
     * Adds the cleanable to the list of cleanables owned by this object.
     * 
     * @param cleanable The cleanable to add.
     */
    protected void addCleanable(Cleanable cleanable) {
        ownedCleanables.add(cleanable);
    }
    
}
