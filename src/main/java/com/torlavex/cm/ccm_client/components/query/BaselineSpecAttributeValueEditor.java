/*
 * Lets the user pick a baseline either by name, with an optional created-in DCM id, or by build,
 * and turns the choice into a query clause. The first combo picks the mode, and itemStateChanged
 * swaps a card panel between the name and build input panels to match. getValue writes the state
 * as "name/<text>[/<id>]" or "build/<text>", setValue reads that format back, and
 * getQueryFinduse-style callers can produce it with getQueryClauseValueForFinduse. getQueryString
 * builds its clause directly and ignores the base class templates. Every combo, field and editable
 * combo document reports to the shared base listener, which fires the value-change property later
 * on the event thread.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CardPanel;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefault;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Specialized value editor for the baselines attribute.
 * The name and build fields may contain match patterns.
 *
 * $full_filespec: BaselineSpecAttributeValueEditor.java,BJ#19:java:UJ#1 %
 */
@Version("%full_filespec: BaselineSpecAttributeValueEditor.java,BJ#19:java:UJ#1 %")
public class BaselineSpecAttributeValueEditor extends AttributeValueEditor implements ItemListener {

	private static final long serialVersionUID = 1L;

	private final static String BY_NAME_VALUE = "name";
	private final static String BY_BUILD_VALUE = "build";

	private final JComboBox findBaselineByCombo;
	private final TextFieldWithDefault baselineNameField;
	private JComboBox baselineCreatedInCombo;
	private final TextFieldWithDefault baselineBuildField;
	private final JPanel baselineNamePanel;
	private final JPanel baselineBuildPanel;
	private final com.torlavex.cm.ccm_client.components.CardPanel baselineSubQueryPanel;

	public BaselineSpecAttributeValueEditor(String attrName) {

		// No query template is passed because getQueryString is overridden and never reads the
		// templates.
		super(attrName, null);

		// With the operator button hidden, hasOperator is false, so there is no != mode and the
		// only choice is between '=' and 'match'.
		setOperatorVisibe(false);

		String byNameLabel = GuiTools.getLabel("QueryBaselinespecName");
		String byBuildLabel = GuiTools.getLabel("QueryBaselinespecBuild");

		// The base class redirects setLayout and add to its inner editor panel, so this layout and
		// the components below go into that panel, beside the hidden operator button.
		setLayout(new BorderLayout());
		// Index 0 means by name and index 1 means by build; getValue, getQueryString, setValue and
		// itemStateChanged all depend on this order.
		findBaselineByCombo = new QueryComboBox(new String[] { byNameLabel, byBuildLabel});
		add(findBaselineByCombo, BorderLayout.WEST);

		// The name panel contains a textfield and optionally a combo for selecting the
		// scope of the baseline
		baselineNamePanel = new JPanel(new BorderLayout());
		baselineNameField = new TextFieldWithDefault(byNameLabel);
		baselineNamePanel.add(baselineNameField, BorderLayout.CENTER);
		// The created-in combo is only built when DCM is initialized; otherwise the field stays
		// null, and every later use checks for null first.
		if (CcmClient.isDCMInitialized()) {
			final JPanel bcp = new JPanel(new BorderLayout());
			JLabel l = new JLabel(GuiTools.getFormattedLabel("QueryBaselinespecCreatedInLabel"));
			l.setBorder(new EmptyBorder(0, 2, 0, 2));
			bcp.add(l, BorderLayout.WEST);

			Collection<String> validDCMIds;
			try {
				// the DCM ids offered as choices for the created-in scope
				validDCMIds = CcmClient.getDBCache().getValidDCMIds();
			} catch (CcmException e) {
				// That shouldn't have happened
				validDCMIds = Collections.emptySet();
			}
			// If the id lookup failed, the combo is built from an empty collection, so it has no
			// choices.
			baselineCreatedInCombo = new QueryComboBox(JavaUtils.toArray(Object.class, validDCMIds));
			ComboBoxes.setComboMaxRowCount(baselineCreatedInCombo, "created_in");

			try {
				// Preselects the current DCM id; if the lookup throws, the combo keeps its default
				// selection.
				baselineCreatedInCombo.setSelectedItem(CcmClient.getDBCache().getDCMid());
			} catch (CcmException e) {}

			bcp.add(baselineCreatedInCombo, BorderLayout.EAST);
			baselineNamePanel.add(bcp, BorderLayout.EAST);
			baselineCreatedInCombo.addActionListener(getFireChangeOnActionListener());
			baselineCreatedInCombo.addItemListener(getFireChangeOnItemListener());
		}

		baselineBuildPanel = new JPanel(new BorderLayout());
		baselineBuildField = new TextFieldWithDefault(byBuildLabel);
		baselineBuildPanel.add(baselineBuildField, BorderLayout.CENTER);

		// This runs before any listener is attached, so it fires no card switch or change event;
		// the name card is shown explicitly a few lines below.
		findBaselineByCombo.setSelectedIndex(0);

		baselineSubQueryPanel = new com.torlavex.cm.ccm_client.components.CardPanel();
		add(baselineSubQueryPanel, BorderLayout.CENTER);
		baselineSubQueryPanel.addCard(baselineNamePanel, BY_NAME_VALUE);
		baselineSubQueryPanel.addCard(baselineBuildPanel, BY_BUILD_VALUE);
		baselineSubQueryPanel.showCard(BY_NAME_VALUE);

		findBaselineByCombo.addItemListener(this);
		findBaselineByCombo.addItemListener(getFireChangeOnItemListener());
		findBaselineByCombo.addActionListener(getFireChangeOnActionListener());

		setupListeners();

	}

