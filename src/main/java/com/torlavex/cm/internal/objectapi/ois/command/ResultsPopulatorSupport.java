/*
 * Supplies, for one category of specification, the map key to read, the error definition to attach
 * and the factory that turns one specification string and its exception into an inner result list.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.List;

// A hook interface used in ResultsPopulatorImpl.populateGenericSpecificationsResults method
interface ResultsPopulatorSupport {
	String getKey();
	CcmErrorDef getCcmErrorDef();
	List<? extends IdentifiedControlledObject<? extends ControlledObject>> getIdentifiedObjectsAsList(ObjectIdentificationException objectIdentificationException, String currentSpecificationString);
}
