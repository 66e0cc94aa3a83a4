// Stand-in for the android-styled-dialogs library, which no registry serves: only the members this
// app calls.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with an OK button, shown under the tag "simple_dialog". The message and button
 * are the fragment's view, so isVisible() is true while the dialog shows.
 */
public class SimpleDialogFragment extends DialogFragment {
    public static final String TAG = "simple_dialog";
    private static final String ARG_MESSAGE = "message";

    /**
     * The context argument is never read here, while the android-styled-dialogs builder keeps it
     * to resolve string resources.
     */
    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Only the message and one OK button are drawn here, while the library builds its styled
     * dialog in onCreateDialog with a title and up to three buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 3);

        TextView message = new TextView(context);
        message.setText(getArguments().getCharSequence(ARG_MESSAGE));
        layout.addView(message);

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses here, while the library's positive button also notifies a
                // listener.
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        layout.addView(ok, params);
        return layout;
    }

    public static class SimpleDialogBuilder {
        private final FragmentManager fragmentManager;
        private CharSequence message;
        private boolean cancelable = true;

        SimpleDialogBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public SimpleDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            Bundle args = new Bundle();
            args.putCharSequence(ARG_MESSAGE, message);
            fragment.setArguments(args);
            fragment.setCancelable(cancelable);
            fragment.show(fragmentManager, TAG);
            return fragment;
        }
    }
}
