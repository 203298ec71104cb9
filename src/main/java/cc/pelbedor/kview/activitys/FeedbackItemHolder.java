/*
 * Holds one ReplyAdapter row's icon, title, summary and progress-bar views, together with the
 * adapter that owns the row.
 */
package cc.pelbedor.kview.activitys;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class FeedbackItemHolder {
    final ReplyAdapter owner;
    ImageView iconView;
    TextView summaryView;
    TextView titleView;
    ProgressBar progressBar;

    FeedbackItemHolder(ReplyAdapter replyadapter)
    {
        owner = replyadapter;
    }
}
