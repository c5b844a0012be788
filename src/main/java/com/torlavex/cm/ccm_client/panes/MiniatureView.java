/*
 * Draws a scaled outline of a history view next to a vertical zoom slider, and lets the user
 * scroll the history view by clicking or dragging in that outline. The slider value, from 1 to 10,
 * multiplies a base size that fits the history view's aspect ratio into the miniature's viewport,
 * and that product becomes the inner panel's preferred size. Each paint rebuilds an image the size
 * of the visible part of the miniature. The image holds node boxes, parent-to-child lines and a
 * translucent rectangle marking the region the history scroll pane currently shows. Resizing the
 * history scroll pane re-applies the zoom unless the view is marked hidden.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.components.DefaultHistoryViewNode;
import com.torlavex.cm.ccm_client.components.HistoryView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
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

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Zoomable miniature overview of a history view.
 */
@Version("%full_filespec: MiniatureView.java,9:java:BJ#1 %")
public class MiniatureView extends JPanel {

	private static final long serialVersionUID = 1;

	private static final int MINIMUM_SCALE = 1;

	private static final int MAXIMUM_SCALE = 10;

	private JSlider zoomer = new JSlider(JSlider.VERTICAL);

	private MiniatureViewImagePanel miniatureViewImagePanel;

	/**
	 * Set from outside through setHidden; while true, resizes of the history scroll pane do not
	 * recompute the miniature's size.
	 */
	private boolean hidden;

