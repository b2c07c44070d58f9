package com.seltatro.obdadex.element.ui;

/**
 * The program's own immutable font description: a family name, a point size and a bold flag.
 * Build one with Font.Builder.
 */
public final class Font {
	private final String name_;
	private final int size_;
	private final boolean isBold_;

	/**
	 * Being private, this leaves Builder.build() as the only way to make a Font.
	 */
	private Font(Builder builder) {
		name_ = builder.name_;
		size_ = builder.size_;
		isBold_ = builder.isBold_;
	}

	/**
	 * The family name, for example "Verdana".
	 */
	public String getName() {
		return name_;
	}

	public int getSize() {
		return size_;
	}

	public boolean isBold() {
		return isBold_;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Font)) {
			return false;
		}
		Font other = (Font) obj;
		// A Font built with a null name throws NullPointerException here and in hashCode.
		return size_ == other.size_ && isBold_ == other.isBold_ && name_.equals(other.name_);
	}

	@Override
	public int hashCode() {
		// Doubling and adding the bold bit keeps a bold and a plain font of the same name and size
		// from hashing alike.
		return (name_.hashCode() * 31 + size_) * 2 + (isBold_ ? 1 : 0);
	}

	@Override
	public String toString() {
		return "Font(" + name_ + ", " + size_ + (isBold_ ? ", bold" : "") + ")";
	}

	/**
	 * Builds a Font; bold defaults to false.
	 */
	public static final class Builder {
		private final String name_;
		private final int size_;
		private boolean isBold_;

		private Builder(String name, int size) {
			name_ = name;
			size_ = size;
		}

		public static Builder newInstance(String name, int size) {
			return new Builder(name, size);
		}

		/**
		 * Returns the builder so calls chain: newInstance("Verdana", 10).withBold(true).build().
		 */
		public Builder withBold(boolean isBold) {
			isBold_ = isBold;
			return this;
		}

		public Font build() {
			// A builder can be reused; each build makes a new Font with the bold flag as it
			// stands.
			return new Font(this);
		}
	}
}
