/*
 * Holds one row of compartment figures, a name plus density, volume, percentage and weight, read
 * by column index 0 to 4 and written by index 1 to 4.
 */
package be.ralbenix;

import java.io.Serializable;

class TableData implements Serializable
{

	private String compartment;
	private float density,volume,percentage,weight;
	
	TableData(String compartment, float density, float volume, float percentage, float weight)
	{
		this.compartment=compartment;
		this.density=density;
		this.volume=volume;
		this.percentage=percentage;
		this.weight=weight;
		
	}
	
	/**
	 * Floats come back boxed as Float; any other index returns null.
	 */
	public Object get(int nr)
	{
		Object retval=null;
		switch(nr)
		{
		case 0:retval=compartment;break;
		case 1:retval=density;break;
		case 2:retval=volume;break;
		case 3:retval=percentage;break;
		case 4:retval=weight;break;
		}
		
		
		return retval;
	}
	
	/**
	 * The name at index 0 cannot be changed here, and unknown indices are ignored.
	 */
	public void set(int nr,float data)
	{
		switch(nr)
		{
		case 1:density=data;break;
		case 2:volume=data;break;
		case 3:percentage=data;break;
		case 4:weight=data;break;
		}
		
	}
}
