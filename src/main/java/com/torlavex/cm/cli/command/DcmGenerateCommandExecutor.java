/*
 * Runs a DCM generate for one target database definition and one transfer set, both read from the
 * validated values of their options. The generate command is first given the transfer and wait
 * flags and an optional since-last-generated time. Then the transfer set's email address and the
 * target's automatic receive setting may be changed through their own modify commands, which
 * execute at once, before the generate runs. Message and progress listeners are attached, and the
 * command is registered as stoppable only while it executes. A CcmException is reported through
 * the parsed command, while an invalid dcm_last_generated value escapes as FailedCommandException.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DCM generate command.
 */
@Version("%full_filespec: DcmGenerateCommandExecutor.java,5:java:UJ#1 %")
class DcmGenerateCommandExecutor implements CommandExecutor
{
    /** {@inheritDoc} */
    @Override
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        try
        {
            final ClientSessionContext clientSessionContext = command.getClientSessionContext();
            // Reads element 0 of the first parsed value of dcm_dbid with no size checks, so the
            // option must carry at least one identified object.
            final IdentifiedControlledObjectWithSpecification idSpecTarget = GenericsUtils.uncheckedCast(
               GenericsUtils.<List<IdentifiedControlledObjectWithSpecification>>uncheckedCast(
                  command.getOptionValues("dcm_dbid").get(0).getValidatedValue()).get(0));
            final String targetSpec = idSpecTarget.getSpecification();
            final DcmDatabaseDefinition targetDef = (DcmDatabaseDefinition) idSpecTarget.getObject();
            final IdentifiedControlledObjectWithSpecification redIdTransferSet = GenericsUtils.uncheckedCast(
               GenericsUtils.<List<IdentifiedControlledObjectWithSpecification>>uncheckedCast(
                  command.getOptionValues("dcm_transfer_set").get(0).getValidatedValue()).get(0));
            final String sendSetSpec = redIdTransferSet.getSpecification();
            final TransferSet sendSet = (TransferSet) redIdTransferSet.getObject();
            final DcmGenerateCmd generateCmd = CliUtils.getCmRoot().dcmUtils().
              getDcmGenerateCmd(clientSessionContext, targetSpec, sendSetSpec);
            if (command.isOptionSpecified("dcm_transfer"))
            {
                generateCmd.setTransfer(true);
            }
            else if (command.isOptionSpecified("dcm_no_transfer"))
            {
                generateCmd.setTransfer(false);
            }
            // dcm_wait maps to setNoWait(false), the inverse sense; with neither option the
            // command keeps its own default.
            if (command.isOptionSpecified("dcm_wait"))
            {
                generateCmd.setNoWait(false);
            }
            else if (command.isOptionSpecified("dcm_no_wait"))
            {
                generateCmd.setNoWait(true);
            }
            // A null result means dcm_last_generated was not given, so the since-time is left
            // unset.
            final Date lastGenerateTime = this.getLastGenerateTime(targetSpec, sendSet, command);
            if (lastGenerateTime != null)
            {
                generateCmd.setSinceLastGenerateTime(lastGenerateTime);
            }
            this.updateEmailAddress(command, sendSet);
            this.updateAutomaticReceive(command, targetDef);
            generateCmd.addMessageListener(new CliMessageListener(command));
            generateCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
            command.registerStoppable(generateCmd);
            // The finally block unregisters the command even when execute throws, so no stale
            // stoppable stays registered on the parsed command.
            try
            { 
              generateCmd.execute();
            }
            finally
            {
              command.unregisterStoppable(generateCmd);
            }
        }
        catch (CcmException e)
        {
            command.reportError(e);
        }
    }
    
    /**
     * Turns dcm_last_generated into a date: "never" in any case gives the epoch, and a number is
     * an index into the transfer set's recorded generate times for targetSpec. For example "1"
     * with three recorded times returns the second one.
     */
    private Date getLastGenerateTime(final String targetSpec, final TransferSet sendSet, final ParsedCommand command) throws CcmException, FailedCommandException
    {
    	final String optionValue = command.getOptionValidatedValueAsString("dcm_last_generated");
    	if (optionValue == null)
	{
	   return null;
	}  
	else if (optionValue.equalsIgnoreCase("never"))
	{
	   return new Date(0);
	}
	else
	{
	   int index = 0; 
	   try
	   {
              index = Integer.parseInt(optionValue);
	   }
           catch (NumberFormatException nfe)
           {
              // reportInvalidLastGenerated always throws, so a non-numeric value never falls
              // through with index 0.
              this.reportInvalidLastGenerated(optionValue, command);
           }
	   final Map<String, List<Date>> generateTimesListMap = sendSet.getGenerateTimes(command.getClientSessionContext());
	   final List<Date> generateTimesList = generateTimesListMap.get(targetSpec);
	   if (generateTimesList == null)
	   {
	      // Throwing here also keeps the size() call below from running on a null list.
	      this.reportInvalidLastGenerated(optionValue, command);
	   }
	   // Valid indexes run from 0 to size minus one; with two recorded times, "2" or "-1" is
	   // rejected.
	   if (index < 0 || index >= generateTimesList.size())
	   {
              this.reportInvalidLastGenerated(optionValue, command);
	   }
 	   return generateTimesList.get(index);
	}
    }
     
    /**
     * Always throws INVALID_VALUE naming the bad value and the option's display name; it never
     * returns normally.
     */
    private void reportInvalidLastGenerated(final String value, final ParsedCommand command) throws FailedCommandException
    {    
         final String optionName = command.getOptionDisplayName("dcm_last_generated");
    	 throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, CliUtils.getResource("INVALID_OPTION_VALUE", value, optionName));
    }
    
    private void updateEmailAddress(final ParsedCommand command, final TransferSet sendSet)
    	throws CcmException 
    {
    	final ClientSessionContext clientSessionContext = command.getClientSessionContext();
    	final String optionValue = command.getOptionValidatedValueAsString("dcm_email");
    	if (optionValue != null)
    	{
    		// A given dcm_email takes precedence over dcm_no_email; dcm_no_email writes an empty
    		// string as the address.
    		sendSet.getTransferSetModifyCmd(clientSessionContext).setEmailAddress(optionValue).execute();
    	}
    	else if (command.isOptionSpecified("dcm_no_email"))
    	{
    		sendSet.getTransferSetModifyCmd(clientSessionContext).setEmailAddress("").execute();
    	}
    }
    
    private void updateAutomaticReceive(final ParsedCommand command, final DcmDatabaseDefinition def)
    	throws CcmException 
    {
    	final ClientSessionContext spc = command.getClientSessionContext();
    	// Can only turn automatic receive on; without dcm_receive the definition is not modified.
    	if (command.isOptionSpecified("dcm_receive"))
    	{ 
    		def.getDcmDatabaseDefinitionModifyCmd(spc).setAutomaticReceive(true).execute();
    	}
    }
}
