/*
 * Wraps PopupWindow so that showing it through showAtLocation dims the host Activity's window, and
 * any dismiss restores full opacity. The nested Builder gathers the layout, size, dim level,
 * outside-touch flag and a view callback. Its create method inflates the layout, applies those
 * settings and hands the inflated view to the callback before returning the popup. The dim level
 * is copied from the Builder into the popup's own field, which showAtLocation reads each time the
 * popup is shown.
 */
package com.evvotra.credit.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout. While shown, the window behind is dimmed to the level set on
 * the Builder, and restored on dismiss.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context context;
    /**
     * The default of 1.0 leaves the background undimmed when the Builder's level is never set.
     */
    private float bgLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this show method dims. showAsDropDown is not overridden, so a popup shown that way
     * keeps the background bright, while dismiss still resets it to 1.0.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(bgLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    /**
     * Changes the alpha of the whole host window, not of the popup. With a non-Activity context
     * there is no window to reach, so showing and dismissing leave the screen as it is.
     */
    private void setWindowAlpha(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Hands the inflated layout to the caller, which looks up its views and sets listeners.
     */
    public interface ViewInterface {
        void getChildView(View view);
    }

    public static class Builder {
        private final Context context;
        /**
         * setView must be called before create; otherwise create inflates resource id 0.
         */
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float bgLevel = 1.0f;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** 0.0 (black) to 1.0 (no dimming) for the window behind the popup. */
        public Builder setBackGroundLevel(float level) {
            this.bgLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popup = new CommonPopupWindow(context);
            // Inflating with a null parent drops the root's layout_width and layout_height, so the
            // size comes only from setWidthAndHeight, which defaults to WRAP_CONTENT.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popup.setContentView(view);
            popup.setWidth(width);
            popup.setHeight(height);
            // A background is needed for outside touches to reach the popup on older platforms.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            popup.bgLevel = bgLevel;
            // The callback runs after content and size are set, so it can look up views and attach
            // listeners on a configured popup before it is shown.
            if (listener != null) {
                listener.getChildView(view);
            }
            return popup;
        }
    }
}
