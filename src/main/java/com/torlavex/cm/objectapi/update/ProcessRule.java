package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.command.ProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a generic process rule object in the CM database.  Most functionality 
 * is inherited from CmObject, with the following exceptions:
 * <ul>
 * <li>Deletion:  Only generic process rules that are not used by any projects, 
 * process, or Folder Template object can be deleted.</li>
 * <li>Modification:  Only certain fields can be modified.</li>
 * </ul>
 *
 * @see GenericProcessRule
 */
@Version("%full_filespec: ProcessRule.java,BJ#24:java:J#1 %")
public interface ProcessRule extends CmObject, DcmSpecialControl {
    
    
    
    /**
     * Deletes this generic process rule.  If this process rule is currently 
     * used by a project, process, or folder template then it cannot be deleted.
     * @param context
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public void delete(ClientSessionContext context) 
    	throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Determines if this process rule is deletable (based on who is logged in).  
     * Process rules that are still used cannot be deleted.
     * @param context
     * @return TRUE if this process rule is deletable.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isDeletable(ClientSessionContext context) 
    	throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Determines if this process rule is deletable (based on who is logged in).  
     * Process rules that are still used cannot be deleted. 
     * 
     * The fast version will perform a less thorough check.  If this returns 
     * false, then this rule is definitely not deletable.  However, if this 
     * returns true, it may still not be deletable, due to the fact that it's not 
     * guaranteed that all references to this rule will be found and checked 
     * for modifiability. 
     * 
     * @param context
     * @return TRUE if this process rule is fast deletable.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isDeletableFast(ClientSessionContext context) 
    	throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Returns the Purpose of this process rule.
     * @param context
     * @return The Purpose of this process rule.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Purpose getPurpose(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * @see DcmSpecialControl#isModifiable(ClientSessionContext)
     */
    public boolean isModifiable(ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * @see DcmSpecialControl#isModifiable(ClientSessionContext, Map)
     */
    public boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attrMap)
    	throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Returns true if this process rule can be copied to a new process rule 
     * and false otherwise.
     * 
     * @param context Current login session.
     * @return true if this process rule can be copied to a new one.
     * 
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean 
    canCopyToNewProcessRule(ClientSessionContext context)
    		throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns the folder templates associated with this generic process rule.
     * 
     * @param context
     * @param attributes The attributes to fill.
     * @return A set of folder templates.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public Set<FolderTemplate>
    getFolderTemplates(ClientSessionContext context, Collection<String> attributes)
    	 throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns this process rule's description.  If none, null is returned.
     * 
     * @param context
     * @return The description of this process rule.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public String
    getDescription(ClientSessionContext context)
    	throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns the BaselineSearchMode attribute.
     * @param context
     * @return The baseline search mode.
     * @see BaselineSearchMode
     */
    public BaselineSearchMode 
    getBaselineSearchMode(ClientSessionContext context)
    	throws ServerCommunicationException, BusinessLogicException;
    
        
    /**
     * Returns the search order of this rule.  This is only filled if the 
     * search mode is set to DefinedOnProcessRule.
     * 
     * @param context
     * @return The baseline search order.
     * @see SearchOrderItem
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public List<SearchOrderItem>
    getBaselineSearchOrder(ClientSessionContext context)
    	throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * If the search mode is set to DefinedOnProjectGrouping, then this method 
     * is used to fill in the other details of the baseline associated with 
     * this process rule.
     * @param context
     * @param attributes The baseline attribute list.
     * @return The Baseline.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public Baseline 
    getBaseline(ClientSessionContext context, Collection<String> attributes)
        throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns the version match string used by this process rules.
     * @param context
     * @return The version match string.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public String
    getVersionMatchString(ClientSessionContext context)
    	throws ServerCommunicationException, BusinessLogicException;
    
    /** @return A process rule modify command.*/
    public ProcessRuleModifyCmd 
    getProcessRuleModifyCmd(ClientSessionContext context)
    		 throws BusinessLogicException, ServerCommunicationException;
    
    /** @return A process rule copy command. */
    public ProcessRuleCopyCmd 
    getProcessRuleCopyCmd(ClientSessionContext context)
    		 throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Defines the \"Baseline Search Mode\" settings.
     */
    public enum BaselineSearchMode {
        /** Project baselines are not searched. */
        LatestBaseline,
        
