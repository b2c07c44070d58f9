package com.seltatro.obdadex.rename;

import com.google.common.base.Strings;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.MathUtil;

import java.util.Objects;

/**
 * Class used to represent a unique key to a Rename Context.
 * The Context is basically everything EXCEPT the name itself. For example if we rename a NamedIdentifiable,
 * we need to a RenameChain that matches the following context:<br>
 * "NamedIdentifiable, <em>NO PARENT NM</em> - NO PARENT CLS.". <br>
 * if we were to instead change a INamedChild (e.g a column) then there would be a parentnm with the necessary parent class.
 * Two Chains should be merged if they have the same context.<br><br>
 *
 * Eg, if we are changing the class "NamedIdentifiable", the instance itself doesnt have a parent - the parent would be a collector,
 * and usually a NamedChild - but in this case, it could be any of the following:
 * <li>A Column. The parent would be a table. The parent nm would be from Tables. The parentClass would be Table.</li>
 * <li>A table - no parent. A check on a table would have a parent, simply table too.</li>
 * <li>A view. A Columninside a view could have it this one.</li>
 *
 * The parentNm is optional.
 *
 *
 */
public class RenameContext
{
    /**
     * The parent name and parent class are expected to be both set or both null/empty;
     * validateInput only logs a violation and still builds the object.
     */
    private String objClassNm_ = "";
    private String parentNm_ = null;
    private String parentClassNm_ = null;
    private String superCollectorClassNm_ = null;
    private String superCollectorNm_ = null;

    /**
     * The super collector's name comes before its class here, while the fields are declared the
     * other way round; keep the order when calling.
     */
    public RenameContext(String objClassNm, String parentNm, String parentClassNm, String superCollectorNm, String superCollectorClassNm)
    {
        objClassNm_ = objClassNm;
        parentNm_ = parentNm;
        parentClassNm_ = parentClassNm;
        superCollectorClassNm_ = superCollectorClassNm;
        superCollectorNm_ = superCollectorNm;

        validateInput();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (!(o instanceof RenameContext)) {
           return false;
        }

        RenameContext other = (RenameContext)o;

        // The object class name is compared directly, so it must not be null on this object.
        if(!other.getObjClassNm().equals(getObjClassNm()))
        {
            return false;
        }

        String oParNm = other.getParentNm();
        String parNm = getParentNm();
        // The optional fields are compared with compareNullables, so two nulls count as equal.
        if(MathUtil.compareNullables(oParNm, parNm) != 0)
        {
            return false;
        }

        String oParCls = other.getParentClassNm();
        String parCls = getParentClassNm();
        if(MathUtil.compareNullables(oParCls, parCls) != 0)
        {
            return false;
        }

        String oSuperNm = other.getSuperCollectorNm();
        String superNm = getSuperCollectorNm();
        if(MathUtil.compareNullables(oSuperNm, superNm) != 0)
        {
            return false;
        }

        String oSuperClsNm = other.getSuperCollectorClass();
        String superClsNm = getSuperCollectorClass();
        return MathUtil.compareNullables(oSuperClsNm, superClsNm) == 0;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Every field that equals compares goes into the hash. Because setParentNm changes a
        // field, the hash changes too, so a context must not be mutated while it is a key in a
        // hash collection.
        hash = 97 * hash + Objects.hashCode(this.objClassNm_);
        hash = 97 * hash + Objects.hashCode(this.parentNm_);
        hash = 97 * hash + Objects.hashCode(this.parentClassNm_);
        hash = 97 * hash + Objects.hashCode(this.superCollectorClassNm_);
        hash = 97 * hash + Objects.hashCode(this.superCollectorNm_);
        return hash;
    }

    /**
     * Produces "super.parent", or just the parent when there is no super collector. A null parent
     * shows as "null".
     */
    public String getParentDisplayNm()
    {
        StringBuilder sb = new StringBuilder();
        if(superCollectorNm_ != null)
        {
            sb.append(superCollectorNm_).append(".");
        }
        sb.append(getParentNm());
        return sb.toString();
    }
    /**
     * This is only provided so that renamecontexts can be updated when a parent is renamed.
     * @param parentNm
     */
    public void setParentNm(String parentNm)
    {
        parentNm_ = parentNm;
    }

    public String getObjClassNm()
    {
        return objClassNm_;
    }

    public String getParentNm()
    {
        return parentNm_;
    }

    public String getParentClassNm()
    {
        return parentClassNm_;
    }

    public String getSuperCollectorNm()
    {
        return superCollectorNm_;
    }

    public String getSuperCollectorClass()
    {
        return superCollectorClassNm_;
    }

    private void validateInput()
    {
        // Null and empty are both treated as missing.
        boolean parentNmValid = !Strings.isNullOrEmpty(parentNm_);
        boolean parentClassNmValid = !Strings.isNullOrEmpty(parentClassNm_);

        if(parentNmValid != parentClassNmValid)
        {
            LogUtil.logErr("RenameContext. Both the parent name and the parentclass must be provided or neither.");
        }
    }

    @Override
    public String toString()
    {
        String parClsStr = (getParentClassNm() != null) ? getParentClassNm(): "null";
        String parNmStr = (getParentNm() != null) ? getParentNm() : "null";

        // The super collector fields are left out of this text.
        return "RenameCtx: ObjCls: " + getObjClassNm() + ", parCls:" + parClsStr + ", parNm:" + parNmStr;
    }


}
