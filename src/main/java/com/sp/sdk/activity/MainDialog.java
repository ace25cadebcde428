/*
 * Wraps the sp_main_dialog layout in a title-less Dialog. Setters cover the title, the tip, the
 * texts and listeners of two buttons, and whether the close and second buttons are shown. The
 * close view always dismisses the dialog, but the confirm and other buttons leave it open unless
 * their listeners dismiss it.
 */
package com.sp.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sp.sdk.R;

/**
 * SDK 通用提示框：标题、提示、确认、其他、关闭
 */
public class MainDialog extends Dialog {

    private final TextView title;
    private final TextView tip;
    private final Button confirm;
    private final Button other;
    private final View cancel;

    public MainDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sp_main_dialog);
        title = findViewById(R.id.sp_dialog_title);
        tip = findViewById(R.id.sp_dialog_tip);
        confirm = findViewById(R.id.sp_dialog_confirm);
        other = findViewById(R.id.sp_dialog_other);
        cancel = findViewById(R.id.sp_dialog_cancel);
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE.
     */
    public void setCancelIsGone(boolean gone) {
        cancel.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setOhterIsGone(boolean gone) {
        other.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTipText(String text) {
        tip.setText(text);
    }

    public void setConfimText(String text) {
        confirm.setText(text);
    }

    public void setOtherText(String text) {
        other.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setOnOhterListener(View.OnClickListener listener) {
        other.setOnClickListener(listener);
    }
}
