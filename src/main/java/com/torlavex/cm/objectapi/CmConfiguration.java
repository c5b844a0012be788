/*
 * Registers the CM Java API's service interfaces and their implementation classes with a
 * LocalContainerInstaller under a namespace, either for a client session or for server-side use.
 * Both public routes end in enableServices. The client route builds a per-user, per-database
 * namespace from the context. The server route first checks engine compatibility and initializes
 * the make API, then installs into the standard namespace with a null context. Container restart
 * behaviour is set separately through a pluggable ContainerRecoverStrategy, and the class holds
 * nothing but one constant.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.internal.objectapi.InternalSourceObject;
import com.torlavex.cm.internal.objectapi.SourceObjectUtilsImpl;
import com.torlavex.cm.objectapi.SourceObjectUtils;
import com.torlavex.cm.internal.objectapi.importapi.ImportUtilsImpl;
import com.torlavex.cm.objectapi.importapi.ImportUtils;
import com.torlavex.cm.internal.objectapi.exportapi.ExportUtilsImpl;
import com.torlavex.cm.objectapi.exportapi.ExportUtils;
import com.torlavex.cm.internal.objectapi.database.DatabaseAdminImpl;
import com.torlavex.cm.objectapi.database.DatabaseAdmin;
import com.torlavex.cm.internal.security.CmUserUtilsImpl;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefinitionUtilsImpl;
import com.torlavex.cm.objectapi.typedef.InternalTypeDefinitionUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;
import com.torlavex.cm.activecm.ActiveCmUtilities;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.BaselineImpl;
import com.torlavex.cm.internal.objectapi.BaselineUtilsImpl;
import com.torlavex.cm.internal.objectapi.CmObjectImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectUtilsImpl;
import com.torlavex.cm.internal.objectapi.DatabaseUserPreferenceUtilsImpl;
import com.torlavex.cm.internal.objectapi.DatabaseUtilsImpl;
import com.torlavex.cm.internal.objectapi.DefaultActiveCmUtilities;
import com.torlavex.cm.internal.objectapi.DirectoryEntryImpl;
import com.torlavex.cm.internal.objectapi.DirectoryEntryUtilsImpl;
import com.torlavex.cm.internal.objectapi.DirectoryImpl;
import com.torlavex.cm.internal.objectapi.FolderImpl;
import com.torlavex.cm.internal.objectapi.FolderTemplateImpl;
import com.torlavex.cm.internal.objectapi.FolderTemplateUtilsImpl;
import com.torlavex.cm.internal.objectapi.FolderUtilsImpl;
import com.torlavex.cm.internal.objectapi.GenericProcessRuleImpl;
import com.torlavex.cm.internal.objectapi.InternalBaselineUtils;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.InternalModelUtils;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.internal.objectapi.InternalProject;
import com.torlavex.cm.internal.objectapi.InternalProjectGrouping;
import com.torlavex.cm.internal.objectapi.InternalProjectGroupingUtils;
import com.torlavex.cm.internal.objectapi.InternalPurposeUtils;
import com.torlavex.cm.internal.objectapi.InternalSavedSoadScopeUtils;
import com.torlavex.cm.internal.objectapi.MakefileImpl;
import com.torlavex.cm.internal.objectapi.ProcessImpl;
import com.torlavex.cm.internal.objectapi.ProcessRuleImpl;
import com.torlavex.cm.internal.objectapi.ProcessRuleUtilsImpl;
import com.torlavex.cm.internal.objectapi.ProcessUtilsImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingImpl;
import com.torlavex.cm.internal.objectapi.ProjectGroupingUtilsImpl;
import com.torlavex.cm.internal.objectapi.ProjectImpl;
import com.torlavex.cm.internal.objectapi.ProjectUtilsImpl;
import com.torlavex.cm.internal.objectapi.PurposeUtilsImpl;
import com.torlavex.cm.internal.objectapi.ReleaseImpl;
import com.torlavex.cm.internal.objectapi.ReleaseSpecificProcessRuleImpl;
import com.torlavex.cm.internal.objectapi.ReleaseUtilsImpl;
import com.torlavex.cm.internal.objectapi.SavedQueryImpl;
import com.torlavex.cm.internal.objectapi.SavedQueryUtilsImpl;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.ServerSideExecutorImpl;
import com.torlavex.cm.internal.objectapi.SourceObjectImpl;
import com.torlavex.cm.internal.objectapi.TaskImpl;
import com.torlavex.cm.internal.objectapi.TaskUtilsImpl;
import com.torlavex.cm.internal.objectapi.VersionedFileUtilsImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectUtilsImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmDatabaseDefinitionImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmDatabaseDefinitionUtilsImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmUtilsImpl;
import com.torlavex.cm.internal.objectapi.dcm.InternalDcmUtils;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetUtilsImpl;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.make.ObjectMakeAPI;
import com.torlavex.cm.internal.objectapi.query.QueryUtilsImpl;
import com.torlavex.cm.internal.objectapi.service.ApiContainerRestarter;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.internal.objectapi.soad.SoadUtilsImpl;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefUtilsImpl;
import com.torlavex.cm.internal.objectapi.util.CompatibilityChecker;
import com.torlavex.cm.internal.security.InternalSecurityUtils;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferenceUtils;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinitionUtils;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetUtils;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.query.QueryUtils;
import com.torlavex.cm.objectapi.query.SavedQuery;
import com.torlavex.cm.objectapi.query.SavedQueryUtils;
import com.torlavex.cm.objectapi.security.SecurityUtils;
import com.torlavex.cm.objectapi.soad.SoadUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefUtils;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.BaselineUtils;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.FolderTemplateUtils;
import com.torlavex.cm.objectapi.update.FolderUtils;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.ProcessUtils;
import com.torlavex.cm.objectapi.update.PurposeUtils;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseUtils;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;
import com.torlavex.cm.service.RecoverException;
import com.torlavex.cm.service.ServiceException;

/**
 * This class enables different CM Java API usage scenarios, e.g.
 *
 * <pre>
 * <code>
 *      CmConfiguration.enableServicesForContext(context);      // client side, e.g. GUI
 *      CmConfiguration.enableServicesAsServer();               // server side
 * </code>
 * </pre>
 */
