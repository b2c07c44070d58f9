package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Builds the CREATE, ALTER and DROP SEQUENCE steps. MySQL has no
 * sequences, so no step is built for it.
 */
public final class SequenceScriptBldr implements IScriptBuilder
{
  private final JdbcConfig config_;

  public SequenceScriptBldr(JdbcConfig config)
  {
    config_ = config;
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
    if (config_.isMySql() || (oldSeq == null && newSeq == null))
    {
      return null;
    }
    if (oldSeq == null)
    {
      String sql = "CREATE SEQUENCE " + getNm(newSeq) + " INCREMENT BY " + newSeq.getIncrement()
          + " START WITH " + newSeq.getStart().longValue();
      return ScriptUtil.getSqlStep("Add Sequence: " + newSeq.getDotNote(), sql);
    }
    if (newSeq == null)
    {
      return ScriptUtil.getSqlStep("Drop Sequence: " + oldSeq.getDotNote(),
          "DROP SEQUENCE " + getNm(oldSeq));
    }
    if (needsUpdate(oldSeq, newSeq))
    {
      return ScriptUtil.getSqlStep("Update Sequence: " + newSeq.getDotNote(),
          "ALTER SEQUENCE " + getNm(newSeq) + " INCREMENT BY " + newSeq.getIncrement());
    }
    return null;
  }

  /**
   * Only the increment can be changed; the start of a sequence already on
   * the server is where it has got to.
   */
  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    return ((Sequence) idfA).getIncrement() != ((Sequence) idfB).getIncrement();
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
    TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    names.addAll(schNew.getKeys(mapNm));
    if (schOld != null)
    {
      names.addAll(schOld.getKeys(mapNm));
    }
    for (String name : names)
    {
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
