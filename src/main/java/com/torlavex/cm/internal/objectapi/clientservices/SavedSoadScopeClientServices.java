/*
 * Client-side saved SOAD scope that holds a snapshot of the settings passed to its constructor
 * rather than reading them through a proxy. The fields are never reassigned, so the getters and
 * getSoadScope always reflect construction-time values. Only delete reaches the utility object,
 * and it identifies the scope by name. The modify command is seeded with the name and a SoadScope
 * rebuilt from the stored fields, and it is given no reference to this object.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalSavedSoadScopeUtils;
import com.torlavex.cm.internal.objectapi.soad.SoadScopeImpl;
import com.torlavex.cm.internal.objectapi.soad.command.SavedSoadScopeModifyCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadScopeParameter;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeModifyCmd;

import java.io.Serializable;
import java.util.List;

/**
 * Client Services for SavedSoadScopes
 */
@Version("%full_filespec: SavedSoadScopeClientServices.java,2:java:BJ#1 %")
public class SavedSoadScopeClientServices implements SavedSoadScope, Serializable {
    private static final long serialVersionUID = 1L;

    @com.torlavex.cm.annotations.SuppressWarnings
    private InternalSavedSoadScopeUtils serviceProxy;
    private List<String> roles;
    private List<SoadScopeParameter> parameters;
    private String objectSpec;
    private String queryString;
    private List<String> expansionRules;
    private List<String> exclusionRules;
    private String exclusionQueryString;
    private String packageName;
    /**
     * predefined, readOnly and name are exposed through their own getters and are not copied into
     * the SoadScope built by getSoadScope.
     */
    private boolean predefined;
    private boolean readOnly;
    private String name;

    public SavedSoadScopeClientServices(InternalSavedSoadScopeUtils serviceProxy, List<String> roles, List<SoadScopeParameter> parameters, String objectSpec, String queryString,
            List<String> expansionRules, List<String> exclusionRules, String exclusionQueryString, String packageName, boolean predefined, boolean readOnly, String name) {
        this.serviceProxy = serviceProxy;
        this.roles = roles;
        this.parameters = parameters;
        this.objectSpec = objectSpec;
        this.queryString = queryString;
        this.expansionRules = expansionRules;
        this.exclusionRules = exclusionRules;
        this.exclusionQueryString = exclusionQueryString;
        this.packageName = packageName;
        this.predefined = predefined;
        this.readOnly = readOnly;
        this.name = name;
    }

    @Override
    public void delete(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        serviceProxy.delete(context, this.getName());
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public SavedSoadScopeModifyCmd getSavedSoadScopeModifyCmd(ClientSessionContext context) {
        // getSoadScope builds a new SoadScopeImpl on every call, so the command gets its own scope
        // instance rather than one shared with other callers.
        return new SavedSoadScopeModifyCmdImpl(context, this.getName(), this.getSoadScope(), InternalCmRoot.serverSideExecutor());
    }

    @Override
    public SoadScope getSoadScope() {
        // Eight of the stored settings are set on the new scope, and the list fields are passed as
        // the same references this object holds.
        SoadScope result = new SoadScopeImpl();
        result.setRoles(this.roles);
        result.setParameters(this.parameters);
        result.setObjectSpec(this.objectSpec);
        result.setQueryString(this.queryString);
        result.setExpansionRuleNames(this.expansionRules);
        result.setExclusionRuleNames(this.exclusionRules);
        result.setExclusionQueryString(this.exclusionQueryString);
        result.setPackageName(this.packageName);
        return result;
    }

    @Override
    public boolean isPredefined() {
        return this.predefined;
    }

    @Override
    public boolean isReadonly() {
        return this.readOnly;
    }

}
