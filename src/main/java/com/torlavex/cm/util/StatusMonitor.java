/*
 * Samples registered resources on a background timer and appends one tab-separated line of their
 * usage per run to an output file. The constructor writes a start line, schedules a MonitorTask
 * and, depending on the activity names, registers the built-in heap and thread sources.
 * addResource wraps further sources in a RegisteredResource and switches monitoring on when the
 * group or resource name is among the activities. Each run copies the resource list under its
 * lock, prints a header of resource names when the monitored set has changed, then writes a
 * timestamp and the values. Toggling a resource or rotating the file sets the shared
 * monitoredListChanged flag, and the task clears it after it reprints the header.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <code>StatusMonitor</code> allows to register code providing monitorable parameters.
 * Clients can register any kind of monitorable sources of data 
 * in this performance monitoring class and specify a performance monitoring period.
 */
@Version("%full_filespec: StatusMonitor.java,6:java:J#1 %")
public class StatusMonitor 
{		
	/**
	 * Group name of the built-in heap source; if the activities contain it, the constructor
	 * registers a HeapMonitor.
	 */
	public static final String HEAP_MONITOR = "heap";
	
	/**
	 * Group name of the built-in thread source; if the activities contain it, the constructor
	 * registers a ThreadMonitor.
	 */
	public static final String THREAD_MONITOR = "thread";
	
	private static final Logger logger = Logger.getLogger(StatusMonitor.class.getName());
	
	/**
	 * Implementations of MonitorableResource provide a means for the StatusMonitor utility class
	 * to retrieve status information at monitoring time.
	 * 
	 */
	public interface MonitorableResource
	{		
		/**
		 * addResource matches this, and also getResourceName, against the monitored activities to
		 * decide whether monitoring starts on.
		 */
		String getResourceGroupName();
		
		/**
		 * Also used as the column title that printResourceNames writes into the header line.
		 */
		String getResourceName();
		
        /**
         * Returns a display name based on the default resource name that can be used for UI or logging.
         * 
         * @return The name to display.
         */
        String getResourceDisplayName();
        
        /**
         * Sets whether the method {@link #getUsage} should return usage
         * 
         * @param monitorOn
         */
        void setMonitor(boolean monitorOn);
		
        /**
         * Checks the current resource usage
         * @return the current resource usage
         */
		float getUsage(); 
	}
	
	/**
	 * Reports heap in use in megabytes; setMonitor does nothing because the value is computed
	 * fresh on each call.
	 */
	private static class HeapMonitor implements MonitorableResource
	{

		public synchronized void setMonitor(boolean monitor) {
		}

		public float getUsage() 
		{
			// Used heap is allocated minus free, divided by 1024*1024 as a float, so 50331648
			// bytes in use gives 48.0.
			return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024.0f * 1024.0f);
		}

		public String getResourceGroupName() 
		{
			return HEAP_MONITOR;
		}

		public String getResourceName() 
		{
			return "Memory Usage (in MB)";
		}

