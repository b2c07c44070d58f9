/*
 * Represents a dotted version number of up to four levels, plus an optional build number and
 * release date. It can be built from explicit values, a dot string such as "2.5" or a list of
 * Integers. Every constructor goes through setValues, which stores private copies, and the getters
 * hand out further copies. Equality and hashing use only the four levels and the build, while
 * compareTo orders by the single weighted number from getVersionValue. getName renders the levels
 * with trailing zero levels stripped and the build in parentheses, and it serves as both toString
 * and the display name.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.XmlHelper;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

public class Version implements IId, Comparable
{   
    /**
     * Still stored and returned by getId, but the dot-string and list constructors always set it
     * to 0.
     */
    @Deprecated
    private int id;
    
    private Integer build;
    private Integer level1;
    private Integer level2;
    private Integer level3;
    private Integer level4;
    
    private LocalDate releaseDate;
    
    /**
     * Attribute names that VersionXmlCtrl uses when writing and reading a Version element.
     */
    public static final String ID_HD = "VersionId";
    public static final String LEVEL1_HD = "Level1";
    public static final String LEVEL2_HD = "Level2";
    public static final String LEVEL3_HD = "Level3";
    public static final String LEVEL4_HD = "Level4";
    public static final String BUILD_HD = "Build";
    public static final String REL_DATE_HD = "ReleaseDate";

    
    public Version(int id, Integer level1, Integer level2, 
            Integer level3, Integer level4, Integer build, LocalDate releaseDate)
    {
        setValues(id, level1, level2, level3, level4, build, releaseDate);
    }
    
    public Version(String dotNotation)
    {
        String[] strs = dotNotation.trim().split("\\.");
        // Levels start at 0, so missing or non-numeric parts become 0, never null; "2.5" gives
        // levels 2, 5, 0, 0, and "2.x" gives 2, 0, 0, 0.
        Integer[] intObjs = new Integer[]{0,0,0,0};
        for (int i = 0; i < strs.length; i++)
        {
            String part = strs[i];
            if (StrHelper.isInteger(part))
            {
                intObjs[i] = Integer.parseInt(part);
            }
        }

        setValues(0, intObjs[0], intObjs[1], intObjs[2], intObjs[3], 
            null, null);        
    }

    
    /**
     * Assumes a List of Integers max 4.
     */
    public Version(List levels)
    {
        // A list shorter than four leaves the remaining levels null rather than 0.
        Integer level1 = getIntAtLevel(levels, 1);
        Integer level2 = getIntAtLevel(levels, 2);
        Integer level3 = getIntAtLevel(levels, 3);
        Integer level4 = getIntAtLevel(levels, 4);
        
        setValues(0, level1, level2, level3, level4, null, null);
    }
        
    private void setValues(int id, Integer level1, Integer level2, 
            Integer level3, Integer level4, Integer build,
            LocalDate releaseDate) 
    {
        this.id = id;
        // duplicate creates new Integer instances, so this object never holds the caller's Integer
        // objects.
        this.level1 = duplicate(level1);
        this.level2 = duplicate(level2);
        this.level3 = duplicate(level3);
        this.level4 = duplicate(level4);
        this.build = duplicate(build);
        this.releaseDate = releaseDate;
    }

    private Integer getIntAtLevel(List intObjs, int level)
    {
        
        Integer intObj = null;
        
        int index = level - 1;
        if (intObjs.size() >= level)
        {
            intObj = (Integer)intObjs.get(index);
        }
        return intObj;
    }
    
    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so the two stay consistent; id and releaseDate are
        // left out of both, so two Versions differing only in those are equal.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.build);
        hash = 59 * hash + Objects.hashCode(this.level1);
        hash = 59 * hash + Objects.hashCode(this.level2);
        hash = 59 * hash + Objects.hashCode(this.level3);
        hash = 59 * hash + Objects.hashCode(this.level4);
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
        final Version other = (Version) obj;
        if (!Objects.equals(this.build, other.build)) {
            return false;
        }
        if (!Objects.equals(this.level1, other.level1)) {
            return false;
        }
        if (!Objects.equals(this.level2, other.level2)) {
            return false;
        }
        if (!Objects.equals(this.level3, other.level3)) {
            return false;
        }
        if (!Objects.equals(this.level4, other.level4)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(Object o)
    {
        int result = 0;
        
        try
        {
            // A non-Version argument fails this cast, and its message is passed to
            // StrHelper.throwProgExcept; result stays 0 if that call returns.
            Version other = (Version)o;

            Double otherValue = other.getVersionValue();
            Double thisValue = getVersionValue();

            result = thisValue.compareTo(otherValue);
        }
        catch (Exception e)
        {
            StrHelper.throwProgExcept(e.getMessage());
        }
        
        return result;
    }

    public Double getVersionValue()
    {
        double value = 
                XmlHelper.getCheckNullInt(level1) * 1000000 +
                XmlHelper.getCheckNullInt(level2) * 10000 +
                XmlHelper.getCheckNullInt(level3) * 100 +
                XmlHelper.getCheckNullInt(level4) +
                XmlHelper.getCheckNullInt(build) * 0.001;
        return new Double(value);
    }
    
    
    private Integer duplicate(Integer intObj)
    {
        Integer retObj = (intObj == null) ? null : new Integer(intObj.intValue());
        
        return retObj;
    }

    /**
     * A null level is written as 0, matching how the dot-string constructor fills missing parts.
     */
    private void appendNotNull(Integer intObj, StringBuffer sb)
    {
        if (intObj != null)
        {
            sb.append(intObj.toString());
        }
        else
        {
            sb.append("0");
        }
    }
    
    private String removeTrailers(String value)
    {
        String editStr = new String(value);
        
        boolean loop = true;
        while(loop && editStr.length() >= 2)
        {
            int length = editStr.length();
            String lastChar = editStr.substring(length - 1);
            String secondLastCh = editStr.substring(length - 2, length - 1);
            
            if (editStr.length() > 1)
            {
                // If 2nd from last char is "." and last char is 0, remove it.
                if (lastChar.equals("0") && secondLastCh.equals("."))
                {
                    editStr = editStr.substring(0, length - 2);
                }
                else
                {
                    loop = false;
                }
            }
            else
            {
                loop = false;
            }
        }
        
        return editStr;
    }
    
    public String toString()
    {
        return getName();
    }
    
    public static String clazz()
    {
        return "Version";
    }

    /**
     * Each getter returns a fresh copy, or null for an unset level.
     */
    public Integer getLevel1() { return duplicate(level1); }
    public Integer getLevel2() { return duplicate(level2); }
    public Integer getLevel3() { return duplicate(level3); }
    public Integer getLevel4() { return duplicate(level4); }
    public Integer getBuild() { return duplicate(build); }
    public LocalDate getReleaseDate() { return releaseDate; }
    
    @Override
    public String getDisplayName()
    {
        return getName();
    }
    
    @Override
    public int getId() { return id; }

    @Override
    public String getName()
    {
        StringBuffer sb = new StringBuffer();
        appendNotNull(level1, sb);
        sb.append(".");
        appendNotNull(level2, sb);
        sb.append(".");
        appendNotNull(level3, sb);
        sb.append(".");
        appendNotNull(level4, sb);
        
        String levelPart = removeTrailers(sb.toString());
        
        // With levels 1, 2, null, null and build 99 this gives "1.2 (99)"; a null build adds no
        // suffix.
        String name = (build != null) ? levelPart + " (" + build.toString() + ")" : levelPart;
        
        return name;
    }

    public void setName(String newName) {}
}
