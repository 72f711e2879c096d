/*
 * Paints a panel whose graphics are rotated by an angle taken from the trim value set through
 * setTrim.
 */
package be.ralbenix;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class RotatePanel extends JPanel {

    private float trim = 0;

    public void paintComponent(Graphics grphcs) {
        super.paintComponent(grphcs);
        Graphics2D g2 = (Graphics2D) grphcs;
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHints(rh);
        double lengthpp = 109.35;
        double heel = 3.0;
        // The sine argument is -2 times trim over 109.35, and the resulting angle in radians is
        // divided by three; a trim of 1.0 gives about -0.0183 rad before the division and -0.0061
        // rad after it.
        double angle = Math.asin(-2*trim/lengthpp)/heel;
        // The rotation is about the point (291, 54) and applies to this Graphics only after the
        // background has been painted.
        g2.rotate(angle,291,54); //xAnchor,yAnchor
    }
    
    public void setTrim(float trim) {
        this.trim = trim;
    }
    
}
