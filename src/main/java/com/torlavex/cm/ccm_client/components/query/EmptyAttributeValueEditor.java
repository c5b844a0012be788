package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;

/**
 * An empty attribute value editor
 */
@Version("%full_filespec: EmptyAttributeValueEditor.java,7:java:J#1 %")
public class EmptyAttributeValueEditor extends AttributeValueEditor {

    /**
     * Starts empty, so getValue returns "" until setValue is called.
     */
    private String value= new String("");

    
    public EmptyAttributeValueEditor(String key, String[] operators, boolean fixedOperator) {
        super(key, operators, fixedOperator);
        // Hidden because this editor takes no input and only carries a value, as for the "%all"
        // entry.
        setVisible(false);
    }

    /**
     * Create an empty AttributeValueEditor with a non-fixed operator
     */
    public EmptyAttributeValueEditor(String key, String[] operators) {
    	this(key, operators, false);
    }

    /**
     * Create an empty AttributeValueEditor using the default query template
     */
    public EmptyAttributeValueEditor(String key) {
    	this(key, DEFAULT_QUERY_TEMPLATE);
    }

	/* (non-Javadoc)
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue
	 * ()
	 */
	@Override
    public String getValue() {
		return value;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setFocus()
	 */
	@Override
    public void setFocus() {
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#setValue(java.lang.String)
	 */
	@Override
    public void setValue(String value) {
		this.value= value;
	}
}
