package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The {@code MultipleAssociationManager} is a simple concrete implementation of the
 *  {@link AssociationManager}. It combines the data from two associations.
 *  
 * @see AssociationManager
 */
@Deprecated
@Version("%full_filespec: MultipleAssociationManager.java,5:java:J#1 %")
public class MultipleAssociationManager extends AssociationManager<ClientObject> {
	private static final long serialVersionUID = 1L; 
	/**
	 * The lock and condition are static, so all instances share them. They let
	 * getAssociatedObjectsFromDatabase wait until both fields have been assigned.
	 */
	private static final Lock constructorLock = new ReentrantLock();
	private final static Condition constructionComplete = constructorLock.newCondition();	
	private final AssociationManager<? extends ClientObject> firstAssociation;
	private final AssociationManager<? extends ClientObject> secondAssociation;

	/**
	 * Create the {@code MultipleAssociationManager} from the two associations.
	 */
	protected MultipleAssociationManager(
			final AssociationManager<? extends ClientObject> firstAssociation,
			final AssociationManager<? extends ClientObject> secondAssociation) {
		// The superclass gets a null object, an empty name and false. Neither field is assigned
		// yet while this runs.
		super(null, "", false);
		constructorLock.lock();
		try {
			this.firstAssociation = firstAssociation;
			this.secondAssociation = secondAssociation;
			if (this.firstAssociation == null) {
				throw new IllegalArgumentException("firstAssociation must not be null");	
			}
			if (this.secondAssociation == null) {
				throw new IllegalArgumentException("secondAssociation must not be null");
			}
		}
		finally {
			// The signal is sent in finally, so waiters wake even when an argument check throws.
			// The nested finally releases the lock even if signalAll fails.
			try {
				constructionComplete.signalAll();
			}
			finally {
				constructorLock.unlock();
			}
		} 			
	}
	
	@Override
	protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
		// The super constructor may call this before the fields are set;
		// wait until construction has completed
		constructorLock.lock();
		try {
			// This is a loop and not a single await because the condition is shared. A signal from
			// any other instance's constructor, or a spurious wakeup, must be rechecked.
			while (this.firstAssociation == null) {
				try {
					constructionComplete.await();
				}
				catch (InterruptedException e) {
					// On interruption an empty set is returned instead of throwing.
					return Collections.emptySet();
				}
			} 
		}
		finally {
			constructorLock.unlock();
		}
		
		// The results are concatenated into a list, so an object present in both associations
		// appears twice.
		final Collection<Object> dbAssociation = Factories.arrayList();
		dbAssociation.addAll(this.firstAssociation.getAssociatedObjectsFromDatabase());
		dbAssociation.addAll(this.secondAssociation.getAssociatedObjectsFromDatabase());
		
		return dbAssociation;
	}

	@Override
	public synchronized void addAssociationListener(AssociationListener listener)
			throws CcmException {
		// The listener is registered on both associations, so a change in either one reaches it.
		this.firstAssociation.addAssociationListener(listener);
		this.secondAssociation.addAssociationListener(listener);
	}

	@Override
	public void clear() {
		this.firstAssociation.clear();
		this.secondAssociation.clear();
	}	
	
	@Override
	public Collection<Object> getAssociatedObjects() throws CcmException {
		final Collection<Object> dbAssociation = Factories.arrayList();
		dbAssociation.addAll(this.firstAssociation.getAssociatedObjects());
		dbAssociation.addAll(this.secondAssociation.getAssociatedObjects());
		
		return dbAssociation;
	}	

	@Override
	public String getRelationshipName() {
		return this.firstAssociation.getRelationshipName() + 
			"and " + 
			this.secondAssociation.getRelationshipName();
	}	

	@Override
	public boolean isAssociatedObject(Object compare) throws CcmException {
		// This short-circuits: the second association is not queried when the first already
		// matches.
		return this.firstAssociation.isAssociatedObject(compare) ||
			this.secondAssociation.isAssociatedObject(compare);									
	}

	@Override
	public void refreshCache() {
		this.firstAssociation.refreshCache();
		this.secondAssociation.refreshCache();
	}

	@Override
	public synchronized void removeAssociationListener(
			AssociationListener listener) {
		this.firstAssociation.removeAssociationListener(listener);
		this.secondAssociation.removeAssociationListener(listener);
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "[" + 
			this.firstAssociation.toString() + ", " + 
			this.secondAssociation.toString() + "]";
	}
	
	/**
	 * Convenience method to deal with outgoing and incoming AssociationManager 
	 * objects. If one of the parameters is null, no MultipleAssociationManager
	 * object will be created but the other parameter will be returned. Otherwise
	 * a MultipleAssociationManager object will be returned.
	 * 
	 * @param firstAssociation may be null, but not together with secondAssociation
	 * @param secondAssociation may be null, but not together with firstAssociation
	 * @return the manager based on the given parameter values
	 */
	public static AssociationManager<ClientObject> getManager(
			final AssociationManager<?> firstAssociation,
			final AssociationManager<?> secondAssociation) {
		// The result is a MultipleAssociationManager only when both arguments are non-null. With
		// one null, the other is returned as is through an unchecked cast.
		if (firstAssociation == null && secondAssociation == null) {
			throw new IllegalArgumentException("Parameters " +
				"firstAssociation and secondAssociation must not be null.");
		} else if (firstAssociation == null) {
			return GenericsUtils.uncheckedCast(secondAssociation);
		} else if (secondAssociation == null) {
			return GenericsUtils.uncheckedCast(firstAssociation);
		}
		return new MultipleAssociationManager(firstAssociation, secondAssociation);
	}
}