        public String getResourceDisplayName() 
        {
            try 
            {
                // If the locale properties cannot be loaded, the fixed resource name is returned
                // instead.
                return CcmProperties.getCcmLocaleProperties().getProperty("memory.usage");
            } 
            catch (IOException e) 
            {
                return getResourceName();
            }
        }
	}
	
	
	/**
	 * Reports the active thread count of the root thread group, found from the calling thread's
	 * group.
	 */
	private static class ThreadMonitor implements MonitorableResource
	{
		/**
         * Output information about a specific thread group and all of its subgroups
         * @param n the number of levels of subgroups to offset for nicer output
         * @param g the thread group
         */
        private static void subGroupInfo(int n, ThreadGroup g)
        {
           // Get threads in `g'
           int numThreads = g.activeCount();
           // activeCount is only an estimate, so 100 spare slots absorb threads started before
           // enumerate runs; enumerate returns how many were actually copied, and false limits it
           // to this group's direct threads.
           Thread[] threads = new Thread[numThreads + 100];
           numThreads = g.enumerate(threads, false);

           StringBuffer offset = new StringBuffer();
           // Two spaces per nesting level, so a group at depth 2 is indented by four spaces.
           for(int i = 0; i < n; i++) offset.append("  ");

           logger.log(Level.FINE, offset 
        		   + "'" + g.getName() 
        		   + "' thread Group " 
        		   + " contains: " + numThreads + " threads\n"
                );

           // Get thread subgroups of `g'
           int numGroups = g.activeGroupCount();
           // Same spare padding as for threads; false returns only direct child groups, and the
           // recursion below visits deeper levels.
           ThreadGroup[] groups = new ThreadGroup[numGroups + 100];
           numGroups = g.enumerate(groups, false);

           // Recursively visit each subgroup
           for (int i = 0; i < numGroups; i++)
           {
              subGroupInfo(n + 1, groups[i]);
        
           }
        
        }		
		
		public float getUsage() 
		{
			// Climbs parent links to the root group so the count covers every thread beneath it,
			// not just the caller's own group.
			ThreadGroup tg = Thread.currentThread().getThreadGroup();
            while (tg.getParent() != null)
            {
            	tg = tg.getParent(); 
            }

            // The group tree is only walked when FINE logging is enabled, because its output goes
            // only to that level.
            if (logger.isLoggable(Level.FINE))
            {
            	subGroupInfo(0, tg);
            }
            return tg.activeCount();
		}

		public String getResourceGroupName() 
		{
			return THREAD_MONITOR;
		}

		public String getResourceName() 
		{
			return "Active Threads";
		}

        public String getResourceDisplayName() 
        {
            try 
            {
                return CcmProperties.getCcmLocaleProperties().getProperty("active.threads");
            } 
            catch (IOException e) 
            {
                return getResourceName();
            }
        }

		public synchronized void setMonitor(boolean monitor) {
		}
	}	
	
	/**
	 * Periodically writes the usage of all monitored resources to the output file.
	 */
    private final class MonitorTask extends TimerTask
    {
    	/**
    	 * Copies the list under the lock so that resources added during sampling don't disturb the
    	 * iteration and getUsage calls run without holding the lock.
    	 */
    	public void run() 
    	{
    		List<RegisteredResource> l = Factories.arrayList();
    		synchronized (resources) {
    			for (int i = 0; i < resources.size(); ++i)
    				l.add(resources.get(i));
    		}
            try 
            {
            	PrintStream out = getOutputStream();
            	try 
            	{
            		// A header is written before the next data line after any toggle or file
            		// rotation, so the columns of later lines match the names.
            		if (monitoredListChanged) {
            			printResourceNames();
            			monitoredListChanged = false;
            		}
            		boolean needCR = false;
                    Iterator<RegisteredResource> it = l.iterator();
                    while (it.hasNext()) {
                        RegisteredResource mr = it.next();
                        if (mr.isMonitorOn()) {
                            // The timestamp goes out just before the first monitored value, so a
                            // run with no monitored resource writes nothing.
                            if (!needCR) {
                                out.print((new java.util.Date()) + "\t");
                                needCR = true;
                            }
                            out.print(mr.getUsage());
                            if (it.hasNext())
                                out.print("\t");
                        }
                    }
                    if (needCR)
                        out.println();
                } 
                finally 
                {
                	 // The file is opened and closed on every run, so each run goes through
                	 // getOutputStream and can rotate the file.
                	 out.close();
                }
            } 
            catch (FileNotFoundException fnfe) 
            {            	
                // Failures are logged, not thrown, because an exception escaping run would end the
                // Timer thread and stop all later runs.
                logger.log(Level.WARNING, "Can not write to the performance monitor file: " + output.getAbsolutePath(), fnfe);
            }
            catch (Exception e)
            {
                logger.log(Level.WARNING, "Unexpected exception in status monitor", e);
            }
    	}
    }	
	
    /**
     * Wraps a registered resource and keeps track of whether it is monitored.
     */
    public class RegisteredResource implements MonitorableResource 
    {
        private final MonitorableResource resource;
        /**
         * Starts off; addResource sets the real state right after wrapping.
         */
        private boolean monitorOn = false;
        
        /**
         * Only addResource creates wrappers, so every RegisteredResource is in the resources list.
         */
        private RegisteredResource(MonitorableResource resource) 
        {
            this.resource = resource;
        }

        public String getResourceDisplayName() 
        { 
        	return resource.getResourceDisplayName(); 
        }

        public String getResourceGroupName() 
        { 
        	return resource.getResourceGroupName(); 
        }

        public String getResourceName() 
        { 
        	return resource.getResourceName(); 
        }

        public float getUsage() 
        { 
        	return resource.getUsage(); 
        }

        public boolean isMonitorOn() 
        { 
        	return monitorOn;
        }

        /**
         * Acts only on a real change: it forwards the flag to the wrapped source and marks the
         * header for reprinting, while repeating the current value does nothing.
         */
        public void setMonitor(boolean on) 
        {
            if (monitorOn != on) 
            {
                resource.setMonitor(on);
                monitoredListChanged = true;
                monitorOn = on;
            }
        }

    }
	

	/**
	 * Size in bytes above which getOutputStream rotates the file before appending.
	 */
	private long maxLogFileSize = 10000000L;  //10MB
	/**
	 * Age in milliseconds after which rotated copies are deleted: 180*24*60*60*1000 = 15552000000.
	 */
	private long backupLogFileCutOffPeriod = 180L * 24L * 60L * 60L * 1000L;  //180 days
	/**
	 * Cleared after the first rotation failure, so that warning is logged once per monitor instead
	 * of on every run.
	 */
	private boolean stausFileRotateWarning = true;
	private boolean monitoredListChanged = false;

    /**
     * Process-wide instance; set only by createSystemStatusMonitor.
     */
    private static StatusMonitor systemStatusMonitor = null;

	/**
	 * Compared against both the group name and the resource name of each added resource.
	 */
	private final Set<String> monitoredActivities;

	private final List<RegisteredResource> resources = Factories.arrayList(); 

	/**
	 * Daemon timer, so its thread does not keep the JVM alive.
	 */
	private final Timer monitorTimer = new Timer("performance monitor timer", true);

	private final File output;

    /**
     * Creates a new instance of StatusMonitor.
     * 
     * @param monitoringPeriod the period between two monitoring runs
     * @param output the file the status is written to
     * @param activities the resource groups or names to monitor
     */
	public StatusMonitor(long monitoringPeriod, 
            File output,
            Collection<String> activities) throws FileNotFoundException 
    {
		// Must be assigned before getOutputStream, which reads it.
		this.output = output;									
		
		// Opening the file here makes an unwritable file fail the constructor with
		// FileNotFoundException before any task is scheduled.
		PrintStream out = getOutputStream();		
		
		monitoredActivities = new HashSet<String>(activities);
		
		try
		{
			out.println("Status monitor started.");
		}		
		finally
		{
			out.close();
		}
		
		synchronized(this.monitorTimer)
		{
		    // The first run comes one period after construction, then one run every
		    // monitoringPeriod milliseconds.
		    this.monitorTimer.schedule(new MonitorTask(), monitoringPeriod, monitoringPeriod);	
		}		
		
		// A built-in source added here flips from off to on in addResource, which sets
		// monitoredListChanged so the first run prints a header.
		if (activities.contains(HEAP_MONITOR))
		{		
			addResource(new HeapMonitor());
		}
		
		if (activities.contains(THREAD_MONITOR))
		{		
			addResource(new ThreadMonitor());
		}
	}	    

    /**
     * Allows one system instance: a second call throws InstantiationException, and the
     * synchronized modifier stops two concurrent calls from both creating one.
     */
    public static synchronized StatusMonitor createSystemStatusMonitor(long monitoringPeriod, 
    		File output,
            Collection<String> activities) throws FileNotFoundException, InstantiationException 
    {
    	if (systemStatusMonitor!=null)
    	{
    		throw new InstantiationException("System status monitor already created.");
    	}
    	
    	systemStatusMonitor = new StatusMonitor(monitoringPeriod, output, activities);
    	return systemStatusMonitor;
    }
    
    /**
     * Returns null until createSystemStatusMonitor has succeeded.
     */
    public static synchronized StatusMonitor getSystemStatusMonitor()
    {
    	return systemStatusMonitor;
    }
    
    /**
     * Opens the output file for appending, rotating it first when it is too large.
     */
    private PrintStream getOutputStream() throws FileNotFoundException {        
        if (output.exists() && output.length() > maxLogFileSize)
        {
            // For example, "status.log" is renamed to "status.<stamp>.log", and a name without a
            // dot just gets ".<stamp>" appended.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm"); 
            Date now = new Date();
            String name = output.getName();
            String baseName, newName;
            int index = name.lastIndexOf(".");
            // The extension keeps its leading dot and is empty when the name has no dot.
            String extension = index != -1 ? name.substring(index) : "";
            if (index != -1) 
            {
                baseName = name.substring(0, index);
                newName = baseName + "." + sdf.format(now) + name.substring(index);
            } 
            else
            {
                baseName = name;
                newName = baseName + "." + sdf.format(now);
            }
            if (output.renameTo(new File(output.getAbsoluteFile().getParentFile(), newName))) 
            {
                // delete old
                File[] files = output.getAbsoluteFile().getParentFile().listFiles();
                for (int i = 0; i < files.length; ++i) 
                {
                    // Deletes every earlier rotation of this file in the directory, named like
                    // newName, whose last modification is older than the cut-off.
                    String fileName = files[i].getName();
                    // The length check works because the stamp always has 16 characters.
                    if (fileName.startsWith(baseName + ".")
                            && fileName.endsWith(extension)
                            && fileName.length() == newName.length()
                            && fileName.substring(baseName.length() + 1, fileName.length() - extension.length())
                                    .matches("\\d{4}\\.\\d{2}\\.\\d{2}\\.\\d{2}\\.\\d{2}")
                            && now.getTime() - files[i].lastModified() > backupLogFileCutOffPeriod) 
                    {
                        if (!files[i].delete())
                        {
                             logger.warning("Can not delete old status log file " + files[i] + ".");
                        }
                    }
                }
                // After a rotation the file starts empty, so the next run writes a header into it.
                monitoredListChanged = true;
            } 
            else
            {
                if (stausFileRotateWarning)
                {
                    logger.warning("Can not rotate status log file.");
                    stausFileRotateWarning = false;
                }
            }
        }

        // Opens in append mode, creating the file if it is missing; the caller must close the
        // stream.
        return new PrintStream(new FileOutputStream(output, true));
    }	

    /**
     * Holds the resources lock while writing, so the header lists exactly the resources present at
     * that moment.
     */
    private void printResourceNames() 
    {
        synchronized (resources)
        {
            try 
            {
                PrintStream out = getOutputStream();
                try 
                {
                    // The header opens with a "Time" title to line up with the timestamp column of
                    // the data lines.
                    boolean needHeader = true;
                    Iterator<RegisteredResource> it = resources.iterator();
                    while (it.hasNext()) 
                    {
                        RegisteredResource mr = it.next();
                        if (mr.isMonitorOn()) 
                        {
                            if (needHeader) 
                            {
                                out.println("Monitored resources:");
                                out.print("Time\t");
                                needHeader = false;
                            }
                            out.print(mr.getResourceName());
                            if (it.hasNext())
                                out.print("\t");
                        }
                    }
                    // With no monitored resource, the header says "None".
                    if (needHeader)
                    	out.println("Monitored resources: None");
                    out.println();
                } 
                finally
                {
                    out.close();
                }
            } 
            catch (FileNotFoundException e) 
            {
                logger.log(Level.WARNING, "Can not write to the performance monitor file: " + output.getAbsolutePath(), e);
            }
        }
    }	
	
	/**
	 * Register new monitorable source
	 * 
	 * @param resource
	 */
	public void addResource(MonitorableResource resource) 
	{
		synchronized (resources) 
		{
			RegisteredResource mr = new RegisteredResource(resource);
			resources.add(mr);
			// Monitoring starts on if either name is listed; setMonitor(false) on a new wrapper
			// changes nothing, since it already starts off.
			if (monitoredActivities.contains(mr.getResourceGroupName())
                    || monitoredActivities.contains(mr.getResourceName()))
				mr.setMonitor(true);
			else
				mr.setMonitor(false);
		}
	}	
	
	public List<RegisteredResource> getResources()
	{
		synchronized (resources) 
		{
			// Returns a copy, so callers can iterate it without holding the lock.
			return new ArrayList<RegisteredResource>(resources);
		}
	}
	
	public long getMaxLogFileSize() 
	{
		return maxLogFileSize;
	}

	/**
	 * Takes effect the next time getOutputStream opens the file.
	 */
	public void setMaxLogFileSize(long maxLogfileSize) 
	{
		this.maxLogFileSize = maxLogfileSize;
	}

	public long getBackupLogfileCutOffPeriod()
	{
		return backupLogFileCutOffPeriod;
	}

	public void setBackupLogfileCutOffPeriod(long logfileCutOffPeriod) 
	{
		this.backupLogFileCutOffPeriod = logfileCutOffPeriod;
	}		
}
