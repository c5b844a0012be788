package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ObjectPaneElements;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;

import java.util.Collection;

/**
 * Pane displaying the properties of some object
 */
@Version("%full_filespec: ObjectPropertyPane.java,149:java:J#1 %")
public class ObjectPropertyPane extends PropertyPane<ClientVersionedObject, ObjectPaneElements> implements CMSTransferable.Pastable {

	/**
	 * Default serialVersionUID 
	 */
	private static final long serialVersionUID = 1;

    /**
     * Opens the object property pane when the object is being checked in to
     * force completion of required fields.
     */
    public static final int MODE_CHECK_IN = 2;
    
	/**
	 * Constructor for ObjectPropertyPane.
	 * 
	 * @param object
	 * @param context
	 */
	public ObjectPropertyPane(ClientVersionedObject object, ClientProject context) {
		super(new ObjectPaneElements(object, context, PaneManager.OBJECT_PROPERTY_PANE));
		// Builds the elements created by super, which sets propertyElements.
		propertyElements.build(new PropertyPaneContext());
	}
	
    /**
     * Selects the default tab for the object pane.
     */
    protected void selectDefaultTab() {
        // tabPane can be null when no tabs exist yet.
        if (getMode() == MODE_CHECK_IN && tabPane != null) {
            tabPane.selectFirstTabWithMissingAttribute();
        }
    }

    /**
     * Reselect the tab with the missing attribute when in
     * check in mode.
     * @param mode
     */
    public void setMode(int mode) {
        super.setMode(mode);
        // After a switch to check-in mode, the pane jumps straight to the tab holding the first
        // missing required attribute.
        selectDefaultTab();
    }

	/**
	 * Method getDefaultDialogWidth.
	 * 
	 * @return int
	 */
	public int getDefaultDialogWidth() {
		// Projects get a wider default. Keep this in step with the preference key chosen in
		// getWidthUserPreferenceKey.
		if (getClientObject() instanceof ClientProject) {
			return 400;
		} else {
			return 300;
		}
	}

	/**
	 * Method getWidthUserPreferenceKey.
	 * 
	 * @return String
	 */
	public String getWidthUserPreferenceKey() {
		if (getClientObject() instanceof ClientProject) {
			return "user.objectpane.project.width";
		} else {
			return "user.objectpane.width";
		}
	}

    /**
     * Performs additional operations when the OK button
     * is clicked.   
     * @return boolean <code>true</code> when the pane operation should
     * complete otherwise <code>false</code>.
     */
    protected boolean performAdditionalOkAction() {
        try {
            // Check-in happens only in check-in mode and only for a modifiable object. Otherwise
            // OK completes without a check-in.
            if ((getMode() == MODE_CHECK_IN)
                    && getObject().isModifiable()) {
                getObject().checkin();
            }
            return true;
        } catch (MissingAttributeException e) {
            // Missing required attributes keep the pane open, show a status message and move to
            // the offending tab.
            String message = GuiTools
                    .getNotification("SpecifyRequiredFieldsBeforeCheckingInObject");
            getStatusLine().setStatusLineText(message);
            selectDefaultTab();
        } catch (CcmException e) {
            // Other failures are reported, and the false return keeps the pane open.
            getErrorSupport().reportError(e);
        }
        return false;
    }

    /**
     * Returns the object shown in this pane.
     */
    public ClientVersionedObject getObject() {
        return getClientObject ();
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.CMSTransferable$Pastable#pasteEnabled(java.lang.Object, java.lang.String, java.util.Collection)
	 */
	public boolean pasteEnabled(Object contextNode,
			String flavorName, Collection<?> data) {
		// Paste support is delegated entirely to the property elements.
		return propertyElements.pasteEnabled(contextNode, flavorName, data);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.CMSTransferable$Pastable#paste(java.lang.Object, java.lang.String, java.util.Collection)
	 */
	public void paste(Object contextNode, String flavorName,
			Collection<?> data) throws CcmException {
		propertyElements.paste(contextNode, flavorName, data);
	}

}
