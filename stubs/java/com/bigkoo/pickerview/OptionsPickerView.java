/*
 * Stand-in for bigkoo pickerview: a two-column option picker in a dialog (two NumberPickers under
 * a cancel/confirm bar). Confirm reports the chosen indexes; the second column follows the first.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mSubmitText = "确定";
        private String mCancelText = "取消";
        private int mSubCalSize = 16;
        private int mSubmitColor = Color.BLUE;
        private int mCancelColor = Color.BLUE;
        private int mTitleBgColor = Color.LTGRAY;
        private int mBgColor = Color.WHITE;
        private int mContentTextSize = 18;
        private boolean mCyclic1, mCyclic2;
        private int mOption1, mOption2;
        private boolean mOutSideCancelable = true;
        private boolean mIsDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setSubmitText(String text) { mSubmitText = text; return this; }

        public Builder setCancelText(String text) { mCancelText = text; return this; }

        public Builder setSubCalSize(int size) { mSubCalSize = size; return this; }

        public Builder setSubmitColor(int color) { mSubmitColor = color; return this; }

        public Builder setCancelColor(int color) { mCancelColor = color; return this; }

        public Builder setTitleBgColor(int color) { mTitleBgColor = color; return this; }

        public Builder setBgColor(int color) { mBgColor = color; return this; }

        public Builder setContentTextSize(int size) { mContentTextSize = size; return this; }

        /** Labels are not shown by this picker, so this has no effect. */
        public Builder isCenterLabel(boolean centerLabel) { return this; }

        /**
         * Only the first two flags are kept; the third flag is ignored here, while the library
         * applies it to its third wheel.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            mCyclic1 = cyclic1;
            mCyclic2 = cyclic2;
            return this;
        }

        /**
         * The third index is ignored here, as this stub has no third column; the library selects
         * it in its third wheel.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            mOption1 = option1;
            mOption2 = option2;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) { mOutSideCancelable = cancelable; return this; }

        /** true shows the picker centred, false at the bottom of the screen. */
        public Builder isDialog(boolean isDialog) { mIsDialog = isDialog; return this; }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder mBuilder;
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions1 = options1;
        mOptions2 = options2;
    }

    public void show() {
        Builder b = mBuilder;
        Context context = b.mContext;
        // This stub always uses a Dialog; the library puts a non-dialog picker at the bottom of
        // the activity's window instead of in a Dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.mOutSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.mBgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.mTitleBgColor);
        TextView cancel = barButton(context, b.mCancelText, b.mCancelColor, Gravity.START);
        final TextView submit = barButton(context, b.mSubmitText, b.mSubmitColor, Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker picker1 = new NumberPicker(context);
        final NumberPicker picker2 = new NumberPicker(context);
        wheels.addView(picker1, new LinearLayout.LayoutParams(0, -2, 1));
        if (mOptions2 != null) wheels.addView(picker2, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(wheels);

        fill(picker1, mOptions1, b.mOption1, b.mCyclic1);
        fill(picker2, column2(b.mOption1), b.mOption2, b.mCyclic2);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker2, column2(newVal), 0, mBuilder.mCyclic2);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The third index is always 0 here; the library reports the third wheel's
                // position.
                mBuilder.mListener.onOptionsSelect(picker1.getValue(),
                        mOptions2 != null ? picker2.getValue() : 0, 0, submit);
            }
        });

        dialog.setContentView(root);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(b.mIsDialog ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.show();
    }

    private List<T> column2(int option1) {
        return mOptions2 != null && option1 < mOptions2.size() ? mOptions2.get(option1) : Collections.<T>emptyList();
    }

    private TextView barButton(Context context, String text, int color, int gravity) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(gravity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mSubCalSize);
        return view;
    }

    /** Shows the items' text in the picker; an empty list shows one blank row. */
    private void fill(NumberPicker picker, List<T> items, int selected, boolean cyclic) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(Math.max(selected, 0), labels.length - 1));
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has no setTextSize below API 29, so the content size is dropped there,
        // while the library's wheel applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mBuilder.mContentTextSize, picker.getResources().getDisplayMetrics()));
        }
    }
}
