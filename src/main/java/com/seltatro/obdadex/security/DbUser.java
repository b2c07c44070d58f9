package com.seltatro.obdadex.security;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.file.BasicFileUseMgrXmlCtrl;
import com.seltatro.obdadex.file.FilePath;
import com.seltatro.obdadex.file.FileUseMgr;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.sketch.zoom.presets.ZoomPresetsCtrl;
import com.seltatro.obdadex.sketch.zoom.presets.ZoomPresetsXmlCtrl;
import com.seltatro.obdadex.ui.text.Abbreviation;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The user of the program and his settings: the login, the option managers by name, the licence
 * codes, the date of the first run (the trial counts from it), named items such as file paths and
 * abbreviations, the zoom presets and the recent files. The settings are loaded from the user's
 * file under the app folder (UserFileUtils.getUserFile) when the user is created and written back
 * by save().
 */
public final class DbUser implements Collector {

    private static final String XML_TAG = "DbUser";
    private static final String XML_FIRST_RUN = "FirstRun";
    private static final String XML_CODE = "Code";
    private static final String XML_SLOT = "Slot";

    private final String userName_;
    private BasicLogin login_ = null;
    private final Map<String, OptionMgr> optionMgrs_ = new TreeMap<>();
    private final Map<String, Map<String, Identifiable>> items_ = new TreeMap<>();
    private Code code_ = null;
    private Code upgradeCode_ = null;
    /**
     * Starts as now, so a user with no settings file begins the trial at this run.
     */
    private Calendar firstRun_ = new GregorianCalendar();
    /**
     * Replaced by load when the settings file holds a file-use element.
     */
    private FileUseMgr fileUseMgr_ = new FileUseMgr(this);

    /**
     * Logs the user in and loads his settings. On the first run, the settings file is written at
     * once so that the first-run date is kept. A settings file that cannot be read is logged and
     * counts as one whose trial is long past.
     */
    public DbUser(final BasicLogin login) {
        userName_ = login.getUserName();
        // The password is cleared before any settings are read.
        login(login);

        File file = UserFileUtils.getUserFile(userName_);
        if (file.exists()) {
            try {
                // A failing load keeps whatever it read before the failure. The first run then
                // becomes 0, the epoch, which ends the trial.
                load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
            } catch (Exception e) {
                LogUtil.exception("DbUser: the settings file " + file + " could not be read", e);
                firstRun_.setTimeInMillis(0);
            }
        } else {
            // A failed write is only logged. The file is then still missing, so the next start
            // counts as a first run again.
            saveLogErr();
        }
        // This must follow load, because load detaches the presets controller from any user while
        // it reads the presets.
        ZoomPresetsCtrl.getInstance().setUser(this);
    }

    //===========================
    // login
    //===========================

    /**
     * Holds the login; no password is kept.
     */
    public void login(final BasicLogin login) {
        // Clears the password on the caller's login object itself, which this user then holds.
        login.clearPassword();
        login_ = login;
    }

    public void logout() {
        login_ = null;
    }

    public boolean isAuthenticated() {
        return login_ != null;
    }

    //===========================
    // settings
    //===========================

    /**
     * The named option manager; an empty one is made the first time a name is asked for.
     */
    public OptionMgr getOptionMgr(final String name) {
        // A manager made here is kept and saved with the others.
        return optionMgrs_.computeIfAbsent(name, OptionMgr::new);
    }

    public Code getCode() {
        return code_;
    }

    /**
     * Sets the standard licence code and saves the settings (a failed save is only logged).
     */
    public void setCode(final Code code) {
        code_ = code;
        saveLogErr();
    }

    public Code getUpgradeCode() {
        return upgradeCode_;
    }

    /**
     * Sets the upgrade licence code and saves the settings (a failed save is only logged).
     */
    public void setUpgradeCode(final Code upgradeCode) {
        upgradeCode_ = upgradeCode;
        saveLogErr();
    }

    /**
     * The date of the program's first run for this user.
     */
    public Calendar getFirstRunDate() {
        // Returns a copy, so callers cannot move the first-run date.
        return (Calendar) firstRun_.clone();
    }

    public FileUseMgr getFileUseMgr() {
        return fileUseMgr_;
    }

