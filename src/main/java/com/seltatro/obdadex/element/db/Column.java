package com.seltatro.obdadex.element.db;

import com.obdadex.coregui.image.ImageKey;
import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.diagram.column.ColumnDiagramTextFormatter;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.ui.IConfirmRemove;
import com.seltatro.obdadex.fx.render.FxImageStore;
import com.seltatro.obdadex.jdbc.BasicTypesSvr;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.rename.IRenameTrackable;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.Objects;

import javafx.scene.image.Image;

/**
 * A column in a database table. Each column has member data to
 * represent various facets such as the Data type, name, default, etc.
 *
 * @see Table
 */
public final class Column implements Identifiable, ICommentReadable, IRenameTrackable, ITableObj, IConfirmRemove, IIndexColumn {

    private String name_;
    private String comment_ = "";
    private Table table = null; // parent Table
    private IDataType dataType_;
    private Integer length_;
    private Integer scale_;
    private boolean nullable_;
    private boolean autoNumber_;
    private String default_;
    private String check_;
    private boolean signed_ = true;
    private boolean unique_ = false;
    private boolean isArray = false;
    private String enumCsv_ = ""; // comma separated list of values for ENUMs
    private String defaultNm_ = "";
    private ColumnDiagramTextFormatter textFormatter;
    public static final String ARRAY_BRACKET_DISPLAY_STR = "[ ]";
    public static final int TABLE_HEADER_COUNT = 4;
    // headers:
    public static final String HD_DATA_TYPE_FULL = "Type";
    public static final String HD_DATA_TYPE = "Data Type";
    public static final String HD_LENGTH = "Length";
    public static final String HD_SCALE = "Scale";
    public static final String HD_NULLABLE = "Nulls";
    public static final String HD_UNIQUE = "Unique";
    public static final String HD_IS_ARRAY = "Is Array";
    public static final String HD_AUTONUMBER = "Auto Num.";
    public static final String XML_AUTONUMBER = "AutoNumber";
    public static final String XML_ENUM_VALUES = "EnumValues";
    public static final String HD_DEFAULT = "Default";
    public static final String HD_CHECK = "Check";
    public static final String HD_FOREIGN_KEY = "FK";
    public static final String HD_SIGNED = "Signed";
    public static final String HD_UNSIGNED = "Unsigned";
    public static final String HD_ENUM_VALUES = "ENUM Values";
    public static final String HD_DATA_TYPE_PACKED = "DataType"; // data type and length smushed together
    // end table headers
    public static final String AUTONUMBER_DESC = "AUTO NUMBER";

    /**
     * Constructor.
     *
     * @param name Column name.
     * @param dataTypeId Data type id (uses #DataTypeSvr)
     * @param length Size of the column, maximum size for a varchar, for
     * example.
     * @param nullable If this column can be null.
     */
    public Column(String name, int dataTypeId, Integer length, boolean nullable) {
        // Delegates with an empty default and comment, a null scale, signed set to true and no
        // ENUM values.
        this(name, dataTypeId, length, nullable, false, "", null, "");
    }

    public Column(String name) {
        this(name, BasicTypesSvr.INTEGER, null, true); // assume int
    }

    /**
     * Constructor.
     *
     * @param name Column name.
     * @param dataTypeId Data type id (uses #DataTypeSvr)
     * @param length Size of the column, maximum size for a varchar, for
     * example.
     * @param nullable If this column can be null.
     * @param autoNumber Whether this is an auto-numbered column.
     * @param defaultStr Default value.
     * @param scale For decimal types, the scale
     * @param comment User entered comment.
     */
    public Column(String name, int dataTypeId, Integer length, boolean nullable, boolean autoNumber, String defaultStr, Integer scale, String comment) {
        this(name, dataTypeId, length, nullable, autoNumber, defaultStr, scale, comment, true, "");
    }

    /**
     * Same as above with the signed flag and ENUM values; the data type is
     * resolved from its id through #DataTypeSvr.
     */
    public Column(String name, int dataTypeId, Integer length, boolean nullable, boolean autoNumber, String defaultStr, Integer scale, String comment, boolean signed, String enumCsv) {
        this(name, DataTypeSvr.getDataType(dataTypeId), length, nullable, autoNumber, defaultStr, scale, comment, signed, enumCsv);
    }

