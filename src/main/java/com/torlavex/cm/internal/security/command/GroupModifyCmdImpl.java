/*
 * Builds a pending change to one group's membership on the client and applies it on the server.
 * addUsers, removeUsers and setUsers only record names in the command's fields and return the
 * command so calls can be chained. execute hands a ServerCall to the server-side executor. That
 * call reads the group's current member list, computes the new list and writes it back through
 * modifyGroup. Once setUsers has been called, any recorded adds and removes are ignored.
 */
package com.torlavex.cm.internal.security.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.security.GroupModifyCmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version(value = "%full_filespec: GroupModifyCmdImpl.java,BJ#3:java:J#1 %")
public class GroupModifyCmdImpl extends BasicCmd implements GroupModifyCmd {
    private static final long serialVersionUID = 1L;
    private ClientSessionContext context;
    private String groupToModify;
    /**
     * These are sets, so a name passed twice is recorded once. Both stay empty unless addUsers or
     * removeUsers is called.
     */
    private Set<String> usersToAdd;
    private Set<String> usersToRemove;
    /**
     * Null until setUsers is called. A non-null value replaces the whole membership, even when it
     * is empty.
     */
    private List<String> usersToSet;

    public GroupModifyCmdImpl(ClientSessionContext context, String groupToModify) {
        this.context = context;
        this.groupToModify = groupToModify;
        usersToAdd = new HashSet<String>();
        usersToRemove = new HashSet<String>();
    }

    @Override
    public GroupModifyCmd addUsers(Set<String> users) {
        for (String user : users) {
            usersToAdd.add(user);
        }
        return this;
    }

    @Override
    public void execute() throws ServerCommunicationException, BusinessLogicException {
        executeTemplate();
    }

    @Override
    protected Object executeImpl() throws BusinessLogicException,ServerCommunicationException {
        // ServerCall is an inner class, so on the server it reads the names collected in this
        // command's fields through its enclosing instance.
        return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall());
    }

    private class ServerCall implements ServerOnlyCallable {
        private static final long serialVersionUID = 1L;

        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException {
            // The map lookup matches the group name exactly. A null result means the group has no
            // entry, and nothing is modified.
            List<String> existingUsers = InternalModelUtilsImpl.getInstance().getGroupSecurityInfo(context).getGroupsToUsernames().get(groupToModify);
            if (existingUsers == null) {
                throw new ObjectNotFoundException(new CcmError(ProductAPIErrors.OBJECT_NOT_FOUND, "", AccentErrorHelper.getAccentMarkedString("Group '" + groupToModify + "' does not exist."), ""));
            }
            
            List<String> updatedUsers = computeGroupsUsers(existingUsers);
            InternalCmRoot.internalSecurityUtils().modifyGroup(context, groupToModify, updatedUsers);
            return null;
        }

        /**
         * Removals run before additions, so a name in both sets ends up a member. Example: members
         * [a, b], remove {b}, add {b, c}. Removing b leaves [a], and adding gives [a, b, c] or [a,
         * c, b], depending on set iteration order.
         */
        private List<String> computeGroupsUsers(List<String> currentUsers) {
            if (usersToSet != null) {
                return usersToSet;
            }
            
            // The list from the group lookup is edited directly, not copied.
            List<String> users = currentUsers;
            
            for (String userToRemove : usersToRemove) {
                // List.remove drops one matching entry per name and does nothing if the name is
                // absent.
                users.remove(userToRemove);
            }
            
            for (String userToAdd : usersToAdd) {
                // Names already present are skipped, so adding an existing member leaves the list
                // unchanged.
                if (!users.contains(userToAdd)) {
                    users.add(userToAdd);
                }
            }
            
            return users;
        }
    }

    @Override
    public GroupModifyCmd removeUsers(Set<String> users) {
        for (String user : users) {
            usersToRemove.add(user);
        }
        return this;
    }

    @Override
    public GroupModifyCmd setUsers(Set<String> users) {
        // Each call starts a fresh list, so only the last setUsers call counts.
        usersToSet = new ArrayList<String>();
        for (String user : users) {
            usersToSet.add(user);
        }
        return this;
    }
}
