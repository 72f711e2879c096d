/*
 * Keys passed to Ship.getData to choose which stored value is returned.
 */
package be.ralbenix;

public enum ShipParticular {

	DENSITY, DISPLACEMENT, DRAUGHT, LCF, LCB, MCT, MAXDISPLACEMENT, MINDISPLACEMENT, LIGHTSHIP, LIGHTSHIP_LCF,
	NUMBEROFTANKS, LBPP, TRIM, DFWD, DAFT, LCG, KM, FSC, GM, KB, KG, DEADWEIGHT, CONSTANTS;

}
