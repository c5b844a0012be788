/*
 * Holds a purpose name as an attribute value that keeps following the same purpose when the
 * purpose is renamed. Each instance keeps an identity key object, and static maps shared under the
 * class lock link keys to current names, names to keys and member statuses to keys. A background
 * lookup records each new key's member status. When the purpose list changes, names that vanished
 * release their keys, and a key is rebound to the new name of any purpose whose member status
 * matches it.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.Map;

import javax.swing.SwingWorker;

@Version("%full_filespec: PurposeAttribute.java,5:java:J#1 %")
class PurposeAttribute extends Attribute
{
	private static final long serialVersionUID = 1L;
	/**
	 * nameToKey and keyToName are kept as mutual inverses; every change to one below is paired
	 * with a change to the other, all under the PurposeAttribute class lock.
	 */
	private static final Map<String, Object> nameToKey          = Factories
			                                                            .<String, Object> hashMap();
	private static final Map<Object, String> keyToName          = Factories
			                                                            .<Object, String> hashMap();
	/**
	 * Filled asynchronously by getKeyFor, so a key can exist for a short time before its member
	 * status is recorded.
	 */
	private static final Map<String, Object> memberStatusToKey  = Factories
			                                                            .<String, Object> hashMap();

	static
	{
		// Runs when the class is first loaded, so the listener is registered before any instance's
		// key is created.
		CcmClient.getDBCache().addChoicesListener(new PurposesChangedListener());
	}

	/**
	 * Shared by every instance built with the same purpose name, so a rename through the maps
	 * changes what all of them display.
	 */
	private final transient Object key;

	public PurposeAttribute(String name, String purposeName)
	{
		super(name, "string");
		key = getKeyFor(purposeName);
	}

	@Override
	public String toString()
	{
		return JavaUtils.nullSafeToString(getValue(),"...");
	}
	
	@Override
	public String getBaseType()
	{
		return "string";
	}

	@Override
	public Object getValue()
	{
		synchronized (PurposeAttribute.class)
		{
			if (keyToName.containsKey(key))
			{
				return keyToName.get(key);
			}
			else
			{
				// Shown when the key has no current name, e.g. after its purpose disappeared from
				// the purpose list and no member status match brought it back.
				return "...";
			}
		}
	}

	public static
			void
			purposeRenamed(String oldName, String newName)
	{
		synchronized (PurposeAttribute.class)
		{
			if (nameToKey.containsKey(oldName))
			{
				// Nothing happens when oldName is unknown; otherwise the same key moves to
				// newName, so existing instances report the new name.
				Object key = nameToKey.remove(oldName);
				nameToKey.put(newName, key);
				keyToName.put(key, newName);
			}
		}
	}

	private static Object getKeyFor(final String purposeName)
	{
		final Object newKey;
		synchronized (PurposeAttribute.class)
		{
			// A purpose name seen before returns the key already created for it, so equal names
			// share one key.
			if (nameToKey.containsKey(purposeName))
			{
				return nameToKey.get(purposeName);
			}
			// A new plain Object works purely as an identity token; it is never compared by value.
			newKey = new Object();
			keyToName.put(newKey, purposeName);
			nameToKey.put(purposeName, newKey);
		}
		// Remember the member status of the purpose so the key survives renames
		new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground()
					throws CcmException
			{
				// Runs off the calling thread, outside the lock, then takes the lock only for the
				// map update.
				Purpose purposeByName = CcmClient.getDBCache()
						.getPurposeByName(purposeName);
				synchronized (PurposeAttribute.class)
				{
					memberStatusToKey.put(purposeByName
							.getMemberStatus(), newKey);
				}
				return null;
			}
		}.execute();
		return newKey;
	}

	private static class PurposesChangedListener implements ChoicesListener
	{
		@Override
		public void refreshChoices(ChoicesUpdatedEvent event)
		{
			// Nothing to do here.
		}

		@Override
		public void updateChoices(final ChoicesUpdatedEvent event)
		{
			// Reacts only to changes of the project purpose list; the lookups that follow run on a
			// SwingWorker thread.
			if ("allProjectPurposes".equals(event.getPropertyName()))
			{
				new SwingWorker<Void, Void>()
				{
					@Override
					protected Void doInBackground()
					{
						updateKeyNames(event);
						return null;
					}
				}.execute();
			}
		}

		private static Collection<String> getPurposeNames(Collection<Purpose> purposes)
		{
			Collection<String> names = Factories.hashSet();
			for (Purpose purpose : purposes)
			{
				names.add(purpose.getName());
			}
			return names;
		}

		private void findLostKeys(Collection<Purpose> purposes,
				Collection<Object> lostKeys)
		{
			Collection<String> purposeNames = getPurposeNames(purposes);
			// Iterates over a copy of the key set because entries are removed from nameToKey
			// inside the loop.
			for (String name : Factories.arrayList(nameToKey.keySet()))
			{
				if (!purposeNames.contains(name))
				{
					Object key = nameToKey.remove(name);
					lostKeys.add(key);
					keyToName.remove(key);
				}
			}
		}

		private void updateKeyNames(ChoicesUpdatedEvent event)
		{
			Collection<Purpose> allProjectPurposes;
			try
			{
				// The purpose list is fetched before taking the lock; a CcmException from any of
				// this is caught below and leaves the maps as they were.
				allProjectPurposes = CcmClient.getDBCache().getAllProjectPurposes();
				Collection<Object> lostKeys = Factories.arrayList();
				synchronized (PurposeAttribute.class)
				{
					// Example: "Dev" renamed to "Devel" keeps its member status s; "Dev" is
					// missing from the new names, so its key becomes lost, then "Devel" has status
					// s, which maps to that key, so the key is rebound to "Devel".
					findLostKeys(allProjectPurposes, lostKeys);
					for (Purpose purpose : allProjectPurposes)
					{
						if (memberStatusToKey.containsKey(purpose.getMemberStatus()))
						{
							Object key = memberStatusToKey.get(purpose.getMemberStatus());
							// Only lost keys are rebound, so a key whose name is still present
							// keeps it even when another purpose shares its member status.
							if (lostKeys.contains(key) == true)
							{
								keyToName.put(key, purpose.getName());
								nameToKey.put(purpose.getName(), key);
								lostKeys.remove(key);
							}
						}
					}
				}
			}
			catch (CcmException e)
			{
			}
		}
	}
}
