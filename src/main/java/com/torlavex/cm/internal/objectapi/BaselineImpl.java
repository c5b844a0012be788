/*
 * Implements a baseline object by forwarding most operations to remote functions through
 * AccentCaller. Each remote call on this baseline passes it, converted by JrfcConverter, as the
 * first argument. The list queries normalize the requested attribute names once and use that same
 * list both for the request and for building the returned objects. On a central server, change
 * request membership and comparison take their own route. The comparison is first run on local
 * copies, and each copy is then swapped for the central change request named by its central_cvid
 * attribute, all fetched in one bulk call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.IncludedChangeRequestImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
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

@Version("%full_filespec: BaselineImpl.java,63:java:J#1 %")
public class BaselineImpl extends CmObjectImpl implements Baseline {

	
	/**
	 * Module name given to AccentCaller along with each remote function name below; the two
	 * command classes in this package name the same module as a literal.
	 */
	private static final String ACCENT_MODULE = "api_baseline";
	
	public BaselineImpl(Object business) {
		super(business);
	}
	
	@Override
	public void publish(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(context, ACCENT_MODULE, "api_publish_baseline", new RFC_Argument[] {
				JrfcConverter.asCv(this)
			});
	}
	
	@Override
	@Deprecated
	public void release(ClientSessionContext context, String comment) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineImpl.getBaselineReleaseCmd not yet implemented");
	}
	
	@Override
	@Deprecated
	public void release(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineImpl.getBaselineReleaseCmd not yet implemented");
	}
	
	@Override
	public void setBuild(ClientSessionContext context, String build) throws BusinessLogicException, ServerCommunicationException {
		// Writes the value under the attribute name build with type upstring through the inherited
		// setAttribute, which is the name getBuild reads back through getAttribute.
		setAttribute(context, Attribute.buildAttribute("build", "upstring", build));
	}
	
	@Override
	public void markForDeletion(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(context, ACCENT_MODULE, "api_mark_baseline_for_deletion", new RFC_Argument[] {
				JrfcConverter.asCv(this)
			});
	}
		
	@Override
	public boolean canMarkForDeletion(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_can_mark_baseline_for_deletion", new RFC_Argument[] {
				JrfcConverter.asCv(this)
			});
	}

	@Override
	public void restore(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(context, ACCENT_MODULE, "api_undelete_baseline", new RFC_Argument[] {
				JrfcConverter.asCv(this)
			});
	}
	
	@Override
	public String getBuild(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// When the baseline has no build attribute, getAttribute yields null and the method
		// returns null rather than an empty string.
		Attribute a = getAttribute(context, "build");
		if (null == a)
			return null;
		Object o = a.getValue();
		// The assert only fires when assertions are enabled; without them a value that is not a
		// String yields null instead of a ClassCastException.
		assert(o instanceof String) : "build attribute was not of type string";
		return (o instanceof String) ? (String) o : null;
	}
	
	@Override
	public String getName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(context, ACCENT_MODULE, "api_get_name", new RFC_Argument[] {
				JrfcConverter.asCv(this)
			});
	}
	
	@Override
	public boolean contains(ClientSessionContext context, VersionedObject v) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_baseline_contains_object", new RFC_Argument[] {
				JrfcConverter.asCv(this),
				JrfcConverter.asCv(v)
			});
	}
	
	@Override
	public boolean contains(ClientSessionContext context, ChangeRequest cr) throws BusinessLogicException, ServerCommunicationException {
		// A central server answers by scanning the included change requests itself, while any
		// other server asks the remote function directly.
		if (context.isCentralServer()) {
			return containsCrCentral(context, cr);
		} else {
			return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_baseline_contains_change_request", new RFC_Argument[] {
				JrfcConverter.asCv(this),
				JrfcConverter.asCv(cr)
			});
		}
	}
	
	/**
	 * Looks for the change request among the change requests included in this baseline,
	 * comparing object ids.
	 */
	private boolean containsCrCentral(ClientSessionContext context, ChangeRequest cr) throws BusinessLogicException, ServerCommunicationException {
		int remoteObjectId = cr.getObjectId();
		// No extra attributes are requested because only object ids are compared; the scan stops
		// at the first match, and a baseline with no included change requests yields false.
		Collection<IncludedChangeRequest> crs = getChangeRequests(context, Collections.<String>emptyList());
		for (IncludedChangeRequest item : crs) {
			if (item.getObjectId() == remoteObjectId) {
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public List<VersionedObject> getMembers(ClientSessionContext context, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		// The normalized list is both sent to the server and handed to the result reader, so each
		// returned object carries the attributes that were asked for; the other list queries below
		// follow the same pattern.
		List<String> attrs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_get_members", new RFC_Argument[] {
				JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs)
			}, null, attrs);
	}
	
	@Override
	public List<Project> getProjects(ClientSessionContext context, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		List<String> attrs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_get_projects", new RFC_Argument[] {
				JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs)
			}, null, attrs);
	}
	
	/**
	 * List of tasks that are associated with the baseline.
	 */
	@Override
	public Collection<Task> getTasks(ClientSessionContext context, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		List<String> attrs = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_get_tasks", new RFC_Argument[] {
				JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs)
			}, null, attrs);
	}
	
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext context, Baseline baseline1, Baseline baseline2, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		// Outside a central server the whole comparison, including the caller's attributes, is
		// delegated to the baseline utilities.
		if (!context.isCentralServer()) {
			return CmRootImpl.getInstance().baselineUtils().compareChangeRequests(context, baseline1, baseline2, attributes);
		}
		// The remote compare asks only for cvtype and central_cvid, enough to locate each copy's
		// central counterpart; the caller's attributes are applied later, when
		// asCentralCrComparison fetches the central change requests.
		List<String> requiredAttributes = Arrays.asList("cvtype", "central_cvid");
		return asCentralCrComparison(context, AccentCaller.returnChangeRequestComparison(context, ACCENT_MODULE, "api_compare_change_requests", new RFC_Argument[] {
				JrfcConverter.asCv(baseline1),
				JrfcConverter.asCv(baseline2),
				JrfcConverter.asAccStringArray(requiredAttributes)
			}, requiredAttributes, baseline1, baseline2), attributes);
	}
	
	@Override
	public List<IncludedChangeRequest> getChangeRequests(ClientSessionContext context, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		// Delegates to the internal baseline utilities; containsCrCentral builds its membership
		// test on this list.
		return InternalCmRoot.internalBaselineUtils().getChangeRequestsForBaseline(context, this, attributes);
	}
	
	private Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(
			ClientSessionContext context,
			Comparison<IncludedChangeRequest, IncludedChangeRequest> copiesCrs, Collection<String> attributes
			) throws BusinessLogicException, ServerCommunicationException {
		// From compareBaselineChangeRequests this is only reached with a central-server context;
		// for any other context the result is a comparison of three empty lists.
		if (!context.isCentralServer()) {
			return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(Collections.<IncludedChangeRequest>emptyList(), Collections.<IncludedChangeRequest>emptyList(), Collections.<IncludedChangeRequest>emptyList());
		}
		// Left differences, right differences and similarities go into one list so that a single
		// bulk fetch resolves every central change request the three swaps below need.
		List<IncludedChangeRequest> allCrs = Factories.arrayList();
		allCrs.addAll(copiesCrs.getLeftDifferences());
		allCrs.addAll(copiesCrs.getRightDifferences());
		allCrs.addAll(copiesCrs.getSimilarities());
		Map<Integer, ChangeRequest> remoteIdToCh = lookupCentralCrs(context, allCrs, attributes);
		
		
		return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(
				swapCentralCrs(copiesCrs.getLeftDifferences(), remoteIdToCh),
				swapCentralCrs(copiesCrs.getRightDifferences(), remoteIdToCh),
				swapCentralCrs(copiesCrs.getSimilarities(), remoteIdToCh)
			);
	}
	
	private static List<IncludedChangeRequest> swapCentralCrs(
			List<IncludedChangeRequest> copiesCrs,
			Map<Integer, ChangeRequest> remoteChs
			) {
		List<IncludedChangeRequest> result = Factories.arrayList(copiesCrs.size());
		for (IncludedChangeRequest in : copiesCrs) {
			try {
				// The copy's central_cvid, read as an integer attribute, keys into the map from
				// lookupCentralCrs, and copies with no match are dropped. For example, with left
				// differences carrying central_cvid 17 and 42 and only 17 fetched, the result
				// holds one entry. Each new entry keeps the copy's source and fully-included flag
				// but holds the central change request.
				AttributeInteger a = (AttributeInteger) in.getCachedAttributes().get("central_cvid");
				ChangeRequest remoteCr = remoteChs.get(a.getIntValue());
				if (remoteCr != null) {
					result.add(new IncludedChangeRequestImpl(remoteCr, in.getSource(), in.isFullyIncluded()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Fetches the central change requests referenced by the copies' central_cvid
	 * attribute, keyed by their absolute object id.
	 */
	private Map<Integer, ChangeRequest> lookupCentralCrs(ClientSessionContext context, List<IncludedChangeRequest> copiesCrs, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		// Copies without a central_cvid attribute are skipped, and each id is sent in the
		// attribute's string form.
		List<String> centralIds = Factories.arrayList(copiesCrs.size());
		for (IncludedChangeRequest in : copiesCrs) {
			Attribute a = in.getCachedAttributes().get("central_cvid");
			if (a != null) {
				centralIds.add(a.toString());
			}
		}
		Map<Integer, ChangeRequest> result = Factories.hashMap();
		
		// If the bulk fetch fails, the failure is passed on to the caller.
		for (ChangeRequest newChLeft : CrRootImpl.getInstance().changeRequestUtilsPrivate().getBulkAttributes(context, centralIds, attributes)) {
			// Keys use the absolute object id, so a central change request with object id -42 is
			// found by a central_cvid of 42; a repeated id overwrites the earlier entry.
			result.put(Math.abs(newChLeft.getObjectId()), newChLeft);
		}
		return result;
	}
	
	@Override
	public void deleteWithProjects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canRelease(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_can_release_baseline", new RFC_Argument[] {
			JrfcConverter.asCv(this)
		});
	}
	
	@Override
	public boolean canPublish(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_can_publish_baseline", new RFC_Argument[] {
			JrfcConverter.asCv(this)
		});
	}
	
	@Override
	public void rename(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		// The new name travels as a plain string argument after the baseline itself.
		AccentCaller.returnVoid(context, ACCENT_MODULE, "api_rename_baseline", new RFC_Argument[] {
			JrfcConverter.asCv(this),
			JrfcConverter.asAccString(name)
		});
	}
	
	
	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context,
            Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        List<String> attrs = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_finduseInProjectGroupings",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrs) }, null, attrs);
    }
	
	@Override
	public List<ProcessRule> findUseInProcessRules(ClientSessionContext context,
			Collection<String> attribsToReturn) throws BusinessLogicException, ServerCommunicationException {
		List<String> attrNames = AccentCaller.getNormalizedAttributesWithType(attribsToReturn);
        return  AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_finduse_in_process_rules", new RFC_Argument[] {
            JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrNames) }, null, attrNames);
	}
	
	@Override
	public boolean canMarkForDeletion(ClientSessionContext context, 
            Map<String, Attribute> options) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineImpl.canMarkForDeletion not yet implemented");
	}
	
	@Override
	public boolean canPublish(ClientSessionContext context, 
            Map<String, Attribute> options) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineImpl.canPublish not yet implemented");
	}

	@Override
	public boolean canRelease(ClientSessionContext context, 
            Map<String, Attribute> options) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineImpl.canRelease not yet implemented");
	}
	
	@Override
	public BaselineModifyCmd getBaselineModifyCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("BaselineImpl.getBaselineModifyCmd not yet implemented");
	}

	@Override
	public BaselineReleaseCmd getBaselineReleaseCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("BaselineImpl.getBaselineReleaseCmd not yet implemented");
	}

	@Override
	public ComponentTasksCreateCmd getComponentTasksCreateCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("BaselineImpl.getComponentTasksCreateCmd not yet implemented");
	}
	
	@Override
	public Collection<Task> getComponentTasks(ClientSessionContext context, Collection<String> attribsToReturn) 
			throws BusinessLogicException, ServerCommunicationException {
		List<String> attrs = AccentCaller.getNormalizedAttributesWithType(attribsToReturn);
		return AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_get_component_tasks", new RFC_Argument[] {
				JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs)
			}, null, attrs);
	}
	
	@Override
	public boolean hasComponentTasks(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Only a yes or no answer comes back, without building the object list that
		// getComponentTasks returns.
		return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_has_component_tasks", new RFC_Argument[] {
			JrfcConverter.asCv(this)
		});
	}
	
}
