/*
 * Binds one IListItem into the default-app row: a label, an icon, and a radio button and
 * background that both follow the item's own selected flag.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.IListItem;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.element_default_apps)
public class DefaultAppViewHolder extends ItemViewHolder {

    @ViewId(R.id.base_item_icon)
    ImageView mAppIcon;

    @ViewId(R.id.base_item_label)
    TextView mAppName;

    @ViewId(R.id.default_app_radio)
    RadioButton mRadio;

    public DefaultAppViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(Object item, PositionInfo positionInfo) {
        bind((IListItem) item, positionInfo);
    }

    public void bind(IListItem item, PositionInfo positionInfo) {
        mAppName.setText(item.getLabel());
        mAppIcon.setImageDrawable(item.getIcon());
        // Selection comes from the item rather than the list's choice state. The fragment must
        // therefore set the flag and refresh the adapter for the radio and background to change.
        // Both are set on every bind because rows are reused.
        mRadio.setChecked(item.isSelected());
        getView().setBackgroundResource(item.isSelected() ? R.drawable.shape_default_selected : R.drawable.shape_default_unselected);
    }
}
