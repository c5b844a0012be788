/*
 * Copies the options of a parsed command onto a DCM database definition command, with one private
 * method per setting and `update` calling them all in a fixed order. A text option is applied only
 * when its validated value is non-null. A boolean setting is driven by a positive and a negative
 * option; the positive one wins if both are given, and neither leaves the setting untouched.
 * Operating system and transfer mode keywords are looked up in two static tables, and a keyword
 * missing from its table raises IllegalArgumentException partway through, after earlier settings
 * have already been applied.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the DCM database definition options of a parsed command to a
 * DCM database definition command.
 */
@Version("%full_filespec: DcmDatabaseDefinitionCmdUpdater.java,2:java:UJ#1 %")
class DcmDatabaseDefinitionCmdUpdater {

		/**
		 * Maps operating system keywords to enum values; HashMap lookup is an exact,
		 * case-sensitive match, so only the two keys filled in the static block are accepted.
		 */
		private final static Map<String, DcmDatabaseInformation.DcmOperatingSystem> KEYWORD_TO_OPERATING_SYSTEM_MAP 
				= new HashMap<String, DcmDatabaseInformation.DcmOperatingSystem>();
		/**
		 * Maps the six transfer mode keywords to enum values, with the same exact-match lookup as
		 * the operating system table.
		 */
		private final static Map<String, DcmDatabaseInformation.TransferMode> KEYWORD_TO_TRANSFER_MODE_MAP 
				= new HashMap<String, DcmDatabaseInformation.TransferMode>();
		
		static {
			KEYWORD_TO_OPERATING_SYSTEM_MAP.put("dcm_os_unix", DcmDatabaseInformation.DcmOperatingSystem.UNIX);
			KEYWORD_TO_OPERATING_SYSTEM_MAP.put("dcm_os_windows", DcmDatabaseInformation.DcmOperatingSystem.WINDOWS);
			KEYWORD_TO_TRANSFER_MODE_MAP.put("dcm_transfer_mode_copy", DcmDatabaseInformation.TransferMode.LOCAL_COPY);
			KEYWORD_TO_TRANSFER_MODE_MAP.put("dcm_transfer_mode_direct", DcmDatabaseInformation.TransferMode.DIRECT);
			KEYWORD_TO_TRANSFER_MODE_MAP.put("dcm_transfer_mode_ftp", DcmDatabaseInformation.TransferMode.FTP);
			KEYWORD_TO_TRANSFER_MODE_MAP.put("dcm_transfer_mode_manual", DcmDatabaseInformation.TransferMode.MANUAL);
			KEYWORD_TO_TRANSFER_MODE_MAP.put("dcm_transfer_mode_rcp", DcmDatabaseInformation.TransferMode.REMOTE_COPY);
			KEYWORD_TO_TRANSFER_MODE_MAP.put("dcm_transfer_mode_user", DcmDatabaseInformation.TransferMode.USER_DEFINED);
		}
		
    /**
     * Applies every supported option to cmd; options that were not given leave the matching
     * property of cmd as it was.
     */
    void update(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        updateAdminInfo(command, cmd);
        updateAsyncReceive(command, cmd);
				updateAutoReceive(command, cmd);
        updateCcmHome(command, cmd);
        updateDescription(command, cmd);
        updateGenerateAllowed(command, cmd);
        updateHandoverAllowed(command, cmd);
        updateHidden(command, cmd);
        updateHost(command, cmd);
        updateLocation(command, cmd);
        updateOperatingSystem(command, cmd);
        updatePath(command, cmd);
        updateTransferMode(command, cmd);
        // Runs after updateTransferMode on purpose: an explicit dcm_zip or dcm_no_zip then
        // overrides the compression implied by the transfer mode, for example FTP with dcm_no_zip
        // ends uncompressed.
        updateCompressed(command, cmd);
        updateTransferPath(command, cmd);
    }
    
    private void updateAdminInfo(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String adminInfo = command.getOptionValidatedValueAsString("dcm_admin_info");
        if (adminInfo != null) {
            cmd.setAdminInfo(adminInfo);
        }
    }
    
    private void updateAsyncReceive(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        // The positive option is checked first, so giving both dcm_run_in_background and
        // dcm_no_run_in_background turns asynchronous receive on.
        if (command.isOptionSpecified("dcm_run_in_background")) {
            cmd.setAsynchronousReceive(true);
        } else if (command.isOptionSpecified("dcm_no_run_in_background")) {
            cmd.setAsynchronousReceive(false);
        }
    }
		
