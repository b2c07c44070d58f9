package com.obdadex.coregui.image;

/**
 * Keys of the images drawn on diagram glyphs. PRIMARY_KEY marks the first column of a primary key
 * and PRIMARY_KEY_n the column at position n of a composite key. Each key names the icon file it
 * is drawn from.
 */
public enum ImageKey {
	/**
	 * Every primary key entry shares the pk icon, and only the key tells the position apart. There
	 * is no key for positions past 9.
	 */
	PRIMARY_KEY("pk"),
	PRIMARY_KEY_1("pk"),
	PRIMARY_KEY_2("pk"),
	PRIMARY_KEY_3("pk"),
	PRIMARY_KEY_4("pk"),
	PRIMARY_KEY_5("pk"),
	PRIMARY_KEY_6("pk"),
	PRIMARY_KEY_7("pk"),
	PRIMARY_KEY_8("pk"),
	PRIMARY_KEY_9("pk"),
	NULLABLE("nullable"),
	INDEX("index"),
	FOREIGN_KEY("fk"),
	TABLE("Table"),
	NOTE("note"),
	ZONE("zone");

	private final String iconNm;

	ImageKey(String iconNm) {
		this.iconNm = iconNm;
	}

	/**
	 * @return the icon name, as taken by Icons.getBufferedImage
	 */
	public String getIconNm() {
		return iconNm;
	}
}
