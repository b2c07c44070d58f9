/*
 * Builds a group with id icon_defs that holds one svg image per icon kind. Each image embeds a PNG
 * as a data URI and carries one of the public id constants, so other elements can refer to it by
 * that id. Every image sits at 0,0 with a fixed width and height and a scale transform taken from
 * the diagram's scale factor when the group is built. The document and diagram are fixed at
 * construction, and each buildElm call creates new elements.
 */
package com.seltatro.obdadex.fx.diagram.svg.elmBldr;

import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgIconDefsBuilder {

    /**
     * Id values given to the image elements; since an XML id names a single element, each one
     * should appear only once in a document.
     */
    public static final String FK_ID_STR = "fk_icon";
    public static final String INDEX_ID_STR = "index_icon";
    public static final String NOTE_ID_STR = "note_icon";
    public static final String NULLABLE_ID_STR = "nullable_icon";
    public static final String PK_ID_STR = "pk_icon";
    public static final String TABLE_ID_STR = "table_icon";
    public static final String ZONE_ID_STR = "zone_icon";

    private Document doc;

    /**
     * Tag name used for every icon element.
     */
    public static final String IMAGE_NM = "image";

    private final Diagram diagram;

    // <editor-fold desc="Image Data Strings">
    public static final String TABLE_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAA4AAAAOCAYAAAAfSC3RAAAABHNCSVQICAgIfAhkiAAAARJJREFUKJGdkj1OxDAQhb/x2E60oaThCEiIlmJ7WkS1XIE70CB6hLTFStwA7kGBREVBwwG4AIEkCwxFHJytiPY11ljvR29sMTO2gQc4WFwbzmOioBFcBA3gIuYLRCO4gIkHp7zczMUD/OwdcXayT1RHGYRZUKrCUQXHTlSqQpkFoQzC6eVDTnRvj9zfPoH43lmLPlEL0IhpQCRgGkA0Cy+OXzlcrCZ1e747B+a9cMBunL4cB9B++/94fxi4HqDpYnYREOtPgOG1JM0D1wN8dGU/SBIkEmODJK7bMgvfm+TiEmNcxDaN6q7IwrobuQibkHQlYAJ1OxJ+rnOiWSaO0y11b9ajjt2XZ3m1ZBr6rcq2n/wXIUpG04ib8iYAAAAASUVORK5CYII=";
    /**
     * Base64 PNG data URIs placed as-is into xlink:href, so the icons need no external files;
     * replacing one means supplying another complete data URI.
     */
    public static final String FK_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABHNCSVQICAgIfAhkiAAAAQhJREFUOI2lk0FKw0AYhb9/SDPNtAvBnSAewRv0EN0XkS4MdSOFQI+QIhS6qNRFQejeQ3gcN7GBJhIX4yKmEJvAQB4MAz8zjzcfb8RaSxepTrcBb7+dNkaYhDtxMgAYjTe14cf7o3MClRX+2fBY+LQlO0vwlQVoX4EFwQLCIQsY+IVTAi85GowvgCBYLEKSG64uDuy3U1uxaEuk0u8B/Z6i3xP0355mwxPEZTw/XRyNN7UF4OU/modo/c+35DIJd7KM53YWxfb2upmVuBRpFsX25vKTuzCusXp7XbgV6eV5IRUroxVGKwKtSHJT9sBFFatSZcfSbOj2BID7p1XjQWeDNnX+TJ0NfgFOe1t5slQQ5wAAAABJRU5ErkJggg==";
    public static final String PK_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABHNCSVQICAgIfAhkiAAAAIFJREFUOI3NktENwCAIRI/GWelMMlM70/XHFjVqTP1oLyFR0AcBhCRWtC39/gUgPCcTb4ZSpgkkwQi6ItMdMxZKnKUKYllRS6nKDGCA7Q7QA8DZB5gQSgnt6D5MnqsEaJ6heqmV/260NzGzuomx4ychzyqPxnjHGuN1wEt9v8rLgAu5KYHtVUKZggAAAABJRU5ErkJggg==";
    public static final String INDEX_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAA4AAAAOCAYAAAAfSC3RAAAABHNCSVQICAgIfAhkiAAAAWtJREFUKJF9kr9LW1EUxz/n5tVQ6GBjeMWMhfbfKAhdhEIGB/+GQBWnKIW0VAuZqsVV90CHVsFRccveqVTNWI0oDlaavvfu+3bIj1f6Ei8c7nDO537P+Z5rknhZ/yxnhnNGUHAAPJst8bH2wphwAoDw+VNmKiFTznj4oF979/10EpOBlz86XJ10cM4RuIFipXQviCTaBytKU8n/E+2DFUliUgQA3js8IGA4lKzI0YcnAph7083PKonjr3X1EqnnszjcCJXGF0qjrg43wpx6ABD5Ap6B5OBKvZD/Tb8jjTcn9gHJIGdDMBX4X5j6j4wFoyTg/1wcC/V+IiBJ8qaOFIdg+205cym5BYRPxf5qWQa8al7ZCLz7U+Qy6oNRnFJdfg8Y6p2DwXztHYaxt9UYKZokdne2Ro0WCgGPvjWoLq9lRcCXT00WNq+ztUxacGtpWvHZuuKzdbWWpnPrMCnv2PC0Xj8WwOL2Te4D/AV30/dJgbApHgAAAABJRU5ErkJggg==";
    public static final String NULLABLE_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABHNCSVQICAgIfAhkiAAAAaRJREFUOI2lj79LG2Ecxj/3crmECElTORKISmk4KRTBiqOLOhQ3cWj/h2Yx4GZG3YR0UehfUOnkZicnR3FQAuKZYP0BRi/aJD19teePQe+845K20Gd6ed7v5/k+X/hPKe5jZGGopCW1vBpTI38CHOn8vmncLK7PbBa8gJGFoVI8HZ9OpDLoWYNorKstfC1tzo5NmhcnXNYuP6/PbBYEgJbU8olUhp7cYEcYIBrroic3SCKVQUtqeQAVQI2pET1reIOlN7MAfDn8yo5dDXiFnXn0rEHz4iQCIPzpSBvFOvaCprrHiJweIWo/nmtIO9BS+D9Ew0K5dTxLj6cZ7X0fOEM0LJB2OED59TN0c7m+xXjfBC+iLwO+f/Y5wLfZ1creMooimMx9DAb4ZgWAcxWGAc6lxdrBdwb0d6E/lxEArcNW2wCAtYNV6ldWyHcZASDrkjtFhIYAnHuHlcpywLtTBLIuH88BGPiU2zWG3xqvXqc7NvFrv1rD3Cib20uVfndt0dwos1+tdWzibn6CAYpeg6cWH4A5wGiPezKB4vZS5ds/1f2bHgDZ6ZBKHnLkqwAAAABJRU5ErkJggg==";
    public static final String NOTE_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABHNCSVQICAgIfAhkiAAAASxJREFUOI29kTFLw0AYhp8TXZSCo9jJsdq15bBDzeTUrWAHIYNQx+LSpf8gP8Ah0MExmKG4hLq4VCh0bUaHEHQUgjQUEc8liW2a2griBwfHfd/z3Hsc/EcVWgOh9zpbhdZApHsb6wjKmvMJvJc1ZzctWUsQ1yQIX8uas1e4vEskKwV6r6MAGrIWS16Ojh8ODs9NsVIwC7tTD1mVAHiu/7Szf78NsLkMmgRhcqs79QCwrm+/n+OfhGDPJ9B7HdWQNSZByMXp2TJYREtlJRDdvqVkVdLtW0lk98NP+iPDjrZ2Ypur+s0VgMpV8rw9PpOr5BmbwxQ8c+PCCVBq1xVAsSljmJFhZ84u/EIEC0CMzSHFpszisgUxPDJsorgijv+jJYZL7XrW+Ur2d4N/XV+HaG+ID5iU1AAAAABJRU5ErkJggg==";
    public static final String ZONE_DATA = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABHNCSVQICAgIfAhkiAAAALxJREFUOI1jYBhowIjMOTUr6v/F208JajL1TWMwsItmZGBgYGBBlnjy6gODV1ovXs0/3j9huHr+IJyPYsCbj18YRAV5GRj+/8VpwD8BDYZ9G2diN+Db998MD/ZNIuiFrx8/YDfgz5+/DJxMPwka8OcPwoVMyBK//+B2Oi51FBvAgi7ByMSCoYEkA5g4+Mg34M+ffwws3CIEDfjz5x8OA/7+Y2ibMIegAcgAJSnv3bX2P7Eand2CGQmrogcAAKgpTeNMOGM9AAAAAElFTkSuQmCC";
    // </editor-fold>

    public SvgIconDefsBuilder(Document doc, Diagram diagram) {
        this.doc = doc;
        this.diagram = diagram;
    }

    /**
     * Appends the icons in a fixed order; the index and table icons are declared 14 by 14 and the
     * others 16 by 16.
     */
    public Element buildElm() {
        Element elm = XmlHelper.createElementSimple(doc, "g", "");
        elm.setAttribute("id", "icon_defs");

        elm.appendChild(getElmDisp(FK_DATA, FK_ID_STR, 16, 16));
        elm.appendChild(getElmDisp(PK_DATA, PK_ID_STR, 16, 16));
        elm.appendChild(getElmDisp(INDEX_DATA, INDEX_ID_STR, 14, 14));
        elm.appendChild(getElmDisp(TABLE_DATA, TABLE_ID_STR, 14, 14));
        elm.appendChild(getElmDisp(NULLABLE_DATA, NULLABLE_ID_STR, 16, 16));
        elm.appendChild(getElmDisp(NOTE_DATA, NOTE_ID_STR, 16, 16));
        elm.appendChild(getElmDisp(ZONE_DATA, ZONE_ID_STR, 16, 16));

        return elm;
    }

    private Element getElmDisp(String dataStr, String idStr, int width, int height) {
        Element elm = XmlHelper.createElementSimple(doc, IMAGE_NM, "");
        // The xlink namespace here matches the xlink prefix declared on the root svg element, so
        // the attribute serializes as xlink:href.
        elm.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", dataStr);
        // x and y stay at zero so the scale transform, which scales about the origin, changes only
        // the icon's size and not its position.
        elm.setAttribute("x", "0");
        elm.setAttribute("y", "0");
        elm.setAttribute("id", idStr);
        XmlHelper.setAttr(elm, "width", width);
        XmlHelper.setAttr(elm, "height", height);
        // Each image builds its own transform string from the diagram's scale factor at the time
        // of the call.
        elm.setAttribute("transform", getScaleValue());
        return elm;
    }

    private String getScaleValue() {
        // The extra 0.9 shrinks icons slightly below the diagram scale: a scale factor of 2.0
        // gives 1.8 and the attribute value "scale(1.8)", while a factor of 0 gives "scale(0.0)"
        // and the icons render at zero size.
        double finalScale = 0.9 * diagram.getScaleFactor();
        String scaleStr = Double.toString(finalScale);
        return "scale(" + scaleStr + ")";
    }

}
