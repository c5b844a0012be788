package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * A label followed by a line to the right edge, heading a group of fields: a
 * {@link LabeledHorizontalRule}.
 */
@Version("%full_filespec: LableLineBorder.java,1:java:J#1 %")
public class LableLineBorder extends LabeledHorizontalRule {

    private static final long serialVersionUID = 1L;

    /**
     * @param text the label's text
     */
    public LableLineBorder(String text) {
        super(text);
    }
}
