/*
 * Carries the result of a task-grouping operation in six fields: a success flag, and tables of
 * added tasks, saved tasks and tasks on top of the baseline, each with time. It also holds an
 * array of removed tasks and a JStrIntTbl error stack. RFC_TYPE is built from COMPOSITE_TYPES and
 * SEED. The seed's createfromRFC fills a new instance via readfromRFC. writetoRFC and readfromRFC
 * rely on the same six-position order. Three positions share one type, so the order is the only
 * thing that tells those tables apart.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiProjectGroupingTasksInfoMsg.java,4:java:BJ#1 %")
public class JApiProjectGroupingTasksInfoMsg extends Acc_Composite implements RfcConstructor<JApiProjectGroupingTasksInfoMsg>
{
   /**
    * Declared ahead of RFC_TYPE because static initializers run top to bottom, and createCompType
    * needs this seed to be non-null.
    */
   public static final RfcConstructor<JApiProjectGroupingTasksInfoMsg> SEED = new JApiProjectGroupingTasksInfoMsg();

   /**
    * Positions 1, 2 and 4 all use AccTaskInfoTable.RFC_TYPE, and only position 3
    * (JCvWithAttributesArray) differs. The added, saved and on-top-of-baseline tables are
    * therefore distinguished purely by position.
    */
   private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(),
                                                        AccTaskInfoTable.RFC_TYPE,
                                                        AccTaskInfoTable.RFC_TYPE,
                                                        JCvWithAttributesArray.RFC_TYPE,
                                                        AccTaskInfoTable.RFC_TYPE,
                                                        JStrIntTbl.RFC_TYPE
                                                       };

   public static final RFCType<JApiProjectGroupingTasksInfoMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

   private Acc_Boolean operation;
   private AccTaskInfoTable addedTasksWithTime;
   private AccTaskInfoTable savedTasksWithTime;
   private JCvWithAttributesArray removedTasks;
   private AccTaskInfoTable tasksOnTopOfBaselineWithTime;
   private JStrIntTbl errorStack;

   /**
    * Leaves all six fields null. It is used by SEED, createfromRFC and getUninitializedValue
    * before readfromRFC fills them.
    */
   private JApiProjectGroupingTasksInfoMsg()
   {
      // Empty constructor for internal use only
   }

   public JApiProjectGroupingTasksInfoMsg(Acc_Boolean operation, AccTaskInfoTable addedTasksWithTime,
                                          AccTaskInfoTable savedTasksWithTime, JCvWithAttributesArray removedTasks,
                                          AccTaskInfoTable tasksOnTopOfBaselineWithTime, JStrIntTbl errorStack)
   {
      this.operation = operation;
      this.addedTasksWithTime = addedTasksWithTime;
      this.savedTasksWithTime = savedTasksWithTime;
      this.removedTasks = removedTasks;
      this.tasksOnTopOfBaselineWithTime = tasksOnTopOfBaselineWithTime;
      this.errorStack = errorStack;
   }

   @Override
   public RFCType<JApiProjectGroupingTasksInfoMsg> getType()
   {
      return RFC_TYPE;
   }

   @Override
   public void writetoRFC(OutputStream output) throws CcmIOException
   {
      // The arguments follow COMPOSITE_TYPES: added, saved, removed, then on top of baseline.
      // Swapping two AccTaskInfoTable fields here would still produce a valid stream, but the
      // reader would assign the tables to the wrong fields.
      write(output, operation, addedTasksWithTime, savedTasksWithTime, removedTasks, tasksOnTopOfBaselineWithTime,
            errorStack);
   }

   public void readfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // Seeds and indexes mirror writetoRFC. Because indexes 1, 2 and 4 hold the same type, a
      // misordered index passes every cast and silently swaps the tables. A ClassCastException
      // appears only if index 3 is involved.
      Acc_Object[] readRFC = read(input, Acc_Boolean.SEED, AccTaskInfoTable.SEED, AccTaskInfoTable.SEED,
                                     JCvWithAttributesArray.SEED, AccTaskInfoTable.SEED, JStrIntTbl.SEED);
      operation = (Acc_Boolean)readRFC[0];
      addedTasksWithTime = (AccTaskInfoTable)readRFC[1];
      savedTasksWithTime = (AccTaskInfoTable)readRFC[2];
      removedTasks = (JCvWithAttributesArray)readRFC[3];
      tasksOnTopOfBaselineWithTime = (AccTaskInfoTable)readRFC[4];
      errorStack = (JStrIntTbl)readRFC[5];
   }

   @Override
   public JApiProjectGroupingTasksInfoMsg createfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // Each call returns a separate instance, so SEED is never filled from the stream.
      JApiProjectGroupingTasksInfoMsg result = new JApiProjectGroupingTasksInfoMsg();
      result.readfromRFC(input);

      return result;
   }

   @Override
   public Class<JApiProjectGroupingTasksInfoMsg> getTargetClass()
   {
      return JApiProjectGroupingTasksInfoMsg.class;
   }

   @Override
   public JApiProjectGroupingTasksInfoMsg getUninitializedValue()
   {
      return new JApiProjectGroupingTasksInfoMsg();
   }

   public boolean getOperationSuccess()
   {
      // Unwraps the flag set by the public constructor or by readfromRFC.
      return operation.getValue();
   }

   public AccTaskInfoTable getAddedTasksWithTime()
   {
      return addedTasksWithTime;
   }

   public AccTaskInfoTable getSavedTasksWithTime()
   {
      return savedTasksWithTime;
   }

   public JCvWithAttributesArray getRemovedTasks()
   {
      return removedTasks;
   }

   public AccTaskInfoTable getTasksOnTopOfBaselineWithTime()
   {
      return tasksOnTopOfBaselineWithTime;
   }

   public JStrIntTbl getErrorStack()
   {
      return errorStack;
   }
}
