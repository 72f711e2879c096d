/*
 * Holds one shared ship model. Its constructor loads particulars, a hydrostatic table, tank data
 * and buoyancy sections from bundled resources. A successful checkToLoad sets displacement,
 * interpolates hydrostatics, shapes a buoyancy distribution, builds a longitudinal intensity list
 * and stores the constant moments reported by the Gui compartments. getSolution then turns tank
 * volumes into trim, draughts and stability values, which getData reads back. getSolution depends
 * on displacement, lcb, mct, km, kb, toLoad and the constant moments, which only a successful
 * checkToLoad sets.
 */
package be.ralbenix;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

/*
 * Class that contains all ship data : namely geometry, hydrostatic data, buoy-
 * ancy data and tank data.
 */
@SuppressWarnings({ "unchecked", "unused" })
public class Ship implements Serializable {
	// The lightship values, lbpp and the displacement and volume limits come from the single line
	// of the ship file, while displacement and deadweight are set by checkToLoad.
	private float lightship, lightshipLCG, lightshipKG, lbpp, displacement; // General data
	private float mindisplacement, maxdisplacement, maxvolume, draught, deadweight;
	// lcgtemp is the target centre used to tilt the buoyancy distribution; constlong, constvert
	// and constfsm are the longitudinal, vertical and free-surface moments taken from the Gui
	// compartments and added in getSolution.
	private float constants, lcf, lcb, lcg, lcgtemp, mct, km, bm, gm, kg, kb; // Stability data
	private float fsc, trim, dfwd, daft, density, constvert, constlong, constfsm;
	private ArrayList<HydrostaticData> data = new ArrayList<>(); // Hydrostatic table
	private ArrayList<Section> sectionlist = new ArrayList<>(); // Buoyancy data
	public ArrayList<Intensity> intensitylist; // Moments generated due to external forces
	// One fraction of displacement per Section; calculateBuoyancyDistribution indexes entries 0 to
	// 23, so the buoyancy file needs at least 24 rows.
	private ArrayList<Float> buoyancydistribution;
	public ArrayList<Tank> tanks = new ArrayList<>(); // Tank & cargo data
	public Cargo toLoad;
	private static Ship uniqueInstance;

	private Ship() {
		loadShipData(getClass().getResourceAsStream("/data/shipdata.dat"),
				getClass().getResourceAsStream("/data/hydrostatictables.dat"),
				getClass().getResourceAsStream("/data/tankdata.dat"),
				getClass().getResourceAsStream("/data/buoyancy.dat"));
	}

