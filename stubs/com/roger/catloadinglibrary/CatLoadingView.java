// Stand-in for the loading view library: a dialog with an animated, indeterminate progress
// indicator, up until it is dismissed.
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

public class CatLoadingView extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        ProgressBar progress = new ProgressBar(getActivity());
        progress.setIndeterminate(true);
        // A bare spinner here, while the library's view animates a cat.
        dialog.setContentView(progress);
        return dialog;
    }
}
