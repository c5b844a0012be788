/*
 * Keeps one process-wide worker that passes each batch of CcmObjectEvent to every registered
 * handler on the Swing event thread. The first call to create submits the worker to a named
 * thread-pool service, and later calls just return the same instance. Handlers are kept in a list
 * guarded by its own lock. Dispatch iterates over a snapshot of that list, so a handler may
 * register or unregister during delivery without disturbing the loop.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.EventWorker;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ProjectEventWorker.java,61:java:J#1 %")
public final class ProjectEventWorker extends EventWorker
{
	/**
	 * Created eagerly. It also serves as the lock for the started flag in create.
	 */
	private static ProjectEventWorker singleton = new ProjectEventWorker();
	private final Collection<ProjectEventHandler> eventHandlers = Factories.arrayList();
	/**
	 * Read and written only while holding the singleton's monitor.
	 */
	private static boolean threadStarted = false;

	private ProjectEventWorker()
	{
		// private constructor to prohibit creation of instances
	}
	
	public void addProjectEventHandler(ProjectEventHandler eventHandler)
	{
		synchronized(this.eventHandlers)
		{
			this.eventHandlers.add(eventHandler);
		}
	}

	public void removeProjectEventHandler(ProjectEventHandler eventHandler)
	{
		synchronized(this.eventHandlers)
		{
			this.eventHandlers.remove(eventHandler);
		}
	}

	private Collection<ProjectEventHandler> getEventHandlers()
	{
		synchronized(this.eventHandlers)
		{
			// Returns a copy, so iteration happens outside the lock and is unaffected by later
			// adds or removes.
			return Factories.arrayList(this.eventHandlers);
		}
	}

	@Override
	public void doEvents(final List<? extends CcmObjectEvent> events)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			// The batch is copied so the deferred call does not depend on the caller's list
			// staying unchanged. The call then re-enters through the EDT branch.
			final List<? extends CcmObjectEvent> copyOfEvents = Factories.arrayList(events);
			
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					doEvents(copyOfEvents);
				}				
			});	
			
			return;
		}
		
		GuiTools.assertEventDispatchThread();
		
		for (ProjectEventHandler eventHandler : getEventHandlers())
		{
			eventHandler.doEvents(events); 
		}
	}

	public interface ProjectEventHandler
	{
		public void doEvents(List<? extends CcmObjectEvent> events);
	}
	
	public static ProjectEventWorker create(ClientProject clientProject)
	{
		synchronized(singleton)
		{
			// Only the first caller submits the worker. For example, two calls start it once and
			// both receive the same instance.
			if (!threadStarted)
			{
				ThreadPool.service("ProjectViewModel worker").execute(singleton); 
				threadStarted = true;
			}
		}
		return singleton;
	}
}
