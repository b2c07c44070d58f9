/*
 * Builds fixed rename fixtures: name constants, single Rename pairs, RenameContext values, and the
 * chains and manager assembled from them. Within each chain, each rename's new name is the old
 * name of the rename added after it, so the order shown walks one element from its earliest name
 * to its latest. getRenameMgrA gives the same table and column renames to one RenameManager, each
 * with its own context, interleaved across the two kinds. Every call constructs new objects.
 */
package com.seltatro.obdadex.rename;

/**
 * Renamer Data
 * 
 * 
 */

public class RnmData
{
    public static final int RNM_A_ID = 14;

    public static final String RNM_A_OLD_NM = "oldNameA";
    public static final String RNM_A_NEW_NM = "newNameA";

    /**
     * Element class names passed as the first, third and fifth RenameContext arguments.
     */
    public static final String DB_CLS = "Database";
    public static final String SCH_CLS = "Schema";
    public static final String TBL_CLS = "Table";
    public static final String COL_CLS = "Column";

    /**
     * Parent names for the contexts: a database for the schema context, a schema for table and
     * column contexts, and one table for each of column contexts A, B and C.
     */
    public static final String CTX_PAR_DB_NM = "myDb";
    public static final String CTX_PAR_SCH_NM = "schDefault";
    public static final String CTX_PAR_A_NM = "tableA";
    public static final String CTX_PAR_B_NM = "tableB";
    public static final String CTX_PAR_C_NM = "tableC";

    /**
     * Schema name stages from latest (0) to earliest (3); SCH_NM_0 and SCH_NM_1 hold the same
     * text.
     */
    public static final String SCH_NM_0 = "schPublic";
    public static final String SCH_NM_1 = "schPublic";
    public static final String SCH_NM_2 = "schpubliz";
    public static final String SCH_NM_3 = "schpublitz";
    public static final int SCH_ID_0 = 320;
    public static final int SCH_ID_1 = 319;
    public static final int SCH_ID_2 = 318;

    /**
     * Table name stages, latest first: each getRnmTblN renames TBL_NM_(N+1) to TBL_NM_N, so
     * neighbouring names differ only by case, a trailing s or a trailing z.
     */
    public static final String TBL_NM_0 = "CarPart";
    public static final String TBL_NM_1 = "carPart";
    public static final String TBL_NM_2 = "carpart";
    public static final String TBL_NM_3 = "carparts";
    public static final String TBL_NM_4 = "carPartz";
    public static final int TBL_ID_0 = 120;
    public static final int TBL_ID_1 = 119;
    public static final int TBL_ID_2 = 118;
    public static final int TBL_ID_3 = 117;

    /**
     * Column A name stages, latest first, plus COLA_NM_NEW, which only getRnmColA_New moves to,
     * starting from COLA_NM_0.
     */
    public static final String COLA_NM_NEW = "VendorNames";
    public static final String COLA_NM_0 = "VendorName";
    public static final String COLA_NM_1 = "VendorNm";
    public static final String COLA_NM_2 = "Vendormm";
    public static final String COLA_NM_3 = "Vdnm";
    public static final int COLA_ID_0 = 240;
    public static final int COLA_ID_1 = 234;
    public static final int COLA_ID_2 = 232;

    public static final String COLC_NM_0 = "ShipperName";
    public static final String COLC_NM_1 = "shpNm";
    public static final int COLC_ID_0 = 350;

    public static Rename getRenameA()
    {
        return new Rename(RNM_A_OLD_NM, RNM_A_NEW_NM);
    }

    /**
     * Traced: schpublitz to schpubliz, schpubliz to schPublic, then schPublic to the identical
     * schPublic, all in the schema context under database myDb.
     */
    public static RenameChain getRenameChainSch()
    {
        RenameContext ctx = getCtxSch();
        RenameChain chain = new RenameChain(ctx);
        chain.addRename(getRnmSch2());
        chain.addRename(getRnmSch1());
        chain.addRename(getRnmSch0());

        return chain;
    }

    /**
     * Traced: carPartz, carparts, carpart, carPart, CarPart, with the renames added oldest first
     * under schema schDefault.
     */
    public static RenameChain getRenameChainTbl()
    {
        RenameContext ctx = getCtxTbl();
        RenameChain chain = new RenameChain(ctx);
        chain.addRename(getRnmTbl3());
        chain.addRename(getRnmTbl2());
        chain.addRename(getRnmTbl1());
        chain.addRename(getRnmTbl0());

        return chain;
    }

