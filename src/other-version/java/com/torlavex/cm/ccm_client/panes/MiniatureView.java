/*
 * Draws a scaled thumbnail of a history tree beside a vertical zoom slider, and lets the user drag
 * over the thumbnail to scroll the full view. The slider and resizes of the history scroll pane
 * both go through the inner image panel's setZoomLevel, which sizes that panel as the model's
 * fitted size times the zoom. Each paint rebuilds an image the size of the visible thumbnail area,
 * drawing node boxes, links to children and a translucent rectangle for the part of the history
 * view currently shown. Clicks and drags map the pointer back to model coordinates and move the
 * history viewport to centre there.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.DefaultHistoryViewNode;
import com.torlavex.cm.ccm_client.components.HistoryView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A compact miniature view of all the items in a history tree, with the portion
 * currently being viewed on the overall history tree highlighted
 */
@Version("%full_filespec: MiniatureView.java,J#9.1.2:java:BJ#1 %")
public class MiniatureView extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final int MINIMUM_SCALE = 1;
	private static final int MAXIMUM_SCALE = 10;
	/**
	 * The slider runs from 1 to 10 with one tick per step and snaps to whole values, so the zoom
	 * is always an integer multiplier.
	 */
	private JSlider zoomer = new JSlider(JSlider.VERTICAL);
	private MiniatureViewImagePanel miniatureViewImagePanel;
	/**
	 * Set from outside; while true, resizes of the history scroll pane do not refit the thumbnail.
	 */
	private boolean hidden;
	
	/**
	 * Creates a new MiniatureView
	 */
	public MiniatureView(final HistoryView historyView, final JScrollPane sc) {
		
		zoomer.setMinimum(MINIMUM_SCALE);
		zoomer.setMaximum(MAXIMUM_SCALE);
		zoomer.setPaintTrack(true);
		zoomer.setPaintTicks(true);
		zoomer.setSnapToTicks(true);
		zoomer.setValue(1);
		// Inverting a vertical slider puts the minimum, zoom 1, at the top.
		zoomer.setInverted(true);
		zoomer.setMajorTickSpacing(1);
		
		miniatureViewImagePanel = new MiniatureViewImagePanel(historyView, sc);
		
		this.setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		
		zoomer.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent e) {
				// Each slider change resizes the thumbnail panel to the fitted size times the new
				// value.
				miniatureViewImagePanel.setZoomLevel(zoomer.getValue());
			}
		});
		
		sc.addComponentListener(new ComponentAdapter() {
			public void componentResized(final ComponentEvent e) {
				if (!isHidden()) {
					// Refitting on resize keeps the thumbnail's aspect fit matched to the
					// available viewport size.
					miniatureViewImagePanel.resetView();
				}
			}
		});
		
		add(zoomer, BorderLayout.WEST);
		
		// create a scroll pane to contain the thumbnail
		JScrollPane imagePanelScrollPane = new JScrollPane(miniatureViewImagePanel);
		// One scroll click moves 50 pixels, so a zoomed thumbnail can be crossed quickly.
		imagePanelScrollPane.getVerticalScrollBar().setUnitIncrement(50);
		imagePanelScrollPane.getHorizontalScrollBar().setUnitIncrement(50);
		add(imagePanelScrollPane, BorderLayout.CENTER);
	}
	
	private class MiniatureViewImagePanel extends JPanel {
		
		private static final long serialVersionUID = 1L;
		private HistoryView historyView;
		private JScrollPane historyScrollPane;
		/**
		 * Only as large as the visible part of the thumbnail, not the whole zoomed panel; rebuilt
		 * on every paint.
		 */
		private BufferedImage viewImage;
		private int zoomLevel = 1;
		/**
		 * Position of the highlighted view area in thumbnail coordinates, recomputed on each
		 * paint.
		 */
		private Rectangle trackerRect;
		
		public MiniatureViewImagePanel(final HistoryView historyView, 
									   final JScrollPane historyScrollPane) {
			this.historyView = historyView;
			this.historyScrollPane = historyScrollPane;
			this.setBackground(Color.WHITE);
			this.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(final MouseEvent e) {
					handleClick(e);
				}
			});
			this.addMouseListener(new MouseAdapter() {
				public void mousePressed(final MouseEvent e) {
					handleClick(e);
				}
			});
		}
		
		protected void paintComponent(final Graphics g) {
			super.paintComponent(g);
			// This panel is always the view of a scroll pane, so its parent is a viewport;
			// painting is clipped to the visible area.
			final Rectangle viewRect = ((JViewport)getParent()).getViewRect();
			g.setClip(viewRect.x, viewRect.y, viewRect.width, viewRect.height);
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			createAndDrawView();
			// The image covers only the visible area and was drawn translated by the view origin,
			// so it is placed back at that origin.
			g.drawImage(viewImage, viewRect.x, viewRect.y, this);
		}
		
		public void resetView() {
			// Skipped until the first paint has built an image, because setZoomLevel needs the
			// panel already inside its viewport.
			if (viewImage != null) {
				setZoomLevel(zoomLevel);
			}
		}
		
		public void setZoomLevel(final int zoomLevel) {
			this.zoomLevel = zoomLevel;
			Dimension dimension = calculateImageDimensions();
			int width = dimension.width;
			int height = dimension.height;
			JViewport sp = (JViewport)getParent();
			// With viewport 300x150 fitted and zoom 3, the preferred size becomes 900x450, which
			// the enclosing scroll pane then scrolls.
			setPreferredSize(new Dimension(width * zoomLevel, height * zoomLevel));
			// Setting the view again makes the viewport take up the new preferred size.
			sp.setView(this);
			repaint();
		}
		
		protected void handleClick(final MouseEvent e) {
			if (viewImage != null) {
				Dimension dimension = getPreferredSize();
				int width = dimension.width;
				int height = dimension.height;
				// Points outside the zoomed thumbnail are ignored, since they map beyond the
				// model.
				if (e.getX() > width || e.getY() > height) {
					return;
				}
				int modelWidth = historyView.getWidth();
				int modelHeight = historyView.getHeight();
				double scaleX = ((double)modelWidth) / width;
				double scaleY = ((double)modelHeight) / height;
				Rectangle rect = historyScrollPane.getViewport().getViewRect();
				
				// Example: preferred width 200, model width 2000 gives scaleX 10; a click at x 50
				// maps to 500, and with a 400-wide history viewport the centred left edge is 300.
				int newX = (int)(e.getX() * scaleX);
				int newY = (int)(e.getY()  * scaleY);
				newX -= rect.width / 2;
				newY -= rect.height / 2;
				// Clamp to the model: never left of 0, pinned at 0 when the whole model fits, and
				// never past modelWidth minus the viewport width.
				if (newX <= 0 || modelWidth < rect.width) {
					newX = 0;
				}
				if (newY <= 0 || modelHeight < rect.height) {
					newY = 0;
				}
				if (newX >= modelWidth - rect.width && modelWidth > rect.width) {
					newX = modelWidth - rect.width;
				}
				if (newY >= modelHeight - rect.height && modelHeight > rect.height) {
					newY = modelHeight - rect.height;
				}
				historyScrollPane.getViewport().setViewPosition(new Point(newX,newY));
			}
			repaint();
		}
		
		protected void createAndDrawView() {
			
			if (historyView.getModel() == null) {
				return;
			}
			int modelWidth = historyView.getWidth();
			int modelHeight = historyView.getHeight();
			
			Dimension dimension = calculateImageDimensions();
			int width = dimension.width * zoomLevel; 
			int height = dimension.height * zoomLevel;
			// Model-to-thumbnail factors; the same node layout formula as the history view is
			// multiplied by them.
			double scaleX = ((double)width) / modelWidth;
			double scaleY = ((double)height) / modelHeight;
			Rectangle rect = ((JViewport)getParent()).getViewRect();
			
			// scale the diagram and draw
			viewImage = new BufferedImage(rect.width, rect.height, BufferedImage.TYPE_INT_ARGB_PRE);
			Dimension preferredSize = getPreferredSize();
			// The preferred size only grows here, so the scroll range covers at least the zoomed
			// image.
			if (preferredSize.width < width || preferredSize.height < height) {
				preferredSize.width = width;
				preferredSize.height = height;
				setPreferredSize(preferredSize);
			}
			
			Graphics2D graphics = (Graphics2D)viewImage.getGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
									  RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setColor(Color.BLACK);
			
			// Shifting by the view origin lets nodes be drawn in full-panel coordinates onto an
			// image that covers only the visible area.
			graphics.translate(-rect.x, -rect.y);
			
			Object[] nodes = historyView.getModel().getNodes();
			Dimension nodeSize = historyView.getNodeSize();
			Dimension nodeSpacing = historyView.getNodeSpacing();
			Insets margins = historyView.getMargins();
			for (int i = 0, n = nodes.length; i < n; ++i) {
				DefaultHistoryViewNode node = (DefaultHistoryViewNode)nodes[i];
				
				int x = (int)(node.column * (nodeSize.width + nodeSpacing.width) 
							 * scaleX + margins.left * scaleX);
				int y = (int)(node.row * (nodeSize.height + nodeSpacing.height) 
							 * scaleY + margins.top * scaleY);
				int w = (int)(nodeSize.width * scaleX);
				int h = (int)(nodeSize.height * scaleY);

				// Boxes shrunk to one pixel or less are drawn 2 pixels wide or high so they stay
				// visible.
				if (w <= 1) {
					w = 2;
				}
				if (h <= 1) {
					h = 2;
				}
				
				// Boxes and links outside the visible area are skipped to limit drawing on large
				// trees.
				if (rect.intersects(x, y, w, h)) {
					graphics.drawRect(x, y, w, h);
				}
				
				// draw the links
				if (!node.isLeaf()) {
					// Each link runs from the middle of the parent's right edge to the middle of
					// the child's left edge, using the parent's box height.
					int tmpX = x + w;
					int tmpY = y + h / 2;
					for (int j = 0, m = node.getChildCount(); j < m; ++j) {
						DefaultHistoryViewNode childNode = 
							((DefaultHistoryViewNode)node.getChildAt(j));
						int nx = (int)(childNode.column * (nodeSize.width + nodeSpacing.width) 
								 * scaleX + margins.left * scaleX);
						int ny = (int)(childNode.row * (nodeSize.height + nodeSpacing.height) 
								 * scaleY + margins.top * scaleY);
						
						if (w <= 1) {
							w = 2;
						}
						if (h <= 1) {
							h = 2;
						}					
						int nnx = nx;
						int nny = ny + h / 2;
						
						if (rect.intersectsLine(tmpX, tmpY, nnx, nny)) {
							graphics.drawLine(tmpX, tmpY, nnx, nny);
						}
					}
				}
			}
			// A zero model dimension is passed as 1 so getTrackerRect does not divide by zero.
			trackerRect = getTrackerRect(
					modelWidth > 0 ? modelWidth : 1, 
					modelHeight > 0 ? modelHeight : 1, 
					width, height);
			graphics.drawRect(trackerRect.x, trackerRect.y, trackerRect.width, trackerRect.height);
			graphics.setColor(new Color(0, 0, 255, 96));
			graphics.fillRect(trackerRect.x + 1, trackerRect.y + 1, 
							  trackerRect.width - 1, trackerRect.height - 1);
			graphics.setColor(Color.BLACK);
		}
		
		private Rectangle getTrackerRect(int modelWidth, int modelHeight,
				int imageWidth, int imageHeight) {
			
			Rectangle rect = historyScrollPane.getViewport().getViewRect();

			// Multiplying before dividing keeps integer precision; for example view x 500, image
			// width 200 and model width 2000 give 50.
			int h = rect.x * imageWidth / modelWidth;
			int v = rect.y * imageHeight / modelHeight;
			int w = rect.width * imageWidth / modelWidth;
			int t = rect.height * imageHeight / modelHeight;
			
			return new Rectangle(h, v, w, t);
		}
		
		private Dimension calculateImageDimensions() {
			int modelWidth = historyView.getWidth();
			int modelHeight = historyView.getHeight();
			
			JViewport viewport = (JViewport)getParent();
			int vW = viewport.getViewRect().width;
			int vH = viewport.getViewRect().height;
			
			int imageWidth = 0;
			int imageHeight = 0;
			
			// Fits the model's aspect ratio into the viewport. Example: viewport 300x200 with
			// model 2000x1000 gives 300x150; with model 1000x2000 the height would be 600, so it
			// is capped at 200 and the width becomes 100.
			if (vW > vH) {
				double scaledWidth = vW;
				double scaledHeight = ((double)vW / modelWidth) * modelHeight;
				if (scaledHeight > vH) {
					scaledWidth = (vH / scaledHeight) * scaledWidth;
					scaledHeight = vH;
				}
				imageWidth = (int)scaledWidth;
				imageHeight = (int)scaledHeight;
			}
			else {
				double scaledHeight = vH;
				double scaledWidth = ((double)vH / modelHeight) * modelWidth;
				if (scaledWidth > vW) {
					scaledHeight = (vW / scaledWidth) * scaledHeight;
					scaledWidth = vW;
				}
				imageWidth = (int)scaledWidth;
				imageHeight = (int)scaledHeight;
			}
			
			// fix any rounding errors that might occur
			if (imageWidth <= 0) {
				imageWidth = 1;
			}
			if (imageHeight <= 0) {
				imageHeight = 1;
			}
			return new Dimension(imageWidth, imageHeight);
		}
	}
	
	public void setHidden(final boolean hidden) {
		this.hidden = hidden;
	}
	
	public boolean isHidden() {
		return hidden;
	}
}
