/*
 * A value model whose baseline value is loaded by a background API call and which tracks local
 * edits against that baseline. The stored internal value is an InternalValue pair: settingValue
 * wraps each set so the loaded original is kept, and gettingValue unwraps the current value.
 * getApiValue runs callApi on a worker and updateValue stores the result as both original and
 * current, then fires a change. isModified compares current with original, and revert sets the
 * original back as current.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.JavaUtils;

import javax.swing.SwingUtilities;

/**
 * A value model which wraps a getter.
 */
@Version("%full_filespec: ApiDerivedValueModel.java,8:java:J#1 %")
public abstract class ApiDerivedValueModel extends DefaultValueModel {

	/**
	 * Constructor.
	 */
	public ApiDerivedValueModel() {
		super(null);
		// The first load is queued rather than started here, so callApi is not reached from inside
		// this constructor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getApiValue();
			}
		});
	}

	public Object getUnmodifiedValue() {
		GuiTools.assertEventDispatchThread();
		InternalValue intValue = getInternalValue();
		// Before the first load finishes no value is stored, so null is returned.
		if (intValue == null) {
			return null;
		}
		return intValue.originalValue;
	}

	@Override
	public boolean isModified() {
		// For example, a loaded "A" followed by setValue("B") stores (A, B) and reports modified;
		// setting "A" again stores (A, A) and reports unmodified.
		return !JavaUtils.nullSafeEquals(getValue(), getUnmodifiedValue());
	}

	@Override
	public void revert() {
		setValue(getUnmodifiedValue());
	}

	protected abstract Object callApi() throws CcmException;

	@Override
	protected Object gettingValue(Object b) {
		// A raw value, such as the initial null from the constructor, is returned as it is.
		if (b instanceof InternalValue) {
			return ((InternalValue) b).currentValue;
		}
		return b;
	}

	@Override
	protected InternalValue getInternalValue() {
		return (InternalValue) super.getInternalValue();
	}

	@Override
	protected Object settingValue(Object val) {
		// The original is carried over: with (A, A) stored, setValue("B") stores (A, B).
		return new InternalValue(getUnmodifiedValue(), val);
	}

	protected void updateValue(Object val) {
		InternalValue intVal = getInternalValue();
		// A reload that matches both the stored original and current value changes nothing and
		// fires no event.
		if (intVal != null &&
			JavaUtils.nullSafeEquals(intVal.currentValue, val) &&
			JavaUtils.nullSafeEquals(intVal.originalValue, val)) {
			return;
		}

		// Both fields are replaced, so a reload drops local edits: (A, B) followed by an API
		// result C becomes (C, C).
		setInternalValue(
			new InternalValue(val, val));
		fireValueChanged(val);
	}

	protected void getApiValue() {
		new CcmSwingWorker<Object>(BusyIndicatorFactory.get()) {
			@Override
			protected Object doInBackground() throws CcmException {
				return callApi();
			}

			@Override
			protected void updateInterface(Object newValue) {
				updateValue(newValue);
			}
		}.execute();
	}

	public static void updateFromApi(ValueModel model) {
		// The assertion only runs with assertions enabled; otherwise any other model type is
		// skipped without effect.
		assert model instanceof ApiDerivedValueModel;
		if (model instanceof ApiDerivedValueModel) {
			((ApiDerivedValueModel) model).getApiValue();
		}
	}

	/**
	 * Updates the ApiDerivedValue's unmodifiedValue to the current value. This method can be used if it is known somehow
	 * that all API updates for the value have finished.
	 * 
	 * @param model the ApiDerivedValue that must be fixed.
	 */
	public static void fixCurrentValue(final ValueModel model) {
		assert model instanceof ApiDerivedValueModel : "Value of model is expected to be an ApiDerivedValueModel: " + model;
		// Off the event dispatch thread the call re-queues itself, so the state is only read and
		// written on that thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fixCurrentValue(model);
				}
			});
		} else {
			if (model instanceof ApiDerivedValueModel) {
				ApiDerivedValueModel apiModel = (ApiDerivedValueModel) model;

				if (apiModel.isModified()) {
					// The current value becomes the new original: (A, B) becomes (B, B), so
					// isModified then returns false and revert keeps B.
					apiModel.updateValue(apiModel.getValue());
				}
			}
		}
	}

	private static class InternalValue {
		private final Object originalValue;
		private final Object currentValue;

		public InternalValue(Object originalValue, Object currentValue) {
			this.originalValue = originalValue;
			this.currentValue = currentValue;
		}

		/**
		 * Equality and hash code use only the current value, so pairs with the same current value
		 * but different originals are equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (obj == this) {
				return true;
			}
			if (obj.getClass() != getClass()) {
				return false;
			}

			InternalValue other = (InternalValue) obj;
			return JavaUtils.nullSafeEquals(this.currentValue, other.currentValue);
		}

		@Override
		public int hashCode() {
			return JavaUtils.nullSafeHashCode(currentValue);
		}
	}
}
