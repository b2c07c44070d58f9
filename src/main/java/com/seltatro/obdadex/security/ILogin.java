package com.seltatro.obdadex.security;

import com.seltatro.obdadex.element.id.Identifiable;

/**
 * A user name and password.
 */
public interface ILogin extends Identifiable {

    String getUserName();

    /**
     * Returned as a char array rather than a String so clearPassword can drop it.
     */
    char[] getPassword();

    /**
     * Drops the password once it is no longer needed.
     */
    void clearPassword();
}
