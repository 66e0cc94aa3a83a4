/*
 * Sends the select-all box's state changes to AppsListFragment.selectAll. The fragment detaches
 * this listener around most of its own changes to the box.
 */
package com.fenvelia.mobilock.ui;

import android.widget.CompoundButton;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

        final AppsListFragment fragment;

        SelectAllListener(AppsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            fragment.selectAll(isChecked);
        }
}