    /**
     * Constructor.
     *
     * @param name Column name.
     * @param dataType Data type
     * @param length Size of the column, maximum size for a varchar, for
     * example.
     * @param nullable If this column can be null.
     * @param autoNumber Whether this is an auto-numbered column.
     * @param defaultValue Default value.
     * @param scale For decimal types, the scale
     * @param comment User entered comment.
     * @param defaultNm Name of default value, only used to store user variables
     * such as #TODAY, etc.
     */
    public Column(String name, IDataType dataType, Integer length, boolean nullable, boolean autoNumber, String defaultValue, Integer scale, String comment, String defaultNm) {
        this(name, dataType, length, nullable, autoNumber, defaultValue, scale, comment, true, "");
        defaultNm_ = defaultNm;
    }

    /**
     * Constructor.
     *
     * @param name Column name.
     * @param dataType Data type
     * @param length Size of the column, maximum size for a varchar, for
     * example.
     * @param nullable If this column can be null.
     * @param autoNumber Whether this is an auto-numbered column.
     * @param defaultValue Default value.
     * @param scale For decimal types, the scale
     * @param comment User entered comment.
     * @param signed true if this is a signed column
     * @param enumCsv a comma separated list of values for ENUM types
     */
    public Column(String name, IDataType dataType, Integer length, boolean nullable, boolean autoNumber, String defaultValue, Integer scale, String comment, boolean signed, String enumCsv) {
        setDataType(dataType);
        setLength(length);
        setScale(scale);
        setSigned(signed);
        // A null default throws IllegalArgumentException here. The setters above have already run,
        // but no object is returned.
        isDefaultValid(defaultValue);
        setName(name);
        length_ = length;
        setIsNullable(nullable);
        setAutoNumber(autoNumber);
        setDefaultValue(defaultValue);
        check_ = "";
        scale_ = scale;
        setComment(comment);
        setSigned(signed);
        // must remove spaces
        String stageA = enumCsv.replaceAll(",  ", ",");
        enumCsv_ = stageA.replaceAll(", ", ",");

        // initialized formatting utility
        textFormatter = new ColumnDiagramTextFormatter();
        // getIsNullableDesc and getSignedStr delegate to this formatter, so every constructor path
        // must reach this line before those methods are used.
        textFormatter.setColumn(this);
    }

    /**
     * Create a copy of this column.
     */
    public Column clone() {
        // The copy is built from constructor arguments plus unique, isArray and defaultNm; check
        // and the parent table keep their defaults. If construction throws, the error is logged
        // and null is returned.
        Column newColumn = null;
        try {
            newColumn = new Column(getName(), getDataType(), getLength(), getIsNullable(), getAutoNumber(), getDefault(), getScale(), getComment(), getSignedFlag(), getEnumCsv());
            newColumn.setUnique(getUnique());
            newColumn.setIsArray(getIsArray());
            newColumn.defaultNm_ = getDefaultNm();
        } catch (Exception e) {
            LogUtil.logErr("Column.failed to duplicate column: " + getName() + ". " + e.getMessage());
        }
        return newColumn;
    }

    public void setAutoNumber(boolean autoNumber) {
        autoNumber_ = autoNumber;
    }

    /** Whether this is a signed column, used for some numeric data types */
    public void setSigned(boolean signed) {
        signed_ = signed;
    }

    public void setComment(String comment) {
        comment_ = comment;
    }

    public boolean getIsArray() {
        return isArray;
    }

    public void setIsArray(boolean isArray) {
        this.isArray = isArray;
    }

