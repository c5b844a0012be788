package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.Collections;

import javax.swing.BorderFactory;

/**
 * An attribute panel that shows only the comment attribute, filling the whole content panel.
 */
@Version("%full_filespec: CommentPanel.java,8:java:J#1 %")
public abstract class CommentPanel extends AttributePanel {
	private static final long serialVersionUID = 1L;
	private AttributeGroup.AttributeInfo commentInfo;
    private boolean cleanupCalled;
    
    public CommentPanel(ClientObject object, ErrorSupport errorSupport) {
        super(object, errorSupport);
    }

    public void build() {
        super.build();

        // cleanup dereferences commentInfo, so it assumes build has already run.
        commentInfo = getCommentAttributeInfo();
                
        // BOTH with weights of 1.0 lets the comment component take all the space in the grid bag.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        getContentPanel().setBorder(BorderFactory.createEmptyBorder());
        add(getContentPanel(), BorderLayout.CENTER);
        // The old contents are cleared before the layout is replaced, so the comment component is
        // the only child.
        getContentPanel().removeAll();
        getContentPanel().setLayout(new GridBagLayout());
    
        getContentPanel().add(commentInfo.getComponent(), gbc);
    }
    
    /** {@inheritDoc} */
    protected void addPanes() {
        // Do nothing
    }

    /** {@inheritDoc} */
    protected Collection<String> getAttributesUsedByPanel() {
        // Only the comment attribute counts as used by this panel.
        return Collections.singleton(getCommentAttributeName());
    }
    
    /**
     * Returns the attribute name for the comment attribute for the 
     * given client object type.
     * @return the name of the comment attribute for the given 
     * client object type.
     */
    protected abstract String getCommentAttributeName();

    /**
     * Returns the attribute info object being used to represent
     * the comment of the object being edited.
     * @return the attribute info object being used to represent
     * the comment of the object being edited.
     */
    protected abstract AttributeGroup.AttributeInfo getCommentAttributeInfo();

    /**
     * {@inheritDoc} 
     */
    public String getMissingRequriedAttributesTooltip() {
    	return getClientObject().getRequiredAttributeTooltip();
    }
    
    /**
     * {@inheritDoc}
     */
    public void cleanup() {

        // A second call returns at once, so cleanup runs its steps only once.
        if (cleanupCalled) {
            return;
        }
        
        cleanupCalled = true;
        // Listeners are removed before the comment info and the superclass are cleaned up.
        removeAttributeChangeListeners();
        commentInfo.cleanup();
        super.cleanup();
    }
}
