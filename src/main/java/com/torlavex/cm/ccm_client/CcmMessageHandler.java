package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.utils.UserMsg;
import com.torlavex.cm.util.Factories;

import java.util.Map;

import javax.swing.JOptionPane;

/**
 * A message handler for the interface listens for messages from the CcmRouter and displays them
 * to the user.
 */
@Version("%full_filespec: CcmMessageHandler.java,22:java:J#1 %")
public final class CcmMessageHandler {

    /**
     * Receives messages from the router and shows them to the user.
     */
    public class RouterMessageReceiver extends AccentCallable {

        /**
         * Creates a new <code>RouterMessageReceiver</code> and exports it to Accent.
         * 
         * @throws CcmJRFCException
         * @throws CcmIOException
         */
        public RouterMessageReceiver() throws CcmJRFCException, CcmIOException {
            // The name given here must match the "ccm_client:message_handler" value registered
            // with the router.
            super("ccm_client");

            // Must be created only once.
            synchronized (CcmMessageHandler.RMR_CREATE_LOCK) {

                // A second receiver is refused. The flag is set only after publishing and ready()
                // succeed, so a failed attempt leaves creation possible again.
                if (rmrCreated) {
                    CcmError error = new CcmError(CcmJRFCErrorDef.ALREADY_EXISTS);
                    throw new CcmJRFCException(error);
                }

                try {
                    // The argument types of each published method must match the parameters of the
                    // callback with the same name below.
                    publish("message_handler", new RfcConstructor[] { Acc_Integer.SEED, Acc_Generic.SEED }, Acc_Void
                            .getRfcType());
                    publish("show_message", new RfcConstructor[] { Acc_String.SEED, Acc_Integer.SEED },
                            Acc_Void.getRfcType());
                    publish("exit_interface", new RfcConstructor[] { Acc_Integer.SEED }, Acc_Void.getRfcType());
                } catch (CcmInvalidMethodException e) {
                    CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
                    throw new CcmJRFCException(error);
                }

                // Called only after all three methods are published.
                ready();
                rmrCreated = true;
            }
        }

        // --------------------------------------------------------------------
        // CALLBACK METHODS
        // --------------------------------------------------------------------

        /**
         * Displays message from the server.
         * @return a <code>Acc_Void</code> object.
         */
        public Acc_Void message_handler(Acc_Integer messageType, Acc_Generic messageStructure) {

            // Type 1 is a user message structure.
            if (messageType.getValue() == 1) {

                // Only message type 1 carries a UserMsg; any other type is logged and ignored.
                try {
                    UserMsg msg = messageStructure.getValue(UserMsg.SEED);
                    showUserMessage(msg.severity.getValue(), msg.message.getValue());
                } catch (CcmException e) {
                    System.err.println("Exception showing message from server.");
                    e.printErrorStack();
                }
            } else {
                System.err.println("Unknown message type: " + messageType);
            }

            return Acc_Void.INSTANCE;
        }

        /**
         * Shows a server message.
         * @param message
         *            the message.
         * @param severity
         *            the severity of the message.
         * @return a void.
         */
        public Acc_Void show_message(Acc_String message, Acc_Integer severity) {
            showUserMessage(severity.getValue(), message.getValue());
            return Acc_Void.INSTANCE;
        }

        public Acc_Void exit_interface(Acc_Integer exitCode) {
            try {
                // The notification is written first, so it is recorded before the application
                // exits.
                MessageManager.getInstance().writeMessage(GuiTools.getNotification("CCM_SERVER_SHUTDOWN_MESSAGE"));

                // Use exit action to make sure all is closed properly.

                CcmActionSet.getAction(ExitAction.class).exitApplication(exitCode.getValue());
            } catch (Throwable e) {
                // If we cannot exit nicely, do a system exit.
                System.exit(1);
            }
            return Acc_Void.INSTANCE;
        }
    }

    /** Internal object for ensuring only one object exists. */
    private static final Object      CREATE_LOCK            = new Object();

    /** Internal object for ensuring only one object exists. */
    private static final Object      RMR_CREATE_LOCK        = new Object();

    /** Connection Flag */
    @SuppressWarnings("unused")
    private static final Object      CONNECTION_FLG_LOCK    = new Object();

    /** We allow only on object to exist. */
    private static boolean           created                = false;

