/*
 * Shows the "bom" attribute of a single selected versioned object that is a product.
 * shouldBeEnabled requires exactly one selection and a ClientVersionedObject whose isProduct
 * returns true. actionPerformed reads the selection again, fetches the attribute and opens it with
 * ViewTool. If the object has no such attribute, it shows a message instead.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.tools.ViewTool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

@Version("%full_filespec: ShowBOMAction.java,3:java:J#1 %")
public class ShowBOMAction extends CcmAction {

    public static final long serialVersionUID = 1L;

    public boolean shouldBeEnabled() {
        boolean shouldBeEnabled = false;
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        if (selectionSet.size() == 1) {
            Object obj = selectionSet.iterator().next().getObject();
            // Replaces the inherited errorSupport with a fresh one wired to the message manager
            // and the selection-set listeners, so isProduct failures go there.
            errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            errorSupport.addSelectionSetErrorListeners();
            if (obj instanceof ClientVersionedObject) {
                try {
                    // If isProduct throws, the error is reported and the action stays disabled.
                    if (((ClientVersionedObject)obj).isProduct()) {
                        shouldBeEnabled = true;
                    }
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                }
            }
        }
        return shouldBeEnabled;
    }

    public void actionPerformed(ActionEvent ev) {
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        // The one-selection check is repeated here rather than assumed from the enablement state.
        if (selectionSet.size() == 1) {
            Object obj = selectionSet.iterator().next().getObject();
            errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            errorSupport.addSelectionSetErrorListeners();
            if (obj instanceof ClientVersionedObject) {
                Attribute attrib = null;
                try {
                    attrib = ((ClientVersionedObject)obj).getAttribute("bom");
                    if (attrib == null) {
                        // Builds the message from the "AttributeDoesNotExist" notification
                        // pattern, filled with the attribute's display name and then the object's
                        // display name.
                        String message = MessageFormat.format(GuiTools.getNotification("AttributeDoesNotExist"),
                                new String[] { GuiTools.getDisplayNameForAttribute("bom"),
                                ((ClientVersionedObject)obj).getDisplayName(),    });
                        errorSupport.showMessage(message);
                        // Returns so that ViewTool is not asked to view an attribute that does not
                        // exist.
                        return;
                    }
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                }
                // A new ViewTool is created on each invocation; its errors go through the same
                // errorSupport.
                ViewTool viewTool = new ViewTool();
                try {
                    viewTool.viewAttribute(attrib);
                } catch (CcmToolException e) {
                    errorSupport.reportError(e);
                }
            }
        }
    }

}
