package be.ralbenix;

import java.io.Serializable;
import java.util.ArrayList;

public class Tank implements Serializable
{

private float maxvolume,	lcg,	kg,	fsm, cargo, volume,specificgravity,length;
private String tankid;
private int beginframe,endframe;


private ArrayList<TankData> data;

class TankData implements Serializable
{
	float volume, lcg, kg, fsm;
	TankData(float volume, float lcg, float kg, float fsm)
	{
	this.volume=volume;
	this.lcg=lcg;
	this.kg=kg;
	this.fsm=fsm;	
	}
}

public Tank(String tankid,float maxvolume,float length,int beginframe, int endframe)
{
	this.data=new ArrayList<Tank.TankData>();
	this.tankid=tankid;
	this.maxvolume=maxvolume;
	this.length=length;
	this.beginframe=beginframe;
	this.endframe=endframe;
	
}

/**
 * Rows must be added in ascending volume order, since setVolume stops at the first row whose
 * volume is not below the requested one.
 */
public void addData(float volume,float lcg,float kg,float fsm)
{
	data.add(new TankData(volume,lcg,kg,fsm));
}	

/**
 * Cargo is volume times specific gravity, e.g. 100 * 0.85 gives 85; lcg, kg and fsm come from an
 * exactly matching row or are interpolated between the two rows around the volume. A volume
 * below the first row or above the last takes that row's values.
 */
public void setVolume(float volume,float specificgravity)
{
	this.volume=volume;
	this.specificgravity=specificgravity;
	this.cargo=volume*specificgravity;
	for(int x=0; x<data.size(); x++)
	{
		TankData tmp=data.get(x);
		if(x>0 && this.volume<tmp.volume)
		{
			TankData old=data.get(x-1);
			lcg=interpolate(this.volume,old.volume,tmp.volume,old.lcg,tmp.lcg);
			kg=interpolate(this.volume,old.volume,tmp.volume,old.kg,tmp.kg);
			fsm=interpolate(this.volume,old.volume,tmp.volume,old.fsm,tmp.fsm);
			return;
		}
		else if(this.volume<=tmp.volume || x==data.size()-1)
		{
			lcg=tmp.lcg;
			kg=tmp.kg;
			fsm=tmp.fsm;
			return;
		}
		
	}
}

public float getLCG()
{
return lcg;	
}
public float getKG()
{
return kg;	
}
public float getFSM()
{
return fsm;	
}

public float getCargo()
{
	return cargo;
}

public float getVolume()
{
	return volume;
}

public String getTankid() {
	return tankid;
}

public float getMaxvolume() {
	return maxvolume;
}

public float getLength() {
	return length;
}

public int getBeginframe() {
	return beginframe;
}

public int getEndframe() {
	return endframe;
}

public float getSpecificGravity() {
	return specificgravity;
}



/**
 * E.g. C=15 between (10,1) and (20,3) gives 0.5*2+1 = 2.
 */
private static float interpolate(float C,float At, float Bt, float Ap, float Bp)
{
//linear interpolation of C between the points (At,Ap) and (Bt,Bp)
float retval=(C-At)/(Bt-At)*(Bp-Ap)+Ap;
return retval;
}

}
