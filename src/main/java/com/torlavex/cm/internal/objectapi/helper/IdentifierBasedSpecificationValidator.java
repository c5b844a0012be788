/*
 * Validates a comma-separated identifier specification by trying each trimmed token against three
 * resolver kinds in a fixed order and keeping the first resolver that accepts it. Validation stops
 * at the first token that no resolver accepts and records that token. The collected resolvers then
 * supply the plain and resolved item lists, which are rebuilt from the resolvers on every call.
 * Helper data from the superclass supplies the identifier prefix and delimiter used to build and
 * split fully resolved specifications.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A specification validator implementation for parsing ci/sc specification
 * 
 */
@Version("%full_filespec: IdentifierBasedSpecificationValidator.java,15:java:BJ#1 %")
public class IdentifierBasedSpecificationValidator extends AbstractSpecificationValidator {
    
    private static final long serialVersionUID = 1L;

    /**
     * Empty by default; getCompleteResolvedSpec uses the helper data's identifier whenever this is
     * null or empty.
     */
    private String dcmIdentifier = "";

    private String dcmDelimiter = "";
    
    private List<String> items = new ArrayList<String>();

    private List<String> resolvedItems = new ArrayList<String>();

    private int startIdentifier;
    
    private int endIdentifier;
    
    private IdentifierSpecificationType specificationType;

    /**
     * Filled by isIdentifierBased with one resolver per accepted token, in token order; the two
     * list getters read from it.
     */
    private List<IdentifierBasedSpecificationValidator> resultantIdentifierResolvers =  new ArrayList<IdentifierBasedSpecificationValidator>();

    private List<String> resolvedObjectSpecificationList = new ArrayList<String>();

    private List<String> objectSpecificationList = new ArrayList<String>();

    /**
     * Set only when validation fails, to the token that no resolver accepted (or to "" when the
     * specification has no tokens).
     */
    private String invalidPortionOfObjectSpecification;
    

    /**
     * Creates an instance of resolver
     * 
     * @param objectSpecification The specification to resolve
     */
    public IdentifierBasedSpecificationValidator(String objectSpecification) {
        super(objectSpecification);
    }

    /**
     * {@inheritDoc}
     */
    public String getDcmIdentifier() {
        return dcmIdentifier;
    }

    /**
     * {@inheritDoc}
     */
    public void setDcmIdentifier(String dcmIdentifier) {
        this.dcmIdentifier = dcmIdentifier;
    }

    /**
     * {@inheritDoc}
     */
    public String getDcmDelimiter() {
        return dcmDelimiter;
    }

