/*
 * Collects project check-in options through chained setters, each returning this, and applies them
 * all in one call to the project's checkIn_internal when executed. The context and project come
 * from the constructor. Every other setting starts unset, so unset strings and the task go through
 * as null and unset flags as false; the exception is defaultStateMustBeStatic, which starts as
 * true. execute runs through BasicCmd's executeTemplate rather than calling executeImpl directly.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectCheckInCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.rmi.RemoteException;

@Version("%full_filespec: CheckInCmdImpl.java,BJ#27:java:J#1 %")
public class CheckInCmdImpl extends BasicCmd implements ProjectCheckInCmd {
	private static final long serialVersionUID = 1L;



	@com.torlavex.cm.annotations.SuppressWarnings
	private final InternalProject projectPrivate;

	private ClientSessionContext context;
	private String comment;
	private String state;
	private String sourceState;
	private String productState;
	@com.torlavex.cm.annotations.SuppressWarnings
	private Task task;
	private boolean source;
	private boolean products;
	private boolean projects;
	private boolean hierarchy;
	/**
	 * True only when the last setComment call used AttributeMode.Replace; the flag is passed on to
	 * checkIn_internal.
	 */
	private boolean replaceComment=false;
	private boolean defaultStateMustBeStatic=true;
	public CheckInCmdImpl(ClientSessionContext context,
						InternalProject p) {
		this.context = context;
		this.projectPrivate = p;
	}
	public boolean isHierarchy() {
		return hierarchy;
	}

	public ProjectCheckInCmd setHierarchy(boolean hierarchy) {
		this.hierarchy = hierarchy;
		return this;
	}

	public boolean isProducts() {
		return products;
	}

	public ProjectCheckInCmd setProducts(boolean products) {
		this.products = products;
		return this;
	}

	public boolean isProjects() {
		return projects;
	}

	public ProjectCheckInCmd setProjects(boolean projects) {
		this.projects = projects;
		return this;
	}

	public boolean isSource() {
		return source;
	}

	public ProjectCheckInCmd setSource(boolean source) {
		this.source = source;
		return this;
	}
	public String getComment(){return comment;}

	public ProjectCheckInCmd setState(String state) {
		this.state=state;
		return this;
	}

	public String getState() {
		return this.state;
	}
	/**
	 * Defaults to AttributeMode.Append, so this call also clears replaceComment.
	 */
	public ProjectCheckInCmd setComment(String comment) {
		return setComment(comment,AttributeMode.Append);
	}

	public ProjectCheckInCmd setComment(String comment, AttributeMode mode) {
		this.comment=comment;
		// Only Replace sets the flag; Append, any other mode or null clears it.
		replaceComment=mode==AttributeMode.Replace;
		return this;
	}

	public Task getTask() {
		return this.task;
	}

	public ProjectCheckInCmd setTask(Task t) {
		this.task=t;
		return this;
	}

	public String getSourceState() {
		return this.sourceState;
	}

	public ProjectCheckInCmd setSourceState(String state) {
		this.sourceState=state;
		return this;
	}

	public String getProductState() {
		return this.productState;
	}

	public ProjectCheckInCmd setProductState(String state) {
		this.productState=state;
		return this;
	}
	/**
	 * Replaces the initial true that is passed to checkIn_internal as its last argument.
	 */
	public ProjectCheckInCmd setDefaultStateStatic(boolean mustBeStatic){
		this.defaultStateMustBeStatic = mustBeStatic;
		return this;
	}
	@Override
	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
		// The project is both the receiver and the first project argument. The remaining values
		// are passed exactly as last set, and ones never set go through as null or false.
		projectPrivate.checkIn_internal(context,
						projectPrivate,
						task,
						comment,
						replaceComment,
						state,
						source,
						products,
						projects,
						hierarchy,
						sourceState,
						productState,
						defaultStateMustBeStatic);
		// The command produces no result value.
		return null;
	}


	public void execute() throws BusinessLogicException,
			ServerCommunicationException {
		executeTemplate();
	}



}
