/*
 * Tracks an on/off flag and a remembered last character for the completion popup, and judges
 * whether a keystroke that repeats the word's final character is an accidental duplicate.
 */
package com.seltatro.obdadex.fx.text.keystroke;

import com.seltatro.obdadex.editor.completion.CodeCompletionItemBldr;
import com.seltatro.obdadex.fx.text.completion.popupMenu.CodeCompletionItem;

import java.util.List;

public final class CodeCompleteRePopUpCtrl{

	private boolean isActive = true;
	private Character lastCharacter = null;

	public boolean getIsActive(){
		return this.isActive;
	}

	public void setIsActive(boolean onOrOff){
		this.isActive = onOrOff;
	}

	/**
	 * True only when typeChar equals the last character of currentWord and the doubled word gets
	 * no completions from the builder; e.g. "sel" with 'l' tests "sell". A null typeChar or an
	 * empty word gives false, and currentWord must be non-null.
	 */
	public boolean getIsProbablyDuplicateStroke(String currentWord, Character typeChar){
		if(typeChar==null || currentWord.isEmpty()){
			return false;
		}
		Character previousChar = currentWord.charAt(currentWord.length()-1);
		if(previousChar.equals(typeChar)){
			String newWord = currentWord + typeChar.toString();
			CodeCompletionItemBldr codeCompletionItemBldr = new CodeCompletionItemBldr();
			List<CodeCompletionItem> codeCompletions = codeCompletionItemBldr.getCodeCompletionItems(newWord, newWord);
			if(codeCompletions.isEmpty()){
				return true;
			}
			return false;
		}
		return false;
	}

	public Character getLastCharacter(){
		return this.lastCharacter;
	}

	public void setLastCharacter(Character lastCharacter){
		this.lastCharacter = lastCharacter;
	}

}
