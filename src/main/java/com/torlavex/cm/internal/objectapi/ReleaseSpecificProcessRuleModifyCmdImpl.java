/*
 * Collects changes to a release-specific process rule through chained setters, then on execution
 * validates them and sends one modify request through the ServerSideExecutor. The add, remove and
 * set methods record folder and folder-template collections plus a flag for each mode, and
 * executeImpl rejects any two modes of the same kind before anything is sent. ServerCall packs all
 * pending values into a fixed-order argument array, applies the miscellaneous attributes to the
 * rule the server returns, and caches the requested return attributes on it. A second callable
 * previews the baseline projects selected by the pending baseline settings, after the same
 * baseline checks.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;
import com.torlavex.cm.util.GenericsUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ReleaseSpecificProcessRuleModifyCmdImpl.java,BJ#14:java:J#1 %")
public class ReleaseSpecificProcessRuleModifyCmdImpl extends ReleaseSpecificProcessRuleCmdImpl implements ReleaseSpecificProcessRuleModifyCmd {

	private static final long serialVersionUID = 1L;
	
    /**
     * Session for every server call; the inner callables read it from the enclosing instance.
     */
    private final ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    @com.torlavex.cm.annotations.SuppressWarnings
    private ReleaseSpecificProcessRule processRule;
    /**
     * Add and remove flags; the set flags and the collections they apply to are inherited.
     * executeImpl allows at most one of add, set and remove to be true for folders and at most one
     * for folder templates.
     */
    private boolean isAddFolderTemplate;
    private boolean isAddFolder;
    private boolean isRemoveFolderTemplate;
    private boolean isRemoveFolder;

	public ReleaseSpecificProcessRuleModifyCmdImpl (ClientSessionContext ctx,
	    										    ReleaseSpecificProcessRule inProcessRule,
	    										    ServerSideExecutor execServer) {
		
		this.context = ctx;
		this.serverSide = execServer;
		
        // Registers the two attributes that ServerCall later reads by name through
        // getWellKnownAttributeValueString.
        List<String> names = new ArrayList<String>();
        names.add("description");
        names.add("baseline_version_matching");
        addKnownAttributeNames(names);
		
		this.processRule = inProcessRule;
	}
	

    private class ServerCall implements ServerOnlyCallable {
		
		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			
			// Argument order must match the parameter order of api_modify_release_specific_pr, so
			// moving an entry shifts every later one. A null search mode is sent as -1 and any
			// other mode as its enum ordinal, so reordering the BaselineSearchMode constants
			// changes the values the server receives.
			RFC_Argument[] args = new RFC_Argument[] { 
					JrfcConverter.asCv(processRule),
					/* IN description */JrfcConverter.asAccString(getWellKnownAttributeValueString("description")),
					/* IN acc_string p_basline_version_matching, */JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")),
		            /* IN search_mode */new Acc_Integer(baselineSearchMode==null?-1:baselineSearchMode.ordinal()),
					/* IN baseline */JrfcConverter.asCv(baseline),
					/* IN acc_object_set folder */JrfcConverter.asCvArray(folders),
		            /* IN set_folder */Acc_Boolean.getBoolean(isSetFolder),
		            /* IN add_folder */Acc_Boolean.getBoolean(isAddFolder),
		            /* IN remove_folder */Acc_Boolean.getBoolean(isRemoveFolder),
					/* IN acc_object_set p_folder_template_list */JrfcConverter.asCvArray(folderTemplates),
		            /* IN set_folder_template */Acc_Boolean.getBoolean(isSetFolderTemplate),
		            /* IN add_folder_template */Acc_Boolean.getBoolean(isAddFolderTemplate),
		            /* IN remove_folder_template */Acc_Boolean.getBoolean(isRemoveFolderTemplate),
	                /* IN search_order_list */  JrfcConverter.asSearchOrderItemArray(searchOrders),
					/* IN p_changed_list */ JrfcConverter.asAccStringArray(changedValues),
			};
			
	        // The server returns the modified rule as a CV, and its id is wrapped as a new API
	        // entity.
	        CV cv = AccentCaller.returnCv(context, "api_process_rule", "api_modify_release_specific_pr", args);

	        ReleaseSpecificProcessRule executorProcessRule = TypedObjectFactory.createApiEntity(ReleaseSpecificProcessRule.class, cv.getCvid());
	        
	        // Miscellaneous attributes are applied in a second request on the returned rule, which
	        // is skipped when there are none.
	        List list = getMiscAttributes();
	        if(!list.isEmpty()) {
	        	executorProcessRule.setAttributes(context, list);
	        }
	        
	        Object result;
        	Map attrs = new HashMap<String, Object>();
	        // With no return attributes requested, an empty map is cached and no extra fetch is
	        // made; otherwise the normalized attributes are fetched from the server and cached on
	        // the rule before it is returned.
	        if(returnAttributes.isEmpty()) {
	        	result = JrfcConverter.cacheAttributesOnControlledObject(executorProcessRule, attrs);
	        } else {
	            final List list1 = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
	            attrs = executorProcessRule.getAttributes(context, list1);
	        	result = JrfcConverter.cacheAttributesOnControlledObject(executorProcessRule, attrs);
	        }

	        return result;
		}
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException, RemoteException {

	    // Example: addFolderTemplates followed by removeFolderTemplates leaves both
	    // isAddFolderTemplate and isRemoveFolderTemplate true, so this check throws
	    // ModifyException.
	    if(isAddFolderTemplate&&isSetFolderTemplate || isAddFolderTemplate&&isRemoveFolderTemplate || isRemoveFolderTemplate&&isSetFolderTemplate) {
	        throw new ModifyException(new CcmError(ProductAPIErrors.CANNOT_ADD_SET_REMOVE_FT_TOGETHER_ON_PR, null, new String[0], null));
	    }
	    
	    // The folder check works the same way: addFolders followed by setFolders sets isAddFolder
	    // and isSetFolder, so the command fails before reaching the server.
	    if(isAddFolder&&isSetFolder || isAddFolder&&isRemoveFolder || isRemoveFolder&&isSetFolder) {
	        throw new ModifyException(new CcmError(ProductAPIErrors.CANNOT_ADD_SET_REMOVE_FOLDER_TOGETHER_ON_PR, null, new String[0], null));
	    }
	    
	    // LatestBaseline needs a non-empty search order, and DefinedOnProcessRule needs an
	    // explicit baseline. A null search mode passes both checks.
	    if(this.baselineSearchMode == ProcessRule.BaselineSearchMode.LatestBaseline) {
	    	if(this.searchOrders == null || this.searchOrders.isEmpty()) {
	    		throw new ModifyException(new CcmError(ProductAPIErrors.PROCESS_RULE_SEARCH_ORDER_REQUIRED, null, new String[0], null));
	    	}
	    }
	    if(this.baselineSearchMode == ProcessRule.BaselineSearchMode.DefinedOnProcessRule&&this.baseline == null) {
    		throw new ModifyException(new CcmError(ProductAPIErrors.PROCESS_RULE_BASELINE_REQUIRED, null, new String[0], null));
	    }
		
		// The callable reads the command's fields only when call runs, so it sees whatever values
		// they hold at that moment, not the values from when it was constructed.
		ServerCall call = new ServerCall();
		Object result = this.serverSide.callOnServer(call);
		
		return result;
	}

	@Override
	public ReleaseSpecificProcessRule execute() throws BusinessLogicException, ServerCommunicationException {
		return (ReleaseSpecificProcessRule) executeTemplate();
	}

	private class ServerCallGetBaselineProjects implements ServerOnlyCallable {
		
		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			
			Collection<Project> result;
            // The normalized attributes are sent as the last argument and are also handed to the
            // result converter.
            final List attrs = AccentCaller.getNormalizedAttributesWithType(returnAttributes);

    		// Unlike ServerCall, this reads the search mode ordinal without a null check, so
    		// baselineSearchMode must be set before previewing.
    		final RFC_Argument[] args = new RFC_Argument[] {
    							JrfcConverter.asCv(processRule),
    							JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")),
    							new Acc_Integer(baselineSearchMode.ordinal()),
    							JrfcConverter.asCv(baseline),
    			                /* IN acc_object_set search_order */  JrfcConverter.asSearchOrderItemArray(searchOrders),
    			                JrfcConverter.asAccStringArray(attrs),
    		};
    		
            result = AccentCaller.<Project> returnControlledObjectsList(context, "api_process_rule", "api_get_baseline_projects_for_pr", args, null, attrs);
	        
	        return result;
		}
	}
	
	/**
	 * Applies the same baseline checks as executeImpl but raises CreateException. The folder mode
	 * checks are left out because folders are not part of this request.
	 */
	protected Object executeGetBaselineProjects() throws BusinessLogicException, ServerCommunicationException {

	    if(this.baselineSearchMode == ProcessRule.BaselineSearchMode.LatestBaseline) {
	    	if(this.searchOrders == null || this.searchOrders.isEmpty()) {
	    		throw new CreateException(new CcmError(ProductAPIErrors.PROCESS_RULE_SEARCH_ORDER_REQUIRED, null, new String[0], null));
	    	}
	    }
	    if(this.baselineSearchMode == ProcessRule.BaselineSearchMode.DefinedOnProcessRule&&this.baseline == null) {
    		throw new CreateException(new CcmError(ProductAPIErrors.PROCESS_RULE_BASELINE_REQUIRED, null, new String[0], null));
	    }
		
		ServerCallGetBaselineProjects call = new ServerCallGetBaselineProjects();
		Object result = this.serverSide.callOnServer(call);
		
		return result;
	}
	
	@Override
	public Collection<Project> getBaselineProjects() throws BusinessLogicException, ServerCommunicationException {
		
		// Raw cast of the callable's list result; the element type is not checked at runtime.
		return (Collection) GenericsUtils.uncheckedCast(executeGetBaselineProjects());
	}


    @Override
    public ReleaseSpecificProcessRuleModifyCmd addFolderTemplates(Collection<? extends FolderTemplate> folderTemplates) {
        
        // Shares the folderTemplates field with removeFolderTemplates, so a later call replaces
        // this collection, while the flag set here stays true and makes execution fail.
        this.folderTemplates = folderTemplates;
        isAddFolderTemplate = true;
        
        return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd addFolders(Collection<? extends Folder> folders) {
        
        // The folders field is shared with removeFolders in the same way: the last collection
        // given wins and both flags stay set.
        this.folders = folders;
        isAddFolder = true;
        
        return this;
    }
    
    @Override
    public ReleaseSpecificProcessRuleModifyCmd removeFolderTemplates(Collection<? extends FolderTemplate> folderTemplates) {
        
        this.folderTemplates = folderTemplates;
        isRemoveFolderTemplate = true;
        
        return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd removeFolders(Collection<? extends Folder> folders) {
        
        this.folders = folders;
        isRemoveFolder = true;
        
        return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd setBaselineSearchMode(ProcessRule.BaselineSearchMode searchMode) {
    	// These overrides only narrow the return type so that chained calls keep the
    	// modify-command type; the values themselves are stored by the superclass.
    	super.setBaselineSearchMode(searchMode);
    	return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd setBaseline(Baseline baseline) {
    	super.setBaseline(baseline);
    	return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd setDescription(String description) {
    	super.setDescription(description);
    	return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd setFolders(Collection<Folder> folders) {
    	super.setFolders(folders);
    	return this;
    }

    /**
     * Sets the folder templates to link the process rule to.
     * @param folderTemplates
     * @return ReleaseSpecificProcessRuleModifyCmd
     */
    @Override
    public ReleaseSpecificProcessRuleModifyCmd setFolderTemplates(Collection<? extends FolderTemplate> folderTemplates) {
    	super.setFolderTemplates(folderTemplates);
    	return this;
    }
    
    @Override
    public ReleaseSpecificProcessRuleModifyCmd setSearchOrder(List<ProcessRule.SearchOrderItem> seachOrder) {
    	super.setSearchOrder(seachOrder);
    	return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd setVersionMatchString(String versionMatchString) {
    	super.setVersionMatchString(versionMatchString);
    	return this;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd setReturnAttributes(Collection<String> returnAttributes) {
    	
    	// These names are what ServerCall fetches and caches on the returned rule, and what the
    	// baseline project preview requests for each project.
    	super.setReturnAttributes(returnAttributes);
    	return this;
    }    
    
}
