/*
 * Builds up a type definition through chained setters and sends it to the server in one call. Each
 * setter writes into one shared TypeDefinitionImpl and records the server attribute name it
 * touched in updatedAttributes. The suffix adders and removers only queue strings; they reach the
 * definition only after addAndRemoveSuffixes turns them into match patterns before executeImpl
 * runs. executeImpl wraps the definition, the name set and the subclass's method name in a
 * ServerCall, which converts them to RFC arguments and calls the api_type_def entry point.
 * Subclasses supply the method name, the create-or-modify flag and the current match patterns.
 */
package com.torlavex.cm.internal.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCmd;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@Version(value = "%full_filespec: TypeDefinitionCmdImpl.java,8:java:BJ#1 %")
abstract class TypeDefinitionCmdImpl extends BasicCmd implements TypeDefinitionCmd {

    /**
     * Attribute name recorded by setExecuteFilePermission; the other setters pass their attribute
     * names as inline literals.
     */
    private final static String EXECUTE_PERMISSION = "is_execute_file_permission";
    private final ClientSessionContext context;
    private final ServerSideExecutor serverSide;
    private final TypeDefinitionImpl typeDefinition;
    /**
     * Names of the server attributes changed so far, sent to the server alongside the definition.
     * Being a set, repeated setter calls record a name once. addAndRemoveSuffixes also reads it to
     * choose which patterns to start from.
     */
    private final Set<String> updatedAttributes = Factories.hashSet();

    /**
     * Raw suffixes waiting to be merged; they are validated and converted only in
     * addAndRemoveSuffixes, so a bad suffix fails there, not when it is added.
     */
    private final List<String> unixSuffixesToAdd = Factories.arrayList();
    private final List<String> unixSuffixesToRemove = Factories.arrayList();
    private final List<String> windowsSuffixesToAdd = Factories.arrayList();
    private final List<String> windowsSuffixesToRemove = Factories.arrayList();

    /**
     * Seeds defaults (empty match lists, not ignored, active, empty source template) without
     * adding anything to updatedAttributes, so none of these defaults is marked as updated.
     */
    TypeDefinitionCmdImpl(ClientSessionContext context, String name, ServerSideExecutor serverSide) {
        this.context = context;
        this.serverSide = serverSide;
        typeDefinition = new TypeDefinitionImpl();
        typeDefinition.setName(name);
        typeDefinition.setUnixMatch(Collections.<String>emptyList()); // initially empty
        typeDefinition.setWindowsMatch(Collections.<String>emptyList());
        typeDefinition.setIsUnixIgnore(false);
        typeDefinition.setIsWindowsIgnore(false);
        typeDefinition.setIsActive(true); // initially active
        typeDefinition.setSourceTemplate(""); //$NON-NLS-1$
    }
    
    /**
     * Server method name passed as methodName when api_type_def is invoked.
     */
    abstract String getApiMethodName();

    /**
     * Selects the first error parameter in every error built here: 0 for a create, 1 for a modify.
     */
    abstract boolean isCreateOperation();

    /**
     * Fails with INVALID_PRIVILEGE, naming the traditional type developer privilege as the single
     * parameter, when the session lacks the type-definition privilege.
     */
    protected void checkForPrivileges() throws ServerCommunicationException,
            BusinessLogicException {
        if (!CmRootFactory.getCmRoot().typeDefinitionUtils().userHasTypeDefPrivilege(context)) {
            Serializable[] params = new Serializable[1];
            params[0] = UserPrivilege.PRIVILEGE_TRADITIONAL_TYPE_DEVELOPER;
            throw new BusinessLogicException(
                    new CcmError(ProductAPIErrors.INVALID_PRIVILEGE, params, null, null));
        }
    }

    /**
     * Sends the current definition and name set as they stand; validation and suffix merging are
     * not run here and must already have happened.
     */
    @Override
    protected Object executeImpl()
            throws BusinessLogicException, ServerCommunicationException, RemoteException {
        ServerCall call = new ServerCall(context, typeDefinition, updatedAttributes,
                getApiMethodName());
        return serverSide.callOnServer(call);
    }

    /**
     * Server-side half of the command: keeps references to the definition and name set, so changes
     * made to them before the call runs are still sent.
     */
    static class ServerCall implements ServerOnlyCallable {
    
        private static final long serialVersionUID = 1L;
        private final ClientSessionContext context;
        private final TypeDefinition typeDefinition;
        private final Collection<String> updatedAttributeNames;
        private final String methodName;
    
