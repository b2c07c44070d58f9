/*
 * Pairs a purchase button's label with the address it opens. The license types create a new
 * instance on each getPurchaseOption call, using the constants below.
 */
package com.seltatro.obdadex.security.auth.lic;

public class PurchaseOption
{
    private String buttonText;
    private String URL;

    public final static String STANDARD_BTN_STR = "Purchase Now";
    public final static String UPGRADE_BTN_STR = "Upgrade Now";

    /**
     * Shared prefix that both purchase addresses are built from.
     */
    private final static String URL_COMMON = "http://www.shop.example/purchase/pp/";

    public final static String URL_STANDARD = URL_COMMON+"purchase_pp_standard.shtml";
    public final static String URL_UPGRADE = URL_COMMON+"purchase_pp_standard.shtml";

    public PurchaseOption(String buttonText, String URL)
    {
        this.buttonText = buttonText;
        this.URL = URL;
    }

    public String getURL()
    {
        return URL;
    }

    public String getButtonText()
    {
        return buttonText;
    }

}
