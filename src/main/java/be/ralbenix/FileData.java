/*
 * Captures the current job state as one Serializable object when it is constructed: the row list
 * from MiscComp, the Ship singleton itself, four numeric inputs from the Gui and its best
 * chromosome; later changes to the Gui are not reflected.
 */
package be.ralbenix;

import java.io.Serializable;
import java.util.ArrayList;

public class FileData implements Serializable{
    
    public float tmdorcargo; 
    public float specificgravity;
    public float targettrim;
    public float waterdens;
    public ArrayList rowdata;
    public Ship usedShip;
    public Chromosome best;
    
    public FileData() {
        rowdata = MiscComp.getInstance().exportRowlist();
        usedShip = Ship.getInstance();
        
        Gui gui = Gui.getInstance();
        
        tmdorcargo = gui.getCargo();
        specificgravity = gui.getSpecificgravity();
        targettrim = gui.getTarget();
        waterdens = gui.getDensity();
        best = gui.getBestchrom();
    }
    
    
    
    
}
