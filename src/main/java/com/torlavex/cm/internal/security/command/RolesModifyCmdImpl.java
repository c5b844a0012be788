/*
 * Builds a pending change to the privileges of one or more roles and applies it on the server by
 * rewriting the role definitions. The add, remove and set methods only record privileges. execute
 * sends a ServerCall that reads every definition line through RoleEntryReader and checks that each
 * requested role has a line. It then rebuilds the list with the changed lines in their original
 * positions and writes the whole list back with RoleEntryWriter. If setPrivileges was called, its
 * names replace each role's privileges and the recorded adds and removes are not used.
 */
package com.torlavex.cm.internal.security.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.helper.KeyListEntry;
import com.torlavex.cm.internal.security.helper.LineEntry;
import com.torlavex.cm.internal.security.helper.RoleEntryReader;
import com.torlavex.cm.internal.security.helper.RoleEntryWriter;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.exception.SecurityUpdateException;
import com.torlavex.cm.objectapi.security.command.RolesModifyCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version(value = "%full_filespec: RolesModifyCmdImpl.java,BJ#4:java:J#1 %")
public class RolesModifyCmdImpl extends BasicCmd implements RolesModifyCmd {
    private static final long serialVersionUID = 1L;
    private ClientSessionContext context;
    private Collection<String> rolesToModify;
    private Set<UserPrivilege> privsToAdd;
    private Set<UserPrivilege> privsToRemove;
    /**
     * Holds privilege names rather than privileges, because it goes straight into the new lines.
     * Null means setPrivileges was never called.
     */
    private List<String> privsToSet;

    public RolesModifyCmdImpl(ClientSessionContext context, Collection<String> roles) {
        this.context = context;
        // This is a read-only view of the caller's collection, not a copy, so changes the caller
        // makes to it later are still seen at execution.
        rolesToModify = Collections.unmodifiableCollection(roles);
        privsToAdd = new HashSet<UserPrivilege>();
        privsToRemove = new HashSet<UserPrivilege>();
    }

    @Override
    public RolesModifyCmd addPrivileges(Set<UserPrivilege> privileges) {
        for (UserPrivilege priv : privileges) {
            privsToAdd.add(priv);
        }
        return this;
    }
    
    @Override
    public RolesModifyCmd removePrivileges(Set<UserPrivilege> privileges) {
        for (UserPrivilege priv : privileges) {
            privsToRemove.add(priv);
        }
        return this;
    }
    
    @Override
    public RolesModifyCmd setPrivileges(Set<UserPrivilege> privileges) {
        // Each call starts a fresh list, so only the last setPrivileges call counts. An empty set
        // clears every privilege of the listed roles.
        privsToSet = new ArrayList<String>();
        for (UserPrivilege priv : privileges) {
            privsToSet.add(priv.name());
        }
        return this;
    }

    @Override
    public void execute() throws ServerCommunicationException, BusinessLogicException {
        executeTemplate();
    }

    @Override
    protected Object executeImpl() throws BusinessLogicException,ServerCommunicationException {
        return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall());
    }

    private class ServerCall implements ServerOnlyCallable {
        private static final long serialVersionUID = 1L;

        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException {
            // Definitions are read, changed and written as one full list, so lines for roles not
            // being changed are written back as they were.
            List<LineEntry> entries = RoleEntryReader.getRoleDefinitions(context);
            List<LineEntry> newDefinitions = computeNewDefinitions(entries);
            RoleEntryWriter.setRoleDefinitions(context, newDefinitions);
            return null;
        }

        /**
         * Role names match line keys ignoring case, and only KeyListEntry lines can match. The
         * first requested role with no line throws SecurityUpdateException naming that role.
         */
        private void verifyRolesExist(List<LineEntry> entries) throws SecurityUpdateException {
        	for (String role : rolesToModify) {
        		boolean roleDoesNotExist = true;
        		for (LineEntry entry : entries) {
        			if (entry instanceof KeyListEntry) {
        				KeyListEntry kle = (KeyListEntry) entry;
        				if (role.equalsIgnoreCase(kle.getKey())) {
        					roleDoesNotExist = false;
        				}
        			}
        		}
        		if (roleDoesNotExist) {
        			throw new SecurityUpdateException(new CcmError(ProductAPIErrors.ROLE_DOES_NOT_EXIST, new String[]{}, AccentErrorHelper.getAccentMarkedString(new String[]{role}), new String[]{}));
        		}
        	}
        	
        }
        
        private List<LineEntry> computeNewDefinitions(List<LineEntry> entries) throws SecurityUpdateException {
            // This runs before any line is built, so a missing role stops the whole command and no
            // role is changed.
            verifyRolesExist(entries);
            
            List<LineEntry> newDefinitions = new ArrayList<LineEntry>();
            
            for (LineEntry entry : entries) {
                LineEntry newLine = null;
                if (entry instanceof KeyListEntry) {
                    KeyListEntry kle = (KeyListEntry) entry;
                    // If two requested names match the same key, the later one in the collection
                    // decides the new line.
                    for (String roleToModify : rolesToModify) {
                        if (roleToModify.equalsIgnoreCase(kle.getKey())) {
                            if (privsToSet != null) {
                                // The new line takes the caller's spelling of the role as its key.
                                // For example, a file key Admin changed through admin is written
                                // back as admin.
                                newLine = setAbsolutePrivilegesToEntry(roleToModify);
                            } else {
                                newLine = removeAndAddPrivilegesToEntry(roleToModify, kle);
                            }
                        }
                    }
                } 
                
                // Lines that are not KeyListEntry, or whose key was not requested, keep their
                // place and content.
                if (newLine == null) {
                    newDefinitions.add(entry);
                } else {
                    newDefinitions.add(newLine);
                }
            }
            
            return newDefinitions;
        }

        private LineEntry removeAndAddPrivilegesToEntry(String role, KeyListEntry kle) {
            // The values are copied so the entry read from the definitions is left unchanged.
            List<String> values = new ArrayList<String>(kle.getValues());
            for (UserPrivilege priv : privsToRemove) {
                String privName = priv.name();
                // This loops until no copy remains, because List.remove drops only one at a time.
                // Example: values [X, Y, X], remove {X}, add {Z} gives [Y, Z].
                while (values.contains(privName)) {
                    values.remove(privName);
                }
            }
            
            for (UserPrivilege priv : privsToAdd) {
                String privName = priv.name();
                // A privilege already present is not added twice.
                if (!values.contains(privName)) {
                    values.add(privName);
                }
            }
            
            return new KeyListEntry(role, values);
        }

        private LineEntry setAbsolutePrivilegesToEntry(String role) {
            // Every role changed this way gets the same privsToSet list object.
            return new KeyListEntry(role, privsToSet);
        }
    }
}