    //===========================
    // persistence
    //===========================

    /**
     * Writes the settings to the user's file.
     */
    public void save() throws Exception {
        Document doc = XmlHelper.getNewDocument();
        Element element = doc.createElement(XML_TAG);
        doc.appendChild(element);

        // Stored as milliseconds since the epoch; load parses it back with Long.parseLong.
        XmlHelper.addElementSimple(doc, element, XML_FIRST_RUN, Long.toString(firstRun_.getTimeInMillis()));
        // Each code carries its slot, so load tells the two keys apart by slot and not by order.
        for (Code code : new Code[]{code_, upgradeCode_}) {
            if (code != null) {
                Element elmCode = XmlHelper.createElementSimple(doc, XML_CODE, code.getText());
                elmCode.setAttribute(XML_SLOT, Integer.toString(code.getSlot()));
                element.appendChild(elmCode);
            }
        }
        for (OptionMgr optionMgr : optionMgrs_.values()) {
            XmlHelper.addForeignElement(doc, element, optionMgr.asXmlElement());
        }
        // Only the FilePath and Abbreviation maps are written. Items kept under any other map name
        // are not saved.
        for (Object filePath : values(FilePath.clazz())) {
            XmlHelper.addForeignElement(doc, element, ((FilePath) filePath).asXmlElement());
        }
        for (Object abbreviation : values(Abbreviation.clazz())) {
            XmlHelper.addForeignElement(doc, element, ((Abbreviation) abbreviation).asXmlElement());
        }
        element.appendChild(ZoomPresetsXmlCtrl.asXmlElement(doc));
        element.appendChild(BasicFileUseMgrXmlCtrl.asXmlElement(doc, fileUseMgr_));

        File file = UserFileUtils.getUserFile(userName_);
        // Creates the app folder if it does not exist yet, as on a first run.
        file.getParentFile().mkdirs();
        XmlHelper.writeElement(element, file);
    }

    /**
     * Used where a failed save must not stop the caller.
     */
    private void saveLogErr() {
        try {
            save();
        } catch (Exception e) {
            LogUtil.exception("DbUser.save failed", e);
        }
    }

    /**
     * A first-run date that is missing or cannot be read counts as long past, so the trial cannot
     * be restarted by editing the file.
     */
    private void load(final Element element) throws Exception {
        // Stays 0, the epoch, when the value cannot be read, which ends the trial.
        long firstRunMs = 0;
        try {
            firstRunMs = Long.parseLong(XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(element, XML_FIRST_RUN)));
        } catch (RuntimeException e) {
            LogUtil.error("DbUser: no valid first-run date in the settings of " + userName_);
        }
        firstRun_.setTimeInMillis(firstRunMs);

        NodeList codes = element.getElementsByTagName(XML_CODE);
        for (int i = 0; i < codes.getLength(); i++) {
            Element elmCode = (Element) codes.item(i);
            // getAttribute gives an empty string for a missing slot, and parseInt then throws.
            // That fails the whole load, so the constructor treats the file as unreadable.
            int slot = Integer.parseInt(elmCode.getAttribute(XML_SLOT));
            Code code = new Code(elmCode.getTextContent(), slot);
            // Any slot but UPGRADE_SLOT is taken as the standard key. When several codes share a
            // slot, the last one wins.
            if (slot == Code.UPGRADE_SLOT) {
                upgradeCode_ = code;
            } else {
                code_ = code;
            }
        }

        // getElementsByTagName searches all descendants, so nested elements with this tag are read
        // as well.
        NodeList optionMgrs = element.getElementsByTagName(OptionMgr.XML_TAG);
        for (int i = 0; i < optionMgrs.getLength(); i++) {
            OptionMgr optionMgr = OptionMgr.fromXml((Element) optionMgrs.item(i));
            // A later manager with the same name replaces an earlier one.
            optionMgrs_.put(optionMgr.getName(), optionMgr);
        }

        NodeList filePaths = element.getElementsByTagName(FilePath.clazz());
        for (int i = 0; i < filePaths.getLength(); i++) {
            // add refuses a duplicate name, so of two same-named items the first is kept.
            add(FilePath.fromXml((Element) filePaths.item(i)));
        }
        NodeList abbreviations = element.getElementsByTagName(Abbreviation.clazz());
        for (int i = 0; i < abbreviations.getLength(); i++) {
            add(Abbreviation.fromXml((Element) abbreviations.item(i)));
        }

