/*
 * Keeps a set of ErrorListeners and sends errors and messages to them on the Swing event thread.
 * reportError and showMessage first move to the event thread. They then either fire an event
 * through the listener support or, when no listener is registered, fall back to ClientErrorUtil
 * for errors and to the message manager for messages. Each handler unpacks the payload from the
 * event source and calls a visual listener later through invokeLater, and a non-visual one at
 * once.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.io.Serializable;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.SwingUtilities;

/**
 * Utility class for registering {@link ErrorListener} (s) and disseminating errors
 * to those listeners.
 */
@Version("%full_filespec: ErrorSupport.java,21:java:J#1 %")
public final class ErrorSupport implements Serializable {
   private static final long serialVersionUID = 1L;

   /**
    * Both handlers share one listener store, so each registered listener receives both errors and
    * messages.
    */
   private final WeakReferenceEventListenerSupport errorWRELS = new WeakReferenceEventListenerSupport();

   /**
    * The CcmException travels as the EventObject source; visual listeners are called in a later
    * event-thread task, so they run after the current dispatch ends.
    */
   private final WeakReferenceEventListenerSupport.EventHandler reportErrorEventHandler = new WeakReferenceEventListenerSupport.EventHandler(errorWRELS) {
      public void sendEvent(EventListener listener, EventObject event) {
         final ErrorListener visualListener = (ErrorListener) listener;
         final CcmException ccmException = (CcmException) event.getSource();
         if (visualListener.isVisual()) {
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  visualListener.reportError(ccmException);
               }
            });
         } else {
            visualListener.reportError(ccmException);
         }
      }
   };

   private final WeakReferenceEventListenerSupport.EventHandler showErrorMessageEventHandler = new WeakReferenceEventListenerSupport.EventHandler(errorWRELS) {
      public void sendEvent(EventListener listener, EventObject event) {
         final ErrorListener visualListener = (ErrorListener) listener;
         final String message = (String) event.getSource();
         if (visualListener.isVisual()) {
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  visualListener.showMessage(message);
               }
            });
         } else {
            visualListener.showMessage(message);
         }
      }
   };

   public void addErrorListener(ErrorListener l) {
      errorWRELS.addListener(l);
   }

   public void addErrorListeners(Collection<? extends ErrorListener> c) {
      for (ErrorListener errorListener : c) {
         errorWRELS.addListener(errorListener);
      }
   }

   /**
    * A failure while collecting the selection panes' listeners is itself sent through reportError,
    * reaching whichever listeners are already registered.
    */
   public void addSelectionSetErrorListeners() {
      try {
         addErrorListeners((ClientErrorUtil.getErrorListenersForSelectionSet()));
      } catch (CcmException e) {
         reportError(e);
      }
   }

   public void removeErrorListener(ErrorListener l) {
      errorWRELS.removeListener(l);
   }

   public void removeErrorListeners(Collection<? extends ErrorListener> c) {
      for (ErrorListener errorListener : c) {
         errorWRELS.removeListener(errorListener);
      }
   }

   /**
    * Report the error on the event thread
    */
   private void reportErrorOnEventThread(CcmException ex) {
      // With no listeners, the error goes to ClientErrorUtil, which prints it to standard error.
      if (errorWRELS.hasListeners()) {
         reportErrorEventHandler.fireEvent(new EventObject(ex));
      } else
         ClientErrorUtil.reportError(ex);
   }

   /**
    * Reports the error to the listeners, switching to the event thread if needed.
    */
   public void reportError(final CcmException ex) {
      // Off the event thread the call is posted, so it returns before any listener has run.
      if (SwingUtilities.isEventDispatchThread()) {
         reportErrorOnEventThread(ex);
      } else
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               reportErrorOnEventThread(ex);
            }
         });
   }

   /**
    * Display the message on the event thread
    */
   private void showMessageOnEventThread(String message) {
      // Without listeners, the text goes to the client's message manager instead.
      if (errorWRELS.hasListeners()) {
         showErrorMessageEventHandler.fireEvent(new EventObject(message));
      } else
         CcmClient.getMessageManager().writeMessage(message);
   }

   /**
    * Shows the message to the listeners, switching to the event thread if needed.
    */
   public void showMessage(final String message) {
      if (SwingUtilities.isEventDispatchThread()) {
         showMessageOnEventThread(message);
      } else
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               showMessageOnEventThread(message);
            }
         });
   }

   /**
    * Only listeners that are StatusLine instances are cleared; other listeners are skipped.
    */
   public void clearStatusLines() {
      for (EventListener l : errorWRELS.getListeners()) {
         if (l instanceof StatusLine) {
            ((StatusLine) l).statusLineClear();
         }
      }
   }
}
