/*
 * Holds a user name and password for logging in, and writes and reads only the user name as XML.
 * fromXml always gives the rebuilt login an empty password, as do the shared default and test
 * logins. The password never appears in the XML form.
 */
package com.seltatro.obdadex.security;

import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class BasicLogin implements ILogin, IXmlable {

    private String userName_;
    private char[] password_;

    /**
     * The default login in case the user does not enter a
     * specific name.
     */
    private static final BasicLogin defautLogin__ = new BasicLogin("DefaultUser", "".toCharArray());
    /**
     * Named TestUser. AppOLD.startup builds its own login with the same name rather than using
     * this instance.
     */
    public static BasicLogin testLogin__ = new BasicLogin("TestUser", "".toCharArray());

    // XML tags
    private static final String XML_USERNAME = "UserName";

    //===========================
    // constructors
    //===========================

    public BasicLogin(final String userName, final char[] password) {
        validateInput(userName, password);
        userName_ = userName;
        // The caller's array is kept as given, and getPassword hands out that same array.
        password_ = password;
    }

    //===========================
    // static methods
    //===========================

    public static BasicLogin getDefautLogin() {
        return defautLogin__;
    }

    public static BasicLogin getTestLogin() {
        return testLogin__;
    }

    //===========================
    // interface methods
    //===========================

    @Override
    public String getUserName() {
        return userName_;
    }

    @Override
    public char[] getPassword() {
        return password_;
    }

    /**
     * Any external methods that handle a users password
     * should wipe it out before letting it leave the core login manager.
     */
    @Override
    public void clearPassword() {
        // Afterwards getPassword returns an empty array instead of the earlier one.
        password_ = new char[0];
    }

    //===========================
    // helper methods
    //===========================

    private void validateInput(final String userName, final char[] password) {
        // A null name or password is reported on standard output with a stack trace, and the
        // exception is caught here.
        try {
            if(userName == null) {
                throw new Exception("userName can not be null for BasicLogin.");
            }
            if(password == null) {
                throw new Exception("password can not be null for BasicLogin.");
            }
        } catch(Exception e) {
            System.out.println("Error Msg: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //===========================
    // naming methods
    //===========================

    @Override
    public String getMapName() {
        return clazz();
    }

    public static String clazz() {
        return "BasicLogin";
    }

    @Override
    public String getName() {
        return userName_;
    }

    @Override
    public void setName(String newName) {
        // Renaming isn't supported; the call goes to StrHelper.throwProgrammingException.
        StrHelper.throwProgrammingException("BasicLogin.setName() not implemented");
    }

    @Override
    public String getDisplayClzNm() {
        return getMapName();
    }

    @Override
    public String getDisplayClzPlural() {
        // Gives BasicLogins, since the display name is the class name.
        return getDisplayClzNm() + "s";
    }

    //===========================
    // IXmlable interface
    //===========================

    @Override
    public Element asXmlElement() {
        Document doc = XmlHelper.getNewDocument();
        // The element belongs to a fresh document made for this call. It is named BasicLogin and
        // has one UserName child.
        Element element = doc.createElement(clazz());

        XmlHelper.addElementSimple(doc, element, XML_USERNAME, userName_);

        return element;
    }

    public static BasicLogin fromXml(final Element element) {
        // Reads the text of the first UserName child, the tag that asXmlElement writes.
        String userName = XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(element, XML_USERNAME));

        return new BasicLogin(userName, "".toCharArray());
    }

}
