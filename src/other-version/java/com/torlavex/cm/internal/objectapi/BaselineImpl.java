/*
 * Wraps a baseline object and answers baseline queries and actions through remote calls into the
 * api_baseline module via AccentCaller. Each call passes the baseline as a converted argument.
 * List queries also pass a normalized attribute list, which is then used to read the reply. When
 * the session is a central server, change-request membership and baseline comparison take a
 * separate path: membership is found by scanning the included change requests, and comparison
 * results are rebuilt around central change requests. That rebuild fetches the server comparison
 * with a fixed attribute set, fetches every central_cvid from its three lists in one bulk call,
 * and then remaps each list through the resulting id map.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsImpl;
import com.torlavex.cm.internal.crapi.IncludedChangeRequestImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds on CmObjectImpl for the wrapped server object and keeps no instance fields of its own, so
 * each answer below comes from a call rather than from state held here.
 */
@Version("%full_filespec: BaselineImpl.java,69:java:J#1 %")
public class BaselineImpl extends CmObjectImpl implements Baseline {

  /**
   * Module name given to every AccentCaller call in this class; each operation picks its function
   * within this module by name.
   */
  private static final String ACCENT_MODULE = "api_baseline";

	/**
	 * The wrapped object is handed straight to CmObjectImpl unchanged.
	 */
	public BaselineImpl(Object object) {
		super(object);
	}

	public void publish(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(sessionCtx, ACCENT_MODULE, "api_publish_baseline", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

  @Deprecated
  public void release(ClientSessionContext sessionCtx, String name) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException("BaselineImpl.getBaselineReleaseCmd not yet implemented");
  }

  @Deprecated
	public void release(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
	  throw new UnsupportedOperationException("BaselineImpl.getBaselineReleaseCmd not yet implemented");
  }

	/**
	 * Stores the build as attribute build with type upstring through the generic setAttribute;
	 * getBuild reads the same attribute name back.
	 */
	public void setBuild(ClientSessionContext sessionCtx, String build) throws BusinessLogicException, ServerCommunicationException {
		setAttribute(sessionCtx, Attribute.buildAttribute("build", "upstring", build));
	}

	public void markForDeletion(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(sessionCtx, ACCENT_MODULE, "api_mark_baseline_for_deletion", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	public boolean canMarkForDeletion(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
    return AccentCaller.returnBoolean(sessionCtx, ACCENT_MODULE, "api_can_mark_baseline_for_deletion",
        new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	public void restore(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(sessionCtx, ACCENT_MODULE, "api_undelete_baseline", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	/**
	 * Returns null both when the baseline has no build attribute and when its value is not a
	 * String.
	 */
	public String getBuild(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
		Attribute a = getAttribute(sessionCtx, "build");
		if (null == a) {
			return null;
		}
		Object o = a.getValue();
		// The assert fires only when assertions are enabled; otherwise a non-String value falls
		// through to the null result below.
		assert (o instanceof String) : "build attribute was not of type string";

		return o instanceof String ? (String) o : null;
	}
	
	public String getName(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
	  return AccentCaller.returnString(sessionCtx, ACCENT_MODULE, "api_get_name", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}
	
	/**
	 * Both the baseline and the object are sent as converted arguments, so the check is answered
	 * by the server function rather than from locally loaded members.
	 */
	public boolean contains(ClientSessionContext sessionCtx, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
	  return AccentCaller.returnBoolean(sessionCtx, ACCENT_MODULE, "api_baseline_contains_object", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(object) });
	}
  
  /**
   * On a central server the membership test is answered locally from the included change requests;
   * otherwise the server function answers it.
   */
  public boolean contains(ClientSessionContext sessionCtx, ChangeRequest cr) throws BusinessLogicException, ServerCommunicationException {
    if (sessionCtx.isCentralServer())
    {
      return containsCrCentral(sessionCtx, cr);
    }
    return AccentCaller.returnBoolean(sessionCtx, ACCENT_MODULE, "api_baseline_contains_change_request", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(cr) });
  }
	
  /**
   * Matches by object id alone: the id of cr is read once and compared against each included
   * change request, returning at the first hit, so the cost grows with the number of change
   * requests in the baseline.
   */
  private boolean containsCrCentral(ClientSessionContext sessionCtx, ChangeRequest cr) throws BusinessLogicException, ServerCommunicationException
  {
    int crObjectId = cr.getObjectId();
    // An empty attribute list is passed because only the object ids are compared here.
    for (IncludedChangeRequest icr: getChangeRequests(sessionCtx, Collections.<String>emptyList()))
    {
      if (icr.getObjectId() == crObjectId)
      {
        return true;
      }
    }
    return false;
  }
	
	/**
	 * The normalized attribute list is used twice, as the request argument and as the column list
	 * for reading the reply, so both uses must come from the same normalization call.
	 */
	public List<VersionedObject> getMembers(ClientSessionContext sessionCtx, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
	  List<String> attributes = AccentCaller.getNormalizedAttributesWithType(criteria);
    return AccentCaller.returnStringBasedObjectsList(sessionCtx, ACCENT_MODULE, "api_get_members", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes) }, null, attributes);
	}
	
  public List<Project> getProjects(ClientSessionContext sessionCtx, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
    List<String> attributes = AccentCaller.getNormalizedAttributesWithType(criteria);
    return AccentCaller.returnStringBasedObjectsList(sessionCtx, ACCENT_MODULE, "api_get_projects", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes) }, null, attributes);
  }
  
  public Collection<Task> getTasks(ClientSessionContext sessionCtx, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
    List<String> attributes = AccentCaller.getNormalizedAttributesWithType(criteria);
    return AccentCaller.returnStringBasedObjectsList(sessionCtx, ACCENT_MODULE, "api_get_tasks", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes) }, null, attributes);
  }
	
