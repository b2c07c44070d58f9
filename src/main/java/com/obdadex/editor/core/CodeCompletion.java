package com.obdadex.editor.core;

import com.obdadex.db.EntityType;

/**
 * A word the editor can offer to complete what is typed, with the kind of thing it names.
 */
public final class CodeCompletion {
	private final String word;
	private final EntityType entityType;
	private final boolean useLowerCase;

	/**
	 * All fields are copied from the builder, so later builder calls do not change a completion
	 * already built.
	 */
	private CodeCompletion(Builder builder) {
		this.word = builder.word;
		this.entityType = builder.entityType;
		this.useLowerCase = builder.useLowerCase;
	}

	/**
	 * The word to insert: in lower case when the user typed in lower case.
	 */
	public String getWord() {
		// The stored word keeps its case. It is lowered on each read, by the default locale's
		// rules.
		return useLowerCase ? word.toLowerCase() : word;
	}

	public static final class Builder {
		private final String word;
		private final EntityType entityType;
		/**
		 * False unless set, so by default the word is given as stored.
		 */
		private boolean useLowerCase;

		private Builder(String word, EntityType entityType) {
			this.word = word;
			this.entityType = entityType;
		}

		public static Builder newInstance(String word, EntityType entityType) {
			return new Builder(word, entityType);
		}

		public Builder useLowerCase(boolean useLowerCase) {
			this.useLowerCase = useLowerCase;
			return this;
		}

		public CodeCompletion build() {
			return new CodeCompletion(this);
		}
	}
}