    /**
     * Data types are compared by id only. Name, comment, default, ENUM values and check are
     * compared case-sensitively. The parent table, unique and defaultNm are not compared.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        if (!(o instanceof Column)) return false;
        Column other = (Column) o;

        // direct compare
        if (other.getIsNullable() != getIsNullable()) return false;
        if (other.getAutoNumber() != getAutoNumber()) return false;

        if (other.getDataTypeId() != getDataTypeId()) return false;

        if (!other.getName().equals(getName())) return false;
        if (!other.getComment().equals(getComment())) return false;
        if (!other.getDefault().equals(getDefault())) return false;
        if (!other.getEnumCsv().equals(getEnumCsv())) return false;
        if (!other.getCheck().equals(getCheck())) return false;

        if (other.getSignedFlag() != getSignedFlag()) return false;
        if (other.getIsArray() != getIsArray()) return false;

        // use Objects.equals
        if (!Objects.equals(other.getLength(), getLength())) return false;
        if (!Objects.equals(other.getScale(), getScale())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 37 * hash + Objects.hashCode(this.name_);
        hash = 37 * hash + Objects.hashCode(this.comment_);
        hash = 37 * hash + getDataTypeId();
        hash = 37 * hash + Objects.hashCode(this.length_);
        hash = 37 * hash + Objects.hashCode(this.scale_);
        hash = 37 * hash + (this.nullable_ ? 1 : 0);
        hash = 37 * hash + (this.autoNumber_ ? 1 : 0);
        hash = 37 * hash + Objects.hashCode(this.default_);
        hash = 37 * hash + Objects.hashCode(this.check_);
        hash = 37 * hash + (this.signed_ ? 1 : 0);
        hash = 37 * hash + (this.isArray ? 1 : 0);
        hash = 37 * hash + Objects.hashCode(this.enumCsv_);
        return hash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(getName());
        sb.append(", DT=").append(dataType_.getName());
        sb.append(", L=").append(StrHelper.getNullSafeString(length_));
        sb.append(", COM=").append(getComment());
        sb.append(", N=").append(getIsNullable());
        sb.append(", AN=").append(getAutoNumber());
        sb.append(", DF=").append(StrHelper.getNullSafeString(getDefault()));
        sb.append(", SC=").append(StrHelper.getNullSafeString(getScale()));
        sb.append(", SI=").append(getSignedFlag());
        sb.append(", EN=").append(getEnumCsv());
        sb.append(", ARR=").append(getIsArray());
        sb.append(".");
        return sb.toString();
    }

    // ICommentReadable implementation
    public String getComment() {
        return comment_;
    }

    /**
     * returns the dot notation: table.col or simply col if this column does
     * not yet have a parent table assigned.
     */
    public String getDotNote() {
        String tablePart = (table != null ? table.getName() + "." : "");
        return tablePart + getName();
    }

    /**
     * Columns never require a confirm prompt on removal.
     */
    public boolean getConfirmRemove() {
        return false;
    }

    public static String getClassName() {
        return "Column";
    }

    public static String getClassNamePack() {
        return "Column";
    }

    public static String getClassAbbr() {
        return "col";
    }

    public String getName() {
        return name_;
    }

    public String getMapName() {
        return getClassName();
    }

    public int getDataTypeId() {
        return dataType_.getId();
    }

    public String getDataTypeDesc() {
        return dataType_.getName();
    }

    @Override
    public String getDisplayClzNm() {
        return getMapName();
    }

    @Override
    public String getDisplayClzPlural() {
        return getDisplayClzNm() + "s";
    }

    public IDataType getDataType() {
        return dataType_;
    }

    public boolean getUnique() {
        return unique_;
    }

    public void setLength(Integer length) {
        length_ = length;
    }

    public void setScale(Integer scale) {
        scale_ = scale;
    }

    public void setDefaultValue(String defaultStr) {
        default_ = defaultStr;
    }

    public void setIsNullable(boolean nullable) {
        nullable_ = nullable;
    }

    public void setUnique(boolean unique) {
        unique_ = unique;
    }

    /** Can be used to change a custom type back to a standard type */
    public void setDataType(IDataType type) {
        dataType_ = type;
    }

    /**
     * Gets the data type description and length also looks at if signed or not.
     */
    public String getDataTypeDescFull() {
        StringBuilder sb = new StringBuilder(getDataTypeAndLength());
        // The signed text is added only for number-like types, after any length and array
        // brackets.
        if (getDataType().isNumberLikeType()) {
            sb.append(" ").append(getSignedStr());
        }
        return sb.toString();
    }

