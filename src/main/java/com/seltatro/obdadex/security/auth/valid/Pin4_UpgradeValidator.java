/*
 * Singleton validator for the nine-character 'H' upgrade keys, built like the version 3 upgrade
 * validator. The constructor fills the hash list, and convert turns the digits after the first
 * character into the lookup string. No entry here has a purchase date, so a matched PinHash never
 * reports a purchase within the last year.
 */
package com.seltatro.obdadex.security.auth.valid;

import java.util.ArrayList;
import java.util.Random;

public final class Pin4_UpgradeValidator extends AbstractPinValidator {
	private Pin4_UpgradeValidator(){
		initHashes();
	}
	
	public static Pin4_UpgradeValidator getInstance(){
		return INSTANCE;
	}
	
	/* Only s7 reaches the result; the random terms never affect it. */
	protected String convert(String pinText) {
		// The eight digits after the letter become seed. A parse failure surfaces as an invalid
		// key in validate.
		int seed = reduce(pinText.substring(1));
		Random r = new Random();
		int r2 = r.nextInt();
		int s2 = seed / (seed + (r2 + r2 + r2));
		int s3 = s2 * seed * 2 + (r2 - s2 + Math.round(r2));
		int s4 = (int) Math.pow(2.0, 4.0);
		int r5 = pinText.length() + s4 + s3;
		double r6 = Math.pow(5.0, 2.0) * 9.0 * s4;
		// offset keeps its default 0, so the power is a fixed square and only seed changes s7.
		int s7 = (int) Math.pow(r6 + 21.0, offset + 2) + seed;
		int r7 = (int) Math.pow(r5, offset + 2);
		
		return String.valueOf( new Integer(s7) );
	}
	
	protected void initHashes() {
		// The list is rebuilt only by the private constructor, and only once, when INSTANCE is
		// created.
		hashes = new ArrayList<>();
		
		addHash("45633196");
		addHash("24347923");
		addHash("48486529");
		addHash("25311562");
		addHash("57443940");
		addHash("64623873");
		addHash("77640462");
		addHash("64334963");
		addHash("45446084");
		addHash("89889014");
		addHash("57654863");
		addHash("35435076");
		addHash("24325063");
		addHash("90759104");
		addHash("35432752");
		addHash("77653863");
		addHash("36543963");
		addHash("56646196");
		addHash("56636912");
		addHash("35374269");
		addHash("46356993");
		addHash("57634963");
		addHash("24323752");
		addHash("76548304");
		addHash("50839412");
		addHash("53051600");
		addHash("61996129");
		addHash("36774518");
		addHash("39775178");
		addHash("59564523");
		addHash("23132643");
		addHash("94104470");
		addHash("44334863");
		addHash("58556863");
		addHash("47645074");
		addHash("66224974");
		addHash("68789518");
		addHash("48578418");
		addHash("56344874");
		addHash("67743864");
		addHash("58733882");
		addHash("37452752");
		addHash("60473940");
		addHash("71594440");
		addHash("40739902");
		addHash("70474563");
		addHash("59940852");
		addHash("89647914");
		addHash("78694252");
		addHash("44216370");
		addHash("48393643");
		addHash("78394443");
		addHash("59113763");
		addHash("60840934");
		addHash("97839912");
		addHash("77943852");
		addHash("69494477");
		addHash("58948933");
		addHash("47812489");
		addHash("37848633");
	}
	
	private int offset;
	
	private static final Pin4_UpgradeValidator INSTANCE = new Pin4_UpgradeValidator();
}
