/*
 * Provides an action that links two selected versioned objects. `shouldBeEnabled` passes the
 * current two-item selection through a chain of checks: same pane, same pane instance, no projects
 * or releases, not already related, both versioned, and finally `canAddLink`. Only if all pass is
 * the action enabled. `actionPerformed` reads the selection again and calls `addLink` on a
 * background worker, then reports an activity message built from display names, or from object IDs
 * if those fail. The two static helpers are also used by `AddRemoveLinkAction`.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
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
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: AddLinkAction.java,2:java:J#1 %")
public class AddLinkAction extends CcmAction {
  public AddLinkAction() {
    super();
  }

  @Override
  public boolean shouldBeEnabled() {
    CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    // Exactly two selections are required; the two `it.next()` calls below depend on this and
    // would throw `NoSuchElementException` with fewer.
    if (ccmSelectionSet.size() != 2)
      return false;

    // The iteration order of this copy decides which object becomes the link source in
    // `actionPerformed`.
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
    if (objectsAreProjectsOrReleases(selection, selection2))
      return false;

    // Objects already related in either recorded direction are rejected; this check reads only the
    // selection history context, not the server.
    if (linkBetweenObjects(selection, selection2))
      return false;

    // Only versioned objects can be linked; any other type disables the action.
    if (!(selection.getObject() instanceof ClientVersionedObject) || !(selection2.getObject() instanceof ClientVersionedObject))
      return false;

    ClientVersionedObject clientVO = (ClientVersionedObject) selection.getObject();
    ClientVersionedObject clientVO2 = (ClientVersionedObject) selection2.getObject();

    // If `canAddLink` throws, the error is shown and control falls through to `return false`, so
    // the action stays disabled.
    try {
      if (clientVO.canAddLink(clientVO2)) {
        return true;
      }
    } catch (CcmException ex1) {
      ClientErrorUtil.showErrorSomewhere(ex1);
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

    // Returns silently unless both objects are versioned, which guards the casts below.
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

    // `doInBackground` makes the link call. `updateInterface` posts the activity report. Errors
    // thrown from the worker go to the message manager and the selection set listeners registered
    // above.
    new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errorSupport) {
      @Override
      public Void doInBackground() throws CcmException {
        // The first selected object is the link source and the second is the target.
        firstObject.getControlledObject().addLink(CcmClient.getContext(),
            secondObject.getControlledObject());
        return null;
      }

      @Override
      public void updateInterface() {
        ActivitySupport bear = CcmClient.getActivitySupport();
        ResourceBundle bundle =
            CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);
        String link = "CreatedLink";
        // `getDisplayName` may throw `CcmException`; the catch fills the same "CreatedLink"
        // pattern with numeric object IDs instead, so a report is fired either way.
        try {
          String srcDisplayName = firstObject.getDisplayName();
          String destDisplayName = secondObject.getDisplayName();
          String message;
          message = MessageFormat.format(bundle.getString(link), srcDisplayName, destDisplayName);
          bear.fireActivityReport(message, AddLinkAction.this);

        } catch (final CcmException ex1) {
          String message;
          Integer firstObjectID = Integer.valueOf(firstObject.getObjectID());
          Integer secondObjectID = Integer.valueOf(secondObject.getObjectID());
          message = MessageFormat.format(bundle.getString(link), firstObjectID, secondObjectID);
          bear.fireActivityReport(message, AddLinkAction.this);
        }
      }
    }.execute();
  }

  /**
   * Helper method to determine if the 2 objects should not be able to be Linked.
   * <p>
   * Note: This method does not check whether the objects are linked.
   * @return boolean true if any of the objects is a ClientProject or ClientRelease
   */
  public static boolean objectsAreProjectsOrReleases(CcmSelection selection, CcmSelection selection2) {
    // The casts assume both selections hold a `ClientObject`; any other type raises
    // `ClassCastException` here.
    ClientObject clientObject = (ClientObject) selection.getObject();
    ClientObject clientObject2 = (ClientObject) selection2.getObject();
    if (clientObject instanceof ClientProject || clientObject instanceof ClientRelease
        || clientObject2 instanceof ClientProject || clientObject2 instanceof ClientRelease) {
      return true;
    }
    return false;
  }

  /**
   * Helper method that determines whether a link is between the 2 objects.
   * @param selection CcmSelection
   * @param selection2 CcmSelection
   * @return boolean true the objects are Linked, false otherwise
   */
  @SuppressWarnings("unchecked")
  public static boolean linkBetweenObjects(CcmSelection selection, CcmSelection selection2) {
    // Looks up the second object's ID in the first selection's "selectionHistoryChildren" list,
    // then in its "selectionHistoryParents" list, and skips whichever list is null. For example,
    // children [12, 40] and a second ID of 40 returns true at once. Only the first selection's
    // context is consulted, so the result can differ if the two selections are swapped.
    ClientObject clientObject2 = ((ClientObject) selection2.getObject());
    List<Integer> listOfRelObjs = null;
    Integer obId2 = clientObject2.getObjectID();

    listOfRelObjs =
        (List<Integer>) selection.getContext("selectionHistoryChildren");
    if (listOfRelObjs != null) {
      // `checkedListCast` checks that the elements are Integers; `equals` compares values, so
      // boxed IDs match even when they are distinct objects.
      Iterator<Integer> obs = GenericsUtils.checkedListCast(Integer.class, listOfRelObjs).iterator();
      while (obs.hasNext()) {
        Integer id = obs.next();
        if (id.equals(obId2))
          return true;
      }
    }

    listOfRelObjs =
        (List<Integer>) selection.getContext("selectionHistoryParents");
    if (listOfRelObjs != null) {
      Iterator<Integer> obs = GenericsUtils.checkedListCast(Integer.class, listOfRelObjs).iterator();
      while (obs.hasNext()) {
        Integer id = obs.next();
        if (id.equals(obId2))
          return true;
      }
    }
    return false;
  }
}