    /**
     * {@inheritDoc}
     */
    public void setDcmDelimiter(String dcmDelimiter) {
        this.dcmDelimiter = dcmDelimiter;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getItems() {
        return items;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getResolvedItems() {
        return resolvedItems;
    }

    /**
     * {@inheritDoc}
     */
    public void setResolvedItems(List<String> resolvedItems) {
        this.resolvedItems = resolvedItems;
    }

    public int getStartIdentifier() {
        return startIdentifier;
    }

    public void setStartIdentifier(int startIdentifier) {
        this.startIdentifier = startIdentifier;
    }

    public int getEndIdentifier() {
        return endIdentifier;
    }

    public void setEndIdentifier(int endIdentifier) {
        this.endIdentifier = endIdentifier;
    }
    
    /**
     * {@inheritDoc}
     */
    public IdentifierSpecificationType getIdentifierSpecificationType() {
        return specificationType;
    }

    /**
     * {@inheritDoc}
     */
    public void setIdenfifierSpecificationType(IdentifierSpecificationType idType) {
        this.specificationType = idType;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getItemsInternal() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getResolvedItemsInternal() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getCompleteResolvedSpec(int identifier) {
        // Only the identifier prefix can be overridden here; the delimiter always comes from the
        // helper data. For example, with an empty field, helper identifier "A", delimiter "#" and
        // identifier 42, the result is "A#42".
        String dcmId = (null != dcmIdentifier && !dcmIdentifier.isEmpty()) 
        ? dcmIdentifier : getOisHelperData().getDcmIdentifier();
        return dcmId + getOisHelperData().getDcmDelimiter() + identifier;
    }
    
    @Override
    protected boolean validateInternal() {
        boolean validIdentityBasedSpec = (isIdentifierBased()) ? true : false;
        return validIdentityBasedSpec;
    }
    
    private boolean isIdentifierBased() {
        // StringTokenizer skips empty pieces, so "1,,2" gives only the tokens "1" and "2".
        StringTokenizer st = new StringTokenizer(getObjectSpecification(), ",");
        String token = "";
        boolean isValidIdBasedSpec = false;
        while(st.hasMoreTokens()) {
            // Reset for each token so that, after the loop, the flag reflects only the last token
            // examined.
            isValidIdBasedSpec = false;
            token = st.nextToken().trim();
            // All three resolvers are built for every token, even though at most one of them is
            // kept.
            SingleItemWithoutDcmPrefixResolver withoutPrefixResolver = 
                ObjectSpecificationUtils.createSpecificationValidator(SingleItemWithoutDcmPrefixResolver.class,
                    token, getOisHelperData());
            
            SingleItemWithDcmPrefixResolver dcmPrefixResolver = 
                ObjectSpecificationUtils.createSpecificationValidator(SingleItemWithDcmPrefixResolver.class,
                    token, getOisHelperData());
            
            RangeBasedResolver rangeResolver = 
                ObjectSpecificationUtils.createSpecificationValidator(RangeBasedResolver.class,
                    token, getOisHelperData());
            // The order decides which resolver wins: without-prefix first, then range, then
            // prefix. A token accepted by more than one resolver is kept only by the first.
            if (withoutPrefixResolver.validate()) {
                isValidIdBasedSpec = true;
                resultantIdentifierResolvers.add(withoutPrefixResolver);
            } else if (rangeResolver.validate()) {
                isValidIdBasedSpec = true;
                resultantIdentifierResolvers.add(rangeResolver);
            } else if (dcmPrefixResolver.validate()) {
                isValidIdBasedSpec = true;
                resultantIdentifierResolvers.add(dcmPrefixResolver);
            }
            // Stops at the first rejected token, leaving it in token for the failure report below.
            if (!isValidIdBasedSpec) {
                break;
            }
        }       
        // Also covers an empty or comma-only specification: the loop never runs, the flag stays
        // false, and the invalid portion becomes "".
        if (!isValidIdBasedSpec) {
            invalidPortionOfObjectSpecification = token;
            return isValidIdBasedSpec;
        }
        
        if (resultantIdentifierResolvers.isEmpty()) {
            isValidIdBasedSpec = false;
        }
       
        return isValidIdBasedSpec ;
    }
    
   
    public List<IdentifierBasedSpecificationValidator> getResultantIdentifierResolvers() {
        return resultantIdentifierResolvers;
    }

    public List<String> getResolvedObjectSpecificationList() {        
        // A new list is built on each call by concatenating every resolver's resolved items in
        // resolver order, so repeated calls do not accumulate.
        resolvedObjectSpecificationList = new ArrayList<String>();
        for (IdentifierBasedSpecificationValidator identifierResolver : resultantIdentifierResolvers) {
            resolvedObjectSpecificationList.addAll(identifierResolver.getResolvedItemsInternal());
        }
        return resolvedObjectSpecificationList;
    }

    public List<String> getObjectSpecificationList() {
        // Built the same way as the resolved list, but from each resolver's unresolved items.
        objectSpecificationList = new ArrayList<String>();
        for (IdentifierBasedSpecificationValidator identifierResolver : resultantIdentifierResolvers) {
            objectSpecificationList.addAll(identifierResolver.getItemsInternal());
        }
        return objectSpecificationList;
    }

    public String getInvalidPortionOfObjectSpecification() {
        return invalidPortionOfObjectSpecification;
    }

    @Override
    public boolean isFeatureAware() {
        return false;
    }
    /**
     * Returns its argument unchanged; updateObjectSpecifications applies it to each entry and
     * returns a new list in the same order.
     */
    public static String updateObjectSpecification(String objectSpecification) {
        return objectSpecification;
    }

    public static List<String> updateObjectSpecifications(List<String> objectSpecifications) {
        List<String> updatedObjectSpecifications = new ArrayList<String>();
        for (String objectSpecification:objectSpecifications) {
            updatedObjectSpecifications.add(updateObjectSpecification(objectSpecification));
        }
        return updatedObjectSpecifications;
    }

    /**
     * Returns the text before the first occurrence of the helper data's delimiter, or null if the
     * delimiter is absent. For example, "A#42" with delimiter "#" gives "A".
     */
    String getDcmIdentifierFromSpecification(String spec) {
        String dcmIdentifier = null;       
        int index = spec.indexOf(getOisHelperData().getDcmDelimiter());
        if (-1 != index) {
            dcmIdentifier = spec.substring(0, index); 
        }
        return dcmIdentifier;
    }
}
