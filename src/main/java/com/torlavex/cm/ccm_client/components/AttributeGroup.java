package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.CollectionModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.PropertyPane;
import com.torlavex.cm.ccm_client.panes.compare.AttributeDifferenceIndicator;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * This class defines some information that is useful to the PropertyPane and other
 * GUI components that display views of attributes.
 * This class is not a Swing component.  However, it does contain Swing components,
 * so instances of this class should be referenced from only the Swing event
 * dispatch thread.
 */
@Version("%full_filespec: AttributeGroup.java,13:java:J#1 %")
public class AttributeGroup implements Cleanable {

	private static final String REQUIRED_ATTRIBUTE_ICON_PATH = "/com/torlavex/cm/resource/images/requiredAttributeIcon.gif";

	/**
	 * The absolute path is resolved through PropertyPane's class. The icon is loaded once, when
	 * the class is initialised.
	 */
	private static final Icon REQUIRED_ATTRIBUTE_ICON = new ImageIcon(PropertyPane.class.getResource(REQUIRED_ATTRIBUTE_ICON_PATH));

	/**
	 * No-op cleaner for attributes that are created without one.
	 */
	private static final Cleanable DEFAULT_CLEANER = new Cleanable() {
		public void cleanup() {
			// Do nothing.
		}
	};

	private final String groupName;
	private final List<AttributeInfo> attributes;

