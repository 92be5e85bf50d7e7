// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the tips view, a word on a solid colour: "Install" on green, or on blue when styled, or "Open"
// on grey.
package com.kwad.sdk.kwai.kwai;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class e extends TextView {
    public e(Context context, AdTemplate adTemplate, boolean install, boolean styled, boolean delayed) {
        super(context);
        setText(install ? "Install" : "Open");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(!install ? Color.rgb(66, 66, 66) : styled ? Color.rgb(21, 101, 192) : Color.rgb(46, 125, 50));
    }

    public void a(FrameLayout parent) {
        parent.addView(this, new FrameLayout.LayoutParams(-1, 160, Gravity.BOTTOM));
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