	// Creates the instance on first call and returns the same object afterwards; the private
	// constructor leaves this as the only way to obtain one.
	public static Ship getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new Ship();
		}
		return uniqueInstance;
	}
	/*
	 * Separate methods for reading input data from files.
	 */
	public void loadShipData(InputStream shipinput, InputStream hydroinput, InputStream tankinput, InputStream buoyancyinput) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(shipinput));
			// Only the first line is read: seven semicolon fields in the order lbpp, lightship,
			// lightship LCG, lightship KG, minimum displacement, maximum displacement, maximum
			// volume.
			String[] buffer = (br.readLine().split(";"));

			lbpp = Float.parseFloat(buffer[0]);
			lightship = Float.parseFloat(buffer[1]);
			lightshipLCG = Float.parseFloat(buffer[2]);
			lightshipKG = Float.parseFloat(buffer[3]);
			mindisplacement = Float.parseFloat(buffer[4]);
			maxdisplacement = Float.parseFloat(buffer[5]);
			maxvolume = Float.parseFloat(buffer[6]);
			br.close();
		} catch (Exception e) {
			System.out.println("Cannot read file");
		}
		// Each loader catches its own exceptions, so a failure in one file leaves the fields
		// already read and still lets the remaining files load.
		loadTankData(tankinput);
		loadHydrostaticTable(hydroinput);
		loadBuoyancyData(buoyancyinput);
	}

	private void loadHydrostaticTable(InputStream hydroinput) {
		try {
			String line;
			BufferedReader br = new BufferedReader(new InputStreamReader(hydroinput));
			String[] buffer = null;
			// Each row gives displacement, draught, lcf, lcb, mct, km and kb; the lookups in
			// getDispAtTMD and calculateInitial expect rows ordered by increasing displacement and
			// draught.
			while ((line = br.readLine()) != null) {
				buffer = (line.split(";"));
				data.add(new HydrostaticData(Float.parseFloat(buffer[0]), Float.parseFloat(buffer[1]),
						Float.parseFloat(buffer[2]), Float.parseFloat(buffer[3]), Float.parseFloat(buffer[4]),
						Float.parseFloat(buffer[5]), Float.parseFloat(buffer[6])));
			}
			br.close();
		} catch (Exception e) {
			System.out.println("Cannot read hydro file");
		}
	}

	private void loadTankData(InputStream tankinput) {
		try {
			String line;
			Tank newtank = null;
			BufferedReader br = new BufferedReader(new InputStreamReader(tankinput));
			String[] buffer = null;

			while ((line = br.readLine()) != null) {
				buffer = (line.split(";"));
				// A line starting with N opens a new tank from name, two floats and two integers;
				// later lines add four-value rows to the latest tank, so a data line before any N
				// line throws and the catch stops reading.
				if (buffer[0].equals("N")) {
					newtank = new Tank(buffer[1], Float.parseFloat(buffer[2]), Float.parseFloat(buffer[3]),
							Integer.parseInt(buffer[4]), Integer.parseInt(buffer[5]));
					tanks.add(newtank);
				} else {
					newtank.addData(Float.parseFloat(buffer[0]), Float.parseFloat(buffer[1]),
							Float.parseFloat(buffer[2]), Float.parseFloat(buffer[3]));
				}
			}
			br.close();
		} catch (Exception e) {
			System.out.println("Cannot read tank file");
		}
	}

	private void loadBuoyancyData(InputStream buoyancyinput) {
		try {
			String line;
			BufferedReader br = new BufferedReader(new InputStreamReader(buoyancyinput));
			String[] buffer = null;
			while ((line = br.readLine()) != null) {
				buffer = (line.split(";"));
				sectionlist.add(new Section(Float.parseFloat(buffer[0]), Float.parseFloat(buffer[1])));
			}
			br.close();
		} catch (Exception e) {
			System.out.println("Cannot read buoyancy file");
		}
	}

	// Appends to intensitylist, which must already exist; calculateBuoyancyDistribution creates a
	// fresh list just before calling this.
	private void loadIntensityData(InputStream intensityinput) {
		try {
			String line;
			BufferedReader br = new BufferedReader(new InputStreamReader(intensityinput));
			String[] buffer = null;
			while ((line = br.readLine()) != null) {
				buffer = (line.split(";"));
				intensitylist.add(new Intensity(Float.parseFloat(buffer[0]), Float.parseFloat(buffer[1])));
			}
			br.close();
		} catch (Exception e) {
			System.out.println("Cannot read misc file");
		}
	}

	/*
	 * Method to calculate the total longitudinal moment of the current buoyancy
	 * distribution.
	 */
	private float calculateTotalmoment() {
		// Sums fraction times displacement times section LCB over all sections.
		float totalmoment = 0;
		for (int i = 0; i < buoyancydistribution.size(); i++) {
			totalmoment += buoyancydistribution.get(i) * displacement * sectionlist.get(i).getLCB();
		}
		return totalmoment;
	}

	private void calculateBuoyancyDistribution(float tm, ArrayList<Float> sw) {
		// Starts each section at its length-based indication before any correction.
		buoyancydistribution = new ArrayList<>();
		boolean finished = false;
		for (Section buffer : sectionlist) {
			buoyancydistribution.add(buffer.getIndication());
		}
		calculateTotalmoment();
		// Target longitudinal moment; the loop below stops once the distribution's moment passes
		// KMy minus 50.
		float KMy = displacement * lcb;
		// Each pass moves lcb-scaled amounts out of sections 0 to 7 and into sections 8 to 23;
		// with lcb 100, section 0 loses 107.5 * 100 / 100000000 = 0.0001075 per pass.
		while (!finished) {
			buoyancydistribution.set(0, (float) (buoyancydistribution.get(0) - 107.5 * lcb / 100000000));
			buoyancydistribution.set(1, buoyancydistribution.get(1) - 105 * lcb / 100000000);
			buoyancydistribution.set(2, (float) (buoyancydistribution.get(2) - 102.5 * lcb / 100000000));
			buoyancydistribution.set(3, buoyancydistribution.get(3) - 100 * lcb / 100000000);
			buoyancydistribution.set(4, (float) (buoyancydistribution.get(4) - 97.5 * lcb / 100000000));
			buoyancydistribution.set(5, buoyancydistribution.get(5) - 95 * lcb / 100000000);
			buoyancydistribution.set(6, (float) (buoyancydistribution.get(6) - 92.5 * lcb / 100000000));
			buoyancydistribution.set(7, buoyancydistribution.get(7) - 90 * lcb / 100000000);
			for (int j = 8; j < 16; j++) {
				buoyancydistribution.set(j, (float) (buoyancydistribution.get(j) + 7.5 * lcb / 100000000));
			}
			buoyancydistribution.set(16, buoyancydistribution.get(16) + 50 * lcb / 100000000);
			buoyancydistribution.set(17, buoyancydistribution.get(17) + 75 * lcb / 100000000);
			buoyancydistribution.set(18, buoyancydistribution.get(18) + 80 * lcb / 100000000);
			buoyancydistribution.set(19, buoyancydistribution.get(19) + 75 * lcb / 100000000);
			buoyancydistribution.set(20, buoyancydistribution.get(20) + 90 * lcb / 100000000);
			buoyancydistribution.set(21, buoyancydistribution.get(21) + 110 * lcb / 100000000);
			buoyancydistribution.set(22, buoyancydistribution.get(22) + 120 * lcb / 100000000);
			buoyancydistribution.set(23, buoyancydistribution.get(23) + 130 * lcb / 100000000);
			if (calculateTotalmoment() > KMy - 50) {
				finished = true;
			}
		}
		// Target centre from the supplied trim; tm 0.5, mct 200 and displacement 10000 give
		// lcgtemp = lcb - 0.01.
		lcgtemp = lcb - tm * mct / displacement;
		if (lcb != lcgtemp) {
			float targetmoment = displacement * lcgtemp;
			boolean tilted = false;
			// Each pass tilts the distribution linearly, changing section j below 12 by (12 - j) *
			// 1e-7 and section j from 12 by (j - 11) * 1e-7 in the opposite direction, until the
			// moment comes within 100 of targetmoment.
			while (!tilted) {
				if (lcb > lcgtemp) {
					for (int j = 0; j < 12; j++) {
						buoyancydistribution.set(j, (float) (buoyancydistribution.get(j) + (12 - j) * 0.0000001));
					}
					for (int j = 12; j < 24; j++) {
						buoyancydistribution.set(j, (float) (buoyancydistribution.get(j) - (j - 11) * 0.0000001));
					}
					if (calculateTotalmoment() < targetmoment + 100) {
						tilted = true;
					}
				} else {
					for (int j = 0; j < 12; j++) {
						buoyancydistribution.set(j, (float) (buoyancydistribution.get(j) - (12 - j) * 0.0000001));
					}
					for (int j = 12; j < 24; j++) {
						buoyancydistribution.set(j, (float) (buoyancydistribution.get(j) + (j - 11) * 0.0000001));
					}
					if (calculateTotalmoment() > targetmoment - 100) {
						tilted = true;
					}
				}
			}
		}
		// Rebuilt from the lightship resource on every call, so repeated loads start from the same
		// base; the loops below need at least 249 entries.
		intensitylist = new ArrayList<>();
		loadIntensityData(getClass().getResourceAsStream("/data/lightship.dat"));
		float buffer = 0;
		int placer = 0;
		// Entry 0 gets no buoyancy; entries 1 to 5 use section 0, and the increment at every fifth
		// entry walks sections 0 to 6, leaving placer at 7 after entry 35.
		for (int j = 1; j < 36; j++) {
			buffer = buoyancydistribution.get(placer) * displacement / 4;
			intensitylist.get(j).addIntensity(buffer);
			if (j % 5 == 0) {
				placer++;
			}
		}
		// Entries 36 to 40 share section 7 with divisor 4.1; the increment after the loop moves
		// placer to 8.
		for (int j = 36; j < 41; j++) {
			buffer = (float) (buoyancydistribution.get(placer) * displacement / 4.1);
			intensitylist.get(j).addIntensity(buffer);
		}
		placer++;
		// The 176 entries from 41 to 216 advance every 22 entries, covering sections 8 to 15 and
		// leaving placer at 16 after entry 216.
		for (int j = 41; j < 217; j++) {
			buffer = (float) (buoyancydistribution.get(placer) * displacement / 19.8);
			intensitylist.get(j).addIntensity(buffer);
			if ((j - 40) % (62 - 40) == 0) {
				placer++;
			}
		}
		// Entries 217 to 244 advance every 4 entries, covering sections 16 to 22 and leaving
		// placer at 23 for the last loop.
		for (int j = 217; j < 245; j++) {
			buffer = (float) (buoyancydistribution.get(placer) * displacement / 3.6);
			intensitylist.get(j).addIntensity(buffer);
			if ((j - 216) % 4 == 0) {
				placer++;
			}
		}
		for (int j = 245; j < 249; j++) {
			buffer = buoyancydistribution.get(placer) * displacement / 3;
			intensitylist.get(j).addIntensity(buffer);
		}
		// Adds sw element by element, so sw must be at least as long as intensitylist.
		for (int j = 0; j < intensitylist.size(); j++) {
			buffer = sw.get(j);
			intensitylist.get(j).addIntensity(buffer);
		}
	}

	public boolean checkToLoad(Cargo load, float density, float tm, float constants) {
		boolean flag = false;
		// Limits are scaled from the table density 1.025; at density 1.000 a 20000 limit becomes
		// about 19512.2.
		float mindisp = (float) (mindisplacement * (density / 1.025));
		float maxdisp = (float) (maxdisplacement * (density / 1.025));
		float disp = lightship + constants + load.getWeight();
		// When a check fails nothing is changed and false is returned.
		if (mindisp <= disp && disp <= maxdisp && load.getVolume() <= maxvolume) {
			displacement = lightship + load.getWeight() + constants;
			toLoad = load;
			this.constants = constants;
			deadweight = displacement - lightship;
			// Must run before setConstants and calculateBuoyancyDistribution, which use the
			// draught, lcb and mct it sets.
			calculateInitial(density);
			Gui gui = Gui.getInstance();
			gui.misccompartments.loadTanks();
			gui.setConstants(displacement, deadweight, draught);
			// The constant moments are read only after loadTanks has run on the compartments.
			calculateBuoyancyDistribution(tm, gui.misccompartments.getIntensityList());
			ArrayList<Float> buffer = gui.misccompartments.getMoments();
			constlong = buffer.get(0);
			constvert = buffer.get(1);
			constfsm = buffer.get(2);
			flag = true;
		}
		return flag;
	}

	public boolean checkToLoad(float draft, float cd, float density, float tm, float constants) {
		boolean flag = false;
		float mindisp = (float) (mindisplacement * (density / 1.025));
		float maxdisp = (float) (maxdisplacement * (density / 1.025));
		// Cargo weight is the displacement at the given draft minus lightship and constants, so
		// the draft itself decides the load.
		float buffer = getDispAtTMD(draft, density);
		Cargo test = new Cargo(buffer - lightship - constants, cd);
		float disp = lightship + constants + test.getWeight();
		if (mindisp <= disp && disp <= maxdisp && test.getVolume() <= maxvolume) {
			displacement = lightship + test.getWeight() + constants;
			toLoad = test;
			this.constants = constants;
			deadweight = displacement - lightship;
			calculateInitial(density);
			Gui gui = Gui.getInstance();
			gui.misccompartments.loadTanks();
			gui.setConstants(displacement, deadweight, draught);
			calculateBuoyancyDistribution(tm, gui.misccompartments.getIntensityList());
			ArrayList<Float> test2;
			test2 = gui.misccompartments.getMoments();
			constlong = test2.get(0);
			constvert = test2.get(1);
			constfsm = test2.get(2);
			flag = true;
		}
		return flag;
	}

	// Linear interpolation between the bracketing rows, scaled by density / 1.025; rows 5.0 to
	// 10000 and 6.0 to 12000 give 11000 at draft 5.5. The draft must be at least the first row's
	// draught, and a draft above the last row returns 0.
	public float getDispAtTMD(float draft, float density) {
		float buffer = 0;
		for (int i = 0; i < this.data.size(); i++) {
			HydrostaticData test = this.data.get(i);
			if (draft < test.draught) {
				HydrostaticData test2 = this.data.get(i - 1);
				buffer = (float) (interpolate(draft, test2.draught, test.draught, test2.displacement, test.displacement)
						* (density / 1.025));
				break;
			} else if (draft == test.draught) {
				buffer = (float) (test.displacement * (density / 1.025));
				break;
			}
		}
		return buffer;
	}

	public boolean checkVolume(float v) {
		boolean flag = false;
		if (v <= maxvolume) {
			flag = true;
		}
		return flag;
	}

	// Allowed deadweight range is the density-scaled displacement limits minus lightship.
	public boolean checkDeadweight(float cd, float density) {
		boolean flag = false;
		float mindis, maxdis;
		mindis = (float) (mindisplacement * (density / 1.025));
		maxdis = (float) (maxdisplacement * (density / 1.025));
		mindis = mindis - lightship;
		maxdis = maxdis - lightship;
		if (mindis <= cd && cd <= maxdis) {
			flag = true;
		}
		return flag;
	}

	/*
	 * Method to calculate hydrostatic variables given at the calculated initial
	 * displacement.
	 */
	private void calculateInitial(float density) {
		// Converts to the table density before the lookup; displacement 10250 at density 1.000
		// looks up 10506.25. If it exceeds every row, the hydrostatic fields keep their previous
		// values.
		float initdisp = (float) (displacement * (1.025 / density));
		this.density = density;
		for (int i = 0; i < this.data.size(); i++) {
			HydrostaticData test = this.data.get(i);
			if (initdisp < test.displacement) {
				HydrostaticData test2 = this.data.get(i - 1);
				draught = interpolate(initdisp, test2.displacement, test.displacement, test2.draught, test.draught);
				lcf = interpolate(initdisp, test2.displacement, test.displacement, test2.lcf, test.lcf);
				lcb = interpolate(initdisp, test2.displacement, test.displacement, test2.lcb, test.lcb);
				km = interpolate(initdisp, test2.displacement, test.displacement, test2.km, test.km);
				kb = interpolate(initdisp, test2.displacement, test.displacement, test2.kb, test.kb);
				// Only mct is scaled back to the actual density; the other values are used as
				// read.
				mct = (float) (interpolate(initdisp, test2.displacement, test.displacement, test2.mct, test.mct)
						* (density / 1.025));
				break;
			} else if (initdisp == test.displacement) {
				draught = test.draught;
				lcf = test.lcf;
				lcb = test.lcb;
				km = test.km;
				kb = test.kb;
				mct = (float) (test.mct * (density / 1.025));
				break;
			}
		}
	}

	public ArrayList<Float> getSolution(ArrayList<Float> sol) {
		//Numerical model used by the optimization, to calculate trim, draughts and stability.
		for (int i = 0; i < tanks.size(); i++) {
			tanks.get(i).setVolume(sol.get(i), toLoad.getSpecificgravity());
		}
		float totallong = 0;
		float totalvert = 0;
		float totalfsm = 0;
		for (Tank buffer : tanks) {
			totallong += buffer.getLCG() * buffer.getCargo();
			totalvert += buffer.getKG() * buffer.getCargo();
			totalfsm += buffer.getSpecificGravity() * buffer.getFSM();
		}
		totallong += lightship * lightshipLCG;
		totalvert += lightship * lightshipKG;
		totallong += constlong;
		totalvert += constvert;
		totalfsm += constfsm;
		// Centres of gravity and the free-surface correction are moments divided by displacement.
		lcg = totallong / displacement;
		kg = totalvert / displacement;
		fsc = totalfsm / displacement;
		gm = km - kg - fsc;
		bm = km - kb;
		// Trim is the lever between lcb and lcg times displacement over mct.
		trim = (lcb - lcg) * displacement / mct;
		// Example: draught 8, lbpp 200, lcg -2 and trim 0.5 give daft = 8 + 98 * 0.5 / 200 = 8.245
		// and dfwd = 7.745.
		daft = (draught - (lbpp / 2 + lcg) * -trim / lbpp);
		dfwd = daft - trim;
		// Result order is trim, dfwd, daft, gm, fsc, bm.
		ArrayList<Float> buffer = new ArrayList<>();
		buffer.add(trim);
		buffer.add(dfwd);
		buffer.add(daft);
		buffer.add(gm);
		buffer.add(fsc);
		buffer.add(bm);
		return buffer;
	}

	// LIGHTSHIP_LCF returns lightshipLCG; a constant without a case returns 0.
	public float getData(ShipParticular par) {
		float buffer = 0;
		switch (par) {
		case DISPLACEMENT:
			buffer = this.displacement;
			break;
		case MAXDISPLACEMENT:
			buffer = this.maxdisplacement;
			break;
		case MINDISPLACEMENT:
			buffer = this.mindisplacement;
			break;
		case LIGHTSHIP:
			buffer = this.lightship;
			break;
		case LIGHTSHIP_LCF:
			buffer = this.lightshipLCG;
			break;
		case LBPP:
			buffer = this.lbpp;
			break;
		case NUMBEROFTANKS:
			buffer = this.tanks.size();
			break;
		case DRAUGHT:
			buffer = this.draught;
			break;
		case LCF:
			buffer = this.lcf;
			break;
		case LCB:
			buffer = this.lcb;
			break;
		case LCG:
			buffer = this.lcg;
			break;
		case MCT:
			buffer = this.mct;
			break;
		case FSC:
			buffer = this.fsc;
			break;
		case KM:
			buffer = this.km;
			break;
		case KG:
			buffer = this.kg;
			break;
		case GM:
			buffer = this.gm;
			break;
		case KB:
			buffer = this.kb;
			break;
		case TRIM:
			buffer = this.trim;
			break;
		case DFWD:
			buffer = this.dfwd;
			break;
		case DAFT:
			buffer = this.daft;
			break;
		case DENSITY:
			buffer = this.density;
			break;
		case CONSTANTS:
			buffer = this.constants;
			break;
		case DEADWEIGHT:
			buffer = this.deadweight;
			break;
		default:
			break;
		}
		return buffer;
	}

	// Maps value linearly from one range onto another; 5.5 between 5 and 6 onto 10000 to 12000
	// gives 11000.
	private static float interpolate(float value, float interlow, float interhigh, float low, float high) {
		return (value - interlow) / (interhigh - interlow) * (high - low) + low;
	}

	@SuppressWarnings({ "FieldCanBeLocal", "unused" })
	private class HydrostaticData implements Serializable {
		float displacement, draught, lcf, lcb, mct, km, kb;

		HydrostaticData(float displacement, float draught, float lcf, float lcb, float mct, float km, float kb) {
			this.displacement = displacement;
			this.draught = draught;
			this.lcf = lcf;
			this.lcb = lcb;
			this.mct = mct;
			this.km = km;
			this.kb = kb;
		}
	}

	// One buoyancy section from the buoyancy file: its length and its LCB, with an initial share
	// of displacement derived from the length.
	private class Section implements Serializable {
		private float length, LCB, indication, percentage, p;

		Section(float length, float LCB) {
			this.length = length;
			this.LCB = LCB;
			// Initial share of displacement; length 10.935 gives 0.05.
			this.indication = (float) (length / 218.7);
		}

		@SuppressWarnings("unused")
		public float getLength() {
			return this.length;
		}

		public float getLCB() {
			return this.LCB;
		}

		public float getIndication() {
			return this.indication;
		}

		public float getPercentage() {
			return this.percentage;
		}
	}
}
