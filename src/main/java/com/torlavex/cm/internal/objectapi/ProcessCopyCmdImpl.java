/*
 * Command that creates a process by copying another process, named by from. It extends
 * ProcessCreateCmdImpl and adds the rules of the source process. The name and diagram URL are read
 * back from the command's stored attributes, so they show values set through the inherited
 * setters. getProcessRules returns a fresh set on each call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@com.torlavex.cm.annotations.Version("%full_filespec: ProcessCopyCmdImpl.java,BJ#8:java:J#1 %")
public class ProcessCopyCmdImpl extends ProcessCreateCmdImpl implements ProcessCopyCmd
{
    private static final long serialVersionUID = 1L;

    // the rules in the process being copied from
    private Collection<? extends GenericProcessRule> processRules = Collections.emptySet();
    
    public ProcessCopyCmdImpl(ClientSessionContext context, String from, Collection<? extends GenericProcessRule> processRules, ServerSideExecutor serverSide)
    {
        super(context, from, serverSide);
        // Keeps the caller's collection by reference in place of the empty default. A null value
        // here would make getProcessRules throw NullPointerException.
        this.processRules = processRules;
    }

    public String getDiagramURL()
    {
        // Reads back the diagram_url attribute, which setDiagramURL in ProcessCmdImpl writes.
        return getWellKnownAttributeValueString("diagram_url");
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.update.command.ProcessCopyCmd#getProcessRules()
     */
    public Set<GenericProcessRule> getProcessRules()
    {
        // Each call returns a new HashSet, so changes to it do not touch the stored rules. Rules
        // that are equal under equals collapse to one, and the original order is lost.
        return new HashSet<GenericProcessRule>(processRules);
    }

    public String getName()
    {
        // Reads the name attribute written by setName.
        return getWellKnownAttributeValueString("name");
    }
    
}
