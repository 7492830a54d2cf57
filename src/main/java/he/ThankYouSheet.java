package he;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ThankYouSheet extends BottomSheetDialogFragment {
}