        public ServerCall(ClientSessionContext context, TypeDefinition typeDefinition,
                Collection<String> updatedAttributeNames, String methodName) {
            this.context = context;
            this.methodName = methodName;
            this.typeDefinition = typeDefinition;
            this.updatedAttributeNames = updatedAttributeNames;
        }
    
        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException {
    
            // Argument order is fixed: the converted definition first, then the attribute names as
            // a string array.
            RFC_Argument[] arguments = new RFC_Argument[]{
                    JrfcConverter.asJTypeDefinition(typeDefinition),
                    JrfcConverter.asAccStringArray(updatedAttributeNames)
            };
            // The result of AccentCaller.returnTypeDefinition becomes the return value of
            // executeImpl.
            return AccentCaller.returnTypeDefinition(context, "api_type_def", methodName,
                    arguments);
        }
    
    }

    // *****************************************************
    // Fields
    // *****************************************************

    @Override
    public TypeDefinitionCmd setSuperType(String superType) {
        // Only super type, description and the two match lists reject null; the other setters pass
        // their argument through unchecked.
        if (superType == null) {
            throw new IllegalArgumentException("Super type cannot be null."); //$NON-NLS-1$
        }
        typeDefinition.setSuperType(superType);
        // The name is recorded even when the new value equals the old one, so the attribute is
        // still sent as updated.
        updatedAttributes.add("super_type"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setDescription(String description) {
        if (description == null) {
            throw new IllegalArgumentException("Description cannot be null."); //$NON-NLS-1$
        }
        typeDefinition.setDescription(description);
        updatedAttributes.add("type_description"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setSourceTemplate(String sourceTemplate) {
        typeDefinition.setSourceTemplate(sourceTemplate);
        updatedAttributes.add("source_init"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setActive(boolean active) {
        typeDefinition.setIsActive(active);
        updatedAttributes.add("is_active"); //$NON-NLS-1$
        return this;
    }

    /**
     * Takes a boxed Boolean, so null reaches the definition unchanged.
     */
    @Override
    public TypeDefinitionCmd setParallelCheckInPermitted(Boolean permitted) {
        typeDefinition.setIsParallelCheckInPermitted(permitted);
        updatedAttributes.add("parallel_promote"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setParallelCheckOutPermitted(Boolean permitted) {
        typeDefinition.setIsParallelCheckOutPermitted(permitted);
        updatedAttributes.add("parallel_create"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setExecuteFilePermission(boolean executePermission) {
        typeDefinition.setIsExecuteFilePermission(executePermission);
        updatedAttributes.add(EXECUTE_PERMISSION);
        return this;
    }

    @Override
    public TypeDefinitionCmd setRangeForKeywordExpand(Integer range) {
        // Not range-checked here; validateTypeProperties rejects values below -1.
        typeDefinition.setRangeForKeywordExpansion(range);
        updatedAttributes.add("range_for_keyword_expand"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setUnixIgnore(boolean ignore) {
        typeDefinition.setIsUnixIgnore(ignore);
        updatedAttributes.add("unix_file_ignore"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setWindowsIgnore(boolean ignore) {
        typeDefinition.setIsWindowsIgnore(ignore);
        updatedAttributes.add("win_file_ignore"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setUnixMatch(List<String> patterns) {
        if (patterns == null) {
            throw new IllegalArgumentException("Unix matches cannot be null."); //$NON-NLS-1$
        }
        typeDefinition.setUnixMatch(patterns);
        // Once this name is recorded, addAndRemoveSuffixes starts from these patterns rather than
        // from getUnixMatchPatterns.
        updatedAttributes.add("unix_file_match"); //$NON-NLS-1$
        return this;
    }

    @Override
    public TypeDefinitionCmd setWindowsMatch(List<String> patterns) {
        if (patterns == null) {
            throw new IllegalArgumentException("Windows matches cannot be null."); //$NON-NLS-1$
        }
        typeDefinition.setWindowsMatch(patterns);
        updatedAttributes.add("win_file_match"); //$NON-NLS-1$
        return this;
    }

    // *****************************************************
    // Adders and removers
    // *****************************************************

    @Override
    public TypeDefinitionCmd addUnixSuffixes(List<String> suffixes) {
        if (suffixes == null) {
            throw new IllegalArgumentException("Unix suffix to add cannot be null."); //$NON-NLS-1$
        }
        // Copies the elements, so later changes to the caller's list have no effect; repeated
        // calls accumulate, duplicates included.
        unixSuffixesToAdd.addAll(suffixes);
        return this;
    }

    @Override
    public TypeDefinitionCmd addWindowsSuffixes(List<String> suffixes) {
        if (suffixes == null) {
            throw new IllegalArgumentException("Windows suffix to add cannot be null."); //$NON-NLS-1$
        }
        windowsSuffixesToAdd.addAll(suffixes);
        return this;
    }

    @Override
    public TypeDefinitionCmd removeUnixSuffixes(List<String> suffixes) {
        if (suffixes == null) {
            throw new IllegalArgumentException("Unix suffix to remove cannot be null."); //$NON-NLS-1$
        }
        unixSuffixesToRemove.addAll(suffixes);
        return this;
    }

    @Override
    public TypeDefinitionCmd removeWindowsSuffixes(List<String> suffixes) {
        if (suffixes == null) {
            throw new IllegalArgumentException("Windows suffix to remove cannot be null."); //$NON-NLS-1$
        }
        windowsSuffixesToRemove.addAll(suffixes);
        return this;
    }

    // *****************************************************
    // Utility queries and operations
    // *****************************************************

    protected TypeDefinition getTypeDefinition() {
        return typeDefinition;
    }

    /**
     * Returns the live set, so changes the caller makes to it change what is sent.
     */
    protected Set<String> getAttributeNamesToUpdate() {
        return updatedAttributes;
    }

    /**
     * Adds to the existing names and never removes any, so names recorded earlier stay.
     */
    protected void setAttributeNamesToUpdate(Set<String> attributeNames) {
        updatedAttributes.addAll(attributeNames);
    }

    /**
     * Checks run in order: non-blank name, super type not "dir", keyword range not below -1. The
     * first failure throws.
     */
    protected void validateTypeProperties() throws BusinessLogicException {
        if (StringUtils.isNullOrBlank(typeDefinition.getName())) {
            throw generateExceptionForNullOrEmptyValue("type name"); //$NON-NLS-1$
        }
        if (!StringUtils.isNullOrBlank(typeDefinition.getSuperType())) {
            // "dir" is not allowed as a super type
            if (typeDefinition.getSuperType().equals("dir")) {//$NON-NLS-1$
                Serializable[] params = new Serializable[2];
                // Parameters are [0 for create or 1 for modify, the rejected super type].
                params[0] = isCreateOperation() ? 0 : 1;
                params[1] = "dir";//$NON-NLS-1$
                throw new BusinessLogicException(
                        new CcmError(ProductAPIErrors.TYPE_CANNOT_BE_SUPER_TYPE, params, null,
                                null));
            }
        }
        Integer rangeForKeywordExpand = typeDefinition.getRangeForKeywordExpand();
        // Null means the range was never set and is not checked; -1 passes, while -2 fails with
        // params [0 or 1, -2].
        if (rangeForKeywordExpand != null) {
            // values below -1 are invalid
            if (rangeForKeywordExpand < -1) {
                Serializable[] params = new Serializable[2];
                params[0] = isCreateOperation() ? 0 : 1;
                params[1] = rangeForKeywordExpand;
                throw new BusinessLogicException(
                        new CcmError(ProductAPIErrors.TYPE_KEYWORD_RANGE_INVALID, params, null,
                                null));
            }
        }

    }

    protected abstract List<String> getUnixMatchPatterns();

    protected abstract List<String> getWindowsMatchPatterns();

    /**
     * Merges queued suffixes into the match lists, platform by platform. A platform with nothing
     * queued is left untouched.
     */
    protected void addAndRemoveSuffixes() throws BusinessLogicException {
        if (!unixSuffixesToAdd.isEmpty() || !unixSuffixesToRemove.isEmpty()) {
            // Both queues are converted before the definition is touched, so an invalid suffix
            // throws with the Unix patterns unchanged.
            List<String> unixSuffixesToAddAsPatterns = getSuffixesAsPatterns(unixSuffixesToAdd,
                    false);
            List<String> unixSuffixesToRemoveAsPatterns = getSuffixesAsPatterns(
                    unixSuffixesToRemove, false);
            List<String> unixPatterns = Factories.arrayList();
            // An explicit setUnixMatch in this command wins; otherwise the subclass supplies the
            // current patterns as the base.
            if (updatedAttributes.contains("unix_file_match")) { //$NON-NLS-1$
                unixPatterns.addAll(typeDefinition.getUnixMatch());
            } else {
                unixPatterns.addAll(getUnixMatchPatterns());
            }
            // Additions go in first and removals second, so a suffix both added and removed ends
            // up absent. Example: base `.*\.c$`, add ".h", remove ".c" gives [`.*\.h$`]. Removal
            // compares exact pattern strings, so a base pattern written in another form is kept.
            unixPatterns.addAll(unixSuffixesToAddAsPatterns);
            unixPatterns.removeAll(unixSuffixesToRemoveAsPatterns);
            typeDefinition.setUnixMatch(unixPatterns);
            // Marked as updated even if the merge leaves the list unchanged.
            updatedAttributes.add("unix_file_match"); //$NON-NLS-1$
        }
        // Same merge as for Unix, but the patterns come from the case-insensitive Windows
        // conversion.
        if (!windowsSuffixesToAdd.isEmpty() || !windowsSuffixesToRemove.isEmpty()) {
            List<String> windowsSuffixesToAddAsPatterns = getSuffixesAsPatterns(windowsSuffixesToAdd,
                    true);
            List<String> windowsSuffixesToRemoveAsPatterns = getSuffixesAsPatterns(
                    windowsSuffixesToRemove, true);
            List<String> windowsPatterns = Factories.arrayList();
            if (updatedAttributes.contains("win_file_match")) { //$NON-NLS-1$
                windowsPatterns.addAll(typeDefinition.getWindowsMatch());
            } else {
                windowsPatterns.addAll(getWindowsMatchPatterns());
            }
            windowsPatterns.addAll(windowsSuffixesToAddAsPatterns);
            windowsPatterns.removeAll(windowsSuffixesToRemoveAsPatterns);
            typeDefinition.setWindowsMatch(windowsPatterns);
            updatedAttributes.add("win_file_match"); //$NON-NLS-1$
        }
    }

    /**
     * Converts suffixes in list order and throws TYPE_SUFFIX_INVALID on the first bad one. The
     * error carries only the create-or-modify flag, not the offending suffix.
     */
    private List<String> getSuffixesAsPatterns(List<String> suffixes, boolean isForWindows)
            throws BusinessLogicException {
        List<String> suffixesAsPatterns = Factories.arrayList();
        for (String suffix : suffixes) {
            if (validateSuffix(suffix)) {
                suffixesAsPatterns.add(convertSuffixToPattern(suffix, isForWindows));
            } else {
                Serializable[] params = new Serializable[1];
                params[0] = isCreateOperation() ? 0 : 1;
                throw new BusinessLogicException(
                        new CcmError(ProductAPIErrors.TYPE_SUFFIX_INVALID, params, null, null));
            }
        }
        return suffixesAsPatterns;
    }

    /**
     * Accepts a non-blank string that, once trimmed, has no space, starts with "." and has at
     * least one further character and no second dot. ".txt" passes; "txt", ".", ". x" and
     * ".tar.gz" fail.
     */
    private boolean validateSuffix(String suffix) {
        if (StringUtils.isNullOrBlank(suffix)) {
            return false;
        }
        suffix = suffix.trim();
        if (suffix.contains(" ")) { //$NON-NLS-1$
            return false;
        }
        if (!suffix.startsWith(".")) { //$NON-NLS-1$
            return false;
        }
        if (suffix.substring(1).isEmpty()) {
            return false;
        }
        if (suffix.substring(1).contains(".")) { //$NON-NLS-1$
            return false;
        }
        return true;
    }

    private String convertSuffixToPattern(String suffix, boolean isForWindows) {
        // remove the "." before the extension
        suffix = suffix.trim().substring(1);
        StringBuilder patternBuilder = new StringBuilder();
        // On Windows each letter becomes a class of both cases, so ".Txt" yields
        // `.*\.[Tt][Xx][Tt]$`. Characters whose upper and lower forms are equal, such as digits,
        // are copied as they are. Unix patterns keep the suffix's exact case, so ".c" yields
        // `.*\.c$`.
        if (isForWindows) {
            String suffixLowercase = suffix.toLowerCase(Locale.getDefault());
            String suffixUppercase = suffix.toUpperCase(Locale.getDefault());
            for (int i = 0; i < suffix.length(); i++) {
                char lowercase = suffixLowercase.charAt(i);
                char uppercase = suffixUppercase.charAt(i);
                if (lowercase == uppercase) {
                    patternBuilder.append(lowercase);
                } else {
                    patternBuilder.append('[');
                    patternBuilder.append(uppercase);
                    patternBuilder.append(lowercase);
                    patternBuilder.append(']');
                }
            }
        } else {
            patternBuilder.append(suffix);
        }
        // The prefix matches any text followed by a literal dot, and `$` anchors the suffix at the
        // end of the name.
        return ".*\\." + patternBuilder + "$"; //$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Builds but does not throw the exception; the caller throws it. Its parameters are [0 for
     * create or 1 for modify, the name of the empty field].
     */
    BusinessLogicException generateExceptionForNullOrEmptyValue(String paramName) {
        Serializable[] params = new Serializable[2];
        params[0] = isCreateOperation() ? 0 : 1;
        params[1] = paramName;
        return new BusinessLogicException(new CcmError(
                ProductAPIErrors.TYPE_CREATE_MODIFY_NULL_EMPTY_VALUE, params, null, null));
    }

}