    /**
     * Guarded by RMR_CREATE_LOCK; set once the receiver's methods are published.
     */
    private static boolean           rmrCreated             = false;

    private static CcmMessageHandler instance               = null;

    /** The router messages are received from. */
    private CcmRouter                router;

    // /////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    // /////////////////////////////////////////////////////////////////

    /**
     * Creates a new <code>CcmMessageHandler</code>.
     * @param user_attr
     *            the user attribute registered with the router.
     */
    @SuppressWarnings("unused")
    private CcmMessageHandler(String user_attr) throws CcmJRFCException {
        // created is set only when registration and receiver creation both succeed. A CcmException
        // is reported and swallowed, so the constructor still returns and created stays false.
        synchronized (CREATE_LOCK) {
            if (created) {
                CcmError error = new CcmError(CcmJRFCErrorDef.ALREADY_EXISTS);
                throw new CcmJRFCException(error);
            }
            try {
                router = CcmRouter.getCcmRouter();
                // Router attributes are set before the receiver publishes its methods.
                registerWithRouter(user_attr);
                new RouterMessageReceiver();
                created = true;
            } catch (CcmException e) {
                System.err.println("Unable to receive messages from router.");
                MessageManager.getInstance().reportError(e);
            }
        }
    }

    /**
     * Registers the message handler and the user attribute with the router.
     * @throws CcmIOException 
     */
    private void registerWithRouter(String user_attr) throws CcmInvalidParameterException, CcmIOException {
        Map attributes = Factories.hashMap();
        attributes.put(new Acc_String("msg_handler_1"), new Acc_String(
                "ccm_client:message_handler"));
        attributes.put(CcmRouter.USER_ATTR, new Acc_String(user_attr));
        router.setAttributes(attributes);
    }

    /**
     * Starts receiving messages from the router.
     * @param user_attr
     *            the user attribute registered with the router.
     */
    public static void allowMessages(String user_attr) {
        try {
            // A second call throws ALREADY_EXISTS, which is caught, so instance keeps the earlier
            // handler. If setup failed inside the constructor, instance still receives the new
            // object.
            instance = new CcmMessageHandler(user_attr);
        } catch (CcmException e) {
            // A handler already exists.
        }
    }

    // --------------------------------------------------------------------
    // PRIVATE METHODS
    // --------------------------------------------------------------------

    /**
     * Shows a message to the user.
     * @param severity
     *            the message severity.
     * @param message
     *            the message itself.
     */
    private void showUserMessage(int severity, String message) {
        String title = CcmBranding.getProductNickName() + " " + GuiTools.getNotification("CCM_MESSAGE_TITLE_SUFFIX");
        String msg;
        int messageType;

        // Severities 0 to 5 get a localized prefix and icon. Any other value shows the bare
        // message with the question icon.
        switch (severity) {
        case 0:
            msg = GuiTools.getNotification("CCM_MESSAGE_FATAL") + " " + message;
            messageType = JOptionPane.ERROR_MESSAGE;
            break;
        case 1:
            msg = GuiTools.getNotification("CCM_MESSAGE_SERIOUS") + " " + message;
            messageType = JOptionPane.ERROR_MESSAGE;
            break;
        case 2:
            msg = GuiTools.getNotification("CCM_MESSAGE_WARNING") + " " + message;
            messageType = JOptionPane.WARNING_MESSAGE;
            break;
        case 3:
            msg = GuiTools.getNotification("CCM_MESSAGE_INFO") + " " + message;
            messageType = JOptionPane.INFORMATION_MESSAGE;
            break;
        case 4:
            msg = GuiTools.getNotification("CCM_MESSAGE_MESSAGE") + " " + message;
            messageType = JOptionPane.PLAIN_MESSAGE;
            break;
        case 5:
            msg = GuiTools.getNotification("CCM_MESSAGE_BAD") + " " + message;
            messageType = JOptionPane.ERROR_MESSAGE;
            break;
        default:
            msg = message;
            messageType = JOptionPane.QUESTION_MESSAGE;
            break;
        }

        // showMessageDialog blocks until the user dismisses it, so the message is logged only
        // afterwards.
        JOptionPane.showMessageDialog(CcmClient.getPaneManager(), msg, title, messageType);
        MessageManager.getInstance().writeMessage(title + ": " + msg);
    }
}