@Version("%full_filespec: CmConfiguration.java,BJ#92:java:J#1 %")
public final class CmConfiguration {
    /**
     * Strategy used to recover the service container.
     *
     * @see #setRemoteUsageRestartStrategy(ContainerRecoverStrategy)
     */
    public interface ContainerRecoverStrategy {
        /**
         * Brings the service container back. Since nothing is returned, failure can only be
         * reported by throwing RecoverException.
         */
        void create() throws RecoverException;
    }

    /**
     * Private and throwing when reached, so no instance can be made even by reflection. The
     * message names the runtime class from getClass().
     */
    private CmConfiguration() {
        throw new IllegalStateException("Do not create instances of " + getClass().getName());
    }

    /**
     * Sets the strategy used to restart the service container.
     *
     * @param strategy
     *            the container restart strategy
     */
    public static void setRemoteUsageRestartStrategy(final ContainerRecoverStrategy strategy) {
        // No copy of the strategy is kept here. Whatever is passed, null included, goes unchecked
        // to the object returned by ApiContainerRestarter.instance().
        ApiContainerRestarter.instance().setContainerRestartStrategy(strategy);
    }

    /**
     * Set up the context to be capable of remote service lookup.
     *
     * @param context
     *            the session context
     * @throws ServiceException
     *             service proxy creation problem
     */
    public static void enableServicesForContext(final ClientSessionContext context) throws ServiceException {
        // Example: user u1 and database /db/x give the namespace
        // "u1:/db/x:com.torlavex.synergy.cm". Each user and database pair gets its own namespace.
        // A null part appends the text "null".
        StringBuilder jndiContext = new StringBuilder();
        // The context must not be null on this route, because getUsername and getDatabase are
        // called on it directly. The server route, by contrast, passes null to enableServices.
        jndiContext.append(context.getUsername()).append(":").append(context.getDatabase()).append(":")
                .append(STANDARD_NAMESPACE);
        enableServices(context, jndiContext.toString());
    }

