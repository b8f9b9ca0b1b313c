package com.evvotra.credit.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvotra.credit.R;

/**
 * Base of the app's screens. When setTitle() is neither null nor empty, a plain title bar (back,
 * title, optional right label) is put above the content; its back arrow does what the back key
 * does. The views are bound with ButterKnife, then init() runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = setTitle();
        if (title == null || title.isEmpty()) {
            setContentView(contentView());
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = getLayoutInflater();
            View bar = inflater.inflate(R.layout.base_title, root, false);
            root.addView(bar);
            View content = inflater.inflate(contentView(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);

            ((TextView) bar.findViewById(R.id.base_title_text)).setText(title);
            bar.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            });
            String right = setToolRightLable();
            if (right != null) {
                TextView rightTxt = (TextView) bar.findViewById(R.id.base_title_right);
                rightTxt.setText(right);
                rightTxt.setVisibility(View.VISIBLE);
                rightTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onToolRightClick(v);
                    }
                });
            }
        }
        ButterKnife.bind(this);
        init();
    }

    /** Layout of the screen's content. */
    protected abstract int contentView();

    /** Title bar text; null or empty means no title bar. */
    protected abstract String setTitle();

    /** Runs after the views are bound. */
    protected abstract void init();

    /** Text of the title bar's right label; null (the default) hides it. */
    protected String setToolRightLable() {
        return null;
    }

    /** Called when the title bar's right label is tapped. */
    protected void onToolRightClick(View v) {
    }
}
