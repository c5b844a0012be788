/*
 * Lets the user pick a component name for a release query, loading the choices in the background
 * while a "loading" label is shown. The value is kept plain but reported by getValue with the
 * release delimiter and "*" appended, and setValue strips that suffix again, so the two
 * round-trip. getQueryString reads the plain value, rejects the loading label or null as missing,
 * and maps the unset indicator to a fixed query.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Specialization of SelectorAttributeEditor for component values; the value is extended
 * with the release delimiter and a wildcard.
 */
@Version("%full_filespec: ComponentAttributeValueEditor.java,21:java:J#1 %")
public class ComponentAttributeValueEditor extends SelectorAttributeEditor {
    private static final long serialVersionUID = 1L;
    private static final String NO_COMPONENT_QUERY = "not release match '*/*'";

    /**
     * Constructor.
     * @param attributeName     Attribute name.
     * @param queryTemplates    Query operators.
     * @param valueIsMandatory  <code>true </code> if value is mandatory.
     */
    public ComponentAttributeValueEditor(final String attributeName, final String[] queryTemplates,
            final boolean valueIsMandatory) {
        // The loading label passed here is the same one getChoices returns as its placeholder and
        // that updateInterface and getQueryString compare against.
        super(attributeName, queryTemplates, valueIsMandatory,
                GuiTools.getLabel("LoadingComponents"));
    }

    /**
     * Constructor with default query templates.
     * @param attributeName     Attribute name.
     * @param valueIsMandatory  <code>true </code> if value is mandatory.
     */
    public ComponentAttributeValueEditor(final String attributeName, final boolean valueIsMandatory) {
        // Default templates are a positive and a negated release match, each with the value at
        // placeholder {1}.
        this(attributeName, new String[] {"release match {1}",
                "not release match {1}" }, valueIsMandatory);
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * com.torlavex.cm.ccm_client.components.
    * query.SelectorAttributeEditor#getChoices()
    */
    @Override
    protected List<String> getChoices() {
        // Each call starts a new lookup and returns the placeholder list at once; the real choices
        // replace it later through setChoices.
        new CcmSwingWorker<Collection<String>>(BusyIndicatorFactory.get()) {

            @Override
            public Collection<String> doInBackground() {
                try {
                    return CcmClient.getDBCache().getAllComponents();
                } catch (CcmException ex) {
                    // On a lookup failure an empty list is returned, so the final choices hold
                    // only the unset indicator.
                    return Factories.arrayList();
                }
            }

            @Override
            public void updateInterface(final Collection<String> result) {
                final Collection<String> src = Factories.arrayList();
                // The unset indicator is always the first choice, ahead of the loaded components.
                src.add(GuiTools.getLabel("UnsetAttributeIndicator"));
                src.addAll(result);
                ComponentAttributeValueEditor.this.setChoices(src);

                // The overridden getValue() appends a suffix, so compare the plain value
                final String plainValue = ComponentAttributeValueEditor.super.getValue();
                // Only clears the value if the loading placeholder is still selected, so a choice
                // the user made meanwhile is kept.
                if (plainValue != null
                        && plainValue.equals(GuiTools.getLabel("LoadingComponents"))) {
                    ComponentAttributeValueEditor.this.setValue("");
                }
            }

        }.execute();

        return Collections.singletonList(GuiTools.getLabel("LoadingComponents"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.
     * query.SelectorAttributeEditor#getDbAttrCacheProperty()
     */
    @Override
    protected String getDbAttrCacheProperty() {
        return "allComponents";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.
     * query.SelectorAttributeEditor#getValue()
     */
    @Override
    public String getValue() {
        // For a plain value "comp" and delimiter D this returns "comp" + D + "*".
        return super.getValue() + CcmClient.getReleaseDelimiter() + "*";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor
     * #setValue(java.lang.String)
     */
    @Override
    public void setValue(final String value) {
        final String string;
        // Only a value containing D + "*" is cut, at the first D; for "comp" + D + "*" the stored
        // value is "comp", and values without the suffix pass through unchanged.
        if (value.contains(CcmClient.getReleaseDelimiter() + "*")) {
            string = value.substring(0, value.indexOf(CcmClient.getReleaseDelimiter()));
        } else {
            string = value;
        }
        super.setValue(string);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.ccm_client.components.query.SelectorAttributeEditor#getQueryString
     * ()
     */
    @Override
    public String getQueryString() throws MissingValueException {
        // Reads the plain value, because the overridden getValue never returns the bare loading
        // label or unset indicator.
        final String valStr = super.getValue();

        // While the choices are still loading the placeholder counts as no value, so focus moves
        // here and the query is refused.
        if ((valStr == null) || valStr.equals(GuiTools.getLabel("LoadingComponents"))) {
            setFocus();
            throw new MissingValueException();
        }

        if (valStr.equals(GuiTools.getLabel("UnsetAttributeIndicator"))) {
            return NO_COMPONENT_QUERY;
        }

        return super.getQueryString();
    }

}
