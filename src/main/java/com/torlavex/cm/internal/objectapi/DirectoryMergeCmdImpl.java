/*
 * Merges two directories on the server and returns the merged directory. The chained setters write
 * the optional task, comment, bind project and returned attributes into one OptionalParameters
 * holder. execute casts the result of the inherited command template. executeImpl wraps the
 * context, both directories, that holder and a message listener in a ServerCall and passes it to
 * the server-side executor. ServerCall.call sends one Api_mergeContainers request and turns the
 * reply into a directory or an exception, so setters must be called before the call runs.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.command.MessagingCmd;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.DirectoryMergeCmd;
import com.torlavex.cm.objectapi.exception.MergeConflictException;
import com.torlavex.cm.objectapi.exception.MergeSucceededButConflictsException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: DirectoryMergeCmdImpl.java,2:java:BJ#1 %")
public class DirectoryMergeCmdImpl extends MessagingCmd implements
      DirectoryMergeCmd
{

   public static final long serialVersionUID = 1L;

   /**
    * Groups the optional settings so that one object can be handed to ServerCall. It is
    * Serializable, so it can travel with the call if that call is serialized. Every field except
    * attributeNames stays null until its setter is used.
    */
   private static class OptionalParameters implements Serializable
   {
      public static final long serialVersionUID = 1L;
      private String comment;
      private Collection<String> attributeNames;
      private @com.torlavex.cm.annotations.SuppressWarnings
      Task task;
      private @com.torlavex.cm.annotations.SuppressWarnings
      Project projectForBind;

      private OptionalParameters()
      {
         // Defaults to an empty list, so attribute normalization gets a non-null collection unless
         // setReturnAttributes is given null.
         attributeNames = Collections.emptyList();
      }
   }

   private OptionalParameters optionals;
   private ClientSessionContext context;
   private @com.torlavex.cm.annotations.SuppressWarnings
   Directory leftDirectory;
   private @com.torlavex.cm.annotations.SuppressWarnings
   Directory rightDirectory;
   private @com.torlavex.cm.annotations.SuppressWarnings
   final ServerSideExecutor serverSide;

   public DirectoryMergeCmdImpl(ClientSessionContext ctx,
         Directory leftDirectory,
         Directory rightDirectory,
         ServerSideExecutor serverSide)
   {
      this.optionals = new OptionalParameters();
      this.context = ctx;
      this.serverSide = serverSide;
      this.leftDirectory = leftDirectory;
      this.rightDirectory = rightDirectory;
   }

   /**
    * Holds everything the server request needs. It keeps a reference to the command's
    * OptionalParameters, not a copy, so it sees the values as they are when call runs.
    */
   private static class ServerCall extends ServerOnlyCallable.WithMessages
   {
      public static final long serialVersionUID = 1L;
      private final ClientSessionContext context;
      private final OptionalParameters optionals;
      private @com.torlavex.cm.annotations.SuppressWarnings
      Directory leftDirectory;
      private @com.torlavex.cm.annotations.SuppressWarnings
      Directory rightDirectory;

      public ServerCall(ClientSessionContext ctx,
            Directory left, Directory right,
            OptionalParameters optionals,
            RemoteMessageListener msgListener)
      {
         super(msgListener);
         this.context = ctx;
         this.leftDirectory = left;
         this.rightDirectory = right;
         this.optionals = optionals;
      }

      @Override
      public Object call(String mergeMode, Integer flags)
            throws BusinessLogicException,
            ServerCommunicationException
      {
         // Normalized once and used both as a request argument and to decode the reply, in the
         // success path and the conflict path alike.
         List<String> atts = AccentCaller.getNormalizedAttributesWithType(optionals.attributeNames);

         // The server function reads these eight arguments by position, so their order must not
         // change: left, right, bind project, task, comment, attribute names, merge mode, flags.
         RFC_Argument[] input = new RFC_Argument[] {
               JrfcConverter.asCv(leftDirectory),
               JrfcConverter.asCv(rightDirectory),
               JrfcConverter.asCv(optionals.projectForBind),
               JrfcConverter.asCv(optionals.task),
               JrfcConverter.asAccString(optionals.comment),
               JrfcConverter.asAccStringArray(atts),
               JrfcConverter.asAccString(mergeMode),
               new Acc_Integer(flags)
         };

         // The reply carries the operation status, an error stack and the merged object, which the
         // steps below inspect and convert.
         JApiCvMsg ret = SimpleAccentCaller.call(context,
               "apidir", "Api_mergeContainers",
               input,
               JApiCvMsg.RFC_TYPE);

         Object retObj;
         try
         {
            // Turns the reply status and error stack into exceptions, following
            // DefaultMessageHandler's rules, before any result is built; a merge conflict surfaces
            // here as MergeConflictException.
            DefaultMessageHandler.strictHandleMessages(
                  context,
                  ret.getOperationSuccess(),
                  ret.getErrorStack().getContents());
            retObj = JrfcConverter.asControlledObject(
                  context, ret, atts);
         }
         catch (MergeConflictException e)
         {
            // the merge result still exists; hand it back with the conflicts
            VersionedObject mergedDirectory = (VersionedObject)JrfcConverter
                  .asControlledObject(context, ret, atts);
            // Callers get the merged directory inside this exception, together with the conflict's
            // top error and the original exception as its cause.
            throw new MergeSucceededButConflictsException(
                  e.getTopError(), e, mergedDirectory);
         }
         return retObj;
      }
   }

   @Override
   protected Object executeImpl(RemoteMessageListener checkoutMessages)
         throws BusinessLogicException,
         ServerCommunicationException,
         RemoteException
   {
      // A new ServerCall is built on every execution, so each run picks up the current optional
      // values.
      ServerCall serverCall = new ServerCall(context,
            leftDirectory,
            rightDirectory,
            optionals,
            checkoutMessages);
      return serverSide.callOnServer(serverCall);
   }

   @Override
   public @com.torlavex.cm.annotations.SuppressWarnings("unchecked")
   Directory execute()
         throws BusinessLogicException,
         ServerCommunicationException
   {
      // Class.cast returns null for a null result and throws ClassCastException if the template
      // result is not a Directory.
      return Directory.class.cast(executeTemplate());
   }

   @Override
   public DirectoryMergeCmd setTask(Task task)
   {
      optionals.task = task;
      return this;
   }

   @Override
   public DirectoryMergeCmd setComment(String comment)
   {
      optionals.comment = comment;
      return this;
   }

   @Override
   public DirectoryMergeCmd setProjectForBind(Project projectForBind)
   {
      optionals.projectForBind = projectForBind;
      return this;
   }

   @Override
   public DirectoryMergeCmd
   setReturnAttributes(Collection<String> attributeNames)
   {
      // The collection is stored as given, with no copy, and is read only when the server call
      // runs.
      optionals.attributeNames = attributeNames;
      return this;
   }
}
