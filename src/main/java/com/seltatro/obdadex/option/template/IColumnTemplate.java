package com.seltatro.obdadex.option.template;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.jdbc.IDataType;

/**
 * Class inheriting this interface defines a single Column Template
 *
 * @deprecated
 */
@Deprecated
public interface IColumnTemplate extends IXmlable
{
    /**
     * Tag name for this template's XML form, kept alongside the interface so readers and writers
     * share one constant.
     */
    public static final String CLZ = "ColumnTemplate";
	
    /**
     * Returns a boolean representing whether this template should be used to generate columns
     */
    public boolean getUseTemplate();
    
    public void setUseTemplate(boolean useTemplate);
    
    /**
     * Validates this template and returns a list of errors encountered.
     */
    public ITestResult validateColumn();

    public Column getColumn();

    public boolean getIsPrimaryKey();
    
    public String getColumName();
    
    public IDataType getDataType();
    
    /**
     * Length and scale are boxed so a template can leave them unset as null rather than forcing a
     * zero.
     */
    public Integer getLength();
    
    public Integer getScale();
    
    public boolean getIsNullable();
    
    public boolean getAutoNumber();
    
    public boolean getSigned();
    
    public String getDefault();
    
    public String getComment();
    
    public void setIsPrimaryKey(boolean primaryKey);
    
    public void setColumnName(String colName);
    
    public void setDataType(IDataType dataType);
    
    public void setLength(Integer length);
    
    public void setScale(Integer scale);
    
    public void setIsNullable(boolean nullable);
    
    public void setAutoNumber(boolean autoNumber);
    
    public void setSigned(boolean signed);
    
    public void setDefault(String dfault);
    
    public void setComment(String comment);
    
    
}