        Element elmPresets = XmlHelper.getFirstElementByTagName(element, ZoomPresetsXmlCtrl.PRESETS_TAG);
        if (elmPresets != null) {
            // Loading the presets saves through the controller's user, which is not this one yet.
            ZoomPresetsCtrl.getInstance().setUser(null);
            ZoomPresetsXmlCtrl.loadPresetsFromXml(elmPresets);
        }

        Element elmFileUse = XmlHelper.getFirstElementByTagName(element, BasicFileUseMgrXmlCtrl.BASIC_FILE_USE_MGR_TAG);
        if (elmFileUse != null) {
            // Built with this user as owner; it replaces the empty manager made at construction.
            fileUseMgr_ = BasicFileUseMgrXmlCtrl.fromXml(elmFileUse, this);
        }
    }

    //===========================
    // Collector: named items (file paths, abbreviations) by map name
    //===========================

    private Map<String, Identifiable> getItems(final String mapNm) {
        // An unknown map name gets an empty map, even from read-only calls such as get, size or
        // contains.
        return items_.computeIfAbsent(mapNm, k -> new TreeMap<>());
    }

    @Override
    public ITestResult add(final Identifiable idf) {
        ITestResult dup = checkDuplicateName(idf.getMapName(), idf.getName());
        if (dup.getPassed()) {
            getItems(idf.getMapName()).put(idf.getName(), idf);
        }
        return dup;
    }

    @Override
    public ITestResult updateItem(final Identifiable oldIdf, final Identifiable newIdf) {
        // There is no duplicate check here; the new item replaces any item already under its name.
        getItems(oldIdf.getMapName()).remove(oldIdf.getName());
        getItems(newIdf.getMapName()).put(newIdf.getName(), newIdf);
        return new DataEntryResult(true);
    }

    @Override
    public void remove(final String displayClzNm, final String name) {
        getItems(displayClzNm).remove(name);
    }

    /**
     * Takes the old name second, as RenameIdf passes it.
     */
    @Override
    public void rename(final Identifiable idf, final String oldNm, final String newNm) {
        // The item is renamed in place and re-keyed under newNm, replacing any item already there.
        getItems(idf.getMapName()).remove(oldNm);
        idf.setName(newNm);
        getItems(idf.getMapName()).put(newNm, idf);
    }

    @Override
    public Identifiable get(final String displayClzNm, final String name) {
        return getItems(displayClzNm).get(name);
    }

    @Override
    public int size(final String displayClzNm) {
        return getItems(displayClzNm).size();
    }

    @Override
    public List values(final String displayClzNm) {
        // Returns a copy, so changing the list leaves the map as it is.
        return new ArrayList<>(getItems(displayClzNm).values());
    }

    @Override
    public Set<String> getKeys(final String displayClzNm) {
        return new TreeSet<>(getItems(displayClzNm).keySet());
    }

    @Override
    public boolean contains(final String displayClz, final String key) {
        return getItems(displayClz).containsKey(key);
    }

    @Override
    public String getDisplayName(final String displayClzNm) {
        return ResMgr.getAppResourceValue(DISPLAY_NAME_PATH + displayClzNm);
    }

    @Override
    public String getDisplayPlural(final String displayClzNm) {
        return ResMgr.getAppResourceValue(DISPLAY_PLURAL_PATH + displayClzNm);
    }

    /**
     * Passes when the name is free (as the model's collectors answer).
     */
    @Override
    public ITestResult checkDuplicateName(final String displayClzNm, final String name) {
        if (contains(displayClzNm, name)) {
            return new DataEntryResult(false, "Duplicate Name",
                    getDisplayName(displayClzNm) + " '" + name + "' already exists.");
        }
        return new DataEntryResult(true);
    }

    @Override
    public String getMapName() {
        return XML_TAG;
    }

    @Override
    public String getName() {
        return userName_;
    }

    /**
     * The user name names the settings file, so it cannot change.
     */
    @Override
    public void setName(final String name) {
        throw new UnsupportedOperationException("DbUser.setName() not supported");
    }
}
