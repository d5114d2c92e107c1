/*
 * Reads the account name extra from a resolution's answer intent, and yields null when the intent
 * itself is null.
 */
package games.auth;

import android.accounts.AccountManager;
import android.content.Intent;

final class ResultMapper {
    private ResultMapper() { }

    /**
     * The account that a resolution's answer names, which the next sign-in request carries.
     */
    static String map(Intent data) {
        return data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
    }
}
