package com.seltatro.obdadex.security.auth.valid;

import java.util.ArrayList;

/**
 * Validator of Pin3 keys. The list of their hashes is not part of this source, so the list is
 * empty and every Pin3 key is refused as invalid.
 */
public class Pin_3Validator extends AbstractPinValidator {
	/**
	 * Built when the class loads; the constructor fills the hash list once.
	 */
	private static final Pin_3Validator INSTANCE = new Pin_3Validator();

	private Pin_3Validator() {
		initHashes();
	}

	public static Pin_3Validator getInstance() {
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
