package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.CcmAction;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A label shown as a link: a click on it performs its link action.
 */
@Version("%full_filespec: LinkLabel.java,1:java:J#1 %")
public class LinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private CcmAction linkAction;

	public LinkLabel(String text) {
		super(text);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Without an action, or with the action disabled, a click does nothing.
				if (linkAction != null && linkAction.isEnabled()) {
					linkAction.actionPerformed(new ActionEvent(LinkLabel.this, ActionEvent.ACTION_PERFORMED,
						linkAction.getOptionName()));
				}
			}
		});
	}

	/**
	 * @param linkAction the action a click performs
	 */
	public void setLinkAction(CcmAction linkAction) {
		this.linkAction = linkAction;
	}
}
