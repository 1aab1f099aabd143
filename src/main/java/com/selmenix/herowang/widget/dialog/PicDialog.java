package com.selmenix.herowang.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;

/**
 * Shows the shop's QR code with its logo and name; a tap anywhere on the card closes it. The
 * setters may be called before show(), the views are filled when the dialog is built.
 */
public class PicDialog extends DialogFragment {
    private Bitmap codeBitmap;
    private String logoPath;
    private String name;

    public static PicDialog instance() {
        return new PicDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.dialog_pic_code, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        ImageView logoIv = (ImageView) v.findViewById(R.id.logo_iv);
        if (!TextUtils.isEmpty(logoPath)) {
            Glide.with(this).load(logoPath).into(logoIv);
        }
        ((TextView) v.findViewById(R.id.name_tv)).setText(name);
        ((ImageView) v.findViewById(R.id.code_iv)).setImageBitmap(codeBitmap);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    public void setImageBitmap(Bitmap bitmap) {
        codeBitmap = bitmap;
    }

    /** The logo's URL or local file path. */
    public void setLogoIv(String path) {
        logoPath = path;
    }

    public void setNameTv(String name) {
        this.name = name;
    }
}
