package com.seltatro.obdadex.option.template;

import com.seltatro.obdadex.file.xml.abstractions.IXmlable;

import java.util.List;

/**
 * This class defines a Template Service.<br>
 * It is used to provide an interface for retrieving and storing Column Templates
 *
 */
public interface ITemplateSvr extends IXmlable {
    /**
     * Template kind id passed to getTemplates to ask for column templates.
     */
    public static final int COLUMN_ID = 0;

    /**
     * The argument selects which kind of template to return; COLUMN_ID is the only kind defined
     * here. The list is raw, so callers cast each element.
     */
    public List getTemplates(int templateId);

    public void save();

}
