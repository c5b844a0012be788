/*
 * A value model that views another model through a value translation. Reads remap the underlying
 * value, and change events from the underlying model are remapped and re-fired through an internal
 * listener. Writes reach the underlying model only when the remapper is bijective. Modified state
 * and revert are delegated, and cleanup detaches the internal listener.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.JavaUtils;

import java.util.Map;

@Version("%full_filespec: RemappingModel.java,8:java:J#1 %")
public class RemappingModel extends DefaultValueModel implements Cleanable {
	
	private final ValueModel originalModel;
	private final Remapper remapper;
	/**
	 * Not final because cleanup sets it to null after detaching it.
	 */
	private ValueDataListener internalListener = new InternalListner(); 

	public RemappingModel(ValueModel originalModel, Remapper remapper) {
		// The inherited stored value is unused for reading, since getValue always derives its
		// result from the original model.
		super(null);
		this.originalModel = originalModel;
		this.remapper = remapper;
		if(originalModel == null)
			throw new IllegalArgumentException("The value of originalModel must not be null.");
		if(remapper == null)
			throw new IllegalArgumentException("The value of remapper must not be null.");
		originalModel.addValueDataListener(internalListener);
	}
	
	public RemappingModel(ValueModel originalModel, Map<?, ?> map) {
		this(originalModel, new MapRemapper(map));
	}

	@Override
	public void cleanup() {
		originalModel.removeValueDataListener(internalListener);
		internalListener = null;
	}

	@Override
	public Object getValue() {
		return remapper.remap(originalModel.getValue());
	}

	@Override
	public boolean isModified() {
		return originalModel.isModified();
	}
	
	@Override
	public void revert() {
		originalModel.revert();
	}

	@Override
	protected Object settingValue(Object newValue) {
		// With a bijective remapper the value is translated back and written to the original
		// model. With a plain Remapper nothing is written, so getValue keeps reporting the
		// remapped original value.
		if(remapper instanceof BijectiveRemapper) {
			Object unmapped = ((BijectiveRemapper) remapper).unmap(newValue);
			originalModel.setValue(unmapped);
			return unmapped;
		}
		else
			return newValue;
	}
	
	private class InternalListner implements ValueDataListener {
		@Override
		public void valueChanged(ValueDataEvent e) {
			// Listeners of this model see the remapped value, matching what getValue returns.
			fireValueChanged(remapper.remap(e.getChangedValue()));
		}
	}

	
	public interface Remapper {
		public Object remap(Object oldValue);
	}
	
	public interface BijectiveRemapper extends Remapper {
		public Object unmap(Object oldValue);
	}
	
	private static class MapRemapper implements BijectiveRemapper {
		private final Map<?, ?> remapping;
		
		public MapRemapper(Map<?, ?> remapping) {
			this.remapping = remapping;
			if(remapping == null)
				throw new IllegalArgumentException("The value of remapping must not be null.");
		}

		@Override
		public Object remap(Object oldValue) {
			// Values with no key pass through unchanged; for example, with {"a"→"b"}, "a" becomes
			// "b" and "c" stays "c". containsKey is used so that a key mapped to null yields null.
			if(remapping.containsKey(oldValue))
				return remapping.get(oldValue);
			else
				return oldValue;
		}

		@Override
		public Object unmap(Object oldValue) {
			// The reverse lookup searches the map for a key whose value matches.
			return JavaUtils.findKeyForValue(remapping, oldValue);
		}
	}
}
