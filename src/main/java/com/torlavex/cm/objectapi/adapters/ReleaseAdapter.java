/*
 * Implements the Release contract over CmObjectAdapter, and every method declared here throws
 * UnsupportedOperationException instead of reading the session context or the release. Purpose
 * lists, component naming, DCM control mode, copy and modify commands, history navigation, group
 * membership, process rules and link management all fail immediately, whether the method is a
 * query, a setter or a command factory. Four methods pass a message naming the class and method to
 * the exception, while the rest carry none, so logs differ only in message text.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version(value = "%full_filespec: ReleaseAdapter.java,J#22:java:UJ#1 %")
public class ReleaseAdapter extends CmObjectAdapter implements Release {

  /**
   * Neither purpose listing returns a list, so no empty list stands in for "no purposes".
   */
  public List<Purpose> getAllPurposes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public List<Purpose> getPrepPurposes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public String getComponentRelease(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public String getComponentName(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public boolean isActive(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public String nextReleaseName(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  /**
   * getDcmControlMode returns no mode and setDcmControlMode stores none, so a value cannot be
   * written and read back through these two.
   */
  public DcmControlMode getDcmControlMode(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public void setDcmControlMode(ClientSessionContext ctx, DcmControlMode mode) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  /**
   * Both canSetControllingDatabaseMode overloads throw whether or not an attribute map is given;
   * neither answers false.
   */
  public boolean canSetControllingDatabaseMode(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  public boolean canSetControllingDatabaseMode(ClientSessionContext ctx, Map<String, Attribute> attributes) throws ServerCommunicationException,
  BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  /**
   * newNamespace is not checked, so a null or empty namespace fails the same way as a valid one,
   * and no ReleaseCopyCmd is created.
   */
  public ReleaseCopyCmd getReleaseCopyCmd(ClientSessionContext ctx, String newNamespace) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public ReleaseModifyCmd getReleaseModifyCmd(ClientSessionContext ctx) {
    throw new UnsupportedOperationException();
  }

  public boolean isAllowParallelCheckIn(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  public boolean isAllowParallelCheckOut(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  public boolean canCopy(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  /**
   * deleteForce removes nothing, because the exception is raised before any server call.
   */
  public void deleteForce(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  public boolean isAllowDcmTransfer(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  /**
   * The history, flat-history, predecessor and successor queries build no HistoryNode tree or
   * list, and attributes is ignored in each.
   */
  public List<HistoryNode<Release>> getHistory(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public List<Release> getFlatHistory(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public List<Release> getPredecessors(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public List<Release> getSuccessors(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  /**
   * No common predecessor is searched for, so passing this release itself or null as release gives
   * the same exception.
   */
  public Release getCommonPredecessor(ClientSessionContext ctx, Release release, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public Set<String> getGroups(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  /**
   * groupNames is not stored, so getGroups above still throws after a call here.
   */
  public void setGroups(ClientSessionContext ctx, Collection<String> groupNames) throws BusinessLogicException, ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public Set<ReleaseSpecificProcessRule> getValidProcessRules(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  public Set<ReleaseSpecificProcessRule> getAvailableProcessRules(ClientSessionContext ctx, Collection<String> attributes) throws BusinessLogicException,
  ServerCommunicationException {
    throw new UnsupportedOperationException();
  }

  /**
   * This canCopy overload differs from the one above only by taking an attribute map; both throw
   * alike.
   */
  public boolean canCopy(ClientSessionContext ctx, Map<String, Attribute> attributes) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException();
  }

  public boolean canModifySecurity(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
  	throw new UnsupportedOperationException("ReleaseAdapter.canModifySecurity not yet implemented");
  }

	/**
	 * This isActive takes only an attribute map and no session context. It throws like the context
	 * form above, and the map is not read.
	 */
	public boolean isActive(Map<String, Attribute> attributes) {
		throw new UnsupportedOperationException("ReleaseAdapter.isActive not yet implemented");
	}

	public boolean isAutoCreateComponentTasks(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {
  	throw new UnsupportedOperationException("ReleaseAdapter.isAutoCreateComponentTasks not yet implemented");
	}

	/**
	 * autoCreate is not stored, so isAutoCreateComponentTasks keeps throwing after this call.
	 */
	public void setAutoCreateComponentTasks(ClientSessionContext context, boolean autoCreate)
		throws ServerCommunicationException, BusinessLogicException {
  	throw new UnsupportedOperationException("ReleaseAdapter.setAutoCreateComponentTasks not yet implemented");
		
	}

    /**
     * The rename factory declares no checked exceptions and fails with the unchecked exception
     * before any ReleaseRenameCmd exists for newName.
     */
    public ReleaseRenameCmd getReleaseRenameCmd(ClientSessionContext ctx, String newName) {
        throw new UnsupportedOperationException();
    }

    /**
     * The link methods accept any CmObjectWithHistory of Release as other, but adding or removing
     * a link changes nothing and throws.
     */
    public void addLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void removeLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The canAddLink and canRemoveLink checks, with or without attributes, give no yes or no
     * answer; each one throws.
     */
    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
}
