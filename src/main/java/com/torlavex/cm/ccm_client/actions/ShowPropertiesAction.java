/*
 * Opens property windows for configuration-management objects. actionPerformed builds items from
 * the current selection set, and performAction builds them from a caller's collection; either way
 * a ShowPropertiesWorker walks the items off the event thread. For each object, the worker checks
 * a static map from object to frame, all under the map's lock. It either brings an existing frame
 * back, skips an object whose frame is still being built, or reserves a placeholder and posts
 * creation of a type-specific property pane to the event thread. Change requests get no frame:
 * their URL is opened after a shared throttle delay. Frames leave the map through a shared window
 * listener, and refresh and conceal act on every frame the map holds.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.BaselinePropertyPane;
import com.torlavex.cm.ccm_client.panes.FolderPropertyPane;
import com.torlavex.cm.ccm_client.panes.FolderTemplatePropertyPane;
import com.torlavex.cm.ccm_client.panes.ObjectPropertyPane;
import com.torlavex.cm.ccm_client.panes.ProcessPropertyPane;
import com.torlavex.cm.ccm_client.panes.ProcessRulePropertyPane;
import com.torlavex.cm.ccm_client.panes.ProjectGroupingPropertyPane;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.panes.ReleasePropertyPane;
import com.torlavex.cm.ccm_client.panes.TaskPropertyPane;
import com.torlavex.cm.ccm_client.panes.TransferSetPropertyPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TransferSetPaneElements;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.tools.ChangeRequestTool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Action that shows the property frame for each selected object, reusing a frame already open for
 * the same object; it registers itself as a Refreshable so the pane manager can repaint or hide
 * all of those frames.
 */
@Version("%full_filespec: ShowPropertiesAction.java,112:java:J#1 %")
public class ShowPropertiesAction extends CcmAction implements Refreshable
{
	private static final long serialVersionUID = 1;

   /**
    * Pairs a requested object with the project it was selected in. actionPerformed fills the
    * project from the selection's "selectionProject" context, while performAction always passes
    * null; only versioned objects hand it on to their pane.
    */
   private static class ShowPropertiesItem
   {
      private final Object object;
      private final ClientProject parentProject;

      public ShowPropertiesItem(Object object, ClientProject parentProject)
      {
         this.object = object;
         this.parentProject = parentProject;
      }

      public Object getObject()
      {
         return object;
      }
      
      public ClientProject getParentProject()
      {
         return parentProject;
      }
   }

   /**
    * Background job that resolves each item to the object to show, claims or reuses its slot in
    * frameForObjectMap under the map's lock, and builds any new pane on the event thread.
    */
   private class ShowPropertiesWorker extends CcmSwingWorker<Void>
   {
      /**
       * Added to the frame's preferred height when sizing. For example, a pane that wants 200
       * pixels gets a frame preferred height of 350 (the floor in getPreferredHeight), so the
       * frame height is 380.
       */
      private static final int NONCLIENT_HEIGHT_ALLOWANCE = 30;
      private final Collection<ShowPropertiesItem> showPropertiesItems;
      // parameters to be used when an item is given as a
      // ShowPropertiesClientObjectWrapper instead of a ClientObject
      private String okButtonLabel;
   	/**
   	 * mode and messageToBeShown, like okButtonLabel, are reassigned at the top of each loop pass
   	 * in doInBackground. They are read later by showSomething and by the reuse runnable when those
   	 * run on the event thread.
   	 */
   	private int mode;
   	private String messageToBeShown;
      /** Show the objects on the work pane instead of in property frames. */
      private final boolean showOnWorkPane;

   	/**
   	 * Defaults to showing in property frames rather than on the work pane.
   	 */
   	ShowPropertiesWorker(Collection<? extends ShowPropertiesItem> showPropertiesItems,
	                        ErrorSupport errorSupport)
      {
         this(showPropertiesItems, errorSupport, false);
      }

   	ShowPropertiesWorker(Collection<? extends ShowPropertiesItem> showPropertiesItems,
	                        ErrorSupport errorSupport, boolean showOnWorkPane)
      {
         super(BusyIndicatorFactory.get(), errorSupport);
         this.showPropertiesItems = Factories.arrayList(showPropertiesItems);
         this.showOnWorkPane = showOnWorkPane;
      }

