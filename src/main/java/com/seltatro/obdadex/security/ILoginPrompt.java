package com.seltatro.obdadex.security;

/**
 * Asks the user for a login at startup (see AppOLD.startup).
 */
public interface ILoginPrompt {
}
