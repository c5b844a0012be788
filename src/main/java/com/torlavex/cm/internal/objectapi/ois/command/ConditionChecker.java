/*
 * A package-private contract that answers true or false for a condition string.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

interface ConditionChecker 
{
	public boolean checkCondition(String condition);
}
