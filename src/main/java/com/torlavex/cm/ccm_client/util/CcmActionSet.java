package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

@Version("%full_filespec: CcmActionSet.java,BJ#26:java:J#1 %")
public final class CcmActionSet {
    private static final String ACTION_PACKAGE = "com.torlavex.cm.ccm_client.actions.";
    private final static char PROPERTY_DELIMITER_TAG = '|';
    private static final int INITIAL_HASHTABLE_SIZE = 91;

    /**
     * Shared by all callers; keyed by the action's simple class name unless registered explicitly
     * through putAction(String, CcmAction).
     */
    private static Map<String, CcmAction> actions = new Hashtable<String, CcmAction>(INITIAL_HASHTABLE_SIZE);

    private CcmActionSet() {
        // Throwing here also stops instances created through reflection.
        throw new RuntimeException("Do not create instances of " + this.getClass().getName());
    }

    /**
     * @return the actions loaded so far, as a copy
     */
    public static Collection<CcmAction> getActions() {
        return new ArrayList<CcmAction>(actions.values());
    }

    public static void initializeActions(String actionPropertyList, ErrorSupport errorSupport) {
        // Names are split on '|' and trimmed, so "Open | Close" loads "Open" and "Close".
        StringTokenizer st = new StringTokenizer(actionPropertyList, String.valueOf(PROPERTY_DELIMITER_TAG));
        while (st.hasMoreTokens()) {
            String actionName = st.nextToken().trim();
            try {
                putAction(actionName);
            } catch (UnknownActionException e) {
                // A bad name is reported and skipped, so the remaining actions are still loaded.
                errorSupport.reportError(e);
            }
        }
    }

    /**
     * Replaces any action already registered under this name without checking its class.
     */
    public static void putAction(String actionName, CcmAction action) {
        actions.put(actionName, action);
    }

    public static CcmAction putAction(String actionName) throws UnknownActionException {
        try {

            String actionClassName = ACTION_PACKAGE + actionName;
            // "Foo" resolves to "com.torlavex.cm.ccm_client.actions.Foo", which needs an
            // accessible no-argument constructor; each failure below becomes an
            // UnknownActionException with its own message keys.
            CcmAction theAction = (CcmAction) Class.forName(actionClassName).newInstance();
            // Cached only on success, so a failed name is retried on the next request.
            actions.put(actionName, theAction);
            return theAction;
        } catch (ClassNotFoundException e) {
            String[] errIdArg = { actionName, e.getMessage() };
            CcmError cause = new CcmError(CcmClientErrorDef.UNKNOWN_ACTION, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_CLASS_SYN", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_CLASS_DESC", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_CLASS_REC", CcmBranding.getProductName()) });

            throw new UnknownActionException(cause);
        } catch (InstantiationException e) {
            String[] errIdArg = { actionName, e.getMessage() };
            CcmError cause = new CcmError(CcmClientErrorDef.UNKNOWN_ACTION, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_INSTANTIATION_SYN", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_INSTANTIATION_DESC", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_INSTANTIATION_REC") });

            throw new UnknownActionException(cause);
        } catch (IllegalAccessException e) {
            String[] errIdArg = { actionName, e.getMessage() };
            CcmError cause = new CcmError(CcmClientErrorDef.UNKNOWN_ACTION, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_ACCESS_SYN", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_ACCESS_DESC", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_ACCESS_REC") });

            throw new UnknownActionException(cause);
        } catch (ClassCastException e) {
            String[] errIdArg = { actionName, e.getMessage() };
            CcmError cause = new CcmError(CcmClientErrorDef.UNKNOWN_ACTION, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_CAST_SYN", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_CAST_DESC", errIdArg) }, new String[] { GuiTools.getNotification(
                    "UNKNOWN_ACTION_NO_CAST_REC") });

            throw new UnknownActionException(cause);
        }
    }

    /**
     * Returns the CcmAction with the name that is passed in, creating it if needed.
     * 
     * @param actionName - the name of the action to be returned.
     * @return A CcmAction object
     * @throws UnknownActionException
     */
    public static CcmAction getAction(String actionName) throws UnknownActionException {
        CcmAction action = actions.get(actionName);
        // Missing actions are created on first request and cached for later calls.
        if (action == null) {
            action = putAction(actionName);
        }
        return action;
    }

    /**
     * Returns the CcmAction with the class type that is passed in, creating it if needed.
     * 
     * @param actionClass - the class of the action to be returned.
     * @return A CcmAction object which is the cast of the class passed in
     * @throws UnknownActionException
     */
    // T is required, and cannot be ?, because class cast would return "? extends CcmAction"
    public static <T extends CcmAction> T getAction(Class<T> actionClass) throws UnknownActionException {
        // Throws ClassCastException if a different class was registered under this simple name.
        T action = actionClass.cast(getAction(actionClass.getSimpleName()));
        return action;
    }

    /**
     * Returns true if and only if the action word in this command matches the action word for the specified action
     * class.
     * 
     * @param e the action event whose command we are sniffing
     * @param clazz the action class this command needs to be compared with
     * @return true if the command matches the simple name of the specified class.
     */
    public static boolean isForAction(ActionEvent e, Class<? extends CcmAction> clazz) {
        // Matches on simple name only, so the command must be exactly the class's simple name; a
        // null command throws NullPointerException.
        return e.getActionCommand().equals(clazz.getSimpleName());
    }

}