	public AttributeGroup(String groupName, List<AttributeInfo> newAttributes) {
		this.groupName = groupName;
		// Copied and then made unmodifiable, so later changes to the caller's list never reach the
		// group.
		this.attributes = Collections.unmodifiableList(Factories.arrayList(newAttributes));
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Cleanable#cleanup()
	 */
	public void cleanup() {
		final Cleanable cleaner = CleanableWrappers.combine(attributes);
		cleaner.cleanup();

		// Clean up each attribute as well.
		for (int index=0; index<this.attributes.size(); index++) {
			this.attributes.get(index).cleanup();
		}
	}

	public final String getGroupName() {
		return this.groupName;
	}

	public final List<AttributeInfo> getAttributes() { return this.attributes; }


	public static class AttributeInfo implements Cleanable {

		private final String labelValue;
		private final Component component;
		private Component requiredIndicator;

		private final DifferenceIndicatorFactory differenceIndicatorFactory;
		private final Cleanable cleaner;

		/**
		 * needsFormatting is false only from replaceComponent, whose label is already formatted
		 * and must not be formatted twice.
		 */
		private AttributeInfo(String labelValue, boolean needsFormatting, Component component, Component requiredIndicator,
				DifferenceIndicatorFactory differenceIndicatorFactory, Cleanable cleaner) {
			this.labelValue = (needsFormatting ? getFormattedLabel(labelValue) : labelValue);
			this.component = component;
			this.requiredIndicator = requiredIndicator;
			this.differenceIndicatorFactory = differenceIndicatorFactory;
			this.cleaner = cleaner;
		}

		public AttributeInfo(String labelValue, Component component, Component requiredIndicator,
				DifferenceIndicatorFactory differenceIndicatorFactory, Cleanable cleaner) {
			this(labelValue, /* needsFormatting: */true, component, requiredIndicator, differenceIndicatorFactory, cleaner);
		}

		public AttributeInfo(String labelValue, Component component, Component requiredIndicator,
				DifferenceIndicatorFactory differenceIndicatorFactory) {
			this(labelValue, component, requiredIndicator, differenceIndicatorFactory, DEFAULT_CLEANER);
		}

		/* (non-Javadoc)
		 * @see com.torlavex.cm.util.Cleanable#cleanup()
		 */
		public void cleanup() {
			// Only the required indicator is dropped; getRequiredIndicator returns null after
			// cleanup. The main component is final and kept.
			this.cleaner.cleanup();

			// Null out this component to allow it to be cleared from memory.
			this.requiredIndicator = null;
		}

		public final JLabel getLabel() {
			// A new label on each call, because a Swing component can sit in only one container at
			// a time.
			return new JLabel(this.labelValue);
		}

		public final Component getComponent() { return this.component; }

		/**
		 * Shows the attribute as never required, whatever the object says.
		 * @return this
		 */
		public final AttributeInfo setAlwaysUnrequired() {
			this.requiredIndicator = createAlwaysUnrequiredIndicator();
			return this;
		}

		public final Component getRequiredIndicator() {
			return this.requiredIndicator;
		}

		public final Component getDifferenceIndicator(AttributeInfo secondAttributeInfo) {
			// Both infos must use the same kind of factory, otherwise the factory throws
			// IllegalArgumentException.
			return this.differenceIndicatorFactory.createDifferenceIndicator(secondAttributeInfo.differenceIndicatorFactory);
		}

		private static String getFormattedLabel(String text) {
			try {
				// An empty label is returned unformatted. If the resource lookup fails, the plain
				// formatter is used instead. A null label throws.
				if (text.isEmpty()) {
					return "";
				}

				return GuiTools.getFormattedLabel(text);
			}
			catch (MissingResourceException ex) {
				return GuiTools.formatLabel(text);
			}
		}


		public static AttributeInfo replaceComponent(AttributeInfo info, Component newComponent) {
			// The new info shares the label, required indicator, difference factory and cleaner
			// with the old one. Cleaning either runs the same cleaner.
			return new AttributeInfo(info.labelValue, /* needsFormatting: */false, newComponent, info.requiredIndicator, info.differenceIndicatorFactory, info.cleaner);
		}


		/**
		 * Creates a component for an attribute that is never required.
		 * @return an indicator that the attribute is never required.
		 * @see #createRequiredIndicator(ClientObject, String)
		 */
		public static Component createAlwaysUnrequiredIndicator() {
			return new JLabel();
		}

		/**
		 * This creates a required indicator for the specified attribute.  The
		 * required attributes of the object are fetched in the background.
		 * @param object the clientobject to which the required indicator applies
		 * @param attributeName the name of the attribute to create the required
		 * 		indicator for
		 * @return the label that shows whether <code>attributeName</code> still needs a value
		 */
		public static Component createRequiredIndicator(final ClientObject object, final String attributeName) {
			// The label is returned empty at once; its icon and tooltip are set only after the
			// required attributes have been fetched in the background.
			final JLabel indicator = new JLabel();

			new CcmSwingWorker<Collection<String>>(BusyIndicatorFactory.get()) {
				public Collection<String> doInBackground() throws CcmException {
					return object.getRequiredObjectAttributes();
				}

				public void updateInterface(Collection<String> requiredAttributes) {
					if (requiredAttributes.contains(attributeName)) {
						final String tooltip = object.getRequiredAttributeTooltip();

						final ValueModel valueModel = object.getAttributeDisplayModel(attributeName);
						valueModel.addValueDataListener(new ValueDataListener() {
							public void valueChanged(ValueDataEvent event) {
								updateRequiredIndicator(indicator, tooltip, event.getChangedValue());
							}
						});

						updateRequiredIndicator(indicator, tooltip, valueModel.getValue());
					}
				}
			}.execute();

			return indicator;
		}

		private static void updateRequiredIndicator(JLabel indicator, String tooltip, Object attributeValue) {
			final boolean showIcon;

			// A null value or the "..." placeholder counts as unset: the icon and tooltip are
			// shown. Any other value clears both.
			if (attributeValue == null || "...".equals(attributeValue)) {
				showIcon = true;
			}
			else {
				showIcon = false;
			}

			indicator.setIcon(showIcon ? REQUIRED_ATTRIBUTE_ICON : null);
			indicator.setToolTipText(showIcon ? tooltip : null);
		}
	}

	public static class ValueModelDifferenceIndicatorFactory implements DifferenceIndicatorFactory {

		private final ValueModel valueModel;

		public ValueModelDifferenceIndicatorFactory(ValueModel valueModel) {
			this.valueModel = valueModel;
		}

		public Component createDifferenceIndicator(DifferenceIndicatorFactory df) {
			// Only two value-model factories can be compared.
			if (df instanceof ValueModelDifferenceIndicatorFactory) {
				final ValueModelDifferenceIndicatorFactory secondIndicator = (ValueModelDifferenceIndicatorFactory)df;
				return AttributeDifferenceIndicator.create(this.valueModel, secondIndicator.valueModel);
			}
			else {
				throw new IllegalArgumentException("Cannot compare with " + df);
			}
		}
	}

	public static class CollectionModelDifferenceIndicatorFactory implements DifferenceIndicatorFactory {

		private final CollectionModel collectionModel;

		public CollectionModelDifferenceIndicatorFactory(CollectionModel collectionModel) {
			this.collectionModel = collectionModel;
		}

		public Component createDifferenceIndicator(DifferenceIndicatorFactory df) {
			// Only two collection-model factories can be compared.
			if (df instanceof CollectionModelDifferenceIndicatorFactory) {
				final CollectionModelDifferenceIndicatorFactory secondIndicator = (CollectionModelDifferenceIndicatorFactory)df;
				return AttributeDifferenceIndicator.create(this.collectionModel, secondIndicator.collectionModel);
			}
			else {
				throw new IllegalArgumentException("Cannot compare with " + df);
			}
		}
	}


	public static interface DifferenceIndicatorFactory {
		Component createDifferenceIndicator(DifferenceIndicatorFactory df);
	}
}
