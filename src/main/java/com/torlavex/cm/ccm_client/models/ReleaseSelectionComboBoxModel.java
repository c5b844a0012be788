/*
 * A combo-box model for choosing a release that also carries settings read through its getters:
 * whether the value may be deleted, extra choices to offer, and whether inactive releases are
 * allowed. The shorter constructors chain to the four-argument one, defaulting to a new
 * CreatorValueModel, Deleteable and NO_CHOICES.
 */
package com.torlavex.cm.ccm_client.models;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: ReleaseSelectionComboBoxModel.java,4:java:J#1 %")
public class ReleaseSelectionComboBoxModel extends AbstractCustomPopupComboBoxModel {
	
	private final ModelFactory.DeleteAbility deletability;
	private final Collection<String> extraChoices;
	private final ModelFactory.ReleaseRestriction restriction;

	/**
	 * Shared immutable empty set used as the default for extraChoices.
	 */
	public static final Collection<String> NO_CHOICES = Collections.emptySet();

	public ReleaseSelectionComboBoxModel(
			ValueModel attributeValueModel,
			ModelFactory.DeleteAbility deletable,
			Collection<String> extraChoices,
			ModelFactory.ReleaseRestriction restriction) {
		super(attributeValueModel);
		this.deletability = deletable;
		this.extraChoices = extraChoices;
		this.restriction = restriction;
	}
	
	public ReleaseSelectionComboBoxModel(
			Collection<String> extraChoices,
			ModelFactory.ReleaseRestriction restriction) {
		// A new CreatorValueModel is used as the backing value model, and the model is always
		// deletable.
		this(new CreatorValueModel(), ModelFactory.DeleteAbility.Deleteable, extraChoices, restriction); 
	}
	
	public ReleaseSelectionComboBoxModel(
			ValueModel attributeValueModel,
			ModelFactory.DeleteAbility deletable,
			ModelFactory.ReleaseRestriction restriction) {
		this(attributeValueModel, deletable, NO_CHOICES, restriction);
	}

	public ReleaseSelectionComboBoxModel(ModelFactory.ReleaseRestriction restriction) {
		this(new CreatorValueModel(), ModelFactory.DeleteAbility.Deleteable, restriction); 
	}

	public final boolean canBeDeleted() {
		return deletability == ModelFactory.DeleteAbility.Deleteable;
	}

	public final Collection<String> getExtraChoices() {
		return extraChoices;
	}

	/**
	 * True only for AllowAnyRelease; any other restriction value disables inactive releases.
	 */
	public final boolean enableInactiveReleases() {
		return restriction == ModelFactory.ReleaseRestriction.AllowAnyRelease;		
	}

	@Override
	protected void selectCurrentValue() {
		Object value = getAttributeValueModel().getValue();
		// A null or empty value is shown as the "UnsetAttributeIndicator" label, so an unset
		// release still has a visible entry; for example, "" selects that label instead of an
		// empty item.
		if((value == null) || (value.toString().isEmpty()))
			value = GuiTools.getLabel("UnsetAttributeIndicator");
		this.setSelectedItem(value);
	}
}
