/*
 * Dialogs must be built through newInstance so the position sits in the arguments. The opener must
 * also set a target fragment that implements Callback, since onClick sends the result there and
 * nowhere else.
 */
package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvelia.mobilock.R;

/**
 * Asks for the URL a browser default opens and hands it, with the list position it was opened
 * for, back to the target fragment through Callback. Cancel hands nothing back.
 */
public class UrlDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface Callback {
        void onUrlEntered(String url, int position);
    }

    public static UrlDialogFragment newInstance(int position) {
        UrlDialogFragment frag = new UrlDialogFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        frag.setArguments(args);
        return frag;
    }

    EditText url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.url_dialog_title));
        View view = inflater.inflate(R.layout.fragment_url_dialog, container, false);
        url = (EditText) view.findViewById(R.id.et_url);
        view.findViewById(R.id.bt_url_submit).setOnClickListener(this);
        view.findViewById(R.id.bt_url_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_url_cancel) {
            dismiss();
            return;
        }
        String entered = url.getText().toString().trim();
        if (entered.isEmpty()) {
            url.setError(getString(R.string.url_dialog_required));
            return;
        }
        // "example.com" opens as a web page; http(s):// and file:// URLs are kept as typed.
        if (!entered.contains("://")) {
            entered = "http://" + entered;
        }
        ((Callback) getTargetFragment()).onUrlEntered(entered, getArguments().getInt("position", -1));
        dismiss();
    }
}
