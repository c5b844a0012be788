/*
 * Stand-in for merge.Merge (Siber Systems' compare/merge tool, commercial, not available): a
 * window that shows two files side by side (-2) or, for a merge (-3), the two files around an
 * editable result that the Save button writes to the -z file. Lines that the two sides do not
 * share are highlighted. Options: -l/-r left and right files, -L/-R/-M titles, -a ancestor,
 * -z result file; -h, -s and -u are accepted. When an ancestor is given and one side equals
 * it, the result starts as the other side, else as the left file.
 */
package merge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

public class Merge {

    private final CountDownLatch closed = new CountDownLatch(1);

    /** Opens the window and returns at once. */
    public void start(String[] args) {
        SwingUtilities.invokeLater(() -> open(args));
    }

    /** Opens the window and returns when it is closed. */
    public void startAndWait(String[] args) {
        start(args);
        try {
            closed.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void open(String[] args) {
        boolean threeWay = false;
        Map<String, String> opts = new HashMap<String, String>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("-3")) {
                threeWay = true;
            } else if (a.matches("-[lrLRMazh]") && i + 1 < args.length) {
                opts.put(a, args[++i]);
            }
        }
        final String left = read(opts.get("-l"));
        final String right = read(opts.get("-r"));
        final String ancestor = opts.containsKey("-a") ? read(opts.get("-a")) : null;
        final String resultFile = opts.get("-z");

        JTextArea leftArea = area(left, false);
        JTextArea rightArea = area(right, false);
        mark(leftArea, left, right);
        mark(rightArea, right, left);

        JPanel panes = new JPanel(new GridLayout(1, threeWay ? 3 : 2, 4, 0));
        panes.add(titled(leftArea, opts.getOrDefault("-L", opts.get("-l"))));
        JTextArea result = null;
        if (threeWay) {
            String start = left;
            if (ancestor != null && left.equals(ancestor)) {
                start = right;
            }
            result = area(start, true);
            panes.add(titled(result, opts.getOrDefault("-M", resultFile)));
        }
        panes.add(titled(rightArea, opts.getOrDefault("-R", opts.get("-r"))));

        final JFrame frame = new JFrame(threeWay ? "Merge" : "Compare");
        frame.getContentPane().add(panes, BorderLayout.CENTER);
        if (threeWay && resultFile != null) {
            final JTextArea resultArea = result;
            JButton save = new JButton("Save");
            save.addActionListener(e -> {
                try {
                    Files.write(Paths.get(resultFile), resultArea.getText().getBytes());
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(frame, ex.getMessage());
                }
            });
            JPanel buttons = new JPanel();
            buttons.add(save);
            frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        }
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                closed.countDown();
            }
        });
        frame.setSize(threeWay ? 1100 : 800, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private static String read(String file) {
        if (file == null) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(Paths.get(file)));
        } catch (IOException e) {
            return "";
        }
    }

    private static JTextArea area(String text, boolean editable) {
        JTextArea area = new JTextArea(text);
        area.setEditable(editable);
        area.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
        area.setCaretPosition(0);
        return area;
    }

    private static JScrollPane titled(JTextArea area, String title) {
        JScrollPane scroll = new JScrollPane(area);
        scroll.setBorder(BorderFactory.createTitledBorder(title == null ? "" : title));
        return scroll;
    }

    /** Highlights the lines of text that are not in the longest common line sequence with other. */
    private static void mark(JTextArea area, String text, String other) {
        String[] a = text.split("\n", -1);
        String[] b = other.split("\n", -1);
        int[][] lcs = new int[a.length + 1][b.length + 1];
        for (int i = a.length - 1; i >= 0; i--) {
            for (int j = b.length - 1; j >= 0; j--) {
                lcs[i][j] = a[i].equals(b[j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        DefaultHighlighter.DefaultHighlightPainter painter =
            new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 220, 160));
        int i = 0;
        int j = 0;
        int offset = 0;
        while (i < a.length) {
            if (j < b.length && a[i].equals(b[j])) {
                j++;
            } else if (j < b.length && lcs[i][j + 1] > lcs[i + 1][j]) {
                j++;
                continue;
            } else {
                try {
                    area.getHighlighter().addHighlight(offset, offset + a[i].length(), painter);
                } catch (BadLocationException e) {
                    // the line lies outside the text: nothing to mark
                }
            }
            offset += a[i].length() + 1;
            i++;
        }
    }
}
