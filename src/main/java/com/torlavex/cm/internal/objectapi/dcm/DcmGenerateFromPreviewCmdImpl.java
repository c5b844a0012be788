package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateFromPreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateOptions;
import com.torlavex.cm.objectapi.helper.DcmGeneratePreviewResults;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * This class implements DcmGenerateFromPreviewCmd.
 */
@Version("%full_filespec: DcmGenerateFromPreviewCmdImpl.java,J#2:java:BJ#1 %")
public class DcmGenerateFromPreviewCmdImpl extends StoppableProgressingMessagingCmd implements DcmGenerateFromPreviewCmd {
   /**
    * Instances are serializable. Changing this value breaks deserialization of instances written
    * with the old value.
    */
   public static final long serialVersionUID = 1L;

   private ClientSessionContext context;
   private final ServerSideExecutor serverSide;

   /**
    * The source of the database id, the transfer set name and the object list. It is kept by
    * reference and passed to the server call as is.
    */
   private DcmGeneratePreviewResults previewResults;

   /**
    * The optional parameters allowed by the command.
    */
   private static class OptionalParameters implements Serializable {
      public static final long serialVersionUID = 1L;

      // Instance variables
      private DcmGenerateOptionsImpl generateOptions;
      private Date lastGenerateTime;
      private boolean lastGenerateTimeIsSet;
   }

   private OptionalParameters optionals = new OptionalParameters();

   /**
    * Constructor for the Java side of the DCM Generate From Preview Cmd.
    * 
    * @param context
    *           client session context.
    * @param previewResults
    *           base the generate on these previewResults.
    * @param lastGenerateTime
    *           option time for lastGenerateTime.
    * @param isLastGenerateTimeSet
    *           flag indicating whether the option lastGenerateTime was set or not.
    * @param serverSide
    *           server side call runner.
    * @param remoteSessionLocator
    *           handle to the remoteSessionLocator.
    */
   public DcmGenerateFromPreviewCmdImpl(final ClientSessionContext context,
         final DcmGeneratePreviewResults previewResults, final Date lastGenerateTime, final boolean isLastGenerateTimeSet,
         final ServerSideExecutor serverSide, final RemoteSessionLocator remoteSessionLocator) {
      super(remoteSessionLocator);
      this.context = context;
      this.serverSide = serverSide;

      this.previewResults = previewResults;
      // The options start empty, so only setNoWait() or setTransfer() calls add entries.
      this.optionals.generateOptions = new DcmGenerateOptionsImpl();
      // The last generate time and its flag are fixed by the constructor. This command has no
      // setter to change them afterwards.
      this.optionals.lastGenerateTime = lastGenerateTime;
      this.optionals.lastGenerateTimeIsSet = isLastGenerateTimeSet;
   }

   /**
    * The method which will be executed on the server which calls into the JRFC function to execute the command.
    */
   private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
      /** The class is serialized as part of the server side execution */
      public static final long serialVersionUID = 1L;

      /** The client session context */
      final private ClientSessionContext context;

      /** Preview results the DCM generate is based on */
      final private DcmGeneratePreviewResults previewResults;

      /** Optional parameters for the DCM generate command */
      final private OptionalParameters optionals;

      /** The session identifier to use */
      final private SessionLocator.SessionId sessionId;

      /**
       * Holds previewResults and optionals by reference. All of them are serialized together when
       * the call is shipped to the server.
       */
      public ServerCall(ClientSessionContext context, DcmGeneratePreviewResults previewResults, OptionalParameters optionals,
            RemoteProgressListener progressListener, RemoteMessageListener messageListener,
            SessionLocator.SessionId sessionId) {
         super(progressListener, messageListener);
         this.context = context;
         this.previewResults = previewResults;
         this.optionals = optionals;
         this.sessionId = sessionId;
      }

      @Override
      public Object call(String tempFile, Integer overallOpChunk, Integer thisOpChunk)
            throws BusinessLogicException, ServerCommunicationException {
         // The positions must match api_dcm_generate_from_preview. The preview results sit third,
         // between the transfer set name and the option table.
         final RFC_Argument[] args = {
                 JrfcConverter.asAccString(previewResults.getDbid()),
                 JrfcConverter.asAccString(previewResults.getTransferSetName()),
                 JrfcConverter.asJPreviewResults(previewResults),
                 JrfcConverter.asJStrBooleanTbl(optionals.generateOptions.getChangedBooleanAttributes()),
                 JrfcConverter.asAccTime(optionals.lastGenerateTime),
                 Acc_Boolean.getBoolean(optionals.lastGenerateTimeIsSet),
                 JrfcConverter.asAccString(tempFile),
                 new Acc_Integer(overallOpChunk),
                 new Acc_Integer(thisOpChunk)
                 };

         // The call is cancellable and bound to sessionId, so a stop on this session can interrupt
         // it.
         AccentCaller.returnVoidCancellable(context, "api_dcm", "api_dcm_generate_from_preview", args, sessionId);
         return null;
      }
   } // end ServerCall

   /**
    * The function implementation that establishes how the command will execute on the server
    */
   @Override
   protected synchronized Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener,
         SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {

      // Invoke the call on the Server
      this.serverSide.runOnServer(new ServerCall(this.context, this.previewResults, this.optionals, progressListener,
            messageListener, sessionId));

      // The command produces no result object.
      return null;
   }

   /**
    * Executes the generate from preview command.
    */
   @Override
   public void execute() throws ServerCommunicationException, BusinessLogicException {
      // execute the generate from preview command
      executeTemplate();
   }

   /**
    * Sets the nowait flag on the generate command.
    * 
    * @param setNoWait
    *           option to set the nowait.
    * @return the generate options of this command.
    */
   @Override
   public DcmGenerateOptions setNoWait(boolean setNoWait) {
      // Returns the options object, not this command, so chaining continues on DcmGenerateOptions.
      return this.optionals.generateOptions.setNoWait(setNoWait);
   }

   /**
    * Set the transfer flag on the generate command.
    * 
    * @param autoTransfer
    *           option to set the transfer.
    * @return the generate options of this command.
    */
   @Override
   public DcmGenerateOptions setTransfer(boolean autoTransfer) {
      return this.optionals.generateOptions.setTransfer(autoTransfer);
   }

   /**
    * Get the list of CM/Synergy Objects which will be generated, as obtained from the preview list.
    */
   @Override
   public List<ControlledObject> getControlledObjects() {
      // Delegates to previewResults, so the list reflects whatever that object returns.
      return previewResults.getControlledObjects();
   }
}
