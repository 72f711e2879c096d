package be.ralbenix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Bending-moment chart on a 599x300 pixel area. y=150 is zero, and 25 px stand for 50 kton.m, so 2
 * kton.m per pixel. The white curve is drawn from the parallel x and y lists.
 */
public class DrawBM extends JPanel {
    //Create local variables (used as a temporary list)
    private ArrayList<Integer> x;
    private ArrayList<Integer> y;
    //Construct this object to JPanel
    public DrawBM() {
        //Set the size of the object
        this.setSize(new Dimension(599,300));

        //Create a new list and add the value (584,150) to the list (will be AP of this method)
        newList();
        // paintComponent starts the path at (37,150), the AP. With only this point, the curve is a
        // straight line along zero to the FP.
        addList(584,150);
    }
    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        
        //Antialias the drawing so the contrast will be absolute optimal
        g2d.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
        
        //Paint a blue background to the program (like a sea)
        g2d.setColor(new Color(115, 183, 253));
        g2d.fillRect(0, 0, 599, 300);

        //Draw the outer and horizontal lines
        g2d.setColor(Color.black);
        g2d.drawLine(27,150,594,150);
        
        //First make the lines which are not full but dashed
        Stroke stroke = g2d.getStroke();
        float[] dash = {3f,3f,3f,3f};
        // Dash pattern: 3 px drawn, 3 px gap.
        g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        //Make the the vertical lines, this will make the tanks
        g2d.drawLine(37,0,37,300);
        g2d.drawLine(584,0,584,300);
        g2d.drawLine(131,0,131,300);
        g2d.drawLine(203,0,203,300);
        g2d.drawLine(275,0,275,300);
        g2d.drawLine(347,0,347,300);
        g2d.drawLine(419,0,419,300);
        g2d.drawLine(491,0,491,300);
        g2d.drawLine(565,0,565,300);

        //Make all the lines for the numbers on the side
        g2d.drawLine(27,125,594,125);
        g2d.drawLine(27,100,594,100);
        g2d.drawLine(27,75,594,75);
        g2d.drawLine(27,50,594,50);
        g2d.drawLine(27,25,594,25);
        g2d.drawLine(27,175,594,175);
        g2d.drawLine(27,200,594,200);
        g2d.drawLine(27,225,594,225);
        g2d.drawLine(27,250,594,250);
        g2d.drawLine(27,275,594,275);
        
        //Create the title for the y-axis
        g2d.setFont(new Font("Dialog", Font.BOLD, 12));
        g2d.drawString("kton.m",3,14);
        
        //Add the values to the y-axis
        g2d.setFont(new Font("Dialog", Font.PLAIN, 10));
        g2d.drawString("0",14,154);
        g2d.drawString("50",12,129);
        g2d.drawString("100",6,104);
        g2d.drawString("150",6,79);
        g2d.drawString("200",6,54);
        g2d.drawString("250",6,29);
        g2d.drawString("-50",7,179);
        g2d.drawString("-100",1,204);
        g2d.drawString("-150",1,229);
        g2d.drawString("-200",1,254);
        g2d.drawString("-250",1,279);
        
        //Make the bottom legend
        g2d.setFont(new Font("Dialog", Font.PLAIN, 10));
        g2d.drawString("AP",23,161);
        g2d.drawString("FP",586,161);
        g2d.drawString("Tank 1",514,296);
        g2d.drawString("Tank 2",439,296);
        g2d.drawString("Tank 3",367,296);
        g2d.drawString("Tank 4",295,296);
        g2d.drawString("Tank 5",223,296);
        g2d.drawString("Tank 6",151,296);
        
        //Draw all the mins and plus BM lines
        
        //First mark the different color in the background on all the cranked/dehlections which will mark the tanks
        g2d.setColor(Color.yellow);
        g2d.setStroke(stroke);
        //The plus BM lines
        g2d.drawLine(37,150,92,135);
        g2d.drawLine(92,135,146,74) ;
        g2d.drawLine(146,74,201,48);
        g2d.drawLine(201,48,420,48);
        g2d.drawLine(420,48,529,135);
        g2d.drawLine(529,135,584,150);
        //The min BM lines
        g2d.drawLine(37,150,92,163);
        g2d.drawLine(92,163,201,236);
        g2d.drawLine(201,236,420,236);
        g2d.drawLine(420,236,529,163);
        g2d.drawLine(529,163,584,150);

        //Now mark the improved colors to represent the values of the hogging/sagging
        g2d.setColor(Color.red);
        //The plus BM lines
        g2d.drawLine(37,150,92,139);
        g2d.drawLine(92,139,146,93) ;
        g2d.drawLine(146,93,201,74);
        g2d.drawLine(201,74,420,74);
        g2d.drawLine(420,74,529,139);
        g2d.drawLine(529,139,584,150);
        //The min BM lines
        g2d.drawLine(37,150,92,160);
        g2d.drawLine(92,160,201,215);
        g2d.drawLine(201,215,420,215);
        g2d.drawLine(420,215,529,160);
        g2d.drawLine(529,160,584,150);
        
        //Draw the waterline
        g2d.setColor(Color.white);
        GeneralPath p = new GeneralPath();
        p.moveTo(37,150);
        // x and y must have the same length; each index is one point.
        for (int i=0; i < x.size();i++) {
            p.lineTo(x.get(i).intValue(),y.get(i).intValue());
        }
        g2d.draw(p);
    }
    
    //This method will remove the dehlections which are not in between the cruck between tank 5 and 6
    public void bmCorrection() {
        //Starting at the AFT of tank 6 (point 236)
        for (int i = 247; i>235; i--) {
            //Remove all the points after tht TB forward (remove in reverse order not influence the list indexes)
            x.remove(i);
            y.remove(i);
        }
        addList(584,150);
    }
    
    /**
     * Replaces both lists without repainting; the caller adds points and then calls repaint().
     */
    public void newList() {
    //A simple bit of code to initialize temporary lists
        x = new ArrayList<Integer>();
        y = new ArrayList<Integer>();
    }
    
    public void addList(int xx, int yy) {
    //Simple code to add new points to the temporary arrays
        x.add(xx);
        y.add(yy);
    }
}
