/*
 * Shows a live view of the JVM heap and of the client object cache's size in a Swing frame, with
 * buttons to request garbage collection, clean the cache and dump the heap. buildDialog lays out
 * the read-only fields, meter and buttons once, in the constructor. Each call to show starts a
 * background thread that reads Runtime figures once a second and hands them to the event dispatch
 * thread to fill in the fields. cleanupFrame interrupts that thread, which stops its loop at the
 * next sleep.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.commons.HeapDumper;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
@Version("%full_filespec: MemoryMonitorDialog.java,13:java:J#1 %")
public class MemoryMonitorDialog extends CcmFrame
{
	/**
	 * The polling thread created by startThread; cleanupFrame interrupts it through this
	 * reference, so it must have been started before cleanup runs.
	 */
	private transient Thread         memoryFetcher;
	private JTextField totalMemory;
	private JTextField freeMemory;
	private JTextField memoryUsed;
	private JProgressBar memoryMeter;
	private JTextField cachedObjectCount;
	
	public MemoryMonitorDialog()
	{
		buildDialog();
		setTitle("Memory Monitor");
	}
	
	@Override
	protected void cleanupFrame()
	{
		super.cleanupFrame();
		// The interrupt makes the pending or next Thread.sleep throw InterruptedException, which
		// breaks the polling loop and ends the thread.
		memoryFetcher.interrupt();
	}
	
	@Override
	public void show()
	{
		// Restores the frame from an iconified state so that showing it again brings it back on
		// screen.
		setState(Frame.NORMAL);
		super.show();
		// Each call creates and starts a new polling thread and stores it in memoryFetcher.
		startThread();
	}
	
	private void buildDialog()
	{
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// Each label or field pair shares one grid row; the field's gridy uses row++ so the next
		// pair lands one row lower.
		int row = 0;
		
		JLabel totalMemoryLabel = new JLabel("Total Heap Size");
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		// Labels get a left inset of 5 while the fields that follow get 0, so the gap between a
		// label and its field comes from the label side only.
		constraints.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(totalMemoryLabel, constraints);
		
		totalMemory = new JTextField();
		totalMemory.setEditable(false);
		constraints.gridx = 1;
		constraints.gridy = row++;
		// REMAINDER plus weightx 100 makes the field take the rest of the row and absorb any extra
		// width, while the labels keep their preferred size at weight 0.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(totalMemory, constraints);
		
		JLabel memoryUsedLabel = new JLabel("Total Heap Used");
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(memoryUsedLabel, constraints);
		
		memoryUsed = new JTextField();
		memoryUsed.setEditable(false);
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(memoryUsed, constraints);
		
		JLabel freeMemoryLabel = new JLabel("Total Heap Free");
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(freeMemoryLabel, constraints);
		
		freeMemory = new JTextField();
		freeMemory.setEditable(false);
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(freeMemory, constraints);
		
		memoryMeter = new JProgressBar();
		// A maximum of 100 lets the whole-number percentage computed in the polling thread be
		// passed straight to setValue.
		memoryMeter.setMaximum(100);
		memoryMeter.setStringPainted(true);
		constraints.gridx = 0;
		constraints.gridy = row++;
		// The meter spans both columns so it stretches under the labels and the fields.
		constraints.gridwidth = 2;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(memoryMeter, constraints);
		
		JButton garbageCollect = new JButton("Run GC");
		garbageCollect.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Only asks the JVM to collect garbage; the effect shows up in the fields at the
				// next one-second refresh.
				Runtime.getRuntime().gc();
			}
		});
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(garbageCollect, constraints);
		
		JLabel cachedObjectLabel = new JLabel("# Objects in Cache");
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(cachedObjectLabel, constraints);
		
		cachedObjectCount = new JTextField();
		cachedObjectCount.setEditable(false);
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(cachedObjectCount, constraints);
		
		JButton cleanCache = new JButton("Clean Cache");
		cleanCache.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ClientObjectCache.cleanCacheNow();
			}
		});
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(cleanCache, constraints);
		
		JButton dumpCache = new JButton("Dump Heap");
		dumpCache.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				HeapDumper.dumpHeap();
			}
		});
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 100;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 5);
		getContentPane().add(dumpCache, constraints);
		
		// Sizes the frame to the preferred sizes of the components laid out above.
		pack();
	}
	
	private void
			startThread()
	{
		memoryFetcher = new Thread()
		{
			@Override
			public void run()
			{
				Runtime runtime = Runtime.getRuntime();
				while (true)
				{
					// total and free are read in two separate calls, so the heap can change
					// between them; used is only their difference at roughly the same moment.
					final long total = runtime.totalMemory();
					final long free = runtime.freeMemory();
					final long used = total - free;
					// Percentage of the current heap in use, e.g. total 200 and free 50 give used
					// 150 and 150 / 200 * 100 = 75.0.
					final double inUse = (double) used / total * 100.0;
					// Swing components are updated on the event dispatch thread, so the freshly
					// read values are captured as finals and handed over through invokeLater.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							totalMemory.setText(Long.toString(total));
							freeMemory.setText(Long.toString(free));
							memoryUsed.setText(Long.toString(used));
							// The cast truncates toward zero, so 75.9 shows as 75 on both the bar
							// and its "75%" label.
							memoryMeter.setValue((int) inUse);
							memoryMeter.setString(Integer.toString((int) inUse)
									+ "%");
							cachedObjectCount.setText(Integer
									.toString(ClientObjectCache
											.clientObjectCount()));
						}
					});
					try
					{
						// Polls once a second; an interrupt while sleeping ends up in the catch
						// below.
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
						// Leaving the loop lets run return, so the thread ends instead of polling
						// forever.
						break;
					}
				}
			}
		};
		memoryFetcher.setName("Memory Monitor thread");
		memoryFetcher.start();
	}
}