    @Override
    public String getValue() {
        // Returns "" while the active field still shows its default text. Example: name "rel_1"
        // with created-in "S1" gives "name/rel_1/S1".
        if(findBaselineByCombo.getSelectedIndex() == 0) {
            if (!baselineNameField.isUsingDefault()) {
                String nameValue = BY_NAME_VALUE + "/" + baselineNameField.getText();
                if (null != baselineCreatedInCombo) {
                    nameValue += "/" + baselineCreatedInCombo.getSelectedItem();
                }
                return nameValue;
            }
        } else {
            if (!baselineBuildField.isUsingDefault()) {
                return BY_BUILD_VALUE + "/" + baselineBuildField.getText();
            }
        }
        return "";
    }

    /**
     * Returns the query for this attribute value editor.
     *
     * @return may return "", but never null
     * @throws MissingValueException
     */
    @Override
    public String getQueryString() throws MissingValueException {
        // The value is required whatever valueIsMandatory says: a field still on its default text
        // gets focus and is reported through MissingValueException carrying that default text.
        // Example: "rel*" with created-in "S1" gives "name match 'rel*' and subsystem='S1'", and
        // build "42" gives "build='42'".
        String retVal = "";

        if(findBaselineByCombo.getSelectedIndex() == 0) {
            if(baselineNameField.isUsingDefault()) {
                baselineNameField.requestFocus();
                throw new MissingValueException(baselineNameField.getDefaultValue());
            }
            String name = baselineNameField.getText();
            if(!hasWildCard(name)) {
                retVal = "name='" + name + "'";
            } else {
            	retVal = "name match '" + name + "'";
            }
            if (null != baselineCreatedInCombo) {
				retVal += " and subsystem='" + baselineCreatedInCombo.getSelectedItem() + "'";
			}

        } else {
            if(baselineBuildField.isUsingDefault()) {
                baselineBuildField.requestFocus();
                throw new MissingValueException(baselineBuildField.getDefaultValue());
            }
            String build = baselineBuildField.getText();
            if(!hasWildCard(build)) {
                retVal = "build='" + build + "'";
            } else {
            	retVal = "build match '" + build + "'";
            }
        }

        return retVal;
    }

    @Override
    public void setValue(String value) {
        // The parts are separated by '/', so values[1] holds the text only up to the next slash.
        // Input with fewer than two parts, or with an unknown first part, leaves the editor
        // unchanged.
        String[] values = value.split("/");

        if (values.length > 1 ) {
            if(values[0].equals(BY_NAME_VALUE)) {
                findBaselineByCombo.setSelectedIndex(0);
                baselineNameField.setText(values[1]);
                // Clears the default flag so the text that was just set counts as a real value in
                // getValue and getQueryString.
                baselineNameField.setDefault(false);
                if (null != baselineCreatedInCombo) {
                    if(values.length >= 3) {
                        baselineCreatedInCombo.setSelectedItem(values[2]);
                    } else {
                        // When no created-in part was given, the combo falls back to the current
                        // DCM id; a lookup failure leaves its selection as it was.
                        try {
                            baselineCreatedInCombo.setSelectedItem(CcmClient.getDBCache().getDCMid());
                        } catch (CcmException e) {}
                    }
                }
            } else if(values[0].equals(BY_BUILD_VALUE)) {
                findBaselineByCombo.setSelectedIndex(1);
                baselineBuildField.setText(values[1]);
                baselineBuildField.setDefault(false);
            }
        }

    }

    @Override
    public void setFocus() {
        findBaselineByCombo.requestFocus();
    }

    @Override
    public void setSelectedState() {
        // Each selection in the dialog resets the mode to by name, and the item listener then
        // shows the name card.
        findBaselineByCombo.setSelectedIndex(0);
    }

	/**
	 * Returns the value of a query clause for requesting for which baselines the configuration given by baseline is used.
	 *
	 * @param baseline
	 * @return
	 * @throws CcmException
	 */
	public static String getQueryClauseValueForFinduse(ClientBaseline baseline) throws CcmException {
		// Builds a string in the format that setValue parses. Example: a baseline named "B" with
		// instance "I" gives "name/B/I" when DCM is initialized, and "name/B" when it is not.
		String retVal = BY_NAME_VALUE + "/" + baseline.getName();
		if (CcmClient.getDBCache().isDCMInitialized()) {
			retVal = retVal + "/" + baseline.getInstance();
		}

		return retVal;
	}


    private void setupListeners() {

        // Document listeners on an editable combo's text editor report typing in that combo, which
        // item and action events do not cover. They are only added when the editor component is a
        // JTextComponent.
        if (findBaselineByCombo.getEditor().getEditorComponent() instanceof JTextComponent) {
            ((JTextComponent)findBaselineByCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(getFireChangeOnDocumentListener());
        }

        if (baselineCreatedInCombo != null && baselineCreatedInCombo.getEditor().getEditorComponent() instanceof JTextComponent) {
            ((JTextComponent)baselineCreatedInCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(getFireChangeOnDocumentListener());
        }

        // Both text fields are always wired, so typing in the hidden card's field also fires
        // change events.
        baselineNameField.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
        baselineBuildField.getDocument().addDocumentListener(getFireChangeOnDocumentListener());

    }

    @Override
    public void itemStateChanged(ItemEvent ev) {

        // Events from other sources are ignored. After a card switch, the editor panel is
        // revalidated and repainted so the new card is laid out and drawn.
        if ( ev.getSource() == findBaselineByCombo ) {
            if ( findBaselineByCombo.getSelectedIndex() == 0 ) {
				baselineSubQueryPanel.showCard(BY_NAME_VALUE);
				getEditor().revalidate();
				getEditor().repaint();
			} else {
				baselineSubQueryPanel.showCard(BY_BUILD_VALUE);
				getEditor().revalidate();
				getEditor().repaint();
			}

		}
    }
}
