package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.util.XmlHelper;

import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Construct an iterative object name. */
public final class BasicNameBuilder {
	/** True if the base name should be used. */
	private boolean useBaseName_;
	/** The base name. */
	private String baseName_;
	/** The prefix. */
	private String prefix_;
	/** The suffix. */
	private String suffix_;
	
	/** Default base name placeholder. */
	public static final String BASE_NAME = "<table_name>";
	
	public static final String CLASS_TAG = "BasicNameBuilder";
	private static final String PREFIX_TAG = "Prefix";
	private static final String USE_BASE_NAME_TAG = "UseBaseName";
	private static final String SUFFIX_TAG = "Suffix";
	private static final String BASE_NAME_TAG = "BaseName";
	
	/** Create an instance of BasicNameBuilder. */
	@Deprecated
	public BasicNameBuilder(String prefix, String baseName, String suffix,
			boolean useBaseName) {
		setPrefix(prefix);
		setBaseName(baseName);
		setSuffix(suffix);
		setUseBaseName(useBaseName);
	}
	
	/** Create an instance of BasicNameBuilder. */
	public BasicNameBuilder(String prefix, String suffix) {
		// Uses the placeholder base name and turns base name use on, so the generated name is
		// prefix + "<table_name>" + suffix.
		this(prefix, BASE_NAME, suffix, true);
	}
	
	/** Convert the instance to an equivalent xml Element. */
	public Element asXmlElement(Document doc) {
		Element element = doc.createElement(CLASS_TAG);
		element.setAttribute(PREFIX_TAG, getPrefix());
		// The flag goes through the helper while the string attributes are set directly on the
		// element.
		XmlHelper.setAttr(element, USE_BASE_NAME_TAG, getUseBaseName());
		element.setAttribute(BASE_NAME_TAG, getBaseName());
		element.setAttribute(SUFFIX_TAG, getSuffix());
		return element;
	}
	
	/** Convert the XML Element to an equivalent BasicNameBuilder instance. */
	public static BasicNameBuilder fromXml(Element elmNameBldr) {
		String prefix = elmNameBldr.getAttribute(PREFIX_TAG);
		String suffix = elmNameBldr.getAttribute(SUFFIX_TAG);
		// Base name and use flag are read back when stored; missing ones keep the defaults.
		BasicNameBuilder newBuilder = new BasicNameBuilder(prefix, suffix);
		if (elmNameBldr.hasAttribute(BASE_NAME_TAG)) {
			newBuilder.setBaseName(elmNameBldr.getAttribute(BASE_NAME_TAG));
		}
		if (elmNameBldr.hasAttribute(USE_BASE_NAME_TAG)) {
			newBuilder.setUseBaseName(XmlHelper.getAttrBool(elmNameBldr, USE_BASE_NAME_TAG));
		}
		return newBuilder;
	}

	@Override
	public int hashCode() {
		// Combines all four fields in the same set that equals compares, so equal builders hash
		// alike.
		int hash = 7;
		hash = 23 * hash + (this.useBaseName_ ? 1 : 0);
		hash = 23 * hash + Objects.hashCode(this.baseName_);
		hash = 23 * hash + Objects.hashCode(this.prefix_);
		hash = 23 * hash + Objects.hashCode(this.suffix_);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final BasicNameBuilder other = (BasicNameBuilder) obj;
		if (this.useBaseName_ != other.useBaseName_) {
			return false;
		}
		if (!Objects.equals(this.baseName_, other.baseName_)) {
			return false;
		}
		if (!Objects.equals(this.prefix_, other.prefix_)) {
			return false;
		}
		if (!Objects.equals(this.suffix_, other.suffix_)) {
			return false;
		}
		return true;
	}
	
	/** Get the base name. */
	public String getBaseName() {
		return baseName_;
	}

	/** Get the generated name = prefix + baseName + suffix, or prefix + suffix when the base name is not used. */
	public String getGeneratedName() {
		// A null prefix throws here, since the builder constructor needs a string.
		StringBuilder sb = new StringBuilder(getPrefix());
		if (getUseBaseName()) {
			sb.append(getBaseName());
		}
		// Reads the field directly; a null suffix appends the text "null".
		sb.append(suffix_);
		return sb.toString();
	}
	
	/** Get the text representation on one line. */
	@Override
	public String toString() {
		return "BasicNameBuilder{"
				+ " baseName_=" + baseName_
				+ ", prefix_=" + prefix_
				+ ", suffix_=" + suffix_
				+ ", useBaseName_=" + useBaseName_
				+ "}";
	}

	/** Get the prefix. */
	public String getPrefix() {
		return prefix_;
	}

	/** Get the suffix. */
	public String getSuffix() {
		return suffix_;
	}

	/** Get the use base name flag. */
	public boolean getUseBaseName() {
		return useBaseName_;
	}

	/** Set the base name. */
	public void setBaseName(String baseName) {
		this.baseName_ = baseName;
	}

	/** Set the prefix. */
	public void setPrefix(String prefix) {
		this.prefix_ = prefix;
	}

	/** Set the suffix. */
	public void setSuffix(String suffix) {
		this.suffix_ = suffix;
	}

	/** Set the use base name flag. */
	public void setUseBaseName(boolean use) {
		this.useBaseName_ = use;
	}	
}
