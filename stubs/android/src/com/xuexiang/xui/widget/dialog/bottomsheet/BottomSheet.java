// Stand-in for XUI's BottomSheet (XUI is not served): a Dialog at the bottom of the screen; its
// BottomListSheetBuilder fills it with a list of text rows that call back when clicked.
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {

    BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    void setSheetView(View view) {
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class BottomListSheetBuilder {

        private final Activity activity;
        private final List<String> items = new ArrayList<>();
        private boolean center;
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Activity activity) {
            this.activity = activity;
        }

        /** Adds a row; its text is also its tag. */
        public BottomListSheetBuilder addItem(String text) {
            items.add(text);
            return this;
        }

        /** Whether the row texts are centred. */
        public BottomListSheetBuilder setIsCenter(boolean center) {
            this.center = center;
            return this;
        }

        /** Sets the row click listener. */
        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the sheet. */
        public BottomSheet build() {
            final BottomSheet sheet = new BottomSheet(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final String text = items.get(i);
                if (i > 0) {
                    View divider = new View(activity);
                    divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
                    list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                TextView row = new TextView(activity);
                row.setText(text);
                row.setTextColor(Color.parseColor("#212121"));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL | (center ? Gravity.CENTER_HORIZONTAL : Gravity.START));
                int pad = (int) (16 * density);
                row.setPadding(pad, 0, pad, 0);
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(sheet, v, position, text);
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (56 * density)));
            }
            sheet.setSheetView(list);
            return sheet;
        }

        /** Called with the sheet, the clicked row, its position and its tag. */
        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