    /**
     * Shared by both public routes: context is a live session for the client route and null for
     * the server route, and namespace selects where the services are registered. Nothing here
     * catches or undoes a ServiceException from an install call. The first failure therefore ends
     * the method, leaving earlier registrations in place and later ones not made.
     */
    private static void enableServices(final ClientSessionContext context, final String namespace)
            throws ServiceException {
        // 1. create an installer that has a namespace. registration is allowed
        LocalContainerInstaller installer = new LocalContainerInstaller(namespace, CmRootImpl.getInstance()
                .getApiVersion());
        // 2. remove pre-existing services
        CmRootImpl.clearCachedServices();
        // 3. install named services into the namespace
        // --> subset of services required to bootstrap and operate
        installer.installNamedService(context, RemoteSessionLocator.class, SessionLocator.class);
        installer.installNamedService(context, InternalSecurityUtils.class, InternalSecurityUtilsImpl.class);
        // Several classes from step 3 are named again in step 4 under a public interface.
        // BaselineUtilsImpl also backs BaselineUtils, PurposeUtilsImpl PurposeUtils, DcmUtilsImpl
        // DcmUtils, TypeDefinitionUtilsImpl TypeDefinitionUtils, InternalSecurityUtilsImpl
        // SecurityUtils, and SoadUtilsImpl SoadUtils. Dropping either line of such a pair leaves
        // that interface without a registration from this method.
        installer.installNamedService(context, InternalBaselineUtils.class, BaselineUtilsImpl.class);
        installer.installNamedService(context, InternalModelUtils.class, InternalModelUtilsImpl.class);
        installer.installNamedService(context, InternalPurposeUtils.class, PurposeUtilsImpl.class);
        // In this method, ProjectGroupingUtilsImpl is registered only under the internal
        // interface.
        installer.installNamedService(context, InternalProjectGroupingUtils.class, ProjectGroupingUtilsImpl.class);
        installer.installNamedService(context, ServerSideExecutor.class, ServerSideExecutorImpl.class);
        installer.installNamedService(context, InternalSavedSoadScopeUtils.class, SoadUtilsImpl.class);
        installer.installNamedService(context, InternalDcmUtils.class, DcmUtilsImpl.class);
        // TypeDefUtils and the next line's InternalTypeDefinitionUtils are different interfaces
        // with different implementations. Only TypeDefinitionUtilsImpl is reused in step 4.
        installer.installNamedService(context, TypeDefUtils.class, TypeDefUtilsImpl.class);
        installer.installNamedService(context, InternalTypeDefinitionUtils.class, TypeDefinitionUtilsImpl.class);

        // 4. install named application services into the namespace
        // --> all other services
        installer.installNamedService(context, VersionedObjectUtils.class, VersionedObjectUtilsImpl.class);
        // Step 4 runs after all bootstrap services of step 3 have been registered in the same
        // namespace.
        installer.installNamedService(context, ControlledObjectUtils.class, ControlledObjectUtilsImpl.class);
        installer.installNamedService(context, TaskUtils.class, TaskUtilsImpl.class);
        installer.installNamedService(context, ProjectUtils.class, ProjectUtilsImpl.class);
        installer.installNamedService(context, DirectoryEntryUtils.class, DirectoryEntryUtilsImpl.class);
        installer.installNamedService(context, DatabaseUtils.class, DatabaseUtilsImpl.class);
        installer.installNamedService(context, DcmUtils.class, DcmUtilsImpl.class);
        installer.installNamedService(context, DcmDatabaseDefinitionUtils.class, DcmDatabaseDefinitionUtilsImpl.class);
        installer.installNamedService(context, TransferSetUtils.class, TransferSetUtilsImpl.class);
        installer.installNamedService(context, VersionedFileUtils.class, VersionedFileUtilsImpl.class);
        installer.installNamedService(context, DatabaseUserPreferenceUtils.class,
                DatabaseUserPreferenceUtilsImpl.class);
        installer.installNamedService(context, ProcessRuleUtils.class, ProcessRuleUtilsImpl.class);
        installer.installNamedService(context, ActiveCmUtilities.class, DefaultActiveCmUtilities.class);
        installer.installNamedService(context, SavedQueryUtils.class, SavedQueryUtilsImpl.class);
        installer.installNamedService(context, ReleaseUtils.class, ReleaseUtilsImpl.class);
        installer.installNamedService(context, BaselineUtils.class, BaselineUtilsImpl.class);
        installer.installNamedService(context, FolderUtils.class, FolderUtilsImpl.class);
        installer.installNamedService(context, PurposeUtils.class, PurposeUtilsImpl.class);
        installer.installNamedService(context, QueryUtils.class, QueryUtilsImpl.class);
        installer.installNamedService(context, FolderTemplateUtils.class, FolderTemplateUtilsImpl.class);
        installer.installNamedService(context, ProcessUtils.class, ProcessUtilsImpl.class);
        installer.installNamedService(context, TypeDefinitionUtils.class, TypeDefinitionUtilsImpl.class);
        installer.installNamedService(context, CmUserUtils.class, CmUserUtilsImpl.class);
        installer.installNamedService(context, DatabaseAdmin.class, DatabaseAdminImpl.class);
        installer.installNamedService(context, ExportUtils.class, ExportUtilsImpl.class);
        installer.installNamedService(context, ImportUtils.class, ImportUtilsImpl.class);
        installer.installNamedService(context, SourceObjectUtils.class, SourceObjectUtilsImpl.class);

        installer.installNamedService(context, SecurityUtils.class, InternalSecurityUtilsImpl.class);
        installer.installNamedService(context, SoadUtils.class, SoadUtilsImpl.class);

        // 5. install internal entity services into the namespace
        installer.installEntityService(context, InternalMakefile.class, MakefileImpl.class);
        // Each of the four internal entity classes is registered again in step 6 under its public
        // interface: MakefileImpl, SourceObjectImpl, ProjectImpl and ProjectGroupingImpl.
        installer.installEntityService(context, InternalSourceObject.class, SourceObjectImpl.class);
        installer.installEntityService(context, InternalProject.class, ProjectImpl.class);
        installer.installEntityService(context, InternalProjectGrouping.class, ProjectGroupingImpl.class);

        // 6. install entity services into the namespace
        installer.installEntityService(context, CmObject.class, CmObjectImpl.class);
        // Entities go through installEntityService rather than installNamedService. Moving a line
        // between the two calls changes which installer method handles it.
        installer.installEntityService(context, ControlledObject.class, ControlledObjectImpl.class);
        installer.installEntityService(context, Makefile.class, MakefileImpl.class);
        installer.installEntityService(context, VersionedObject.class, VersionedObjectImpl.class);
        installer.installEntityService(context, SourceObject.class, SourceObjectImpl.class);
        installer.installEntityService(context, Directory.class, DirectoryImpl.class);
        installer.installEntityService(context, DirectoryEntry.class, DirectoryEntryImpl.class);
        installer.installEntityService(context, Project.class, ProjectImpl.class);
        installer.installEntityService(context, Task.class, TaskImpl.class);
        installer.installEntityService(context, ProjectGrouping.class, ProjectGroupingImpl.class);
        installer.installEntityService(context, Folder.class, FolderImpl.class);
        installer.installEntityService(context, ProcessRule.class, ProcessRuleImpl.class);
        installer.installEntityService(context, GenericProcessRule.class, GenericProcessRuleImpl.class);
        installer.installEntityService(context, ReleaseSpecificProcessRule.class, ReleaseSpecificProcessRuleImpl.class);
        installer.installEntityService(context, SavedQuery.class, SavedQueryImpl.class);
        installer.installEntityService(context, Baseline.class, BaselineImpl.class);
        installer.installEntityService(context, Release.class, ReleaseImpl.class);
        installer.installEntityService(context, DcmDatabaseDefinition.class, DcmDatabaseDefinitionImpl.class);
        installer.installEntityService(context, TransferSet.class, TransferSetImpl.class);
        // The package-qualified name is needed because the simple name Process would resolve to
        // java.lang.Process. That class is imported implicitly, and this file has no single-type
        // import to shadow it.
        installer.installEntityService(context, com.torlavex.cm.objectapi.update.Process.class, ProcessImpl.class);
        installer.installEntityService(context, FolderTemplate.class, FolderTemplateImpl.class);
    }

