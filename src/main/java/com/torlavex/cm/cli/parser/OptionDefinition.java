package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstraction for an native command option verb
 */
@Version("%full_filespec: OptionDefinition.java,21:java:UJ#1 %")
class OptionDefinition extends AbstractOptionDefinition {
    
    /** determines whether the option is mandatory, starts turned off */
    private boolean isMandatory;
    
    /**
     * Only a direct self-reference is rejected here. The clone method copies the parent reference
     * rather than cloning the parent.
     */
    private OptionDefinition parentOption;
    
    /**
     * Insertion order is kept because usage summaries list the children in the order they were
     * added.
     */
    private Set<OptionDefinition> childOptions = new LinkedHashSet<OptionDefinition>();
    
    /**
     * Each entry is one mutually exclusive group that contains this option. An option that belongs
     * to more than one group is never shown as an alternative in usage summaries.
     */
    private Set<Set<OptionDefinition>> mutexOptionDefinitions = new HashSet<Set<OptionDefinition>>();

    
    
    /**
     * Constructor
     * 
     * @param optionIdentifier the option verb
     * @param context such as the context for which the option is defined
     */
    public OptionDefinition(String optionIdentifier,
            IdentifierNamesTable context) {
        super(optionIdentifier, context);
    }
    
    
    @Override
    public boolean isMandatory() {
        return isMandatory;
    }
    
