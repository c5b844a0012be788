/*
 * Implements the release object of the configuration-management API as a thin client over server
 * calls. Nearly every method packs this release (via JrfcConverter.asCv) and any extra arguments
 * into an RFC_Argument array. It passes them to an AccentCaller helper that names a server module
 * and function, and returns that typed result unchanged. The attribute reads (component release,
 * component name, active flag) go through the inherited getAttribute, and a missing or wrongly
 * typed value becomes a DataNotFoundException or false. getReleaseCopyCmd fetches a batch of
 * attributes and builds a copy command from them, while group security goes to a per-instance
 * SecureObjectImpl.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.SecureObjectImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Release backed by a server-side object identified by the id given to CmObjectImpl; holds no
 * cached attribute state of its own beyond the security delegate.
 */
@Version("%full_filespec: ReleaseImpl.java,70:java:J#1 %")
public class ReleaseImpl extends CmObjectImpl implements Release {
    /**
     * Server module for the release-specific calls that use this constant; several other methods
     * pass the same name as a literal, and the history and link calls use "apiobj" while the DCM
     * calls use "api_dcm".
     */
    private static final String     ACCENT_MODULE = "api_release";
    /**
     * Created in the constructor around this instance, so group reads, writes and the security
     * check all act on this same release.
     */
    private final SecureObjectImpl  secureObject;

    public ReleaseImpl(Object releaseId) {
        super(releaseId);
        secureObject = new SecureObjectImpl(this);
    }

