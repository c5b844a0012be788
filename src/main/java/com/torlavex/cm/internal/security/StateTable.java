/*
 * Builds a table of named access states from access-rule text, and caches one table per database.
 * The parser fills the privilege table and calls back into installState and addStateTransition,
 * after which the constructor adds two built-in states. A static map keyed by database name holds
 * the tables: forContext returns the cached table, and refreshForContext rebuilds it and replaces
 * the entry, both while locking that map. Each State holds a privilege bitmap and an ordered list
 * of target states, and the bitmap is also its identity, so no two states may share one.
 * Transition queries filter a state's targets by the user's active privileges and by whether the
 * object is a project or named checkpoint, and in most paths they add the state itself.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalModelUtilsImpl;
import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.util.Bitmap;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Version( "%full_filespec: StateTable.java,61:java:J#2 %" )
public final class StateTable implements Serializable {
	private final static long serialVersionUID = 1L;

	/**
	 * Names of well-known states that the lazy getters below resolve through getState; each must
	 * be defined by the parsed access rules, otherwise getState's assertion fails or, with
	 * assertions off, the getter returns null.
	 */
	private static final String PUBLIC_STATE_NAME = "public";

	private static final String REJECTED_STATE_NAME = "rejected";

	private static final String PREP_STATE_NAME = "prep";

	private static final String INTEGRATE_STATE_NAME = "integrate";

	private static final String ADMIN_STATE_NAME = "admin";

	private static final String SQA_STATE_NAME = "sqa";

	private static final String TEST_STATE_NAME = "test";

	private static final String RELEASED_STATE_NAME = "released";

	private static final String SHARED_STATE_NAME = "shared";
	
	private static final String CHECKPOINT_STATE_NAME = "checkpoint";
	
	private static final String PREP_FOLDER_STATE_NAME = "prep_folder";
	
	private static final String SHARED_FOLDER_STATE_NAME = "shared_folder";
	
	private static final String PREP_BASELINE_STATE_NAME = "prep_baseline";

	/**
     * Name of the built-in default state, which is also the start state.
     */
    private final static String DEFAULT_STATE_NAME = "ac_def";
    
    /**
     * Name of the built-in static, read-only state.
     */
	private final static String MODEL_STATE_NAME = "ac_rel";
	
	/**
	 * One table per database name, filled by refreshForContext; the map itself is also the monitor
	 * both factory methods synchronize on.
	 */
	private transient static Map<String,StateTable> m_databaseToStateTableMap;
	
	static {
		m_databaseToStateTableMap = new HashMap<String,StateTable>( 2 );		
	}
	
	/**
	 * Resolved from names in the constructor; isStatic(ControlledObject) consults it so that tasks
	 * in these states count as static even without the static privilege.
	 */
	private Collection<State> pseudoStaticTaskStates = new ArrayList<State>( 2 );

	/**
	 * Supplies the configured names of the task states, which the task getters look up instead of
	 * using fixed constants.
	 */
	private final TaskStates taskStates;

	/**
	 * This table contains all the privilege definitions for a given task level state table.
	 */
	private PrivilegeTable privilegeTable;

	/**
	 * Cached results of the lazy getters below; each stays null until its getter first runs, and
	 * stays null if that lookup finds no state.
	 */
	private State publicState;

	private State rejectedState;

	private State prepState;
 
	private State integrateState;

	private State startState;

	private State adminState;

	private State sqaState;

	private State testState;
	
	private State releasedState;
	
	private State sharedState;
	
	private State checkpointState;
	
	private State prepFolderState;
	
	private State sharedFolderState;
	
	private State taskRegisteredState;

	private State taskAssignedState;
	
	private State taskAutomaticState;
	
	private State taskDeferredState;
	
	private State taskCompletedState;
	
	private State taskExcluded;
	
	private State prepBaselineState;

	/**
	 * Lists built once on first request and reused afterwards; getExcludedStatesForUserPrivileges
	 * combines them into the set of states a user may not move to.
	 */
	private List<State> adminStates;
	
	private List<State> buildManagerStates;		
	
	private List<State> buildManagerProductStates;
	
	private List<State> projectAndProductStates;

	/**
	 * Primary lookup used by the parser callbacks and getState; installState rejects a name that
	 * is already a key here.
	 */
	private Map<String, State> stateNameToStateMap;

	/**
	 * Reverse lookup filled alongside the name map; because installState refuses equal bitmaps,
	 * each bitmap key belongs to exactly one state.
	 */
	private final Map<Bitmap,State> privilegesToStateMap;
		
	// Task resolvable by all users if set to true
	private final boolean taskResolverNotUserAllowed;
	
	/**
	 * Order matters: parsing comes first so that the parser can install states and transitions on
	 * this instance, then the pseudo-static names are resolved, and only then are ac_def and
	 * ac_rel installed. A parsed state with either built-in name, or with the same privileges as
	 * either built-in, therefore makes installState throw here. Pseudo-static names must refer to
	 * parsed states, since the built-ins do not exist yet when they are resolved.
	 */
	private StateTable(Reader aStateTableReader, List<String> pseudoStaticTaskStates, TaskStates taskStates, boolean taskResolverNotUserAllowed) throws CcmSecurityException {		
		this.taskResolverNotUserAllowed = taskResolverNotUserAllowed;

		stateNameToStateMap = new HashMap<String, State>( 50 );
		
		privilegesToStateMap = new HashMap<Bitmap,State>(50);

		this.taskStates = taskStates;
				
		privilegeTable = new PrivilegeTable();

		// initialize the privilege table, then parse state table information for the rest of the
		// privileges and definitions, into this one privilege table...
		try {
			// The parser receives both this table and the shared privilege table, so states it
			// installs use the same privilege bit masks that the built-in states use below.
			AccessParser parser = new AccessParser(aStateTableReader,this,privilegeTable);
			parser.parse();
		} catch (ParseException e) {
			throw new CcmSecurityException( new CcmError(SecurityErrorDefs.PARSE_ERROR,null,new String[] {"access", e.getMessage()},new String[] {"access"}));
		}
		
		// Each name must already be installed by the parser, because getState is only asserted,
		// not checked.
		for ( String stateName : pseudoStaticTaskStates ) {
			this.pseudoStaticTaskStates.add( getState( stateName ) );
		}
		
		// initialize the default state
		
		Bitmap taskDefaultTaskStatePrivileges = new Bitmap(0);
		// ac_def has private but not write, so isWritableBySomeUser is true but isWritableByUser
		// is true only for the owner: with owner "u1" and user "u2", writeable is false, !pvt is
		// false and the names differ, which gives false.
		taskDefaultTaskStatePrivileges.orWith(privilegeTable.DEFAULT_PRIV.getBitMask());
		taskDefaultTaskStatePrivileges.orWith(privilegeTable.PRIVATE_PRIV.getBitMask());
		taskDefaultTaskStatePrivileges.orWith(privilegeTable.READ_PRIV.getBitMask());
		taskDefaultTaskStatePrivileges.orWith(privilegeTable.EVAL_PRIV.getBitMask());
	
		installState(DEFAULT_STATE_NAME,taskDefaultTaskStatePrivileges);

		// initialize the ac_rel state
		
		Bitmap releasedStatePrivileges = new Bitmap(0);
		// ac_rel includes static, so isStatic() is true. It also includes derive, so
		// isDerivableByUser is true for anyone, and it has neither write nor private, so
		// isWritableBySomeUser is false.
		releasedStatePrivileges.orWith(privilegeTable.DEFAULT_PRIV.getBitMask());
		releasedStatePrivileges.orWith(privilegeTable.READ_PRIV.getBitMask());
		releasedStatePrivileges.orWith(privilegeTable.BIND_PRIV.getBitMask());
		releasedStatePrivileges.orWith(privilegeTable.DERIVE_PRIV.getBitMask());
		releasedStatePrivileges.orWith(privilegeTable.STATIC_PRIV.getBitMask());
		releasedStatePrivileges.orWith(privilegeTable.EVAL_PRIV.getBitMask());	
	
		this.installState(MODEL_STATE_NAME,releasedStatePrivileges);
		
	}

	/**
	 * Fetches the access rules, the pseudo-static task state names, the resolver flag and the task
	 * states, builds a new table, and overwrites the cached entry for this database. The lock is
	 * held across these server calls, so other callers wait. If any call throws, the previously
	 * cached table stays in place.
	 */
	public static StateTable refreshForContext( ClientSessionContext context ) throws ServerCommunicationException, BusinessLogicException, CcmSecurityException {
		StateTable result = null;
		
		synchronized ( m_databaseToStateTableMap ) {		
			String accessRules = InternalModelUtilsImpl.getInstance().getAccessRules( context );		
			
			List<String> pseudoStaticStateNames = InternalModelUtilsImpl.getInstance().getPseudoStaticTaskStates( context );
			
			boolean taskResolvedBySubscriberIsAllowed = InternalModelUtilsImpl.getInstance().isTasksResolvableByNonOwnerAllowed( context );

			TaskStates taskStates = TaskStates.forContext( context );
					
			result = new StateTable( new StringReader( accessRules ), pseudoStaticStateNames, taskStates, taskResolvedBySubscriberIsAllowed );		
			
			m_databaseToStateTableMap.put( context.getDatabase(), result );
		}

		return result;
	}

	/**
	 * Calling refreshForContext while this method already holds the map's monitor is allowed,
	 * because Java monitors are reentrant.
	 */
	public static StateTable forContext( ClientSessionContext context ) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {
		StateTable result = null;
		
		synchronized ( m_databaseToStateTableMap ) {		
			result = m_databaseToStateTableMap.get( context.getDatabase() );
		
			if ( null == result ) {
				result = refreshForContext( context );
			}
		}

		return result;
	}
	
	/**
     * Returns the taskResolverNotUserAllowed.
     * @return boolean
     */
    boolean isTaskResolverNotUserAllowed() {
        return taskResolverNotUserAllowed;
    }

	PrivilegeTable getPrivilegeTable() {
		return privilegeTable;
	}
	
	/**
	 * The first check rejects a repeated name. The second rejects a repeated privilege set,
	 * because State.equals compares only bitmaps: installing "x" with the same bits as an existing
	 * state fails with DUPLICATE_STATE_VALUE even though the names differ. containsValue scans
	 * every installed state.
	 */
	void installState(String stateName, Bitmap privB) throws CcmSecurityException {
		
		if(stateNameToStateMap.containsKey(stateName)){
			throw new SecurityFileFormatException( new CcmError(SecurityErrorDefs.DUPLICATE_STATE_NAME,null,new String[] {stateName},new String[] {"access"}) );
		}
		
		State s = new State(stateName, privB);
		
		if(stateNameToStateMap.containsValue(s)) {
			throw new SecurityFileFormatException( new CcmError(SecurityErrorDefs.DUPLICATE_STATE_VALUE,null,new String[] {stateName},new String[] {"access"}) );
		}		
		stateNameToStateMap.put(stateName, s);
		// The state's own Bitmap instance is the key here and also the basis of State.hashCode, so
		// it must not be changed after installation.
		privilegesToStateMap.put( s.getPrivilegeBitmap(), s);
	}
	
	/**
	 * The state name must be defined; it is not checked for null before its privileges are read.
	 */
	public boolean stateHasPrivilege(String stateName, String privName) throws CcmSecurityException {
		
		boolean returnVal = false;
		
		State currentState = stateNameToStateMap.get(stateName);
		
		PrivilegeTable.StatePrivilege inPriv = privilegeTable.findPrivilege(privName);
		
		returnVal = currentState.privileges.includes(inPriv.getBitMask());
		
		return returnVal;
	}

	/**
	 * The assertion only runs when assertions are enabled; otherwise an undefined name returns
	 * null.
	 */
	public State getState(String stateName) {		
		State s = stateNameToStateMap.get( stateName );
		
		assert ( null != s ) : "looked up undefined state: " + stateName;
		
		return s;
	}

    /**
     * Returns null when no installed state has a bitmap equal to privs.
     */
    public State get( Bitmap privs ) { 
    	return privilegesToStateMap.get( privs );
    }

	/**
	 * The from-state must exist for getState, and the to-state must exist or addTransition throws
	 * UNKNOWN_STATE_NAME. Transitions keep the order in which they are added, and that order
	 * matters because index 0 acts as the default next state.
	 */
	void addStateTransition(String fromState, String toState)
			throws CcmSecurityException {
		getState(fromState).addTransition(toState);
	}

	/**
	 * States appear in HashMap iteration order, which is unspecified.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		
		Iterator keys = stateNameToStateMap.keySet().iterator();
		
		strBuf.append("State Table:" + System.getProperty("line.separator"));
		
		while(keys.hasNext()) {
			String key = (String)keys.next();
			
			strBuf.append(key + System.getProperty("line.separator"));
			strBuf.append(stateNameToStateMap.get(key).toString() + System.getProperty("line.separator"));
			strBuf.append(System.getProperty("line.separator"));
		}
		
		return(strBuf.toString());
	}

	/**
	 * A non-static inner class, so each state reads the enclosing table's name map, pseudo-static
	 * list and privilege table. Equality and hash use only the privilege bitmap, never the name.
	 */
	public final class State implements HasState, Serializable {
		private final static long serialVersionUID = 1L;

		private String name;

		private Bitmap privileges;

		/**
		 * Target states in definition order; getNextDefaultState and the rejected-state checks
		 * look at index 0.
		 */
		private List<State> transitions;

		private State(String stateName, Bitmap privB) {
			name = stateName;
			privileges = privB;
			transitions = new ArrayList<State>();
		}

		public List<State> getTransitions() {
			return Collections.unmodifiableList(transitions);
		}

		public State getState() {
			return this;
		}
		
		Bitmap getPrivilegeBitmap() {
			return privileges;
		}
	
		public boolean hasPrivilege(PrivilegeTable.StatePrivilege sP) {
			return privileges.includes(sP.getBitMask());
		}

		/**
		 * The target is resolved by name at call time, so it must be installed before a transition
		 * to it is added.
		 */
		void addTransition(String stateName) throws CcmSecurityException {
			State toState = stateNameToStateMap.get(stateName);

			if (toState == null) {
				throw new SecurityFileFormatException( new CcmError(SecurityErrorDefs.UNKNOWN_STATE_NAME,null,new String[] {String.valueOf(stateName)},null) );
			}

			transitions.add(toState);
		}

		/**
		 * A null or non-State argument raises an exception in the cast or the field access, which
		 * is caught, so the result is false.
		 */
		public boolean equals( Object other ) { 
			try {
				return privileges.equals( ((State)other).privileges );
			}
			catch ( Exception e ) { 
				// not a comparable State
			}

			return false;
		}

		public int hashCode() { 
			return privileges.hashCode();
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return name;
		}
		
		/**
		 * Outcomes: with write, any user may write; with private but no write, only the owner may
		 * write; with neither, the answer is false.
		 */
		public boolean isWritableByUser(String ownerName, String userName) {
			boolean writeable = hasPrivilege(privilegeTable.WRITE_PRIV);
			boolean pvt = hasPrivilege(privilegeTable.PRIVATE_PRIV);
			
			if ( !isWritableBySomeUser() ) return false;
			
			return writeable || !pvt || ownerName.equals(userName);
		}
		
		public boolean isWritableBySomeUser() {
		    return (hasPrivilege(privilegeTable.WRITE_PRIV) || 
					hasPrivilege(privilegeTable.PRIVATE_PRIV));
		}
		
		/**
		 * The derive privilege allows anyone. Otherwise only the owner may derive, and only when
		 * the state is private. For ac_def, the owner may derive and other users may not.
		 */
		public boolean isDerivableByUser(String ownerName, String userName) {
		    boolean noPrivateOrDerivable = !hasPrivilege(privilegeTable.PRIVATE_PRIV);
		    boolean derivable = hasPrivilege(privilegeTable.DERIVE_PRIV);
		    
		    return  derivable || (!noPrivateOrDerivable && ownerName.equals(userName));
		    
		}
		
		/**
		 * Returns the first entry of the filtered list. When the first target is rejected, the
		 * filtering puts this state in front, so the default is to stay rather than to reject.
		 */
		public State getNextDefaultState( CmUser user, ControlledObject controlledObject, boolean namedCheckpoint ) {
			List transitions = getTransitionsForRole(user, controlledObject, namedCheckpoint);
		
			return( transitions.isEmpty() ? this : (State)transitions.get(0));
		}

		/**
		 * Returns the first static state reachable by the user, or this state if there is none.
		 */
		public State getNextStaticState(CmUser user, ControlledObject controlledObject, boolean namedCheckpoint) {
			// Uses isStatic() alone, so pseudo-static task states are not picked here.
			State result = this;
			
			List<State> transitions = getTransitionsForRole( user, controlledObject, namedCheckpoint );
			
			Iterator<State> i = transitions.iterator();
			
			while ( i.hasNext() ) {
				State state = i.next();
				
				if ( state.isStatic() ) {
					result = state;
					break;
				}
			}
			
			return result;
		}		
		
		/**
		 * Of the controlled object, only whether it is a Project is used.
		 */
		public List<State> getTransitionsForRole(CmUser user, ControlledObject controlledObject,boolean namedCheckpoint) {
			List theTransitions = null;
			
			boolean isProject = ( controlledObject instanceof Project );
			
			theTransitions = getTransitionsForUserPrivileges(user, isProject, namedCheckpoint);
			
			return( theTransitions );
		}

		public boolean isStatic() {
			return hasPrivilege(privilegeTable.STATIC_PRIV);
		}

		public boolean isPrivate() {
			return hasPrivilege( privilegeTable.PRIVATE_PRIV );
		}
		
		public boolean isWrite() {
			return hasPrivilege( privilegeTable.WRITE_PRIV );
		}
		
		/**
		 * Tasks also treat the configured pseudo-static task states as static.
		 */
        public boolean isStatic(ControlledObject controlledObject) {
            boolean result = isStatic();
            
            if ( result ) return true;
            
            if ( controlledObject instanceof Task ) {
            	result = pseudoStaticTaskStates.contains( this );
            }
            
            return result;
        }

		/**
		 * Returns the transitions available to the user, with this state itself
		 * inserted first when the next state is rejected, otherwise appended last.
		 */
		private List<State> getTransitionsForUserPrivileges(CmUser user, boolean isProject, boolean namedCheckpoint) {
			// Works on a copy, so the removals and insertions below never change the state's own
			// transition list.
			List<State> transitions = new LinkedList<State>( this.transitions );
			
			State publicState = getPublicState();			
			
			// Projects and named checkpoints may not move to public; indexOf and remove match by
			// bitmap and drop only the first occurrence.
			if ( null != publicState && ( isProject || namedCheckpoint ) ) {
				int pos = transitions.indexOf( publicState );
				
				if ( pos > -1 ) {
					transitions.remove( pos );
				}
			}
			
			// Admins skip all exclusions. If rejected comes first, this state is put in front so
			// that it becomes the default. If this state is rejected itself, it is not added at
			// all. In every other case this state is appended last.
			if ( user.getActivePrivilegeSet().hasAdminPrivilege() ) {
				if ( transitions.size() > 0 && transitions.get( 0 ).equals( getRejectedState() ) ) {
					if ( !this.equals( getRejectedState() ) ) { // Rejected is not reject-able
						transitions.add( 0, this );
					}
				} 
				else {
					transitions.add( transitions.size(), this );
				}
				
				return transitions;
			}
			
			// Each excluded state removes at most one occurrence from the copy, so duplicate
			// entries in the exclusion list do no harm.
			Iterator<State> i = getExcludedStatesForUserPrivileges( user, isProject, namedCheckpoint ).iterator();
			
			State excludableState = null;
			
			while ( i.hasNext() ) {
				excludableState = i.next();
				
				// The integrate state is kept for traditional component developers.
				if ( excludableState.equals( getIntegrateState() ) && ( isProject || namedCheckpoint ) && user.getActivePrivilegeSet().hasPrivilege( UserPrivilege.PRIVILEGE_TRADITIONAL_COMPONENT_DEVELOPER ) )  {
				    continue;
				}				
				
				int pos = transitions.indexOf( excludableState );
				
				if ( pos > -1 ) {
					transitions.remove( pos );
				}
			}
			
			// From prep, a user with neither build manager nor tester privilege sees only prep
			// itself, whatever transitions remain.
			if ( this.equals( getPrepState() ) ) {
			    UserPrivilegeSet userPrivs = user.getActivePrivilegeSet();
			    
			    if ( !userPrivs.hasBuildMgrPrivilege() && !userPrivs.hasTesterPrivilege() ) {
			        transitions.clear();
			        transitions.add( this );
			        return transitions;
			    }
			}
			
			// Example: targets [rejected, integrate] become [this, rejected, integrate], while
			// [integrate] becomes [integrate, this]. Unlike the admin path, this one does not
			// check whether this state is rejected itself.
			if ( !transitions.isEmpty() && transitions.get( 0 ).equals( getRejectedState() ) ) {
			    transitions.add( 0, this );
			}
			else {
			    transitions.add( transitions.size(), this );
			}			
			
			return transitions;
		}		
	}
	
	/**
	 * @return Returns the rejectedState.
	 */
	public State getRejectedState() {
		// Lazy initialize rejected state
		if ( null == this.rejectedState ) {
			// With assertions off, a missing name leaves the field null, so every later call
			// repeats the lookup.
			this.rejectedState = getState(REJECTED_STATE_NAME);
		}
		
		return this.rejectedState;
	}

	/**
	 * @return Returns the prepState.
	 */
	public State getPrepState() {
		// Lazy initialize prep state
		if ( null == this.prepState ) {
			this.prepState = getState(PREP_STATE_NAME);
		}
		
		return this.prepState;
	}

	/**
	 * @return Returns the integrateState.
	 */
	public State getIntegrateState() {
		// Lazy initialize integrate state
		if ( null == this.integrateState ) {
	        this.integrateState = getState(INTEGRATE_STATE_NAME);
		}
		return this.integrateState;
	}

	/**
	 * @return Returns the publicState.
	 */
	public State getPublicState() {
		// Lazy initialize public state
		if ( null == this.publicState ) {
        	this.publicState = getState(PUBLIC_STATE_NAME);
		}
		return this.publicState;
	}
	
	 public State getSharedFolderState() {
		 if ( null == this.sharedFolderState ) {
	        	this.sharedFolderState = getState(SHARED_FOLDER_STATE_NAME);
		 }

		 return sharedFolderState;
	 }

	 public State getPrepFolderState() {
		 if ( null == this.prepFolderState ) {
	        	this.prepFolderState = getState(PREP_FOLDER_STATE_NAME);
		 }

		 return prepFolderState;
	 }

    /**
     * @return Returns the taskCompletedState.
     */
    public State getTaskCompletedState() {
		// Lazy initialize task completed state
		if ( null == this.taskCompletedState ) {
        	// The name comes from the configured task states, so it changes with the database
        	// configuration.
        	this.taskCompletedState = getState(this.taskStates.getStateName(TaskStates.COMPLETED));
		}
		return this.taskCompletedState;
    }
    /**
     * @return Returns the taskExcluded.
     */
    public State getTaskExcludedState() {
		// Lazy initialize task excluded state
		if ( null == this.taskExcluded ) {
        	this.taskExcluded = getState(this.taskStates.getStateName(TaskStates.EXCLUDED));
		}
		return this.taskExcluded;
    }
    
    /**
     * @return Returns the taskRegisteredState.
     */
    public State getTaskRegisteredState() {
		// Lazy initialize task registered state
		if ( null == this.taskRegisteredState ) {
        	this.taskRegisteredState = getState(this.taskStates.getStateName(TaskStates.REGISTERED));
		}
		return this.taskRegisteredState;
    }
    
    /**
     * @return Returns the taskAutomaticState.
     */
    public State getTaskAutomaticState() {
		// Lazy initialize task automatic state
		if ( null == this.taskAutomaticState ) {
        	this.taskAutomaticState = getState(this.taskStates.getStateName(TaskStates.AUTOMATIC));
		}
		return this.taskAutomaticState;
    }
    
    /**
     * @return Returns the taskDeferredState.
     */
    public State getTaskDeferredState() {
		// Lazy initialize task deferred state
		if ( null == this.taskDeferredState ) {
        	this.taskDeferredState = getState(this.taskStates.getStateName(TaskStates.DEFERRED));
		}
		return this.taskDeferredState;
    }
    
    /**
     * @return Returns the startState.
     */
    public State getStartState() {
		// Lazy initialize start state
		if ( null == this.startState ) {
        	// Always resolvable, because the constructor installs ac_def itself.
        	this.startState = getState(DEFAULT_STATE_NAME);
		}
		return this.startState;
    }
    /**
     * @return Returns the taskAssignedState.
     */
    public State getTaskAssignedState() {
		// Lazy initialize task assigned state
		if ( null == this.taskAssignedState ) {
        	this.taskAssignedState = getState(this.taskStates.getStateName(TaskStates.ASSIGNED));
		}
		return this.taskAssignedState;
    }
    
    /**
     * @return Returns the adminState.
     */
    public State getAdminState() {
		// Lazy initialize admin state
		if ( null == this.adminState ) {
        	this.adminState = getState(ADMIN_STATE_NAME);
		}
		return this.adminState;
    }
    /**
     * @return Returns the testState.
     */
    public State getTestState() {
		// Lazy initialize test state
		if ( null == this.testState ) {
        	this.testState = getState(TEST_STATE_NAME);
		}
    	return this.testState;
    }
    
    /**
     * @return Returns the sqaState.
     */
    public State getSqaState() {
		// Lazy initialize sqa state
		if ( null == this.sqaState ) {
        	this.sqaState = getState(SQA_STATE_NAME);
		}
		return this.sqaState;
    }
    
    /**
     * @return Returns the releasedState.
     */
    public State getReleasedState() {
		// Lazy initialize released state
		if ( null == this.releasedState ) {
        	this.releasedState = getState(RELEASED_STATE_NAME);
		}
    	return this.releasedState;
    }

    /**
     * @return Returns the sharedState.
     */
    public State getSharedState() {
 		// Lazy initialize shared state
		if ( null == this.sharedState ) {
        	this.sharedState = getState(SHARED_STATE_NAME);
		}
    	return this.sharedState;
    }
    
    public State getCheckpointState() {
 		// Lazy initialize checkpoint state
		if ( null == this.checkpointState ) {
        	this.checkpointState = getState(CHECKPOINT_STATE_NAME);
		}
    	return this.checkpointState;
    }
    
    /**
     * @return Returns the prepBaselineState.
     */
    public State getPrepBaselineState() {
		// Lazy initialize prepBaselineState state
		if ( null == this.prepBaselineState ) {
        	this.prepBaselineState = getState(PREP_BASELINE_STATE_NAME);
		}
    	return this.prepBaselineState;
    }    
    
	/**
	 * The cached list is returned directly rather than copied, so a caller that changes it changes
	 * what later calls return; a null admin state is simply left out.
	 */
	public List<State> getAdminStates() {
		// Lazy initialize the admin states
		if ( null == this.adminStates ) {
			this.adminStates = new LinkedList<State>();
			
			State adminState = getAdminState();
			
			if ( null != adminState ) {
				this.adminStates.add( adminState );
			}			
		}		

		return this.adminStates;
	}
	
	/**
	 * Collected in the order prep, test, sqa, released; undefined states are skipped when
	 * assertions are off.
	 */
	public List<State> getBuildManagerStates() {
		// Lazy initialize the build manager states
	    if ( null == this.buildManagerStates ) {
	        this.buildManagerStates = new LinkedList<State>();
	        
	        State prepState = getPrepState();
	        
	        if ( null != prepState ) {
	            this.buildManagerStates.add( prepState );
	        }
	        
	        State testState = getTestState();
	        
	        if ( null != testState ) {
	            this.buildManagerStates.add( testState );
	        }
	        
	        State sqaState = getSqaState();
	        
	        if ( null != sqaState ) {
	            this.buildManagerStates.add( sqaState );
	        }
	        
	        State releasedState = getReleasedState();
	        
	        if ( null != releasedState ) {
	            this.buildManagerStates.add( releasedState );
	        }
	    }
	    
	    return this.buildManagerStates;
	}
	
	/**
	 * Excluded for ordinary objects, that is, objects that are neither projects nor named
	 * checkpoints.
	 */
	public List<State> getProjectAndProductStates() {
	    if ( null == this.projectAndProductStates ) {
	        this.projectAndProductStates = new ArrayList<State>(2);
	        
	        State prepState = getPrepState();
	        
	        if ( null != prepState ) {
			    this.projectAndProductStates.add( prepState );
			}
	        
	        State sharedState = getSharedState();
	        if ( null != sharedState ) {
	        	this.projectAndProductStates.add( sharedState );
	        }
	    }
	    
	    return projectAndProductStates;
	}
	
	/**
	 * The result is an immutable singleton or empty list, depending on whether integrate is
	 * defined.
	 */
	public List<State> getBuildManagerProductStates() {
	    if ( null == this.buildManagerProductStates ) {
	        State integrateState = getIntegrateState();
	        
	        if ( null != integrateState ) {
				this.buildManagerProductStates = Collections.singletonList( integrateState );
	        }
	        else {
	            this.buildManagerProductStates = Collections.emptyList();
	        }
	    }
	    
	    return buildManagerProductStates;
	}	
	
	/**
	 * Writes each state name in the collection's iteration order to standard output, followed by a
	 * blank line.
	 */
	void printStates( Collection<State> c, String msg ) { 
		Iterator i = c.iterator();
		System.out.println( msg );
		while ( i.hasNext() ) {
			State s = (State)i.next();
			System.out.println( "State: " + s.getName() );
		}
		System.out.println( "" );
	}

	/**
     * Returns the states the user may not transition to.
     */
    private List<State> getExcludedStatesForUserPrivileges( CmUser user, boolean isProject, boolean namedCheckpoint ) {
    	// Example: for a component developer without build manager or tester privilege, on a
    	// project, the list gets admin, then prep, test, sqa and released, then integrate, which
    	// is removed again at the end. Prep may appear twice for ordinary objects, once from the
    	// build manager states and once from the project and product states. The caller reaches
    	// this method only for users without admin privilege.
    	List<State> result = new LinkedList<State>();

    	UserPrivilegeSet userPrivileges = user.getActivePrivilegeSet();    	

    	result.addAll( getAdminStates() );
    	
    	if ( !userPrivileges.hasBuildMgrPrivilege() && !userPrivileges.hasTesterPrivilege() ) {
    		result.addAll( getBuildManagerStates() );
    		    		
    		if ( namedCheckpoint || isProject ) {
    			result.addAll( getBuildManagerProductStates() );
    		}
    	}

    	if ( !namedCheckpoint && !isProject ) {
    		result.addAll( getProjectAndProductStates() );    		
    	}
    	
    	if ( userPrivileges.hasComponentDeveloperPrivilege() && ( namedCheckpoint || isProject ) ) {
    		// List.remove matches by bitmap and drops one occurrence, and integrate enters the
    		// list at most once, through getBuildManagerProductStates.
    		result.remove( getIntegrateState() );
    	}
    	
    	return result;    	
    }	
}
