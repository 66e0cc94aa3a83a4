/*
 * Binds one IListItem into the base row layout for EasyAdapter. The label and icon fill the two
 * annotated views, and the row background reflects the item's type, selection and launcher count.
 * onSetValues is the adapter's entry point and forwards to bind, which callers can also use
 * directly.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.IListItem;
import com.fenvelia.mobilock.commons.ListItemType;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.element_base_layout)
public class AppsViewHolder extends ItemViewHolder {

    @ViewId(R.id.base_item_icon)
    ImageView mAppIcon;

    @ViewId(R.id.base_item_label)
    TextView mAppName;

    public AppsViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(Object item, PositionInfo positionInfo) {
        // The cast assumes the adapter holds only IListItem values; any other item type throws
        // ClassCastException here.
        bind((IListItem) item, positionInfo);
    }

    public void bind(IListItem item, PositionInfo positionInfo) {
        mAppName.setText(item.getLabel());
        mAppIcon.setImageDrawable(item.getIcon());

        // Activity items use the plugin shapes. Other items use the launcher shapes, except an
        // unselected item without multiple launchers, which gets the unlauncher shape.
        if(item.getType() == ListItemType.ACTIVITY) {
	        int backgroundRes = item.isSelected() ? R.drawable.shape_app_plugin_selected
			                        : R.drawable.shape_app_plugin_unselected;
	        getView().setBackgroundResource(backgroundRes);
        } else if (item.hasMultipleLaunchers()){
            getView().setBackgroundResource(item.isSelected() ? R.drawable.shape_app_launcher_selected
                            : R.drawable.shape_app_launcher_unselected);

        } else {
            getView().setBackgroundResource(item.isSelected() ? R.drawable.shape_app_launcher_selected: R.drawable.shape_app_unlauncher_unselected);
        }
    }
}
