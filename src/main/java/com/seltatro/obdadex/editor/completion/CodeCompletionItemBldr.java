/*
 * Merges keyword and entity suggestions for the typed word and phrase into one sorted list of at
 * most 25 items. getCodeCompletionItems stores both arguments in fields before the private getters
 * read them, so those getters depend on that call order. Keyword suggestions are left out once the
 * phrase contains a dot.
 */
package com.seltatro.obdadex.editor.completion;

import com.seltatro.obdadex.fx.text.completion.popupMenu.CodeCompletionItem;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class CodeCompletionItemBldr {
  private final KeywordCompletionItemBldr keywordCompletionItemBldr;
  private final EntityCompletionItemBldr entityCompletionItemBldr;
  /**
   * Hold the arguments of the latest getCodeCompletionItems call; the private getters read these
   * instead of taking parameters.
   */
  private String currentWord;
  private String currentPhrase;
  private static final int MAXIMUM_SUGGESTION_COUNT = 25;

  public CodeCompletionItemBldr() {
    keywordCompletionItemBldr = new KeywordCompletionItemBldr();
    entityCompletionItemBldr = new EntityCompletionItemBldr();
  }

  public List<CodeCompletionItem> getCodeCompletionItems(String currentWord, String currentPhrase) {
    this.currentWord = currentWord;
    this.currentPhrase = currentPhrase;

    List<CodeCompletionItem> codeCompletionItems = new ArrayList<>();

    boolean isCurrentWordValid = Validator.isStringValid(currentWord);
    boolean isCurrentPhraseValid = Validator.isStringValid(currentPhrase);

    // Either input passing Validator.isStringValid is enough; when neither passes, the empty list
    // is returned.
    if (isCurrentWordValid || isCurrentPhraseValid) {
      // if we're going "down any trees" only enable entity search
      // e.g.  db.schema.tablename.column
      //
      if (currentPhrase == null || !currentPhrase.contains(".")) {
        codeCompletionItems.addAll(getKeywordCompletionItems());
      }

      codeCompletionItems.addAll(getEntityCompletionItems());

      // Truncation runs before sorting, so the 25 kept are the first 25 in insertion order
      // (keywords first, then entities), not the 25 that would sort first.
      codeCompletionItems = getSizeLimited(codeCompletionItems);

      Collections.sort(codeCompletionItems);
    }

    return codeCompletionItems;
  }

  private Collection<CodeCompletionItem> getKeywordCompletionItems() {
    return keywordCompletionItemBldr.getCompletionItems(currentWord);
  }

  private Collection<CodeCompletionItem> getEntityCompletionItems() {
    return entityCompletionItemBldr.getCompletionItems(currentWord, currentPhrase);
  }

  /**
   * Returns the same list when it holds 25 items or fewer; otherwise it copies items in order
   * until 25 are taken, so 40 items become items 0 to 24.
   */
  private List<CodeCompletionItem> getSizeLimited(List<CodeCompletionItem> codeCompletionItems) {
    if (codeCompletionItems.size() <= MAXIMUM_SUGGESTION_COUNT) {
      return codeCompletionItems;
    }

    List<CodeCompletionItem> sizeLimitedList = new ArrayList<>(MAXIMUM_SUGGESTION_COUNT);

    for (CodeCompletionItem item : codeCompletionItems) {
      if (sizeLimitedList.size() >= MAXIMUM_SUGGESTION_COUNT) {
        break;
      }
      sizeLimitedList.add(item);
    }

    return sizeLimitedList;
  }
}
