/*
 * Sends make requests for a makefile object to the server as remote calls in the "apimake" module,
 * and reads and writes the object's make_macros attribute. Each run method follows the same steps.
 * It registers the caller's RemoteMessageListener with the AccentCallbackManager singleton and
 * gets back an id. It then makes a blocking, cancellable remote call, with that id and the
 * manager's RFC address as the last two arguments. In a finally block it waits for that listener
 * to close. A ServerCommunicationException from the call closes the listener at once and is
 * rethrown as an ObjectMakeException. The macro accessors go through the getAttribute and
 * setAttribute methods inherited from SourceObjectImpl.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectMakeException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;

import java.security.InvalidParameterException;

/**
 * Makefile object backed by a server handle held in SourceObjectImpl; it declares no instance
 * fields of its own, so each method below makes a new remote call rather than reading cached
 * state.
 */
@com.torlavex.cm.annotations.Version("%full_filespec: MakefileImpl.java,54:java:J#1 %")
public class MakefileImpl extends SourceObjectImpl implements InternalMakefile
{
    /**
     * The handle is passed straight to the superclass; this class keeps nothing else.
     */
    public MakefileImpl(Object handle)
    {
        super(handle);
    }

    public ObjectMakeCmd getObjectMakeCommand(final ClientSessionContext context, final Project project)
    {
        throw new UnsupportedOperationException("MakefileImpl.getObjectMakeCommand not yet implemented");
    }

    public QuickMakeCmd getQuickMakeCommand(final ClientSessionContext context, final Project project)
    {
        throw new UnsupportedOperationException("MakefileImpl.getQuickMakeCommand not yet implemented");
    }

    public UpdateDependenciesCmd getUpdateDependenciesCommand(final ClientSessionContext context, final Project project)
    {
        throw new UnsupportedOperationException("MakefileImpl.getUpdateDependenciesCommand not yet implemented");
    }

    /**
     * Runs an object make for the makefile and project, and returns only after the remote call has
     * ended and the callback listener has closed. Two user values are sent: the session username
     * from the context, and the who argument as given. The six booleans are converted with
     * Acc_Boolean and sent in parameter order. format must be non-null, because toString is called
     * on it. A null dependencyStyle is sent as an empty string.
     */
    public void runObjectMakeCommand(final ClientSessionContext context,
                                     final String who,
                                     final Makefile makefile,
                                     Project project,
                                     final String attachedEntities,
                                     final String newWorkAreaPath,
                                     final ObjectMakeFormat format,
                                     final boolean appendVariantAndConfigName,
                                     final boolean ignoreMissingFiles,
                                     final boolean invokeFromSub,
                                     boolean filesMode,
                                     boolean suppressNonCriticalOutput,
                                     final boolean suppressRemoteExecution,
                                     final ObjectMakeDependencyStyle dependencyStyle,
                                     RemoteMessageListener listener,
                                     SessionLocator.SessionId sessionId)
        throws BusinessLogicException,
               ServerCommunicationException
    {
        // Registration has to come before the call, because the returned id is one of the call
        // arguments; the finally block uses the same id to wait on this listener.
        final Integer listenerId = AccentCallbackManager.getInstance().addMessageListener(listener);

        try {
            // The RFC arguments are positional, so the order of this array is the parameter order
            // that Api_runObjectMake receives; a new option has to go at its matching position,
            // not just anywhere in the array.
            AccentCaller.returnVoidCancellableReentrant(context,
                                                        "apimake",
                                                        "Api_runObjectMake",
                new RFC_Argument[] {            JrfcConverter.asAccString(context.getUsername()),
                                                JrfcConverter.asAccString(who),
                                                JrfcConverter.asCv(      makefile),
                                                JrfcConverter.asCv(      project),
                                                JrfcConverter.asAccString(attachedEntities),
                                                JrfcConverter.asAccString(newWorkAreaPath),
                                                JrfcConverter.asAccString(format.toString()),
                                                Acc_Boolean.getBoolean(   appendVariantAndConfigName),
                                                Acc_Boolean.getBoolean(   ignoreMissingFiles),
                                                Acc_Boolean.getBoolean(   invokeFromSub),
                                                Acc_Boolean.getBoolean(   filesMode),
                                                Acc_Boolean.getBoolean(   suppressNonCriticalOutput),
                                                Acc_Boolean.getBoolean(   suppressRemoteExecution),
                                                JrfcConverter.asAccString(dependencyStyle == null ? "" : dependencyStyle.toString()),
                                                JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                                                new Acc_Integer(listenerId),},
                sessionId);
        } catch (ServerCommunicationException e) {
            // Only ServerCommunicationException is caught here. The listener is force-closed on
            // the client side before the finally block waits on it. A BusinessLogicException
            // propagates unwrapped, and the finally wait still runs.
            AccentCallbackManager.getInstance().forceListenerClose(listenerId);

            // The communication failure is kept as the cause under the ProductAPIErrors.ObjectMake
            // error code, so callers see one make error type for transport problems.
            throw new ObjectMakeException(new CcmError(ProductAPIErrors.ObjectMake), e);
        } finally {
            //wait for callback listener to close before returning
            AccentCallbackManager.getInstance().waitForClose(listenerId);
        }
    }

