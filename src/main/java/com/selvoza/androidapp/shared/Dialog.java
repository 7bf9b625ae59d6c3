/*
 * Builds and shows a modal dialog from a fixed layout: an optional icon and title, one centred
 * text view per content entry, then one full-width button per option, each in the order added.
 * Values are gathered in Dialog.Builder, handed to the final fields by the private constructor,
 * and rendered by show() against the activity from Application.getActivity(). alert() is a
 * shortcut that builds a one-button error dialog. Option handlers receive the Dialog so they can
 * call dismiss().
 */
package com.selvoza.androidapp.shared;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class Dialog {
    private AlertDialog _dialog;

    private final int _icon;
    private final String _title;
    private final List<String> _content;
    private final List<Option> _options;
    private final boolean _closeOutside;

    /**
     * Fluent builder. Dialogs close on outside taps unless closeOutside(false) is called; an icon
     * of 0 and a null title leave those views hidden.
     */
    public static class Builder {
        private int _icon;
        private String _title;
        private final List<String> _content;
        private final List<Option> _options;
        private boolean _closeOutside;

        public Builder() {
            _closeOutside = true;
            _content = new ArrayList<>();
            _options = new ArrayList<>();
        }

        public Dialog build() { return new Dialog(this); }

        public Builder setIcon(int icon) {
            _icon = icon;

            return this;
        }

        public Builder setTitle(String title) {
            _title = title;

            return this;
        }

        public Builder addContent(String entry) {
            _content.add(entry);

            return this;
        }

        public Builder addContent(List<String> entries) {
            _content.addAll(entries);

            return this;
        }

        public Builder addOption(Option option) {
            _options.add(option);

            return this;
        }

        public Builder addOptions(List<Option> options) {
            _options.addAll(options);

            return this;
        }

        public Builder closeOutside(boolean closeOutside) {
            _closeOutside = closeOutside;

            return this;
        }
    }

    /**
     * A button label, an optional style attribute passed to MaterialButton as its default style (0
     * keeps the standard button), and the action run on click.
     */
    public static abstract class Option {
        private final String label;
        private final int attr;

        public Option(String label, int attr) {
            this.label = label;
            this.attr = attr;
        }

        public Option(String label) {
            this.label = label;
            attr = 0;
        }

        public abstract void onClick(Dialog dialog);
    }

    /**
     * Does nothing when there is no current activity. A null title or content falls back to fixed
     * defaults, and building and showing are posted through runOnUiThread.
     */
    public static void alert(String content, String title) {
        Activity activity = Application.getActivity();

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            new Builder()
                    .setIcon(R.drawable.ic_error_24)
                    .setTitle(title == null ? "Error" : title)
                    .addContent(content == null ? "Something went wrong." : content)
                    .addOption(new Option("Close") {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        });
    }

    /**
     * Inflates the layout and adds the views on the calling thread, then creates and shows the
     * AlertDialog inside runOnUiThread. Exceptions there are printed rather than thrown; with no
     * current activity nothing is shown.
     */
    public void show() {
        Activity activity = Application.getActivity();

        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog = inflater.inflate(R.layout.dialog_default, null);
        LinearLayout content = dialog.findViewById(R.id.ll_content);

        // The icon and title views stay in the layout's default state unless set, so a dialog can
        // have neither.
        if (_icon != 0) {
            ImageView imageView = content.findViewById(R.id.iv_icon);

            imageView.setImageResource(_icon);
            imageView.setVisibility(View.VISIBLE);
        }

        if (_title != null) {
            TextView title = content.findViewById(R.id.tv_title);

            title.setText(_title);
            title.setVisibility(View.VISIBLE);
        }

        // Text lines are appended before buttons, so buttons always sit below all content.
        for (String line : _content) {
            content.addView(_createContent(line, activity));
        }

        for (Option option : _options) {
            content.addView(_createButton(option, activity));
        }

        activity.runOnUiThread(() -> {
            try {
                builder.setView(dialog);

                _dialog = builder.create();

                _dialog.setCanceledOnTouchOutside(_closeOutside);
                _dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Relies on _dialog, which exists only after show()'s UI-thread task has run.
     */
    public void dismiss() {
        _dialog.dismiss();
    }

    /**
     * Takes the builder's lists by reference rather than copying them.
     */
    private Dialog(Builder builder) {
        _icon = builder._icon;
        _title = builder._title;
        _content = builder._content;
        _options = builder._options;
        _closeOutside = builder._closeOutside;
    }

    /**
     * Each content line is centred 16sp text with 15dp margins on every side. setLineHeight exists
     * only from Android P, so older versions keep the default line spacing.
     */
    private TextView _createContent(String text, Activity activity) {
        TextView textView = new TextView(activity);
        int padding = ScreenUtil.dpToPx(activity, 15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.setMargins(padding, padding, padding, padding);

        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setTextSize(16);
        textView.setText(text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setLineHeight(ScreenUtil.dpToPx(activity, 24));
        }

        return textView;
    }

    /**
     * Passes the option's attr to MaterialButton as its default style attribute; if constructing
     * the MaterialButton throws, a plain Button is used instead with the same label and handler.
     */
    private Button _createButton(Option option, Activity activity) {
        Button button;

        try {
            if (option.attr != 0) {
                button = new MaterialButton(activity, null, option.attr);
            } else {
                button = new MaterialButton(activity);
            }
        } catch(Exception e) {
            button = new Button(activity);
        }

        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        button.setText(option.label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option.onClick(Dialog.this);
            }
        });

        return button;
    }
}
