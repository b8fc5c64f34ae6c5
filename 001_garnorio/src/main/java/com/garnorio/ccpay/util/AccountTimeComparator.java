/*
 * Sorts LoginAccount objects newest first by timestamp, using the same logic as
 * AccountSortComparator. The constructor ignores its AccountStore argument.
 */
package com.garnorio.ccpay.util;

import com.garnorio.ccpay.bean.LoginAccount;

import java.util.Comparator;

class AccountTimeComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        LoginAccount lhsa = (LoginAccount)lhs;
        LoginAccount rhsa = (LoginAccount)rhs;
        return compareTimestamps(lhsa, rhsa);
    }

    // newest first
    public int compareTimestamps(LoginAccount lhs, LoginAccount rhs) {
        long lhsTime = lhs.getTimestamp();
        long rhsTime = rhs.getTimestamp();
        // Example: lhs 300 against rhs 100 gives -1, so lhs comes first.
        return rhsTime > lhsTime ? 1 : (rhsTime < lhsTime ? -1 : 0);
    }

    AccountTimeComparator(AccountStore accountStore) {
        super();
    }
}
