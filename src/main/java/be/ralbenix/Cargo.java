package be.ralbenix;

import java.io.Serializable;

public class Cargo implements Serializable {
//Holds the weight and specific gravity of the cargo and calculates its volume
    //Make local variables
    private float weight;
    private float volume;
    private float specificgravity;
    
    /**
     * Volume is derived once here, since weight and specific gravity never change. For example,
     * 1000 t at 0.8 gives 1250. A specific gravity of zero gives Infinity or NaN.
     */
    public Cargo(float weight, float specificgravity) {
    //At construction of the class, calculate the volume of the cargo (formula weight = rho*volume)
        volume = weight/specificgravity;
        //Set the constants
        this.weight = weight;
        this.specificgravity = specificgravity;
    }
    //Below all get-methods are defined
    public float getWeight() {return weight;}
    public float getVolume() {return volume;}
    public float getSpecificgravity() {return specificgravity;}
}
