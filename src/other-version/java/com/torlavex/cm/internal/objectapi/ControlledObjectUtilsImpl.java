/*
 * Implements ControlledObjectUtils on a client session: it runs structured and formatted queries
 * as AccentCaller remote calls, compares attribute values of two objects, and identifies
 * controlled objects and projects by id, name or four-field description. Every identification path
 * builds specification objects and hands them to one ControlledObjectIdentificationCmd in
 * identifyControlledObjects; small helpers then reshape its nested list result. identifyAll splits
 * ids by sign: non-negative ids go through that identification path, negative ids through the
 * change request bulk attribute service, and mergeCrs puts both back in the caller's order.
 * Identification failures become null results instead of exceptions, and queryByClass and the
 * command factory methods throw UnsupportedOperationException.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsClientServices;
import com.torlavex.cm.internal.objectapi.error.StrictErrorHandler;
import com.torlavex.cm.internal.objectapi.ois.OisClientHelperDataImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ControlledObjectUtils;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetAttributeListCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.ProjectSpecification;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: ControlledObjectUtilsImpl.java,65:java:J#2 %" )
public class ControlledObjectUtilsImpl implements ControlledObjectUtils {

    public List<ControlledObject> query(ClientSessionContext csCtx, Query q, Collection<String> typedAttributes)
            throws BusinessLogicException, ServerCommunicationException {
        // The normalized list is used twice, sent to the server as the second argument and given
        // to returnStringBasedObjectsList, so the request and the parsing of its result use the
        // same attribute names.
        List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(typedAttributes);
        RFC_Argument[] args = new RFC_Argument[] {JrfcConverter.asAccQuery(q), JrfcConverter.asAccStringArray(normalizedAttributes)};
        
        OisClientHelperDataImpl ois = new OisClientHelperDataImpl(csCtx);
        String ctxName = ois.getDefaultChangeRequestToolName();
        // A change request tool name other than "cs" is looked up in the session, and only a
        // GenericCrToolContext has its contextForm stored under crtool.<name>.context before the
        // query runs; a null or blank name, "cs" or any other context type leaves the server
        // context unchanged.
        if ( !StringUtils.isNullOrBlank(ctxName) && !ctxName.equals( "cs")) {
            // CR_TOOL=xyz context is specified. Store this context as we are running a query.
            CrToolContext ctx = csCtx.getCrToolContext(ctxName); 
            if ( ctx instanceof GenericCrToolContext) {     // generic context
                GenericCrToolContext ctx2 = (GenericCrToolContext)ctx;
                csCtx.getServerContext().setContext(String.format("crtool.%s.context", ctxName), ctx2.contextForm());
            }
        }
        
        return AccentCaller.returnStringBasedObjectsList(csCtx, "apiobj", "Api_queryStructure", args, StrictErrorHandler.instance(), normalizedAttributes);
    }

    @Deprecated
	public List<String> queryFormatted(ClientSessionContext csCtx, String query, String format) throws BusinessLogicException, ServerCommunicationException {
        // The query text and format string are sent unchanged, with no attribute normalization as
        // in query, and the server's string list is returned as is.
        RFC_Argument[] args = new RFC_Argument[] {JrfcConverter.asAccString(query), JrfcConverter.asAccString(format)};
        String rfcName = "Api_query_versioned_objects_formatted";
        String moduleName = "apiobj";
        List<String> returnList = AccentCaller.returnStringList(csCtx, moduleName, rfcName, args);
        return returnList;        
	}
	
	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext ctx, ControlledObject obj, ControlledObject otherObj, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		

		// Both objects are read with the same attribute list; then each requested name lands in
		// buckets: only in the new object goes to added, only in the old one to removed, equal
		// values to unchanged (holding the new Attribute), and differing values to both removed
		// (old) and added (new). For example, old {a=1, b=2} and new {b=3, c=4} over [a, b, c]
		// give removed [a=1, b=2], added [b=3, c=4] and unchanged [].
		Map<String, Attribute> oldValues = obj.getAttributes(ctx, attributes);
		Map<String, Attribute> newValues = otherObj.getAttributes(ctx, attributes);

		List<Attribute> added = Factories.<Attribute>arrayList();
		List<Attribute> removed = Factories.<Attribute>arrayList();
		List<Attribute> unchanged = Factories.<Attribute>arrayList(); 

		for(String attribute : attributes) {
			Attribute oa = oldValues.get(attribute);
			Attribute na = newValues.get(attribute);

			// A name missing from both maps is dropped entirely, and a name listed twice in
			// attributes is classified twice.
			if (oa == null) {
				if (na != null) {
					added.add(na);
				}
				continue;
			}
			
			if (na == null) {
				removed.add(oa);
				continue;
			}			
			
			if (oa.getValue().equals(na.getValue())) {
				unchanged.add(na);
				continue;
			}
			
			removed.add(oa);
			added.add(na);
		}
		
		// The constructor order is removed, added, unchanged.
		return new Comparison<Attribute, Attribute>(removed, added, unchanged);
	}


    public List<List<ControlledObject>> queryByClass(ClientSessionContext ctx, String objectClassAttribute,
            List<ObjectClassAttributes> objectClassAndAttributeNames) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<ControlledObject> identifyAll(ClientSessionContext ctx, List<Integer> objectIds, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        // With no negative id, the list from identifyAllInCm is returned as is: it holds only the
        // objects found, so it can be shorter than objectIds, or null when the id prefix lookup
        // fails.
        if (!hasCentralCrs(objectIds)) {
            return identifyAllInCm(ctx, objectIds, normalizedAttributes);
        }

        // With mixed ids, non-negative ones are identified in the CM path and negative ones are
        // sent as decimal strings, for example -12 as "-12", to the change request bulk attribute
        // call.
        final PartitionedCrIds idsPartition = partitionCrs(objectIds);
        List<ControlledObject> cmResult = identifyAllInCm(ctx, idsPartition.getSynergyIds(), normalizedAttributes);
        Collection<ChangeRequest> crResult =//
                ChangeRequestUtilsClientServices.changeRequestUtilsPrivate()//
                        .getBulkAttributes(ctx, asStrings(idsPartition.getCentralServerIds()), normalizedAttributes);
        
        return mergeCrs(objectIds, cmResult, crResult);
    }

    /**
     * Indexes both results by object id, a change request replacing a controlled object with the
     * same id, then emits one entry per requested id in request order, null where nothing matched.
     * For example, ids [5, -2, 7] with only 5 and -2 found give [object 5, change request -2,
     * null]; an id requested twice yields the same object twice.
     */
    private List<ControlledObject> mergeCrs(List<Integer> objectIds, Collection<ControlledObject> cmObjects,
            Collection<ChangeRequest> crObjects) {
        Map<Integer, ControlledObject> merged = Factories.hashMap();
        for (ControlledObject item : cmObjects) {
            // Null entries from either source are skipped rather than indexed.
            if ( null == item)
                continue;
            merged.put(item.getObjectId(), item);
        }
        for (ChangeRequest item : crObjects) {
            if ( null == item)
                continue;
            merged.put(item.getObjectId(), item);
        }
        
        List<ControlledObject> result = Factories.arrayList(merged.size());
        for ( Integer id : objectIds) {
            result.add(merged.get(id));
        }
        
        return result;
    }

    private static List<String> asStrings(Collection<Integer> ids) {
        List<String> result = Factories.arrayList(ids.size());
        for (Integer id: ids) {
            result.add(String.valueOf(id));
        }
        return result;
    }

    // Negative ids belong to the central server, the rest to Synergy.
    private PartitionedCrIds partitionCrs(Collection<Integer> objectIds) {
        // Each list keeps the relative order of its ids, and zero counts as a Synergy id because
        // only id < 0 is central.
        Collection<Integer> synergyIds = Factories.arrayList();
        Collection<Integer> centralIds = Factories.arrayList();
        
        for ( Integer id : objectIds) {
            if (id < 0) {
                centralIds.add(id);
                continue;
            }
            synergyIds.add(id);
        }

        return new PartitionedCrIds(synergyIds, centralIds);
    }

    /**
     * Stops at the first negative id; an empty collection gives false.
     */
    private static boolean hasCentralCrs(Collection<Integer> objectIds) {
        for ( Integer id : objectIds) {
            if ( id < 0 ) { 
                return true;
            }
        }
        return false;
    }

    private List<ControlledObject> identifyAllInCm(ClientSessionContext ctx, Collection<Integer> objectIds,
            Collection<String> attributes) throws ServerCommunicationException {
        // Each id becomes one ControlledObjectSpecification named by the session's cv id prefix
        // followed directly by the id, all sharing one attribute set. The nested result is
        // flattened and null objects dropped, so the output is not aligned with objectIds.
        List<AbstractSpecification> identificationSpecs = Factories.arrayList(objectIds.size());

        String cvIdFormPrefix;
        try {
            // If the prefix cannot be read, the error stack is printed and null, not an empty
            // list, is returned.
            cvIdFormPrefix = new OisClientHelperDataImpl(ctx).getCvIdFormPrefix();
        } catch (BusinessLogicException e) {
            e.printErrorStack();
            return null;
        }
            
        // The names are run through getNormalizedAttributesWithType and collected into a set, so
        // duplicates collapse.
        Set<String> normalizedAttributes = Factories.hashSet(AccentCaller.getNormalizedAttributesWithType(attributes));
        for (Integer id : objectIds) {
            identificationSpecs.add(new ControlledObjectSpecification(cvIdFormPrefix + id, normalizedAttributes));
        }

        List<List<IdentifiedControlledObject>> idsList = identifyControlledObjects(ctx, identificationSpecs, null, null);
        List<ControlledObject> result = Factories.arrayList();
        // A null result from identifyControlledObjects (invalid specifications or a business
        // error) gives an empty list here, not null.
        if (null != idsList) {
            for(List<IdentifiedControlledObject> idsList2 : idsList) {
                for ( IdentifiedControlledObject id : idsList2) {
                    ControlledObject obj = id.getObject();
                    if ( null != obj) {
                        result.add(obj);
                    }
                }
            }
        }
        return result;
    }

    public ControlledObject identify(ClientSessionContext ctx, String type, String objectname, String itemname,
            String instance, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        OisClientHelperDataImpl ois = new OisClientHelperDataImpl(ctx);
        // The description fields are joined in the order type, item name, object name, instance,
        // with the delimiter the session helper reports; item name comes before object name
        // although the parameters list them the other way round.
        String objectDesc = type + ois.getFieldDelimiter() + itemname + ois.getFieldDelimiter() + objectname + ois.getFieldDelimiter() + instance;
        return getAsControlledObject(identifyObject(ctx, objectDesc, attributes));
    }

    public ControlledObject identify(ClientSessionContext ctx, int cvId, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        // The same prefix-plus-number form as identifyAllInCm builds, for a single id.
        String objectDesc = new OisClientHelperDataImpl(ctx).getCvIdFormPrefix() + cvId;
        return getAsControlledObject(identifyObject(ctx, objectDesc, attributes));
    }

    public List<List<ObjectWithContext<ControlledObject>>> identifyObjects(ClientSessionContext ctx, List<String> names, List<ControlledObject> objectsForContext, String workingDirectory) throws ServerCommunicationException {
		// Every name gets the same four context controls and no attribute set, and the caller's
		// context objects and working directory are passed through to the command.
		EnumSet<ContextControls> contextControls = EnumSet.<ContextControls>of(ContextControls.PARENT_REQUIRED,
				ContextControls.PROJECT_REQUIRED, ContextControls.DIRECTORY_ENTRY_REQUIRED, ContextControls.IS_MEMBER_OF_CONTEXT_PROJECT_REQUIRED);
        List<AbstractSpecification> identificationSpecs = Factories.arrayList(names.size());
        for(String name : names) {
            identificationSpecs.add(new ControlledObjectSpecification(name, null, contextControls));
        }
        
        List<List<IdentifiedControlledObject>> cos = identifyControlledObjects(ctx, identificationSpecs , objectsForContext, workingDirectory);
        // The nested result becomes pairs of object and project; a null result stays null.
        return getAsObjectWithContext(cos);
    }
	
    private List<List<IdentifiedControlledObject>> identifyObject(ClientSessionContext ctx, String objDesc, Collection<String> typedAttributes) throws ServerCommunicationException {
        // A null attribute collection stays null instead of becoming an empty set; otherwise the
        // names are copied into a set without normalization, so duplicates collapse.
        List<AbstractSpecification> identificationSpecs = Collections.<AbstractSpecification>singletonList(new ControlledObjectSpecification(
                objDesc, typedAttributes == null ? null : Factories.<String> hashSet(typedAttributes)));

        return identifyControlledObjects(ctx, identificationSpecs, null, null);
    }
    
    public List<List<Project>> identifyProjects(ClientSessionContext ctx, List<String> projectNames, List<ControlledObject> objectsForContext) throws ServerCommunicationException {
    	// Each name becomes a ProjectSpecification without attributes, resolved against
    	// objectsForContext with no working directory, and the identified objects are cast to
    	// Project without a runtime check.
    	List<AbstractSpecification> identificationSpecs = Factories.arrayList(projectNames.size());
    	for(String name : projectNames) {
    		identificationSpecs.add(new ProjectSpecification(name, null));
    	}

    	return getAsControlledObjects(identifyControlledObjects(ctx, identificationSpecs, objectsForContext, null));
    }
        
    private List<List<IdentifiedControlledObject>> identifyControlledObjects(ClientSessionContext ctx, List<AbstractSpecification> objectDescs, List<ControlledObject> selectionSetObjects, String workingDirectory) throws ServerCommunicationException {
        // A new identification command is fetched from the root factory on each call and
        // configured fluently; the working directory and selection set may be null, and the file
        // specifications reader is set to null every time.
        ControlledObjectIdentificationCmd identifyCmd = CmRootFactory.getCmRoot().objectIdentificationUtils().getControlledObjectIdentificationCmd(ctx).setClientCurrentWorkingDirectory(workingDirectory).setFileSpecificationsReader(null).setSelectionSetObjects(selectionSetObjects).setSpecifications(objectDescs);
        try {
            return identifyCmd.execute();
        } catch (IllegalArgumentException e) {
            // Invalid specifications: return null for all of them.
            return null;
        } catch (BusinessLogicException e) {
            // A business error is printed and also mapped to null, so callers cannot tell it apart
            // from invalid specifications.
            e.printErrorStack();
            return null;
        }
    }

    private List<List<ObjectWithContext<ControlledObject>>> getAsObjectWithContext(List<List<IdentifiedControlledObject>> cos) {
        // Keeps the nested shape: each inner list maps element by element to an
        // ObjectWithContextImpl of the identified object and its project.
        if (cos != null) {
            List<List<ObjectWithContext<ControlledObject>>> result = Factories.arrayList(cos.size());
            for ( List<IdentifiedControlledObject> list : cos) {
                
                List<ObjectWithContext<ControlledObject>> result2 = Factories.arrayList(list.size());
                for (IdentifiedControlledObject io : list) {
                    result2.add(new ObjectWithContextImpl(io.getObject(), io.getProject()));
                }
                result.add(result2);
            }
            return result;
        }
        return null;
    }

    /**
     * The same shape-keeping conversion, but each element is only the object, cast to the caller's
     * type T without a check.
     */
    private <T extends ControlledObject> List<List<T>> getAsControlledObjects(List<List<IdentifiedControlledObject>> cos) {
    	if (cos != null) {
    		List<List<T>> result = Factories.arrayList(cos.size());
	    	for ( List<IdentifiedControlledObject> list : cos) {
	    		List<T> result2 = Factories.arrayList(list.size());
	    		for (IdentifiedControlledObject io : list) {
	    			result2.add(GenericsUtils.<T>uncheckedCast(io.getObject()));
	    		}
	    		result.add(result2);
	    	}
	    	return result;
    	}
    	return null;
    }
    
    private ControlledObject getAsControlledObject(List<List<IdentifiedControlledObject>> cos) {
        // Returns the first object of the first inner list and ignores the rest; a null result or
        // a null first entry gives null.
        if (cos != null && cos.get(0) != null && cos.get(0).get(0) != null) {
            return cos.get(0).get(0).getObject();
        }
        return null;
    }

    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext clientSessionContext, Collection<? extends ControlledObject> objects) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext clientSessionContext, Collection<? extends ControlledObject> objects, Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteAttributesCmd not yet implemented");
    }

    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext clientSessionContext, Map<? extends Project, ? extends Collection<? extends VersionedObject>> map) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext clientSessionContext, Collection<? extends ControlledObject> objects, Map<? extends Project, ? extends Collection<? extends VersionedObject>> map) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectDeleteCmd not yet implemented");
    }

    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext clientSessionContext, Collection<? extends ControlledObject> objects, Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectGetAttributesCmd not yet implemented");
    }

    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext clientSessionContext, Collection<? extends ControlledObject> objects, Collection<? extends Attribute> attributes) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectSetAttributesCmd not yet implemented");
    }

    public ControlledObjectGetAttributeListCmd getControlledObjectGetAttributeListCmd(ClientSessionContext clientSessionContext, Collection<? extends ControlledObject> objects,
            Collection<String> attributeNames) {
        throw new UnsupportedOperationException("ControlledObjectUtilsImpl.getControlledObjectGetAttributeListCmd not yet implemented");
    }

    // Tuple that logically contains SynergyIds and CentralServerIds partitions.
    private static final class PartitionedCrIds {
        private final Collection<Integer> synergyIds;
        private final Collection<Integer> centralServerIds;
    
        /**
         * Both collections are copied at construction and wrapped unmodifiable, so the getters
         * hand out read-only views that later changes to the caller's lists do not affect.
         */
        public PartitionedCrIds(Collection<Integer> synergyIds, Collection<Integer> centralServerIds) {
            this.synergyIds = Collections.unmodifiableCollection(Factories.<Integer> arrayList(synergyIds));
            this.centralServerIds = Collections.unmodifiableCollection(Factories.<Integer> arrayList(centralServerIds));
        }
    
        public Collection<Integer> getSynergyIds() {
            return synergyIds;
        }
    
        public Collection<Integer> getCentralServerIds() {
            return centralServerIds;
        }
    }
}
