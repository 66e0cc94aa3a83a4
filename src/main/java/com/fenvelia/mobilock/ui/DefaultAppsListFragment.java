/*
 * Lets the user pick one default app from the list produced by AllowedAppsLoader and stores the
 * choice in shared preferences as a flattened component name. The stored value is read once when
 * the activity is created and used to mark the matching row. On detach it is compared with what is
 * stored then, and a toast appears if the default is new or different. Selection is tracked by
 * selectedPosition together with each item's selected flag. Blocked rows go through
 * UrlDialogFragment, whose callback saves a URL before selecting the row.
 */
package com.fenvelia.mobilock.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.devspark.progressfragment.ProgressListFragment;
import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.AllowedAppsLoader;
import com.fenvelia.mobilock.commons.IListItem;
import com.fenvelia.mobilock.utils.Lists;

import java.util.ArrayList;

import uk.co.ribot.easyadapter.EasyAdapter;

public class DefaultAppsListFragment extends ProgressListFragment implements
        LoaderManager.LoaderCallbacks, UrlDialogFragment.Callback {

    @SuppressWarnings("FieldCanBeLocal")
    EasyAdapter<IListItem> adapter;

    /**
     * Starts empty and is replaced by the first non-empty load result; while it holds items,
     * loadItems ignores later results.
     */
    ArrayList<IListItem> items = Lists.newArrayList();

    /**
     * A value of -1 means no row is selected. Otherwise it indexes items, and that item's selected
     * flag is true.
     */
    private int selectedPosition = -1;

    private ComponentName defaultComponent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_blocked_apps_list,
                container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.setting_defaults);

        adapter = new EasyAdapter<>(getActivity(),
                DefaultAppViewHolder.class, new ArrayList<>());
        setListAdapter(adapter);
        setListShown(false);

        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemsCanFocus(true);

        loadDefaultComponent();

        // The default component is read before the loader starts so restoreSelection can use it
        // when the first result arrives.
        getLoaderManager().initLoader(0, null, this);
    }

    private void loadDefaultComponent() {
        String storedComponent = App.getPrefs().getString("com.fenvelia.apollo.key.default..package", null);
        if (!TextUtils.isEmpty(storedComponent)) {
            defaultComponent = ComponentName.unflattenFromString(storedComponent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Loader<ArrayList<IListItem>> onCreateLoader(int id, Bundle args) {
        return new AllowedAppsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadItems((Loader<ArrayList<IListItem>>) loader, (ArrayList<IListItem>) data);
    }

    public void loadItems(Loader<ArrayList<IListItem>> loader, ArrayList<IListItem> items) {
        // For example, a first result with five items is taken and later loads are dropped. A
        // first result that is empty leaves the list empty, so a later load can still fill it.
        if (this.items.isEmpty()) {
            this.items = items;
            restoreSelection();
            // Choice state is cleared because selection is drawn from the item flags, not from the
            // ListView's checked position.
            getListView().clearChoices();
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
            if (isResumed()) {
                setListShown(true);
            } else {
                setListShownNoAnimation(true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.setItems(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Every click first removes the stored default and the browser flag and marks the package
        // as changed. Toggling a row off or opening the URL dialog therefore leaves no default
        // stored until a row is selected again.
        App.getPrefs().edit().putBoolean("com.fenvelia.apollo.key.package.changed", true)
                .remove("com.fenvelia.apollo.key.default..package")
                .remove("com.fenvelia.apollo.key.default.is.browser.package").commit();
        if (selectedPosition != -1) {
            IListItem item = items.get(selectedPosition);
            item.setSelected(false);

            // For example, with row 2 selected, clicking row 2 clears its flag, sets
            // selectedPosition to -1 and returns, leaving nothing selected.
            if (selectedPosition == position) {
                selectedPosition = -1;
                adapter.notifyDataSetChanged();
                return;
            }

        }

        // A blocked row is not selected directly; the dialog's callback selects it only after a
        // URL is entered.
        if (items.get(position).isBlocked()) {
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
            showUrlDialog(position);
        } else {
            selectItem(position);
        }

    }

    private void selectItem(int position) {
        IListItem item = items.get(position);
        item.setSelected(true);
        selectedPosition = position;

        Intent intent = item.getLaunchIntent();
        ComponentName componentName = intent.getComponent();
        // An intent without a component still marks the row selected but stores nothing, so no
        // default remains in preferences.
        if (componentName != null) {
            App.getPrefs().edit().putString("com.fenvelia.apollo.key.default..package",
                    componentName.flattenToString()).commit();
        }
        adapter.notifyDataSetChanged();
    }

    private void restoreSelection() {

        if (defaultComponent != null) {
            int pos = 0;
            for (IListItem item : items) {
                // Matching is by package name only, so the first item from the stored component's
                // package is marked even if its activity differs.
                if (item.getAppPackageName().equals(defaultComponent.getPackageName())) {
                    items.get(pos).setSelected(true);
                    selectedPosition = pos;
                    break;
                }
                pos++;
            }
        }
    }

    private void showUrlDialog(int position) {
        DialogFragment fragment = UrlDialogFragment.newInstance(position);
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "url");
    }

    @Override
    public void onUrlEntered(String url, int position) {
        // If the dialog reports position -1, nothing is selected and the URL is not saved.
        if (position != -1) {
            saveBrowserUrl(url);
            selectItem(position);
        }
    }

    private void saveBrowserUrl(String url) {
        App.getPrefs().edit().putString("com.fenvelia.apollo.key.default.browser.url",
                url).putBoolean("com.fenvelia.apollo.key.default.is.browser.package", true).commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        notifyIfDefaultChanged();
    }

    private void notifyIfDefaultChanged() {
        String savedComponent = App.getPrefs().getString("com.fenvelia.apollo.key.default..package", null);
        if (savedComponent != null) {
            if (defaultComponent == null) {
                Toast.makeText(getActivity(), R.string.set_default_message , Toast.LENGTH_LONG).show();
            } else if (!defaultComponent.flattenToString().equals(savedComponent)) {
                Toast.makeText(getActivity(), R.string.set_default_message , Toast.LENGTH_LONG).show();
            }
        }
    }
}
