/*
 * Sets up DCM on the current database: if DCM is already configured it reinitializes, otherwise it
 * initializes. Either path returns a DcmConvertStatus whose error and update counts are printed.
 * Any errors then turn the command into FAILED. Reinitialization rejects a given database id or
 * delimiter that differs from the existing one, and saves admin info, description and location
 * before running. Initialization requires a database id and passes the other options to the
 * initialize command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.command.DcmInitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReinitializeCmd;

/**
 * DCM initialize command.
 */
@Version("%full_filespec: DcmInitializeCommandExecutor.java,3:java:UJ#1 %")
class DcmInitializeCommandExecutor implements CommandExecutor 
{

    /** {@inheritDoc} */
    @Override
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        try 
        {
        	final DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();      
	    	DcmConvertStatus convertStatus = null;
	    	// The configured check decides the path, so dcm_dbid is mandatory only on a database
	    	// without DCM.
	    	if (dcmUtils.isDcmConfigured(command.getClientSessionContext()))
	    	{
	    		convertStatus = this.reinitialize(command, dcmUtils);
	    	}
	        else
	        {
	        	convertStatus = this.initialize(command, dcmUtils);
	        }
     	    command.getClientOut().println(CliUtils.getResource("DCM_CONVERT_STATUS", convertStatus.getNumberOfErrors(), 
	      	  convertStatus.getNumberOfObjectsWithUpdatedAttributes(), convertStatus.getNumberOfObjectsWithUpdatedDirectoryEntries()));
	        // Thrown after printing, so the counts are shown even when the command fails.
	        if (convertStatus.getNumberOfErrors() > 0)
	      	  throw new FailedCommandException(CliError.ErrorCode.FAILED);
        }
     	catch (CcmException e)
     	{
    	    command.reportError(e);
     	}
    }  
     
    /**
     * Returns the first identified specification of dcm_dbid, or null when the option was not
     * given.
     */
    private String getSpecifiedDatabaseId(final ParsedCommand command)
    {
    	final String result;
    	if (command.isOptionSpecified("dcm_dbid"))
        {
    	    result = ParsedValue.getIdentifiedSpecifications(command.getOptionValues("dcm_dbid")).get(0);
        }
        else
        {
    		result = null;
        }
    	return result;   	
    }
    
    private DcmConvertStatus reinitialize(final ParsedCommand command, final DcmUtils dcmUtils) throws FailedCommandException, CcmException
    {
    	final ClientSessionContext spc = command.getClientSessionContext();
    	final DcmDatabaseInformation dbInfo = dcmUtils.getLocalDcmDatabaseInformation(spc);
        final String databaseId = dbInfo.getDatabaseId();
    	final String specifiedDatabaseId = this.getSpecifiedDatabaseId(command);
    	// A database id may be omitted on reinitialize; if given it must equal the existing one,
    	// so "B" against existing "A" fails with INVALID_VALUE.
    	if (specifiedDatabaseId != null && !specifiedDatabaseId.equals(databaseId))
    	{
    	    throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, 
    		    CliUtils.getResource("DCM_REINIT_DBID_MUST_MATCH", specifiedDatabaseId, databaseId)); 
    	}
    	final String specifiedDelimiter = command.getOptionValidatedValueAsString("dcm_delim");
    	final String delimiter = dcmUtils.getDelimiter(spc);
    	if (specifiedDelimiter != null && !specifiedDelimiter.equals(delimiter))
    	{
    	    throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, 
    		    CliUtils.getResource("DCM_REINIT_DELIMITER_MUST_MATCH", specifiedDelimiter, delimiter)); 
    	}
    	// These three values are written through dcmUtils straight away, before the reinitialize
    	// command is created or run.
    	final String adminInfo = command.getOptionValidatedValueAsString("dcm_admin_info");
    	if (adminInfo != null)
    	{
    	    dcmUtils.setLocalDatabaseAdminInfo(spc, adminInfo);
    	}
    	final String description = command.getOptionValidatedValueAsString("description");
    	if (description != null)
    	{
    	    dcmUtils.setLocalDatabaseDescription(spc, description);
    	}
    	final String location = command.getOptionValidatedValueAsString("dcm_location");
    	if (location != null)
    	{
    	    dcmUtils.setLocalDatabaseLocation(spc, location);
    	}
    	final DcmReinitializeCmd reinitCmd = dcmUtils.getDcmReinitializeCmd(spc);
    	reinitCmd.addMessageListener(new CliMessageListener(command));
  	reinitCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
    	return reinitCmd.execute();
    }
    
    private DcmConvertStatus initialize(final ParsedCommand command, final DcmUtils dcmUtils) throws FailedCommandException, CcmException
    {
    	final String specifiedDatabaseId = this.getSpecifiedDatabaseId(command);
    	// Fails with INVALID_SYNTAX and the dcm_dbid usage text, before any initialize command is
    	// created.
    	if (specifiedDatabaseId == null)
    	{
    	    throw new FailedCommandException(CliError.ErrorCode.INVALID_SYNTAX, 
       		    CliUtils.getResource("DCM_INIT_DBID_MUST_BE_SPECIFIED", command.getOptionUsageForOption("dcm_dbid")));  
    	}
    	final DcmInitializeCmd initializeCmd = dcmUtils.getDcmInitializeCmd(command.getClientSessionContext(), specifiedDatabaseId);
    	// Each setter is called only when its option was given, so unset values keep the
    	// initialize command's defaults.
    	if (command.isOptionSpecified("dcm_admin_info"))
    	{
    	    initializeCmd.setAdminInfo(command.getOptionValidatedValueAsString("dcm_admin_info"));
    	}
    	if (command.isOptionSpecified("dcm_delim"))
    	{
    	    initializeCmd.setDelimiter(command.getOptionValidatedValueAsString("dcm_delim"));
    	}
    	if (command.isOptionSpecified("description"))
    	{
    	    initializeCmd.setDescription(command.getOptionValidatedValueAsString("description"));
    	}
    	if (command.isOptionSpecified("dcm_location"))
    	{
    	    initializeCmd.setLocation(command.getOptionValidatedValueAsString("dcm_location"));
    	}
    	initializeCmd.addMessageListener(new CliMessageListener(command));
    	initializeCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
    	return initializeCmd.execute();
    }
}
