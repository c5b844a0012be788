/*
 * Abstract base for commands that set up a process. Each setter returns this, so calls can be
 * chained. The name and diagram URL go through the inherited setAttributeString. The rules and the
 * return attributes are kept in fields, and two flags record whether setName and setProcessRules
 * were called.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessCmd;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

@com.torlavex.cm.annotations.Version("%full_filespec: ProcessCmdImpl.java,BJ#7:java:J#1 %")
public abstract class ProcessCmdImpl extends CmObjectCmdImpl implements ProcessCmd
{
    private static final long serialVersionUID = 1L;

    protected boolean setName;
    protected boolean setProcessRules;
    // Make sure it's a list, because sets don't keep the order
    protected Collection<GenericProcessRule> processRulesInProcess = new ArrayList<GenericProcessRule>();
    /**
     * Defaults to an immutable empty list until setReturnAttributes replaces it.
     */
    protected Collection<String> returnAttributes = Collections.emptyList();
    
    /**
     * Unlike setName, this sets no flag.
     */
    public ProcessCmd setDiagramURL(String diagramURL)
    {
        setAttributeString("diagram_url", diagramURL);
        return this;
    }
    
    public ProcessCmd setName(String name)
    {
        setName = true;
        setAttributeString("name", name);
        return this;
    }
    
    public ProcessCmd setProcessRules(Collection<? extends GenericProcessRule> pRules)
    {
        setProcessRules = true;
        // Clearing first means a second call replaces the rules rather than adding to them. A null
        // argument throws NullPointerException in the loop below, after the clear and after
        // setProcessRules has been set to true.
        processRulesInProcess.clear();
        for(GenericProcessRule processRule: pRules){
            processRulesInProcess.add(processRule);
        }
        return this;
    }
    
    public ProcessCmd setReturnAttributes(Collection<String> returnAttributes)
    {
        // The default is replaced with the list that Factories.arrayList builds from the argument.
        this.returnAttributes = Factories.arrayList(returnAttributes);
        return this;
    }
}
