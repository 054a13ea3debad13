/*
 * Click handler that sends the typed feedback as a JSON body with a single content field. It
 * passes in listeners that show a toast and close the screen on success or on failure.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.FeedBackActivity;

import common.util.CommonUtils;

import org.json.JSONObject;

public final class FeedBackSubmitClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String content = ((EditText) activity.findViewById(R.id.content)).getText().toString();
        // Empty input does nothing: no loading indicator is shown, no request is sent and no
        // message appears.
        if (!TextUtils.isEmpty(content)) {
            activity.showLoading();
            try {
                JSONObject object = new JSONObject();
                object.put("content", content);
                CommonUtils.postJson(activity, "https://backend.example/api?act=feedback", object,
                        new FeedBackSuccessListener(activity), new FeedBackErrorListener(activity));
            } catch (Exception e) {
                // A failure while building the JSON or starting the post is only logged, so
                // neither callback runs.
                e.printStackTrace();
            }
        }
    }

    public FeedBackSubmitClickListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }
}
