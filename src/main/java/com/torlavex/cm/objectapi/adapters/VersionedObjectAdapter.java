/*
 * Presents a versioned object through the VersionedObject interface, extending CmObjectAdapter for
 * whatever behaviour that class supplies. Each method declared in this class ignores its arguments
 * and throws UnsupportedOperationException at once, so no call reaches a server, reads the session
 * or changes state. Overloads do not delegate to one another; each throws on its own. Because
 * UnsupportedOperationException is unchecked, callers get it in place of the declared
 * BusinessLogicException or ServerCommunicationException, and a catch block written only for those
 * two will not stop it.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Purpose;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: VersionedObjectAdapter.java,BJ#28:java:UJ#1 %")
public class VersionedObjectAdapter extends CmObjectAdapter implements VersionedObject 
{

	/**
	 * Throws before reading any argument, so a null session, merge object or destination path
	 * raises UnsupportedOperationException rather than NullPointerException, and no merge command
	 * object is built.
	 */
	public VersionedObjectMergeCmd getVersionedObjectMergeCmd(
			ClientSessionContext sessionContext, VersionedObject mergeObject,
			File mergeDestinationWorkAreaPath) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The declared checked exceptions never arise here; callers compiled against the signature
	 * must still catch or declare them, yet only the unchecked exception reaches them.
	 */
	public List<String> getNextStates(ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<Task> getTasks(ClientSessionContext sessionContext,
			Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Both history views throw; a caller that falls back from getHistory to getFlatHistory gets
	 * the same exception from each, not an empty list.
	 */
	public List<HistoryNode<VersionedObject>> getHistory(
			ClientSessionContext sessionContext,
			Collection<String> requiredMetaData)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<VersionedObject> getFlatHistory(
			ClientSessionContext sessionContext,
			Collection<String> requiredMetaData)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * This overload and the next, which omits newState, each throw on their own; neither forwards
	 * to the other, so supplying or leaving out a state changes nothing.
	 */
	public void checkIn(ClientSessionContext sessionContext, String newState,
			String comment, Task associateWithTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public void checkIn(ClientSessionContext sessionContext,
			String comment, Task associateWithTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No work area or project membership is consulted; the call fails before memberOfProject or
	 * the task is looked at.
	 */
	public void checkInKeepWorkArea(ClientSessionContext sessionContext,
			String newState, String comment, Project memberOfProject,
			Task associateWithTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither delete variant removes anything; deleteAsMemberForce also throws, so retrying with
	 * force after deleteAsMember fails does not succeed.
	 */
	public void deleteAsMember(ClientSessionContext sessionContext,
			Project memberOf, Task associateWithTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public void deleteAsMemberForce(ClientSessionContext sessionContext,
			Task associateWithTask) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns no command object; code that builds a check-out command to run later fails here,
	 * while building, not when it would execute.
	 */
	public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(
			ClientSessionContext sessionContext, Project project) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The findUseIn lookups for projects, groupings and baselines all throw, so callers never
	 * receive an empty list meaning no uses; they get the exception instead.
	 */
	public List<Project> findUseInProjects(ClientSessionContext sessionContext,
			Collection<String> requiredProjectProperties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<ProjectGrouping> findUseInProjectGroupings(
			ClientSessionContext sessionContext,
			Collection<String> requiredProjectGroupingProperties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<Baseline> findUseInBaselines(
			ClientSessionContext sessionContext,
			Collection<String> requiredBaselineProperties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Predecessor, successor and common-predecessor lookups throw without walking any history, so
	 * the properties collections are never read and may be null or empty.
	 */
	public List<VersionedObject> getPredecessors(
			ClientSessionContext sessionContext,
			Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<VersionedObject> getSuccessors(
			ClientSessionContext sessionContext,
			Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public VersionedObject getCommonPredecessor(
			ClientSessionContext sessionContext, VersionedObject otherObject,
			Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Like the check-out builder, this throws while building, so no VersionedObjectCheckInCmd
	 * exists to configure or execute.
	 */
	public VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(
			ClientSessionContext sessionContext) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Rename and type change both throw before memberOf or the task is used, leaving the object's
	 * name and type as they were.
	 */
	public void renameAsMember(ClientSessionContext sessionContext,
			String newName, Project memberOf, Task associateWithTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public void changeType(ClientSessionContext sessionContext, String newType,
			Project memberOf, Task associateWithTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Parallel-version queries for check-out and both check-in overloads throw; the isFolder flag
	 * in the three-argument form makes no difference.
	 */
	public List<VersionedObject> getParallelsForCheckOut(
			ClientSessionContext sessionContext, Project checkOutToProject,
			Task associatedTask, Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<VersionedObject> getParallelsForCheckIn(
			ClientSessionContext sessionContext, boolean isFolder,
			Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<VersionedObject> getParallelsForCheckIn(
			ClientSessionContext sessionContext,
			Collection<String> properties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * These predicates throw rather than return false, so a guard such as if
	 * (obj.isDerivable(ctx)) ends in an exception, not a skipped branch; the attribute-map
	 * overload behaves the same.
	 */
	public boolean isDerivable(ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean isDerivable(ClientSessionContext sessionContext,
			Map<String, Attribute> attrMap)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * All four canCheckIn overloads throw whatever mix of state and attribute map is given; none
	 * reports true or false.
	 */
	public boolean canCheckIn(ClientSessionContext sessionContext, String newState)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean canCheckIn(ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean canCheckIn(ClientSessionContext sessionContext,
			Map<String, Attribute> atrMap)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public boolean canCheckIn(ClientSessionContext sessionContext,
			String newState, Map<String, Attribute> atrMap)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No purpose is stored; the string is not checked against getValidPurposes, which also throws
	 * in both of its overloads.
	 */
	public void setPurpose(ClientSessionContext sessionContext, String purpose)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}	

	public List<Purpose> getValidPurposes( ClientSessionContext sessionContext ) 
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<Purpose> getValidPurposes( ClientSessionContext sessionContext,
			String objectType )
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Path lookups with and without a project all throw, so no path string, empty or otherwise, is
	 * ever returned.
	 */
	public String getWorkAreaPath(ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	public String getWorkAreaPath(ClientSessionContext sessionContext, Project project)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	public String getSyncedPath(ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	public String getSyncedPath(ClientSessionContext sessionContext, Project project)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}	

	/**
	 * setIsProduct, getGroups and setGroups leave the object untouched; getGroups returns no set,
	 * empty or not.
	 */
	public void setIsProduct(ClientSessionContext sessionContext, boolean isProduct)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	public Set<String> getGroups(ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	public void setGroups(ClientSessionContext sessionContext, Collection <String> groups)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * This and the next three methods pass the exception a message naming the class and method,
	 * which makes the failing call visible in logs and stack traces.
	 */
	public boolean canModifySecurity(ClientSessionContext sessionContext) 
	throws BusinessLogicException, ServerCommunicationException
	{
		throw new UnsupportedOperationException("VersionedObjectAdapter.canModifySecurity not yet implemented");  
	}

	public List<Folder> findUseInFolders(ClientSessionContext sessionContext, Collection<String> requiredFolderProperties) throws BusinessLogicException, ServerCommunicationException 
	{
		throw new UnsupportedOperationException("VersionedObjectAdapter.findUseInFolders not yet implemented");  
	}

	/**
	 * Neither renames nor expands keywords; both throw with a method-specific message before any
	 * argument is read.
	 */
	public void renameAsMemberNoKeywordExpansion(ClientSessionContext sessionContext, String newName, Project memberOf, Task associateWithTask) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectAdapter.renameAsMemberNoKeywordExpansion not yet implemented");  
	}

	public void expandKeywords(ClientSessionContext sessionContext, Project authorizingProjectForExpand) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectAdapter.expandKeywords not yet implemented");  
	}

        @Override
        public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext sessionContext, Project memberOf, Task associateWithTask)
        {
            throw new UnsupportedOperationException();
        }

    /**
     * Link operations take any CmObjectWithHistory of versioned objects; add and remove both throw
     * without reading other, so even a null argument ends in the same exception.
     */
    public void addLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void removeLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Both canAddLink overloads throw rather than answer; the attribute map is never read.
     */
    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * canRemoveLink mirrors canAddLink: neither overload returns a value, so a removal cannot be
     * checked in advance.
     */
    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<VersionedObject> other, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
}
