// Stand-in for material-dialogs' MaterialDialog (the listed 0.9.6.0 names dependencies that are
// not served, and it is built on the pre-androidx support library). A Dialog holding the inflated
// custom view; every caller passes wrapInScrollView false, so it wraps nothing.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class MaterialDialog extends Dialog {
    private final View customView;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        customView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        setContentView(customView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.backgroundColor != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private Integer backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