      /**
       * Reads a width preference as a decimal integer. A missing key or a non-numeric value such
       * as "wide" yields defaultWidth, and "640" yields 640; the value is not range-checked.
       */
      private int getWidth(final String key, final int defaultWidth)
      {
         int width = defaultWidth;
         
         String widthString = CcmClient.getPreference(key);
         if (widthString != null)
         {
            try
            {
               width = Integer.parseInt(widthString);
            }
            catch (NumberFormatException em)
            {
               width = defaultWidth;
            }
         }
         return width;
      }

      /**
       * Builds and shows one property pane on the event thread. On the work-pane path no frame is
       * made, and the placeholder that doInBackground reserved for the object is removed;
       * otherwise the object would count as under construction forever and later requests for it
       * would be skipped.
       */
      private void showSomething(final PropertyPane<?, ?> propertyPane, final String title)
      {
         GuiTools.assertEventDispatchThread();
         // On the work pane the object is shown in its work tab; no frame is made.
         if (showOnWorkPane)
         {
            try
            {
               ((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE)).showObject(propertyPane.getClientObject());
            }
            catch (PaneDoesNotExistException e)
            {
               getErrorSupport().reportError(e);
            }
            frameForObjectMap.remove(propertyPane.getClientObject());
            return;
         }
         // The OK label and mode from the current item are applied before build(). They are null
         // and 0 when the item was not wrapped.
         propertyPane.setOkButtonLabel(okButtonLabel);
         propertyPane.setMode(mode);
         propertyPane.build();
         
         ClientObject clientObject = propertyPane.getClientObject();
         // The label looked up for the title key becomes the frame's MessageFormat pattern, which
         // the frame fills with the object's display name.
         ClientObjectPropertyFrame frame = new ClientObjectPropertyFrame(clientObject, getErrorSupport(), propertyPane.getWidthUserPreferenceKey(), GuiTools.getLabel(title));
         frame.setContentPane(propertyPane);
         // The width comes from the preference stored under the pane's key, which the frame itself
         // rewrites whenever it is resized, so the next frame of that kind opens at the last width
         // the user chose.
         frame.setSize(getWidth(propertyPane.getWidthUserPreferenceKey(), propertyPane.getDefaultDialogWidth()),
                       frame.getPreferredHeight() + NONCLIENT_HEIGHT_ALLOWANCE);
         // The location is computed before the frame is put into the map; placeholders are skipped
         // when positions are collected, so this frame does not collide with its own slot.
         frame.setLocation(getNextAvailablePoint());  
         frame.show();
         propertyPane.listenToWindow(frame);
         if (messageToBeShown != null)
         {
         	propertyPane.getStatusLine().reportError(messageToBeShown);
         }
         
         // This replaces the underConstructionFrame placeholder with the real frame, so later
         // requests for the same object reuse this frame instead of skipping it.
         frameForObjectMap.put(clientObject, frame);
         // The shared listener drops the map entry when the window closes, so a later request
         // builds a fresh frame.
         frame.addWindowListener(removeFrameOnClose);
         
         try
         {
            // Adds an entry for the new frame to the pane manager's dialog menu; if that menu does
            // not exist, the error is reported and the frame stays open.
            DialogTitleMenuItem item = new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), propertyPane.getPaneId());
            CcmClient.getPaneManager().getDialogMenu().add(item);
         }
         catch (MenuDoesNotExistException e)
         {
            ShowPropertiesAction.this.errorSupport.reportError(e);
         }
      }
      
      /**
       * Versioned objects are the only type whose pane also receives the project they were
       * selected in, which may be null.
       */
      private void showVersionedObject(final ClientVersionedObject selected, final ClientProject parentProject)
      {
         GuiTools.assertEventDispatchThread();
         showSomething(new ObjectPropertyPane(selected, parentProject),
                        "PropertiesTitle");
      }

      private void showBaseline(final ClientBaseline selected)
      {
         GuiTools.assertEventDispatchThread();
         showSomething(new BaselinePropertyPane(selected),
                         "PropertiesTitle");
      }
      
      private void showFolder(final ClientFolder selected)
      {
         showSomething(new FolderPropertyPane(selected),
                         "FolderPropertiesTitle");
      }

      private void showFolderTemplate(final ClientFolderTemplate selected)
      {
         showSomething(new FolderTemplatePropertyPane(selected),
                         "FolderTemplatePropertiesTitle");
      }
      
      private void showProcessRule(final ClientProcessRule selected)
      {
         showSomething(new ProcessRulePropertyPane(selected),
                         "ProcessRulePropertiesTitle");
      }
      
      private void showProcess(final ClientProcess selected)
      {
         showSomething(new ProcessPropertyPane(selected),
         					"ProcessPropertiesTitle");
      }
      
      private void showTask(final ClientTask selected)
      {
         GuiTools.assertEventDispatchThread();
         showSomething(new TaskPropertyPane(selected),
                        "TaskPropertiesTitle");
      }

      private void showTransferSet(final ClientTransferSet selected)
      {
         showSomething(new TransferSetPropertyPane(selected),
                        "TransferSetPropertiesTitle");
      }
      
      /**
       * Release, baseline, project grouping and versioned-object panes share the generic or
       * type-specific title keys passed here; the pane is fully configured later in showSomething.
       */
      private void showRelease(final ClientRelease selected)
      {
         GuiTools.assertEventDispatchThread();
         ReleasePropertyPane pane = new ReleasePropertyPane(selected);
         
         showSomething(pane,
                        "ReleasePropertiesTitle");
      }
      
      private void showProjectGrouping(final ClientProjectGrouping selected)
      {
         GuiTools.assertEventDispatchThread();
         showSomething(new ProjectGroupingPropertyPane(selected),
                         "PropertiesTitle");
      }
      
      /**
       * Opens a change request in the browser, spacing successive opens at least the preferred
       * interval apart. The "ccm.crbrowserinterval" preference is in milliseconds and clamped to
       * 0..60000; a missing or non-numeric value keeps 5000. This method sleeps, so it is called
       * from the worker thread.
       */
      private void showChangeRequest(ClientChangeRequest selected)
      {
         String sleepIntervalString = CcmClient.getPreference("ccm.crbrowserinterval");
         long sleepInterval = 5000; // default
         if (sleepIntervalString != null)
         {
            try
            {
               sleepInterval = Integer.parseInt(sleepIntervalString);
               if (sleepInterval < 0)
                  sleepInterval = 0;
               else if (sleepInterval > 60000)
                  sleepInterval = 60000;
            }
            catch (NumberFormatException em)
            {
               // intentionally blank
            }
         }
         // Earliest time the next open may happen. For example, if the last open was at t=10000
         // with the 5000 default and now is 12000, diff is 3000 and the thread sleeps 3 seconds.
         // On the first call lastCRShowTime is 0, so diff is negative and there is no wait.
         long exitWait = lastCRShowTime + sleepInterval;
         long now = System.currentTimeMillis();
         long diff = exitWait - now;
         if (diff > 0)
         {
            try
            {
               // An interrupted sleep is not retried; the URL is opened straight away.
               Thread.sleep(diff);
            }
            catch (InterruptedException em)
            {
               // intentionally blank
            }
         }
         // Stamped after any sleep, so the interval runs from the actual time of this open.
         lastCRShowTime = System.currentTimeMillis();
         try
         {
            // Failures building or opening the URL are reported through the worker's error support
            // and not rethrown, so the remaining items are still processed.
            URL url = selected.getChangeRequest().getShowChangeRequestUrl(CcmClient.getContext());
            new ChangeRequestTool().openURL(url);
         }
         catch (CcmToolException e)
         {
            getErrorSupport().reportError(e);
         }
         catch (CcmException e)
         {
            getErrorSupport().reportError(e);
         }
      }
      
      /**
       * Processes items in order. A wrapped object, or a conflict wrapping an object, is first
       * reduced to the object to show; then one of four outcomes applies: reuse an existing frame,
       * skip one under construction, open a change request, or reserve a slot and post pane
       * creation.
       */
      @Override
      public Void doInBackground()
      {
         try
         {
            for (final ShowPropertiesItem showPropertiesItem : showPropertiesItems)
            {
               Object item = showPropertiesItem.getObject();
               // A wrapper carries the OK label, mode and status message for this one object; the
               // wrapped object itself is what gets shown.
               if (item instanceof ShowPropertiesClientObjectWrapper)
               {
               	ShowPropertiesClientObjectWrapper wrapperObject = (ShowPropertiesClientObjectWrapper)item;
               	item = wrapperObject.getClientObject();
               	okButtonLabel = wrapperObject.getOkButtonLabel();
               	mode = wrapperObject.getMode();
               	messageToBeShown = wrapperObject.getMessage();
               }
               else
               {
               	// Defaults are reset for unwrapped items, so settings from an earlier wrapped item
               	// do not carry over to this one.
               	okButtonLabel = null;
               	mode = 0;
               	messageToBeShown = null;
               }
               
               final Object selected;

               // For work-area and project conflicts, the properties shown are those of the object
               // in conflict, not of the conflict itself.
               if (item instanceof ClientWorkAreaConflict)
               {
                  selected = ((ClientWorkAreaConflict) item).getObjectInConflict();
               }
               else if (item instanceof ClientProjectConflict)
               {
                  selected = ((ClientProjectConflict) item).getObjectInConflict();
               }
               else
               {
                  selected = item;
               }
               
               JFrame display = null;
               // The lookup and the placeholder reservation happen under one lock. Two workers
               // asking for the same object therefore cannot both build a frame: the second sees
               // either the placeholder or the finished frame.
               synchronized (frameForObjectMap)
               {
                  display = frameForObjectMap.get(selected);
                  if (display != null)
                  {
                  	// Identity comparison with the shared sentinel frame; another worker has
                  	// reserved this object but has not built its frame yet.
                  	if (display == underConstructionFrame)
                  	{
                  		// still under construction
                  		continue;
                  	}
                  	
                     final JFrame propertiesFrame = display;
                     // For an existing frame, the current item's label, mode and message are
                     // reapplied on the event thread. A null message clears the status line, so an
                     // old error is not left showing. The frame is then made visible again, which
                     // also restores frames hidden by conceal.
                     SwingHelper.doUpdate(new Runnable()
                     {
                        @Override
                        public void run()
                        {
                           // Only frames for ClientObject keys hold a PropertyPane as content
                           // pane; in any other case the frame is just made visible.
                           PropertyPane<?,?> pane = selected instanceof ClientObject ? (PropertyPane<?, ?>) propertiesFrame.getContentPane() : null;
                           if (pane != null)
                           {
                              pane.setOkButtonLabel(okButtonLabel);
                              pane.setMode(mode);
                              if (messageToBeShown == null)
                              {
                              	pane.getStatusLine().statusLineClear();
                              }
                              else
                              {
                              	pane.getStatusLine().reportError(messageToBeShown);
                              }
                           }
                           propertiesFrame.setVisible(true);
                        }
                     });
                     
                     continue;
                  }
                  
                  if (selected instanceof ClientChangeRequest == false)
                  {
                     // change requests are opened in a browser,
                     // so they get no frame in the map
                     frameForObjectMap.put((ClientObject) selected, underConstructionFrame);
                  }
               }
               // The change request throttle may sleep, so it runs on this worker thread.
               if (selected instanceof ClientChangeRequest)
               {
                  showChangeRequest((ClientChangeRequest) selected);
                  continue;
               }
               
               // Pane creation runs on the event thread because the show methods assert it. An
               // object of a type not listed below makes the runnable throw
               // IllegalArgumentException.
               SwingHelper.doUpdate(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     if (selected instanceof ClientVersionedObject)
                     {
                        showVersionedObject((ClientVersionedObject) selected, showPropertiesItem.getParentProject());
                     }
                     else if (selected instanceof ClientBaseline)
                     {
                        showBaseline((ClientBaseline) selected);
                     }
                     else if (selected instanceof ClientTask)
                     {
                        showTask((ClientTask) selected);
                     }
                     else if (selected instanceof ClientRelease)
                     {
                        showRelease((ClientRelease) selected);
                     }
                     else if (selected instanceof ClientProjectGrouping)
                     {
                        showProjectGrouping((ClientProjectGrouping) selected);
                     }
                     else if (selected instanceof ClientFolder)
                     {
                        showFolder((ClientFolder) selected);
                     }
                     else if (selected instanceof ClientFolderTemplate)
                     {
                        showFolderTemplate((ClientFolderTemplate) selected);
                     }
                     else if (selected instanceof ClientProcessRule)
                     {
                        showProcessRule((ClientProcessRule) selected);
                     }
                     else if (selected instanceof ClientChangeRequest)
                     {
                        showChangeRequest((ClientChangeRequest) selected);
                     }
                     else if (selected instanceof ClientProcess)
                     {
                        showProcess((ClientProcess) selected);
                     }
                     else if (selected instanceof ClientTransferSet)
                     {
                        showTransferSet((ClientTransferSet) selected);
                     }
                     else
                     {
                        throw new IllegalArgumentException("Invalid type to show: " + selected.getClass().getName());
                     }
                  }
               });
            }
         }
         finally
         {
            // Stops the timer started by actionPerformed or performAction, even when the loop
            // throws.
            if (PerformanceMonitor.isEnabled())
            {
               PerformanceMonitor.stopTimer("SHOW_PROPERTIES");
            }
         }

         return null;
      }
   }
   
	/**
	 * Shared by every instance of the action and every worker. Each value is either a shown frame
	 * or the underConstructionFrame placeholder. Compound operations on the map, such as
	 * check-then-put and iteration, lock the map itself, because the synchronized wrapper only
	 * makes single calls atomic.
	 */
	private static final Map<ClientObject, JFrame> frameForObjectMap = Collections.synchronizedMap(
	                                                                     new HashMap<ClientObject, JFrame>());
   /**
    * One stateless listener instance is attached to every property frame.
    */
   private static final WindowListener removeFrameOnClose = new FrameRemover();
   /**
    * Sentinel value for reserved slots; it is compared by identity and never shown.
    */
   private static final JFrame underConstructionFrame = new JFrame();
   
   /**
    * Time in milliseconds of the last change-request open, shared by all workers of this action
    * instance. It starts at 0, so the first open does not wait.
    */
   private long lastCRShowTime;
   
	/**
	 * Registration lets the pane manager call refresh and conceal on this action.
	 */
	public ShowPropertiesAction()
	{
		CcmClient.getPaneManager().registerRefreshable(this);
	}
	
	/**
	 * Shows properties for the current selection set. Error listeners for the selection set are
	 * added, and selection-set status messages are cleared, before the worker starts; a missing
	 * pane during that clearing is only reported.
	 */
	@Override
   public void actionPerformed(ActionEvent e)
   {
	   if (PerformanceMonitor.isEnabled())
	   {
	      PerformanceMonitor.startTimer("SHOW_PROPERTIES");
	   }
	   
	   ErrorSupport errorSupport = new ErrorSupport();
      errorSupport.addErrorListener(CcmClient.getMessageManager());
      errorSupport.addSelectionSetErrorListeners();
      
      try
      {
         StatusLine.clearFromSelectionSet();
      }
      catch (PaneDoesNotExistException em)
      {
         errorSupport.reportError(em);
      }
      
      List<ShowPropertiesItem> showPropertiesItems = Factories.arrayList();
      for (CcmSelection ccmSelection :  CcmClient.getCcmSelectionSet())
      {
         Object selectedObject = ccmSelection.getObject();
         // The project the object was selected in, which is passed on for versioned objects.
         ClientProject selectionProject = (ClientProject) ccmSelection.getContext("selectionProject");
         showPropertiesItems.add(new ShowPropertiesItem(selectedObject, selectionProject));
      }
      
      new ShowPropertiesWorker(showPropertiesItems, errorSupport).execute();
   }

   /*
    * Shows the properties of each given object. An object may be wrapped in a
    * ShowPropertiesClientObjectWrapper to supply the OK button label, mode and
    * message used for its properties frame; if the frame already exists, these
    * are applied to it when it is shown again.
    */

	public void performAction(Collection<?> showObjects)
	{
	   // Defaults to property frames rather than the work pane.
	   performAction(showObjects, false);
	}

	/**
	 * @param showOnWorkPane true to show the objects on the work pane instead of in property frames
	 */
	public void performAction(Collection<?> showObjects, boolean showOnWorkPane)
	{
	   // Every element is validated before anything is shown, so a single unsupported element
	   // throws IllegalArgumentException and no worker starts. Items built here carry no parent
	   // project.
	   if (PerformanceMonitor.isEnabled())
	   {
	      PerformanceMonitor.startTimer("SHOW_PROPERTIES");
	   }
	   
	   ErrorSupport errorSupport = new ErrorSupport();
      errorSupport.addErrorListener(CcmClient.getMessageManager());
      
      List<ShowPropertiesItem> showPropertiesItems = Factories.arrayList();
      for (Object object : showObjects)
      {
         if ((object instanceof ClientCmObject)
         ||  (object instanceof ClientChangeRequest)
         ||  (object instanceof ShowPropertiesAction.ShowPropertiesClientObjectWrapper))
         {
            // These are expected possibilities for the type of object being passed.
         }
         else
         {
            throw new IllegalArgumentException("ShowPropertiesAction.performAction on  was given a collection whose contents where not solely ClientControlledObject, ClientChangeRequest or ShowPropertiesClientObjectWrapper instances.");
         }
         
         showPropertiesItems.add(new ShowPropertiesItem(object, null));
      }

      new ShowPropertiesWorker(showPropertiesItems, errorSupport, showOnWorkPane).execute();
	}
	
	public void performAction(ClientCmObject showObject,
										String okButtonLabel,
										int mode,
										String message)
	{
		// The wrapper carries the OK label, mode and message to the worker, which also applies
		// them to a frame that is already open for the object.
		performAction(Collections.singleton(new ShowPropertiesClientObjectWrapper(showObject, okButtonLabel, mode, message)));
	}

	/**
	 * As above; with showOnWorkPane the object is shown on the work pane instead of in a frame.
	 */
	public void performAction(ClientCmObject showObject,
										String okButtonLabel,
										int mode,
										String message,
										boolean showOnWorkPane)
	{
		performAction(Collections.singleton(new ShowPropertiesClientObjectWrapper(showObject, okButtonLabel, mode, message)), showOnWorkPane);
	}

	public void performAction(ClientCmObject showObject)
	{
		performAction(Collections.singleton(showObject));
	}

	public void performAction(ClientChangeRequest showChangeRequest)
	{
	   // A change request alone is routed through the collection form; the worker opens its URL
	   // instead of a frame.
	   Collection<ClientChangeRequest> coll = Collections.singleton(showChangeRequest);
	   performAction(coll);
	}
	
   /**
    * Returns the pane shown for the object, or null when no frame exists or the slot is still a
    * placeholder.
    */
   public PropertyPane<?, ?> getPropertyPane(ClientObject item)
   {
      JFrame frame;
      synchronized (frameForObjectMap)
      {
         frame = frameForObjectMap.get(item);
      }
      PropertyPane<?,?> pane = null;
      if ((frame != null) && (frame.equals(underConstructionFrame) == false))
      {
         pane = (PropertyPane<?, ?>) frame.getContentPane();
      }
      return pane;
   }
   
   /**
    * A window event only supplies the window, not the object key, so every entry whose frame
    * equals it is removed through the values view's iterator. Holding the map's lock during the
    * scan keeps other threads from changing it mid-iteration.
    */
   private static void removeFrameFromMap(Object window)
   {
      synchronized (frameForObjectMap)
      {
         // use Iterator.remove() method instead of Map.remove() method
         for (Iterator<JFrame> iterator = frameForObjectMap.values().iterator(); iterator.hasNext();)
         {
            JFrame frame = iterator.next();
            if (frame.equals(window))
               iterator.remove();
         }
      }
   }
   
   /**
    * Both window closing and window closed remove the entry; whichever runs second finds nothing
    * left to remove.
    */
   private static class FrameRemover extends WindowAdapter
   {
      @Override
      public void windowClosing(WindowEvent e)
      {
         removeFrameFromMap(e.getWindow());
      }
      
      @Override
      public void windowClosed(WindowEvent e)
      {
         removeFrameFromMap(e.getWindow());
      }
   }
   
   /**
    * Enabled only for a non-empty selection. Objects that can always be shown are passed over, and
    * the first one that cannot settles the result. For example, [task, transfer set] yields the
    * transfer-set availability check, [task, anything else] yields false, and all-showable objects
    * yield true. A selection whose properties pane already shows the selected object disables the
    * action at once.
    */
   @Override
   public boolean shouldBeEnabled()
   {
      boolean enabled = !CcmClient.getCcmSelectionSet().isEmpty();
      if (!enabled)
      {
         return false;
      }
      
      Iterator<CcmSelection> ccmSelections = CcmClient.getCcmSelectionSet().iterator();
      while (ccmSelections.hasNext())
      {
         CcmSelection currObject = ccmSelections.next();
         Object selected = currObject.getObject();
         // With no selectionPane context, MIN_VALUE matches neither the baseline nor the project
         // grouping property pane, so baselines and project groupings count as showable.
         int pane = currObject.getContextInt("selectionPane", Integer.MIN_VALUE);
         
         // disable properties if the selection listener is dummy & last pane
         // showed is the result of the current selection
         if ((currObject.getSelectionListener() instanceof EmptyListener) && 
             (selected == currObject.getContext("selectionPaneSubject")) &&
             (currObject.getContext("selectionPaneInstance") instanceof PropertyPane))
         {
            return false;
         }
         else if ((selected instanceof ClientVersionedObject)
                  || (selected instanceof ClientTask)
                  || (selected instanceof ClientChangeRequest)
                  || ((selected instanceof ClientWorkAreaConflict)
                      && (((ClientWorkAreaConflict) selected).getObjectInConflict() != null))
                  || ((selected instanceof ClientProjectConflict)
                      && (((ClientProjectConflict) selected).getObjectInConflict() != null))
                  || ((selected instanceof ClientBaseline)
                      && (pane != PaneManager.BASELINE_PROPERTY_PANE))
                  || ((selected instanceof ClientProjectGrouping)
                      && (pane != PaneManager.PROJECT_GROUPING_PROPERTY_PANE))
                  || (selected instanceof ClientFolder)
                  || (selected instanceof ClientRelease)
                  || (selected instanceof ClientFolderTemplate)
                  || (selected instanceof ClientProcessRule)
                  || (selected instanceof ClientProcess))
         {
            continue;
         }
         else if (selected instanceof ClientTransferSet)
         {
         	enabled = TransferSetPaneElements.isTransferSetPropertiesAvailable();
         }
         else
         {
            enabled = false;
         }
         
         // the first selected object that is not always showable decides
         break;
      }
      
      return enabled;
   }
   
   /**
    * Chooses where a new property frame goes, cascading from the top-left corner. The origin is
    * used when it is free; otherwise the point steps diagonally by 20 pixels until it hits an
    * unused location. For example, with frames at (0,0) and (20,20) the result is (40,40).
    */
   private static Point getNextAvailablePoint()
   {
      
      Point point = new Point(0,0);
      if (frameForObjectMap.isEmpty())
      {
         return point;
      }
      
      List<Point> locations = new ArrayList<Point>();
      boolean foundEqualPoint = false;
      synchronized (frameForObjectMap)
      {
      // Locations are collected under the map's lock because other threads may add or remove
      // frames.
      for (JFrame currFrame : frameForObjectMap.values())
      {
      	// The placeholder is never shown and has no meaningful location.
      	if (currFrame == underConstructionFrame)
      	{
      		continue;
      	}
        
         Point location = currFrame.getLocation();
         if (location.equals(point))
         {
            foundEqualPoint = true;
         }
         locations.add(location);
      }
      }

      int numberOffsetsThatHaveBeenTried = 0;
      int column = 0;
      int offset = 20;
      int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
      
      outer:
      while (foundEqualPoint)
      {
         // for now just shifting down to the right. 
         // could shift up to the right too
         point = new Point((int) point.getX() + offset, (int) point.getY() + offset);
         
         // The point starts a new column at (column*20, 0) once more steps have been tried than
         // there are frames, or when the next step would reach the bottom of the screen. For
         // example, with a 600-pixel screen, a point at y=580 moves to (20,0).
         if ((numberOffsetsThatHaveBeenTried++ > locations.size())
            || ((int) point.getY() + offset >= screenHeight))
         {
            point = new Point(++column * offset, 0);
            numberOffsetsThatHaveBeenTried = 0;
         }
            
         for (Point locationsPoint : locations)
         {
            if ((point.equals(locationsPoint)))
            {
               continue outer;
            }
         }

         foundEqualPoint = false;
      }
      return point;
   }
   
   /**
    * Carries one object together with the OK button label, mode and status message to use for its
    * property pane.
    */
   public static class ShowPropertiesClientObjectWrapper
   {
   	private final ClientObject clientObject;
   	private final String okButtonLabel;
   	private final int mode;
   	private final String message;
   	public ShowPropertiesClientObjectWrapper(ClientObject clientObject,
   	                                         String okButtonLabel,
   	                                         int mode,
   	                                         String message)
   	{
   		this.clientObject = clientObject;
   		this.okButtonLabel = okButtonLabel;
   		this.mode = mode;
   		this.message = message;
   	}

   	public ClientObject getClientObject()
   	{
   		return clientObject;
   	}
   	
   	public String getOkButtonLabel()
   	{
   		return okButtonLabel;
   	}
   	
   	public int getMode()
   	{
   		return mode;
   	}
   	
   	public String getMessage()
   	{
   		return message;
   	}
   }

	/**
	 * Repaints every frame held in the map; runs on the event thread.
	 */
	@Override
	public void refresh()
	{
	   GuiTools.assertEventDispatchThread();
      synchronized (frameForObjectMap)
      {
   	   for (JFrame currFrame : frameForObjectMap.values())
   	   {
   	      currFrame.paintAll(currFrame.getGraphics());
   	   }
      }
	}

	/**
	 * Hides the frames but leaves them in the map, so a later request for the same object finds
	 * the frame and makes it visible again.
	 */
	@Override
	public void conceal()
   {
      GuiTools.assertEventDispatchThread();
      synchronized (frameForObjectMap)
      {
         for (JFrame currFrame : frameForObjectMap.values())
         {
            currFrame.setVisible(false);
         }
      }
   }

   /**
    * Base frame that fills its title from a MessageFormat pattern and writes its width to the
    * given preference key on every resize. getWidth reads that key back when the next frame of the
    * same kind is sized.
    */
   private static abstract class PropertyFrame extends CcmFrame
   {
      private final ErrorSupport errorSupport;
      private final MessageFormat titleFormatter;

      public abstract String[] getTitleFormatArguments() throws CcmException;
      
      public PropertyFrame(ErrorSupport errorSupport, final String widthUserPreferenceKey,
                              String titleFormat)
      {
         this.errorSupport = errorSupport;
         titleFormatter = new MessageFormat(titleFormat);
         addComponentListener(new ComponentAdapter()
         {
            @Override
            public void componentResized(ComponentEvent e)
            {
               int width = getWidth();
               CcmClient.setPreference(widthUserPreferenceKey, Integer.toString(width), null);
            }
         });
      }
      
      /**
       * Preferred height with a floor of 350 pixels.
       */
      public int getPreferredHeight()
      {
         return Math.max(350, (int) getPreferredSize().getHeight());
      }

      /**
       * Resets the iconified state before showing, so a minimized frame comes back restored.
       */
      @Override
      public void show()
      {
         setState(NORMAL);
         super.show();
      }
      
      /**
       * Recomputes the title from subclass arguments and fires a "WindowTitleProperty" change with
       * the old and new values. A failure fetching the arguments is reported and leaves the title
       * unchanged.
       */
      public void setTitle()
      {
         try
         {
            String[] args = getTitleFormatArguments();
            String oldTitle = getTitle();
            String newTitle = titleFormatter.format(args);
            setTitle(newTitle);
            firePropertyChange("WindowTitleProperty", oldTitle, newTitle);
         }
         catch (CcmException e)
         {
            errorSupport.reportError(e);
         }
      }
   }

   /**
    * Property frame tied to one client object. The constructor registers it as a user of the
    * object and as an event listener for it, and cleanupFrame undoes all three registrations.
    */
   private static class ClientObjectPropertyFrame extends PropertyFrame
                                                  implements ClientObjectEventListener
   {
      private static final long serialVersionUID = 1;
      private final ClientObject clientObject;
      
      public ClientObjectPropertyFrame(ClientObject clientObject,
                                 ErrorSupport errorSupport,
                                 final String widthUserPreferenceKey,
                                 String titleFormat)
      {
         super(errorSupport, widthUserPreferenceKey, titleFormat);
         this.clientObject = clientObject;
         // The title is set here rather than in the base constructor, because the arguments read
         // clientObject, which is only assigned after super() returns.
         setTitle();
         
         // make sure the frame gets torn down when the object goes away
         this.clientObject.addObjectUser(this);
         CcmClient.getEventHandler().addClientObjectEventListener(this);
         CcmClient.getEventHandler().addObjectToListener(this, this.clientObject);
      }

      @Override
      public String[] getTitleFormatArguments() throws CcmException
      {
         return new String[] {clientObject.getDisplayName()};
      }
       
      @Override
      protected void cleanupFrame()
      {
         super.cleanupFrame();
         clientObject.removeObjectUser(this);
         CcmClient.getEventHandler().removeClientObjectEventListener(this);
         CcmClient.getEventHandler().removeObjectFromListener(this, clientObject);
      }

      /**
       * Ignores events for objects this frame is not registered for. A display-name change
       * retitles the frame and stops processing the rest of the batch; a delete event disposes the
       * frame.
       */
      @Override
      public void reportEvents(Collection<CcmObjectEvent> events)
      {
         for (CcmObjectEvent event: events)
         {
            if (CcmClient.getEventHandler().isObjectListener(event.getObjectID(), this) == false)
            {
               continue;
            }

            if (event.isChangeEvent())
            {
               if (EventUtilities.hasAttributeChanged(event,
                                       "displayname"))
               {
                  setTitle();
                  return;
               }
            }
            else if (event.isDeleteEvent())
            {
               // clean up this frame if the object it shows is deleted
               dispose();
            }
         }
      }

      /**
       * Required by the listener interface; this frame reacts only through reportEvents.
       */
      @Override
      public void updateData(CcmObjectEvent event) throws ServerResourceException
      {
         // nothing to do here
      }
   }
}
