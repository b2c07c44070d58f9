package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Builds the CREATE, ALTER and DROP SEQUENCE steps, with the comments. MySQL
 * has no sequences, so no step is built for it.
 */
public final class SequenceScriptBldr implements IScriptBuilder
{
  private final JdbcConfig config_;
  private final CommentScriptBldr cmmScriptBldr_;

  public SequenceScriptBldr(JdbcConfig config)
  {
    config_ = config;
    cmmScriptBldr_ = new CommentScriptBldr(config);
  }

  /**
   * @param oldIdf the sequence on the server, or null to create it.
   * @param newIdf the sequence in the design, or null to drop it.
   */
  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    Sequence oldSeq = (Sequence) oldIdf;
    Sequence newSeq = (Sequence) newIdf;
    // On MySQL every pair gives null, so needsUpdate is always false there and getRemoveManyScript
    // returns null.
    if (config_.isMySql() || (oldSeq == null && newSeq == null))
    {
      return null;
    }
    if (newSeq == null)
    {
      // With no design sequence the result is a bare step, not a script.
      return ScriptUtil.getSqlStep("Drop Sequence: " + oldSeq.getDotNote(),
          "DROP SEQUENCE " + getNm(oldSeq));
    }
    IScript script = new BasicScript((oldSeq == null ? "Add Sequence: " : "Update Sequence: ") + newSeq.getDotNote());
    if (oldSeq == null)
    {
      // The start is written as a whole number.
      script.add(ScriptUtil.getSqlStep("Create Sequence: " + newSeq.getDotNote(), "CREATE SEQUENCE "
          + getNm(newSeq) + " INCREMENT BY " + newSeq.getIncrement() + " START WITH " + newSeq.getStart().longValue()));
    }
    // The start of a sequence already on the server is where it has got to, so only its increment changes.
    else if (oldSeq.getIncrement() != newSeq.getIncrement())
    {
      script.add(ScriptUtil.getSqlStep("Alter Sequence: " + newSeq.getDotNote(),
          "ALTER SEQUENCE " + getNm(newSeq) + " INCREMENT BY " + newSeq.getIncrement()));
    }
    // The comment step is added for both a new and an existing sequence. An existing sequence with
    // the same increment and no comment change has no steps, and is reported as null.
    ScriptUtil.addNotNullStep(script, cmmScriptBldr_.getStep(oldSeq, newSeq, null));
    return ScriptUtil.getIfHasSteps(script);
  }

  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    // The full step is built just to learn whether anything would be scripted.
    return getStep(idfA, idfB) != null;
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
  }

  /**
   * The drop steps of the given sequences of a schema.
   * @return the script, or null when there is nothing to drop.
   */
  public IStep getRemoveManyScript(List seqs, Schema schema)
  {
    List<IStep> steps = new ArrayList<>();
    for (Object seq : seqs)
    {
      // getStep with no design sequence gives a drop step, or null on MySQL, which addIfNotNull
      // skips.
      ScriptUtil.addIfNotNull(steps, getStep((Sequence) seq, null));
    }
    return ScriptUtil.getScriptOf("Remove Sequences: " + schema.getName(), steps);
  }

  /**
   * Add to the script the steps that make the server schema's sequences
   * those of the design schema.
   * @param schOld the server schema, or null when it is new.
   */
  public void addSeqStepsDisp(IScript script, Schema schOld, Schema schNew)
  {
    String mapNm = Sequence.getClassName();
    // The names are gathered without regard to case, so "Seq1" on the server and "SEQ1" in the
    // design are handled as one sequence. Each name is visited once, in sorted order.
    TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    names.addAll(schNew.getKeys(mapNm));
    if (schOld != null)
    {
      names.addAll(schOld.getKeys(mapNm));
    }
    for (String name : names)
    {
      // A name may be in only one of the two schemas, so contains is checked before get.
      Identifiable oldSeq = (schOld != null && schOld.contains(mapNm, name)) ? schOld.get(mapNm, name) : null;
      Identifiable newSeq = schNew.contains(mapNm, name) ? schNew.get(mapNm, name) : null;
      ScriptUtil.addNotNullStep(script, getStep(oldSeq, newSeq));
    }
  }

  private String getNm(Sequence seq)
  {
    return config_.getForEngNm(seq);
  }
}