  /**
   * Compares the two baselines passed in; this instance's own data is not used, only the shared
   * module name.
   */
  public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext sessionCtx, 
      Baseline baselineLeft, Baseline baselineRight, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
    // Outside a central server the work goes to the shared baseline utilities with the caller's
    // criteria unchanged.
    if (!sessionCtx.isCentralServer())
    {
      return CmRootFactory.getCmRoot().baselineUtils().compareChangeRequests(sessionCtx, baselineLeft, baselineRight, criteria);
    }
    // These attributes are fetched for every compared change request regardless of the criteria;
    // central_cvid is the one that lookupCentralCrs and swapCentralCrs read to find each central
    // counterpart.
    List<String> mandatoryAttributes = Arrays.asList(new String[] {"cvtype", "central_cvid", "tool"});
    
    // The caller's criteria are not sent with this comparison; they are applied later, when the
    // central change requests are fetched in bulk.
    return asCentralCrComparison(sessionCtx, AccentCaller.
        returnChangeRequestComparison(sessionCtx, ACCENT_MODULE, "api_compare_change_requests", 
            new RFC_Argument[] { 
                JrfcConverter.asCv(baselineLeft),
                JrfcConverter.asCv(baselineRight),
                JrfcConverter.asAccStringArray(mandatoryAttributes)}, 
            mandatoryAttributes, baselineLeft, baselineRight), criteria);
  }
  
  /**
   * Delegates to the internal baseline utilities; cachedAttributes names the attributes loaded
   * with each returned change request.
   */
  public List<IncludedChangeRequest> getChangeRequests(ClientSessionContext sessionCtx, Collection<String> cachedAttributes) throws BusinessLogicException, ServerCommunicationException
  {
    return InternalCmRoot.internalBaselineUtils().getChangeRequestsForBaseline(sessionCtx, this, cachedAttributes);
  }
  
  // Replaces the change requests of the comparison by their central counterparts, looked up via central_cvid.
  private Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(ClientSessionContext sessionCtx, 
      Comparison<IncludedChangeRequest, IncludedChangeRequest> comparison, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException
  {
    // Outside a central server the result is a comparison of three empty lists rather than a
    // remapped one.
    if (!sessionCtx.isCentralServer())
    {
      return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(Collections.<IncludedChangeRequest>emptyList(), 
          Collections.<IncludedChangeRequest>emptyList(), Collections.<IncludedChangeRequest>emptyList());
    }
    
    // All three lists are merged so that every central change request is fetched in a single bulk
    // call instead of one call per list.
    List<IncludedChangeRequest> combinedList = Factories.arrayList();
    combinedList.addAll(comparison.getLeftDifferences());
    combinedList.addAll(comparison.getRightDifferences());
    combinedList.addAll(comparison.getSimilarities());
    
    Map<Integer,ChangeRequest> centralCrs = lookupCentralCrs(sessionCtx, combinedList, criteria);
    
    // Each list is remapped separately so left-only, right-only and shared entries stay in their
    // own groups; the remapped lists can be shorter than the input lists.
    return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(
        swapCentralCrs(comparison.getLeftDifferences(), centralCrs), 
        swapCentralCrs(comparison.getRightDifferences(), centralCrs),
        swapCentralCrs(comparison.getSimilarities(), centralCrs));
  }
  
  /**
   * Builds a new list in input order, replacing each entry with its central change request while
   * keeping the original source and full-inclusion flag.
   */
  private static List<IncludedChangeRequest> swapCentralCrs(List<IncludedChangeRequest> changeRequests, Map<Integer,ChangeRequest> lookup)
  {
    List<IncludedChangeRequest> mappedChangeRequests = Factories.arrayList(changeRequests.size());
    for (IncludedChangeRequest cr: changeRequests)
    {
      try 
      {
       // Reads central_cvid as an integer attribute; if it is absent or of another attribute type,
       // the resulting exception is caught below and the entry is left out.
       int centralCvid = ((AttributeInteger)cr.getCachedAttributes().get("central_cvid")).getIntValue();
       ChangeRequest mappedCr = lookup.get(centralCvid);
        
       // Entries with no central match are dropped; for example, with lookup keys 42 and 57, an
       // entry whose central_cvid is 60 does not appear in the result.
       if (mappedCr!=null)
       {
         mappedChangeRequests.add(new IncludedChangeRequestImpl(mappedCr, cr.getSource(), cr.isFullyIncluded()));
       }
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    
    return mappedChangeRequests;
  }

  /**
   * Collects the central_cvid values as strings, fetches them in one bulk call with the caller's
   * criteria, and keys the results by object id.
   */
  private Map<Integer, ChangeRequest> lookupCentralCrs(ClientSessionContext sessionContext, List<IncludedChangeRequest> changeRequests, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException
  {
      List<String> centralCvids = Factories.arrayList(changeRequests.size());
      
      for (IncludedChangeRequest cr: changeRequests)
      {
        Attribute a = cr.getCachedAttributes().get("central_cvid");
        // Change requests without a cached central_cvid are skipped here and later dropped by
        // swapCentralCrs.
        if (a!=null)
        {
          centralCvids.add(a.toString());
        }
      }
      
      Map<Integer, ChangeRequest> lookup = Factories.hashMap();
      // If the bulk fetch throws, the failure is passed on to the caller instead of returning a
      // partial lookup.
      for (ChangeRequest cr:
        ChangeRequestUtilsImpl.getChangeRequestUtilsPrivate().getBulkAttributes(sessionContext, centralCvids, criteria))
      {
        // Keys are absolute object ids, the values swapCentralCrs looks up by central_cvid: an
        // object id of -42 is stored under 42, so a central_cvid of 42 finds it. A later result
        // with the same key replaces an earlier one.
        lookup.put(Math.abs(cr.getObjectId()), cr);
      }
      return lookup;
  }
	
	public void deleteWithProjects(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
	  throw new UnsupportedOperationException();
	}
	
	/**
	 * Asks the server function whether this baseline can be released, sending only the baseline
	 * itself.
	 */
	public boolean canRelease(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
	  return AccentCaller.returnBoolean(sessionCtx, ACCENT_MODULE, "api_can_release_baseline", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}      
	
  public boolean canPublish(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
    return AccentCaller.returnBoolean(sessionCtx, ACCENT_MODULE, "api_can_publish_baseline",new RFC_Argument[] { JrfcConverter.asCv(this) });
  }
	
  /**
   * The new name is sent as a plain string argument next to the baseline, in that order.
   */
  public void rename(ClientSessionContext sessionCtx, String newName) throws BusinessLogicException, ServerCommunicationException {
    AccentCaller.returnVoid(sessionCtx, ACCENT_MODULE, "api_rename_baseline", new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccString(newName)});
  }
  
  /**
   * Follows the same request pattern as getMembers: the normalized criteria travel with the call
   * and determine how the reply is read into ProjectGrouping objects.
   */
  public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext sessionCtx, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
    List<String> attributes = AccentCaller.getNormalizedAttributesWithType(criteria);
    return AccentCaller.returnStringBasedObjectsList(sessionCtx, ACCENT_MODULE, "api_finduseInProjectGroupings", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes) }, null, attributes);
  }
  
  public List<ProcessRule> findUseInProcessRules(ClientSessionContext sessionCtx, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
    List<String> attributes = AccentCaller.getNormalizedAttributesWithType(criteria);
    return AccentCaller.returnStringBasedObjectsList(sessionCtx, ACCENT_MODULE, "api_finduse_in_process_rules", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes) }, null, attributes);
  }

  @Override
  public boolean canMarkForDeletion(ClientSessionContext sessionCtx, Map<String, Attribute> overriddenAttributes) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException("BaselineImpl.canMarkForDeletion not yet implemented");
  }

  @Override
  public boolean canPublish(ClientSessionContext sessionCtx, Map<String, Attribute> overriddenAttributes) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException("BaselineImpl.canPublish not yet implemented");
  }

  @Override
  public boolean canRelease(ClientSessionContext sessionCtx, Map<String, Attribute> overriddenPromotionAttributes) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException("BaselineImpl.canRelease not yet implemented");
  }

  @Override
  public BaselineModifyCmd getBaselineModifyCmd(ClientSessionContext sessionCtx) {
    throw new UnsupportedOperationException("BaselineImpl.getBaselineModifyCmd not yet implemented");
  }

  @Override
  public BaselineReleaseCmd getBaselineReleaseCmd(ClientSessionContext sessionCtx) {
    throw new UnsupportedOperationException("BaselineImpl.getBaselineReleaseCmd not yet implemented");
  }

  @Override
  public ComponentTasksCreateCmd getComponentTasksCreateCmd(ClientSessionContext sessionCtx) {
    throw new UnsupportedOperationException("BaselineImpl.getComponentTasksCreateCmd not yet implemented");
  }

  /**
   * Follows the same pattern as getTasks but calls a separate server function, so the component
   * task list and the task list are answered independently.
   */
  @Override
  public Collection<Task> getComponentTasks(ClientSessionContext sessionCtx, Collection<String> criteria) throws BusinessLogicException, ServerCommunicationException {
    List<String> attributes = AccentCaller.getNormalizedAttributesWithType(criteria);
    return AccentCaller.returnStringBasedObjectsList(sessionCtx, ACCENT_MODULE, "api_get_component_tasks", 
        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes) }, null, attributes);
  }

  /**
   * Unlike getComponentTasks, this sends only the baseline, with no attribute list, and gets back
   * a single boolean.
   */
  @Override
  public boolean hasComponentTasks(ClientSessionContext sessionCtx) throws BusinessLogicException, ServerCommunicationException {
    return AccentCaller.returnBoolean(sessionCtx, ACCENT_MODULE, "api_has_component_tasks", 
        new RFC_Argument[] { JrfcConverter.asCv(this) } );
  }

}
