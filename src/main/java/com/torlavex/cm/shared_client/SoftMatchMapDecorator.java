/*
 * A Map wrapper whose get falls back to a search for a close match when the exact lookup finds
 * nothing. All storage lives in the delegate: entrySet and put pass straight through, so
 * AbstractMap's remove, size and containsKey work on the delegate's entries by plain equality,
 * without soft matching. The fallback applies only to ClientCreationStrategy keys that say they
 * accept matches.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

@Version("%full_filespec: SoftMatchMapDecorator.java,9:java:J#1 %")
class SoftMatchMapDecorator<K, V> extends AbstractMap<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Static factory so callers get the type parameters inferred from the wrapped map.
	 */
	public static <X,Y> SoftMatchMapDecorator<X,Y> create(Map<X,Y> map) {
		return new SoftMatchMapDecorator<X,Y>(map);
	}
	
    private final Map<K,V> delegate;
    
    SoftMatchMapDecorator(Map<K,V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return delegate.entrySet();
    }

    @Override
    public V put(K key, V value) {
        return delegate.put(key, value);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        V value = delegate.get(key);
        // A key stored with a null value also reaches this fallback, because only the returned
        // value is tested.
        if (null == value && key instanceof ClientCreationStrategy) {
            Logger l = Logger.getLogger(SoftMatchMapDecorator.class.getName());
            l.finest("Did not find exact match for " + key);
            ClientCreationStrategy lookupStrategy = (ClientCreationStrategy) key;
            if (lookupStrategy.acceptsMatches()) {
                l.finest("Looking for close match among " + size() + " values");
                for (Map.Entry<K, V> entry : delegate.entrySet()) {
                    if (entry.getKey() instanceof ClientCreationStrategy) {
                        ClientCreationStrategy foundStrategy = (ClientCreationStrategy) entry.getKey();
                        l.finest("Examining " + foundStrategy);
                        // The stored key judges the lookup key, not the reverse; the first match
                        // in the delegate's iteration order wins, so with a HashMap which of
                        // several matches is returned is not fixed.
                        if (foundStrategy.matches(lookupStrategy)) {
                            l.finest("Found a match, returning " + entry.getValue());
                            return entry.getValue();
                        }
                    }
                }
            }
        }
        return value;
    }
    
}
