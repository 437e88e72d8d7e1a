// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar, not served): a CookieJar that can be cleared.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * The library's interface also declares clearSession(); this stub has only clear().
 */
public interface ClearableCookieJar extends CookieJar {

    void clear();
}
