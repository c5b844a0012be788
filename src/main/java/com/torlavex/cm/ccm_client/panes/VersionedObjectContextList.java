package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class which creates a list of VersionedObject and their contexts.
 * 
 */
class VersionedObjectContextList implements
		Iterable<VersionedObjectContextList.VersionedObjectContext> {

	/**
	 * One entry per distinct configuration and container pair, kept in the order each pair was
	 * first added.
	 */
	private final List<VersionedObjectContext> contextList = Factories
			.arrayList();

	public VersionedObjectContextList() {
	}

	/**
	 * Adds a versionedobject and the associated context to the list. First
	 * traverses the list to find if the object can be added to existing
	 * context else creates a new context
	 * 
	 * @param versionedobject
	 * @param container
	 * @param configuration
	 */
	public void add(ClientVersionedObject versionedobject,
			ClientDirectory container, ClientProject configuration) {
		// A linear scan in which the first context matching the pair takes the object. The same
		// object added twice is listed twice.
		for (VersionedObjectContext context : contextList) {
			if (context.hasContext(configuration, container)) {
				context.add(versionedobject);
				return;
			}
		}
		// A new context always starts with one object, so no context is ever empty.
		contextList.add(new VersionedObjectContext(configuration, container,
				versionedobject));
	}

	@Override
	public Iterator<VersionedObjectContext> iterator() {
		return contextList.iterator();
	}

	public boolean isEmpty() {
		return contextList.isEmpty();
	}

	/**
	 * Class object to contain the versionedobject and its associated container
	 * and configuration
	 */
	public static class VersionedObjectContext {
		private final ClientProject configuration;
		private final ClientDirectory container;

		private final List<ClientVersionedObject> versionedObjects = Factories
				.arrayList();

		private VersionedObjectContext(ClientProject configuration,
				ClientDirectory container) {
			super();
			this.configuration = configuration;
			this.container = container;
		}

		private VersionedObjectContext(ClientProject configuration,
				ClientDirectory container,
				ClientVersionedObject versionedObject) {
			this(configuration, container);
			this.versionedObjects.add(versionedObject);
		}

		private void add(ClientVersionedObject versionedObject) {
			this.versionedObjects.add(versionedObject);
		}

		/**
		 * Either argument may be null. equals is only ever called on a non-null argument, so the
		 * stored fields need no null check.
		 */
		private boolean hasContext(ClientProject configuration,
				ClientDirectory container) {
			if (container == null) {
				if (configuration == null) {
					return this.configuration == null && this.container == null;
				}
				return configuration.equals(this.configuration)
						&& this.container == null;
			}
			if (configuration == null) {
				return this.configuration == null
						&& container.equals(this.container);
			}
			return configuration.equals(this.configuration)
					&& container.equals(this.container);
		}

		/**
		 * Returns the list itself, not a copy, so changes made through it alter this context.
		 */
		public Collection<ClientVersionedObject> getVersionedObjects() {
			return this.versionedObjects;
		}

		public ClientProject getConfiguration() {
			return this.configuration;
		}

		public ClientDirectory getContainer() {
			return this.container;
		}
	}
}