    /**
     * Installs the services for local usage in the given namespace.
     *
     * @param namespace
     *            namespace used during API startup
     * @throws ServiceException
     *             lookup or creation problem
     * @deprecated use {@link #enableServicesAsServer(String)} or {@link #enableServicesAsServer()}
     */
    @Deprecated
    public static void enableLocalUsage(String namespace) throws ServiceException {
        // Pure pass-through. Behaviour matches enableServicesAsServer(String) with the same
        // namespace, including the compatibility check and make API start-up.
        enableServicesAsServer(namespace);
    }

    /**
     * see {@link #enableServicesAsServer(String)}
     */
    public static void enableServicesAsServer() throws ServiceException {
        // Uses the bare standard namespace. The client route always prefixes it with user and
        // database, so the two namespaces never coincide.
        enableServicesAsServer(STANDARD_NAMESPACE);
    }

    /**
     * If CM Java API is called locally via <b>non-EJB</b> logic, then call this method once before executing CM Java API
     * functionality. Calling this would install local proxy beans such that the services get executed locally. <br/>
     * Note: For GUI please use {@link #enableServicesForContext(ClientSessionContext)}
     *
     * @param namespace
     *            namespace used during API startup
     * @throws ServiceException
     *             lookup or creation problem
     */
    public static void enableServicesAsServer(String namespace) throws ServiceException {
        // basic checks to see if registration can proceed
        try {
            // Runs before anything is installed. An incompatible engine therefore stops the method
            // before ObjectMakeAPI.svrInit is called and before any service is registered.
            CompatibilityChecker.verifyCompatibility(CompatibilityChecker.COMPONENT.Engine, false);
        } catch (CcmIncompatibleException ex) {
            // Only the top CcmError of the incompatibility exception is carried into the
            // ServiceException. The exception itself is not wrapped.
            throw new ServiceException(ex.getTopError());
        } catch (CcmException ex) {
            // Any other CcmException from the check is passed whole to ServiceException rather
            // than reduced to its top error.
            throw new ServiceException(ex);
        }
        // Make API server initialization sits between the compatibility check and installation. If
        // it throws, no services are installed.
        ObjectMakeAPI.svrInit();
        // A null context is passed on, so every install call in enableServices receives null as
        // its context on this route.
        enableServices(null, namespace);
    }

    /** default service namespace */
    public static final String STANDARD_NAMESPACE = "com.torlavex.synergy.cm";
}
