package com.fenvelia.mobilock.commons;

import java.text.Collator;
import java.util.Comparator;

/**
 * This comparator is used to sort the list of items in alphabetical order of label
 */
final class AllowedAppsComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((IListItem) lhs, (IListItem) rhs);
    }

    public int compareItems(IListItem lhs, IListItem rhs) {
        // Collator.compare throws on null, so labels must be loaded before sorting.
        return collator.compare(lhs.getLabel(), rhs.getLabel());
    }
}
