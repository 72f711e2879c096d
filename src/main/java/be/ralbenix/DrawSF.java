/*
 * Draws a fixed chart on a 599 by 300 panel and one curve that callers can change. paintComponent
 * paints the background, a zero axis at y 150, a dashed grid, the labels, and two fixed yellow and
 * red outlines that mirror each other around the axis. It then draws a white polyline from
 * (37,150) through the points held in the x and y lists. newList empties the points and addList
 * appends one; neither repaints, so callers must trigger a repaint themselves.
 */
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

public class DrawSF extends JPanel {

    /**
     * x and y are parallel lists, so index i of each forms one vertex of the white curve; addList
     * keeps them the same length, which the drawing loop relies on.
     */
    private ArrayList <Integer> x;
    private ArrayList <Integer> y;

    public DrawSF() {
        // The fixed size matches the hard-coded pixel coordinates used throughout paintComponent.
        this.setSize(new Dimension(599, 300));
        newList();
        // With this single point the white curve runs straight from (37,150) to (584,150), lying
        // on the zero axis until new points are set.
        addList(584,150);
    }

    @Override
    public void paintComponent(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;
        RenderingHints rh = new RenderingHints(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHints(rh);

        /* draw background */
        g2.setColor(new Color(115,183,253));
        // The whole area is painted here, so stale pixels from the last paint are covered without
        // calling super.paintComponent.
        g2.fillRect(0, 0, 599, 300);

        g2.setColor(Color.black);
        // Zero axis; the "0" label is drawn at y 154, four pixels lower, so its text sits beside
        // the line.
        g2.drawLine(27, 150, 594, 150);

        // The solid default stroke is saved so it can be restored before the curves are drawn.
        Stroke stroke = g2.getStroke();
        // The pattern alternates 3 pixels drawn and 3 pixels skipped.
        float dash1[] = { 3.0f, 3.0f,3.0f, 3.0f };

        //assign the line stroke of the specified width to Graphics
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f));

        // Lines at x 37 and 584 match the ends of every curve and sit near the AP and FP labels;
        // the lines between separate the tank labels along the bottom.
        g2.drawLine(37, 0, 37, 300);
        g2.drawLine(584, 0, 584, 300);
        g2.drawLine(131, 0, 131, 300);
        g2.drawLine(203, 0, 203, 300);
        g2.drawLine(275, 0, 275, 300);
        g2.drawLine(347, 0, 347, 300);
        g2.drawLine(419, 0, 419, 300);
        g2.drawLine(491, 0, 491, 300);
        g2.drawLine(565, 0, 565, 300);


        // The grid steps about 36 pixels per 5 units: 150 - 114 = 36 for the label 5, and 150 - 43
        // = 107, close to 3 × 36, for 15.
        g2.drawLine(27, 114, 594, 114);
        g2.drawLine(27, 79, 594, 79);
        g2.drawLine(27, 43, 594, 43);
        g2.drawLine(27, 7, 594, 7);

        g2.drawLine(27, 185, 594, 185);
        g2.drawLine(27, 221, 594, 221);
        g2.drawLine(27, 257, 594, 257);
        g2.drawLine(27, 293, 594, 293);



        g2.setFont(new Font("Dialog",Font.BOLD,12));
        g2.drawString("kton",3,14);


        g2.setFont(new Font("Dialog",Font.PLAIN,10));
        g2.drawString("0",12,154);
        g2.drawString("5",12,118);
        g2.drawString("10",12,83);
        g2.drawString("15",12,47);

        g2.drawString("-5",11,189);
        g2.drawString("-10",5,225);
        g2.drawString("-15",5,261);
        g2.drawString("-20",5,297);



        g2.setFont(new Font("Dialog",Font.PLAIN,10));
        g2.drawString("AP",23,161);
        g2.drawString("FP",586,161);

        g2.drawString("Tank 1",514,292);
        g2.drawString("Tank 2",439,292);
        g2.drawString("Tank 3",367,292);
        g2.drawString("Tank 4",295,292);
        g2.drawString("Tank 5",223,292);
        g2.drawString("Tank 6",151,292);

        /* Draw constant SF Curves */
        g2.setColor(Color.yellow);
        // Restores the solid stroke saved earlier, so the curves are not dashed.
        g2.setStroke(stroke);
        // The upper and lower outlines mirror each other: 150 - 64 = 86 above the axis and 236 -
        // 150 = 86 below it at x 131.
        g2.drawLine(37, 150, 131, 64);
        g2.drawLine(131, 64, 311, 48);
        g2.drawLine(311, 48, 491, 59);
        g2.drawLine(491, 59, 564, 47);
        g2.drawLine(564, 47, 584, 150);

        g2.drawLine(37, 150, 131, 236);
        g2.drawLine(131, 236, 311, 252);
        g2.drawLine(311, 252, 491, 241);
        g2.drawLine(491, 241, 564, 253);
        g2.drawLine(564, 253, 584, 150);


        // The red outline lies nearer the axis than the yellow one (79 against 64 at x 131) and
        // meets it at x 564.
        g2.setColor(Color.red);
        g2.drawLine(37, 150, 131, 79);
        g2.drawLine(131, 79, 311, 64);
        g2.drawLine(311, 64, 491, 79);
        g2.drawLine(491, 79, 564, 47);
        g2.drawLine(564, 47, 584, 150);

        g2.drawLine(37, 150, 131, 221);
        g2.drawLine(131, 221, 311, 236);
        g2.drawLine(311, 236, 491, 221);
        g2.drawLine(491, 221, 564, 253);
        g2.drawLine(564, 253, 584, 150);

        /* Draw dynamic SF Curve */
        g2.setColor(Color.white);
        
        
        // The path starts at the left end of the axis, so the first stored point is joined to
        // (37,150).
        GeneralPath polyline = new GeneralPath();
        polyline.moveTo (37, 150);
        
        for (int index = 0; index < x.size(); index++) {
            int point_x = x.get(index);
            int point_y = y.get(index);
            polyline.lineTo(point_x, point_y);
        }
        
    g2.draw(polyline);        

    }



    /**
     * Both lists are replaced, which leaves the curve as just its starting point until addList is
     * called.
     */
    public void newList(){
        x = new ArrayList <Integer> ();
        y = new ArrayList <Integer> ();
    }
    /**
     * The point is only stored; it appears on the next repaint.
     */
    public void addList(int xPos, int yPos){
        x.add(xPos);
        y.add(yPos);
    }

}