    /**
     * Traced: Vdnm, Vendormm, VendorNm, VendorName, in the column context of tableA under
     * schDefault.
     */
    public static RenameChain getRenameChainColA()
    {
        RenameContext ctx = getCtxColTblA();
        RenameChain chain = new RenameChain(ctx);
        chain.addRename(getRnmColA2());
        chain.addRename(getRnmColA1());
        chain.addRename(getRnmColA0());

        return chain;
    }

    /**
     * Column and table renames are interleaved, but within each kind they arrive in the same
     * oldest-first order as in the chains. Each of the two contexts is built once and shared by
     * all renames of its kind.
     */
    public static RenameManager getRenameMgrA()
    {
        RenameManager mgr = new RenameManager();
        RenameContext ctxTbl = getCtxTbl();        
        RenameContext ctxColA = getCtxColTblA();

        mgr.addRename(getRnmColA2(), ctxColA);
        mgr.addRename(getRnmColA1(), ctxColA);
        mgr.addRename(getRnmTbl3(), ctxTbl);
        mgr.addRename(getRnmTbl2(), ctxTbl);
        mgr.addRename(getRnmTbl1(), ctxTbl);
        mgr.addRename(getRnmColA0(), ctxColA);
        mgr.addRename(getRnmTbl0(), ctxTbl);

        return mgr;
    }

    public static Rename getRnmSch0()
    {
        return new Rename(SCH_NM_0, SCH_NM_1);
    }

    public static Rename getRnmSch1()
    {
        return new Rename(SCH_NM_2, SCH_NM_1);
    }

    public static Rename getRnmSch2()
    {
        return new Rename(SCH_NM_3, SCH_NM_2);
    }

    public static Rename getRnmTbl0()
    {
        return new Rename(TBL_NM_1, TBL_NM_0);
    }

    public static Rename getRnmTbl1()
    {
        return new Rename(TBL_NM_2, TBL_NM_1);
    }

    public static Rename getRnmTbl2()
    {
        return new Rename(TBL_NM_3, TBL_NM_2);
    }

    public static Rename getRnmTbl3()
    {
        return new Rename(TBL_NM_4, TBL_NM_3);
    }

    public static Rename getRnmColA_New()
    {
        return new Rename(COLA_NM_0, COLA_NM_NEW);
    }

    public static Rename getRnmColA0()
    {
        return new Rename(COLA_NM_1, COLA_NM_0);
    }

    public static Rename getRnmColA1()
    {
        return new Rename(COLA_NM_2, COLA_NM_1);
    }

    public static Rename getRnmColA2()
    {
        return new Rename(COLA_NM_3, COLA_NM_2);
    }

    public static RenameContext getCtxSch()
    {
        // The last two arguments are null here and in the table context, while column contexts use
        // them to name the schema as well.
        return new RenameContext(SCH_CLS, CTX_PAR_DB_NM, DB_CLS, null, null);
    }

    public static RenameContext getCtxTbl()
    {
        return new RenameContext(TBL_CLS, CTX_PAR_SCH_NM, SCH_CLS, null, null);
    }

    public static RenameContext getCtxColTblA()
    {
        return new RenameContext(COL_CLS, CTX_PAR_A_NM, TBL_CLS, CTX_PAR_SCH_NM, SCH_CLS);
    }

    public static RenameContext getCtxColTblB()
    {
        return new RenameContext(COL_CLS, CTX_PAR_B_NM, TBL_CLS, CTX_PAR_SCH_NM, SCH_CLS);
    }

    public static RenameContext getCtxColTblC()
    {
        return new RenameContext(COL_CLS, CTX_PAR_C_NM, TBL_CLS, CTX_PAR_SCH_NM, SCH_CLS);
    }

    /**
     * Differs from getCtxColTblC only in naming schema schPublic instead of schDefault.
     */
    public static RenameContext getCtxColTblC_public()
    {
        return new RenameContext(COL_CLS, CTX_PAR_C_NM, TBL_CLS, SCH_NM_0, SCH_CLS);
    }

    public static Rename getRnmColC0()
    {
        return new Rename(COLC_NM_1, COLC_NM_0);
    }
}