    /**
     * Same flow and arguments as runObjectMakeCommand, except that it calls Api_runQuickMake and
     * has the extra fastMake flag. A null dependencyStyle is again sent as an empty string.
     */
    public void runQuickMakeCommand(final ClientSessionContext context,
                                    final String who,
                                    final Makefile makefile,
                                    Project project,
                                    final String attachedEntities,
                                    final String newWorkAreaPath,
                                    final ObjectMakeFormat format,
                                    final boolean appendVariantAndConfigName,
                                    final boolean ignoreMissingFiles,
                                    final boolean invokeFromSub,
                                    boolean filesMode,
                                    boolean suppressNonCriticalOutput,
                                    final boolean suppressRemoteExecution,
            final boolean fastMake,
            final ObjectMakeDependencyStyle dependencyStyle,
            RemoteMessageListener listener, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Registers the listener and gets the id that ties server messages to this run; the
        // finally block below waits on it.
        final Integer listenerId = AccentCallbackManager.getInstance().addMessageListener(listener);
        try {
            // fastMake comes right after suppressRemoteExecution and before the dependency style.
            // Moving it would shift every later positional argument.
            AccentCaller.returnVoidCancellableReentrant(context,
                                                        "apimake",
                                                        "Api_runQuickMake",
                new RFC_Argument[] {            JrfcConverter.asAccString(context.getUsername()),
                                                JrfcConverter.asAccString(who),
                                                JrfcConverter.asCv(      makefile),
                                                JrfcConverter.asCv(      project),
                                                JrfcConverter.asAccString(attachedEntities),
                                                JrfcConverter.asAccString(newWorkAreaPath),
                                                JrfcConverter.asAccString(format.toString()),
                                                Acc_Boolean.getBoolean(   appendVariantAndConfigName),
                                                Acc_Boolean.getBoolean(   ignoreMissingFiles),
                                                Acc_Boolean.getBoolean(   invokeFromSub),
                                                Acc_Boolean.getBoolean(   filesMode),
                                                Acc_Boolean.getBoolean(   suppressNonCriticalOutput),
                                                Acc_Boolean.getBoolean(   suppressRemoteExecution),
                                                Acc_Boolean.getBoolean(   fastMake),
                                                JrfcConverter.asAccString(dependencyStyle == null ? "" : dependencyStyle.toString()),
                                                JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                                                new Acc_Integer(listenerId),},
                sessionId);
        } catch (ServerCommunicationException e) {
            // The client closes the listener itself when the call fails to communicate, before the
            // finally block waits for the close.
            AccentCallbackManager.getInstance().forceListenerClose(listenerId);

            throw new ObjectMakeException(new CcmError(ProductAPIErrors.ObjectMake), e);
        } finally {
            //wait for callback listener to close before returning
            AccentCallbackManager.getInstance().waitForClose(listenerId);
        }
    }

    /**
     * Updates dependencies for the makefile using the shorter argument list: no boolean flags,
     * just format, dependency style, callback address and listener id. Both format and
     * dependencyStyle must be non-null here, because toString is called on each without a check.
     */
    public void runUpdateDependenciesCommand(final ClientSessionContext context,
                                             final String who,
                                             final Makefile makefile,
                                             Project project,
                                             final String attachedEntities,
                                             final String newWorkAreaPath,
                                             final ObjectMakeFormat format,
                                             final ObjectMakeDependencyStyle dependencyStyle,
                                             RemoteMessageListener listener,
                                             SessionLocator.SessionId sessionId)
        throws BusinessLogicException,
               ServerCommunicationException
    {
        // Same listener lifecycle as the run methods: register first, send the id, then wait for
        // the close in the finally block.
        final Integer listenerId = AccentCallbackManager.getInstance().addMessageListener(listener);
        try {
            // Positional arguments for Api_updateDependencies. The dependency style goes right
            // after the format string.
            AccentCaller.returnVoidCancellableReentrant(context,
                                                        "apimake",
                                                        "Api_updateDependencies",
                new RFC_Argument[] {            JrfcConverter.asAccString(context.getUsername()),
                                                JrfcConverter.asAccString(who),
                                                JrfcConverter.asCv(      makefile),
                                                JrfcConverter.asCv(      project),
                                                JrfcConverter.asAccString(attachedEntities),
                                                JrfcConverter.asAccString(newWorkAreaPath),
                                                JrfcConverter.asAccString(format.toString()),
                                                JrfcConverter.asAccString(dependencyStyle.toString()),
                                                JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                                                new Acc_Integer(listenerId),},
                sessionId);
        } catch (ServerCommunicationException e) {
            // A communication failure closes the listener from the client side before the wrap and
            // the finally wait.
            AccentCallbackManager.getInstance().forceListenerClose(listenerId);

            // Uses the same ObjectMake error code as the two run methods, so a failed dependency
            // update cannot be told apart by code alone.
            throw new ObjectMakeException(new CcmError(ProductAPIErrors.ObjectMake), e);
        } finally {
            //wait for callback listener to close before returning
            AccentCallbackManager.getInstance().waitForClose(listenerId);
        }
    }

    /**
     * Attribute name shared by both macro accessors. Together with the type on the next line, it
     * decides what setMakeMacros writes.
     */
    public static final String MAKE_MACROS_ATTR = "make_macros";
    public static final String MAKE_MACROS_ATTR_TYPE = "text";

    public String getMakeMacros(ClientSessionContext context) throws InvalidParameterException, BusinessLogicException, ServerCommunicationException
    {
        // Casts the attribute value to String, so a value of another type would throw
        // ClassCastException. Nothing is cached, and every call reads the attribute again.
        return (String) getAttribute(context, MAKE_MACROS_ATTR).getValue();
    }

    public void setMakeMacros(ClientSessionContext context, String makeMacros) throws InvalidParameterException, BusinessLogicException, ServerCommunicationException
    {
        // Builds a text-typed make_macros attribute from the given string and writes it through
        // the inherited setAttribute.
        setAttribute(context, Attribute.buildAttribute(MAKE_MACROS_ATTR, MAKE_MACROS_ATTR_TYPE, makeMacros));
    }
}