    /**
     * Example varchar(40).
     */
    public String getDataTypeAndLength() {
        // Array brackets follow the length, so an array column with length 40 ends in "(40)[ ]".
        StringBuilder sb = new StringBuilder(getDataTypeDesc());
        if (getDataType().isLengthUsed()) {
            sb.append(getLengthScaleEnclosed());
        }
        sb.append(getIsArrayBrackets());
        return sb.toString();
    }

    /**
     * Returns an enclosed, comma delimited length text i.e. (3, 2) Does not
     * null pad.
     */
    public String getLengthScaleEnclosed() {
        // A standard type that uses a length always gets parentheses. A custom type gets them only
        // when there is length or scale text.
        StringBuilder sb = new StringBuilder();
        String lengthText = getLengthScaleText();

        // special handling for standard types
        if (dataType_.isStandardType()) {
            if (dataType_.isLengthUsed()) {
                sb.append("(").append(lengthText).append(")");
            }
        } else {
            if (lengthText.length() > 0) {
                sb.append("(").append(lengthText).append(")");
            }
        }
        return sb.toString();
    }

    /**
     * Returns a comma delimited length text i.e. 3, 2 Does not null pad.
     */
    public String getLengthScaleText() {
        // For a length of 10 and a scale of 2, with both used by the type, the result is "10, 2".
        StringBuilder sb = new StringBuilder();
        if (dataType_.isLengthUsed() && getLength() != null) {
            sb.append(getLengthStr());
        }
        if (dataType_.isScaleUsed() && getScale() != null) {
            sb.append(", ").append(getScaleStr());
        }
        return sb.toString();
    }

    public String getLengthStr() {
        if (getLength() != null) {
            return getLength().toString();
        }
        return "";
    }

    public String getScaleStr() {
        if (getScale() != null) {
            return getScale().toString();
        }
        return "";
    }

    public boolean isIntegerColumn() {
        if (dataType_.isIntegerLikeType()) {
            return true;
        } else if (isOracleNumberInteger()) {
            return true;
        }
        return false;
    }

    private boolean isOracleNumberInteger() {
        if (dataType_.getId() == BasicTypesSvr.NUMBER) {
            // The null check has to come first, because comparing a null Integer with 0 would
            // unbox it and throw. A scale of 2 makes this false.
            if (scale_ == null || scale_ == 0) {
                return true;
            }
        }
        return false;
    }

    public String getIsArrayBrackets() {
        String str = getIsArray() ? ARRAY_BRACKET_DISPLAY_STR : "";
        return str;
    }

    private String getSignedStr() {
        return textFormatter.getSignedText();
    }

    public Integer getLength() {
        return length_;
    }

    public Integer getScale() {
        return scale_;
    }

    public String getDefault() {
        return default_;
    }

    public String getDefaultNm() {
        return defaultNm_;
    }

    public boolean getSignedFlag() {
        return signed_;
    }

    public String getEnumCsv() {
        return enumCsv_;
    }

    public String getCheck() {
        return check_;
    }

    public boolean getIsNullable() {
        return nullable_;
    }

    public String getIsNullableDesc() {
        return textFormatter.getIsNullText();
    }

    public boolean getAutoNumber() {
        return autoNumber_;
    }

    /**
     * Gets a simple description of autonumbering, if it is enabled.
     */
    public String getAutoNumberDesc() {
        if (getAutoNumber()) {
            return AUTONUMBER_DESC;
        }
        return "";
    }

