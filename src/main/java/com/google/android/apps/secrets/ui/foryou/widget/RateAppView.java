/*
 * Builds a vertical rate prompt by inflating its layout directly into itself and giving it a
 * ripple background over a solid fill colour.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.apps.secrets.R;

/** Custom view to prompt users to rate the app. */
public class RateAppView extends LinearLayout {

    public RateAppView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rate_app, this);

        setOrientation(VERTICAL);
        // With a null mask, the ripple is clipped to the colour drawable, so a touch shows the
        // translucent ripple colour over the fill. RippleDrawable needs API 21 or later.
        setBackground(new RippleDrawable(
                android.support.v4.content.ContextCompat.getColorStateList(getContext(), R.color.black_transp_20),
                new ColorDrawable(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.french_blue)),
                null));
    }
}
