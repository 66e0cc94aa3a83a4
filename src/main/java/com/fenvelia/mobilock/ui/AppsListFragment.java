/*
 * Lets the user choose which installed apps are allowed. AllAppsLoader fills a multiple-choice
 * list whose rows are pre-checked from each item's selected flag, and a select-all box is kept in
 * step with the checked rows. Saving collects the packages whose rows are checked and whose items
 * are selected, and stores them asynchronously as AllowedApp records. SaveCallback then broadcasts
 * the change and notifies the host activity through UserInteractionListener. The fragment is
 * retained across configuration changes, so apps survives while the view and adapter are rebuilt.
 */
package com.fenvelia.mobilock.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.devspark.progressfragment.ProgressListFragment;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.AllAppsLoader;
import com.fenvelia.mobilock.commons.IListItem;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.utils.Lists;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import se.emilsjolander.sprinkles.ModelList;

import timber.log.Timber;

import uk.co.ribot.easyadapter.EasyAdapter;

public class AppsListFragment extends ProgressListFragment
        implements LoaderCallbacks {

    static {
        Timber.tag("MobiLock-Apollo");
    }

    EasyAdapter<IListItem> adapter;
    /**
     * Indices in apps are the same as the ListView row positions, which the click, save and
     * select-all code all rely on.
     */
    ArrayList<IListItem> apps = Lists.newArrayList();
    /**
     * Reused for every save and cleared at its start.
     */
    ArrayList<String> selectedPackages = Lists.newArrayList();

    CheckBox selectAllBox;

    Button saveButton;

    /**
     * Checked state of the row clicked most recently.
     */
    boolean checked;
    /**
     * Stays null when the host activity doesn't implement the interface; SaveCallback checks for
     * that.
     */
    UserInteractionListener listener;

    /**
     * A single instance, so it can be detached and reattached around programmatic changes to the
     * box.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = new SelectAllListener(this);

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onAppsLoaded((Loader<ArrayList<IListItem>>) loader, (ArrayList<IListItem>) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apps_list, container, false);
        // Injection must come first, because selectAllBox is only set by it.
        ButterKnife.inject(this, view);
        selectAllBox.setOnCheckedChangeListener(checkChangeListener);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host without the interface is only logged; saving still works, just without the
            // callback.
            listener = (UserInteractionListener) activity;
        } catch (ClassCastException e) {
            Timber.d("The activity must implement the UserInteractionListener interface", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps apps across rotation. onActivityCreated still makes a new,
        // empty adapter, which is what lets the next onAppsLoaded repopulate it.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText(R.string.no_allowed_apps);

        adapter = new EasyAdapter<>(getActivity(), AppsViewHolder.class, new ArrayList<IListItem>());

        setListAdapter(adapter);

        setListShown(false);

        // The ListView's checked positions are what saveSelectedApps reads, not only the items'
        // selected flags.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        getListView().setItemsCanFocus(false);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public Loader<ArrayList<IListItem>> onCreateLoader(int id, Bundle args) {
        return new AllAppsLoader(getActivity());
    }


    /**
     * When accepted, a load replaces apps, resets all checks, then checks each row whose item is
     * selected; for example, 5 apps with items 0 and 3 selected leave exactly rows 0 and 3
     * checked.
     */
    @SuppressWarnings("unchecked")
    public void onAppsLoaded(Loader<ArrayList<IListItem>> loader, ArrayList<IListItem> loadedApps) {

        // Results are taken only while apps is empty, or while the adapter is (new after a
        // configuration change); once a non-empty list is shown, later loads are ignored.
        if ((apps.isEmpty() || adapter.isEmpty()) && isAdded()) {
            apps = loadedApps;
            getListView().clearChoices();
            adapter.setItems(loadedApps);
            adapter.notifyDataSetChanged();

            int position = 0;
            for (IListItem app : loadedApps) {
                getListView().setItemChecked(position, app.isSelected());
                position++;
            }

            // When every row is checked, the box is ticked with its listener detached, so
            // selectAll is not triggered.
            if (getListView().getCheckedItemCount() == apps.size()) {
                selectAllBox.setOnCheckedChangeListener(null);
                selectAllBox.setChecked(true);
                selectAllBox.setOnCheckedChangeListener(checkChangeListener);
            }

            // The box and the save button become usable only after a load has been accepted.
            enableButtons();
            if (isResumed()) {
                setListShown(true);
            } else {
                setListShownNoAnimation(true);
            }
        }
    }

    private void enableButtons() {
        selectAllBox.setEnabled(true);
        saveButton.setEnabled(true);
    }



    @Override
    public void onLoaderReset(Loader loader) {
        // Only the adapter is emptied; apps keeps the old list, and the empty adapter lets the
        // next load pass the guard in onAppsLoaded.
        ArrayList<IListItem> empty = Lists.newArrayList();
        adapter.setItems(empty);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // In multiple-choice mode the row's check has already been toggled, so the state read here
        // is the new one.
        SparseBooleanArray checkedPositions = getListView().getCheckedItemPositions();
        IListItem app = apps.get(position);
        this.checked = checkedPositions.get(position, false);
        app.setSelected(this.checked);

        // Every item sharing the clicked package name gets the same flag, though the check marks
        // on those other rows are not touched.
        for (IListItem item : apps) {
            if (app.getAppPackageName().equals(item.getAppPackageName())) {
                item.setSelected(this.checked);
            }
        }

        // Keep in sync the items and select all box
        if (getListView().getCheckedItemCount() == apps.size()) {
            // The listener stays attached here, so selectAll(true) runs and re-checks rows that
            // are already all checked.
            selectAllBox.setChecked(true);
        } else {
            // The listener is detached so unticking the box doesn't run selectAll(false) and clear
            // every other row.
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(false);
            selectAllBox.setOnCheckedChangeListener(checkChangeListener);
        }

        adapter.notifyDataSetChanged();

        Timber.d("Checked item count: %d", getListView().getCheckedItemCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void saveSelectedApps(Button button) {
        // With nothing checked, an alert is shown and nothing is saved.
        if (getListView().getCheckedItemCount() == 0) {
            Ui.showAlert(getActivity(), R.string.no_apps_selected);
        } else {
            Timber.d("Checked Item count: %d", getListView().getCheckedItemCount());

            SparseBooleanArray checkedPositions = getListView().getCheckedItemPositions();

            IListItem app;
            selectedPackages.clear();

            // Get the list of selected apps
            for (int i = 0; i < apps.size(); i++) {
                // A package is kept only if its row is checked and its item is selected; each
                // unchecked row instead clears the stored default package if it matches.
                if (checkedPositions.get(i, false)) {
                    app = apps.get(i);
                    if (app.isSelected()) {
                        selectedPackages.add(app.getAppPackageName());
                    }
                } else {
                    clearDefaultIfDeselected(i);
                }
            }

            // If no package qualifies, no dialog is shown and nothing is written.
            if (selectedPackages.size() > 0) {
                Timber.d("Saving apps..." + selectedPackages.toString());
                saveApps(selectedPackages);
            }
        }
    }


    /**
     * Duplicates are dropped through a HashSet, so [a, b, a] saves one AllowedApp each for a and
     * b. The progress dialog shown here is dismissed by SaveCallback once saveAllAsync finishes.
     */
    private void saveApps(ArrayList<String> packages) {

        // Create a set of unique packages
        Set<String> uniquePackages = new HashSet<>(packages);

        Timber.d("Unique packages: %s", uniquePackages);

        ModelList<AllowedApp> allowedApps = new ModelList<>();

        for (String pkg : uniquePackages) {
            allowedApps.add(new AllowedApp(pkg));
        }

        final ProgressDialog dialog = Ui.showProgressDialog(getActivity(), R.string.saving_apps);
        Timber.d("Saving apps asynchronously...");
        allowedApps.saveAllAsync(new SaveCallback(this, dialog));
    }

    // =============================================
    // Helper Methods
    // =============================================

    public synchronized void selectAll(boolean checked) {

        Timber.d("Select all => " + checked);

        // Selecting marks every item and checks every row by index. Deselecting unmarks every item
        // and clears all choices, then requests a layout unless one is already running so the rows
        // redraw.
        if (checked) {
            for (int i = 0; i < apps.size(); i++) {
                IListItem item = apps.get(i);
                item.setSelected(true);
                getListView().setItemChecked(i, true);
            }
        } else {
            for (IListItem item : apps) {
                item.setSelected(false);
            }
            Timber.d("Clearing choices...");
            getListView().clearChoices();

            if (!isInLayout()) {
                getListView().requestLayout();
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the stored default package only when it equals the package at this position.
     */
    private void clearDefaultIfDeselected(int position) {
        IListItem item = apps.get(position);
        if (item.getAppPackageName().equals(PrefsHelper.getDefaultPackage())) {
            PrefsHelper.clearDefaultPackage();
        }
    }

    /**
     * Implemented by the host activity to learn that a save has completed.
     */
    public interface UserInteractionListener {
        void onSelectionSaved();
    }
}
