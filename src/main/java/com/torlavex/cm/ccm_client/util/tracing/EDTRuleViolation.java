package com.torlavex.cm.ccm_client.util.tracing;

import java.awt.Component;

/**
 * Exception representing a violation of the EDT rule by a component.
 */
class EDTRuleViolation
	extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	private final Component component;

	/**
	 * The stack trace captured here is the call site that checkEDTRule later trims.
	 */
	public EDTRuleViolation(Component component)
	{
		this.component = component;
	}

	public Component getComponent()
	{
		return component;
	}

}
