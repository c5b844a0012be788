/*
 * Provides a single action that either links two selected versioned objects or removes their link.
 * The choice depends on whether the first selection's history records the second object as a child
 * or parent. `shouldBeEnabled` applies the same screening as `AddLinkAction` and relabels the
 * action with the link or unlink name. `actionPerformed` recomputes the direction when clicked,
 * calls `addLink` or `removeLink` on a background worker, and reports "CreatedLink" or
 * "DeletedLink". `readBundleData` loads the three labels that `shouldBeEnabled` swaps between.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

@Version("%full_filespec: AddRemoveLinkAction.java,2:java:J#1 %")
public class AddRemoveLinkAction extends CcmAction {
  public AddRemoveLinkAction() {
    super();
  }

  @Override
  public boolean shouldBeEnabled() {
    // Resetting the name first means every `false` return leaves the disabled label showing; only
    // the two `true` branches replace it.
    putValue(NAME, getValue("DISABLED_NAME"));

    CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    if (ccmSelectionSet.size() != 2)
      return false;

    Iterator<CcmSelection> it = ccmSelectionSet.getCopyOfSelections().iterator();
    CcmSelection selection = it.next();
    CcmSelection selection2 = it.next();

    // CCM requires that a Link is between like object types.
    if (!CcmSelectionSet.selectedOnSamePane(2, selection, selection2))
      return false;

    // they should come from the same ClientPaneInstance.
    if (!CcmSelectionSet.selectedOnSamePaneInstance(selection, selection2))
      return false;

    // if any of the objects are some kind of project or the release, disable the action
    if (AddLinkAction.objectsAreProjectsOrReleases(selection, selection2))
      return false;

    // This is computed before the versioned-type check, and it decides which permission is asked
    // for below.
    boolean aLink = AddLinkAction.linkBetweenObjects(selection, selection2);
    if (!(selection.getObject() instanceof ClientVersionedObject) || !(selection2.getObject() instanceof ClientVersionedObject))
      return false;

    ClientVersionedObject clientVO = (ClientVersionedObject) selection.getObject();
    ClientVersionedObject clientVO2 = (ClientVersionedObject) selection2.getObject();

    try {
      // Not linked with `canAddLink` true shows the link label. Linked with `canRemoveLink` true
      // shows the unlink label. Linked with `canRemoveLink` false stays disabled, with no fallback
      // to adding.
      if (!aLink && clientVO.canAddLink(clientVO2)) {
        putValue(NAME, getValue("ENABLE_LINK_NAME"));
        return true;
      } else if (aLink && clientVO.canRemoveLink(clientVO2)) {
        putValue(NAME, getValue("ENABLE_UNLINK_NAME"));
        return true;
      }
    } catch (CcmException ccme) {
      // The name keeps the disabled label set at the top.
      ClientErrorUtil.showErrorSomewhere(ccme);
      return false;
    }

    return false;
  }

  public void actionPerformed(ActionEvent event) {
    CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    if (ccmSelectionSet.size() != 2)
      return;

    Iterator<CcmSelection> it = ccmSelectionSet.getCopyOfSelections().iterator();
    CcmSelection selection = it.next();
    CcmSelection selection2 = it.next();

    if (!(selection.getObject() instanceof ClientVersionedObject)
        || !(selection2.getObject() instanceof ClientVersionedObject))
      return;

    // get objects to be used within the worker
    final ClientVersionedObject firstObject = (ClientVersionedObject) selection.getObject();
    final ClientVersionedObject secondObject = (ClientVersionedObject) selection2.getObject();
    // setup the error support for the worker
    ErrorSupport errorSupport = new ErrorSupport();
    errorSupport.addErrorListener(CcmClient.getMessageManager());
    errorSupport.addSelectionSetErrorListeners();

    // The direction is derived again from the current selection history rather than taken from the
    // last `shouldBeEnabled` call. It is final so the anonymous worker can read it.
    final boolean createLink = !AddLinkAction.linkBetweenObjects(selection, selection2);

    new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errorSupport) {
      @Override
      public Void doInBackground() throws CcmException {
        if (createLink) {
          firstObject.getControlledObject().addLink(CcmClient.getContext(),
              secondObject.getControlledObject());
        } else {
          firstObject.getControlledObject().removeLink(CcmClient.getContext(),
              secondObject.getControlledObject());
        }
        return null;
      }

      @Override
      public void updateInterface() {
        ActivitySupport bear = CcmClient.getActivitySupport();
        ResourceBundle bundle =
            CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
        // Both message keys are formatted with two arguments, display names first and object IDs
        // if `getDisplayName` throws.
        String link = "CreatedLink";
        if (!createLink)
          link = "DeletedLink";
        try {
          String srcDisplayName = firstObject.getDisplayName();
          String destDisplayName = secondObject.getDisplayName();
          String message;
          message = MessageFormat.format(bundle.getString(link), srcDisplayName, destDisplayName);
          bear.fireActivityReport(message, AddRemoveLinkAction.this);

        } catch (final CcmException ex1) {
          String message;
          Integer firstObjectID = Integer.valueOf(firstObject.getObjectID());
          Integer secondObjectID = Integer.valueOf(secondObject.getObjectID());
          message = MessageFormat.format(bundle.getString(link), firstObjectID, secondObjectID);
          bear.fireActivityReport(message, AddRemoveLinkAction.this);
        }
      }
    }.execute();
  }

  @Override
  protected void readBundleData() {
    // These labels are stored as action values so the `getValue` calls in `shouldBeEnabled` can
    // find them; `super.readBundleData` runs after they are set.
    putValue("DISABLED_NAME", resourceBundle.getString("DISABLED_NAME"));
    putValue("ENABLE_LINK_NAME", resourceBundle.getString("ENABLE_LINK_NAME"));
    putValue("ENABLE_UNLINK_NAME", resourceBundle.getString("ENABLE_UNLINK_NAME"));
    super.readBundleData();
  }
}
