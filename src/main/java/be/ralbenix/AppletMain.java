package be.ralbenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;

/**
 * Applet entry: a single Start button opens the shared Gui, which is a single instance.
 */
public class AppletMain extends JApplet implements ActionListener {
//Applet mode of the program running in a website.
//A button is created that allows the user to start the main loading sequence.
    
    //Set local variables
    private static JButton startButton;
    private static Ship usedShip;
    private static Gui ralbenix;
    /**
     * Static, so it is shared by every applet instance loaded by the same class loader. The first
     * click only loads the Ship and writes the log; later clicks call showFrame.
     */
    private static Boolean FIRSTTIME = true;
    
    @Override
    public void init() {
    //Initialize and start the program
        //Create a "Start" button and add a listener to it
        startButton = new JButton("Start");
        this.add(startButton);
        
        startButton.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent evt) {
    //When the button is clicked, load the frame of the application
        //At the first button click, the Gui and the ship are loaded
            //Get the instance of the Gui
            ralbenix = Gui.getInstance();
            
            // Only on this first-click path is showFrame not called.
            if (FIRSTTIME) {
                //Get an instance of the ship and write to the log that both classes have been loaded
                usedShip = Ship.getInstance();
                ralbenix.addLog("Gui and ship loaded");
                ralbenix.addLogSeparator();
                
                //Change this boolean value so that this routine can't be run twice
                FIRSTTIME = false;
            } else {
                //Run the standard showframe method
                ralbenix.showFrame();
            }
        }
}
