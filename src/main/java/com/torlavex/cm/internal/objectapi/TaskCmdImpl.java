package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.command.TaskCmd;

import java.util.Collection;
import java.util.Collections;

/**
 * Contains the basic implementation for the task commands.
 *
 */
@Version("%full_filespec: TaskCmdImpl.java,BJ#6:java:J#1 %")
public abstract class TaskCmdImpl extends CmObjectCmdImpl implements TaskCmd {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to an immutable empty list, so no attributes are requested unless
     * setReturnAttributes is called.
     */
    protected Collection<String> returnAttributes = Collections
            .emptyList();

    protected volatile ChangeRequest changeRequest;

    /**
     * Records that setResolver was called, even with a null value, so this case can be told apart
     * from an unset resolver.
     */
    protected boolean setResolver = false;

    /**
     * Sets the synopsis for the task.
     *
     * @param synopsis
     *            the synopsis to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setSynopsis(String synopsis) {
        // The synopsis is the only value checked here; null or blank is rejected with
        // NullPointerException. The other setters pass their values on unchecked, null included.
        if (StringUtils.isNullOrBlank(synopsis)) {
            throw new NullPointerException("Synopsis is required for a task");
        }
        setAttributeString("task_synopsis", synopsis);
        return this;
    }

    /**
     * Sets the change request for the task.
     *
     * @param changeRequest
     *            the change request to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setChangeRequest(ChangeRequest changeRequest) {
        this.changeRequest = changeRequest;
        return this;
    }


    /**
     * Sets the description for the task.
     *
     * @param description
     *            the description to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setDescription(String description) {
        setAttributeString("task_description", description);
        return this;
    }

    /**
     * Sets the groups for the task. Not supported.
     *
     * @param groups
     *            the groups to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setGroups(Collection<String> groups) {
        // Always throws; groups cannot be set through this command.
        throw new UnsupportedOperationException(
                "TaskCmdImpl.setGroups not yet implemented");
    }

    /**
     * Sets the platform for the task.
     *
     * @param platform
     *            the platform to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setPlatform(String platform) {
        setAttributeString("platform", platform);
        return this;
    }

    /**
     * Sets the priority for the task.
     *
     * @param priority
     *            the priority to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setPriority(String priority) {
        setAttributeString("priority", priority);
        return this;
    }

    /**
     * Sets the release for the task.
     *
     * @param release
     *            the release to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setRelease(String release) {
        setAttributeString("release", release);
        return this;
    }

    /**
     * Sets the resolver for the task.
     *
     * @param resolver
     *            the resolver to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setResolver(String resolver) {
        setAttributeString("resolver", resolver);
        setResolver = true;
        return this;
    }

    /**
     * Sets the return attributes for the task.
     *
     * @param attributes
     *            the attributes to return
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setReturnAttributes(Collection<String> attributes) {
        // Stores the caller's collection itself, so changes made to it after this call are seen by
        // the command.
        returnAttributes = attributes;
        return this;
    }

    /**
     * Sets the subsystem for the task.
     *
     * @param subsystem
     *            the subsystem to use
     * @return this command (convenience for chaining calls)
     */
    @Override
    public TaskCmd setSubsystem(String subsystem) {
        setAttributeString("task_subsys", subsystem);
        return this;
    }
}