	/**
	 * @param historyView
	 * @param historyScrollPane
	 */
	public MiniatureView(HistoryView historyView, JScrollPane historyScrollPane) {
		super();

		zoomer.setMinimum(MINIMUM_SCALE);
		zoomer.setMaximum(MAXIMUM_SCALE);
		zoomer.setPaintTrack(true);
		zoomer.setPaintTicks(true);
		zoomer.setSnapToTicks(true);
		zoomer.setValue(MINIMUM_SCALE);
		// Inverting the vertical slider puts MINIMUM_SCALE at the top and the largest zoom at the
		// bottom.
		zoomer.setInverted(true);
		zoomer.setMajorTickSpacing(1);
		miniatureViewImagePanel = new MiniatureViewImagePanel(historyView, historyScrollPane);

		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		zoomer.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// Each slider move resizes the image panel to its base size times the new value,
				// so the scroll pane around it can grow up to tenfold.
				miniatureViewImagePanel.setZoomLevel(zoomer.getValue());
			}
		});

		historyScrollPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				// Skipped while hidden, so a collapsed miniature does no sizing work.
				if (!isHidden()) {
					miniatureViewImagePanel.resetView();
				}
			}
		});

		add(zoomer, BorderLayout.WEST);
		JScrollPane scrollPane = new JScrollPane(miniatureViewImagePanel);
		// Arrow clicks on either scrollbar move 50 pixels, because zoomed images can be many times
		// larger than the viewport.
		scrollPane.getVerticalScrollBar().setUnitIncrement(50);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(50);
		add(scrollPane, BorderLayout.CENTER);
	}

	public void setHidden (boolean value) {
		hidden = value;
	}
	
	public boolean isHidden () {
		return hidden;
	}
	
	private class MiniatureViewImagePanel extends JPanel {

		private static final long serialVersionUID = 1;

		private HistoryView historyView;

		private JScrollPane historyScrollPane;

		private BufferedImage viewImage;

		/**
		 * Multiplier applied to the dimensions from calculateImageDimensions; it starts at 1 to
		 * match the slider's starting value.
		 */
		private int zoomLevel = MINIMUM_SCALE;

		/**
		 * Visible region of the history view in zoomed miniature coordinates, recomputed on every
		 * paint.
		 */
		private Rectangle trackerRect;

		/**
		 * @param historyView
		 * @param historyScrollPane
		 */
		public MiniatureViewImagePanel(HistoryView historyView,
				JScrollPane historyScrollPane) {
			super();
			this.historyView = historyView;
			this.historyScrollPane = historyScrollPane;
			setBackground(Color.WHITE);
			// Dragging and pressing both go through handleClick, so the history view follows the
			// mouse continuously.
			addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent evt) {
					handleClick(evt);
				}
			});
			addMouseListener(new MouseAdapter() {

				public void mousePressed(MouseEvent evt) {
					handleClick(evt);
				}
			});
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);			
			Image splashScreen = ((ImageIcon) IconManager.getInstance().getIcon(
					16)).getImage();
			g.drawImage(splashScreen, 0, 0, this);
			
			// The parent must be a JViewport, which is the scroll pane built in the outer
			// constructor. Painting is clipped to its visible rectangle and the freshly built
			// image is drawn at that rectangle's origin, so the cost follows the visible area
			// rather than the zoomed size.
			Rectangle clipRect = ((JViewport) getParent()).getViewRect();
			g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			createAndDrawView();
			g.drawImage(viewImage, clipRect.x, clipRect.y, this);
		}

		/**
		 * Does nothing until the first paint has built viewImage. After that it re-applies the
		 * current zoom so the preferred size follows the new viewport and model sizes.
		 */
		public void resetView() {
			if (viewImage != null) {
				setZoomLevel(zoomLevel);
			}
		}

		/**
		 * With a base of 200x100 and level 3, the preferred size becomes 600x300. Setting this
		 * panel again as the viewport's view makes the scroll pane pick up the new size before the
		 * repaint.
		 */
		public void setZoomLevel(int level) {
			zoomLevel = level;
			Dimension preferredSize = calculateImageDimensions();
			int width = preferredSize.width * zoomLevel;
			int height = preferredSize.height * zoomLevel;
			JViewport viewport = (JViewport) getParent();
			setPreferredSize(new Dimension(width, height));
			viewport.setView(this);
			repaint();
		}

		/**
		 * @param evt
		 */
		protected void handleClick(MouseEvent evt) {

			// Clicks are ignored before any image exists and beyond the preferred size, which is
			// the full zoomed extent.
			if (viewImage != null) {
				Dimension preferredSize = getPreferredSize();
				int width = preferredSize.width;
				int height = preferredSize.height;
				if (evt.getX() > width || evt.getY() > height) {
					return;
				}

				int modelWidth = historyView.getWidth();
				int modelHeight = historyView.getHeight();
				// The ratios map miniature pixels to history-view pixels. For example, a history
				// view 2000 wide shown 400 wide gives 5, so a click at x=100 maps to 500.
				double widthRatio = (double) modelWidth / width;
				double heightRatio = (double) modelHeight / height;

				Rectangle oldViewRect = historyScrollPane.getViewport().getViewRect();
				int x = (int) ((double) evt.getX() * widthRatio);
				int y = (int) ((double) evt.getY() * heightRatio);

				// Subtracting half the visible size centers the clicked point. Continuing the
				// example with a visible width of 600, x becomes 500 - 300 = 200.
				x = x - oldViewRect.width / 2;
				y = y - oldViewRect.height / 2;

				// Positions before the start are clamped to 0, as are all positions when the model
				// is smaller than the visible area.
				if (x <= 0 || modelWidth < oldViewRect.width) {
					x = 0;
				}
				if (y <= 0 || modelHeight < oldViewRect.height) {
					y = 0;
				}
				// Positions past the end are clamped so the view stays inside the model. With a
				// model 2000 wide and a visible width of 600, any x above 1400 becomes 1400.
				if (x >= modelWidth - oldViewRect.width && modelWidth > oldViewRect.width) {
					x = modelWidth - oldViewRect.width;
				}
				if (y >= modelHeight - oldViewRect.height && modelHeight > oldViewRect.height) {
					y = modelHeight - oldViewRect.height;
				}
				historyScrollPane.getViewport().setViewPosition(new Point(x, y));

			}
			
			// Repainting redraws the tracker rectangle at the history view's new position.
			repaint();
		}

		/**
		 * Renders the visible part of the miniature into the view image.
		 */
		protected void createAndDrawView() {
			
			// Without a model nothing is drawn and viewImage keeps its earlier value, which starts
			// as null, so handleClick and resetView stay inert until a model exists.
			if (historyView.getModel () != null) {	
			
				int modelWidth = historyView.getWidth();
				int modelHeight = historyView.getHeight();
				Dimension preferredSize = calculateImageDimensions();
				int width = preferredSize.width * zoomLevel;
				int height = preferredSize.height * zoomLevel;
				// These ratios run the opposite way from handleClick's, from history-view pixels
				// to zoomed miniature pixels.
				double widthRatio = (double) width / modelWidth;
				double heightRatio = (double) height / modelHeight;
	
				Rectangle rect = ((JViewport) getParent()).getViewRect();
				int imageWidth = rect.width;
				int imageHeight = rect.height;
	
				viewImage = new BufferedImage(imageWidth, imageHeight,
						BufferedImage.TYPE_INT_ARGB_PRE);
	
				Dimension nodeSize = getPreferredSize();
				// Only grows the preferred size to the zoomed size; shrinking happens only through
				// setZoomLevel.
				if (nodeSize.width < width || nodeSize.height < height) {
					// How much more to alloc.
					nodeSize.width = width;
					nodeSize.height = height;
					setPreferredSize(nodeSize);
				}
	
				Graphics2D g = (Graphics2D) viewImage.getGraphics();
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				g.setColor(Color.BLACK);
				// The translation lets node coordinates stay in full miniature space while only
				// the visible rectangle falls inside the image.
				g.translate(-rect.x, -rect.y);
	
				DefaultHistoryViewNode node;
	
				Object[] nodes = historyView.getModel().getNodes();
	
				Dimension nsize = historyView.getNodeSize();
				Dimension sep = historyView.getNodeSpacing();
				Insets margins = historyView.getMargins();
	
				for (Object element : nodes) {
					node = (DefaultHistoryViewNode) element;
					
					// Grid column and row are turned into pixels by pitch (node size plus spacing)
					// plus the margin, then scaled. With column 3, width 80, spacing 20, left
					// margin 10 and ratio 0.1, x is 30 + 1 = 31.
					int x = (int) ((node.column * (nsize.width + sep.width) * widthRatio) + (margins.left * widthRatio));
					int y = (int) ((node.row * (nsize.height + sep.height) * heightRatio) + (margins.top * heightRatio));
					int w = (int) (nsize.width * widthRatio);
					int h = (int) (nsize.height * heightRatio);
					// A floor of 2 pixels keeps nodes visible at small zoom levels.
					if (w <= 1) {
						w = 2;
					}
					if (h <= 1) {
						h = 2;
					}
					
					// Nodes outside the visible rectangle are skipped, but their outgoing lines
					// are still tested below.
					if (rect.intersects (x, y, w, h)) {
						g.drawRect(x, y, w, h);
					}
	
					if (!node.isLeaf()) {					
						// Each line runs from the middle of the parent's right edge to the child's
						// left edge at mid-height, using the parent's h because all nodes share
						// one size.
						int nx1 = x + w;
						int ny1 = y + (h / 2);
						int nx2;
						int ny2;
						for (int j = 0, jlimit = node.getChildCount(); j < jlimit; j++) {
							DefaultHistoryViewNode child = (DefaultHistoryViewNode) node.getChildAt(j);						
							nx2 = (int) ((child.column * (nsize.width + sep.width) * widthRatio) + (margins.left * widthRatio));
							ny2 = (int) ((child.row * (nsize.height + sep.height) * heightRatio) + (margins.top * heightRatio));
							if (w <= 1) w = 2;
							if (h <= 1) h = 2;
							ny2 = ny2 + h / 2;
							if (rect.intersectsLine (nx1, ny1, nx2, ny2)) {						
								g.drawLine (nx1, ny1, nx2, ny2);
							}
						}
					}			
				}
	
				// Drawn last so the tracker sits on top of the nodes and lines.
				trackerRect = getTrackerRect(modelWidth, modelHeight, width, height);
	
				g.drawRect(trackerRect.x, trackerRect.y, trackerRect.width,
						trackerRect.height);
				// The translucent blue fill is inset by one pixel so the black outline stays
				// visible.
				g.setColor(new Color(0, 0, 255, 96));
				g.fillRect(trackerRect.x + 1, trackerRect.y + 1, trackerRect.width - 1,
						trackerRect.height - 1);
				g.setColor(Color.BLACK);
			}
		}

		/**
		 * @param modelWidth
		 * @param modelHeight
		 * @param width
		 * @param height
		 * @return
		 */
		private Rectangle getTrackerRect(int modelWidth, int modelHeight, int width,
				int height) {
			Rectangle oldViewRect = historyScrollPane.getViewport().getViewRect();

			// Multiplying before dividing keeps integer precision. A history view scrolled to
			// x=500 in a model 2000 wide, shown 400 wide, gives a tracker x of 100.
			int trackerRectX = ((oldViewRect.x * width) / modelWidth);
			int trackerRectY = ((oldViewRect.y * height) / modelHeight);
			int trackerRectWidth = ((oldViewRect.width * width) / modelWidth);
			int trackerRectHeight = ((oldViewRect.height * height) / modelHeight);
			Rectangle trackerRect = new Rectangle(trackerRectX, trackerRectY,
					trackerRectWidth, trackerRectHeight);
			return trackerRect;
		}

		// Calculates the image dimensions based on the dimensions
		// of the model and the viewport dimensions.
		private Dimension calculateImageDimensions() {
			// The longer viewport side is filled first and both sides shrink if the other side
			// overflows. For a 400x300 viewport and a 2000x1000 model the height is 200, giving
			// 400x200. A 1000x2000 model needs 800 > 300, so the factor is 0.375, giving 150x300.
			int modelWidth = historyView.getWidth();
			int modelHeight = historyView.getHeight();

			JViewport viewport = (JViewport) getParent();
			int viewportWidth = viewport.getViewRect().width;
			int viewportHeight = viewport.getViewRect().height;

			int widthExcess = 0;
			int heightExcess = 0;

			int width;
			int height;

			if (viewportWidth > viewportHeight) {

				// scale width by an equal amount
				double newWidth = (double) viewportWidth;
				double scaledHeight = (modelHeight * newWidth / modelWidth) + heightExcess;
				if (scaledHeight > viewportHeight) {
					// get the scale factor as the viewportHeight / scaledHeight
					double factor = (double) viewportHeight / scaledHeight;
					scaledHeight = (double) viewportHeight;
					newWidth = newWidth * factor;
				}
				width = (int) newWidth;
				height = (int) scaledHeight;

			} else {

				double newHeight = viewportHeight;
				double scaledWidth = (modelWidth * newHeight / modelHeight) + widthExcess;
				if (scaledWidth > viewportWidth) {
					// get the scale factor as the viewportWidth / scaledWidth
					double factor = (double) viewportWidth / scaledWidth;
					scaledWidth = (double) viewportWidth;
					newHeight = newHeight * factor;
				}
				width = (int) scaledWidth;
				height = (int) newHeight;
			}

			// A floor of 1 keeps the zoomed preferred size from collapsing to zero.
			if (width <= 0)
				width = 1;
			if (height <= 0)
				height = 1;

			return new Dimension(width, height);
		}

	}
}
