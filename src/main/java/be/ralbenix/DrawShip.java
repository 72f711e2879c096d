/*
 * Shows a ship image loaded from the classpath, and over it six coloured bars that show how full
 * each tank is. The image is added as a JLabel child and drawn by Swing. paintComponent scales
 * each bar by the volume in the volumes list divided by the maximum volume of the matching tank in
 * the Ship singleton. setVolumes replaces the list, and the new levels show on the next repaint.
 */
package be.ralbenix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DrawShip extends JPanel {


    /**
     * Holds one volume per tank, where index i matches Ship's tank i; it starts as six zeros, so
     * the first paint draws empty bars.
     */
    private ArrayList <Float> volumes;

    public DrawShip() {

        URL imgURL = this.getClass().getResource("/images/danita.png");
        ImageIcon icon = new ImageIcon(imgURL);
        this.add(new JLabel(icon));
        
        volumes = new ArrayList <Float> ();
        for (int i = 0; i < 6; i++) {
            volumes.add(0f);
        }
    }


    @Override
    public void paintComponent(Graphics g) {
        // Clears the last paint's bars first
        super.paintComponent(g);

        /* update height of each tank with the new volumes */
        int height [] = new int [6];
        Ship s = Ship.getInstance();

        for (int i = 0; i < 6; i++) {
            Tank t = s.tanks.get(i);
            // Float division gives a bar of 0 to 44 pixels; for example 500 of a maximum of 1000
            // gives round(44 × 0.5) = 22, and a volume above the maximum gives a bar taller than
            // 44.
            height[i] = Math.round(44 * (volumes.get(i) / t.getMaxvolume()));

        }

        /* draw the tank levels, point 110 60 */
        Graphics2D g2 = (Graphics2D) g;
        RenderingHints rh = new RenderingHints(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);


        rh.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        rh.put(RenderingHints.KEY_RENDERING,
               RenderingHints.VALUE_RENDER_QUALITY);

         g2.setRenderingHints(rh);


        g2.setPaint(new Color(71,53,192));
        // Each bar grows up from y 104 (60 + 44), so a height of 22 puts its top at y 82; index 5
        // is drawn leftmost and index 0 rightmost.
        g2.fill(new Rectangle2D.Double(110, 60+(44-height[5]), 75, height[5]));

        g2.setPaint(new Color(6,207,225));
        g2.fill(new Rectangle2D.Double(185, 60+(44-height[4]), 72, height[4]));

        g2.setPaint(new Color(36,118,166));
        g2.fill(new Rectangle2D.Double(258, 60+(44-height[3]), 72, height[3]));

        g2.setPaint(new Color(29,187,144));
        g2.fill(new Rectangle2D.Double(331, 60+(44-height[2]), 72, height[2]));

        g2.setPaint(new Color(7,104,75));
        g2.fill(new Rectangle2D.Double(404, 60+(44-height[1]), 73, height[1]));

        g2.setPaint(new Color(48,217,72));
        g2.fill(new Rectangle2D.Double(478, 60+(44-height[0]), 74, height[0]));
    }


    public void setVolumes(ArrayList<Float> volumes) {
        // The list is stored by reference and must hold at least six values, since paintComponent
        // reads indices 0 to 5.
        this.volumes = volumes;
    }


}
