package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenlavex.media.allformatvideoplayer.R;

// The exit sheet of the first start page: a thank-you line, and Exit, which closes the app.
public class ThankYouSheet extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_sheet_thank_you, container, false);
        // finishAffinity also finishes the activities below the host in this task that share its
        // affinity, not only the host.
        view.findViewById(R.id.btnExit).setOnClickListener(v -> requireActivity().finishAffinity());
        return view;
    }
}
