package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Interface for creating and modifying Type Definition.
 *
 */
@Version("%full_filespec: TypeDefinitionCmd.java,1:java:BJ#1 %")
public interface TypeDefinitionCmd
{
    /**
     * Sets the description.
     * 
     * @param description
     *            the description
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd setDescription(String description);

    /**
     * Sets the name of super-type
     * 
     * @param superTypeName
     *            the name of super-type
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd setSuperType(String superTypeName);

    /**
     * Sets the UNIX match suffixes. The existing UNIX match suffixes, if any,
     * are removed.<br>
     * Note: pass an empty list to delete all UNIX suffixes
     * 
     * @param suffixes
     *            the suffixes
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd setUnixMatch(List<String> suffixes);

    /**
     * Adds the UNIX match suffixes.
     * 
     * @param suffixes
     *            the suffixes
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd addUnixSuffixes(List<String> suffixes);

    /**
     * Removes the UNIX match suffixes.
     * 
     * @param suffixes
     *            the suffixes
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd removeUnixSuffixes(List<String> suffixes);

    /**
     * Sets the Windows match suffixes. The existing Windows match suffixes, if
     * any, are removed.<br>
     * Note: pass an empty list to delete all Windows suffixes
     * 
     * @param suffixes
     *            the suffixes
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd setWindowsMatch(List<String> suffixes);

    /**
     * Adds the Windows match suffixes.
     * 
     * @param suffixes
     *            the suffixes
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd addWindowsSuffixes(List<String> suffixes);

    /**
     * Removes the Windows match suffixes.
     * 
     * @param suffixes
     *            the suffixes
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd removeWindowsSuffixes(List<String> suffixes);

    /**
     * Sets a value indicating if this type definition is UNIX variant ignored.
     * <code>true</code> will ignore this type definition on UNIX systems
     * 
     * @param ignore
     *            <code>true</code> if <code>TypeDefinition</code> is UNIX ignore
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd setUnixIgnore(boolean ignore);

    /**
     * Sets a value indicating if this type definition is Windows variant
     * ignored. <code>true</code> will ignore this type definition on Windows
     * systems
     * 
     * @param ignore
     *            <code>true</code> if <code>TypeDefinition</code> is Windows
     *            ignore
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained
     *         invocation
     */
    public TypeDefinitionCmd setWindowsIgnore(boolean ignore);

    /**
     * Sets the range in number of lines to search for keyword expansions.<br>
     * Note: pass <code>null</code> to remove this value
     * 
     * @param range
     *            the lines to search.
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained invocation
     */
    public TypeDefinitionCmd setRangeForKeywordExpand(Integer range);

    /**
     * Sets a value indicating if this type definition is active. The default is
     * <code>true</code>
     * 
     * @param active
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained
     *         invocation
     */
    public TypeDefinitionCmd setActive(boolean active);

    /**
     * Sets a value indicating parallel check out permitted. 
     * 
     * @param parallelCheckOutPermitted
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained
     *         invocation
     */
    public TypeDefinitionCmd setParallelCheckOutPermitted(Boolean parallelCheckOutPermitted);


    /**
     * Sets a value indicating parallel check in permitted.
     * 
     * @param parallelCheckInPermitted
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained
     *         invocation
     */
    public TypeDefinitionCmd setParallelCheckInPermitted(Boolean parallelCheckInPermitted);

    
    /**
     * Sets a value indicating whether this type definition has execute file
     * permission. The default is <code>false</code> Note: This value is valid
     * only if the TypeDefinition is platformIgnore.
     * 
     * @param execFilePerm
     *            <code>true</code> for having ExecuteFilePerm.
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained
     *         invocation
     */
    public TypeDefinitionCmd setExecuteFilePermission(boolean execFilePerm);

    /**
     * Sets the name of the template to use as a source for initial contents.
     * 
     * @param sourceTemplate
     *            the name of the template
     * @return the <code>TypeDefinitionCmd</code> instance to allow chained
     *         invocation
     */
    public TypeDefinitionCmd setSourceTemplate(String sourceTemplate);

}
