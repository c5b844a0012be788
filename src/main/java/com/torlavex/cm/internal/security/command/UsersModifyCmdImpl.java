/*
 * Builds a pending change to the roles of one or more users and applies it on the server by
 * rewriting the user entries. The builder methods only record role names and the addUnknownUsers
 * flag. execute sends a ServerCall that reads the current entries and checks that the users exist,
 * or, with the flag set, gets new entries for them from CmUserUtilsImpl. It then checks role names
 * against the available roles, rebuilds each matching user line and writes the full list back
 * through UserEntryWriter. A user line left with no roles is dropped from the written list.
 */
package com.torlavex.cm.internal.security.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.CmUserUtilsImpl;
import com.torlavex.cm.internal.security.helper.KeyListEntry;
import com.torlavex.cm.internal.security.helper.LineEntry;
import com.torlavex.cm.internal.security.helper.UserEntryReader;
import com.torlavex.cm.internal.security.helper.UserEntryWriter;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.SecurityUpdateException;
import com.torlavex.cm.objectapi.security.command.UsersModifyCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version(value = "%full_filespec: UsersModifyCmdImpl.java,10:java:J#1 %")
public class UsersModifyCmdImpl extends BasicCmd implements UsersModifyCmd {
	private static final long serialVersionUID = 1L;
	private ClientSessionContext context;
	private Collection<String> usersToModify;
	/**
	 * These are lists, so duplicate role names are kept. They start empty and are never null.
	 */
	private List<String> rolesToAdd;
	private List<String> rolesToRemove;
	/**
	 * Null until setRoles is called. When set, it decides each matched user's roles, and the add
	 * and remove lists are not used for those lines.
	 */
	private List<String> rolesToSet;
	/**
	 * When true, the user existence check is skipped and getNewUserEntries supplies extra entries
	 * instead.
	 */
	private boolean addUnknownUsers;

	public UsersModifyCmdImpl(ClientSessionContext context, Collection<String> users) {
		this.context = context;
		usersToModify = Collections.unmodifiableCollection(users);
		rolesToAdd = new ArrayList<String>();
		rolesToRemove = new ArrayList<String>();
		addUnknownUsers = false;
	}

	@Override
	public UsersModifyCmd setAddUnknownUsers(boolean addThem) {
		this.addUnknownUsers = addThem;
		return this;
	}

	@Override
	public UsersModifyCmd addRoles(List<String> roles) {
		for (String role : roles) {
			rolesToAdd.add(role);
		}
		return this;
	}

	@Override
	public void execute() throws ServerCommunicationException, BusinessLogicException {
		executeTemplate();
	}

	@Override
	public UsersModifyCmd removeRoles(List<String> roles) {
		for (String role : roles) {
			rolesToRemove.add(role);
		}
		return this;
	}

	@Override
	public UsersModifyCmd setRoles(List<String> roles) {
		// Each call starts a fresh list, so only the last setRoles call counts.
		rolesToSet = new ArrayList<String>();
		for (String role : roles) {
		    rolesToSet.add(role);
		}
		return this;
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException,ServerCommunicationException {
		return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall());
	}

	private class ServerCall implements ServerOnlyCallable {
        private static final long serialVersionUID = 1L;

        @Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			List<LineEntry> newDefinitions = computeNewDefinitions();
			UserEntryWriter.setUserEntries(context, newDefinitions);
			return null;
		}
		
		/**
		 * Users match keys ignoring case, and every missing user is gathered before a single
		 * exception is thrown. Example: requested u1, u2, u3 with only u1 on file gives one error
		 * naming "u2, u3".
		 */
		private void verifyUsersExist(List<LineEntry> entries) throws SecurityUpdateException {
		    StringBuffer usersNotPresent = new StringBuffer();
		    boolean foundAMissingUser = false;
		    for (String username : usersToModify) {
		        boolean userDoesNotExist = true;
		        for (LineEntry entry : entries) {
		            if (entry instanceof KeyListEntry) {
		                KeyListEntry kle = (KeyListEntry) entry;
		                if (username.equalsIgnoreCase(kle.getKey())) {
		                    userDoesNotExist = false;
		                }
		            }
		        }
		        if (userDoesNotExist) {
		            foundAMissingUser = true;
		            if (usersNotPresent.length() != 0) {
		                usersNotPresent.append(", ");
		            }
		            usersNotPresent.append(username);
		        }
		    }
		    
		    if (foundAMissingUser) {
		        throw new SecurityUpdateException(new CcmError(ProductAPIErrors.USER_DOES_NOT_EXIST, new String[]{}, AccentErrorHelper.getAccentMarkedString(new String[]{usersNotPresent.toString()}), new String[]{}));
		    }
		}

