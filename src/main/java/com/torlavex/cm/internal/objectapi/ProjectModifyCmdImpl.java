/*
 * Sends a modification of one project's attributes and purpose to the server. Callers chain
 * setAttributes and setPurpose, then call execute, which hands off to the inherited
 * executeTemplate. The overridden executeImpl wraps an inner ServerCall and passes it to the
 * server-side executor. ServerCall reads the outer command's attributes and purpose only when it
 * runs, so the setters must be called before execute. It flattens each attribute into parallel
 * name, value and type arrays and invokes Api_modifyProject in apiproj.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.ProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.JavaUtils;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: ProjectModifyCmdImpl.java,BJ#3:java:J#1 %")
public class ProjectModifyCmdImpl extends ProgressingMessagingCmd implements ProjectModifyCmd {

    /** 
     * Used for serialize version control.
     */
    public static final long serialVersionUID = 1L;

    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final InternalProject project;

    /**
     * Defaults to an empty list, so executing without setAttributes sends three zero-length
     * arrays. The value must not be null, because call reads its size.
     */
    private Collection<? extends Attribute> attributes;
    /**
     * Stays null unless setPurpose is called, and is then converted as-is into the remote
     * argument.
     */
    private String purpose;

    public ProjectModifyCmdImpl(final ClientSessionContext context, final InternalProject project) {
        this.context = context;
        this.project = project;
        this.attributes = Collections.emptyList();
    }

    public ProjectModifyCmd setAttributes(final Collection<? extends Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        // Keeps the caller's collection rather than a copy, so changes made to it before execution
        // are what gets sent.
        this.attributes = attributes;
        return this;
    }

    public ProjectModifyCmd setPurpose(final String purpose) throws BusinessLogicException, ServerCommunicationException {
        this.purpose = purpose;
        return this;
    }

    /**
     * This is a non-static inner class, so its call reads the enclosing command's context,
     * project, attributes and purpose fields directly.
     */
    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1L;

        public ServerCall(final RemoteProgressListener progressListener, final RemoteMessageListener messageListener) {
            super(progressListener, messageListener);
        }

        public Object call(final String inputMessage, final Integer currentProgressCount, final Integer finalProgressCount) throws BusinessLogicException,
                ServerCommunicationException {
            // The three arrays are filled in iteration order with one shared index, so entries at
            // the same index describe the same attribute.
            final String[] attrNames = new String[attributes.size()];
            final String[] attrValues = new String[attributes.size()];
            final String[] attrTypes = new String[attributes.size()];

            int i = 0;
            for (final Attribute att : attributes) {
                attrNames[i] = att.getName();
                // AttributeTime values skip the generic string conversion and take the branch
                // below instead.
                if (!(att instanceof AttributeTime)) {
                    attrValues[i] = JavaUtils.nullSafeToString(att.getValue());
                } else {
                    // time values are sent as seconds since the epoch
                    attrValues[i] = String.valueOf(((AttributeTime) att).getTimeValue().getTime() / 1000);
                }

                attrTypes[i] = att.getType();
                i++;
            }            
            // The position of each entry is how the remote function tells the values apart:
            // project, names, values, types, purpose, input message, current progress, final
            // progress.
            final RFC_Argument[] arguments = 
            {
                    JrfcConverter.asCv(project),
                    new Acc_StringArray(attrNames),
                    new Acc_StringArray(attrValues),
                    new Acc_StringArray(attrTypes),
                    JrfcConverter.asAccString(purpose),
                    JrfcConverter.asAccString(inputMessage),
                    new Acc_Integer(currentProgressCount),
                    new Acc_Integer(finalProgressCount)
            };
            
            // The remote function returns nothing, so call yields null.
            AccentCaller.returnVoid(context, "apiproj", "Api_modifyProject", arguments);
            return null;
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener) throws BusinessLogicException,
            ServerCommunicationException, RemoteException {
        return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall(progressListener, messageListener));
    }

    public void execute() throws BusinessLogicException, ServerCommunicationException {
        executeTemplate();
    }
}
