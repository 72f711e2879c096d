package be.ralbenix;

import java.io.Serializable;

public class Intensity implements Serializable, Cloneable {
//Holds the load per metre at one frame, given by its distance from the aft perpendicular
    //Make local variables
    private float distfromap;
    private float intensity;
    
    public Intensity(float distfromap, float intensity) {
        this.distfromap = distfromap;
        this.intensity = intensity;
    }
    
    //Add a load (or a buoyancy) per metre to this frame
    public void addIntensity(float intensity) {
        this.intensity += intensity;
    }
    
    //Below all get-methods are defined
    public float getIntensity() {return intensity;}
    public float getDistfromap() {return distfromap;}
    
    /**
     * Both fields are primitives, so the shallow copy of Object.clone is a full copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