    //
    // #region Release.Purpose related code
    //
    @Override
    public List<Purpose> getAllPurposes(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // The server builds the whole list; this release is the only argument.
        return AccentCaller.callAccentReturnPurposeList(
                ctx,
                ACCENT_MODULE,
                "api_get_all_purposes",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public List<Purpose> getPrepPurposes(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // Same call shape as getAllPurposes; only the server function differs, so the server alone
        // decides which purposes count as prep purposes.
        return AccentCaller.callAccentReturnPurposeList(
                ctx,
                ACCENT_MODULE,
                "api_get_prep_purposes",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    //
    // #region Other functions like getComponentRelease, getComponentName etc.
    //
    @Override
    public String getComponentRelease(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // Looks the value up through the inherited attribute access; a null result or a non-String
        // value both fall through to the DataNotFoundException below.
        Attribute a = this.getAttribute(ctx, "component_release");
        try {
            if (null != a) {
                // A value of another type raises ClassCastException, which is swallowed so that it
                // takes the same not-found path as a missing attribute.
                return (String) a.getValue();
            }
        } catch (ClassCastException e) {
            /* do nothing */
        }

        // The display name is passed to the error once in marked form and twice as plain text, so
        // the message identifies the release without a further lookup.
        String errReleaseId = this.getDisplayName(ctx);
        CcmError err = new CcmError(ProductAPIErrors.RELEASE_MISSING_COMPONENT_RELEASE,
                AccentErrorHelper.getAccentMarkedString(errReleaseId), errReleaseId, errReleaseId);
        throw new DataNotFoundException(err);
    }

	/**
	 * Returns the component name of this release.
	 * <p>
     * The convention here is to return a blank string if the component
     * name is just the null component's name.
     * 
	 * @param ctx the generic API connection session context
	 * @return the component name
	 * @throws DataNotFoundException if the component name is not set on this release
	 * @throws ServerCommunicationException if a communication error occurs
	 */
    @Override
    public String getComponentName(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // A null attribute or a non-String value ends in DataNotFoundException, the same pattern
        // as getComponentRelease.
        Attribute a = getAttribute(ctx, "component_name");
        try {
            if (null != a) {
                // get null component's name to make the right comparison
                final String _nullComponent = CmRootFactory.getCmRoot().releaseUtils().getNullComponent(ctx);
                // The null component's name comes from a separate server call made on every
                // invocation, so each getComponentName costs an extra round trip.
                final String _compName = (String) a.getValue();

                // A release on the null component reports "" instead of the server's name for it,
                // so callers should test for an empty string rather than compare with that name.
                return _compName.equals(_nullComponent) ? "" : _compName;
            }
        }
        catch (ClassCastException e) {
            /* do nothing */
        }

        // Same error construction as in getComponentRelease, differing only in the error code.
        final String errReleaseId = this.getDisplayName(ctx);
        CcmError err = new CcmError(
        		ProductAPIErrors.RELEASE_MISSING_COMPONENT_NAME,
                AccentErrorHelper.getAccentMarkedString(errReleaseId),
                errReleaseId, errReleaseId);
        
        throw new DataNotFoundException(err);
    }

    /**
     * Never throws for bad data: a missing attribute and one that is not an AttributeBoolean both
     * read as inactive; only the lookup itself can throw.
     */
    @Override
    public boolean isActive(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // get 'active' attribute value
        Attribute a = getAttribute(ctx, "active");
        try {
            if (null == a) {
                return false;
            }

            // The cast is what rejects non-boolean attributes; its ClassCastException is turned
            // into false below.
            return ((AttributeBoolean) a).getBooleanValue();
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public String nextReleaseName(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // The next name is computed on the server; nothing is derived locally from the current
        // name.
        return AccentCaller.returnString(
                ctx,
                ACCENT_MODULE,
                "api_nextReleaseName",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public com.torlavex.cm.objectapi.dcm.DcmControlMode
    getDcmControlMode(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // DCM control mode lives in its own server module, not in ACCENT_MODULE.
        final String MODULE = "api_dcm";
        return AccentCaller.returnDcmControlMode(ctx, MODULE,
                "api_get_dcm_control_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public void setDcmControlMode(
            ClientSessionContext ctx,
            DcmControlMode controlMode)
            throws BusinessLogicException, ServerCommunicationException {
        // The mode is converted with asAccDcmControlMode so the server receives its own
        // representation; the call returns nothing.
        final String MODULE = "api_dcm";
        // IMPLEMENTATION INFO: OUT: NONE
        AccentCaller.returnVoid(ctx, MODULE,
                "api_set_dcm_control_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccDcmControlMode(controlMode)
                });
    }

    /**
     * Uses the same "api_dcm" module as the control-mode getter and setter.
     */
    @Override
    public boolean canSetControllingDatabaseMode(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        // IMPLEMENTATION INFO: OUT: bool
        return AccentCaller.returnBoolean(ctx, "api_dcm",
                "api_can_set_database_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    /**
     * Builds but does not run a copy command: its fields are filled from this release's current
     * settings, and the caller executes or adjusts it.
     */
    @Override
    public ReleaseCopyCmd getReleaseCopyCmd(
            ClientSessionContext ctx,
            String newReleaseName)
            throws BusinessLogicException, ServerCommunicationException {
        final String sourceReleaseName = this.getDisplayName(ctx);

        // Every attribute the copy needs is named here so that they are fetched in one
        // getAttributes call below; reading another attribute from attrs means adding its name to
        // this list first.
        Collection<String> attrList = new ArrayList<String>();
        attrList.add("manager");
        attrList.add("phase");
        attrList.add("parallel_check_in");
        attrList.add("parallel_check_out");
        attrList.add("allow_dcm_transfer");
        attrList.add("groups");
        attrList.add("included_releases");
        attrList.add("description");
        attrList.add("auto_create_component_tasks");
        // All later reads in this method use this map rather than making one server call per
        // attribute.
        Map<String, Attribute> attrs = getAttributes(ctx, attrList);

        // auto_create_component_tasks goes through the constructor instead of a setter, read with
        // the required-value helper, unlike the optional strings below.
        InternalReleaseCopyCmd rcCmd =
                new ReleaseCopyCmdImpl(ctx, newReleaseName,
                        InternalCmRoot.serverSideExecutor(), sourceReleaseName,
                        AttributeUtils.getRequiredBooleanObject("auto_create_component_tasks", attrs));
        
        rcCmd.setDescriptionInternal(AttributeUtils.getOptionalString("description", attrs));
        // The baseline is the source release's display name, so the copy is based on the release
        // it was made from.
        rcCmd.setBaselineInternal(sourceReleaseName);
        rcCmd.setManagerInternal(AttributeUtils.getOptionalString("manager", attrs));
        rcCmd.setPhaseInternal(AttributeUtils.getOptionalString("phase", attrs));

        // Both flags are read with the required-value helper because every combination must be
        // mapped to a ParallelCheckMode below.
        boolean allowParallelCheckIn =
                AttributeUtils.getRequiredBooleanObject("parallel_check_in", attrs);
        boolean allowParallelCheckOut =
                AttributeUtils.getRequiredBooleanObject("parallel_check_out", attrs);
        ParallelCheckMode pcm = null;

        /* workout parallel check mode */
        if (allowParallelCheckIn && allowParallelCheckOut) {
            pcm = ParallelCheckMode.CheckInAndCheckOut;
        } else if (!allowParallelCheckIn && allowParallelCheckOut) {
            pcm = ParallelCheckMode.CheckOutOnly;
        } else if (allowParallelCheckIn || allowParallelCheckOut) { // ci && !co
            // With assertions enabled this AssertionError fires first; otherwise the
            // IllegalArgumentException below stops the copy, so such a release cannot be copied
            // this way.
            assert (false) : "Undefined Parallel Check Mode constant";
            throw new IllegalArgumentException(
                    "No ParallelCheckMode constant defined for the case: allow parallel check in and disallow parallel check out");
        } else { // !ci && !co
            pcm = ParallelCheckMode.Neither;
        }
        rcCmd.setParallelCheckModeInternal(pcm);

        // copied release is always active
        rcCmd.setActiveInternal(true);
        rcCmd.setAllowDcmTransfersInternal(AttributeUtils.getRequiredBooleanObject("allow_dcm_transfer", attrs));
        // Groups arrive as one comma-separated string; when it is null or blank no groups are set
        // on the command.
        String groups = AttributeUtils.getOptionalString("groups", attrs);
        if (!StringUtils.isNullOrBlank(groups)) {
            rcCmd.setGroupsInternal(StringUtils.getStringListFromString(groups, ","));
        }
        String included = AttributeUtils.getOptionalString("included_releases", attrs);
        if (!StringUtils.isNullOrBlank(included)) {
            // Included releases are newline-separated, and the source is appended, e.g. "A\nB"
            // from source S gives [A, B, S]; when the source includes none, nothing is set and S
            // is not added either.
            Collection<String> incl_rels = new ArrayList<String>(StringUtils.getStringListFromString(included, "\n"));
            incl_rels.add(sourceReleaseName);
            rcCmd.setIncludedReleasesInternal(incl_rels);
        }
        // get the generic process rules in use and set into copyCmd
        rcCmd.setValidProcessRulesInternal(getGenericProcessRulesInUse(ctx, null));
        
        return rcCmd;
    }

    // get generic process rules in use for this release
    private Set<GenericProcessRule> getGenericProcessRulesInUse(
            ClientSessionContext ctx,
            Collection<String> desiredAttrList)
            throws BusinessLogicException, ServerCommunicationException {
        // The normalized list is both sent to the server and handed back to the helper, so the
        // requested attributes and the decoding of the reply use the same names and types.
        List<String> nameAndTypeList =
                AccentCaller.getNormalizedAttributesWithType(desiredAttrList);

        // Results are built as GenericProcessRule objects, and the null argument supplies no extra
        // parameters to the helper.
        return AccentCaller.returnSpecificControlledObjectsSet(
                ctx, "api_release", "api_get_generic_process_rules_inuse",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(nameAndTypeList)
                },
                null, nameAndTypeList, GenericProcessRule.class);
    }

    @Override
    public boolean isAllowDcmTransfer(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        // Asks the server directly each time instead of reading the allow_dcm_transfer attribute,
        // so the answer is never cached here.
        return AccentCaller.returnBoolean(ctx, "api_release",
                "api_is_allow_transfer",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public boolean isAllowParallelCheckIn(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        // Server query per call, like isAllowDcmTransfer; getReleaseCopyCmd reads the same setting
        // through attributes instead.
        return AccentCaller.returnBoolean(ctx, "api_release",
                "api_is_allow_parallel_checkin",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public boolean isAllowParallelCheckOut(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        // Counterpart of isAllowParallelCheckIn for check-out.
        return AccentCaller.returnBoolean(ctx, "api_release",
                "api_is_allow_parallel_checkout",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public boolean canCopy(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        // The server alone decides whether a copy is allowed; getReleaseCopyCmd does not call this
        // check itself.
        return AccentCaller.returnBoolean(ctx, "api_release", "api_can_copy",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public void deleteForce(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("ReleaseImpl.deleteForce not yet implemented");
    }

    @Override
    public boolean isDeletable(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // Deletability is decided on the server.
        return AccentCaller.returnBoolean(ctx, ACCENT_MODULE,
                "api_is_deletable",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public boolean isModifiable(ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        // Modifiability is decided on the server in the same way.
        return AccentCaller.returnBoolean(ctx, ACCENT_MODULE,
                "api_is_modifiable",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
    }

    @Override
    public Set<ReleaseSpecificProcessRule> getValidProcessRules(
            ClientSessionContext ctx,
            Collection<String> desiredAttrList)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> nameAndTypeList =
                AccentCaller.getNormalizedAttributesWithType(desiredAttrList);

        // Same request shape as getAvailableProcessRules; only the server function differs, and
        // both return ReleaseSpecificProcessRule objects carrying the requested attributes.
        return AccentCaller.returnSpecificControlledObjectsSet(ctx, "api_release",
                "api_get_valid_process_rules", new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(nameAndTypeList)
                },
                null, nameAndTypeList, ReleaseSpecificProcessRule.class);
    }

    @Override
    public Set<ReleaseSpecificProcessRule> getAvailableProcessRules(
            ClientSessionContext ctx,
            Collection<String> desiredAttrList)
            throws BusinessLogicException, ServerCommunicationException {
        final List<String> nameAndTypeList =
                AccentCaller.getNormalizedAttributesWithType(desiredAttrList);

        // Available rules, as opposed to the valid ones above, are chosen on the server.
        return AccentCaller.returnSpecificControlledObjectsSet(ctx, "api_release",
                "api_get_available_process_rules", new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(nameAndTypeList)
                },
                null, nameAndTypeList, ReleaseSpecificProcessRule.class);
    }

    @Override
	public List<HistoryNode<Release>> getHistory(
			ClientSessionContext ctx,
			Collection<String> desiredAttrList)
					throws BusinessLogicException, ServerCommunicationException {
		// The normalized attribute list is used both in the request and to decode each returned
		// node.
		List<String> nameAndTypeList = AccentCaller.getNormalizedAttributesWithType(desiredAttrList);

		// History uses the generic "apiobj" module and returns a list of HistoryNode objects
		// rather than plain releases.
		return AccentCaller.returnHistoryNodeList(
				ctx,
				"apiobj",
				"Api_getHistory",
				new RFC_Argument[] {
						JrfcConverter.asCv(this), // obj
						JrfcConverter.asAccStringArray(nameAndTypeList) // attrs
						},
						nameAndTypeList);
	}

	@Override
	public List<Release> getFlatHistory(
			ClientSessionContext ctx,
			Collection<String> desiredAttrList)
					throws BusinessLogicException, ServerCommunicationException {
		// Flat counterpart of getHistory: same module and arguments, but the result is a plain
		// list of releases.
		List<String> nameAndTypeList = AccentCaller.getNormalizedAttributesWithType(desiredAttrList);

		return AccentCaller.returnStringBasedObjectsList(ctx,
				"apiobj",
				"api_get_flat_history",
				new RFC_Argument[] {
						JrfcConverter.asCv(this),                 // obj
						JrfcConverter.asAccStringArray(nameAndTypeList) // attrs
						},
						null,  // xParams.
						nameAndTypeList);
	}
	@Override
    public List<Release> getPredecessors(
    		ClientSessionContext ctx,
			Collection<String> desiredAttrs)
    					throws BusinessLogicException, ServerCommunicationException {
    	// Predecessors, successors and the flat history share one request shape and differ only in
    	// the server function called.
    	List<String> nameAndTypeList = AccentCaller.getNormalizedAttributesWithType(desiredAttrs);

    	return AccentCaller.returnStringBasedObjectsList(ctx,
    			"apiobj",
    			"api_get_predecessors",
    			new RFC_Argument[] {JrfcConverter.asCv(this),                 // obj
    			JrfcConverter.asAccStringArray(nameAndTypeList) },// attrs
    			null,  // xParams.
    			nameAndTypeList);
	}
    @Override
    public List<Release> getSuccessors(
    		ClientSessionContext ctx,
			Collection<String> desiredAttrs)
    					throws BusinessLogicException, ServerCommunicationException {
    	List<String> nameAndTypeList = AccentCaller.getNormalizedAttributesWithType(desiredAttrs);

    	// Same as getPredecessors, but the server walks forward from this release.
    	return AccentCaller.returnStringBasedObjectsList(ctx,
    			"apiobj",
    			"api_get_successors",
    			new RFC_Argument[] {
    			JrfcConverter.asCv(this),                 // obj
    			JrfcConverter.asAccStringArray(nameAndTypeList) },// attrs
    			null,  // xParams.
    			nameAndTypeList);
    }

	@Override
	public Release getCommonPredecessor(ClientSessionContext ctx, Release otherObj,
			Collection<String> desiredAttrs)
					throws BusinessLogicException, ServerCommunicationException {
		List<String> nameAndTypeList = AccentCaller.getNormalizedAttributesWithType(desiredAttrs);

		// Both releases are sent, this one first, and the single result is cast to Release.
		return (Release) AccentCaller.returnControlledObject(
				ctx,
				"apiobj",
				"Api_CommonAncestor",
				new RFC_Argument[] {
						JrfcConverter.asCv(this),                 // obj_a
						JrfcConverter.asCv(otherObj),  // obj_b
						JrfcConverter.asAccStringArray(nameAndTypeList) },// attrs
						null,  // xParams.
						nameAndTypeList);
	}

	// Release is a secure object
	@Override
	public Set<String> getGroups(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		// Group handling is delegated to the SecureObjectImpl built around this release.
		return secureObject.getGroups(ctx);
	}

	@Override
	public void setGroups(ClientSessionContext ctx, Collection<String> groups)
			throws BusinessLogicException, ServerCommunicationException {
		// Writes go through the same delegate as getGroups.
		secureObject.setGroups(ctx, groups);
	}

	@Override
	public boolean canModifySecurity(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException{
		// The permission check is also answered by the delegate.
		return secureObject.canModifySecurity(ctx);
	}
    
    //
    // #region Transactional Command Helpers
    //

	@Override
	public boolean canCopy(ClientSessionContext ctx,
			Map<String, Attribute> attrs) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("ReleaseImpl.canCopy not yet implemented");
	}

	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext ctx,
			Map<String, Attribute> attrs) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("ReleaseImpl.canSetControllingDatabaseMode not yet implemented");
	}

	@Override
	public boolean isActive(Map<String, Attribute> attrs) {
		throw new UnsupportedOperationException("ReleaseImpl.isActive not yet implemented");
	}

	@Override
	public ReleaseModifyCmd getReleaseModifyCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException("ReleaseImpl.getReleaseModifyCmd not yet implemented");
	}

	@Override
	public boolean isAutoCreateComponentTasks(
			ClientSessionContext ctx) throws ServerCommunicationException,
			BusinessLogicException {
		// Read through a dedicated server function, while the setter below writes the attribute
		// directly.
		return AccentCaller.returnBoolean(
				ctx,
				"api_release",
				"api_is_auto_create_component_tasks",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
	}

	@Override
	public void setAutoCreateComponentTasks(ClientSessionContext ctx,
			boolean autoCreate) throws ServerCommunicationException,
			BusinessLogicException {
		// Stored as a typed "boolean" attribute through the inherited setAttribute; no separate
		// server function is called.
		setAttribute(ctx, Attribute.buildAttribute("auto_create_component_tasks", "boolean", autoCreate));
	}
    
    //
    // #region CmObjectWithHistory<Release> implemented interface methods
    //

	@Override
	public boolean canRename(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException {
		// Rename permission is decided on the server.
		return AccentCaller.returnBoolean(
				ctx,
				"api_release",
				"api_can_rename",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
	}

	@Override
	public boolean canRename(ClientSessionContext ctx,
			Map<String, Attribute> attrs) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("Release.canRename not yet implemented");
	}
	
	@Override
	public ReleaseRenameCmd getReleaseRenameCmd(ClientSessionContext ctx, String newName) {
		throw new UnsupportedOperationException("Release.getReleaseRenameCmd not yet implemented");
	}

	@Override
	public void addLink(ClientSessionContext ctx, CmObjectWithHistory<Release> relSrc)
			throws BusinessLogicException, ServerCommunicationException {
        // This release is sent first and the link source second; the server call returns nothing.
        AccentCaller.returnVoid(ctx,
                                "apiobj",
                                "api_add_link",
                                new RFC_Argument[] {
                                                JrfcConverter.asCv(this), // this
                                                JrfcConverter.asCv(relSrc)
                                        }); // rel src
	}
	
	@Override
	public boolean canAddLink(ClientSessionContext ctx,
			CmObjectWithHistory<Release> relSrc) throws BusinessLogicException,
			ServerCommunicationException {
		// Same argument order as addLink, so the check matches the link that addLink would create.
		return AccentCaller.returnBoolean(ctx, "apiobj",
				"api_can_add_link", new RFC_Argument[] {
						JrfcConverter.asCv(this), // this
						JrfcConverter.asCv(relSrc) // rel src
					});
	}

	@Override
	public boolean canAddLink(ClientSessionContext ctx,
			CmObjectWithHistory<Release> relSrc, Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("CmObjectWithHistory<Release>.canAddLink not yet implemented");
	}

	@Override
	public boolean canRemoveLink(ClientSessionContext ctx,
			CmObjectWithHistory<Release> relSrc) throws BusinessLogicException,
			ServerCommunicationException {
		// Mirrors canAddLink for link removal, with the same argument order.
		return AccentCaller.returnBoolean(ctx, "apiobj",
				"api_can_remove_link", new RFC_Argument[] {
						JrfcConverter.asCv(this), // this
						JrfcConverter.asCv(relSrc) // rel src
					});
	}

	@Override
	public boolean canRemoveLink(ClientSessionContext ctx,
			CmObjectWithHistory<Release> relSrc, Map<String, Attribute> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("CmObjectWithHistory<Release>.canRemoveLink not yet implemented");
	}

	@Override
	public void removeLink(ClientSessionContext ctx, CmObjectWithHistory<Release> relSrc)
			throws BusinessLogicException, ServerCommunicationException {
        // Counterpart of addLink with the same argument order, so it removes the link that addLink
        // made from the same source.
        AccentCaller.returnVoid(ctx,
                "apiobj",
                "api_remove_link",
                new RFC_Argument[] {
                                JrfcConverter.asCv(this), // this
                                JrfcConverter.asCv(relSrc)
                        }); // rel src
	}
}
