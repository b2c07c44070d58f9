package com.seltatro.obdadex.fx.security;

import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.BasicLogin;
import com.seltatro.obdadex.security.DbUser;

/**
 * Process-wide singleton that keeps the user from AppOLD and drives login through it.
 */
public class AuthenticationMgr {

  /**
   * Created eagerly at class load, so AppOLD must be able to supply a user by then.
   */
  private static AuthenticationMgr instance__ = new AuthenticationMgr();
  private DbUser user_;

  private AuthenticationMgr() {
    user_ = AppOLD.getUser();
  }

  public static AuthenticationMgr getInstance() {
    return instance__;
  }

  /**
   * A null login does nothing; login failures are reported in a dialog, never thrown.
   */
  private void loginUser(BasicLogin login) {
    if (login != null) {
      try {
        user_.login(login);
      } catch (Exception e) {
        showLoginError(e);
      }
    }
  }

  /**
   * Checks for authenticated state of user.
   * 
   * If not authenticated will prompt for login, with authentication status
   * returned.
   * 
   * @return True if user is authenticated, false otherwise.
   */
  public boolean isAuthenticatedPrompt() {
    // The session's user, whom AppOLD.startup may have replaced since this was made.
    user_ = AppOLD.getUser();
    boolean isAuthenticated = user_.isAuthenticated();
    // Only prompts when not already signed in; a cancelled prompt returns false.
    if (isAuthenticated == false) {
      BasicLogin login = promptForLogin();
      if (login != null) {
        loginUser(login);
        // Re-read after login, since a failed login is only shown and not returned.
        isAuthenticated = user_.isAuthenticated();
      }
    }
    return isAuthenticated;
  }

  /**
   * The session's user logs in again, with the empty password AppOLD.startup gives him.
   */
  private BasicLogin promptForLogin() {
    return new BasicLogin(user_.getName(), "".toCharArray());
  }

  /**
   * Logs out the user held by AppOLD at call time, which need not be user_.
   */
  private void logoutUser() {
    try {
      AppOLD.getUser().logout();
    } catch (Exception e) {
      showLoginError(e);
    }
  }

  private void showLoginError(Exception e) {
    GuiMessageHelper.showInputErrMsg(null, "Login Error", e.getMessage());
  }
}
