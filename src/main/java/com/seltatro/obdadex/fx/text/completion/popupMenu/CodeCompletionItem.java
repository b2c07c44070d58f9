/*
 * Holds one code-completion entry, made of its text and icon. Items sort case-insensitively by
 * text. They match a typed prefix either exactly or against the lower-cased text, and once
 * setUseLowerCase is called they display their text in lower case.
 */
package com.seltatro.obdadex.fx.text.completion.popupMenu;

import javafx.scene.image.Image;

/*
Represents an item for the menu when code completion is in progress.
 */
@Deprecated
public final class CodeCompletionItem implements Comparable<CodeCompletionItem>
{
    public CodeCompletionItem(String text, Image image){
        text_ = text;
        image_ = image;
    }

    @Override
    public int compareTo(CodeCompletionItem other){
        int result = text_.toLowerCase().compareTo(other.getText().toLowerCase());
        return result;
    }

    boolean startsWith(String currentWord){
        return text_.startsWith(currentWord);
    }

    public void setUseLowerCase(){
        useLowerCase_=true;
    }

    public String getDisplayText(){
        return useLowerCase_ ? text_.toLowerCase() : text_;
    }

    public String getText(){
        return text_;
    }

    public Image getIcon(){
        return image_;
    }

    /**
     * Only the item text is lower-cased, so the typed word must already be lower case. "Sel" never
     * matches "SELECT" here, while "sel" does.
     */
    boolean lowerCaseStartsWith(String currentWord){
        return text_.toLowerCase().startsWith(currentWord);
    }

    private final String text_;
    private final Image image_;
    private boolean useLowerCase_;
}
