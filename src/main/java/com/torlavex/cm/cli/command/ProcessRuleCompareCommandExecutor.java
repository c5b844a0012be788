/*
 * Compares two process rules. It prints an attribute table with both rules side by side, then one
 * combined listing of their folder templates and folders. executeCommand collects the attribute
 * names both format columns need, drops the derived names, and fetches both rules with those
 * attributes cached. showAttributeComparison builds one record holding both rules under the keys
 * "1" and "2". It adds the derived values through setAdditionalProperties.
 * showFolderTemplateAndFolderComparison gets separate template and folder comparisons, widens them
 * to CmObject, and merges each of the three lists.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class definition for the command executor for comparing the attributes, folders
 * and folder templates of two process rules
 */
@Version("%full_filespec: ProcessRuleCompareCommandExecutor.java,1:java:BJ#2 %")
public class ProcessRuleCompareCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<ProcessRule> processRules = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ProcessRule.class);
        // Index 0 is shown as side "1" and index 1 as side "2" throughout.
        assert processRules.size()==2: "Arguments not exactly two baselines";
        
        String attributeComparisonFormatName = PreferencesManager.getProperty("ccm.cli.process_rule.compare.attributes.format");
        FormatOptions atributeComparisonFormatOptions = new FormatOptionsFactory().getDefaultFormatOptions(command, attributeComparisonFormatName);
        // These settings override the defaults so both rules print as one unsorted, unnumbered row
        // in '|'-separated columns.
        atributeComparisonFormatOptions
            .setNumbered(false)
            .setSort(false)
            .setUseColumns(true)
            .setSeparator('|');
        
        // The list of attributes to fetch for the attribute comparison 
        Set<String> propertiesAttrsToBeFetched = new HashSet<String>();
        // The names used for side "1" and side "2" are merged into a set, so an attribute shown
        // for both rules is fetched only once.
        propertiesAttrsToBeFetched.addAll(atributeComparisonFormatOptions.getPropertyNames("1"));
        propertiesAttrsToBeFetched.addAll(atributeComparisonFormatOptions.getPropertyNames("2"));
        // Remove the "special" properties that are not attributes
        propertiesAttrsToBeFetched.remove("BRP");
        // These four names are filled by setAdditionalProperties from rule methods, not read as
        // stored attributes, so they must not be requested in the fetch.
        propertiesAttrsToBeFetched.remove("BSM");
        propertiesAttrsToBeFetched.remove("PB");
        propertiesAttrsToBeFetched.remove("Matching");
        
        // The formatter is built before the try, so its failure is not handled by the catch blocks
        // below.
        ComparisonFormatter<CmObject> comparisonFormatter = getFolderTemplateAndFolderComparisonFormatter(command);
        try {
            // Later steps read getCachedAttributes, so they must receive these returned objects
            // and not the original list.
            List<ProcessRule> processRulesWithCachedAttributes = 
                CliUtils.getControlledObjectsWithCachedAttributes(command, processRules, propertiesAttrsToBeFetched);
            
            // This is the last point to stop before any output is printed.
            command.checkInterrupted();
            showAttributeComparison(command, atributeComparisonFormatOptions, processRulesWithCachedAttributes);
            showFolderTemplateAndFolderComparison(command, processRulesWithCachedAttributes, comparisonFormatter);
        } catch (CcmException e) {
            command.reportError(e);
        } catch (PropertyFetchException e) {
            command.reportError(e);
        }
    }
    
    /**
     * The formatter is built from three preference values: a differences header, a similarities
     * header and the row format.
     */
    private ComparisonFormatter<CmObject> getFolderTemplateAndFolderComparisonFormatter(ParsedCommand command) throws FailedCommandException {
        ComparisonFormatter<CmObject> comparisonFormatter = 
            new ComparisonFormatter<CmObject>( 
                    command, 
                    PreferencesManager.getProperty("ccm.cli.process_rule.compare.folder_templates_and_folders.differences.header"),
                    PreferencesManager.getProperty("ccm.cli.process_rule.compare.folder_templates_and_folders.smilarities.header"),
                    PreferencesManager.getProperty("ccm.cli.process_rule.compare.folder_templates_and_folders.format"));
        return comparisonFormatter;
    }
    
    
    /**
     * Both rules go into a single ObjectWithProperties, so the formatter prints exactly one row
     * comparing them.
     */
    private void showAttributeComparison(ParsedCommand command, FormatOptions atributeComparisonFormatOptions, List<ProcessRule> processRules) throws CcmException, PropertyFetchException {
        ObjectWithProperties  p = new ObjectWithProperties();
        ProcessRule leftRule = processRules.get(0);
        p.addAttributes("1", leftRule.getCachedAttributes());
        setAdditionalProperties(command.getCliContext(), p, "1", leftRule);
        
        ProcessRule rightRule = processRules.get(1);
        p.addAttributes("2", rightRule.getCachedAttributes());
        setAdditionalProperties(command.getCliContext(), p, "2", rightRule);
        
        DataFormatter formatter = new DataFormatter(atributeComparisonFormatOptions);
        command.getClientOut().print(formatter.getFormattedData(Collections.singletonList(p)));
    }
    
    /**
     * Each search-order item becomes "release:purpose"; for example, release r1 with purpose p1
     * gives "r1:p1". A null or empty order gives an empty list, never null.
     */
    private List<String> getBaselineReleasePurposes(List<ProcessRule.SearchOrderItem> baselineSearchOrder) {
        List<String> result = new ArrayList<String>();
        if (baselineSearchOrder!=null && !baselineSearchOrder.isEmpty()) {
            for (ProcessRule.SearchOrderItem searchItem : baselineSearchOrder) {
                result.add(searchItem.getRelease()+":"+searchItem.getPurpose());
            }
        }
        return result;
    }

    /**
     * PB is true only for the LatestStaticOrBuildManagementProjects mode. BSM is the mode's
     * display name from a resource map, and a mode missing from that map yields null.
     */
    private void setAdditionalProperties(CliSessionContext cliContext, ObjectWithProperties p, String idOfRule, ProcessRule rule) throws CcmException {
        List<ProcessRule.SearchOrderItem> baselineSearchOrder = rule.getBaselineSearchOrder(cliContext.getClientSessionContext());
        p.addProperty(new PropertyKey(idOfRule, "BRP"), getBaselineReleasePurposes(baselineSearchOrder));
        p.addProperty(new PropertyKey(idOfRule, "Matching"), rule.getVersionMatchString(cliContext.getClientSessionContext()));
        ProcessRule.BaselineSearchMode baselineSearchMode = rule.getBaselineSearchMode(cliContext.getClientSessionContext());
        p.addProperty(new PropertyKey(idOfRule, "PB"), (baselineSearchMode==ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects));
        Map<ProcessRule.BaselineSearchMode, String> baselineSearchModesMap = GenericsUtils.uncheckedCast(CliUtils.getResourceObject("BSM_DISPLAYNAME"));
        p.addProperty(new PropertyKey(idOfRule, "BSM"), baselineSearchModesMap.get(baselineSearchMode));
    }
    
    /**
     * The attribute names the formatter needs are passed to the comparison so it fetches them for
     * each folder and template.
     */
    private void showFolderTemplateAndFolderComparison(ParsedCommand command, List<ProcessRule> processRules, ComparisonFormatter<CmObject> comparisonFormatter) throws CcmException, FailedCommandException, PropertyFetchException {
        ProcessRuleUtils.ProcessRuleComparison providerComparison = 
            CliUtils.getCmRoot().processRuleUtils().
                compareFoldersAndFolderTemplates(command.getClientSessionContext(), processRules.get(0), processRules.get(1), 
                        comparisonFormatter.getAttributeNamesForComparison());
        // The blank line separates the attribute table from the folder listing.
        command.getClientOut().println();
        Comparison<CmObject, CmObject> subFolderTemplateComparison = getCmObjectComparison(providerComparison.getFolderTemplateComparison());
        Comparison<CmObject, CmObject> subFolderComparison = getCmObjectComparison(providerComparison.getFolderComparison());
        // Each merged list holds the folder templates first, then the folders, for left-only,
        // right-only and shared items.
        Comparison<CmObject, CmObject> combinedComparison = 
            new Comparison<CmObject, CmObject>(
                    getAllDifferencesOrSimilarities(subFolderTemplateComparison.getLeftDifferences(), subFolderComparison.getLeftDifferences()),
                    getAllDifferencesOrSimilarities(subFolderTemplateComparison.getRightDifferences(), subFolderComparison.getRightDifferences()),
                    getAllDifferencesOrSimilarities(subFolderTemplateComparison.getSimilarities(), subFolderComparison.getSimilarities()));
        comparisonFormatter.showComparison(
                command.getClientOut(), processRules.get(0), processRules.get(1), 
                combinedComparison);
    }
    
    /**
     * The three lists are re-wrapped with CmObject type parameters so the template and folder
     * comparisons can be merged into one type.
     */
    @SuppressWarnings("unchecked")
    private Comparison<CmObject, CmObject> getCmObjectComparison(Comparison<? extends CmObject, ? extends CmObject> comparison) {
        // must use the following ugly "cast", because
        // generic type check is too strict :-(
        return new Comparison<CmObject, CmObject>(
           comparison.getLeftDifferences(),
           comparison.getRightDifferences(),
           comparison.getSimilarities());
    }
    
    /**
     * Concatenates the two lists in order, diffs1 first, with capacity preset to their combined
     * size; two empty inputs give an empty list.
     */
    private List<CmObject> getAllDifferencesOrSimilarities(List<? extends CmObject> diffs1, List<? extends CmObject> diffs2) {
        List<CmObject> result = new ArrayList<CmObject>(diffs1.size()+diffs2.size());
        result.addAll(diffs1);
        result.addAll(diffs2);
        return result;
    }
}