		private List<LineEntry> computeNewDefinitions() throws ServerCommunicationException, BusinessLogicException {
			List<LineEntry> entries = UserEntryReader.getUserEntries(context);
			List<LineEntry> newEntries = null;
			

	        if (addUnknownUsers) {
	            // The entries returned here are appended after all existing lines at the end, not
	            // merged into them.
	            newEntries = CmUserUtilsImpl.getNewUserEntries(entries, getModifyUsersAsMap());
	        } else {
	            verifyUsersExist(entries);
	        }
			// The available roles are read once and used by every role check and update below.
			List<String> availableRoles = CmUserUtilsImpl.getAvailableRolesAsStrings(context);
			// New users are checked for unknown or repeated roles like existing ones.
			if (newEntries != null) {
				for (LineEntry newEntry : newEntries) {
					// The cast assumes every new entry is a KeyListEntry.
					CmUserUtilsImpl.verifyRolesExist(((KeyListEntry) newEntry).getValues(), availableRoles);
				}
			}
			
			List<LineEntry> newDefinitions = new ArrayList<LineEntry>();

			for (LineEntry entry : entries) {
				KeyListEntry newLine = null;
				if (entry instanceof KeyListEntry) {
					KeyListEntry kle = (KeyListEntry) entry;
					for (String username : usersToModify) {
						// If several requested names match one line, the last one decides it, and
						// the new line uses that spelling as its key.
						if (username.equalsIgnoreCase(kle.getKey())) {
							newLine = getUpdatedLineEntry(availableRoles, kle, username);
						}
					}
				} 

				if (newLine == null) {
					newDefinitions.add(entry);
				} else {
				    // Only add a line to the users file if it still has roles.
				    if (newLine.getValues().size() > 0) {
				        newDefinitions.add(newLine);
				    }
				}
			}

			// New entries are appended whatever their role count, unlike updated lines, which are
			// dropped when empty.
			if (newEntries != null) {
				newDefinitions.addAll(newEntries);
			}

			return newDefinitions;
		}

        /**
         * Each user gets a separate copy of the roles: rolesToSet if setRoles was called,
         * otherwise rolesToAdd. Recorded removals therefore play no part in the roles given to
         * users in this map.
         */
        private Map<String, List<String>> getModifyUsersAsMap() {
            Map<String, List<String>> map = new HashMap<String, List<String>>();
            
            for (String username : usersToModify) {
                List<String> roleList = new ArrayList<String>();
                if (rolesToSet != null) {
                    roleList.addAll(rolesToSet);
                } else if (rolesToAdd != null) { 
                    roleList.addAll(rolesToAdd);
                }
                
                map.put(username, roleList);
            }
            
            return map;
        }

        private KeyListEntry getUpdatedLineEntry(List<String> availableRoles, KeyListEntry kle, String username) throws BusinessLogicException {
            KeyListEntry newLine;
            if (rolesToSet != null) {
                newLine = setAbsoluteRolesToEntry(username, kle, availableRoles);
            } else {
                newLine = removeAndAddRolesToEntry(username, kle, availableRoles);
            }
            return newLine;
        }

        private KeyListEntry removeAndAddRolesToEntry(String username, KeyListEntry kle, List<String> availableRoles) throws BusinessLogicException {
			// An unknown role in either list throws here. Entries are written only after
			// computeNewDefinitions returns, so a failure leaves the user entries unchanged.
			CmUserUtilsImpl.verifyRolesExist(rolesToAdd, availableRoles);
			CmUserUtilsImpl.verifyRolesExist(rolesToRemove, availableRoles);
			
			List<String> values = new ArrayList<String>(kle.getValues());
			for (String role : rolesToRemove) {
				// This loops until no copy remains, because List.remove drops one at a time. Role
				// names are compared with exact case here, unlike the case-insensitive user match.
				while (values.contains(role)) {
					values.remove(role);
				}
			}
			
			for (String role : rolesToAdd) {
				if (!values.contains(role)) {
					values.add(role);
				}
			}
			
			return new KeyListEntry(username, values);
		}

		private KeyListEntry setAbsoluteRolesToEntry(String username, KeyListEntry kle, List<String> availableRoles) throws BusinessLogicException {
		    CmUserUtilsImpl.verifyRolesExist(rolesToSet, availableRoles);
		    List<String> newRoles = new ArrayList<String>(rolesToSet);
		    // Adds back whatever getUsersNonCmRoles returns for the current line, so those roles
		    // survive a set. Example: setRoles with an empty list leaves only those roles, and if
		    // there are none the line is dropped from the written entries.
		    newRoles.addAll(CmUserUtilsImpl.getUsersNonCmRoles(kle, availableRoles));
			return new KeyListEntry(username, newRoles);
		}
	}
}
