// Stand-in for XUI's MaterialDialog (XUI is not served): a Dialog built in code with an optional icon,
// title, content, input field, custom view and progress bar, and positive/negative buttons. The
// positive button passes the input to the InputCallback and calls the SingleButtonCallback; both
// buttons close the dialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    /**
     * The colours are fixed in this stub, whereas XUI's MaterialDialog takes its title, content
     * and button colours from the theme.
     */
    private static final int TEXT_COLOR = Color.parseColor("#212121");
    private static final int CONTENT_COLOR = Color.parseColor("#616161");
    private static final int ACCENT_COLOR = Color.parseColor("#299EE3");
    private static final int DISABLED_COLOR = Color.parseColor("#BDBDBD");

    private EditText inputEditText;

    MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 24);
        root.setPadding(pad, pad, pad, dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 4));
        root.setBackground(background);

        if (builder.iconRes != 0 || builder.title != null) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(builder.iconRes);
                int size = builder.limitIconSize ? dp(context, 48) : ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
                iconParams.rightMargin = dp(context, 12);
                icon.setAdjustViewBounds(true);
                titleRow.addView(icon, iconParams);
            }
            if (builder.title != null) {
                TextView title = new TextView(context);
                title.setText(builder.title);
                title.setTextColor(TEXT_COLOR);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                titleRow.addView(title);
            }
            root.addView(titleRow, matchWidth(context, 0));
        }

        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextColor(CONTENT_COLOR);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            root.addView(content, matchWidth(context, 16));
        }

        if (builder.customView != null) {
            if (builder.customViewWrapInScroll) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(builder.customView);
                root.addView(scrollView, matchWidth(context, 16));
            } else {
                root.addView(builder.customView, matchWidth(context, 16));
            }
        }

        if (builder.showProgress) {
            ProgressBar progressBar;
            if (builder.progressHorizontal || !builder.progressIndeterminate) {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(builder.progressIndeterminate);
                progressBar.setMax(builder.progressMax);
                root.addView(progressBar, matchWidth(context, 16));
            } else {
                progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(context, 16);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                root.addView(progressBar, params);
            }
        }

        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setTextColor(TEXT_COLOR);
            inputEditText.setHintTextColor(DISABLED_COLOR);
            if (builder.inputType != -1) {
                inputEditText.setInputType(builder.inputType);
            }
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            root.addView(inputEditText, matchWidth(context, 16));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        if (builder.negativeText != null) {
            TextView negative = makeButton(context, builder.negativeText, CONTENT_COLOR);
            negative.setOnClickListener(v -> dismiss());
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            final TextView positive = makeButton(context, builder.positiveText, ACCENT_COLOR);
            positive.setOnClickListener(v -> {
                if (builder.inputCallback != null) {
                    builder.inputCallback.onInput(this, inputEditText.getText());
                }
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
                dismiss();
            });
            if (inputEditText != null && !builder.inputAllowEmpty) {
                positive.setEnabled(inputEditText.length() > 0);
                inputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        positive.setEnabled(s.length() > 0);
                    }
                });
            }
            buttons.addView(positive);
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, matchWidth(context, 16));
        }

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView makeButton(Context context, CharSequence text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{DISABLED_COLOR, color}));
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static LinearLayout.LayoutParams matchWidth(Context context, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, topMarginDp);
        return params;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Called when a button with a callback is clicked. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Gets the text of the input field when the positive button is clicked. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {

        final Context context;
        int iconRes;
        boolean limitIconSize;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        boolean cancelable = true;
        int inputType = -1;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        InputCallback inputCallback;
        View customView;
        boolean customViewWrapInScroll;
        boolean showProgress;
        boolean progressIndeterminate;
        int progressMax;
        boolean progressHorizontal;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** Limits the icon to 48dp. */
        public Builder limitIconToDefaultSize() {
            limitIconSize = true;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /** Adds an input field; without allowEmptyInput the positive button is enabled only with text. */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputAllowEmpty = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Shows the view under the content, inside a ScrollView if asked. */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            customViewWrapInScroll = wrapInScrollView;
            return this;
        }

        /** Shows a progress bar, indeterminate or with the given maximum. */
        public Builder progress(boolean indeterminate, int max) {
            showProgress = true;
            progressIndeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        /** With true the indeterminate progress is a horizontal bar, otherwise a circle. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            progressHorizontal = horizontal;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
