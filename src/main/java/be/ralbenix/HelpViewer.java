package be.ralbenix;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Shows itself: the constructor builds, sizes, centres and makes the window visible, so creating
 * an instance is enough to open it.
 */
public class HelpViewer extends JFrame {
//A help window for this application.
    public HelpViewer() {
        //Make a scroll pane with a fixed size for a JEditorPane
        JEditorPane help = new JEditorPane();
        help.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(help);
        scrollPane.setPreferredSize(new Dimension(560,480));
        
        //Link the html help file to the JEditorPane
        try
            {
            // As in AboutBox, a page that cannot be loaded leaves the pane empty.
            URL page = HelpViewer.class.getResource("/help/help.html");
            help.setPage(page);
            }
            catch (Exception e)
            {
            }
        
        //Set some frame properties
        this.setTitle("Help");
        this.setIconImage(new ImageIcon(this.getClass().getResource("/images/icon.png")).getImage());
        this.getContentPane().add("Center", scrollPane);
        
        //Dispose the frame when it is closed
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.pack();
        
        //Make this window show up at the center of the screen and make it visible
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }
}
