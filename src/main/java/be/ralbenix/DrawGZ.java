package be.ralbenix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Plots GZ = sin φ·(GM + 0.5·BM·tan²φ) from 0 to 30 degrees, using the values given to setValues.
 */
public class DrawGZ extends JPanel {
    //Create local variables to set the drawing of the graph
    private float gm;
    private float bm;
    
    public DrawGZ() {
        //Set a dimension object for the size of the panel
        Dimension size = new Dimension(585,300);
        //Set all prefered size, minimum size and maximum size to it's desired value so that the size of the drawing stays always the same
        super.setPreferredSize(size);
        super.setMinimumSize(size);
        super.setMaximumSize(size);

        //The starting points of the GZ curve will always be zero
        this.gm = 0;
        this.bm = 0;
    }

    public void paintComponent(Graphics g){
        Graphics2D g2d = (Graphics2D)g;
        //Antialias the drawing and get a better contrast
        g2d.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON));
        
        //Give a "sea" color to the background
        g2d.setColor(new Color(115, 183, 253));
        g2d.fillRect(0, 0, 585, 300);
        
        //Set the color to black
        g2d.setColor(Color.black);
        //Set the font to PLAIN and 10
        g2d.setFont(new Font("Dialog", Font.PLAIN, 10));
        //Draw the X-axis and make the little space in the left on to write the Y-axis title
        g2d.drawLine(51,260,575,260);
        
        //Draw the little arrow at the end
        g2d.drawLine(575,260,571,256);
        g2d.drawLine(575,260,571,264);

        //Draw the small vertical lines
        g2d.drawLine(225,256,225,264);
        g2d.drawLine(395,256,395,264);
        g2d.drawLine(565,256,565,264);
        
        // At 17 px per degree from x=55, 10° falls at 225, 20° at 395 and 30° at 565; the labels
        // sit on those ticks.
        g2d.drawString("0",52,275);
        g2d.drawString("10",219,275);
        g2d.drawString("20",389,275);
        g2d.drawString("30",558,275);

        //1 meter GZ is 30px in the graph
        g2d.drawLine(55,10,55,265);
        
        //Draw the arrow at the end of the Y-axis
        g2d.drawLine(55,10,51,14);
        g2d.drawLine(55,10,59,14);
        //Make all the small lines
        g2d.drawLine(51,230,59,230);
        g2d.drawLine(51,200,59,200);
        g2d.drawLine(51,170,59,170);
        g2d.drawLine(51,140,59,140);
        g2d.drawLine(51,110,59,110);
        g2d.drawLine(51,80,59,80);
        g2d.drawLine(51,50,59,50);
        g2d.drawLine(51,20,59,20);
        
        g2d.drawString("1",40,236);
        g2d.drawString("2",40,206);
        g2d.drawString("3",40,176);
        g2d.drawString("4",40,146);
        g2d.drawString("5",40,116);
        g2d.drawString("6",40,86);
        g2d.drawString("7",40,56);
        g2d.drawString("8",40,26);

        //Start drawing the curve
        g2d.setColor(Color.white);
        //The start at the origins of the bottom left
        int x = 55;
        //Create a for-loop to draw the lines
        for (int i = 0; i < (565-x); i++) {
            //Calculate the degree of angle for the radians (Radians = Degrees*PI/180), 17 px per degree
            double x1 = (i)/17.0f/180.0*Math.PI;
            //Calculate the Y-value: the zero line lies at 260 px and 1 meter GZ is 30 px
            int y1 = (int) (260 - 30*(float) (Math.sin(x1)*(gm + 0.5*bm*Math.tan(x1)*Math.tan(x1))));
            //Repeat the process with the x+1 value (very small line)
            double x2 = (i+1)/17.0f/180.0*Math.PI;
            int y2 = (int) (260 - 30*(float) (Math.sin(x2)*(gm + 0.5*bm*Math.tan(x2)*Math.tan(x2))));
            //Draw the graph
            g2d.drawLine(x+i,y1,x+i+1,y2);
        }
        //Create the X-title and Y-title
        g2d.setColor(Color.black);
        g2d.setFont(new Font("Dialog", Font.PLAIN, 14));
        g2d.drawString("Angle in degrees",267,285);
        // Rotated last, about the title's own anchor point. Anything drawn after this line would
        // also be rotated.
        g2d.rotate(-Math.PI/2,25.0,192.0);
        g2d.drawString("GZ in meters",25,192);
    }
    
    /**
     * Does not repaint; call repaint() afterwards to show the new curve.
     */
    public void setValues(float GM, float BM){
    //Set the new values of the graph
        this.gm = GM;
        this.bm = BM;
    }
}
