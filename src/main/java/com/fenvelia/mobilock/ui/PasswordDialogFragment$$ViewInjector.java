/*
 * Binds PasswordDialogFragment's password field and exit text to their views, and sends clicks on
 * the submit and cancel buttons to onSubmitClick and onCancelClick. reset clears only the two
 * fields and leaves the listeners on the buttons.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.fenvelia.mobilock.R;

public class PasswordDialogFragment$$ViewInjector {
  public static void inject(Finder finder, final com.fenvelia.mobilock.ui.PasswordDialogFragment target, Object source) {
    target.password = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'password'");
    target.exit = (TextView) finder.findRequiredView(source, R.id.tv_exit, "field 'exit'");
    View view;
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'onSubmitClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          // The cast holds only if bt_submit is a Button in the layout; any other view type throws
          // ClassCastException on click.
          target.onSubmitClick((Button) v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          // Same cast rule as for submit: bt_cancel must be a Button.
          target.onCancelClick((Button) v);
        }
      });
  }

  public static void reset(com.fenvelia.mobilock.ui.PasswordDialogFragment target) {
    target.password = null;
    target.exit = null;
  }
}
