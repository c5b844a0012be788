/*
 * Query editor for a release attribute: it holds one text field and turns its text into a query on
 * component_release, restricted by component_name as well when the text contains the release
 * delimiter. Typing and Enter in the field notify listeners through the change hooks inherited
 * from AttributeValueEditor, and the field's default placeholder text counts as an empty value.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefaultSize;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;

@Version("%full_filespec: ReleaseWithNameAttributeValueEditor.java,13:java:J#1 %")
public class ReleaseWithNameAttributeValueEditor extends AttributeValueEditor
{
	private static final long serialVersionUID = 1L;
	private final TextFieldWithDefaultSize valueSelector;
	private static final int COMPONENT_RELEASE_MAX_LENGTH = 20;

	public ReleaseWithNameAttributeValueEditor(String attributeName, String[] availableOperators) {
	  super(attributeName, availableOperators);
	  // The field shows a default text until a real value is entered; both Enter and each document
	  // edit fire a change notification.
	  valueSelector = new TextFieldWithDefaultSize(GuiTools.getLabel("ClientReleaseCompitle"), COMPONENT_RELEASE_MAX_LENGTH);
	  setLayout(new BorderLayout());
	  add(valueSelector, BorderLayout.CENTER);
    valueSelector.addActionListener(getFireChangeOnActionListener());
    valueSelector.getDocument().addDocumentListener(getFireChangeOnDocumentListener());
	}

	/**
	 * Only the '=' operator is offered.
	 */
	public ReleaseWithNameAttributeValueEditor(String attributeName) {
	  this(attributeName, new String[] {"="});
	}

	/**
	 * Passing false for boolSearch leaves the text field disabled.
	 */
	public ReleaseWithNameAttributeValueEditor(String attributeName, boolean boolSearch) {
	  this(attributeName, new String[] {"="});
    setEnabled(boolSearch);
  }

	/**
	 * Splits the value at the first occurrence of the delimiter: the text before it is the
	 * component name, the text from one character past it is the release. If the delimiter were
	 * '-', 'core-2.*' gives (component_release match '2.*') and (component_name='core'), ignoring
	 * the operator, while 'core-2.0' with '=' gives (component_release='2.0') and
	 * (component_name='core'). A value without the delimiter queries only component_release.
	 */
	public String getQueryString() {
    String delimiter = CcmClient.getReleaseDelimiter();
	  String val = getValue();
	  int pos = val.indexOf(delimiter);
	  String op = getOperator();
	  String query;
	  if (pos >= 0) {
      String component = val.substring(0, pos);
      String rel = val.substring(pos+1, val.length());
      if (rel.endsWith("*")) {
          query = "(component_release match '" + rel + "') and " +
              "(" + "component_name" + "=" + "'" + component + "')";
      } else {
      query = "(component_release" + op + "'" + rel + "') and " +
              "(" + "component_name" + "=" + "'" + component + "')";
      }
    } else {
      query = "(component_release" + op + "'" + val + "')";
    }
    return query;
  }

	public String getValue() {
    // While the placeholder is showing, the value is reported as an empty string, so its text
    // never reaches the query.
    if (valueSelector.isUsingDefault()) {
      return "";
    }
		return valueSelector.getText();
	}

	/**
	 * The default flag is cleared only when the text differs from the default text, so setting the
	 * placeholder string itself keeps the field in its default state.
	 */
	public void setValue(String value) {
	  valueSelector.setText(value);
    if (!valueSelector.getDefaultValue().equals(value)) {
      valueSelector.setDefault(false);
	  }
	}

	public void setFocus() {
	}

 	public void setEnabled(boolean enable) {
    valueSelector.setEnabled(enable);
  }
}