		private void updateAutoReceive(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        if (command.isOptionSpecified("dcm_automatic_receive")) {
            cmd.setAutomaticReceive(true);
        } else if (command.isOptionSpecified("dcm_no_automatic_receive")) {
            cmd.setAutomaticReceive(false);
        }
    }
    
    private void updateCcmHome(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String ccmHome = command.getOptionValidatedValueAsString("dcm_ccm_home");
        if (ccmHome != null) {
            cmd.setCcmHome(ccmHome);
        }
    }
    
    private void updateCompressed(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        if (command.isOptionSpecified("dcm_zip")) {
            cmd.setCompressed(true);
        } else if (command.isOptionSpecified("dcm_no_zip")) {
            cmd.setCompressed(false);
        }
    }
    
    private void updateDescription(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String description = command.getOptionValidatedValueAsString("description");
        if (description != null) {
            cmd.setDescription(description);
        }
    }
    
    private void updateGenerateAllowed(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        if (command.isOptionSpecified("dcm_generate_allowed")) {
            cmd.setGenerateAllowed(true);
        } else if (command.isOptionSpecified("dcm_no_generate_allowed")) {
            cmd.setGenerateAllowed(false);
        }
    }
    
    private void updateHandoverAllowed(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        if (command.isOptionSpecified("dcm_handover_allowed")) {
            cmd.setHandoverAllowed(true);
        } else if (command.isOptionSpecified("dcm_no_handover_allowed")) {
            cmd.setHandoverAllowed(false);
        }
    }
    
    private void updateHidden(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        if (command.isOptionSpecified("dcm_hidden")) {
            cmd.setHidden(true);
        } else if (command.isOptionSpecified("dcm_no_hidden")) {
            cmd.setHidden(false);
        }
    }
    
    private void updateHost(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String host = command.getOptionValidatedValueAsString("dcm_host");
        if (host != null) {
            cmd.setHost(host);
        }
    }
    
    private void updateLocation(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String location = command.getOptionValidatedValueAsString("dcm_location");
        if (location != null) {
            cmd.setLocation(location);
        }
    }
    
    private void updateOperatingSystem(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String operatingSystem = command.getOptionValidatedValueAsString("dcm_operating_system");
        if (operatingSystem != null) {
            // Any value other than the two table keys throws, so a misspelt or differently cased
            // keyword fails the whole update.
            if (KEYWORD_TO_OPERATING_SYSTEM_MAP.containsKey(operatingSystem)) {
            		cmd.setOperatingSystem(KEYWORD_TO_OPERATING_SYSTEM_MAP.get(operatingSystem));
            } else {
            		throw new IllegalArgumentException("Unknown keyword identifier for operating system");
            }
        }
    }
    
    private void updatePath(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String path = command.getOptionValidatedValueAsString("dcm_path");
        if (path != null) {
            cmd.setPath(path);
        }
    }
    
    private void updateTransferMode(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
    		// When modifying, direct mode turns compression off and FTP mode turns it on
        final String transferMode = command.getOptionValidatedValueAsString("dcm_transfer_mode");
        if (transferMode != null) {
            // The containsKey check keeps a null from reaching setTransferMode, since the map's
            // get returns null for a missing key.
            if (KEYWORD_TO_TRANSFER_MODE_MAP.containsKey(transferMode)) {
        				DcmDatabaseInformation.TransferMode t = KEYWORD_TO_TRANSFER_MODE_MAP.get(transferMode);
        				cmd.setTransferMode(t);
        				// Only modify commands get the implied compression; for other command
        				// types, and for the copy, manual, rcp and user modes, compression is left
        				// to the zip options.
        				if (cmd instanceof DcmDatabaseDefinitionModifyCmd) {
        						if (t.equals(DcmDatabaseInformation.TransferMode.DIRECT)) {
        								cmd.setCompressed(false);
        						} else if (t.equals(DcmDatabaseInformation.TransferMode.FTP)) {
        								cmd.setCompressed(true);
        						}
        				}
            } else {
            		throw new IllegalArgumentException("Unknown keyword identifier for transfer mode");
            }
        }
    }
    
    private void updateTransferPath(final ParsedCommand command, final DcmDatabaseDefinitionCmd cmd) {
        final String transferPath = command.getOptionValidatedValueAsString("dcm_transfer_path");
        if (transferPath != null) {
            cmd.setTransferPath(transferPath);
        }
    }
}
