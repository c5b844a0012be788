package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.command.BaselineCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This is the base for baseline commands. Values from the fluent setters are gathered in one
 * SerializableParameters object so they can travel together. Attribute setting and well known
 * attribute lookup go to a separate CmObjectCmdImpl delegate.
 */
@Version("%full_filespec: BaselineCmdImpl.java,3:java:BJ#1 %")
public abstract class BaselineCmdImpl extends StoppableProgressingMessagingCmd
		implements BaselineCmd {

	/** accent name. */
	protected static final String ACCENT_MODULE = "api_baseline";

	/** UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Serializable parameters for this command.
	 */
	protected static class SerializableParameters implements Serializable {

		/** UID. */
		private static final long serialVersionUID = 1L;

		/** build. */
		private String build;
		/** name. */
		private String name;
		/** attributes. */
		private Collection<String> returnAttributes = Collections.emptyList();
		/** version template. */
		private String versionTemplate;

		/**
		 * @return the build
		 */
		public String getBuild() {
			return build;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the attributes
		 */
		public Collection<String> getReturnAttributeNames() {
			// The default is an empty list, so this returns null only after setReturnAttributes
			// was given null.
			return returnAttributes;
		}

		/**
		 * @return the versionTemplate
		 */
		public String getVersionTemplate() {
			return versionTemplate;
		}

	}

	/** parameters. */
	private SerializableParameters parameters = new SerializableParameters();

	/** delegate behavior. */
	private CmObjectCmdImpl cmdImpl;

	/**
	 * Construct me.
	 * @param remote execution context
	 */
	public BaselineCmdImpl(final RemoteSessionLocator remote) {
		super(remote);
		// One delegate is created per command and never replaced, so attributes set through it
		// stay available to the lookups below.
		this.cmdImpl = new CreateCmObjectCmdImpl();
	}

	/**
	 * @return serializable parameters, never null
	 */
	public SerializableParameters getSerializableParameters() {
		// This returns the live parameters object, not a copy, so setter calls made later still
		// show through it.
		return parameters;
	}

	/**
	 * Set a required build.
	 * @param build to set
	 * @return this instance
	 */
	@Override
	public BaselineCmd setBuild(String build) {
		// None of the setters validate their input; a null is stored as given and returned by the
		// matching getter.
		this.parameters.build = build;
		return this;
	}

	/**
	 * Set a required name.
	 * @param name to set
	 * @return this instance
	 */
	@Override
	public BaselineCmd setName(final String name) {
		this.parameters.name = name;
		return this;
	}

	/**
	 * Set an attributeNames the command is allowed to return.
	 * The default is none at all.
	 * @param attributes to return
	 * @return this instance
	 */
	@Override
	public BaselineCmd setReturnAttributes(final Collection<String> attributes) {
		// The collection is kept as given, not copied, so later changes by the caller show up in
		// the parameters.
		this.parameters.returnAttributes = attributes;
		return this;
	}

	/**
	 * Set a required versionTemplate.
	 * @param versionTemplate template to set
	 * @return this instance
	 */
	@Override
	public BaselineCmd setVersionTemplate(String versionTemplate) {
		this.parameters.versionTemplate = versionTemplate;
		return this;
	}

	/**
	 * These return whatever the delegate returns, not this command, so a chain continued after
	 * them does not go back to the BaselineCmd setters.
	 */
	@Override
	public CmObjectCmd setAttribute(
			final Attribute attribute) {
		return cmdImpl.setAttribute(attribute);
	}

	@Override
	public CmObjectCmd setAttributeString(final String name, final String value) {
		return cmdImpl.setAttributeString(name, value);
	}

	@Override
	public CmObjectCmd setAttributes(
			final Collection<? extends Attribute> attrs) {
		return cmdImpl.setAttributes(attrs);
	}

	////////////////////////////////////////////////////////////////
	//
	// delegated attribute access
	//
	////////////////////////////////////////////////////////////////

	/**
	 * @param attributeName name to get
	 * @return value of the well known attribute, or null
	 */
	public String getWellKnownAttributeValueString(
			final String attributeName) {
		return cmdImpl.getWellKnownAttributeValueString(attributeName);
	}

	/**
	 * @return the attributes that are not well known
	 */
	public List<Attribute> getMiscAttributes() {
		return cmdImpl.getMiscAttributes();
	}

	/**
	 * @param knownAttributeNames names to know
	 */
	public void addKnownAttributeNames(
			final Collection<String> knownAttributeNames) {
		cmdImpl.addKnownAttributeNames(knownAttributeNames);
	}

	////////////////////////////////////////////////////////////////
	//
	// stuff to handle cmobjectcmd
	//
	////////////////////////////////////////////////////////////////

	/**
	 * create cmobject.
	 *
	 */
	private static class CreateCmObjectCmdImpl
		extends CmObjectCmdImpl {

		/** UID. */
		private static final long serialVersionUID = 1L;

		@Override
		protected Object executeImpl() throws BusinessLogicException,
				ServerCommunicationException, RemoteException {
			throw new UnsupportedOperationException(
					"createCmObjectCmdImpl.executeImpl not yet implemented");
		}

		@Override
		public ControlledObject execute() throws BusinessLogicException,
				ServerCommunicationException {
			throw new UnsupportedOperationException(
					"createCmObjectCmdImpl.executeImpl not yet implemented");
		}

	}

}
