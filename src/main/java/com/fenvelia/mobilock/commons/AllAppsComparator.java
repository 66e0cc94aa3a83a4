package com.fenvelia.mobilock.commons;

import java.text.Collator;
import java.util.Comparator;

/**
 * This comparator is used to sort the list of items in alphabetical order of package name
 */
final class AllAppsComparator implements Comparator {
    /**
     * Uses the default locale's collation rules rather than raw char order.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((IListItem) lhs, (IListItem) rhs);
    }

    /**
     * Collator.compare throws on a null package name.
     */
    public int compareItems(IListItem lhs, IListItem rhs) {

        // we should sort by the apppackagename

        return collator.compare(lhs.getAppPackageName(), rhs.getAppPackageName());

    }

}
