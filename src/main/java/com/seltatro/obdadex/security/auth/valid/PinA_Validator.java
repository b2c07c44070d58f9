package com.seltatro.obdadex.security.auth.valid;

import java.util.ArrayList;

/**
 * Validator of PinA keys. The list of their hashes is not part of this source, so the list is
 * empty and every PinA key is refused as invalid.
 */
public class PinA_Validator extends AbstractPinValidator {
	/**
	 * Built when the class loads; the constructor fills the hash list once.
	 */
	private static final PinA_Validator INSTANCE = new PinA_Validator();

	private PinA_Validator() {
		initHashes();
	}

	public static PinA_Validator getInstance() {
		return INSTANCE;
	}

	@Override
	protected void initHashes() {
		// Replaces any earlier list rather than adding to it.
		hashes = new ArrayList<>();
	}

	/**
	 * The key is compared as typed: with no hashes, no conversion is known.
	 */
	@Override
	protected String convert(String pinText) {
		return pinText;
	}
}
