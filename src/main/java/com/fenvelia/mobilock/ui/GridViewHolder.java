/*
 * Binds an IListItem into the grid cell layout, showing only its label and icon. The cast in
 * onSetValues assumes every adapter item is an IListItem.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.IListItem;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.element_grid_layout)
public class GridViewHolder extends ItemViewHolder {

    @ViewId(R.id.base_item_label)
    TextView mAppName;

    @ViewId(R.id.icon)
    ImageView mIcon;

    public GridViewHolder(View view) {
        super(view);

    }

    @Override
    public void onSetValues(Object item, PositionInfo positionInfo) {
        bind((IListItem) item, positionInfo);
    }

    public void bind(IListItem item, PositionInfo positionInfo) {
        // No background or selection state is set, so when a cell is reused only these two views
        // are refreshed.
        mAppName.setText(item.getLabel());
        mIcon.setImageDrawable(item.getIcon());
    }

}
