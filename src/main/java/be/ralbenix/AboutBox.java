package be.ralbenix;

import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows itself: the constructor builds, sizes, centres and makes the window visible, so creating
 * an instance is enough to open it.
 */
public class AboutBox extends JFrame {
//An about box for this application.
    public AboutBox() {
        //Create a JPanel pane (make a box within the window)
        JPanel pane = new JPanel();
        // Y_AXIS stacks the children top to bottom. Each child sets CENTER_ALIGNMENT so they all
        // line up on one vertical centre line.
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        
        //Create a image icon from a file and make a JLabel out of it
        URL iconURL = this.getClass().getResource("/images/about.png");
        ImageIcon icon = new ImageIcon(iconURL);
        JLabel imageLabel = new JLabel(icon);
        imageLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        
        //Create a JLabel with text
        JLabel nameLabel = new JLabel("RalbeNix");
        nameLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        nameLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        
        //Create a second JLabel with text
        JLabel versionLabel = new JLabel("beta version 0.2.1");
        versionLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
        versionLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        
        //Make a scroll pane with a fixed size for a JEditorPane
        JEditorPane aboutText = new JEditorPane();
        aboutText.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(aboutText);
        // A fixed preferred size stops the HTML text from setting the window width; pack() below
        // sizes the frame from it.
        scrollPane.setPreferredSize(new Dimension(230,130));
        scrollPane.setAlignmentX(JScrollPane.CENTER_ALIGNMENT);
        
        //Link a html documanetation file to the JEditorPane
        try
            {
            // Any exception while loading the page is caught and ignored, so the window still
            // opens and the pane stays empty.
            URL about = AboutBox.class.getResource("/help/about.html");
            aboutText.setPage(about);
            }
            catch (Exception e)
            {
            }
        
        //Add another text JLabel
        JLabel authorLabel = new JLabel("Sam Example <contact@author.example>");
        authorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        authorLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        
        //Add everything to the pane
        pane.add(imageLabel);
        pane.add(Box.createVerticalStrut(5));
        pane.add(nameLabel);
        pane.add(versionLabel);
        pane.add(Box.createVerticalStrut(7));
        pane.add(scrollPane);
        pane.add(Box.createVerticalStrut(5));
        pane.add(authorLabel);
        pane.add(Box.createVerticalStrut(5));
        
        //Set some frame properties
        this.setTitle("About");
        this.setIconImage(new ImageIcon(this.getClass().getResource("/images/icon.png")).getImage());
        // The "Center" string is the BorderLayout.CENTER constraint of the default content pane.
        this.getContentPane().add("Center", pane);
        
        //Dispose the frame when it is closed
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // pack() must run before setLocationRelativeTo, so the centring uses the final window
        // size.
        this.pack();
        
        //Make this window show up at the center of the screen and make it visible
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }
}
