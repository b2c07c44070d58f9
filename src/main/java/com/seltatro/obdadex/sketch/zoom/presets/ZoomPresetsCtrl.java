package com.seltatro.obdadex.sketch.zoom.presets;

import com.seltatro.obdadex.security.DbUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Controller for the presets in the Zoom In and Out drop down lists.
 */
public class ZoomPresetsCtrl {
  private static final ZoomPresetsCtrl instance = new ZoomPresetsCtrl();

  /**
   * TreeSet keeps presets unique and in ascending order, so duplicates collapse and getPresets and
   * getRatios always return sorted values.
   */
  private Set<Integer> presets = new TreeSet<>();
  private final int[] defaultPresets = {10, 25, 50, 75, 100, 125, 150};
  private DbUser user;

  private ZoomPresetsCtrl() {
    loadDefaultPresets();
  }

  /** Returns the singleton instance. */
  public static ZoomPresetsCtrl getInstance() {
    return instance;
  }

  public void addPreset(int percent) throws Exception {
    presets.add(percent);
    save();
  }

  public void removePreset(int percent) throws Exception {
    // the 100% preset is never removed
    if (percent != 100) {
      presets.remove(percent);
      save();
    }
  }

  public List<Integer> getPresets() {
    return new ArrayList<>(presets);
  }

  public void setUser(DbUser user) {
    this.user = user;
  }

  /**
   * Unlike removePreset this drops every preset, the 100% one included, leaving the list empty
   * until presets are added again.
   */
  public void removeAll() throws Exception {
    clear();
    save();
  }

  /**
   * Gets all the preset Zoom values as a double array.
   * <pre>E.g, for the default presets the ratios are:
   * {0.1, 0.25, 0.5, 0.75, 1, 1.25, 1.5}</pre>
   */
  public double[] getRatios() {
    double[] ratios = new double[presets.size()];
    int i = 0;
    for (Integer preset : presets) {
      // Dividing by 100.0 forces floating point; with 100 an int division would turn 25 into 0
      // instead of 0.25.
      double ratio = preset / 100.0;
      ratios[i++] = ratio;
    }
    return ratios;
  }

  private void loadDefaultPresets() {
    clear();
    for (int i = 0; i < defaultPresets.length; i++) {
      presets.add(defaultPresets[i]);
    }
  }

  private void clear() {
    presets = new TreeSet<>();
  }

  /**
   * Without a user nothing is persisted, so changes stay in memory only.
   */
  private void save() throws Exception {
    if (user != null) {
      user.save();
    }
  }
}