    /**
     * Set the option as mandatory
     * 
     * @param isMandatory set to true to set as mandatory, set to
     *            false to set as optional
     */
    void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }
    
    
    /**
     * Sets the parent option, which this verb changes
     * @param parentOption
     */
    void setParentOption(OptionDefinition parentOption) {
        if (parentOption == this)
            throw new IllegalArgumentException("Cannot add self as parent"); //$NON-NLS-1$
        this.parentOption = parentOption;
    }
    
    
    /**
     * Get parent option, which this verb changes
     * @return parent option, null if none
     */
    public OptionDefinition getParentOption() {
        return parentOption;
    }
    
    /**
     * Adds an option which this option represents.
     * A subcommand is needed in order for these options to be relevant to the user
     * @param definition option that this option changes 
     */
    void addChildOption(OptionDefinition definition) {
        if (definition == this)
            throw new IllegalArgumentException("Cannot add self as child"); //$NON-NLS-1$
        childOptions.add(definition);
    }
    
    
    /**
     * Immediate option verbs this verb is a subcommand of, read only set
     * @return immediate child options
     */
    public Set<OptionDefinition> getChildOptions() {
        return Collections.unmodifiableSet(childOptions);
    }
    
    /**
     * Resursively add all descedants to the result set
     * 
     * @param result empty result
     */
    private void getRecursiveChildOptions(Set<OptionDefinition> result) {
        for (OptionDefinition subOption : childOptions) {
            // This check stops the walk on options reachable by several paths and on cycles. If a
            // cycle leads back here, this option itself ends up in the result.
            if (!result.contains(subOption)) {
                result.add(subOption);
                subOption.getRecursiveChildOptions(result);
            }
        }
    }
    
    
    /**
     * Recursively get option definitions that are subcommands of this OptionDefinition
     * through implies logic
     * 
     * @return mutable set of option definitions
     */
    public Set<OptionDefinition> getRecursiveChildOptions() {
        Set<OptionDefinition> result = new HashSet<OptionDefinition>(childOptions.size());
        getRecursiveChildOptions(result);
        return result;
    }
    
    /**
     * Adds mutual exclusive option definitions, command line
     * can only use one of these option at a time.
     * 
     * @param optionDefinitions option definitions that are mutually exclusive,
     * must contain this option definition. A read-only view of this set is kept.
     */
    void addMutexOptionDefinitions(Set<OptionDefinition> optionDefinitions) {
        if (!optionDefinitions.contains(this))
            throw new IllegalArgumentException("This option definition is not a member of the mutex set"); //$NON-NLS-1$
        mutexOptionDefinitions.add(Collections.unmodifiableSet(optionDefinitions));
    }
    
    /**
     * Get set of set of option definitions that are mutexes
     * @return set of sets with option definitions
     */
    Set<Set<OptionDefinition>> getMutexOptionDefinitionsSet() {
        return Collections.unmodifiableSet(mutexOptionDefinitions);
    }
    
    /**
     * Builds a recursive hierarchy tree, that can be used to 
     * generate a ccm command usage string.
     * 
     * @param platform platform to ensure case of display
     * @return usage node
     */
    public UsageNode getRecursiveUsageSummary(Platform platform) {
        // One visited set is shared by the whole recursion, so the child loop expands each option
        // at most once.
        Set<OptionDefinition> recursiveVisited = new LinkedHashSet<OptionDefinition>(childOptions.size());
        return getRecursiveUsageSummary(platform, recursiveVisited);
    }

    /**
     * Builds a recursive hierarchy tree, that can be used to 
     * generate a ccm command usage string. 
     * 
     * @param platform platform to ensure case of display
     * @param recursiveVisited option definitions already visited
     * @return usage node
     */
    private UsageNode getRecursiveUsageSummary(Platform platform, Set<OptionDefinition> recursiveVisited) {

        // Stop to keep track of recursive looks so we dont end in an endless loop
        recursiveVisited.add(this);

        UsageNode left = getUsageSummary(platform);

        
        // A leaf gets optional delimiters only when it is not mandatory. A mandatory leaf is shown
        // bare.
        if (childOptions.isEmpty()) {
            
            if (!this.isMandatory()) {
                left.addChildFirst(UsageNode.getOptionalStartDelimiter());
                left.addChild(UsageNode.getOptionalEndDelimiter());
            }
            
            // we done we are no node, leaf
            return left;
        }
        
        // The opening delimiter chosen here must match the closing one appended at the end of this
        // method.
        left.addChildFirst(isMandatory() ? UsageNode.getGroupingStartDelimiter()
                : UsageNode.getOptionalStartDelimiter());
        
        
        // If it contains more than one mutexOptionDefinitions.
        List<OptionDefinition> mutexOptionDefinitions = getMutexOptionDefinitionsEligibleForMutexUsage(childOptions);
        // Mutex alternatives are rendered first, inside their own grouping, before the remaining
        // children.
        boolean optionsWithinGroupDelimiters = !mutexOptionDefinitions.isEmpty();
        
        if (optionsWithinGroupDelimiters){
            left.addChild(UsageNode.getSpace());
            left.addChild(UsageNode.getGroupingStartDelimiter());
            left.addChild(UsageNode.getSpace());
            
            int visibleCount = 0;
            
            for (OptionDefinition optionDefinition : mutexOptionDefinitions) {
                // Hidden members are skipped and not counted, so no alternative delimiter comes
                // before the first visible one. With visible A, hidden B and visible C the output
                // is A, alternative delimiter, C.
                if ( optionDefinition.isHidden() )
                    continue;
                if ( visibleCount > 0 ){
                    left.addChild(UsageNode.getSpace());
                    left.addChild(UsageNode.getAlternativeDelimiter());
                    left.addChild(UsageNode.getSpace());
                }
                ++visibleCount;
                
                // Recursing adds the member to the visited set, so the child loop below skips it
                // and it is not listed twice.
                UsageNode resultNode = optionDefinition.getRecursiveUsageSummary(platform, recursiveVisited); 
                
                // a leaf
                if ( optionDefinition.getChildOptions().isEmpty() ){
                    left.addChild(resultNode);
                    continue;
                }
                // A member with children already carries its own delimiters. The extra grouping
                // keeps it as a single alternative.
                left.addChild(UsageNode.getGroupingStartDelimiter());
                left.addChild(resultNode);
                left.addChild(UsageNode.getGroupingEndDelimiter());
            }
            left.addChild(UsageNode.getSpace());
            
            left.addChild(UsageNode.getGroupingEndDelimiter());
        }
        
        for (OptionDefinition optionDefinition : childOptions) {
            // This skips the mutex members rendered above and anything already reached through a
            // cycle or a shared descendant.
            if (recursiveVisited.contains(optionDefinition) || optionDefinition.isHidden()) {
                // not allowed to visit again
                continue;
            }
            
            left.addChild(UsageNode.getSpace());
            
            left.addChild(optionDefinition.getRecursiveUsageSummary(platform, recursiveVisited));
        }
        
        left.addChild(isMandatory() ? UsageNode.getGroupingEndDelimiter()
                : UsageNode.getOptionalEndDelimiter());

        return left;
    }
    
    /**
     * Find options from mutex definitions that exist in options. It can only filter out one and it
     * will find the first.
     * Used for rendering ccm command usage strings 
     * 
     * @param options set of options to search wihtin
     * @return an empty immutable list if it could not find mutex definitions or a list
     * containing all mutually exclusive definitions
     */
    static List<OptionDefinition> getMutexOptionDefinitionsEligibleForMutexUsage(Collection<OptionDefinition> options){
        // Options are scanned in the collection's iteration order, and the first qualifying group
        // wins. Any other group among the options is ignored.
        for (OptionDefinition optionDefinition : options) {
            Set<Set<OptionDefinition>> mutexes = optionDefinition.getMutexOptionDefinitionsSet();
            if (mutexes.size() != 1){
                // not supported, only one active.
                // non mutex option the default
                continue;
            }
            
            Set<OptionDefinition> set = mutexes.iterator().next();
            if (!options.containsAll(set)){
                // we must have all if not none
                continue;
            }
            
            List<OptionDefinition> result = new ArrayList<OptionDefinition>(set.size());
            // Members are collected in the order of the options, not of the mutex set, so usage
            // follows child insertion order.
            for (OptionDefinition optionDefinition2 : options) {
                if (set.contains(optionDefinition2))
                    result.add(optionDefinition2);
            }
            // The list returned here is a fresh ArrayList. Only the empty result is immutable.
            return result;
        }
        return Collections.emptyList();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // don't forget to check member variable to see if there is something
        // that needs to safe object wise
        OptionDefinition copy = (OptionDefinition)super.clone();
        copy.setMandatory(this.isMandatory);
        copy.setParentOption(this.parentOption);
        // add all child options clones
        copy.childOptions = new LinkedHashSet<OptionDefinition>();
        for (OptionDefinition optionDefinition : childOptions) {
            copy.addChildOption((OptionDefinition)optionDefinition.clone());
        }
        // The copy starts with no mutex groups, because the existing groups hold the original
        // options rather than the clones.
        copy.mutexOptionDefinitions = new HashSet<Set<OptionDefinition>>();
        return copy;
    }

    @Override
    public String toString() {
        String str = "OptionDefinition" + '(' + "identifier=" + this.getOptionIdentifier(); //$NON-NLS-1$ //$NON-NLS-2$
        // getValue is only called for options that take a value.
        if (takesValue())
            str += ',' + "value=" + this.getValue().toString(); //$NON-NLS-1$
        return str + ')';
    }
   
}
