/*
 * Matches SQL keywords from SqlKeywords.KEYWORDS against the typed word, keeping their order. The
 * static getCodeCompletions returns CodeCompletion values, and the deprecated getCompletionItems
 * returns CodeCompletionItem values using the same three-step test. A keyword is marked for
 * lowercase insertion when the word matches only its lowercase form.
 */
package com.seltatro.obdadex.editor.completion;

import com.obdadex.db.EntityType;
import com.obdadex.editor.core.CodeCompletion;
import com.seltatro.obdadex.fx.text.completion.popupMenu.CodeCompletionItem;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.jdbc.db.SqlKeywords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class KeywordCompletionItemBldr {
	public static List<CodeCompletion> getCodeCompletions(String currentWord) {
		// flatMap over Optional drops keywords that do not match.
		return Arrays.stream(SqlKeywords.KEYWORDS)
				.map(keyword -> getCodeCompletion(currentWord, keyword))
				.flatMap(Optional::stream)
				.collect(Collectors.toList());
	}

	/**
	 * Tests run in order: exact-case prefix, then prefix of the lowercased keyword (marked
	 * lowercase), then the uppercased word. For a keyword stored as SELECT, "sel" matches the
	 * second test and gets lowercase, while "Sel" only matches the third and stays uppercase. An
	 * empty word matches every keyword, and a null word makes startsWith throw
	 * NullPointerException.
	 */
	private static Optional<CodeCompletion> getCodeCompletion(String currentWord, String keyword) {
		if (keyword.startsWith(currentWord)) {
			return buildCodeCompletion(keyword, false);
		} else if (keyword.toLowerCase().startsWith(currentWord)) {
			return buildCodeCompletion(keyword, true);
		} else if (keyword.startsWith(currentWord.toUpperCase())) {
			return buildCodeCompletion(keyword, false);
		}
		return Optional.empty();
	}

	private static Optional<CodeCompletion> buildCodeCompletion(String keyword, boolean useLowerCase) {
		return Optional.of(
				CodeCompletion.Builder.newInstance(keyword, EntityType.KEYWORD)
						.useLowerCase(useLowerCase).build()
		);
	}

	@Deprecated
	public List<CodeCompletionItem> getCompletionItems(String currentWord) {
		List<CodeCompletionItem> items = new ArrayList<>();
		for (String keyword : SqlKeywords.KEYWORDS) {
			if (keyword.startsWith(currentWord)) {
				items.add(buildCodeCompletionItem(keyword));
			} else if (keyword.toLowerCase().startsWith(currentWord)) {
				CodeCompletionItem codeCompletionItem = buildCodeCompletionItem(keyword);
				codeCompletionItem.setUseLowerCase();
				items.add(codeCompletionItem);
			} else if (keyword.startsWith(currentWord.toUpperCase())) {
				items.add(buildCodeCompletionItem(keyword));
			}
		}
		return items;
	}

	private CodeCompletionItem buildCodeCompletionItem(String text) {
		// Every keyword item gets the same Icons.SUCCESS icon.
		return new CodeCompletionItem(text, Icons.SUCCESS);
	}
}
