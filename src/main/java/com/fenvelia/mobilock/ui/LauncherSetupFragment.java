/*
 * Shows three setup steps, each TextView with a left drawable built by Ui.createTextDrawable from
 * a step label in the body text colour. Steps two and three also get their text from a Phrase
 * template, where a literal [icon] marker is covered by an image span of the overflow icon.
 * setupSteps runs from onViewCreated, after injection has filled the step fields.
 */
package com.fenvelia.mobilock.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.utils.Ui;
import com.squareup.phrase.Phrase;

import timber.log.Timber;

public class LauncherSetupFragment extends AbstractBaseFragment {
  TextView mStep1;
  TextView mStep2;
  TextView mStep3;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflateLayout(inflater, R.layout.fragment_launcher_setup, container);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs here because the step views only exist once the layout has been inflated and injected.
    setupSteps();
  }

  private void setupSteps() {
    mStep1.setCompoundDrawablesWithIntrinsicBounds(Ui.createTextDrawable(getActivity(), getString(R.string.txt_step1),
        R.color.body_textview), null, null, null);
    mStep2.setCompoundDrawablesWithIntrinsicBounds(Ui.createTextDrawable(getActivity(), getString(R.string.txt_step2),
        R.color.body_textview), null, null, null);
    mStep3.setCompoundDrawablesWithIntrinsicBounds(Ui.createTextDrawable(getActivity(), getString(R.string.txt_step3),
        R.color.body_textview), null, null, null);

    setTextWithIcon(R.string.string_step2, mStep2);
    setTextWithIcon(R.string.string_step3, mStep3);
  }

  private void setTextWithIcon(int resourceId, TextView tv) {
    CharSequence template = Phrase.from(getActivity(),
        resourceId).format();

    SpannableStringBuilder builder = new SpannableStringBuilder(template);

    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_overflow);
    // The span covers the literal marker. For example, a marker at index 12 spans 12 to 18, so the
    // image shows in place of those six characters.
    int start = template.toString().indexOf("[icon]");
    if (start > -1) {
      // Replace the [icon] placeholder with the icon image
      ImageSpan span = new ImageSpan(getActivity(), Bitmap.createScaledBitmap(bitmap, 48,
          48, false), ImageSpan.ALIGN_BOTTOM);

      int stopIndex = start + "[icon]".length();
      builder.setSpan(span, start, stopIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tv.setText(builder, TextView.BufferType.SPANNABLE);
    } else {
      // Without the marker, the TextView keeps the text it already had and start is -1.
      Timber.d("Pattern not found at %d", start);
    }
  }
}