    /**
     * Makes a copy of this Column, using the lookup Database to register a
     * custom DataType, if necessary.
     *
     * @param newName Variable for a new duplicate column name.
     */
    public Column getRenameDup(String newName) {
        Column newCol = null;
        try {
            // check data type in case of a custom type
            IDataType type = getDataType();

            // make sure the custom type is known to the lookup database
            if (!type.isStandardType()) {
                CustomType customType = (CustomType) type;
                Database lookupDb = DatabaseLookup.getDatabase();
                DataTypeSvr.checkAddType(lookupDb, customType);
            }

            // create the copy
            newCol = new Column(newName, getDataTypeId(), getLength(), getIsNullable(), getAutoNumber(), getDefault(), getScale(), getComment(), getSignedFlag(), getEnumCsv());
            // The constructor does not take unique or isArray, so they are copied separately.
            // Check, defaultNm and the parent table are not carried over. getDup relies on this
            // copy with the same name.
            newCol.setUnique(getUnique());
            newCol.setIsArray(getIsArray());
        } catch (Exception e) {
            LogUtil.logErr("Column.getRenameDup.err: " + e.getMessage());
        }
        return newCol;
    }

    /**
     * Return the parent table
     */
    public Collector getCollector() {
        return getTable();
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public void setTable(Table tbl) {
        table = tbl;
    }

    @Override
    public ITableObj getDup() {
        return getRenameDup(getName());
    }

    /**
     * Gets the position of this column in the primary key (zero based).
     *
     * @param table Table the column is in.
     * @return Position (zero based) in the PK or -1 if no PK found.
     */
    public int getPkColumnPos(Table table) {
        // table must not be null. getPrimaryKeyImage passes getTable(), so it throws for a column
        // that has no parent table yet.
        PrimaryKey pk = table.getPrimaryKey();
        int pos = -1;
        if (pk != null) {
            pos = pk.getColumnPos(getName());
        }
        return pos;
    }

    /**
     * Get the appropriate primary key image to use.
     */
    public Image getPrimaryKeyImage() {
        // get position (zero based) in PK or -1 if not a PK
        int pkColumnPos = getPkColumnPos(getTable());
    
        // positions after the first use a numbered image
        if (pkColumnPos > 0) {
            // Later positions map to numbered keys, so the third PK column (position 2) uses
            // PRIMARY_KEY_2. valueOf throws IllegalArgumentException if no constant has that name.
            ImageKey imageKey = ImageKey.valueOf("PRIMARY_KEY_" + pkColumnPos);
            return FxImageStore.getInstance().getImage(imageKey);
        } else if (pkColumnPos == 0) {
            return FxImageStore.getInstance().getImage(ImageKey.PRIMARY_KEY);
        }
    
        // The column is not in the primary key, or the table has no primary key.
        return null;
    }

    public boolean isPkField(Table table) {
        return (getPkColumnPos(table) > -1);
    }

    /**
     * Returns a useful description of this column e.g.
     * VARCHAR(50) NULL AUTO NUMBER
     */
    public String getMetaDataDesc() {
        StringBuilder sb = new StringBuilder();
        sb.append(dataType_.getName().toUpperCase());
        sb.append(getLengthScaleEnclosed());
        sb.append(" ").append(getIsNullableDesc());

        if (getAutoNumberDesc().length() > 0) {
            sb.append(" ").append(getAutoNumberDesc());
        }
        // The default is shown only when it is non-empty, labelled with the resource text for
        // default.abbr.
        if (getDefault().length() > 0) {
            sb.append(" ").append(ResMgr.getAppResourceValue("default.abbr"));
            sb.append(": ").append(getDefault());
        }
        return sb.toString();
    }

    public void setName(final String name) {
        name_ = name;
    }

    @Override
    public String getParentClassNm() {
        return Table.getClassName();
    }

    /**
     * Rejects a null default; an empty string is accepted.
     */
    public static void isDefaultValid(String theDefault) throws IllegalArgumentException {
        if (theDefault == null) {
            throw new IllegalArgumentException(ResMgr.getAppResourceValue("err.column.default.null"));
        }
    }

    // for indexes
    public String getInIndexDdl() {
        return getName();
    }

    /** 
     * Does this object have a user assigned String value?
     * If false, the parent collection is queried to resolve the name i.e. Column 2 or Column 4
     */
    public String getCustomText() {
        return getName();
    }
    
    /**
     * Requires a parent table; without one this throws NullPointerException.
     */
    public String getParentNm() {
        return getTable().getName();
    }
}
