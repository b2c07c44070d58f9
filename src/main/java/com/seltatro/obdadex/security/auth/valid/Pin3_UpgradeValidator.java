/*
 * Singleton validator for the nine-character 'G' upgrade keys. The constructor fills the hash
 * list. convert maps the eight digits after the first character to a number string, which
 * AbstractPinValidator.validate looks up in that list. Entries added with a year, month and day
 * carry a purchase date that PinHash uses for its 365-day check; entries without one never count
 * as bought within a year.
 */
package com.seltatro.obdadex.security.auth.valid;

import java.util.ArrayList;
import java.util.Random;

public final class Pin3_UpgradeValidator extends AbstractPinValidator {
	/**
	 * The list must be built here, because validate reads it and a null list makes every key
	 * invalid.
	 */
	private Pin3_UpgradeValidator(){
		initHashes();
	}
	
	public static Pin3_UpgradeValidator getInstance(){
		return instance;
	}
	
	/* Only s7 reaches the result; the random terms never affect it. */
	protected String convert(String PIN_Text) {	
		// Drops the leading letter and parses the rest. A non-digit remainder throws, and validate
		// then reports the key invalid.
		int seed = reduce(PIN_Text.substring(1));
		Random r = new Random();
		int r2 = r.nextInt();
		int s2 = seed / (seed + (r2 + r2 + r2));
		int s3 = s2 * seed * 2 + (r2 - s2 + Math.round(r2));
		// s4 is 16, and r6 uses only constants and s4, so the first term of s7 is the same for
		// every key.
		int s4 = (int) Math.pow(2.0, 4.0);
		int r5 = PIN_Text.length() + s4 + s3;
		double r6 = Math.pow(5.0, 2.0) * 9.0 * s4;
		// offset is private and never assigned, so it keeps its default 0 and the exponent is 2.
		// As a result, s7 differs between keys only through seed.
		int s7 = (int) Math.pow(r6 + 21.0, offset + 2) + seed;
		int r7 = (int) Math.pow(r5, offset + 2);
				
		return String.valueOf( new Integer(s7));
	}
	
	protected void initHashes() {
		hashes = new ArrayList<>();
		
		addHash("25622892");
		addHash("45633196");
		addHash("77640196");
		addHash("74636388");
		addHash("67697226");
		addHash("37262766");
		addHash("36368266");
		addHash("78366529");
		addHash("25256056");
		addHash("45636885");
		addHash("33434156");
		addHash("34637203");
		addHash("34636126");
		addHash("75567459");
		addHash("34323893");
		addHash("78473899");
		addHash("54534185");
		addHash("34362766");
		addHash("71956496");
		addHash("46737225");
		addHash("57362774");
		addHash("79707507");
		addHash("38264086");
		addHash("49774169");
		addHash("57867496");
		addHash("23131756");
		addHash("43322893");
		addHash("34122796");
		addHash("65622766");
		addHash("98670089");
		addHash("38348599");
		addHash("68375010");
		addHash("57655756");
		addHash("36224162");
		addHash("27366822");
		addHash("25677899");
		addHash("35666485");
		addHash("33134966");
		addHash("73611892");
		addHash("38347863");
		addHash("23362896");
		addHash("43313663");
		addHash("73613892");
		addHash("53324174");
		addHash("33114966");
		addHash("24134194");
		addHash("35145266");
		addHash("58233896");
		addHash("35449418");
		addHash("80070529");
		addHash("55443864");
		addHash("65257229");
		addHash("25266753");
		addHash("36222893");
		addHash("68455963");
		addHash("25423870");
		addHash("58312524");
		addHash("67445632");
		addHash("56654650");
		addHash("26091863");
		addHash("46894424");
		addHash("38007514");
		addHash("60986363");
		addHash("46356929");
		addHash("90786087");
		addHash("24342863");
		addHash("60574513");
		addHash("25289533");
		addHash("36938752");
		addHash("56938924");
		addHash("60372763");
		addHash("91877963");
		addHash("35422865");
		addHash("47543753");
		addHash("70374196");
		addHash("47633873");
		addHash("60576363");
		addHash("79654963");
		addHash("66544865");
		addHash("36222984");
		addHash("73206490");
		addHash("83779115");
		addHash("36225064");
		addHash("68576173");
		addHash("53134063");
		addHash("33546952");
		addHash("36323874");
		
		// Month values go to Calendar.set unchanged, so they are zero-based: 2 means the third
		// month of the year.
		addHash("69854469", 2016, 2, 4);
		addHash("99485864", 2016, 3, 3);
		addHash("36241734", 2016, 3, 3);
		addHash("56562862", 2016, 3, 4);
		addHash("58445153", 2016, 5, 29);
		addHash("77346207", 2016, 6, 8);
		addHash("69015575", 2016, 6, 12);
		addHash("50620426", 2016, 6, 13);
		addHash("33996342", 2016, 8, 12);
		addHash("66749841", 2016, 9, 11);
		
		/* No purchase dates recorded */
		addHash("67134481");
		addHash("58758849");
		addHash("47196474");
		addHash("61585574");
		addHash("77420740");
		addHash("56733724");
		addHash("23499862");
		addHash("32596532");
		addHash("25341474");
		addHash("65224064");
		addHash("61847852");
		addHash("46522873");
		addHash("61585563");
		addHash("58444874");
		addHash("67012561");
		addHash("55221863");
		addHash("68033752");
		addHash("80857952");
		addHash("57634651");
		addHash("47114883");
		addHash("45563852");
		addHash("67225863");
		addHash("77378263");
		addHash("58323173");
		addHash("67120931");
		addHash("58912032");
		addHash("47615574");
		addHash("68332755");
		addHash("56763863");
		addHash("77456863");
		addHash("67959034");
		addHash("69336000");
		addHash("45453974");
		addHash("47645196");
		addHash("67454963");
		addHash("58544864");
		addHash("47654986");
		addHash("37644731");		
	}
	
	/**
	 * Holds the int default 0 because nothing in the class assigns it.
	 */
	private int offset;
	
	/**
	 * Created during class initialisation; from then on getInstance returns this same object.
	 */
	private static final Pin3_UpgradeValidator instance = new Pin3_UpgradeValidator();
}
