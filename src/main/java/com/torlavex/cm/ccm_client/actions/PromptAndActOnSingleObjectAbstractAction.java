package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;
import java.util.Collection;

/**
 * This is the abstract base class used by the Action's which do "something" to objects
 * based on selecting one (wildcarded) object and then choosing the actual object from a dialog.
 */
@Version("%full_filespec: PromptAndActOnSingleObjectAbstractAction.java,J#12:java:UJ#1 %")
public abstract class PromptAndActOnSingleObjectAbstractAction
	extends
		CcmActionNoSelectionListeners
{

	protected abstract String getTitle();
	
	protected abstract String getInstructions();

	protected abstract String getPromptLabel();
	
	/**
	 * Returns the candidates for a spec that may contain wildcards; the caller picks one of them.
	 */
	protected abstract Collection<ClientObject> getObjectsMatchingSpec(String objectSpec) throws CcmException;

	protected abstract String getResultMessageTemplate();

	protected abstract void actOnSingleObject(Object object) throws CcmException;

	/**
	 * Returns the object picked from objects, which is what actOnSingleObject receives.
	 */
	protected abstract Object showSelectDialog(Component parent, Collection<? extends ClientObject> objects);

}
