/*
 * Declares extra setters for a release copy command on top of ReleaseCopyCmd. Each setter takes a
 * plain value (a string, a flag, a mode or a string or rule collection) and returns ReleaseCmd
 * rather than the copy command type, so a chain of calls continues only with ReleaseCmd methods.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;

import java.util.Collection;

@Version("%full_filespec: InternalReleaseCopyCmd.java,1:java:J#1 %")
public interface InternalReleaseCopyCmd extends ReleaseCopyCmd {

    /**
     * The baseline is given as a project name string, not as a project object.
     */
    ReleaseCmd setBaselineInternal(String baselineProject);

    ReleaseCmd setDescriptionInternal(String description);

    ReleaseCmd setManagerInternal(String manager);

    ReleaseCmd setPhaseInternal(String phase);

    ReleaseCmd setActiveInternal(boolean active);

    ReleaseCmd setAllowDcmTransfersInternal(boolean allow);

    ReleaseCmd setParallelCheckModeInternal(Release.ParallelCheckMode mode);

    ReleaseCmd setGroupsInternal(Collection<String> groups);

    ReleaseCmd setIncludedReleasesInternal(Collection<String> releases);

    ReleaseCmd setValidProcessRulesInternal(Collection<? extends ProcessRule> processRules);
}
