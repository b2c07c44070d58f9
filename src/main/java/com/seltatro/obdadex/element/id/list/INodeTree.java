package com.seltatro.obdadex.element.id.list;

/**
 * Identifies and provides functionality specific to IdfList items that
 * are displaying a JTree implementation.
 * 
 * @TODO as these are replaced by Combo boxes, this IF is obsolescent.
 * 
 */
public interface INodeTree
{
    /**
     * The path is a slash-separated tree path.
     */
    public String getSelectedPath();
    public void setSelectionPath(String path);
}
