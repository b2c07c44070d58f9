package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides methods for custom Version xml importing and exporting to and from
 * an xml document definition. e.g. given an xml file:
 * 
 * <Version VersionId="12" Level1="1" Level2="0" Level3="1" Level4="2" Build="99" ReleaseDate="" />
 * 
 * @NOTE: @TODO: For version levels 3 and 4, if the value is 0, they basically disappear. Should
 * allow only level1 and level2 to be 0.
 */
public class VersionXmlCtrl
{
    private static final String VERSION_TAG = "Version";   // element name for each version.
    
    /**
     * Returns an xml element constructed from the given Version.
     */
    public static Element asXmlElement(Document doc, Version version)
    {
        // Every field except the release date round-trips through these attributes.
        Element element = doc.createElement(VERSION_TAG);

        // Key Identifier
        element.setAttribute(Version.ID_HD, Integer.toString(version.getId()));

        // A null level is written in whatever form getNullIntStr uses, and getNullableIntAttr must
        // read that form back as null for a null level to survive a round trip.
        element.setAttribute(Version.LEVEL1_HD, XmlHelper.getNullIntStr(version.getLevel1()));
        element.setAttribute(Version.LEVEL2_HD, XmlHelper.getNullIntStr(version.getLevel2()));
        element.setAttribute(Version.LEVEL3_HD, XmlHelper.getNullIntStr(version.getLevel3()));
        element.setAttribute(Version.LEVEL4_HD, XmlHelper.getNullIntStr(version.getLevel4()));

        element.setAttribute(Version.BUILD_HD, XmlHelper.getNullIntStr(version.getBuild()));
        
        // The release date is always written empty.
        element.setAttribute(Version.REL_DATE_HD, "");

        return element;
    }

    /**
     * Returns a Version constructed from the content of the xml element.
     */
    public static Version fromXml(Element element)
    {
        Version version = null;
        try
        {
            // A missing or non-numeric id makes this method log the message and return null, so
            // callers must check for a null result.
            int id = Integer.parseInt(element.getAttribute(Version.ID_HD));
            Integer level1 = XmlHelper.getNullableIntAttr(element, Version.LEVEL1_HD);
            Integer level2 = XmlHelper.getNullableIntAttr(element, Version.LEVEL2_HD);
            Integer level3 = XmlHelper.getNullableIntAttr(element, Version.LEVEL3_HD);
            Integer level4 = XmlHelper.getNullableIntAttr(element, Version.LEVEL4_HD);
            Integer build = XmlHelper.getNullableIntAttr(element, Version.BUILD_HD);

            // The release date is never read from XML, matching the empty attribute that is
            // written.
            version = new Version(id, level1, level2, level3, level4, build, null);
        }
        catch (NumberFormatException e)
        {
            System.out.println (e.getMessage());
        }

        return version;
    }
}
