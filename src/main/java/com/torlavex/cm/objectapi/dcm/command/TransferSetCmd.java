/*
 * Declares the settings shared by the commands that create or modify a transfer set, and extends
 * CmObjectCmd. Every setter returns TransferSetCmd, so settings chain, and the subinterfaces add
 * their own execute with a typed result. Scope is set in two parallel groups, one for change
 * requests and one for releases, each pairing an enum from TransferSetInformation with a query
 * object and a cumulative flag.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;

import java.util.Collection;

@Version("%full_filespec: TransferSetCmd.java,2:java:BJ#1 %")
public interface TransferSetCmd extends CmObjectCmd {

    /**
     * A chain's static type becomes TransferSetCmd after any of these setters, so subinterface
     * methods such as TransferSetModifyCmd.setTransferSetName must be called first or reached
     * through a cast.
     */
    TransferSetCmd setEmailAddress(String emailAddress);

    TransferSetCmd setGenerateEmailPolicy(TransferSetInformation.GenerateEmailPolicy generateEmailPolicy);

    TransferSetCmd setGenerateDirectory(String generateDirectory);

    /**
     * Change request scope, query and cumulative flag are three separate setters forming one
     * group, and the release setters below mirror them.
     */
    TransferSetCmd setChangeRequestScope(TransferSetInformation.ChangeRequestScope changeRequestScope);

    TransferSetCmd setChangeRequestQuery(ChangeRequestQuery changeRequestQuery);

    TransferSetCmd setChangeRequestsCumulative(boolean changeRequestsCumulative);

    TransferSetCmd setReleaseScope(TransferSetInformation.ReleaseScope releaseScope);

    TransferSetCmd setReleaseQuery(ReleaseQuery releaseQuery);

    TransferSetCmd setReleasesCumulative(boolean releasesCumulative);

    TransferSetCmd setIncludeAssociatedBaselines(boolean includeAssociatedBaselines);

    TransferSetCmd setFullyExpandReconfigureProperties(boolean fullyExpandReconfigureProperties);

    TransferSetCmd setLocalParallelNotification(boolean localParallelNotification);

    TransferSetCmd setProductsExcluded(boolean productsExcluded);

    TransferSetCmd setObjectsCreatedElsewhereExcluded(boolean objectsCreatedElsewhereExcluded);

    TransferSetCmd setTypeDefinitionsIncluded(boolean typeDefinitionsIncluded);

    TransferSetCmd setNonCompletedTasksExcluded(boolean nonCompletedTasksExcluded);

    TransferSetCmd setDcmDatabaseDefinitionsExcluded(boolean dcmDatabaseDefinitionsExcluded);
    
	TransferSetCmd setExcludedTypes(Collection<String> excludedTypes);
	
	TransferSetCmd setReturnAttributes(Collection<String> returnAttributes);
}