        /** Latest baselines created under static projects are searched. */
        LatestStaticProjects,
        
        /** Latest baselines created under static or build management projects 
         *  are searched. */
        LatestStaticOrBuildManagementProjects,
        
        /** Baselines are hand selected, and do not have to be latest ones. 
         *  Defined baselines are stored in this process rule. */
        DefinedOnProcessRule,
        
        /** One or more baseline(s) defined for each project group associated 
         *  to the process rule.  Baseline(s) defined are kept separately from 
         *  the project group definitions. */
        DefinedOnProjectGrouping;
        
        
        
        /**
         * Returns the baseline search mode matching the given ordinal.
         * @param i
         * @return The baseline search mode matching the ordinal.
         */
        public static BaselineSearchMode fromOrdinal(int i) {
            // Maps a stored int back to a constant by declaration order. Reordering or inserting
            // constants above the end changes which mode an existing int means. For example, 0 is
            // LatestBaseline and 3 is DefinedOnProcessRule.
            try {
                // Any index outside 0..4, negative or too large, makes the array access throw
                // ArrayIndexOutOfBoundsException. That is a subclass of IndexOutOfBoundsException,
                // so the catch below handles it.
                return BaselineSearchMode.values()[i];
            } catch(IndexOutOfBoundsException e) {
                // Only runs with assertions enabled, and then the caller sees an AssertionError
                // instead of the exception below.
                assert(false) : "Invalid BaselineSearchMode value";
                // With assertions off, every out-of-range ordinal ends here as an unchecked
                // IllegalArgumentException. The bad index is not kept in the message.
                throw new IllegalArgumentException("No BaselineSearchMode constant defined");
            }
        }
    }
    
    
    /**
     * This defines an item in the baseline search order. If a process rule
     * defines a baseline search order (BaselineSearchMode is set to 
     * DefinedOnProcessRule), this represents a pair of a release and a 
     * baseline purpose name.  The purpose name can also be * to represent 
     * the Project Baseline.
     *
     */
    public static class SearchOrderItem 
        implements Serializable 
    {
        
        /**
         * Fixed at 1L so that serialized items stay readable as long as the serialized form is not
         * changed incompatibly.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Set only by the constructor and never changed afterwards, so an item's hash stays stable
         * while it sits in a hash-based collection.
         */
        private String release;
        private String purpose;
        
        
        /**
         * Creates a new instance.
         * @param release The release.
         * @param purpose The baseline purpose name.
         */
        public SearchOrderItem(String release, String purpose) {
            // Neither argument is checked; null release or purpose is allowed, and equals,
            // hashCode and toString all handle it.
            this.release = release;
            this.purpose = purpose;
        }
        
        
        /**
         * Returns the release.
         * @return The release.
         */
        public String getRelease() {
            return release;
        }
        
        /**
         * Returns the baseline purpose name.
         * @return The baseline purpose name.
         */
        public String getPurpose() {
            return purpose;
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
         public int hashCode() {
            // Built from the same two fields that equals compares, so equal items always hash
            // alike.
            final int PRIME = 31;
            int result = 1;
            // A null field counts as 0. For example, with both fields null the result is 31 * (31
            // * 1 + 0) + 0 = 961.
            result = PRIME * result + ((purpose == null) ? 0 : purpose.hashCode());
            result = PRIME * result + ((release == null) ? 0 : release.hashCode());
            return result;
        }
        
         /**
          * {@inheritDoc}
          */
         @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Uses instanceof rather than a class check, so an instance of a subclass equals a
            // base item with the same release and purpose.
            if (!(obj instanceof SearchOrderItem))
                return false;
            final SearchOrderItem other = (SearchOrderItem) obj;
            // Two null purposes count as equal; null and non-null never do.
            if (purpose == null ? other.purpose != null : !purpose.equals(other.purpose))
                return false;
            if (release == null ? other.release != null : !release.equals(other.release))
                return false;
            return true;
        }
         
         /**
          * {@inheritDoc}
          */
         @Override
         public String toString() {
             // Null fields print as "null". A release R1 with purpose * prints as R1:*.
             return release + ":" + purpose;
         }
    }
}
