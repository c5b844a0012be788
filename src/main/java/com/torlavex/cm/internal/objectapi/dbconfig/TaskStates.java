package com.torlavex.cm.internal.objectapi.dbconfig;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class containing the task states that the model engine knows about. 
 * Each database has a different set of task states.
 * 
 *
 */
@Version( "%full_filespec: TaskStates.java,BJ#14:java:J#1 %" )
public final class TaskStates implements Serializable {
	
	public static final long serialVersionUID = 1L;
	
	/**
	 * Simple flyweight class for the task states known by the client database.
	 */
	public static final class KnownState implements Serializable {
		/**
		 * Equality below is identity-based. A KnownState read back through serialization has the
		 * same hash code but is not equal to the constant.
		 */
		public static final long serialVersionUID = 1L;
		
		/**
		 * This is the position in the database's list of state names, used by getStateName.
		 */
		private final int index;
		private final String commonName;
		
		/**
		 * The constructor is private, so within one class loading only the seven constants below
		 * exist. Indices 0 to 6 must stay dense.
		 */
		private KnownState(final int index, final String commonName) {
			this.index = index;
			this.commonName = commonName;
		}
		
		@Override
		public String toString() {
			return this.commonName;
		}
		
		public int getIndex() {
			return this.index;
		}
		
		@Override
		public int hashCode() {
			return this.index;
		}
		
		@Override
		public boolean equals(final Object obj) {
			return this == obj;
		}
	}
	
	/**
	 * The Registered state.
	 */
	public static final KnownState REGISTERED = new KnownState(0, "registered");
	
	/**
	 * The Assigned state.
	 */
	public static final KnownState ASSIGNED = new KnownState(1, "task_assigned");
	
	/**
	 * The Automatic state.
	 */
	public static final KnownState AUTOMATIC = new KnownState(2, "task_automatic");
	
	/**
	 * The Completed state.
	 */
	public static final KnownState COMPLETED = new KnownState(3, "completed");
	
	/**
	 * The Excluded state.
	 */
	public static final KnownState EXCLUDED = new KnownState(4, "excluded");
	
	/**
	 * The Deferred state.
	 */
	public static final KnownState DEFERRED = new KnownState(5, "task_deferred");
	
	/**
	 * The Deleted state.
	 */
	public static final KnownState DELETED = new KnownState(6, "deleted");

	/**
	 * There is one instance per database name. refreshForContext replaces it, and forContext
	 * creates it lazily.
	 */
	private static final Map<String, TaskStates> DATABASES_TO_INSTANCES = new HashMap<String, TaskStates>(2);

	/**
	 * Element i is this database's name for the state with index i. For example, COMPLETED (index
	 * 3) reads element 3.
	 */
	private final List<String> knownStatesNames;
	
	private TaskStates(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		this.knownStatesNames = InternalModelUtilsImpl.getInstance().getKnownTaskStateNames(context);
	}
	
	/**
	 * This always reloads and replaces the entry. Earlier instances keep their old names.
	 */
	public static synchronized TaskStates refreshForContext(final ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
		final TaskStates newStates = new TaskStates(context);
		TaskStates.DATABASES_TO_INSTANCES.put(context.getDatabase(), newStates);
		return newStates;
	}

	public static synchronized TaskStates forContext(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		TaskStates states = TaskStates.DATABASES_TO_INSTANCES.get(context.getDatabase());
		if (null == states) {
			states = refreshForContext(context);
		}
		return states;
	}
	
	/**
	 * @param knownState the state to look up
	 * @return the database's name for the given state
	 */
	public String getStateName(final KnownState knownState) {
		// If the database lists fewer than seven names, a high index such as DELETED (6) makes get
		// throw IndexOutOfBoundsException.
		return this.knownStatesNames.get(knownState.getIndex());
	}
	
	
	
}
