/*
 * Marker interface with no members, implemented by Animator.
 */
package com.seltatro.obdadex.display;

public interface ActionListener {
}
