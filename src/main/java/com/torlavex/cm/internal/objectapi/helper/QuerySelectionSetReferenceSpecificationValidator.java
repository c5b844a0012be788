/*
 * Parses a reference to numbered elements of a selection set: the configured prefix alone for all
 * elements, the prefix and a number for one element, or a range written as prefix N, dash, then M
 * or prefix M. A match records the type and the start and end ids on this validator and marks it
 * valid. getSelectionSetObjects then treats the ids as 1-based inclusive positions to slice a list
 * of ControlledObjects. The static update methods return specifications unchanged.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: QuerySelectionSetReferenceSpecificationValidator.java,11:java:BJ#1 %")
public class QuerySelectionSetReferenceSpecificationValidator extends AbstractSpecificationValidator {
	private static final long serialVersionUID = 1L;
    private CvidReferenceSpecificationType specificationType = null;
    /**
     * startId and endId are 1-based and inclusive; they stay 0 until validation sets them, and
     * ALL_ELEMENTS sets both to -1.
     */
    private int startId; // To record the start id of the cvid elements
    private int endId;
    
    public QuerySelectionSetReferenceSpecificationValidator(String theObjectSpecification) {
        super(theObjectSpecification);
    }

    public CvidReferenceSpecificationType getSpecificationType() {
        return specificationType;
    }

    public void setSpecificationType(CvidReferenceSpecificationType cvidReferenceSpecificationType) {
        specificationType = cvidReferenceSpecificationType;
    }
    
    public int getStartId() {
        return startId;
    }

    public void setStartId(int id) {
        this.startId = id;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("Start Id = " + startId + " , ");
        result.append("End Id = " + endId + " , ");
		// specificationType must be set, as after a successful validation, or this throws
		// NullPointerException.
		result.append("SpecificationType = " + specificationType.toString());
        return result.toString();
    }

    @Override
    protected boolean validateInternal() {
        return isQuerySelectionSetReference();
    }
    
    private boolean isQuerySelectionSetReference() {
    	int startCVid = -1;
    	int endCVid = -1;
    	CvidReferenceSpecificationType type = null;
        // p is placed into the patterns as regex text, so regex metacharacters in the configured
        // prefix take their regex meaning.
        final String p = getOisHelperData().getSelectionSetReferencePrefix();
        final String delim = getOisHelperData().getSelectionSetReferenceDelimiter();
        // The prefix alone selects everything, leaving both ids at -1.
        if (getObjectSpecification().equals(p)) { // prefix only
            type = CvidReferenceSpecificationType.ALL_ELEMENTS; 
        } else if (getObjectSpecification().matches("^" + p + "([\\d]+)$")) { // prefix followed by one number
            startCVid = Integer.parseInt(getObjectSpecification().substring(p.length()));
            endCVid = startCVid;
            type = CvidReferenceSpecificationType.SINGLE_ELEMENT;
        } else if (getObjectSpecification().matches("^" + p + "([\\d]+)-([\\d]+)$")) { // prefixN-M
            String[] values = ObjectSpecificationUtils.safeSplit(getObjectSpecification(), delim); 
            startCVid = Integer.parseInt(values[0].substring(p.length())); 
            endCVid = Integer.parseInt(values[1]);
            type = CvidReferenceSpecificationType.RANGE_BASED_ELEMENTS; 
        } else if (getObjectSpecification().matches("^" + p + "([\\d]+)-" + p + "([\\d]+)$")) { // prefixN-prefixM
            String[] values = ObjectSpecificationUtils.safeSplit(getObjectSpecification(), delim); 
            startCVid = Integer.parseInt(values[0].substring(p.length())); 
            endCVid = Integer.parseInt(values[1].substring(p.length())); 
            type = CvidReferenceSpecificationType.RANGE_BASED_ELEMENTS; 
        }
        
        // Only a matched form sets the fields; on no match they keep their earlier values and
        // false is returned.
        if (type != null) {
        	populateQuerySelectionSetReference(this, startCVid, endCVid, type);
        	return true;
        }
        
        return false;
    }

    /**
     * A null list gives an empty list, ALL_ELEMENTS gives the same list instance, and an in-range
     * request gives a new list. With 5 elements, start 2 and end 4 copy indices 1 to 3; end 6
     * exceeds the size and start 0 (never validated) fails the check, both returning null. A
     * reversed range such as 7 to 3 within the size passes the check but the loop never runs,
     * giving an empty list.
     */
    public List<ControlledObject> getSelectionSetObjects(List<ControlledObject> list) {
        List<ControlledObject> selectionSet = new ArrayList<>();
        if (list != null) {
            if (specificationType == CvidReferenceSpecificationType.ALL_ELEMENTS) {
                return list;
            } else if (startId>0 && endId <= list.size()) {
                for (int i = startId -1 ; i < endId; i++) {
                	selectionSet.add(list.get(i));
                }
            } else {
                // error case
                return null;
            }
        }
        return selectionSet;
    }
    
    /**
     * Writes into the given validator, which the parse always passes as this.
     */
    private void populateQuerySelectionSetReference(QuerySelectionSetReferenceSpecificationValidator cvidValidator, 
    		int theStartId, int theEndId, CvidReferenceSpecificationType type) {
    	cvidValidator.setStartId(theStartId);
    	cvidValidator.setEndId(theEndId);
    	cvidValidator.setSpecificationType(type);
    	cvidValidator.setValid(true);		
	}
    
	@Override
	public boolean isFeatureAware() {
		return false;
	}
	
	/**
	 * Callers get back the same string, so the list variant copies its input element for element.
	 */
	public static String updateObjectSpecification(String objectSpecification) {
		// Returned unchanged, without validation
		return objectSpecification;
	}
	
	public static List<String> updateObjectSpecifications(List<String> objectSpecifications) {
		List<String> newObjectSpecifications = new ArrayList<>();
		for(String objectSpecification: objectSpecifications) {
			newObjectSpecifications.add(updateObjectSpecification(objectSpecification));
		}
		return newObjectSpecifications;
	}
}
