/*
 * Shows a dialog asking the user to follow a link, and limits how often it appears for each
 * preference key. allowSurvey reads two preferences per key, a status and a last-update time.
 * prompt shows the dialog and counts it as a dismissal straight away, and the Continue button
 * overwrites the status with STATUS_ACCEPT. Callers check allowSurvey, set the icon, text and
 * link, then call prompt, and learn the outcome through OnDismissListener.
 */
package com.selvoza.androidapp.shared;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.DialogSurveyBinding;
import com.selvoza.androidapp.utils.ExternalUtil;

public class Survey implements View.OnClickListener, DialogInterface.OnDismissListener {

    public static final boolean DEBUG = false;

    public static final String SUFFIX_UPDATED = "_updated";

    public static final String SUFFIX_STATUS = "_status";

    /**
     * Minimum gap between two prompts for the same key.
     */
    public static final int DELAY_HOURS = 24;

    /**
     * A non-negative status counts prompts shown; a key is offered only while fewer than this many
     * have been shown.
     */
    public static final int MAX_PROMPTS = 3;

    public static final int STATUS_DEFAULT = 0;

    public static final int STATUS_DISMISS = -1;

    public static final int STATUS_REJECT = -2;

    public static final int STATUS_ACCEPT = -3;

    public static final int LAYOUT = R.layout.dialog_survey;

    /**
     * True only for a non-negative status below MAX_PROMPTS and a last update more than
     * DELAY_HOURS ago. A key shown twice, last at noon, is allowed again after noon the next day;
     * after a third showing the status is 3 and the key is refused from then on. Negative
     * statuses, such as accept or reject, block the key until resetSurvey.
     */
    public static boolean allowSurvey(String key) {
        final SharedPreferences preferences = Application.getPreferences();

        final int status = preferences.getInt(key + SUFFIX_STATUS, STATUS_DEFAULT);
        final long updated = preferences.getLong(key + SUFFIX_UPDATED, 0) + (1000 * 60 * 60 * DELAY_HOURS);

        final long now = System.currentTimeMillis();

        return (status >= 0 && status < MAX_PROMPTS && updated < now);
    }

    public static void updateStatus(String key, int status) {
        final SharedPreferences preferences = Application.getPreferences();

        final SharedPreferences.Editor editor = preferences.edit();

        // A dismissal adds one to the stored count instead of storing -1, while any other status
        // replaces it. The timestamp is refreshed in both cases.
        if(status == STATUS_DISMISS) {
            editor.putInt(key + SUFFIX_STATUS, preferences.getInt(key + SUFFIX_STATUS, 0) + 1);
        }
        else {
            editor.putInt(key + SUFFIX_STATUS, status);
        }

        editor.putLong(key + SUFFIX_UPDATED, System.currentTimeMillis());

        editor.apply();
    }

    public static void resetSurvey(String key) {
        final SharedPreferences.Editor editor = Application.getPreferences().edit();

        editor.remove(key + SUFFIX_STATUS);
        editor.remove(key + SUFFIX_UPDATED);

        editor.apply();
    }

    private final AlertDialog _dialog;

    private final DialogSurveyBinding _binding;

    private OnDismissListener _onDismissListener;

    private final String _key;

    private int _status;

    private int _iconId = R.drawable.ic_h;

    private int _titleId = R.string.survey_general_title;

    private int _messageId = R.string.survey_general_message;

    private String _link;

    private long _expires;

    public Survey(Context context, String key) {
        _key = key;

        _binding = DialogSurveyBinding.inflate(LayoutInflater.from(context), null, false);

        _binding.bCancel.setOnClickListener(this);
        _binding.bContinue.setOnClickListener(this);

        _dialog = new AlertDialog.Builder(context)
            .setView(_binding.getRoot())
            .create();

        // A fully transparent window background means only the inflated layout is drawn.
        _dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        _dialog.setOnDismissListener(this);
    }

    public Survey prompt() {
        _prompt();
        return this;
    }

    public Survey setIcon(int id) {
        _iconId = id;
        return this;
    }

    public Survey setTitle(int id) {
        _titleId = id;
        return this;
    }

    public Survey setMessage(int id) {
        _messageId = id;
        return this;
    }

    public Survey setLink(String link) {
        _link = link;
        return this;
    }

    public Survey setExpires(long expires) {
        _expires = expires;
        return this;
    }

    public Survey setOnDismissListener(OnDismissListener listener) {
        _onDismissListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if(view == _binding.bContinue) {
            // Accepting stores STATUS_ACCEPT, which blocks further prompts for this key.
            _status = STATUS_ACCEPT;
            _dialog.dismiss();
            updateStatus(_key, _status);
            ExternalUtil.openWebTab(_link);
        }
        else if(view == _binding.bCancel) {
            // Cancel only sets the status reported to the listener; the dismissal was already
            // counted by _prompt.
            _status = STATUS_DISMISS;
            _dialog.dismiss();
        }
    }

    /**
     * Runs for every dismissal, including back or outside taps, and reports _status, which stays
     * STATUS_DEFAULT (0) when no button was pressed.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(_onDismissListener != null) {
            _onDismissListener.onDismiss(_status);
        }
    }

    public interface OnDismissListener {
        void onDismiss(int status);
    }

    /**
     * Applies the stored resources, so the setters must be called before prompt; a zero id keeps
     * the layout's own value.
     */
    private void _prompt() {
        if(_iconId != 0) {
            _binding.ivIcon.setImageResource(_iconId);
        }

        if(_titleId != 0) {
            _binding.tvTitle.setText(_titleId);
        }

        if(_messageId != 0) {
            _binding.tvMessage.setText(_messageId);
        }

        _dialog.show();

        // Counts the showing as a dismissal in advance, so a dialog closed by any means still uses
        // up one of MAX_PROMPTS.
        updateStatus(_key, STATUS_DISMISS);
    }
}
